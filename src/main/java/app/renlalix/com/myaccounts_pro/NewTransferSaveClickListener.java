/*
 * Save handler for the new-transfer form of ActivityAccntDetails. When no account matches the
 * target name, it only shows a confirmation prompt and leaves the booking to
 * NewTransferCreateAccountListener. Otherwise it parses and validates the form itself and writes
 * the paired rows directly. The activity's form dialog is cancelled at the end unless validation
 * fails.
 */
package app.renlalix.com.myaccounts_pro;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts_pro.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

 class NewTransferSaveClickListener implements View.OnClickListener {
  final ActivityAccntDetails activity;
  final AutoCompleteTextView txtv_to_accnt;
  final AutoCompleteTextView txtv_from_accnt;
  final AutoCompleteTextView txtv_details;
  final EditText txtv_accnt_date;
  /**
   * One-element holder for the chosen date string; the array is kept by reference, so entry 0 is
   * read at save time rather than when this listener was built.
   */
  final String[] seleccted_date;

  NewTransferSaveClickListener(ActivityAccntDetails activity, AutoCompleteTextView txtv_to_accnt, AutoCompleteTextView txtv_from_accnt,
      AutoCompleteTextView txtv_details, EditText txtv_accnt_date, String[] seleccted_date) {
    this.activity = activity;
    this.txtv_to_accnt = txtv_to_accnt;
    this.txtv_from_accnt = txtv_from_accnt;
    this.txtv_details = txtv_details;
    this.txtv_accnt_date = txtv_accnt_date;
    this.seleccted_date = seleccted_date;
  }
   
  public void onClick(View v) {
    // Unknown target names go through a confirmation dialog whose Yes button repeats this booking
    // in NewTransferCreateAccountListener.
    boolean account_exists = this.activity.mysqlHelper.isAccountExists(this.txtv_to_accnt.getText().toString().trim());
    if (!account_exists) {
      // Ask before creating the unknown target account
      AlertDialog.Builder builder1 = new AlertDialog.Builder(this.activity.context);
      builder1.setTitle(R.string.attention_str);
      // The Yes handler receives this listener so it can read the same fields and date holder, and
      // Cancel goes to DismissListener; since the dialog is not cancelable, one of the two buttons
      // must be used.
      builder1.setMessage("Would you like to create new account with name: \n" + this.txtv_to_accnt.getText().toString().trim()).setCancelable(false).setPositiveButton(R.string.yes_str, new NewTransferCreateAccountListener(this)).setNegativeButton(R.string.cancel_str, new DismissListener(this));
      AlertDialog alert11 = builder1.create();
      alert11.show();
    } else {
      // Commas are stripped and the rest parsed with English rules, e.g. "3,400.75" gives 3400.75;
      // a parse failure leaves amount_d at 0.
      NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
      String myNumber = this.activity.txtv_amount.getText().toString();
      String result = myNumber.replace(",", "");
      double amount_d = 0;
      try {
        Number n = nf.parse(result);
        amount_d = n.doubleValue();
      } catch (ParseException e) {
        e.printStackTrace();
      } 
      List<Boolean> valid_arr = new ArrayList<Boolean>();

      boolean valid_amount = this.activity.isNumber(this.activity.txtv_amount.getText().toString());
      if (this.activity.txtv_amount.getText().toString().length() <= 0)
      {
        this.activity.txtv_amount.setError(this.activity.getString(R.string.can_not_be_empty));
      } else if (!valid_amount)
      {
        this.activity.txtv_amount.setError(this.activity.getString(R.string.invalid_no_format));
      } 
      valid_arr.add(this.activity.isNumber(this.activity.txtv_amount.getText().toString().trim()));
      valid_arr.add(this.activity.checkOther(this.txtv_from_accnt, true));
      valid_arr.add(this.activity.checkOther(this.txtv_to_accnt, true));
      
      valid_arr.add(this.activity.checkOther(this.txtv_details, false));
      valid_arr.add(this.activity.checkOther(this.txtv_accnt_date, true));
      
      // The first failed check shows the toast and returns, which also skips the dialog cancel at
      // the end, so the form stays open with its field errors.
      for (Iterator<Boolean> iterator = valid_arr.iterator(); iterator.hasNext();) {
        boolean each_bool = iterator.next();
        if (!each_bool) {
          Toast.makeText(this.activity.context, R.string.invalid_data, Toast.LENGTH_LONG).show();
          return;
        } 
      } 
      try {
        // The account is known to exist at this point, so its number is taken from the item
        // returned for the name.
        AccountItem acc = this.activity.mysqlHelper.getAccountNo_Category(this.txtv_to_accnt.getText().toString().trim());
        int toACC_No = acc.getAccount_no();
        int tranfer_id = this.activity.mysqlHelper.getTranferID();
        // Book both sides of the transfer in the selected currency
        if (this.activity.c_id != this.activity.new_c_id) {
          // Rows are paired under one transfer id: the target gets the negated amount with
          // global_account_no as partner, and global_account_no gets the positive amount with the
          // target as partner; only the currency id differs between the branches.
          AccountItem acc_item1 = new AccountItem(toACC_No, -1.0D * amount_d, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), tranfer_id, this.activity.global_account_no);
          this.activity.mysqlHelper.addAccountDetails_tranfer(acc_item1, this.activity.new_c_id);
          AccountItem acc_item2 = new AccountItem(this.activity.global_account_no, amount_d, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), tranfer_id, toACC_No);
          this.activity.mysqlHelper.addAccountDetails_tranfer(acc_item2, this.activity.new_c_id);
        } else {
          AccountItem acc_item1 = new AccountItem(toACC_No, -1.0D * amount_d, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), tranfer_id, this.activity.global_account_no);
          this.activity.mysqlHelper.addAccountDetails_tranfer(acc_item1, this.activity.c_id);
          AccountItem acc_item2 = new AccountItem(this.activity.global_account_no, amount_d, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), tranfer_id, toACC_No);
          this.activity.mysqlHelper.addAccountDetails_tranfer(acc_item2, this.activity.c_id);
        } 
        // The activity switches to the new currency only after both rows are written, so the
        // refresh below shows them in that currency.
        if (this.activity.c_id != this.activity.new_c_id) {
          this.activity.c_id = this.activity.new_c_id;
          this.activity.currency_name = this.activity.new_currency_name;
        } 
        this.activity.showToastMessage(this.activity.getString(R.string.amount_tranfered));
        this.activity.updateListView();
        this.activity.updateTotalAmount();
      } catch (Exception e) {
        // Exceptions are only logged; the form dialog is still cancelled below.
        Log.d("Exception", e.toString());
      } 
    } 
    // This also runs on the prompt path, closing the form while the create-account prompt stays
    // up; the prompt's handler reads the views captured by this listener.
    this.activity.dialog.cancel();
  }
}
