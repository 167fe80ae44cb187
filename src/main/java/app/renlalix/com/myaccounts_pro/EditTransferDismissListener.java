/*
 * Cancel handler for the create-account prompt of a transfer edit; it only closes the prompt,
 * leaving the stored transfer unchanged.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;

class EditTransferDismissListener implements DialogInterface.OnClickListener {
    final EditTransferClickListener outer;

    EditTransferDismissListener(EditTransferClickListener listener) {
        outer = listener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
