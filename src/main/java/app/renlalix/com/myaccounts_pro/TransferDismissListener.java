/*
 * Cancel handler for the create-account prompt of a new transfer; it only closes the prompt and
 * saves nothing.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;

class TransferDismissListener implements DialogInterface.OnClickListener {
    final TransferClickListener outer;

    TransferDismissListener(TransferClickListener listener) {
        outer = listener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
