/*
 * Receives the alarm and boot broadcasts for account reminders, the daily Google Drive backup and
 * the interval Drive sync, and turns each one into a notification, a rescheduled alarm or an
 * upload. onReceive dispatches on the intent action. A boot action re-arms alarms from the
 * database and preferences, and a reminder action shows the account balance. The backup and sync
 * actions check the preferences, the cached Google sign-in and the database file's modification
 * stamp before starting an AsyncTask. Each task leads into a static callback chain: silent
 * sign-in, Drive service setup, folder lookup or creation, then file upload. On success it records
 * the stamp and re-arms or cancels alarms; on failure it schedules a short retry alarm. Alarm
 * identity is the action plus the request code, so the scheduling and cancel helpers must build
 * intents with matching pairs.
 */
package app.renlalix.com.myaccounts_pro.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.renlalix.com.myaccounts_pro.Application.NewMessageNotification;
import app.renlalix.com.myaccounts_pro.Application.ObservableObject;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Drivev3.DriveServiceHelper;
import app.renlalix.com.myaccounts_pro.R;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Instance fields are filled at the start of onReceive and serve the instance helpers. Static
 * fields carry the context, the Drive helpers and the overlap flags into upload callbacks that run
 * after onReceive has returned, and every instance in the process shares them.
 */
public class AlarmReciever extends BroadcastReceiver {

    String TAG_DRRIVE_SYN = "DRIVE-SYN";
    String TAG_DRRIVE_SYN2 = "DRIVE-SYN2";
    /**
     * Database access for reminder validation, account lookups, currency names and balance sums,
     * taken from the singleton at the top of each onReceive.
     */
    SQLdataHelper mysqlHelper;
    /**
     * Accounts that have a stored reminder, loaded only on the boot path so that each alarm can be
     * registered again with AlarmManager.
     */
    ArrayList<AccountItem> alarmList;
    static NewMessageNotification notification;
    /**
     * Context of the broadcast being handled. The connectivity checks, the sign-in check, the
     * balance text and the non-static cancel helpers read it.
     */
    Context context;
    /**
     * Static copy of the latest broadcast context, overwritten by each new broadcast. Every static
     * helper below reads it, including the sign-in and upload callbacks, so they need onReceive to
     * have run first in the process.
     */
    static Context mContext;
    /**
     * Drive helper for the daily backup chain. It is replaced on each successful silent sign-in in
     * handleSignInResult and read by the folder and file steps that follow.
     */
    private static DriveServiceHelper mDriveServiceHelper;
    /**
     * Drive helper for the sync chain, kept apart from the backup helper so that a sync and a
     * backup running together do not replace each other's service; set in handleSignInResult_syn.
     */
    private static DriveServiceHelper mDriveServiceHelper_static;


    /**
     * Running count used only in the reboot log lines. It rises twice per restored reminder, once
     * before the one-second pause and once after it.
     */
    int n_c = 0;



    /**
     * Dispatches on the intent action. A boot action re-arms stored reminders, the daily backup
     * alarm and the sync alarm. Otherwise the extras supply the request code and account number,
     * and the action selects one of: reminder notification, daily or retried Drive backup, or
     * Drive sync. Uploads are only started here; they finish later on the static callback chain.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The currency defaults stand for intents without currency extras, and the catch below
        // restores them when reading those extras fails.
        int req_code = 0;
        boolean is_currency = false;
        int currency_id = 0;
        String c_name = "";
        String action = "Unknown";
        mysqlHelper = SQLdataHelper.getInstance();
        Log.e("773926", "AlarmReciever onReceive" + new Date());
        Log.e("Drive-Log", "AlarmReciever onReceive" + new Date());
        Log.d(TAG_DRRIVE_SYN, "AlarmReciever onReceive [" + new Date() + "]");
        Log.d(TAG_DRRIVE_SYN2, "AlarmReciever onReceive [" + new Date() + "]");
        // Both copies are refreshed on every broadcast. The instance helpers read context, while
        // the static upload chain reads mContext, possibly after this method has returned.
        this.context = context;
        mContext = context;

        // only looks up an existing auto backup alarm, never creates one
        PendingIntent pendingIntent = null;
        // From Build.VERSION_CODES.S on, every PendingIntent must state its mutability, so the
        // immutable flag is added there. The same version split repeats in every helper that
        // builds a PendingIntent.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, Constants.REQ_CODE_ALRM_AUTO_BACKUP, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            pendingIntent = PendingIntent.getBroadcast(context, Constants.REQ_CODE_ALRM_AUTO_BACKUP, intent, PendingIntent.FLAG_NO_CREATE);
        }
        if(pendingIntent!=null)
        {
            Log.e("getAction()", "************************pendingIntent ************************");
        }



        Log.e("drive_log", "************************  onReceive() ************************");

        Log.e("700990", "Boot Received: ");
        try {
            try {
                // An intent with no action yields null here, which replaces the default. The
                // toUpperCase call below then throws and the broadcast ends in the outer catch.
                action = intent.getAction();
                Log.e("getAction()", "intent.getAction():  " + intent.getAction());
            }
            catch (Exception exception)
            {
                Log.e("getAction()", "intent.getAction() Exception:  " + exception.getMessage());
            }

            // Any action whose upper-cased text contains COMPLETED, such as
            // android.intent.action.BOOT_COMPLETED, is treated as a restart, so the app's own
            // actions must not contain that word or they would take this path.
            boolean intervalCheck = action.toUpperCase().contains("COMPLETED");
            if (intervalCheck) {
                Log.e("700990", "Boot Received: ");
                // Alarms do not survive a device restart, so every account reminder stored in the
                // database is registered again. Each registration pauses for one second, so this
                // loop takes about one second per account.
                alarmList = mysqlHelper.getAccountsAlarmsList();
                for (AccountItem _item : alarmList) {
                    reSetReminderAfterReboot(_item);
                }

                // The daily alarm is restored when either local or Drive auto backup is on,
                // although its handler below uploads only when Drive auto backup is on.
                if(SharedPrefrenceManager.getUserAutoBackup(context) || SharedPrefrenceManager.getUserAutoBackup_drive(context)) {
                    // after a device reboot, schedule the daily auto backup again at the user's time
                    Intent bIntent = new Intent(context, AlarmReciever.class);
                    bIntent.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
                    bIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
                    bIntent.putExtra("req_code", Constants.REQ_CODE_ALRM_AUTO_BACKUP);

                    AlarmManager abr_alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                    // The stored user time is appended after today's date, so it must supply the
                    // HH:mm:ss part that readDate parses. Example: with 08:00:00 stored and the
                    // clock at 09:30, today's 08:00:00 has already passed, so the next line moves
                    // the first run to 08:00:00 tomorrow.
                    long time = readDate(getTodayDate() + " " + SharedPrefrenceManager.getUserAlarmDate(context));
                    if (time <= Calendar.getInstance().getTimeInMillis()) {
                        time = readDate(getTodayDateAddOneDay() + " " + SharedPrefrenceManager.getUserAlarmDate(context));
                        Log.e("700990", "time <= curr_t");
                    } else
                        Log.e("700990", "time > curr_t");

                    // Type 0 is AlarmManager.RTC_WAKEUP, and the alarm repeats daily with inexact
                    // timing. FLAG_UPDATE_CURRENT keeps a single PendingIntent for this action and
                    // request code, so rebooting twice does not stack two daily alarms.
                    abr_alarmManager.setInexactRepeating(0, time, AlarmManager.INTERVAL_DAY,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(context, Constants.REQ_CODE_ALRM_AUTO_BACKUP, bIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(context, Constants.REQ_CODE_ALRM_AUTO_BACKUP, bIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }

                // After a reboot the sync alarm restarts on the one-minute retry schedule. The
                // first successful sync moves it to the user's interval.
                if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(context)) {

                    EnableAlarmForGoogleDrive_repeat();
                }


            } else {
                // Non-boot broadcasts must carry extras; an intent without any leaves b null and
                // ends in the outer catch. A missing key reads as 0.
                Bundle b = intent.getExtras();
                final int account_no = b.getInt(Constants.ALARM_INTENT_ACCOUNT_NO);
                Log.e("700990", "xxxxx Account no " + account_no);
                req_code = b.getInt("req_code");

                // Reminder alarms are one-shot. The reminder is shown only while the database
                // still holds a matching alarm for this request code and account.
                if (action.equals(Constants.ACCOUNT_REMINDER_INTENT_ACTION)) {
                    Log.e("700990", "AlarmReciever req_code: " + req_code);

                    try {
                        // A failure anywhere in this block, such as in the name lookup, resets all
                        // three currency values, so the reminder falls back to showing no
                        // currency.
                        currency_id = b.getInt("c_id");
                        c_name = mysqlHelper.getCurrencyNameByID(currency_id);
                        if (c_name == null)
                            c_name = "";

                        is_currency = b.getBoolean("is_currency");



                    } catch (Exception v) {
                        is_currency = false;
                        c_name = "";
                        currency_id = 0;
                    }

                    // If the stored alarm no longer matches this request code and account, nothing
                    // is shown. If it matches, the stored alarm is cleared before the notification
                    // is built.
                    boolean is_valid = mysqlHelper.isAlarmValid(req_code, account_no);
                    if (is_valid) {
                        mysqlHelper.cancelAlarm(account_no);
                        AccountItem _item = null;
                        _item = mysqlHelper.getAccountItem2(account_no);
                        if (_item != null) {
                            // The message is the account name in parentheses followed by the
                            // balance text. With the currency setting on, the balance is summed
                            // for currency_id and labelled with c_name; otherwise it is the plain
                            // total.
                            String msg = "الحساب"
                                    + " " + "(" + _item.getAccount_name() + ")" + " " + updateTotalAmount(account_no, currency_id, c_name);
                            if (SharedPrefrenceManager.getCurrencySetting(context)) {
                                // Reminders without a currency, including every reminder restored
                                // after a reboot, report the balance of currency 1 and stop here.
                                // The checks below therefore apply only to currency reminders.
                                if (!is_currency) {
                                    msg = "الحساب"
                                            + " " + "(" + _item.getAccount_name() + ")" + " "
                                            + updateTotalAmount3(account_no, mysqlHelper.getCurrencyNameByID(1));
                                            NewMessageNotification.notify2(context, msg, _item, 1,mysqlHelper.getCurrencyNameByID(1));
                                            return;
                                }

                                // The notification is skipped if the currency was deleted or its
                                // name is empty (a one-character name such as "$" still notifies).
                                if (!mysqlHelper.isCurrencyExists(currency_id) || c_name.length() < 1)
                                    return;




                            }

                            // fire notification message
                            NewMessageNotification.notify2(context, msg, _item, currency_id, c_name);
                        }
                    }
                } else {
                    // Daily alarms with REQ_CODE_ALRM_AUTO_BACKUP, and drive alarms with
                    // REQ_CODE_ALRM_AUTO_BACKUP_DRIVE and account 0, are handled here. Any other
                    // request code under this action is ignored.
                    if (action.equals(Constants.AUTO_BACK_UP_INTENT_ACTION)) {
                        Log.e("13-10-2020 test", "AUTO_BACK_UP_INTENT_ACTION");
                        notification = new NewMessageNotification();

                        try {




                            if(req_code == Constants.REQ_CODE_ALRM_AUTO_BACKUP)
                            {

                                Log.e("drive_log", "REQ_CODE_ALRM_AUTO_BACKUP");
                                // With Drive auto backup off, both the daily alarm and the retry
                                // alarm are cancelled even if local auto backup is still on.
                                // Neither fires again until something reschedules it; the boot
                                // path does so when either setting is on.
                                if(SharedPrefrenceManager.getUserAutoBackup_drive(context)==false) {
                                    CancelAlram();
                                    CancelAlramDrive();
                                    Log.e("drive_log", "Cancel All Auto Backup Alarms");

                                }
                                else if(SharedPrefrenceManager.getUserAutoBackup_drive(context))
                                {
                                    Log.e("drive_log", "received main backup alarm request code is: " + req_code);
                                    Log.e("drive_log", "*******************isUsersignInDrive(): " + isUsersignInDrive());
                                // Being signed in means only that a cached Google account exists.
                                // The Drive scope is not checked here, and the upload chain signs
                                // in silently again.
                                if (isUsersignInDrive()) {


                                        // The check compares against the Drive backup stamp
                                        // written after the last successful upload, so an
                                        // unchanged database skips the upload.
                                        boolean result = isDB_ChangedSinceLastBackup_drive();
                                        if (result) {


                                            // Status is true only from onPreExecute to
                                            // onPostExecute, and doInBackground returns as soon as
                                            // the sign-in call has started. This guard therefore
                                            // blocks overlapping starts rather than overlapping
                                            // uploads.
                                            if(DriveDailyBack_SynTask.Status==false)
                                            {

                                                Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
                                                new DriveDailyBack_SynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "pBar3");
                                            }
                                            else{
                                                Log.d("DRIVE-SYN33", "AsyncTask Waiting Task to finish?: " );
                                            }


                                        }
                                        else
                                        {
                                            // When nothing has changed since the last Drive
                                            // backup, the retry alarm is dropped and the user is
                                            // told there is nothing to save. The daily alarm stays
                                            // scheduled.
                                            CancelAlramDrive();
                                            String msg = context.getString(R.string.no_data_to_save_on_drive);
                                            String title = context.getString(R.string.drive_auto_backup);
                                            NewMessageNotification.notify(context, msg, title);

                                        }
                                    } else {
                                        // cancel current alarm
                                        CancelAlramDrive();
                                        // Without a signed-in account, the retry alarm is dropped
                                        // and the user is asked to sign in. The daily alarm still
                                        // fires the next day and checks again.
                                        String msg = context.getString(R.string.sign_in_to_google_drive);
                                        String title = context.getString(R.string.drive_auto_backup);
                                        NewMessageNotification.notify(context, msg, title);

                                    }
                                }
                                else {
                                    CancelAlramDrive();
                                }
                                Log.e("700990", "Auto Back up req_code: " + req_code);
                            }
                            else if(account_no==0 && req_code == Constants.REQ_CODE_ALRM_AUTO_BACKUP_DRIVE) {

                                Log.e("drive_log", "REQ_CODE_ALRM_AUTO_BACKUP_DRIVE");
                                Log.e("drive_log", "*******************isUsersignInDrive(): " + isUsersignInDrive());
                                if(SharedPrefrenceManager.getUserAutoBackup_drive(context)==false && SharedPrefrenceManager.getUserAutoBackup(context)==false) {
                                    CancelAlram();
                                    CancelAlramDrive();
                                    Log.e("drive_log", "Cancel All Auto Backup Alarms");

                                }
                                else if(SharedPrefrenceManager.getUserAutoBackup_drive(context))
                                {
                                    Log.e("drive_log", "received main backup alarm request code is: " + req_code);
                                     Log.e("drive_log", "*******************isUsersignInDrive(): " + isUsersignInDrive());
                                    if (isUsersignInDrive()) {


                                        boolean result = isDB_ChangedSinceLastBackup_drive();
                                        if (result) {


                                            if(DriveDailyBack_SynTask.Status==false)
                                            {

                                                Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
                                                new DriveDailyBack_SynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "pBar3");
                                            }
                                            else{
                                                Log.d("DRIVE-SYN33", "AsyncTask Waiting Task to finish?: " );
                                            }


                                        }
                                        else
                                        {
                                            CancelAlramDrive();
                                            String msg = context.getString(R.string.no_data_to_save_on_drive);
                                            String title = context.getString(R.string.drive_auto_backup);
                                            NewMessageNotification.notify(context, msg, title);

                                        }
                                    } else {
                                        // cancel current alarm
                                        CancelAlramDrive();
                                        String msg = context.getString(R.string.sign_in_to_google_drive);
                                        String title = context.getString(R.string.drive_auto_backup);
                                        NewMessageNotification.notify(context, msg, title);

                                    }
                                }
                                else {
                                    // Reached when Drive auto backup is off but local auto backup
                                    // is on. Only the retry alarm is cancelled, and the daily
                                    // alarm keeps running.
                                    CancelAlramDrive();
                                }
                                Log.e("700990", "Auto Back up req_code: " + req_code);
                            }
                        } catch (Exception ex) {

                            Log.e("700990", "Exception " + ex.getMessage());

                        }
                    } else if ( action.equals(Constants.DRIVE_SYN_INTENT_ACTION)  ) {



                        // Sync alarms must carry ALARM_GOOGLE_DRIVE_SYN as req_code, which is what
                        // setReminderDriveSyn and setReminderDriveSyn_repeat put in. Other codes
                        // under this action are ignored.
                        if(req_code == Constants.ALARM_GOOGLE_DRIVE_SYN){
                            Log.e("14-10-2020", "Drive Asyn Started: " + Constants.DRIVE_SYN_INTENT_ACTION);


                            Log.e("drive_log", "*******************isUsersignInDrive(): " + isUsersignInDrive());

                            // With sync turned off in the preferences, the else branch below
                            // cancels the sync alarm, so a disabled sync stops at its next firing.
                            if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(context) == true) {

                                Log.d(TAG_DRRIVE_SYN, " if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(context)) [" +new Date() +"]");

                                if(req_code == Constants.ALARM_GOOGLE_DRIVE_SYN )
                                {

                                    Log.e("drive_log", "received main backup alarm request code is: " + req_code);
                                    Log.e("drive_log", "*******************isUsersignInDrive(): " + isUsersignInDrive());
                                    Log.d(TAG_DRRIVE_SYN, "is User signed In Drive ["+isUsersignInDrive()+"]");
                                    if (isUsersignInDrive()) {


                                        // This uses the sync stamp, which is separate from the
                                        // backup stamp, so a daily backup does not mark the data
                                        // as synced and a sync does not mark it as backed up.
                                        boolean result = isDB_ChangedSinceLastBackup_drive_syn();

                                            if (result) {

                                                boolean drive_syn_inprocess = SharedPrefrenceManager.get_drive_syn_inprocess(context);
                                                Log.d(TAG_DRRIVE_SYN2, "SharedPrefrenceManager.get_drive_syn_inprocess(context): " + drive_syn_inprocess);

                                                try {
                                                // Observers are told that a sync is starting before
                                                // the guard below decides whether a new task
                                                // actually starts. A failure of the observable is
                                                // only logged.
                                                ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED);
                                            } catch (Exception e) {
                                                Log.d("DRIVE-SYN333", "Exception: " + e.getMessage());


                                            }

                                            try {

                                                // The static Status flag is true from
                                                // onPreExecute until the upload succeeds or fails,
                                                // so overlapping sync alarms do not start a second
                                                // upload.
                                                if (AsyncTaskCheckInterNetConn_syn_test.Status == false) {
                                                    Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
                                                    // The flag is set here before the task starts. It is
                                                    // reset in onBackUpSuccess_syn, in
                                                    // endActivityTaskOnFailure_syn, or in onPostExecute
                                                    // when doInBackground fails.
                                                    drive_syn_inproccess = true;
                                                    new AsyncTaskCheckInterNetConn_syn_test().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "pBar3");


                                                } else {
                                                    Log.d("DRIVE-SYN33", "AsyncTask Waiting Task to finish?: " );
                                                }
                                            } catch (Exception e) {
                                                Log.d("2023", e.getMessage());
                                                return;
                                            }


                                        } else {
                                            try {
                                                    // When the data is up to date, observers get
                                                    // DATA_IS_UP_TO_DATE and the in-process preference
                                                    // is cleared. The repeating sync alarm stays
                                                    // scheduled and checks again at its next firing.
                                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.DATA_IS_UP_TO_DATE);
                                                } catch (Exception e) {
                                                Log.d("DRIVE-SYN333", "Exception: " + e.getMessage());
                                            }
                                            try {
                                                SharedPrefrenceManager.set_drive_syn_inprocess(mContext,false);
                                                Log.d(TAG_DRRIVE_SYN,"AlarmReceiver() Notification["+Constants.GOOGLE_DRIVE_SYN_STATUS.DATA_IS_UP_TO_DATE.toString()+"]");
                                            }
                                            catch (Exception ex)
                                            {
                                                Log.d("2023", ex.getMessage());
                                                return;
                                            }

                                        }

                                    }
                                    else {
                                        // cancel current alarm
                                        CancelAlramDriveSyn();
                                        // When the user is not signed in, the sync alarm is
                                        // cancelled, so syncing stops until something schedules it
                                        // again, and the user is asked to sign in.
                                        String msg = context.getString(R.string.sign_in_to_google_drive);
                                        String title = context.getString(R.string.drive_auto_backup);
                                        NewMessageNotification.notify(context, msg, title);

                                    }
                                }
                                Log.e("700990", "Auto Back up req_code: " + req_code);
                            } else {

                                // cancel current alarm
                                CancelAlramDriveSyn();
                                Log.e("700990", "Auto Back up req_code: " + req_code);
                            }
                        }
                    }
                    else if (action.equals(Constants.AUTO_BACK_UP_INTENT_ACTION_REPEAT)) {
                        Log.e("773926", "AUTO_BACK_UP_INTENT_ACTION_REPEAT" + new Date());
                        Log.e("13-10-2020 test", "AUTO_BACK_UP_INTENT_ACTION_REPEAT");
                        if (SharedPrefrenceManager.getUserAutoBackup_drive(context) == true) {

                                if (isUsersignInDrive()) {


                                    boolean result = isDB_ChangedSinceLastBackup_drive();
                                    if (result) {


                                        if(DriveDailyBack_SynTask.Status==false)
                                        {

                                            Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
                                            new DriveDailyBack_SynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "pBar3");
                                        }
                                        else{
                                            Log.d("DRIVE-SYN33", "AsyncTask Waiting Task to finish?: " );
                                        }


                                    }
                                    else
                                    {
                                        CancelAlramDrive();
                                        String msg = context.getString(R.string.no_data_to_save_on_drive);
                                        String title = context.getString(R.string.drive_auto_backup);
                                        NewMessageNotification.notify(context, msg, title);

                                    }
                                } else {
                                    // cancel current alarm
                                    CancelAlramDrive();
                                    String msg = context.getString(R.string.sign_in_to_google_drive);
                                    String title = context.getString(R.string.drive_auto_backup);
                                    NewMessageNotification.notify(context, msg, title);

                                }



                        } else {

                            // cancel current alarm
                            CancelAlramDrive();

                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.d("2023", ex.getMessage());

        }

    }

    /**
     * True only when an active network exists and reports itself connected. isInternetAvailable
     * uses it to skip the HTTP probe when the device is offline.
     */
    private boolean networkConnectivity() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    private boolean checkInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    private void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Same test as networkConnectivity: an active network that reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * A looser test than isOnline: any active network counts, even one that is still connecting.
     */
    public boolean isOnline2() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return true;
        }
        return false;
    }


    /**
     * Returns today's date as yyyy-MM-dd in the default locale, the date half of the string that
     * readDate parses.
     */
    private String getTodayDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns tomorrow's date in the same format. Calendar rolls over month and year ends, so the
     * last day of a month yields the first day of the next.
     */
    private static String getTodayDateAddOneDay() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Date tomDate = addDays(date, 1);
        return dateFormat.format(tomDate);
    }

    /**
     * Returns the current time plus the given minutes as yyyy-MM-dd HH:mm:ss. Seconds are kept and
     * milliseconds dropped: at 10:15:30.750 plus 1 minute the string reads 10:16:30, which
     * readDate turns into a time 59.25 seconds ahead.
     */
    private static String getTodayDateWithAddingMinutes(int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setLenient(false);
        Date date = new Date();
        Date newDate = addMinutes(date, minutes);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(newDate);
    }


    private String getTodayDateWithAddingMinutes_hold(int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setLenient(false);
        Date date = new Date();
        Date newDate = addMinutes(date, minutes);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(newDate);
    }

    private String getFormatedDate_hold(String date_string) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setLenient(false);

        Date date = null;
        try {
            date = format.parse(date_string);
        } catch (ParseException e) {
            return "notvalid";
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Groups thousands with commas and keeps at most two decimals, using English symbols whatever
     * the device locale. For example, 1234567.891 becomes 1,234,567.89 and 250.0 becomes 250.
     */
    private String getFormatedNumber(Double amt) {
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat("###,###.##", otherSymbols);
        String float_amt = df.format(amt);

        return float_amt;
    }

    private String getMonthYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date d = new Date();
        return sdf.format(d);
    }

    /**
     * Builds the balance text for a reminder. With the currency setting on, it sums the account in
     * currency_id and appends c_name; otherwise it uses the plain total with no currency name.
     */
    private String updateTotalAmount(int accID, int currency_id, String c_name) {

        double amt;

        // show amounts in specified currency format
        if (SharedPrefrenceManager.getCurrencySetting(context)) {
            amt = mysqlHelper.getAccountTotalBalance2(accID, currency_id);
            // if negative then change the string text
            String s = "الرصيد عليه: ";
            // The sign picks the label and the amount is shown without a sign. For example, -250.5
            // becomes 250.5 with the negative-balance label, 250.5 keeps the positive label, and
            // exactly 0 gets the neutral label.
            if (amt < 0) {
                amt *= -1;
                s = "الرصيد له: ";
            } else if (amt > 0)
                s = "الرصيد عليه: ";
            else
                s = "الرصيد: ";


            // update total balance
            return s + "" + getFormatedNumber(amt) + " " + c_name;
        }

        // show amounts in default currency format
        amt = mysqlHelper.getAccountTotalBalance2(accID);

        // if negative then change the string text
        String s = "الرصيد عليه: ";
        // Same sign handling as above for the plain total, so a negative total is shown as a
        // positive number with its own label.
        if (amt < 0) {
            amt *= -1;
            s = "الرصيد له: ";
        } else if (amt > 0)
            s = "الرصيد عليه: ";
        else
            s = "الرصيد: ";
        // update total balance
        return s + "" + getFormatedNumber(amt);

    }

    /**
     * Balance text for reminders without a currency. It always sums currency 1 and appends
     * whatever name the caller passes; onReceive passes the name it looks up for id 1.
     */
    private String updateTotalAmount3(int accID, String c_name) {

        double amt;

        // show amounts in specified currency format

            amt = mysqlHelper.getAccountTotalBalance2(accID, 1);
            // if negative then change the string text
            String s = "الرصيد عليه: ";
            if (amt < 0) {
                amt *= -1;
                s = "الرصيد له: ";
            } else if (amt > 0)
                s = "الرصيد عليه: ";
            else
                s = "الرصيد: ";


            // update total balance
            return s + "" + getFormatedNumber(amt) + " " + c_name;




    }


    private boolean isDB_ChangedSinceLastBackup() {
        try {

            String file = context.getDatabasePath("myaccounts.db").toString();
            long db_last_modify = context.getDatabasePath(file).lastModified();
            if (db_last_modify == SharedPrefrenceManager.getDataBaseLastUpdatedDate(context))
                return false;
            else
                return true;

        } catch (Exception ex) {

        }
        return true;

    }

    /**
     * Reports a change when the database file's last-modified time differs from the stamp saved
     * after the last Drive backup. File.lastModified gives 0 for a missing file. Any exception
     * counts as a change, so the backup is attempted rather than skipped.
     */
    private boolean isDB_ChangedSinceLastBackup_drive() {
        try {
            Log.e("773926", "isDB_ChangedSinceLastBackup_drive" + new Date());

            String file = context.getDatabasePath("myaccounts.db").toString();
            long db_last_modify = context.getDatabasePath(file).lastModified();
            if (db_last_modify == SharedPrefrenceManager.getDataBaseLastUpdatedDate_drive(context))
                return false;
            else
                return true;

        } catch (Exception ex) {

        }
        return true;

    }

    /**
     * Same test against the separate sync stamp, which onBackUpSuccess_syn writes through
     * setDB_bkup_Date_drive_syn.
     */
    private boolean isDB_ChangedSinceLastBackup_drive_syn() {
        try {

            String file = context.getDatabasePath("myaccounts.db").toString();
            long db_last_modify = context.getDatabasePath(file).lastModified();
            if (db_last_modify == SharedPrefrenceManager.getDataBaseLastUpdatedDate_drive_SYN(context))
                return false;
            else
                return true;

        } catch (Exception ex) {

        }
        return true;

    }

    private void setDB_bkup_Date() {

        String file = context.getDatabasePath("myaccounts.db").toString();
        long lastModified = context.getDatabasePath(file).lastModified();
        SharedPrefrenceManager.setDataBaseLastUpdatedDate(context, lastModified);
    }

    /**
     * Records the database file's current last-modified time as the Drive backup stamp, so
     * isDB_ChangedSinceLastBackup_drive reports no change until the database is written again. It
     * is static because the upload callbacks call it, so it reads mContext.
     */
    private static void setDB_bkup_Date_drive() {

        String file = mContext.getDatabasePath("myaccounts.db").toString();
        long lastModified = mContext.getDatabasePath(file).lastModified();
        SharedPrefrenceManager.setDataBaseLastUpdatedDate_drive(mContext, lastModified);
    }

    /**
     * Sync counterpart that stores the stamp isDB_ChangedSinceLastBackup_drive_syn compares
     * against.
     */
    private static void setDB_bkup_Date_drive_syn() {

        String file = mContext.getDatabasePath("myaccounts.db").toString();
        long lastModified = mContext.getDatabasePath(file).lastModified();
        SharedPrefrenceManager.setDataBaseLastUpdatedDate_drive_SYN(mContext, lastModified);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone into epoch milliseconds. The callers
     * build the string from getTodayDate, getTodayDateAddOneDay or getTodayDateWithAddingMinutes.
     */
    private static long readDate(String date_string) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        try {
            Date mDate = sdf.parse(date_string);
            long timeInMilliseconds = mDate.getTime();
            return timeInMilliseconds;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A string that does not parse, such as one without seconds, yields -1. Callers that
        // compare with the current time treat -1 as already past.
        return -1;
    }

    /**
     * Schedules the backup retry alarm one minute from now under REQ_CODE_ALRM_AUTO_BACKUP_DRIVE,
     * the request code that CancelAlramDrive removes. The alarm then repeats about every two
     * minutes until it is cancelled.
     */
    private static void reapeatAlarmForGoogleDrive() {

        Log.e("getAction()", " Start reapeatAlarmForGoogleDrive()");
        Log.e("773926", "reapeatAlarmForGoogleDrive" + new Date());

        Log.e("drive_log Alarm Rec", "start google drive alarm");
        Log.e("drive_log Alarm Rec", "repeat google drive alarm");
        setReminderAutoBackup_repeat(readDate(getTodayDateWithAddingMinutes(1)), Constants.REQ_CODE_ALRM_AUTO_BACKUP_DRIVE);

    }

    /**
     * The static Status flag is shared by every receiver instance and is reset when the upload
     * succeeds or fails, or in onPostExecute when the upload could not be started.
     */
    private static class AsyncTaskCheckInterNetConn_syn_test extends AsyncTask<String, Integer, String> {

        /**
         * Set in onPreExecute. onReceive reads it to avoid starting a second sync while one is
         * outstanding.
         */
        public static boolean Status=false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Status=true;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn_test(onPreExecute): "+"Started" );
            try {
                ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED);
            } catch (Exception e) {
                Log.d("DRIVE-SYN333", "Exception: " + e.getMessage());


            }
            // The in-process marker is also written to preferences, which outlast this process's
            // static fields. The read in onReceive only logs it.
            SharedPrefrenceManager.set_drive_syn_inprocess(mContext,true);
            Log.d("DRIVE-SYN","AlarmReceiver() Notification["+Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED.toString()+"]");
        }

        @Override
        protected String doInBackground(String... params) {

        try
        {



                Log.d("please", "AsyncTaskCheckInterNetConn_syn_test(doInBackground): " +"Started");
                Log.d("DRIVE-SYN333", "AsyncTaskCheckInterNetConn_syn_test(doInBackground): " +"finished");

            // Starts the silent sign-in and returns at once, while the upload finishes later in
            // callbacks. Returning 1 here therefore means only that the chain was started.
            doBackUp_onDrive_syn();
            return "1";


        }
        catch (Exception ex)
        {
            // An exception while starting the chain returns -1, which lets onPostExecute release
            // the flags.
            return "-1";

        }

        }

        @Override
        protected void onPostExecute(String result) {
            // On 1 the flags stay set, because the callback chain clears them when the upload
            // ends. On any other result they are cleared here, so the next alarm can try again.
            if (!"1".equals(result)) {
                Status=false;
                drive_syn_inproccess=false;
            }
            Log.e("drive_log10", " start google drive backup");
            Log.d("please", "AsyncTaskCheckInterNetConn_syn_test(onPostExecute): " +"Started");


        }
    }

    private class AsyncTaskCheckInterNetConn extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                CancelAlramDrive();
                if (!isDB_ChangedSinceLastBackup_drive()) {
                    return "1";
                }
                doBackUp_onDrive();
                return "1";
            } catch (Exception ex) {
                return "-1";
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Public flag that is set when onReceive starts a sync task and cleared wherever that task's
     * Status is cleared.
     */
    public static boolean drive_syn_inproccess =false;
    /**
     * Cancels the sync alarm, identified by DRIVE_SYN_INTENT_ACTION with ALARM_GOOGLE_DRIVE_SYN as
     * set by the two sync schedulers. With FLAG_NO_CREATE the lookup returns null when no such
     * PendingIntent exists, and nothing is cancelled then.
     */
    private  void CancelAlramDriveSyn() {


        SessionInfo.setSyn_process(false);
        Log.e("drive_log", "************************  CancelAlramDrive() ************************");
        Intent intent1 = new Intent(context, AlarmReciever.class);
        intent1.setAction(Constants.DRIVE_SYN_INTENT_ACTION);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent =null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Constants.ALARM_GOOGLE_DRIVE_SYN, intent1, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Constants.ALARM_GOOGLE_DRIVE_SYN, intent1,  PendingIntent.FLAG_NO_CREATE );
        }
        if(pendingIntent!=null)
        {
            alarmManager.cancel(pendingIntent);
        }
    }



    /**
     * Runs the daily or retried Drive backup. Status blocks a second start in onReceive only while
     * the task itself runs, and the task ends as soon as the sign-in call has started.
     */
    private static class DriveDailyBack_SynTask extends AsyncTask<String, Integer, String> {
        public static boolean Status = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Status = true;


        }

        @Override
        protected String doInBackground(String... params) {
            // Cancels the retry alarm before starting. A later failure in the chain schedules it
            // again through endActivityTaskOnFailure.
            CancelAlramDrive();
            doBackUp_onDrive();
            return "1";



        }

        @Override
        protected void onPostExecute(String result) {
            Status = false;
        }
    }

    /**
     * Starts the backup chain with task 1 and returns as soon as silent sign-in has been
     * requested.
     */
    private static void doBackUp_onDrive() {
        checkUserStatus(1);
    }

    private static void doBackUp_onDrive_syn() {
        checkUserStatus_syn(1);
    }


    /**
     * Signs in silently with email and the drive.file scope, using mContext. On success the
     * account goes on to build the Drive service; on failure the backup retry alarm is scheduled.
     */
    private static void checkUserStatus(int task_no) {
        // Initialize sign in options
        GoogleSignInOptions options =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();

        // Build a GoogleSignInClient with the options
        GoogleSignInClient client = GoogleSignIn.getClient(mContext, options);
        // Listeners added to a Play services Task run on the main thread by default, so the steps
        // that follow run there rather than on the AsyncTask thread.
        client.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {


                                                       @Override
                                                       public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                                                           Log.e("Drive-Log", "checkUserStatus client.silentSignIn()");

                                                           handleSignInResult(googleSignInAccount, task_no);
                                                       }


                                                   }
        ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("Drive-Log", "addOnFailureListener client.silentSignIn()");
                endActivityTaskOnFailure();
            }
        });
    }

    /**
     * Sync twin of checkUserStatus with the same sign-in options. Success continues in
     * handleSignInResult_syn and failure in endActivityTaskOnFailure_syn.
     */
    private  static void checkUserStatus_syn(int task_no) {
        // Initialize sign in options
        GoogleSignInOptions options =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();

        // Build a GoogleSignInClient with the options
        GoogleSignInClient client = GoogleSignIn.getClient(mContext, options);
        client.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {


                                                       @Override
                                                       public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                                                           Log.e("Drive-Log", "checkUserStatus client.silentSignIn()");

                                                           handleSignInResult_syn(googleSignInAccount, task_no);
                                                       }


                                                   }
        ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("Drive-Log", "addOnFailureListener client.silentSignIn()");
                endActivityTaskOnFailure_syn();
            }
        });
    }



    /**
     * Receives the result of checkExistedFolder. A non-null value is taken as the existing app
     * folder id and used directly; null leads to createAppFolder and then to the upload into the
     * new folder.
     */
    private static void checkFolderStatus(String existed_items) {

        if (existed_items != null)
            createFileInFolder(existed_items);
        else {
            if (mDriveServiceHelper != null) {
                mDriveServiceHelper.createAppFolder()
                        .addOnSuccessListener(s -> createFileInFolder(s))
                        .addOnFailureListener(exception -> endActivityTaskOnFailure());
            }
        }
    }

    /**
     * Sync twin of checkFolderStatus that first tells observers the sync is in process.
     */
    private static void checkFolderStatus_syn(String existed_items) {
        try {
            ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.IN_PROCESS);
        } catch (Exception e) {
            Log.d("DRIVE-SYN333", "Exception: " + e.getMessage());
        }

        if (existed_items != null)
            createFileInFolder_syn(existed_items);
        else {
            if (mDriveServiceHelper_static != null) {
                mDriveServiceHelper_static.createAppFolder()
                        .addOnSuccessListener(s -> createFileInFolder_syn(s))
                        .addOnFailureListener(exception -> endActivityTaskOnFailure_syn());
            }
        }
    }


    /**
     * Looks up the app folder on Drive, and checkFolderStatus continues the chain whether or not
     * it is found. A failed lookup or a missing helper schedules the retry alarm.
     */
    private static void createBackup() {
        if (mDriveServiceHelper != null) {

            mDriveServiceHelper.checkExistedFolder()

                    .addOnSuccessListener(s -> checkFolderStatus(s))
                    .addOnFailureListener(exception -> {
                        // end activity creating failed
                        endActivityTaskOnFailure();
                    });
        } else {
            // end activity creating failed
            endActivityTaskOnFailure();
        }
        return;
    }

    /**
     * Sync twin of createBackup; a failed lookup or a missing helper goes to
     * endActivityTaskOnFailure_syn.
     */
    private static void createBackup_syn() {
        if (mDriveServiceHelper_static != null) {

            mDriveServiceHelper_static.checkExistedFolder()

                    .addOnSuccessListener(s -> checkFolderStatus_syn(s))
                    .addOnFailureListener(exception -> {
                        // end activity creating failed
                        endActivityTaskOnFailure_syn();
                    });
        } else {
            // end activity creating failed
            endActivityTaskOnFailure_syn();
        }
        return;
    }

    /**
     * Uploads through DriveServiceHelper.createFileInFolder, passing 1 as its second argument.
     * Success reaches onBackUpSuccess and any failure schedules the retry alarm.
     */
    private static void createFileInFolder(String appFolderId) {
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.createFileInFolder(appFolderId, 1)
                    .addOnSuccessListener(s -> onBackUpSuccess(s))
                    .addOnFailureListener(exception -> {
                        // end activity creating failed
                        endActivityTaskOnFailure();
                    });
        } else {
            // end activity creating failed
            endActivityTaskOnFailure();
        }
    }

    /**
     * Sync upload through createFileInFolder_SYN, passing 2 as its second argument. The new Drive
     * file id goes to onBackUpSuccess_syn, and any failure goes to endActivityTaskOnFailure_syn.
     */
    private static void createFileInFolder_syn(String appFolderId) {

        if (mDriveServiceHelper_static != null) {
            mDriveServiceHelper_static.createFileInFolder_SYN(appFolderId, 2)

                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String googleDriveFileId) {

                            onBackUpSuccess_syn(googleDriveFileId);
                        }
                        })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            e.getMessage();
                             endActivityTaskOnFailure_syn();
                        }
                    });
        } else {
            // end activity creating failed
            endActivityTaskOnFailure_syn();
        }
    }


    /**
     * Builds a Drive client authorised for the drive.file scope on the signed-in account, named
     * with Constants.APP_FOLDER, and stores it in mDriveServiceHelper. Only task_no 1 continues to
     * createBackup, and doBackUp_onDrive, the only caller of checkUserStatus, passes 1.
     */
    private static void handleSignInResult(GoogleSignInAccount googleAccount, int task_no) {
        // Use the authenticated account to sign in to the Drive service.
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        mContext, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(googleAccount.getAccount());
        Drive googleDriveService =
                new Drive.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        new GsonFactory(),
                        credential)
                        .setApplicationName(Constants.APP_FOLDER)
                        .build();

        mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
        if (task_no == 1) {

            createBackup();
        }
    }

    /**
     * Sync twin of handleSignInResult. It stores its client in mDriveServiceHelper_static and
     * continues to createBackup_syn when task_no is 1.
     */
    private static void handleSignInResult_syn(GoogleSignInAccount googleAccount, int task_no) {
        // Use the authenticated account to sign in to the Drive service.
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        mContext, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(googleAccount.getAccount());
        Drive googleDriveService =
                new Drive.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        new GsonFactory(),
                        credential)
                        .setApplicationName(Constants.APP_FOLDER)
                        .build();

        mDriveServiceHelper_static = new DriveServiceHelper(googleDriveService);
        if (task_no == 1) {

            createBackup_syn();
        }
    }

    /**
     * Failure path of the backup chain. Every failed step ends here and re-arms the retry alarm,
     * so a failed backup is retried about every two minutes until it succeeds or the retry alarm
     * is cancelled.
     */
    private static void endActivityTaskOnFailure() {
        Log.e("Drive-Log", "endActivityTaskOnFailure");
        Log.e("773926", "endActivityTaskOnFailure" + new Date());

        reapeatAlarmForGoogleDrive();


    }

    /**
     * The Drive file id is not used further, and success always reports task 1.
     */
    private static void onBackUpSuccess(String cloudBackUpId) {
        Log.e("Drive-Log", "onBackUpSuccess Backup finished");
        endActivityTaskOnSuccess(1);
    }
    /**
     * Ends a successful sync. The sync stamp is written first, so the next alarm sees no change
     * until the database is modified again. The alarm is then re-armed at the user's interval,
     * replacing the one-minute retry because both use the same action and request code.
     */
    private static void onBackUpSuccess_syn(String cloudBackUpId) {
        Log.e("Drive-Log", "onBackUpSuccess Backup finished");
        setDB_bkup_Date_drive_syn();
        EnableAlarmForGoogleDrive_userSelcted();


        try {
            ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS);
        } catch (Exception e) {
            Log.d("DRIVE-SYN333", "Exception: " + e.getMessage());

        }
        // All three overlap markers are cleared so the next sync alarm can start a new task.
        SharedPrefrenceManager.set_drive_syn_inprocess(mContext,false);
        AsyncTaskCheckInterNetConn_syn_test.Status = false;
        drive_syn_inproccess = false;
    }
    /**
     * Ends a failed sync. Observers are told FAILED_NO_INTERNET for any failure, and the sync
     * alarm moves to the one-minute retry schedule. The retry is set after the status update
     * inside the same try, so an exception from the observable leaves the previous schedule in
     * place.
     */
    private static void endActivityTaskOnFailure_syn() {
        try {
            ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET);
            EnableAlarmForGoogleDrive_repeat();
        } catch (Exception e) {
            Log.d("DRIVE-SYN333", "Exception: " + e.getMessage());



    }
    SharedPrefrenceManager.set_drive_syn_inprocess(mContext,true);
    // Status is cleared so the next retry alarm can start a new sync task.
    AsyncTaskCheckInterNetConn_syn_test.Status = false;
    drive_syn_inproccess = false;


}

    /**
     * Ends a successful backup: the retry alarm is cancelled, the Drive stamp is recorded and the
     * user is notified. task_no 1 selects the first completion message, and onBackUpSuccess always
     * passes 1.
     */
    private static void endActivityTaskOnSuccess(int task_no) {
        CancelAlramDrive();
        setDB_bkup_Date_drive();

        if (task_no == 1) {
            NewMessageNotification.notify(mContext, mContext.getString(R.string.drive_auto_backup_done), mContext.getString(R.string.drive_auto_backup));
        } else {
            NewMessageNotification.notify(mContext, mContext.getString(R.string.drive_auto_backup_done2), mContext.getString(R.string.drive_auto_backup));
        }

    }

    /**
     * Cancels the backup retry alarm, identified by AUTO_BACK_UP_INTENT_ACTION_REPEAT with
     * REQ_CODE_ALRM_AUTO_BACKUP_DRIVE as set by reapeatAlarmForGoogleDrive. The daily alarm has a
     * different action and code, so it is not affected. The method is static so the upload
     * callbacks can call it, and so it uses mContext.
     */
    private static void CancelAlramDrive() {
        Log.e("773926", "AlarmReciever onReceive" + new Date());

        Log.e("getAction()", " CancelAlramDrive()");
        Log.e("drive_log", "************************  CancelAlramDrive() ************************");
        Intent intent1 = new Intent(mContext.getApplicationContext(), AlarmReciever.class);
        intent1.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION_REPEAT);
        AlarmManager alarmManager = (AlarmManager) mContext.getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);

        PendingIntent pendingIntent =null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP_DRIVE, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP_DRIVE, intent1,  PendingIntent.FLAG_CANCEL_CURRENT );
        }

        if(pendingIntent!=null)
        {
            alarmManager.cancel(pendingIntent);
        }
    }
    /**
     * Cancels the daily backup alarm registered on the boot path, identified by
     * AUTO_BACK_UP_INTENT_ACTION with REQ_CODE_ALRM_AUTO_BACKUP.
     */
    private void CancelAlram() {
        Log.e("drive_log", "************************  CancelAlram() ************************");
        Log.e("getAction()", " CancelAlram()");
        Intent intent1 = new Intent(context, AlarmReciever.class);
        intent1.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent =null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, intent1,  PendingIntent.FLAG_CANCEL_CURRENT );
        }
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Arms the backup retry alarm as an RTC_WAKEUP alarm, first run at time, then about every two
     * minutes (2*60*1000 = 120000 ms). FLAG_UPDATE_CURRENT reuses the PendingIntent for this
     * request code and action, so re-arming replaces the alarm rather than adding another.
     */
    private static void setReminderAutoBackup_repeat(long time, int req_code) {
        Intent bIntent = new Intent(mContext, AlarmReciever.class);
        bIntent.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION_REPEAT);
        bIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        bIntent.putExtra("req_code", req_code);

        AlarmManager abr_alarmManager = (AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);

        // A start time that has already passed, including -1 from a failed parse, moves to the
        // user's daily backup time tomorrow.
        if (time <= Calendar.getInstance().getTimeInMillis()) {
            time = readDate(getTodayDateAddOneDay() + " " + SharedPrefrenceManager.getUserAlarmDate(mContext));
            Log.e("700990", "time <= curr_t");
        } else
            Log.e("700990", "time > curr_t");


        abr_alarmManager.setInexactRepeating(0, time, 2*(60 * 1000),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(mContext, req_code, bIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getBroadcast(mContext, req_code, bIntent,  PendingIntent.FLAG_UPDATE_CURRENT  ));


    }

    /**
     * Arms the sync alarm at the user's interval in minutes, first run at time; for example, an
     * interval of 30 gives 30*60*1000 = 1800000 ms between runs. Both branches of the interval
     * expression compute the same value; only the PendingIntent flags differ by API level.
     */
    private static void setReminderDriveSyn(long time, int req_code) {
        Intent bIntent = new Intent(mContext, AlarmReciever.class);
        bIntent.setAction(Constants.DRIVE_SYN_INTENT_ACTION);
        bIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        bIntent.putExtra("req_code", req_code);
        AlarmManager abr_alarmManager = (AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);

        SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(mContext);

        abr_alarmManager.setInexactRepeating(0, time, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?  SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(mContext)*60*1000
                :  SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(mContext)*60*1000,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(mContext, req_code, bIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getBroadcast(mContext, req_code, bIntent,  PendingIntent.FLAG_UPDATE_CURRENT  ));


    }

    /**
     * Retry schedule for sync: first run at time, then every 60000 ms, subject to inexact
     * delivery. It uses the same action and request code as setReminderDriveSyn, so each schedule
     * replaces the other.
     */
    private static void setReminderDriveSyn_repeat(long time, int req_code) {
        Intent bIntent = new Intent(mContext, AlarmReciever.class);
        bIntent.setAction(Constants.DRIVE_SYN_INTENT_ACTION);
        bIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        bIntent.putExtra("req_code", req_code);
        AlarmManager abr_alarmManager = (AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);

        SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(mContext);

        abr_alarmManager.setInexactRepeating(0, time, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?  (long)1*60*1000
                :  (long)1*60*1000,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(mContext, req_code, bIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getBroadcast(mContext, req_code, bIntent,  PendingIntent.FLAG_UPDATE_CURRENT  ));


    }

    /**
     * Adds minutes with Calendar in the default time zone, carrying into hours and days, so 23:59
     * plus 1 minute gives 00:00 the next day.
     */
    private static Date addMinutes(Date date, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    private static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * The alarm's request code and time come from the account row; it carries no currency, so the
     * reminder shows the balance in currency 1.
     */
    private void reSetReminderAfterReboot(AccountItem item) {

        Log.e("700990", "reSetReminderAfterReboot: " + n_c++);
        Log.e("700990", "reSetReminderAfterReboot" + item.getAccount_no() + "-" + item.getAccount_no() + "-" + item.getAlarm_intent_req_id() + "-" + item.getAlaram_date());

        // Rebuilds the action and request code the reminder was stored with, so
        // FLAG_UPDATE_CURRENT targets the reminder's own PendingIntent. It adds currency 1 and
        // clears the currency flag.
        Intent intent1 = new Intent(context, AlarmReciever.class);
        intent1.setAction(Constants.ACCOUNT_REMINDER_INTENT_ACTION);
        intent1.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, item.getAccount_no());
        intent1.putExtra("req_code", item.getAlarm_intent_req_id());
        intent1.putExtra("c_id", 1);
        intent1.putExtra("is_currency", false);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, item.getAlarm_intent_req_id(), intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Sets a one-shot RTC_WAKEUP alarm at the stored date parsed by readDate. A time
            // already past, or -1 from a failed parse, makes AlarmManager deliver the alarm right
            // away.
            alarmManager.set(AlarmManager.RTC_WAKEUP, readDate(item.getAlaram_date()), pendingIntent);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, item.getAlarm_intent_req_id(), intent1,PendingIntent.FLAG_UPDATE_CURRENT );
            alarmManager.set(AlarmManager.RTC_WAKEUP, readDate(item.getAlaram_date()), pendingIntent);
        }





        try {
            // Blocks the receiver's thread for one second per reminder before the next one is
            // registered.
            Thread.sleep(1000);
            Log.e("700990", "reSetReminderAfterReboot sleep: " + n_c++);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // counts seconds until two minutes have passed
    private static void loopTest() {
        int counter = 0;
        while (true) {
            try {
                Thread.sleep(1000);
                counter++;
                Log.d("DRIVE-SYN33", "Counter: " + counter);
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }
            if (counter == 120) {
                return;
            }
        }
    }

    private String getFileName() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        formattedDate += "_MyAccounts_auto.db";

        return formattedDate;
    }

    /**
     * Reads the whole stream line by line with the platform default charset and ends every line
     * with a newline, including the last. Any exception returns null. Closing the reader also
     * closes the stream.
     */
    public static String convertStreamToString(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads a whole file as text through convertStreamToString. A missing or unreadable file
     * returns null.
     */
    public static String getStringFromFile(String filePath) {
        try {
            File fl = new File(filePath);
            FileInputStream fin = new FileInputStream(fl);
            String ret = convertStreamToString(fin);
            fin.close();
            return ret;
        } catch (Exception ex) {
            return null;
        }
    }

    public void backup() {
        String file = SessionInfo.getContext().getDatabasePath(
                "myaccounts.db").toString();
        String outFileName = "";
        try {
            File f = new File(file);
            outFileName = getTodayDate() + "_auto_backup";
            try (FileInputStream is = new FileInputStream(f);
                 OutputStream output = new FileOutputStream(outFileName)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                output.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class UploadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String f = aurl[0];

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }


        @Override
        protected void onPostExecute(final String unused) {
            super.onPostExecute(unused);

        }

        @Override
        protected void onCancelled() {
        }


    }

    /**
     * Confirms real internet access. If a network is connected, it sends a GET to a public host
     * with a 3-second connect timeout and a 4-second read timeout, without following redirects,
     * and returns true only for HTTP 200. It performs network I/O, so Android forbids calling it
     * on the main thread.
     */
    public boolean isInternetAvailable() {
        if (networkConnectivity()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection)
                        (new URL("http://www.google.com")
                                .openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setRequestMethod("GET");
                urlc.setConnectTimeout(3000);
                urlc.setReadTimeout(4000);
                urlc.setInstanceFollowRedirects(false);
                urlc.connect();
                urlc.getResponseCode();
                // A redirect status such as 301 or 302 counts as no access, because redirects are
                // not followed.
                if (urlc.getResponseCode() == 200) {
                    return true;
                }
            } catch (IOException e) {
                return false;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True when Google Sign-In has a cached account for this app. It makes no network call and
     * does not check which scopes were granted.
     */
    protected boolean isUsersignInDrive(){
        GoogleSignIn.getLastSignedInAccount(context);
        Log.e("773926", "isUsersignInDrive" + new Date());
        return (GoogleSignIn.getLastSignedInAccount(context) != null);
    }

    /**
     * Puts the sync alarm on the one-minute retry schedule, starting one minute from now; it is
     * used on boot and after a failed sync.
     */
    private static void EnableAlarmForGoogleDrive_repeat(){
        Log.e("Drive-Log", "Drive Auto Back up Activity Called");
        Log.e("drive_log Alarm Rec", "start google drive alarm");
        Log.e("drive_log Alarm Rec", "repeat google drive alarm");
        setReminderDriveSyn_repeat(readDate(getTodayDateWithAddingMinutes(1)), Constants.ALARM_GOOGLE_DRIVE_SYN);
    }

    /**
     * Puts the sync alarm on the user's interval, with the first run that many minutes from now;
     * it is called after a successful sync. Example: with 15 minutes at 10:00:20, the next sync is
     * near 10:15:20 and then every 900000 ms.
     */
    private static void EnableAlarmForGoogleDrive_userSelcted(){
        Log.e("Drive-Log", "Drive Auto Back up Activity Called");
        Log.e("drive_log Alarm Rec", "start google drive alarm");
        Log.e("drive_log Alarm Rec", "repeat google drive alarm");
        SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(mContext);
        setReminderDriveSyn(readDate(getTodayDateWithAddingMinutes(SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(mContext))), Constants.ALARM_GOOGLE_DRIVE_SYN);
    }

}
