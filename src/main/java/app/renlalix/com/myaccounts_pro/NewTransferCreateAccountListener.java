/*
 * Confirm handler reached when the user agrees to create an unknown target account for a new
 * transfer. It re-reads the amount and text fields from the NewTransferSaveClickListener that
 * raised the prompt and validates them. It then creates the target account if a lookup by name and
 * category finds none, and writes two linked rows under one new transfer id against
 * global_account_no. The currency handling and the final refresh match the direct path in
 * NewTransferSaveClickListener.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.renlalix.com.myaccounts_pro.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Confirm handler for the create-account prompt raised by NewTransferSaveClickListener; it may
 * create the target account, then books the transfer.
 */
class NewTransferCreateAccountListener implements DialogInterface.OnClickListener {
    final NewTransferSaveClickListener listener;

    NewTransferCreateAccountListener(NewTransferSaveClickListener listener) {
      this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
      // Commas are removed before parsing with English rules, so "2,000" yields 2000.0;
      // unparseable text leaves amount_d at 0.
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
      if (this.listener.activity.txtv_amount.getText().toString().length() <= 0) {
        this.listener.activity.txtv_amount.setError(this.listener.activity.getString(R.string.can_not_be_empty));
      } else if (!valid_amount) {
        this.listener.activity.txtv_amount.setError(this.listener.activity.getString(R.string.invalid_amount_format));
      } 
      
      // The prompt is raised before any field is checked, so validation happens here; one false
      // entry shows the invalid-data toast and returns before any account or row is created.
      valid_arr.add(this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString().trim()));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtv_from_accnt, true));
      
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtv_to_accnt, true));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtv_details, false));
      valid_arr.add(this.listener.activity.checkOther(this.listener.txtv_accnt_date, true));
      
      for (Boolean each_bool : valid_arr) {
        if (!each_bool) {
          Toast.makeText(this.listener.activity.context, R.string.invalid_data, Toast.LENGTH_LONG).show();
          return;
        } 
      } 
      
      try {
        AccountItem acc = new AccountItem(this.listener.txtv_to_accnt.getText().toString().trim(), this.listener.activity.catNo, this.listener.seleccted_date[0], "");
        // Unlike the direct path, the target is looked up by name within the activity's category;
        // 0 means not found.
        int toACC_No = this.listener.activity.mysqlHelper.getAccountNo(this.listener.txtv_to_accnt.getText().toString().trim(), this.listener.activity.catNo);
        // Create the target account when it does not exist yet
        if (toACC_No == 0)
        {
          toACC_No = this.listener.activity.mysqlHelper.addMainAccount(acc);
        } 
        
        // The same transfer id is stored in both rows so the pair can be found and removed
        // together.
        int tranfer_id = this.listener.activity.mysqlHelper.getTranferID();
        
        // Book both sides of the transfer in the selected currency
        if (this.listener.activity.c_id != this.listener.activity.new_c_id) {
          
          // The target's row holds the negated amount with global_account_no as its partner, and
          // the global_account_no row holds the positive amount, e.g. 2000.0 becomes -2000.0 and
          // 2000.0.
          AccountItem acc_item1 = new AccountItem(toACC_No, -1.0D * amount_d, this.listener.seleccted_date[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id, this.listener.activity.global_account_no);
          this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item1, this.listener.activity.new_c_id);
          AccountItem acc_item2 = new AccountItem(this.listener.activity.global_account_no, amount_d, this.listener.seleccted_date[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id, toACC_No);
          this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item2, this.listener.activity.new_c_id);
        
        } else {
        
          AccountItem acc_item1 = new AccountItem(toACC_No, -1.0D * amount_d, this.listener.seleccted_date[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id, this.listener.activity.global_account_no);
          this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item1, this.listener.activity.c_id);
          AccountItem acc_item2 = new AccountItem(this.listener.activity.global_account_no, amount_d, this.listener.seleccted_date[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id, toACC_No);
          this.listener.activity.mysqlHelper.addAccountDetails_tranfer(acc_item2, this.listener.activity.c_id);
        
        } 
         
        // After a currency change the activity adopts the new currency, so the refreshed list and
        // total match the rows just written.
        if (this.listener.activity.c_id != this.listener.activity.new_c_id) {
          this.listener.activity.c_id = this.listener.activity.new_c_id;
          this.listener.activity.currency_name = this.listener.activity.new_currency_name;
        } 
        
        this.listener.activity.showToastMessage(this.listener.activity.getString(R.string.amount_tranfered));
        this.listener.activity.updateListView();
        this.listener.activity.updateTotalAmount();
      
      } catch (Exception e) {
        // A failure is only logged: no toast is shown and the list is not refreshed, so rows
        // written before the exception do not appear until the next refresh.
        Log.d("Exception", e.toString());
      } 
    }
  }
