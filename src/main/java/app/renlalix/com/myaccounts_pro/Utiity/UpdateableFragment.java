/*
 * Declares a one-method callback, update(txtRemrk, account_Id, paymode), that implementers use to
 * refresh.
 */
package app.renlalix.com.myaccounts_pro.Utiity;

public interface UpdateableFragment {
	public void update(String txtRemrk,int account_Id,int paymode);
}
