/*
 * Confirm handler used while editing an existing transfer. It parses and validates the amount and
 * the four text fields held by the shared ActivityAccntDetailsSaveClickListener, then deletes the
 * stored rows of the edited transfer id and books a fresh pair under a new transfer id. A missing
 * target account, looked up by name, is created first. When a different currency was chosen, both
 * rows go under the new currency id and the activity then adopts that currency before refreshing
 * its list and total.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.renlalix.com.myaccounts_pro.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class EditTransferCreateAccountListener implements DialogInterface.OnClickListener {
    final ActivityAccntDetailsSaveClickListener listener;

    EditTransferCreateAccountListener(ActivityAccntDetailsSaveClickListener listener) {
      this.listener = listener;
    }
     
    public void onClick(DialogInterface dialogInterface, int which) {
      // The amount is parsed with English number rules after commas are stripped, e.g. "1,250.50"
      // becomes "1250.50" and then 1250.5; text that fails to parse leaves amount_d at 0 and only
      // prints the stack trace.
      NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
      String myNumber = this.listener.activity.txtv_amount.getText().toString();
      String result = myNumber.replace(",", "");
      double amount_d = 0;
      try {
        Number n = nf.parse(result);
        amount_d = n.doubleValue();
      } catch (ParseException e) {
        e.printStackTrace();
      } 
      List<Boolean> valid_arr = new ArrayList<Boolean>();
      boolean valid_amount = this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString());
      // These setError calls only mark the amount field for the user; whether the save goes ahead
      // is decided by the valid_arr check below.
      if (this.listener.activity.txtv_amount.getText().toString().length() <= 0) {
        this.listener.activity.txtv_amount.setError(this.listener.activity.getString(R.string.can_not_be_empty));
      } else if (!valid_amount) {
        this.listener.activity.txtv_amount.setError(this.listener.activity.getString(R.string.invalid_no_format));
      } 
      valid_arr.add(this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString().trim()));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtvFromAccnt, true));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtvToAccnt, true));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtvDetails, false));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtvAccntDate, true));
      
      // The first false result shows the invalid-data toast and returns, so nothing is deleted or
      // written while any field fails its check.
      for (Iterator<Boolean> iterator = valid_arr.iterator(); iterator.hasNext();) {
        boolean each_bool = iterator.next();
        if (!each_bool) {
          Toast.makeText(this.listener.activity.context, this.listener.activity.getString(R.string.invalid_data), Toast.LENGTH_LONG).show();
          return;
        } 
      } 
      try {
        // Replace the old transfer: delete it first, then book the new one
        boolean res = this.listener.activity.mysqlHelper.deleteAccountDetailesTranfer(this.listener.item.getTransfer_id());
        // When the delete reports false the method stops here silently: no new rows, no toast and
        // no refresh.
        if (res) {
          AccountItem acc = new AccountItem(this.listener.txtvToAccnt.getText().toString().trim(), this.listener.activity.catNo, this.listener.seleccted_date[0], "");
          int toACC_No = this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtvToAccnt.getText().toString().trim());
          // A result of 0 is taken as no account with that name; the new account is created in the
          // activity's category with the selected date, and its returned number is used instead.
          if (toACC_No == 0) {
            toACC_No = this.listener.activity.mysqlHelper.addMainAccount(acc);
          } 
          // Both rows below carry this one transfer id, the same key the delete above uses, so a
          // later edit can remove the pair together.
          int tranfer_id = this.listener.activity.mysqlHelper.getTranferID();
          // The two branches differ only in the currency id passed to addAccountDetails_tranfer.
          // With amount_d 1250.5, the target account's row stores -1250.5 with the source account
          // as its partner, and the source account's row stores 1250.5 with the target as its
          // partner.
          if (this.listener.activity.c_id != this.listener.activity.new_c_id) {
            AccountItem acc_item1 = new AccountItem(toACC_No, -1.0D * amount_d, this.listener.seleccted_date[0], this.listener.txtvDetails.getText().toString().trim(), tranfer_id, this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtvFromAccnt.getText().toString().trim()));
            this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item1, this.listener.activity.new_c_id);
            AccountItem acc_item2 = new AccountItem(this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtvFromAccnt.getText().toString().trim()), amount_d, this.listener.seleccted_date[0], this.listener.txtvDetails.getText().toString().trim(), tranfer_id, toACC_No);
            this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item2, this.listener.activity.new_c_id);
          } else {
            AccountItem acc_item1 = new AccountItem(toACC_No, -1.0D * amount_d, this.listener.seleccted_date[0], this.listener.txtvDetails.getText().toString().trim(), tranfer_id, this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtvFromAccnt.getText().toString().trim()));
            this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item1, this.listener.activity.c_id);
            AccountItem acc_item2 = new AccountItem(this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtvFromAccnt.getText().toString().trim()), amount_d, this.listener.seleccted_date[0], this.listener.txtvDetails.getText().toString().trim(), tranfer_id, toACC_No);
            this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item2, this.listener.activity.c_id);
          } 
          // Switching the activity to the new currency after the insert keeps the list and total
          // refreshed below in the currency the rows were just saved under.
          if (this.listener.activity.c_id != this.listener.activity.new_c_id) {
            this.listener.activity.c_id = this.listener.activity.new_c_id;
            this.listener.activity.currency_name = this.listener.activity.new_currency_name;
          } 
          this.listener.activity.showToastMessage(this.listener.activity.getString(R.string.updated_successfully));
          this.listener.activity.updateListView();
          this.listener.activity.updateTotalAmount();
        } 
      } catch (Exception e) {
        // If the delete succeeded but booking failed, the old transfer is gone without a
        // replacement: the user is told, and the list shows what is left.
        Log.d("Exception", e.toString());
        this.listener.activity.showToastMessage(this.listener.activity.getString(R.string.failed_try_again));
        this.listener.activity.updateListView();
        this.listener.activity.updateTotalAmount();
      } 
    }
  }
