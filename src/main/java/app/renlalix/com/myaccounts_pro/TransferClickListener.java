/*
 * Saves a new transfer from the activity's current account to the account named in the destination
 * field. A known destination is validated and booked at once as two linked rows. An unknown one
 * goes to a confirmation dialog whose yes-handler, TransferCreateListener, creates the account and
 * books the transfer with the views held here. The activity's dialog is cancelled on every path
 * except a failed validation.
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
import java.util.List;
import java.util.Locale;

class TransferClickListener implements View.OnClickListener {
    final ActivityAccntDetails activity;
    final AutoCompleteTextView txtv_to_accnt;
    final AutoCompleteTextView txtv_from_accnt;
    final AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    /**
     * One-element array read at click time, so a date stored in slot 0 after construction is the
     * one saved.
     */
    final String[] seleccted_date;

    TransferClickListener(ActivityAccntDetails activity, AutoCompleteTextView txtv_to_accnt, AutoCompleteTextView txtv_from_accnt, AutoCompleteTextView txtv_details, EditText txtv_accnt_date, String[] seleccted_date) {
        this.activity = activity;
        this.txtv_to_accnt = txtv_to_accnt;
        this.txtv_from_accnt = txtv_from_accnt;
        this.txtv_details = txtv_details;
        this.txtv_accnt_date = txtv_accnt_date;
        this.seleccted_date = seleccted_date;
    }

    public void onClick(View v) {
        // Only the destination is checked for existence; the source side is always the activity's
        // global_account_no.
        if (!activity.mysqlHelper.isAccountExists(txtv_to_accnt.getText().toString().trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(R.string.attention_str);
            builder.setMessage("Would you like to create new account with name: \n" + txtv_to_accnt.getText().toString().trim())
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes_str, new TransferCreateListener(this))
                    .setNegativeButton(R.string.cancel_str, new TransferDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            double v1 = 0;
            NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
            // Commas are removed first, so "2,500" parses to 2500; a parse failure leaves v1 at 0.
            String str = activity.txtv_amount.getText().toString().replace(",", "");
            try {
                v1 = nf.parse(str).doubleValue();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<Boolean> results = new ArrayList<>();
            boolean res_num2 = activity.isNumber(activity.txtv_amount.getText().toString());
            if (activity.txtv_amount.getText().toString().length() <= 0) {
                activity.txtv_amount.setError(activity.getString(R.string.can_not_be_empty));
            } else if (!res_num2) {
                activity.txtv_amount.setError(activity.getString(R.string.invalid_no_format));
            }
            results.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
            results.add(activity.checkOther(txtv_from_accnt, true));
            results.add(activity.checkOther(txtv_to_accnt, true));

            results.add(activity.checkOther(txtv_details, false));
            results.add(activity.checkOther(txtv_accnt_date, true));

            // If any of the five checks fails, the method returns before the dialog is cancelled,
            // so the user can correct the fields.
            for (boolean res : results) {
                if (!res) {
                    Toast.makeText(activity.context, R.string.failed_try_again, Toast.LENGTH_LONG).show();
                    return;

                }
            }
            try {
                int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim());
                int tranfer_id = activity.mysqlHelper.getTranferID();
                // The destination row gets the negated amount and the source row the positive one;
                // both share tranfer_id and each names the other account, e.g. 2500 is stored as
                // -2500 and +2500.
                activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no, v1 * (-1), seleccted_date[0], txtv_details.getText().toString().trim(), tranfer_id, activity.global_account_no));
                activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(activity.global_account_no, v1, seleccted_date[0], txtv_details.getText().toString().trim(), tranfer_id, account_no));
                activity.showToastMessage(activity.getString(R.string.amount_tranfered));

                activity.updateListView();
                activity.updateTotalAmount();

            } catch (Exception e) {
                // Failures are only logged: no message is shown and the list and total are not
                // refreshed.
                Log.d("Exception", e.toString());
            }
        }

        // Also reached after the confirmation is shown, so this dialog closes while the prompt
        // stays open.
        activity.dialog.cancel();

    }
}
