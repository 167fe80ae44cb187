/*
 * Runs when the user agrees to create the missing destination account during a transfer edit. It
 * repeats the amount parsing and field checks on the views held by the EditTransferClickListener,
 * then deletes the old transfer rows. Next it looks up the destination by name, creating it when
 * the lookup gives 0, and inserts a new pair of rows under a fresh transfer id.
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

class EditTransferCreateListener implements DialogInterface.OnClickListener {
    final EditTransferClickListener outer;

    EditTransferCreateListener(EditTransferClickListener listener) {
        outer = listener;
    }

    public void onClick(DialogInterface dialog, int id) {
        double v = 0;
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        // Same parsing as the edit handler: "1,234.50" gives 1234.5, and a parse failure leaves v
        // at 0.
        String str = outer.activity.txtv_amount.getText().toString().replace(",", "");
        try {
            v = nf.parse(str).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Boolean> results = new ArrayList<>();
        boolean res_num2 = outer.activity.isNumber(outer.activity.txtv_amount.getText().toString());
        if (outer.activity.txtv_amount.getText().toString().length() <= 0) {
            outer.activity.txtv_amount.setError(outer.activity.getString(R.string.can_not_be_empty));
        } else if (!res_num2) {
            outer.activity.txtv_amount.setError(outer.activity.getString(R.string.invalid_no_format));
        }
        results.add(outer.activity.isNumber(outer.activity.txtv_amount.getText().toString().trim()));
        results.add(outer.activity.checkOther(outer.txtv_from_accnt, true));
        results.add(outer.activity.checkOther(outer.txtv_to_accnt, true));

        results.add(outer.activity.checkOther(outer.txtv_details, false));
        results.add(outer.activity.checkOther(outer.txtv_accnt_date, true));

        // Any failed check returns before the delete, so the old transfer stays as stored.
        for (boolean res : results) {
            if (!res) {
                Toast.makeText(outer.activity.context, outer.activity.getString(R.string.invalid_data), Toast.LENGTH_LONG).show();
                return;
            }
        }
        try {
            // If the delete reports false, nothing is inserted and no message appears.
            if (outer.activity.mysqlHelper.deleteAccountDetailesTranfer(outer.item.getTransfer_id())) {
                // Built before the lookup so it is ready if the account has to be created; it
                // carries the activity's catNo and the selected date.
                AccountItem item = new AccountItem(outer.txtv_to_accnt.getText().toString().trim(), outer.activity.catNo, outer.seleccted_date[0], "");
                int account_no = outer.activity.mysqlHelper.getAccountNoByName(outer.txtv_to_accnt.getText().toString().trim());
                // A lookup result of 0 is taken as not found, and the number returned by
                // addMainAccount becomes the destination.
                if (account_no == 0)
                    account_no = outer.activity.mysqlHelper.addMainAccount(item);

                int tranfer_id = outer.activity.mysqlHelper.getTranferID();
                // The destination gets -v and the source gets +v, as every other transfer writer
                // books it, and each row stores the other account as its counterpart.
                outer.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no, (-1) * v, outer.seleccted_date[0], outer.txtv_details.getText().toString().trim(), tranfer_id, outer.activity.mysqlHelper.getAccountNoByName(outer.txtv_from_accnt.getText().toString().trim())));
                outer.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(outer.activity.mysqlHelper.getAccountNoByName(outer.txtv_from_accnt.getText().toString().trim()), v, outer.seleccted_date[0], outer.txtv_details.getText().toString().trim(), tranfer_id, account_no));
                outer.activity.showToastMessage(outer.activity.getString(R.string.updated_successfully));

                outer.activity.updateListView();
                outer.activity.updateTotalAmount();

            }
        } catch (Exception e) {
            // Exceptions are logged and reported, and the list and total are refreshed either way.
            Log.d("Exception", e.toString());
            outer.activity.showToastMessage(outer.activity.getString(R.string.failed_try_again));
            outer.activity.updateListView();
            outer.activity.updateTotalAmount();
        }
    }
}
