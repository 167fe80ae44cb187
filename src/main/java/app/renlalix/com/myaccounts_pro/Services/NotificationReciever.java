/*
 * Handles broadcasts carrying the "action_notf" extra by making sure ActivityAccountCtgry is
 * running. It starts the activity only when that activity's static getInstance() returns null;
 * otherwise it only logs. A null intent, or one without that extra, is ignored.
 */
package app.renlalix.com.myaccounts_pro.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.renlalix.com.myaccounts_pro.ActivityAccountCtgry;

public class NotificationReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent!=null){
            if(intent.hasExtra("action_notf")){
                if (ActivityAccountCtgry.getInstance() == null) {
                    Log.e("account_19", "Main Act is null");
                    Intent mainIntent = new Intent(context, ActivityAccountCtgry.class);
                    // A receiver's context has no task, so the activity needs a new one.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                } else
                    Log.e("account_19", "Main Act is Not null no need to open activity");
            }
        }


    }
}
