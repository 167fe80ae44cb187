/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving every transfer
 * and field value unchanged.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;

class EditTransferCancelListener implements DialogInterface.OnClickListener {
    final ActivityAccntDetailsSaveClickListener listener;

    EditTransferCancelListener(ActivityAccntDetailsSaveClickListener listener) {
      this.listener = listener;
    }
     
    public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
    }
  }
