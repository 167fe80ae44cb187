/*
 * Dialog button handler that only dismisses the dialog it is attached to, so nothing is written or
 * changed.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final NewTransferSaveClickListener outer;

    DismissListener(NewTransferSaveClickListener listener) {
        outer = listener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
