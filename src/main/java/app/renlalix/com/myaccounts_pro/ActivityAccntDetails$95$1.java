package app.renlalix.com.myaccounts_pro;

import android.content.DialogInterface;

/**
 * Cancel button: dismisses the prompt without changing data.
 */
class ActivityAccntDetails$95$1 implements DialogInterface.OnClickListener {
    final ActivityAccntDetailsSaveClickListener listener;

    ActivityAccntDetails$95$1(ActivityAccntDetailsSaveClickListener listener) {
      this.listener = listener;
    }
     
    public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
    }
  }
