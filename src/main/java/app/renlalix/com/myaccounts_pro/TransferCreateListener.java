/*
 * Yes-handler of the create-account prompt for a new transfer. It repeats the amount parsing and
 * field checks on the views held by TransferClickListener. It then finds or creates the
 * destination account within the activity's catNo and books the transfer as two rows against the
 * activity's global_account_no.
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

class TransferCreateListener implements DialogInterface.OnClickListener {
    final TransferClickListener outer;

    TransferCreateListener(TransferClickListener listener) {
        outer = listener;
    }

    public void onClick(DialogInterface dialog, int id) {
        double v = 0;
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        // "1,234.50" parses to 1234.5; if parsing throws, v stays 0 and only the checks below can
        // stop the save.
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

        // A failed check returns before any account is created.
        for (boolean res : results) {
            if (!res) {
                Toast.makeText(outer.activity.context, R.string.failed_try_again, Toast.LENGTH_LONG).show();
                return;
            }
        }
        try {
            AccountItem item = new AccountItem(outer.txtv_to_accnt.getText().toString().trim(), outer.activity.catNo, outer.seleccted_date[0], "");
            // Unlike the edit flow, the lookup is narrowed by catNo; a result of 0 means not
            // found, and the new account's number from addMainAccount is used instead.
            int account_no = outer.activity.mysqlHelper.getAccountNo(outer.txtv_to_accnt.getText().toString().trim(), outer.activity.catNo);
            if (account_no == 0)
                account_no = outer.activity.mysqlHelper.addMainAccount(item);

            int tranfer_id = outer.activity.mysqlHelper.getTranferID();
            // Both rows share the new transfer id; the destination gets -v and the source +v, each
            // naming the other account.
            outer.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no, v * (-1), outer.seleccted_date[0], outer.txtv_details.getText().toString().trim(), tranfer_id, outer.activity.global_account_no));
            outer.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(outer.activity.global_account_no, v, outer.seleccted_date[0], outer.txtv_details.getText().toString().trim(), tranfer_id, account_no));
            outer.activity.showToastMessage(outer.activity.getString(R.string.amount_tranfered));

            outer.activity.updateListView();
            outer.activity.updateTotalAmount();

        } catch (Exception e) {
            // Errors are only logged, with no message and no refresh of the list or total.
            Log.d("Exception", e.toString());
        }
    }
}
