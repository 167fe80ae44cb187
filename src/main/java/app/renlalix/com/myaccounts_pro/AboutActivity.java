/*
 * Shows an about screen whose toolbar menu shares a download text, opens the app's store page, or
 * moves to ActivityAccountCtgry. Tapping order_txt ten times fetches the Firebase instance ID
 * token and hands it to a share chooser. The activity also holds helpers that schedule or cancel a
 * daily repeating auto-backup broadcast to AlarmReciever. The first fire time is today's date
 * joined with the saved alarm time, parsed to epoch milliseconds, and moved to tomorrow if that
 * moment has already passed.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Services.AlarmReciever;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AboutActivity extends AppCompatActivity {
    static final int REQ_CODE = 1;
    /**
     * Set only by getToken2's success callback and read in the AsyncTask's onPostExecute; it stays
     * null until a token arrives.
     */
    String device_token;
    TextView order_txt;
    Context context = this;
    /**
     * Counts taps on order_txt. The token is requested on exactly the tenth tap; later taps push
     * the count past 10, so they never trigger it again.
     */
    int count_fire_base = 0;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Rebuilds the scheduled broadcast's identity (AlarmReciever, the auto-backup action,
     * REQ_CODE_ALRM_AUTO_BACKUP) and cancels it. AlarmManager matches by component, action and
     * request code, not by extras, so this matches what setReminderAutoBackup2 registers.
     */
    private void CancelAlram()
    {
        Log.e("drive_log", "************************  CancelAlram() ************************");
        Log.e("getAction()", " CancelAlram()");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReciever.class);
        i.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        alarmManager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, i, PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Runs the same steps as CancelAlram against the same action and request code.
     */
    private void CancelAlram12()
    {
        Log.e("drive_log", "************************  CancelAlram() ************************");
        Log.e("getAction()", " CancelAlram()");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReciever.class);
        i.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        alarmManager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, i, PendingIntent.FLAG_CANCEL_CURRENT));
    }



    /**
     * Catches ActivityNotFoundException and returns false, so a caller can react when no installed
     * app handles the intent instead of crashing.
     */
    private boolean MyStartActivity(Intent aIntent)
    {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Calendar.DATE arithmetic rolls over month and year boundaries, so the last day of a month
     * plus 1 gives the first day of the next; a negative count moves back.
     */
    private static Date addDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * Cancels whatever alarm matches a PendingIntent built from an AlarmReciever intent with no
     * action and the auto-backup request code. The null check covers a missing alarm service.
     */
    private void cancelReminder22() {
        // Cancel the auto backup alarm
        Intent intent1 = new Intent(getApplicationContext(), AlarmReciever.class);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Constants.REQ_CODE_ALRM_AUTO_BACKUP, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent.getCreatorUid();
        if (manager != null) {
            manager.cancel(pendingIntent);
        }
    }

    /**
     * Registers a canceled listener that calls this method again, so each cancellation of the
     * instance-ID task issues a new request with a new listener.
     */
    private void cancel_getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCanceledListener(() -> cancel_getToken());
    }

    /**
     * Uses the default locale and time zone. The result is the date half of the timestamp that
     * readDate parses.
     */
    private String getTodayDate() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Gives tomorrow in the same yyyy-MM-dd form. It is used when today's alarm time is already
     * past.
     */
    private String getTodayDateAddOneDay() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        Date after = addDays(date, 1);
        after = addDays(date, 1);
        String new_date = sdf1.format(after);

        return new_date;
    }

    /**
     * The fetch is asynchronous and only a success listener is attached, so a failed fetch
     * produces no visible result. On success the token goes straight to the share chooser.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        shareApp(newToken);
                        Log.d("Firebase_token", "onNewToken(String s)  FirebaseMessagingService: " + newToken);
                    }
                });
    }

    /**
     * Same as getToken, but also stores the token in device_token before sharing it.
     */
    private void getToken2() {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        device_token = newToken;
                        shareApp(newToken);
                        Log.d("Firebase_token", "onNewToken(String s)  FirebaseMessagingService: " + newToken);
                    }
                });
    }


    /**
     * True when Google Sign-In has a cached account for this context.
     */
    private boolean isSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            String userEmail = account.getEmail();
        }
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /**
     * Opens the store listing with ACTION_VIEW. If MyStartActivity reports that no activity
     * handled it, a second start is attempted.
     */
    private void rateMyApp() {
        Intent aIntent = new Intent(Intent.ACTION_VIEW);
        aIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
        boolean marketFound = MyStartActivity(aIntent);
        if (!marketFound) {
            aIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
            MyStartActivity(aIntent);
        }
    }

    /**
     * The input must contain seconds in the form yyyy-MM-dd HH:mm:ss, parsed in the default time
     * zone. A string that fails to parse returns -1, which counts as past, so
     * setReminderAutoBackup2 moves to tomorrow.
     */
    private static long readDate(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date d = null;
        try {
            d = f.parse(date);
            long milliseconds = d.getTime();
            return milliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void setAutoBackupReminder() {
        // The saved alarm value must be in HH:mm:ss form for the joined string to parse.
        String alarm_date = getTodayDate() + " " + SharedPrefrenceManager.getUserAlarmDate(context);
        String alarm_time = SharedPrefrenceManager.getUserAlarmDate(context);
        long time = readDate(alarm_date);

        setReminderAutoBackup2(time, Constants.REQ_CODE_ALRM_AUTO_BACKUP);


    }

    private void setAutoBackupReminder11() {
        String alarm_date = getTodayDate() + " " + SharedPrefrenceManager.getUserAlarmDate(context);
        String alarm_time = SharedPrefrenceManager.getUserAlarmDate(context);
        long time = readDate(alarm_date);

        setReminderAutoBackup211(time, Constants.REQ_CODE_ALRM_AUTO_BACKUP);


    }

    /**
     * The intent carries account number 0 and the request code as extras next to the auto-backup
     * action.
     */
    private void setReminderAutoBackup2(long time, int requ_code) {
        //Set AlarmManager
        Intent intent1 = new Intent(AboutActivity.this, AlarmReciever.class);

        intent1.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        intent1.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        intent1.putExtra("req_code", requ_code);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // If today's alarm time has already passed, start from tomorrow
        if (time <= Calendar.getInstance().getTimeInMillis()) {
            String alarm_date = getTodayDateAddOneDay() + " " + SharedPrefrenceManager.getUserAlarmDate(context);
            time = readDate(alarm_date);
            Log.e("700990", "time <= curr_t");
        } else {
            Log.e("700990", "time > curr_t");
        }


        // An existing alarm with an equal PendingIntent is replaced, so rescheduling does not
        // stack alarms. FLAG_UPDATE_CURRENT refreshes the extras, and delivery within each day is
        // inexact and wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(context, requ_code, intent1, PendingIntent.FLAG_UPDATE_CURRENT));

    }

    /**
     * Same steps as setReminderAutoBackup2.
     */
    private void setReminderAutoBackup211(long time, int requ_code) {
        //Set AlarmManager
        Intent intent1 = new Intent(AboutActivity.this, AlarmReciever.class);

        intent1.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        intent1.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        intent1.putExtra("req_code", requ_code);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // If today's alarm time has already passed, start from tomorrow
        if (time <= Calendar.getInstance().getTimeInMillis()) {
            String alarm_date = getTodayDateAddOneDay() + " " + SharedPrefrenceManager.getUserAlarmDate(context);
            time = readDate(alarm_date);
            Log.e("700990", "time <= curr_t");
        } else {
            Log.e("700990", "time > curr_t");
        }


        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(context, requ_code, intent1, PendingIntent.FLAG_UPDATE_CURRENT));

    }

    private void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "You can download the app from the the following link for free:\n:https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro");
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
    }

    /**
     * Sends the given token as plain text under the send_to2 chooser title.
     */
    private void shareApp(String new_token) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, new_token);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to2)));
    }





    private void showToastMessage(String msg) {
        Toast.makeText(AboutActivity.this, msg
                , Toast.LENGTH_LONG).show();

    }

    /**
     * tasStatus is true from onPreExecute until onPostExecute. doInBackground only starts the
     * token request, which finishes on its own callback.
     */
    private class getFireBaseID_synTas extends AsyncTask<String, Integer, String> {
        public boolean tasStatus;
        @Override
        protected String doInBackground(String... Strings_url) {
            try {

                getToken();
                return "1";
            } catch (Exception e) {
                return "-1";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Shares device_token if it is set; otherwise it shows a fixed toast text.
            if(device_token != null) {
                shareApp(device_token);

            }else {
                showToastMessage("يرجى الاتصال بالانترنت");

            }

            cancel_getToken();
            tasStatus = false;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPostExecute): Started");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tasStatus = true;

            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPreExecute): Started");

            Log.d("please", "check internet status[Started]");

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

       order_txt = findViewById(R.id.order_txt);
        order_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                count_fire_base++;
                if(count_fire_base == 10) {
                    getToken();
                }
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    /**
     * Share and rate perform their action and then fall through to the super call. Home starts
     * ActivityAccountCtgry as a new activity rather than finishing this one, and returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.share_app) {
            shareApp();
        } else if (id == R.id.rate_app) {
            rateMyApp();
        } else if (item.getItemId() == android.R.id.home) {
            Intent intent1 = new Intent(AboutActivity.this, ActivityAccountCtgry.class);
            startActivity(intent1);
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }


}
