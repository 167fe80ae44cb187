/*
 * Handles taps on the save/edit button of a transfer details dialog, which works in two steps.
 * While the button's tag is "edit", a tap only unlocks the fields and turns the button into a save
 * button. The next tap checks the entered data, or offers to create a missing destination account.
 * It then replaces the stored transfer: the old rows are deleted and two new rows with opposite
 * amounts are written under a fresh transfer id. Afterwards it refreshes the activity's list and
 * total and closes the dialog.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts_pro.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ActivityAccntDetailsSaveClickListener implements View.OnClickListener {
    final ActivityAccntDetails activity;
    final ArrayAdapter finalAdapter;
    final ImageButton buttonSave;
    final AutoCompleteTextView txtvToAccnt;
    final EditText txtvAccntDate;
    final AutoCompleteTextView txtvDetails;
    final AutoCompleteTextView txtvFromAccnt;
    /**
     * Only element 0 is read, and only at save time, so a date written into this shared array
     * after construction is the one saved.
     */
    final String[] seleccted_date;
    final AccountItem item;
    final TextView txtCurrency;

    ActivityAccntDetailsSaveClickListener(ActivityAccntDetails accntDetails_activity, ImageButton buttonSave, AutoCompleteTextView txtvToAccnt, EditText txtvAccntDate, AutoCompleteTextView txtvDetails, TextView txtCurrency, ArrayAdapter finalAdapter, AutoCompleteTextView txtvFromAccnt, AccountItem item, String[] seleccted_date) {
        this.activity = accntDetails_activity;
        this.buttonSave = buttonSave;
        this.txtvToAccnt = txtvToAccnt;
        this.txtvAccntDate = txtvAccntDate;
        this.txtvDetails = txtvDetails;
        this.txtCurrency = txtCurrency;
        this.finalAdapter = finalAdapter;
        this.txtvFromAccnt = txtvFromAccnt;
        this.item =  item;
        this.seleccted_date = seleccted_date;
    }

    /**
     * The button's tag holds the mode, so the same listener acts differently on the first and
     * second tap; getTag() must be non-null or the first line throws.
     */
    @Override
    public void onClick(View v) {
        //switch from view mode to edit mode
        if (buttonSave.getTag().toString().equals("edit")) {

            // Changing the tag here makes the next tap take the save path below instead of this
            // one.
            buttonSave.setTag("save");
            buttonSave.setImageResource(R.mipmap.ic_save3); //save_icon


            activity.btn_calc.setVisibility(View.VISIBLE);


            txtvToAccnt.setEnabled(true);
            activity.txtv_amount.setEnabled(true);
            txtvAccntDate.setEnabled(true);
            txtvDetails.setEnabled(true);
            txtCurrency.setEnabled(true);
            // Suggestions are attached only on entering edit mode; a threshold of 1 shows them
            // after the first typed character.
            txtvToAccnt.setAdapter(finalAdapter);
            txtvToAccnt.setThreshold(1);

            // Returning keeps the first tap from validating or saving anything.
            return;
        }



        // Names are compared after trimming, so "Cash" and "Cash " count as the same account and
        // are rejected.
        if(txtvFromAccnt.getText().toString().trim().equals(txtvToAccnt.getText().toString().trim()))
        {
            txtvToAccnt.setError(activity.getString(R.string.can_tranfer_to_same_acc));
            return;
        }

        //check if account not exists
        if (activity.mysqlHelper.isAccountExists(txtvToAccnt.getText().toString().trim()) == false) {
            // ask user to add new account

            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            // The yes and cancel listeners receive this listener, so they can reach its fields
            // once this dialog has closed.
            builder.setTitle(R.string.attention_str);
            builder.setMessage("Would you like to create new account with name: \n" + txtvToAccnt.getText().toString().trim())
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes_str, new EditTransferCreateAccountListener(this))
                    .setNegativeButton(R.string.cancel_str, new EditTransferCancelListener(this));

            final AlertDialog alert = builder.create();
            alert.show();

            //cancel dialog
            activity.dialog.cancel();
            // Nothing is saved on this path; the transfer is only written after a later tap finds
            // the account.
            return;
        }




        double amount_ = 0D;
        // Commas are stripped and an English format is used, so "1,250.50" becomes "1250.50" and
        // parses to 1250.5; if parsing fails, the stack trace is printed and amount_ stays 0.
        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
        String txtv_amount_str = activity.txtv_amount.getText().toString().replace(",","");

        Number number = null;
        try {
            number = format.parse(txtv_amount_str);
            amount_ = number.doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        List<Boolean> conditions = new ArrayList<>();
        boolean isNumber = activity.isNumber(activity.txtv_amount.getText().toString());
        // An empty or non-numeric amount gets an error on its field here, but the save is only
        // refused by the conditions list below.
        if (activity.txtv_amount.getText().toString().length() <= 0) {

            activity.txtv_amount.setError(activity.getString(R.string.can_not_be_empty));
        } else if (!isNumber)
            activity.txtv_amount.setError(activity.getString(R.string.invalid_no_format));

        //End Validation


        conditions.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
        // The details field is checked with false while the other fields use true.
        conditions.add(activity.checkOther(txtvFromAccnt,true));
        conditions.add(activity.checkOther(txtvToAccnt,true));
        conditions.add(activity.checkOther(txtvDetails,false));
        conditions.add(activity.checkOther(txtvAccntDate,true));




        boolean validationPassed = true;
        // The first false condition is enough to refuse the save, so the loop stops there.
        for (boolean condition : conditions) {
            if (!condition) {
                validationPassed = false;


                break;
            }
        }

        if (!validationPassed) {

            //validation error
            Toast.makeText(activity.context, activity.getString(R.string.invalid_data), Toast.LENGTH_LONG).show();

            return;
        }

        try {
            //delete tranfer money
            if (activity.mysqlHelper.deleteAccountDetailesTranfer(item.getTransfer_id())) {
                AccountItem item_category = activity.mysqlHelper.getAccountNo_Category(txtvToAccnt.getText().toString().trim());
                int expenceCatNo = item_category.getCatNo();
                int toAccountNo = item_category.getAccount_no();
                //add tranfer money
                int det_id = activity.mysqlHelper.getTranferID();
                String seleccted_date0 = seleccted_date[0];
                //if user select account from another currency
                if(activity.c_id != activity.new_c_id) {
                    // The destination account row gets the negated amount and the source account
                    // number, and the next row mirrors it, e.g. 50 gives -50 here and 50 for the
                    // source.
                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(toAccountNo, -1 * amount_, seleccted_date[0],
                            txtvDetails.getText().toString().trim(), det_id, activity.mysqlHelper.getAccountNoByName(txtvFromAccnt.getText().toString().trim())), activity.new_c_id);
                    activity.mysqlHelper.addAccountDetails_tranfer (new AccountItem(activity.
                                    mysqlHelper.getAccountNoByName(txtvFromAccnt.getText()
                                            .toString().trim()), amount_, seleccted_date[0],
                            txtvDetails.getText().toString().trim(), det_id, toAccountNo), activity.new_c_id);
                }else{
                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(toAccountNo, -1 * amount_, seleccted_date[0],
                            txtvDetails.getText().toString().trim(), det_id, activity.mysqlHelper.getAccountNoByName(txtvFromAccnt.getText().toString().trim())), activity.c_id);
                    activity.mysqlHelper.addAccountDetails_tranfer (new AccountItem(activity.
                                    mysqlHelper.getAccountNoByName(txtvFromAccnt.getText()
                                            .toString().trim()), amount_, seleccted_date[0],
                            txtvDetails.getText().toString().trim(), det_id, toAccountNo), activity.c_id);
                }

                // The activity adopts the picked currency only after the rows are written, so
                // later saves compare against the stored one.
                if(activity.c_id != activity.new_c_id){
                    activity.c_id = activity.new_c_id;
                    activity.currency_name = activity.new_currency_name;
                }



                //update list
                activity.updateListView();
                //update total amount
                activity.updateTotalAmount();
                //show msg
                activity.showToastMessage(activity.getString(R.string.updated_successfully));
            }

        } catch (Exception ex) {
            // The dialog below still closes; the user is told, and the list shows what is left.
            Log.d("Exception", ex.toString());
            // On failure the list and total are reloaded from storage so they match whatever rows
            // were left.
            activity.showToastMessage(activity.getString(R.string.failed_try_again));
            activity.updateListView();
            activity.updateTotalAmount();
        }
        //cancel dialog
        activity.dialog.cancel();
    }
}
