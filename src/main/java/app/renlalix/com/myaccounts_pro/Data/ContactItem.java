/*
 * Pairs a contact's name with a mobile number. Both start as empty strings, so the getters return
 * null only after a setter has been given null.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class ContactItem {
    private String mobile_no="";
    private String contactName="";

    public String getContactName() {
        return contactName;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
