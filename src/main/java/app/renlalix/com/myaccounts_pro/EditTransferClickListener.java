/*
 * Handles the save button of the transfer-edit dialog as a two-click toggle: the first click
 * unlocks the fields, and the second validates them and rewrites the transfer. A rewrite deletes
 * the old pair of rows by transfer id and inserts a fresh pair under a new id. When the
 * destination name has no account, the save goes to a confirmation dialog instead. Its
 * yes-handler, EditTransferCreateListener, creates the account and does the same rewrite using the
 * views held here.
 */
package app.renlalix.com.myaccounts_pro;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts_pro.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class EditTransferClickListener implements View.OnClickListener {
    final ActivityAccntDetails activity;
    final ImageButton button_save;
    final AutoCompleteTextView txtv_to_accnt;
    final EditText txtv_accnt_date;
    final AutoCompleteTextView txtv_details;
    final ArrayAdapter finalAdapter;
    final AutoCompleteTextView txtv_from_accnt;
    final AccountItem item;
    /**
     * One-element array read at click time, so whatever date sits in slot 0 when the user saves is
     * the one written, even if it changed after construction.
     */
    final String[] seleccted_date;

    EditTransferClickListener(ActivityAccntDetails activity, ImageButton button_save, AutoCompleteTextView txtv_to_accnt, EditText txtv_accnt_date, AutoCompleteTextView txtv_details, ArrayAdapter finalAdapter, AutoCompleteTextView txtv_from_accnt, AccountItem item, String[] seleccted_date) {
        this.activity = activity;
        this.button_save = button_save;
        this.txtv_to_accnt = txtv_to_accnt;
        this.txtv_accnt_date = txtv_accnt_date;
        this.txtv_details = txtv_details;
        this.finalAdapter = finalAdapter;
        this.txtv_from_accnt = txtv_from_accnt;
        this.item = item;
        this.seleccted_date = seleccted_date;
    }

    public void onClick(View view) {
        // The tag must be set before the first click because it is dereferenced here; "edit" means
        // the fields are still read-only.
        if (button_save.getTag().toString().equals("edit")) {
            button_save.setTag("save");
            button_save.setImageResource(R.mipmap.ic_save3);
            activity.btn_calc.setVisibility(View.VISIBLE);
            txtv_to_accnt.setEnabled(true);
            activity.txtv_amount.setEnabled(true);
            txtv_accnt_date.setEnabled(true);
            txtv_details.setEnabled(true);
            txtv_to_accnt.setAdapter(finalAdapter);
            txtv_to_accnt.setThreshold(0);
            // Returning keeps the unlocking click from also saving; the user must press again to
            // save.
            return;
        }
        // Both names are compared trimmed, so "Cash " and "Cash" count as the same account and the
        // transfer is rejected.
        if (txtv_from_accnt.getText().toString().trim().equals(txtv_to_accnt.getText().toString().trim())) {
            txtv_to_accnt.setError(activity.getString(R.string.can_tranfer_to_same_acc));
            return;
        }
        // An unknown destination sends the whole save to the confirmation dialog; nothing is
        // deleted until the user answers yes.
        if (!activity.mysqlHelper.isAccountExists(txtv_to_accnt.getText().toString().trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(R.string.attention_str);
            builder.setMessage("Would you like to create new account with name: \n" + txtv_to_accnt.getText().toString().trim())
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes_str, new EditTransferCreateListener(this))
                    .setNegativeButton(R.string.cancel_str, new EditTransferDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            double v = 0;
            NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
            // Commas are stripped before parsing, so "1,234.50" becomes 1234.5; if parsing throws,
            // v stays 0 and the checks below still decide whether anything is saved.
            String str = activity.txtv_amount.getText().toString().replace(",", "");
            try {
                v = nf.parse(str).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<Boolean> results = new ArrayList<>();
            boolean res_num2 = activity.isNumber(activity.txtv_amount.getText().toString());
            // These errors only mark the field; the results list below is what blocks the save.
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

            // Any false among the five checks stops here, before the database is touched.
            for (boolean res : results) {
                if (!res) {
                    Toast.makeText(activity.context, activity.getString(R.string.invalid_data), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            try {
                // The old rows are removed first; if the delete reports false, no new rows are
                // written and no message is shown.
                if (activity.mysqlHelper.deleteAccountDetailesTranfer(item.getTransfer_id())) {
                    int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim());

                    // A new transfer id, not the deleted one, links the two inserted rows.
                    int tranfer_id = activity.mysqlHelper.getTranferID();
                    // Here the destination gets -v and the source gets +v.
                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no, v * (-1), seleccted_date[0], txtv_details.getText().toString().trim(), tranfer_id, activity.mysqlHelper.getAccountNoByName(txtv_from_accnt.getText().toString().trim())));
                    // The source account comes from a lookup of the from field's text, not from
                    // the edited item.
                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(activity.mysqlHelper.getAccountNoByName(txtv_from_accnt.getText().toString().trim()), (1) * v, seleccted_date[0], txtv_details.getText().toString().trim(), tranfer_id, account_no));
                    activity.showToastMessage(activity.getString(R.string.updated_successfully));
                    activity.updateListView();
                    activity.updateTotalAmount();

                }
            } catch (Exception e) {
                // On any exception the list and total are still refreshed, so the screen matches
                // whatever the database now holds.
                Log.d("Exception", e.toString());
                activity.showToastMessage(activity.getString(R.string.failed_try_again));
                activity.updateListView();
                activity.updateTotalAmount();
            }
        }
        // Reached after showing the confirmation or after a save attempt; the edit dialog closes
        // while the confirmation stays open, and its handler keeps reading these views through
        // this object.
        activity.dialog.cancel();

    }
}
