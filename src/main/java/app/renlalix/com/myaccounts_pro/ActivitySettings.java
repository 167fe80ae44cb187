/*
 * Backs the app's settings screen. onCreate copies stored preferences from SharedPrefrenceManager
 * into switches and labels, and only afterwards attaches the change listeners, which write each
 * toggle straight back to preferences. Turning on daily Drive backup or periodic Drive sync goes
 * through Google Sign-In: when no account is signed in, the sign-in activity is launched, and
 * onActivityResult, keyed by request code, finishes the job by saving flags and scheduling
 * repeating AlarmManager broadcasts to AlarmReciever; cancelling rebuilds a PendingIntent with the
 * same action and request code. The screen also runs the annual closing of accounts through
 * SQLdataHelper after copying the database file, and edits the debit phrase, the credit phrase and
 * the backup time in custom dialogs that share one dialog field.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Services.AlarmReciever;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ActivitySettings extends AppCompatActivity {
    /**
     * Request code for the password registration screen. onActivityResult tests it before its
     * switch statement and returns, so this result never reaches the Drive cases below it.
     */
    static final int REQ_CODE_LOGING_ACTVITY = 1122;
    /**
     * txtv_accnt_date belongs to the alarm-time dialog and is bound only inside showAlarmDialog,
     * so it stays null until that dialog has been opened at least once; showTimeDialog writes into
     * it and must only be reached from that dialog. txtv_accnt_date2 is the label on the main
     * layout that shows the saved backup time.
     */
    EditText txtv_accnt_date, txtv_accnt_date2;
    Button btn_time;

    /**
     * selected_time holds the last time picked in showTimeDialog as "HH:mm:00". It stays null
     * until a time is picked; the alarm dialog's save button stores the time its field shows.
     */
    String dt_str, selected_date_time = null, selected_time = null;

    /**
     * Assigned from SQLdataHelper.getInstance() inside the close-accounts click handler, and used
     * again by that handler's confirm button.
     */
    SQLdataHelper mysqlHelper;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * mHour and mMinute are refreshed from the current clock each time showTimeDialog opens, so
     * the picker starts at the present time rather than at the saved backup time.
     */
    private int mHour;
    private int mMinute;
    /**
     * Kept in "HH:mm:ss" form so it can be appended to a "yyyy-MM-dd" date and parsed by readDate
     * into a complete timestamp.
     */
    static final String DEFAULT_BACKUP_TIME = "00:30:00";
    Toolbar toolbar;
    /**
     * Cancelled, when present, at the start of each Drive sign-in case in onActivityResult.
     */
    ProgressDialog progress_drive;
    /**
     * Holds the CheckDriveConnectedTask started by checkDrive while Drive backup is enabled but no
     * account is signed in.
     */
    CheckDriveConnectedTask driveTaskPdfTask;
    /**
     * Request codes for the sign-in activity. The code alone tells onActivityResult which feature
     * to switch on when the result returns: 101 the daily Drive backup, 105 the periodic Drive
     * sync, and 1021 the daily backup again after the account has been changed.
     */
    protected static final int REQUEST_CODE_SIGN_IN = 101;
    protected static final int REQUEST_CODE_SIGN_IN_OPTION = 102;
    protected static final int REQUEST_CODE_SIGN_IN_syn = 105;
    protected static final int REQUEST_CODE_SIGN_OUT = 1021;
    /**
     * Field initialisers run once the object exists, so this holds the activity itself; every
     * preference call, dialog and PendingIntent in the class uses it.
     */
    Context context = this;
    /**
     * lnr_bk_d is the backup-time row, which hideAndShowDefaultTimeEditText2 shows only while the
     * Drive auto-backup switch is on. lnr_drive_acnt is the row that shows the connected Drive
     * account email.
     */
    LinearLayout lnr_bk_d, lnr_drive_acnt;
    Switch switch_auto_bk_drive, switch_auto_bk_drive_syn, switch_pass, switch_currency, switch_time,
            switch_main_act_info_header, switch_nofication_sound, switch_year_close;
    TextView txtv_email;
    EditText txtv_debit, txtv_credit;
    ImageButton btn_change_drive_accnt, btn_close_accounts, btn_syn_drive_imgbtn, btn_syn_drive_info;
    /**
     * Read from the launching intent in onCreate and handed back to ActivityAccountCtgry whenever
     * this screen closes through back or up.
     */
    int cat_no, cur_id;
    /**
     * Request codes that onRequestPermissionsResult compares against to decide which
     * storage-permission branch runs.
     */
    final int PERMISSION_ID_STORAGE = 2212;
    final int PERMISSION_ID_STORAGE_DATE = 2216;
    final int PERMISSION_ID_STORAGE_START_APP = 2214;
    final int PERMISSION_ID_STORAGE_USER = 3313;
    /**
     * isFirstLogin is refreshed from preferences each time the password switch turns on.
     * date_isSet becomes true when a time is picked and false when the picker is cancelled.
     */
    boolean isFirstLogin = false, date_isSet = false;
    boolean finished_first_task = false;
    /**
     * The one shared custom dialog. Every show method dismisses the current instance before
     * building a new one, so at most one is open at a time, and the inner button listeners reach
     * it through this field.
     */
    Dialog dialog;

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the category screen is started afterwards
        // with the same category and currency. The extra is put back under "cat_no_cat", which is
        // not the key onCreate reads.
        super.onBackPressed();

        Intent closeIntent = new Intent(context, ActivityAccountCtgry.class);
        closeIntent.putExtra("cat_no_cat", cat_no);
        closeIntent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
        startActivity(closeIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and every switch is set from preferences before any change listener is
        // attached further down. That order matters: if the listeners existed first, restoring a
        // checked switch would run its handler and start sign-in or scheduling each time the
        // screen opened.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With no extras at all, getExtras() returns null and getInt throws, so the catch falls
        // back to category 1 and currency 1. When extras exist but a key is missing, getInt
        // returns 0 instead and the catch never runs.
        try {
            Bundle b = getIntent().getExtras();
            cat_no = b.getInt("cat_no");
            cur_id = b.getInt("EXTRA_MESSAGE_CURRENCY_ID");
        } catch (Exception ex) {
            cat_no = 1;
            cur_id = 1;
        }

        btn_change_drive_accnt = findViewById(R.id.btn_change_drive_accnt);
        btn_syn_drive_imgbtn = findViewById(R.id.btn_syn_drive_imgbtn);
        btn_close_accounts = findViewById(R.id.btn_close_accounts);
        txtv_email = findViewById(R.id.txtv_email);
        lnr_bk_d = findViewById(R.id.lnr_bk_d);
        lnr_drive_acnt = findViewById(R.id.lnr_drive_acnt);
        switch_auto_bk_drive = findViewById(R.id.switch_auto_bk_drive);
        switch_auto_bk_drive_syn = findViewById(R.id.switch_auto_bk_drive_syn);
        switch_pass = findViewById(R.id.switch_pass);
        switch_currency = findViewById(R.id.switch_currency);
        switch_main_act_info_header = findViewById(R.id.switch_main_act_info_header);
        switch_nofication_sound = findViewById(R.id.switch_nofication_sound);
        switch_time = findViewById(R.id.switch_time);
        txtv_accnt_date2 = findViewById(R.id.txtv_accnt_date2);
        txtv_debit = findViewById(R.id.txtv_debit);
        txtv_credit = findViewById(R.id.txtv_credit);
        String curr_debit_phrase = SharedPrefrenceManager.getDebitPhrase(context);
        // The two labels show the stored phrases; tapping either one opens the edit dialog for
        // that phrase.
        txtv_debit.setText(SharedPrefrenceManager.getDebitPhrase(context));
        txtv_credit.setText(SharedPrefrenceManager.getCreditPhrase(context));
        txtv_debit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogEdit_Debit();
            }
        });
        txtv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogEdit_Credit();
            }
        });
        // An empty stored email hides the account row. checkDrive and isUsersignInDrive below may
        // show the row again and replace the email from the signed-in account.
        if (SharedPrefrenceManager.getDriveBackupEmail(context).length() <= 0) {
            lnr_drive_acnt.setVisibility(View.GONE);
        } else {
            txtv_email.setText(SharedPrefrenceManager.getDriveBackupEmail(context));
        }
        btn_syn_drive_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSynIntervalDialog_edit();
            }
        });
        // Changing the connected account first asks for confirmation; only the positive button
        // calls changeAccount, which revokes access and restarts sign-in.
        btn_change_drive_accnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySettings.this.context);
                // set title
                alertDialogBuilder.setTitle("تنبية");
                alertDialogBuilder.setMessage("هل ترغب بتغيير الحساب المتصل بجوجل درايف")
                        .setCancelable(false)
                        .setPositiveButton("إستمرار", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                changeAccount();
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
        // Restoring checked states here does not fire anything, because the change listeners are
        // attached later in this method.
        if (SharedPrefrenceManager.getUserPassSecurity(context)) {
            switch_pass.setChecked(true);
        } else {
            switch_pass.setChecked(false);
        }
        if (SharedPrefrenceManager.getCurrencySetting(context)) {
            switch_currency.setChecked(true);
        } else {
            switch_currency.setChecked(false);
        }
        if (SharedPrefrenceManager.getUserAutoBackup_drive(context)) {
            switch_auto_bk_drive.setChecked(true);
        } else {
            switch_auto_bk_drive.setChecked(false);
        }


        // The interval button is visible only while periodic sync is on, and the sync switch
        // listener keeps the two in step afterwards.
        if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(context)) {
            switch_auto_bk_drive_syn.setChecked(true);
            btn_syn_drive_imgbtn.setVisibility(View.VISIBLE);
        } else {
            switch_auto_bk_drive_syn.setChecked(false);
            btn_syn_drive_imgbtn.setVisibility(View.GONE);
        }

        // checkDrive acts only when Drive backup is stored as on, and then either refreshes the
        // account row or starts the task that asks the user to connect.
        checkDrive();

        // isUsersignInDrive also stores the current account email and shows the row when an
        // account exists. When none exists, the row is hidden here and the backup-time section is
        // re-evaluated, which also cancels the daily alarm whenever the auto-backup switch is off.
        if (!isUsersignInDrive()) {
            lnr_drive_acnt.setVisibility(View.GONE);
            hideAndShowDefaultTimeEditText2();
        }


        if (SharedPrefrenceManager.getMainActivityHader(context)) {
            switch_main_act_info_header.setChecked(true);
        } else {
            switch_main_act_info_header.setChecked(false);
        }

        if (SharedPrefrenceManager.getNotificationSound(context)) {
            switch_nofication_sound.setChecked(true);
        } else {
            switch_nofication_sound.setChecked(false);
        }


        if (SharedPrefrenceManager.getTimeOption(context)) {
            switch_time.setChecked(true);
        } else {
            switch_time.setChecked(false);
        }


        // Shows the stored backup time, such as the default "00:30:00". Tapping it opens
        // showAlarmDialog to pick a new one.
        txtv_accnt_date2.setText(SharedPrefrenceManager.getUserAlarmDate(context));
        txtv_accnt_date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySettings.this.showAlarmDialog();
            }
        });


        btn_close_accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cutoff is always 1 January of the current year: in year Y, full_date is
                // "Y-01-01", and everything before it is folded into opening balances.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                String full_date = String.valueOf(year) + "-01-01";
                mysqlHelper = SQLdataHelper.getInstance();

                // Returns per-account totals for entries dated before the cutoff. A null or empty
                // list means there is nothing to close, so the else branch only shows a toast.
                ArrayList<AccountItem> a_accounts = mysqlHelper.getTotalAccountsForClosing(full_date);
                if (a_accounts != null && a_accounts.size() > 0) {
                    String msg = "All data will be deleted and re calculated before the date" + "\n" + full_date;
                    msg += "\n";
                    msg += "and an opening balance will be created\nwith date  " + full_date + " Do you want to continue?";

                    // Copied into a final local so the anonymous confirm listener can capture it.
                    final ArrayList<AccountItem> accounts = a_accounts;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ActivitySettings.this.context);
                    dialog.setTitle(getString(R.string.attention_str));
                    dialog.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes_str), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface subdialog, int id) {
                                    if (accounts != null && accounts.size() > 0) {
                                        // A copy of the database file is written before any rows
                                        // are deleted. When the copy was not written, the closing
                                        // stops here and no rows are deleted.
                                        if (!doBackUp_forClosingAccounts()) {
                                            showToastMessage("The backup copy could not be written, the annual closing was not done");
                                            subdialog.cancel();
                                            return;
                                        }
                                        // Old rows go first, then each account gets fresh entries
                                        // dated at the cutoff. Credit and debit are added as
                                        // separate calls, and only when nonzero: an account with
                                        // credit 500 and debit 0 gets a single entry of 500, and
                                        // one with both sides nonzero gets two entries.
                                        mysqlHelper.deleteLastYearData(full_date);
                                        for (AccountItem aitem : accounts
                                        ) {
                                            Log.e("update_2019", aitem.getCurrency_id() +
                                                    "*" + aitem.getAccount_no()
                                                    + "**" + aitem.getCredit() + "*" + aitem.getDebit()
                                            );
                                            // The helper receives the whole item together with the
                                            // amount; how it records the side of each entry is
                                            // decided inside addTransAfterClosing.
                                            if (aitem.getCredit() != 0) {
                                                mysqlHelper.addTransAfterClosing(aitem, full_date, aitem.getCredit());
                                            }
                                            if (aitem.getDebit() != 0) {
                                                mysqlHelper.addTransAfterClosing(aitem, full_date, aitem.getDebit());
                                            }
                                        }
                                        showToastMessage(getString(R.string.annual_clos_done));
                                    } else {
                                        showToastMessage(getString(R.string.no_data_befor_this_year));
                                    }
                                    subdialog.cancel();
                                }
                            }).setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface subdialog, int id) {
                            subdialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = dialog.create();

                    // show it
                    alertDialog.show();

                } else {
                    showToastMessage(getString(R.string.no_data_befor_this_year));
                }
            }
        });
        // This listener also runs when code calls setChecked, so every failure path below that
        // unchecks the switch lands in the else branch. That branch stores false and, through
        // hideAndShowDefaultTimeEditText2, hides the time row and cancels the daily alarm.
        switch_auto_bk_drive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switch_auto_bk_drive.isChecked()) {
                    getTodayDate();
                    // Turning the switch on saves and schedules at once when an account is signed
                    // in; otherwise it launches sign-in and leaves the rest to onActivityResult.
                    signIn_forDriveenableOption();
                } else {
                    SharedPrefrenceManager.setUserAutoBackup_drive(context, false);
                    hideAndShowDefaultTimeEditText2();
                }

            }
        });
        // A stored interval of 0 means the user has never picked one, so the instruction dialog
        // runs first and leads into the interval picker; otherwise sign-in and scheduling start
        // straight away.
        switch_auto_bk_drive_syn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switch_auto_bk_drive_syn.isChecked()) {
                    getTodayDate();
                    if (SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(context) == 0) {
                        showSynInstructionDialog();
                    } else {
                        signIn_forDriveenableOption_syn();
                    }

                } else {
                    // Turning sync off stores false, cancels the repeating sync alarm and hides
                    // the interval button, in that order.
                    SharedPrefrenceManager.setUserAutoBackup_drive_syn(context, false);
                    CancelAlramDriveSyn();
                    btn_syn_drive_imgbtn.setVisibility(View.GONE);
                }

            }
        });

        switch_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When isFirstLogin reads false, the registration screen is opened and the method
                // returns without saving anything. The flag is saved in onActivityResult only if
                // that screen returns RESULT_OK; otherwise the switch is turned back off there.
                if (switch_pass.isChecked()) {
                    isFirstLogin = SharedPrefrenceManager.isFirstLogin(context);
                    if (!isFirstLogin) {
                        Intent intent = new Intent(context, ActitvityPassRegister.class);
                        startActivityForResult(intent, REQ_CODE_LOGING_ACTVITY); //recieved RESULT_OK in onActivityResult if login success
                        return;
                    }
                    SharedPrefrenceManager.setUserPassSecurity(context, true);
                } else {
                    SharedPrefrenceManager.setUserPassSecurity(context, false);
                }
            }
        });

        // These four switches only mirror their checked state into one preference each, with no
        // other side effects.
        switch_currency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean curr_setting = false;
                if (switch_currency.isChecked()) {
                    curr_setting = true;
                } else {
                    curr_setting = false;

                }
                SharedPrefrenceManager.setCurrencySetting(context, curr_setting);
            }
        });
        switch_main_act_info_header.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean curr_setting = false;
                if (switch_main_act_info_header.isChecked()) {
                    curr_setting = true;
                } else {
                    curr_setting = false;
                }
                SharedPrefrenceManager.setMainActivityHader(context, curr_setting);
            }
        });
        switch_nofication_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean nof_sound_set = false;
                if (switch_nofication_sound.isChecked()) {
                    nof_sound_set = true;
                } else {
                    nof_sound_set = false;

                }
                SharedPrefrenceManager.setNotificationSound(context, nof_sound_set);
            }
        });

        switch_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean time_setting = false;
                if (switch_time.isChecked()) {
                    time_setting = true;
                } else {
                    time_setting = false;

                }
                SharedPrefrenceManager.setTimeOption(context, time_setting);
            }
        });

        // Sets the time row visibility from the restored switch. When auto-backup is off, this
        // also cancels any pending daily backup alarm every time the screen opens.
        hideAndShowDefaultTimeEditText2();
    }

    /**
     * Used both to refresh the UI and to tear down the daily backup alarm: whenever the
     * auto-backup switch is unchecked, the row is hidden and CancelAlram runs. Callers that only
     * want to refresh the row still trigger the cancel in that state.
     */
    private void hideAndShowDefaultTimeEditText2() {
        if (switch_auto_bk_drive.isChecked()) {
            lnr_bk_d.setVisibility(View.VISIBLE);
        } else {
            lnr_bk_d.setVisibility(View.GONE);
            CancelAlram();
        }
    }

    private String getTodayDate() {
        // Formats with the device's default locale. The result is the date half of the strings
        // that readDate later parses.
        SimpleDateFormat f_date = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        return f_date.format(today);
    }

    /**
     * Gives tomorrow's date in the same format. setReminderAutoBackup_new uses it to push a backup
     * time that has already passed today to the next day.
     */
    private String getTodayDateAddOneDay() {
        SimpleDateFormat f_date = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        Date tomorrow = addDays(today, 1);
        tomorrow = addDays(today, 1);
        return f_date.format(tomorrow);
    }

    /**
     * Returns the current time shifted by the given minutes as "yyyy-MM-dd HH:mm:ss". With -1, as
     * EnableAlarmForGoogleDrive passes, a clock reading of 10:15:30 gives 10:14:30 the same day;
     * addMinutes carries the change across midnight.
     */
    private String getTodayDateWithAddingMinutes(int minutes) {
        SimpleDateFormat f_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        f_date.setLenient(false);
        Date today = new Date();
        Date today_with_mins = addMinutes(today, minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(today_with_mins);
    }

    private boolean checkFromToDates(String from_date, String to_date) {
        SimpleDateFormat f_date = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d_from = f_date.parse(from_date);
            Date d_to = f_date.parse(to_date);
            if (d_from.after(d_to)) {
                return false;
            }
            if (d_to.before(d_from)) {
                return false;
            }
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }

    // parses "yyyy-MM-dd HH:mm:ss" into epoch millis, -1 if the text can't be parsed
    private long readDate(String date) {
        // Without a zone on the formatter, the text is read in the device's default time zone, so
        // the millis match the wall-clock time the user picked.
        SimpleDateFormat f_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date dt = f_date.parse(date);
            return dt.getTime();

        } catch (ParseException ex) {
            ex.printStackTrace();
            return -1;
        }

    }

    /**
     * Schedules the daily backup broadcast. The PendingIntent is identified by its action plus
     * request code, and CancelAlram rebuilds exactly that pair to cancel it. Scheduling again with
     * the same pair replaces the earlier alarm rather than adding a second one.
     */
    private void setReminderAutoBackup_new(long time, int request_code) {
        Intent alarmIntent = new Intent(this, AlarmReciever.class);
        alarmIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        alarmIntent.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        alarmIntent.putExtra("req_code", request_code);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntent;
        // From Android 12 (API 31) every PendingIntent must state its mutability, so
        // FLAG_IMMUTABLE is added on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this.context, request_code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this.context, request_code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // A time that is already past today is moved to the same clock time tomorrow. Example: it
        // is 09:00 and the stored time is "00:30:00", so today's 00:30 has passed and the first
        // trigger becomes tomorrow at 00:30. A -1 from a failed parse also falls into this branch.
        long curr_min = Calendar.getInstance().getTimeInMillis();
        if (time <= curr_min) {
            String date_next = getTodayDateAddOneDay();
            date_next += " " + SharedPrefrenceManager.getUserAlarmDate(this.context);
            time = this.readDate(date_next);
            Log.e("700990", "time <= curr_t");
        } else {
            Log.e("700990", "time > curr_t");
        }

        // An inexact repeating alarm lets the system batch and shift delivery, so a backup runs
        // close to, but not exactly at, the chosen time each day.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    /**
     * Joins today's date with the stored time, refreshes the label on the main screen and
     * schedules the daily alarm under REQ_CODE_ALRM_AUTO_BACKUP. Every path that enables or
     * changes the daily backup goes through here.
     */
    private void setAutoBackupAlarmTime_new2() {
        String date = getTodayDate();
        date += " " + SharedPrefrenceManager.getUserAlarmDate(context);
        String t = SharedPrefrenceManager.getUserAlarmDate(context);
        txtv_accnt_date2.setText(t);
        long timeInmilles = readDate(date);
        setReminderAutoBackup_new(timeInmilles, Constants.REQ_CODE_ALRM_AUTO_BACKUP);
        return;
    }

    /**
     * Schedules the sync broadcast under DRIVE_SYN_INTENT_ACTION. The first trigger is taken from
     * the current clock and it repeats every stored interval in minutes. Example: a stored 15
     * gives 15 * 60 * 1000 = 900000 ms; the largest choice, 60, gives 3600000, which still fits in
     * an int.
     */
    private void setReminderDriveSyn(long time, int request_code) {
        Intent alarmIntent = new Intent(this, AlarmReciever.class);
        alarmIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        alarmIntent.setAction(Constants.DRIVE_SYN_INTENT_ACTION);
        alarmIntent.putExtra("req_code", request_code);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int val = SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(this.context);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this.context, request_code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Both branches schedule in the same way; only the PendingIntent flags differ, for the
            // API 31 mutability rule.
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(this.context) * 60 * 1000, pendingIntent);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this.context, request_code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(this.context) * 60 * 1000, pendingIntent);
        }
        return;
    }

    private void setReminderAutoBackup_new_org(long time, int request_code) {
        Intent alarmIntent = new Intent(this, AlarmReciever.class);
        alarmIntent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        alarmIntent.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        alarmIntent.putExtra("req_code", request_code);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this.context, request_code, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this.context, request_code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        long curr_min = Calendar.getInstance().getTimeInMillis();
        if (time <= curr_min) {
            String date_next = getTodayDateAddOneDay();
            date_next += " " + SharedPrefrenceManager.getUserAlarmDate(this.context);
            time = this.readDate(date_next);
            Log.e("700990", "time <= curr_t");
        } else {
            Log.e("700990", "time > curr_t");
        }
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);

        return;
    }

    /**
     * Clears the SessionInfo sync flag, then cancels the alarm by rebuilding a PendingIntent whose
     * action matches the one setReminderDriveSyn used and whose request code matches the one
     * EnableAlarmForGoogleDrive passes. AlarmManager cancels any alarm whose intent matches on
     * action and target, and FLAG_CANCEL_CURRENT also drops the stale PendingIntent.
     */
    private void CancelAlramDriveSyn() {
        SessionInfo.setSyn_process(false);
        Log.e("drive_log", "************************  CancelAlramDrive() ************************");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent srvIntent = new Intent(context, AlarmReciever.class);
        // must match the intent scheduled in setReminderDriveSyn
        srvIntent.setAction(Constants.DRIVE_SYN_INTENT_ACTION);
        PendingIntent pi = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(this.context.getApplicationContext(), Constants.ALARM_GOOGLE_DRIVE_SYN, srvIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else pi = PendingIntent.getBroadcast(this.context.getApplicationContext(), Constants.ALARM_GOOGLE_DRIVE_SYN, srvIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pi);
    }

    /**
     * The counterpart of setReminderAutoBackup_new: it rebuilds the same action and the
     * REQ_CODE_ALRM_AUTO_BACKUP request code so that the cancel matches the scheduled daily alarm.
     */
    private void CancelAlram() {
        Log.e("drive_log", "************************  CancelAlram() ************************");
        Log.e("getAction()", " CancelAlram()");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReciever.class);
        alarmIntent.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        PendingIntent pi = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(this.context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else
            pi = PendingIntent.getBroadcast(this.context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pi);
    }

    private void disableBootReceiver() {
        ComponentName receiver = new ComponentName(context, AlarmReciever.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void enableBootReceiver() {
        ComponentName receiver = new ComponentName(context, AlarmReciever.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void showSynInstructionDialog() {
        AlertDialog.Builder adb;
        String[] items = getResources().getStringArray(R.array.dialog_single_choice_array);

        // Build the dialog and set up the button click handlers
        adb = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick a
        // button. Continue opens the interval picker; cancel unchecks the sync switch, whose
        // listener stores false and cancels the sync alarm.
        adb.setCancelable(false)
                .setTitle(R.string.drive_auto_sync)
                .setIcon(R.drawable.google_drive)
                .setMessage(R.string.syn_dilog_msg)
                .setPositiveButton(R.string.continue_str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showSynIntervalDialog();
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch_auto_bk_drive_syn.setChecked(false);
                        btn_syn_drive_imgbtn.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                })
                .show();

    }

    private void showSynInstructionDialog_info() {
        AlertDialog.Builder adb;
        String[] items = getResources().getStringArray(R.array.dialog_single_choice_array);

        // Build the dialog and set up the button click handlers
        adb = new AlertDialog.Builder(this);
        adb.setTitle("مزامنة البيانات على جوجل درايق")
                .setIcon(R.drawable.google_drive)
                .setMessage(R.string.syn_dilog_msg)
                .setPositiveButton("إخفاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .show();

    }

    /**
     * The picker starts on index 0, so saving without tapping any item stores 5 minutes.
     * userSelected is a one-element array so that the anonymous listeners can update it.
     */
    private void showSynIntervalDialog() {
        String[] items = getResources().getStringArray(R.array.dialog_single_choice_array);
        final int[] userSelected = {0};
        // Build the dialog and set up the button click handlers
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("مزامنة البيانات على جوجل درايق")
                .setIcon(R.drawable.google_drive)
                .setCancelable(false)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userSelected[0] = which;
                    }

                })
                .setPositiveButton("حفظ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        int processingVal = userSelected[0];
                        // Maps list position to minutes: 0 to 5, 1 to 10, 2 to 15, 3 to 30, 4 to
                        // 60. dialog_single_choice_array must list its choices in this order. Any
                        // other index stores nothing and keeps the previous interval.
                        switch (userSelected[0]) {
                            case 0:
                                processingVal = 5;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 5);
                                break;
                            case 1:
                                processingVal = 10;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 10);
                                break;
                            case 2:
                                processingVal = 15;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 15);
                                break;
                            case 3:
                                processingVal = 30;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 30);
                                break;
                            case 4:
                                processingVal = 60;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 60);
                                break;
                        }
                        // After the interval is saved, sign-in or scheduling runs, so the new
                        // interval takes effect at once; rescheduling under the same request code
                        // replaces the earlier sync alarm.
                        signIn_forDriveenableOption_syn();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Backing out of the first interval choice turns sync off through the
                        // switch listener.
                        switch_auto_bk_drive_syn.setChecked(false);
                        btn_syn_drive_imgbtn.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                })
                .show();

    }

    private void showSynIntervalDialog_edit() {
        String[] items = getResources().getStringArray(R.array.dialog_single_choice_array);
        int item_sel_ndx = 0;
        try {
            // Converts the stored minutes back into a list position so that the current interval
            // is shown as selected. A value outside the five choices leaves position 0.
            switch (SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(context)) {
                case 5:
                    item_sel_ndx = 0;
                    break;
                case 10:
                    item_sel_ndx = 1;
                    break;
                case 15:
                    item_sel_ndx = 2;
                    break;
                case 30:
                    item_sel_ndx = 3;
                    break;
                case 60:
                    item_sel_ndx = 4;
                    break;
            }

        } catch (Exception ex) {
            item_sel_ndx = 0;
        }
        final int[] userSelected = {item_sel_ndx};
        // Build the dialog and set up the button click handlers
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("تغييير وقت المزامنة على جوجل درايق")
                .setIcon(R.drawable.google_drive)
                .setCancelable(false)
                .setSingleChoiceItems(items, item_sel_ndx, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userSelected[0] = which;
                    }

                })
                .setPositiveButton("حفظ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        int processingVal = userSelected[0];
                        switch (userSelected[0]) {
                            case 0:
                                processingVal = 5;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 5);
                                break;
                            case 1:
                                processingVal = 10;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 10);
                                break;
                            case 2:
                                processingVal = 15;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 15);
                                break;
                            case 3:
                                processingVal = 30;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 30);
                                break;
                            case 4:
                                processingVal = 60;
                                SharedPrefrenceManager.setUserAutoBackup_drive_syn_min_intrval(context, 60);
                                break;
                        }
                        // Saving reschedules the sync alarm, which replaces the one already
                        // running with the new period.
                        signIn_forDriveenableOption_syn();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelling an edit leaves both the stored interval and the running alarm
                        // unchanged.
                        dialog.cancel();
                    }
                })
                .show();

    }


    private void changeAccount() {
        // Runs only when an account is signed in. The listener uses onComplete rather than
        // onSuccess, so the stored email is cleared and a fresh sign-in under
        // REQUEST_CODE_SIGN_OUT starts whether or not the revoke succeeded.
        if (isUsersignInDrive()) {
            if (GoogleSignIn.getLastSignedInAccount(getApplicationContext()) != null) {
                GoogleSignInOptions gso2 = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();

                GoogleSignInClient gsic = GoogleSignIn.getClient(this, gso2);
                gsic.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        showToastMessage(getString(R.string.account_drive_canceled));
                        SharedPrefrenceManager.setDriveBackupEmail(context, "");
                        lnr_drive_acnt.setVisibility(View.GONE);
                        hideAndShowDefaultTimeEditText2();
                        requestSignIn_change_acc();
                    }
                });
            }
        }
    }

    private void checkDrive() {

        // Does nothing unless Drive backup is stored as on. With no signed-in account, the email
        // is cleared and the row hidden, and the task then shows the connect prompt from the UI
        // thread.
        if (SharedPrefrenceManager.getUserAutoBackup_drive(context)) {
            if (isUsersignInDrive()) {
                hideAndShowDefaultTimeEditText2();
            } else {
                SharedPrefrenceManager.setDriveBackupEmail(context, "");
                lnr_drive_acnt.setVisibility(View.GONE);
                driveTaskPdfTask = new CheckDriveConnectedTask();
                driveTaskPdfTask.execute("start");
            }
        }
    }

    private boolean checkInternetConnection() {
        return false;
    }

    private class CheckDriveConnectedTask extends AsyncTask<String, Integer, String> {
        File fl;
        boolean isSigned = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... filepaths) {
            // isSigned is written here and read in onPostExecute, which AsyncTask always runs
            // after doInBackground, on the UI thread.
            isSigned = isUsersignInDrive();
            finished_first_task = false;
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            // The connect prompt appears only when no account was found.
            if (!isSigned) {
                showDialogAlert_Drive();
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

    protected boolean isUsersignInDrive() {
        // Queries the last signed-in Google account and has side effects as well as a result: when
        // an account exists it stores its email, shows the account row and re-evaluates the
        // backup-time section; otherwise it clears the stored email. Each call therefore also
        // cancels the daily alarm if the auto-backup switch is unchecked. Whether the Drive scope
        // was granted is not checked.
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (signInAccount != null) {
            String email = signInAccount.getEmail();

            SharedPrefrenceManager.setDriveBackupEmail(context, email);
            lnr_drive_acnt.setVisibility(View.VISIBLE);
            txtv_email.setText(SharedPrefrenceManager.getDriveBackupEmail(context));
            hideAndShowDefaultTimeEditText2();
        } else {
            SharedPrefrenceManager.setDriveBackupEmail(context, "");
        }
        // The result comes from a second lookup of the last signed-in account; a non-null account
        // means signed in.
        GoogleSignInAccount signInAccount2 = GoogleSignIn.getLastSignedInAccount(context);
        if (signInAccount2 != null) {
            return true;
        } else {
            return false;

        }


    }

    private void initializeDriveClient(GoogleSignInAccount signInAccount) {
        String email = signInAccount.getEmail();
        SharedPrefrenceManager.setDriveBackupEmail(context, email);
        lnr_drive_acnt.setVisibility(View.VISIBLE);
        txtv_email.setText(SharedPrefrenceManager.getDriveBackupEmail(context));
        hideAndShowDefaultTimeEditText2();
    }

    private boolean isUserDriveSigned() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        return prefs.getBoolean("drive_signed", false);
    }

    void setUserDriveSigned(boolean signed) {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putBoolean("drive_signed", signed);
        editor.apply();
    }


    private class CloseAccountsTask extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... filepaths) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

        }

        @Override
        protected void onCancelled() {

        }
    }


    private void showTimeDialog() {
        // Opens a 24-hour picker that starts at the current time.
        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hours and minutes are zero-padded and the seconds fixed at "00": picking 7:05
                // gives "07:05:00", the same format as DEFAULT_BACKUP_TIME, so the value later
                // parses in readDate.
                txtv_accnt_date.setText(getNumberWith0Prefixed(hourOfDay) + ":" + getNumberWith0Prefixed(minute) + ":00");
                selected_date_time = getTodayDate() + " " + getNumberWith0Prefixed(hourOfDay) + ":" + getNumberWith0Prefixed(minute) + ":00";
                selected_time = getNumberWith0Prefixed(hourOfDay) + ":" + getNumberWith0Prefixed(minute) + ":00";
                date_isSet = true;
                txtv_accnt_date.setError(null);

            }
        }, mHour, mMinute, true);

        // Cancelling the picker only clears date_isSet; the field keeps the time it showed, and
        // the alarm dialog's save button stores that.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(context, R.string.cancel_alarm, Toast.LENGTH_LONG).show();
                date_isSet = false;
                dialog.cancel();
            }

        });
        timePickerDialog.show();
    }


    private static Date addMinutes(Date date, int minutesAmount) {
        // Calendar carries overflow into hours and days: subtracting 1 minute from 00:00 gives
        // 23:59 on the previous day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutesAmount);
        return calendar.getTime();
    }

    private static Date addDays(Date date, int days) {
        // Calendar handles month and year ends, so adding one day to the last day of a month gives
        // the first day of the next.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    private String getNumberWith0Prefixed(int number) {
        // Pads only 0 to 9 to two digits, so 5 becomes "05" and 12 stays "12"; negative numbers
        // come back unchanged.
        if (number >= 0 & number <= 9)
            return "0" + String.valueOf(number);
        else return String.valueOf(number);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    public boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();

        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }
        return false;
    }

    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                haveConnectedWifi = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    private boolean isConnected() {
        try {
            URL url = new URL("http://www.google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                urlc.disconnect();
                return true;
            }
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isConnected2() {
        HttpURLConnection urlc = null;
        try {
            urlc = (HttpURLConnection) new URL("http://www.host.example/index.asp?data=99").openConnection();
            if (urlc != null) {
                urlc.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }


    private boolean internetConnectionAvailable(int timeOut) {
        InetAddress inetAddress = null;
        try {
            Future<InetAddress> future = Executors.newSingleThreadExecutor().submit(new Callable<InetAddress>() {
                @Override
                public InetAddress call() {
                    try {
                        return InetAddress.getByName("google.com");
                    } catch (UnknownHostException e) {
                        return null;
                    }
                }
            });
            inetAddress = future.get(timeOut, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return inetAddress != null && !inetAddress.equals("");
    }

    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }

    }

    private class isConnectedTask extends AsyncTask<String, Integer, String> {
        File fl;
        boolean isConnected = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... filepaths) {

            try {

                InetAddress ipAddr = InetAddress.getByName("www.google.com");
                isConnected = !ipAddr.equals("");
                Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 google.com");
                isConnected = (p1.waitFor() == 0);
            } catch (Exception ex) {
                isConnected = false;
            }
            return "erro";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (isConnected) {
                showToastMessage("Connected ");
            } else {
                showToastMessage("Not Connected ");
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

    private class isConnectedTask_old extends AsyncTask<String, Integer, String> {
        File fl;
        boolean isConnected = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... filepaths) {
            URL url;
            try {
                url = new URL("http://www.google.com");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setAllowUserInteraction(false);
                con.setDoInput(true);
                con.setDoOutput(false);
                con.setIfModifiedSince(0);
                con.setUseCaches(true);
                int statusCode = con.getResponseCode();
                String title = con.getHeaderField("title");
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Log.v("CatalogClient", readStream(con.getInputStream()));
                    con.disconnect();
                    isConnected = true;
                    return "ok";
                } else {
                    isConnected = false;
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isConnected = false;
            return "erro";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (isConnected) {
                showToastMessage("Connected ");
            } else {
                showToastMessage("Not Connected ");
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

    private String readStream(InputStream is) {
        StringBuffer sb = null;
        BufferedReader br = null;

        try {
            sb = new StringBuffer();
            String line;

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }

    protected void getLastSignInAccount() {
    }

    protected void DriveSignInOut() {
    }

    protected void signIn() {
        requestSignIn(REQUEST_CODE_SIGN_IN_OPTION);
    }

    private void requestSignIn() {
        requestSignIn(REQUEST_CODE_SIGN_IN);
    }

    /**
     * Asks for email and the DRIVE_FILE scope. The sign-in requests differ only in the request
     * code, which decides what onActivityResult enables afterwards.
     */
    private void requestSignIn(int requestCode) {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new com.google.android.gms.common.api.Scope(DriveScopes.DRIVE_FILE))
                .build();

        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), requestCode);
    }

    private void requestSignIn_change_acc() {
        requestSignIn(REQUEST_CODE_SIGN_OUT);
    }

    private void requestSignIn_syn() {
        requestSignIn(REQUEST_CODE_SIGN_IN_syn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow repeats what onBackPressed does: it reopens the category screen with the
        // same category and currency, then finishes this one.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                Intent closeIntent = new Intent(context, ActivityAccountCtgry.class);
                closeIntent.putExtra("cat_no_cat", cat_no);
                closeIntent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
                startActivity(closeIntent);
                finish();
                return true;
            case R.id.rate_app:
                rateMyApp();
                return true;
            case R.id.about_app:
                startActivity(new Intent(context, AboutActivity.class));
                return true;
            case R.id.share_app:
                shareApp();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void rateMyApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
        // MyStartActivity returns false instead of throwing when no app can handle the intent, so
        // a missing store or browser does not crash the screen.
        if (!MyStartActivity(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
            MyStartActivity(intent);
        }
    }

    private void shareApp() {
        // Sends plain text through the system chooser, so the user picks the target app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                Constants.APP_SHARE_TITLE + ":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    private void handleSignInResult(Intent result) {
        // Reads the account carried in the sign-in result intent. On success it stores the email
        // and shows the account row. On failure it only shows a toast; the flags and alarms the
        // caller saved before calling this stay as they are.
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleSignInAccount -> {
                    SharedPrefrenceManager.setDriveBackupEmail(context, googleSignInAccount.getEmail());
                    txtv_email.setText(SharedPrefrenceManager.getDriveBackupEmail(context));
                    lnr_drive_acnt.setVisibility(View.VISIBLE);

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleSignInAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName(Constants.APP_FOLDER)
                                    .build();

                })
                .addOnFailureListener(exception -> {
                    showToastMessage(getString(R.string.check_internet_conn));
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // The password registration result is handled apart from the Drive cases and returns
        // early. Unchecking the switch on failure runs its listener, which stores the password
        // option as off.
        if (requestCode == REQ_CODE_LOGING_ACTVITY) {
            if (resultCode != RESULT_OK) {
                showToastMessage(getString(R.string.password_disabled));
                switch_pass.setChecked(false);
            } else {
                showToastMessage(getString(R.string.password_enabled));
                SharedPrefrenceManager.setUserPassSecurity(context, true);
            }
            return;
        }

        switch (requestCode) {
            case 1500:
                if (resultCode == RESULT_OK) {

                    txtv_email.setText(SharedPrefrenceManager.getDriveBackupEmail(context));
                    showToastMessage(getString(R.string.account_has_drive_been_updated));
                } else {
                    showToastMessage(getString(R.string.check_internet_conn));
                }
                break;

            case REQUEST_CODE_SIGN_IN:
                if (progress_drive != null) {
                    progress_drive.cancel();
                }
                // Success needs both RESULT_OK and result data. The flag is saved and the alarm
                // scheduled before handleSignInResult reads the account from the intent.
                if (resultCode == RESULT_OK && resultData != null) {
                    hideAndShowDefaultTimeEditText2();
                    SharedPrefrenceManager.setUserAutoBackup_drive(context, true);

                    setAutoBackupAlarmTime_new2();
                    showToastMessage(getString(R.string.auto_drive_bup_enabled));
                    handleSignInResult(resultData);

                } else {
                    // On failure the stored email is cleared and the switch unchecked; the switch
                    // listener then stores false and cancels the daily alarm.
                    showToastMessage(getString(R.string.check_internet_conn));
                    SharedPrefrenceManager.setDriveBackupEmail(context, "");
                    lnr_drive_acnt.setVisibility(View.GONE);
                    hideAndShowDefaultTimeEditText2();
                    switch_auto_bk_drive.setChecked(false);
                }
                break;
            case REQUEST_CODE_SIGN_IN_OPTION:
                if (progress_drive != null) {
                    progress_drive.cancel();
                }

                if (resultCode == RESULT_OK) {
                    // Here the account is read back through isUsersignInDrive rather than from the
                    // result intent, which also refreshes the stored email and the account row.
                    isUsersignInDrive();
                    SharedPrefrenceManager.setUserAutoBackup_drive(context, true);
                    showToastMessage(getString(R.string.auto_drive_bup_enabled));
                    setAutoBackupAlarmTime_new2();
                    hideAndShowDefaultTimeEditText2();
                } else {
                    showToastMessage(getString(R.string.check_internet_conn));
                    SharedPrefrenceManager.setUserAutoBackup_drive(context, false);
                    SharedPrefrenceManager.setDriveBackupEmail(context, "");
                    lnr_drive_acnt.setVisibility(View.GONE);
                    hideAndShowDefaultTimeEditText2();
                    switch_auto_bk_drive.setChecked(false);
                }
                break;
            case REQUEST_CODE_SIGN_IN_syn:
                if (progress_drive != null) {
                    progress_drive.cancel();
                }
                if (resultCode == RESULT_OK && resultData != null) {
                    hideAndShowDefaultTimeEditText2();
                    // signIn_forDriveenableOption_syn already stored the sync flag as true before
                    // launching sign-in, and this saves it again on success. On failure,
                    // unchecking the sync switch lets its listener store false and cancel the sync
                    // alarm.
                    SharedPrefrenceManager.setUserAutoBackup_drive_syn(context, true);
                    btn_syn_drive_imgbtn.setVisibility(View.VISIBLE);

                    EnableAlarmForGoogleDrive();
                    showToastMessage(getString(R.string.drive_auto_sync_enabled));
                    handleSignInResult(resultData);
                } else {
                    showToastMessage(getString(R.string.check_internet_conn));
                    SharedPrefrenceManager.setDriveBackupEmail(context, "");
                    btn_syn_drive_imgbtn.setVisibility(View.GONE);
                    switch_auto_bk_drive_syn.setChecked(false);
                }
                break;
            case REQUEST_CODE_SIGN_OUT:


                // Reached after changeAccount revoked the old account. Success turns the daily
                // backup back on for the new account and reschedules it.
                if (resultCode == RESULT_OK && resultData != null) {
                    hideAndShowDefaultTimeEditText2();
                    SharedPrefrenceManager.setUserAutoBackup_drive(context, true);

                    setAutoBackupAlarmTime_new2();

                    showToastMessage(getString(R.string.account_has_drive_been_updated));
                    handleSignInResult(resultData);
                    handleSignInResult(resultData);

                } else {
                    // On failure both switches are unchecked, and their listeners turn off both
                    // the daily backup and the sync, cancelling both alarms.
                    showToastMessage(getString(R.string.check_internet_conn));
                    SharedPrefrenceManager.setDriveBackupEmail(context, "");
                    lnr_drive_acnt.setVisibility(View.GONE);
                    hideAndShowDefaultTimeEditText2();
                    switch_auto_bk_drive_syn.setChecked(false);
                    switch_auto_bk_drive.setChecked(false);
                }


                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is read. On a denial with the rationale no longer shown
        // (API 23 and up), the user has chosen not to be asked again, so the settings dialog is
        // shown instead of a toast.
        if (requestCode == PERMISSION_ID_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToastMessage(getString(R.string.auto_back_local_storage_enabled));
                SharedPrefrenceManager.setUserAutoBackup(context, true);
                setAutoBackupAlarmTime_new2();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    showDialogAlert_Storage();
                    return;
                }
                showToastMessage(getString(R.string.perms_not_granted));
            } else {
                return;
            }
            hideAndShowDefaultTimeEditText2();
        } else if (requestCode == PERMISSION_ID_STORAGE_START_APP) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToastMessage(getString(R.string.auto_backup_enabled));
                SharedPrefrenceManager.setUserAutoBackup(context, true);
                setAutoBackupAlarmTime_new2();
                hideAndShowDefaultTimeEditText2();
            } else {
                showToastMessage(getString(R.string.perms_not_granted));
                SharedPrefrenceManager.setUserAutoBackup(context, false);
                hideAndShowDefaultTimeEditText2();
                finished_first_task = true;
            }
            checkDrive();
        } else if (requestCode == PERMISSION_ID_STORAGE_DATE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAutoBackupAlarmTime_new2();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    showDialogAlert_Storage();
                    return;
                }
                showToastMessage(getString(R.string.perms_not_granted));
            } else {
                return;
            }
            hideAndShowDefaultTimeEditText2();
        }
    }

    static String GenerateRandomNumber(int i_length) {
        // Draws from 10^(n-1) upwards. For a length of 5, nextInt(89999) gives 0 to 89998, and
        // adding 10000 makes 10000 to 99998, always five digits; a length below 1 returns "0".
        if (i_length < 1) return "0";
        Random r = new Random();
        return String.valueOf(r.nextInt(((int) (Math.pow(10, i_length - 1) * 9)) - 1) + ((int) Math.pow(10, i_length - 1)));
    }

    /** Whether the copy was written. */
    private boolean doBackUp_forClosingAccounts() {
        String backup_path;
        // From Android 11 (API 30) the copy goes under the app's own documents directory, which
        // needs no storage permission; older versions use the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            backup_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + Constants.APP_FOLDER + File.separator;
        } else {
            backup_path = Environment.getExternalStorageDirectory() + File.separator + Constants.APP_FOLDER + File.separator;
        }
        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + Constants.APP_FOLDER);
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + Constants.APP_FOLDER);
        }
        boolean success = true;
        // When the folder is missing and cannot be created, no copy is made.
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            // The name is today's date, "_sys_backup_" and a five-digit random number, so two
            // closings on the same day still get different files.
            String backup_name = getTodayDate() + "_sys_backup_" + GenerateRandomNumber(5);
            return backup(backup_path + backup_name + ".db");
        }
        return false;
    }

    /**
     * copy the app database to the given file; returns whether it was written
     */
    public boolean backup(String outFileName) {

        //database path
        String inFileName = SessionInfo.getContext().getDatabasePath("myaccounts.db").toString();

        // Copies the database file in 1024-byte chunks to the given path, overwriting any file
        // already there. Any exception is caught and printed, and false is returned.
        try {

            File dbFile = new File(inFileName);
            try (FileInputStream fis = new FileInputStream(dbFile);
                 // Open the empty db as the output stream
                 OutputStream output = new FileOutputStream(outFileName)) {

                // Transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

                // The streams are closed when this block ends
                output.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    private void showDialogAlert_Drive() {

        // A dialog that is still open is dismissed before the shared field is replaced, so only
        // one custom dialog shows at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_alert_settings);
        // The prompt cannot be closed by back or an outside tap, so the user must connect or
        // cancel; returning false from the key listener leaves key handling as normal.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        TextView txtp_msg = dialog.findViewById(R.id.txt_v);
        txtp_msg.setText(R.string.drive_alret2);
        Button btn_save = dialog.findViewById(R.id.btn_save);
        Button btn_cancel = dialog.findViewById(R.id.button_cancel);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return false;
            }
        });

        btn_save.setText(R.string.connect_now);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
                dialog.cancel();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling turns Drive auto-backup off in preferences and unchecks the switch,
                // whose listener hides the time row and cancels the daily alarm.
                showToastMessage(getString(R.string.drive_auto_backup_canceld));
                SharedPrefrenceManager.setUserAutoBackup_drive(context, false);

                hideAndShowDefaultTimeEditText2();
                switch_auto_bk_drive.setChecked(false);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void showDialogAlert_Storage() {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_alert_settings);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        TextView txtp_msg = dialog.findViewById(R.id.txt_v);
        txtp_msg.setText(R.string.stotage_alret);
        Button btn_save = dialog.findViewById(R.id.btn_save);
        Button btn_cancel = dialog.findViewById(R.id.button_cancel);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return false;
            }
        });

        btn_save.setText("عمل السماح");
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the app details screen so the user can grant the permission
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, Constants.REQUEST_PERMISSION_SETTING);
                dialog.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling turns the local auto-backup preference off and re-evaluates the time
                // row.
                SharedPrefrenceManager.setUserAutoBackup(context, false);
                hideAndShowDefaultTimeEditText2();
                dialog.cancel();
            }
        });

        dialog.show();
    }


    private void showToastMessage(String msg) {

        Toast.makeText(ActivitySettings.this, msg, Toast.LENGTH_LONG).show();

    }


    private void EnableAlarmForGoogleDrive() {
        Log.e("Drive-Log", "Drive Auto Back up Activity Called");
        // The start string is one minute in the past. It is parsed back to millis and passed to
        // setReminderDriveSyn together with ALARM_GOOGLE_DRIVE_SYN, the request code
        // CancelAlramDriveSyn uses to cancel.
        int interval = -1;// minutes


        Log.e("drive_log Alarm Rec", "start google drive alarm");
        String time_interval_for_recurring_alarm = getTodayDateWithAddingMinutes(interval);

        Log.e("drive_log Alarm Rec", "repeat google drive alarm");
        setReminderDriveSyn(readDate(time_interval_for_recurring_alarm), Constants.ALARM_GOOGLE_DRIVE_SYN);
    }

    private boolean MyStartActivity(Intent aIntent) {
        // Turns ActivityNotFoundException into a false return so the caller can try another
        // intent.
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean isAlpha(String name) {
        // Character.isLetter accepts letters of any script, so Arabic or Latin phrases pass while
        // digits and punctuation fail. An empty string returns true, which is why the save
        // handlers check the length separately.
        char[] chars = name.toCharArray();

        for (char c : chars) {
            if (!Character.isLetter(c)) {
                return false;
            }
        }

        return true;
    }

    private void showDialogEdit_Debit() {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_edit_debt_credit);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView txt_sub_msg = dialog.findViewById(R.id.sms_list_sub);
        EditText txt_v = dialog.findViewById(R.id.txtv_input);
        // The cursor is placed at the end of the current phrase so the user can edit it in place.
        txt_v.setText(SharedPrefrenceManager.getDebitPhrase(context));
        txt_v.setSelection(SharedPrefrenceManager.getDebitPhrase(context).length());
        txt_sub_msg.setText(R.string.change_phrase_debit);
        Button btn_save = dialog.findViewById(R.id.btn_save);
        Button btn_cancel = dialog.findViewById(R.id.button_cancel);

        Button btn_def = dialog.findViewById(R.id.btn_defualt);
        btn_def.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySettings.this.context);
                // set title
                alertDialogBuilder.setTitle("تنبية");
                alertDialogBuilder.setMessage("سيتم حفظ العبارة الإفتراضية بالتطبيق هل تريد الإستمرار؟")
                        .setCancelable(false)
                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                // Restores the phrase from the debit_default_phrase resource and
                                // updates the main label, then closes both the confirmation and
                                // the edit dialog.
                                SharedPrefrenceManager.setDebitPhrase(context, getResources().getString(R.string.debit_default_phrase));
                                txtv_debit.setText(getResources().getString(R.string.debit_default_phrase));
                                d.dismiss();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySettings.this.context);
                // set title
                alertDialogBuilder.setTitle("تنبية");
                alertDialogBuilder.setCancelable(false)
                        .setMessage("سيتم حفظ العبارة المدخلة كعبارة إفتراضية للتطبيق هل تريد الإستمرار؟")
                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                // Spaces are removed before the letter check, so a phrase of
                                // several words is accepted, while the stored value is only
                                // trimmed at the ends. The error text depends on which check
                                // failed, the letter check being tested first.
                                boolean valid = isAlpha(txt_v.getText().toString().replace(" ", ""));
                                if (txt_v.getText().toString().trim().length() > 0 && valid) {
                                    SharedPrefrenceManager.setDebitPhrase(context, txt_v.getText().toString().trim());
                                    txtv_debit.setText(txt_v.getText().toString().trim());
                                    d.dismiss();
                                    dialog.cancel();
                                } else {
                                    // AlertDialog buttons close their dialog after the click, so
                                    // only the confirmation closes here; the error appears on the
                                    // field of the edit dialog, which stays open.
                                    String error_msg = (!valid) ? "يجب أن يحتوي على حروف فقط" : "لا يمكن حفظ قيمة فارغة";
                                    txt_v.setError(error_msg);

                                }
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showDialogEdit_Credit() {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_edit_debt_credit);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView txt_sub_msg = dialog.findViewById(R.id.sms_list_sub);
        EditText txt_v = dialog.findViewById(R.id.txtv_input);
        // Works the same way as the debit dialog, but reads and writes the credit phrase and its
        // label.
        txt_v.setText(SharedPrefrenceManager.getCreditPhrase(context));
        txt_v.setSelection(SharedPrefrenceManager.getCreditPhrase(context).length());
        txt_sub_msg.setText(R.string.chenage_phrase_credit);
        Button btn_save = dialog.findViewById(R.id.btn_save);
        Button btn_cancel = dialog.findViewById(R.id.button_cancel);

        Button btn_def = dialog.findViewById(R.id.btn_defualt);
        btn_def.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySettings.this.context);
                // set title
                alertDialogBuilder.setTitle("تنبية");
                alertDialogBuilder.setMessage("سيتم حفظ العبارة الإفتراضية بالتطبيق هل تريد الإستمرار؟")
                        .setCancelable(false)
                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                // Restores the phrase from the credit_default_phrase resource and
                                // closes both dialogs.
                                SharedPrefrenceManager.setCreditPhrase(context, getResources().getString(R.string.credit_default_phrase));
                                txtv_credit.setText(getResources().getString(R.string.credit_default_phrase));
                                d.dismiss();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySettings.this.context);
                // set title
                alertDialogBuilder.setTitle("تنبية");
                alertDialogBuilder.setCancelable(false)
                        .setMessage("سيتم حفظ العبارة المدخلة كعبارة إفتراضية للتطبيق هل تريد الإستمرار؟")
                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                // The same checks as the debit save: spaces removed for the letter
                                // test, trimmed value stored, error shown on the still-open edit
                                // field.
                                boolean valid = isAlpha(txt_v.getText().toString().replace(" ", ""));
                                if (txt_v.getText().toString().trim().length() > 0 && valid) {
                                    SharedPrefrenceManager.setCreditPhrase(context, txt_v.getText().toString().trim());
                                    txtv_credit.setText(txt_v.getText().toString().trim());
                                    d.dismiss();
                                    dialog.cancel();
                                } else {
                                    String error_msg = (!valid) ? "يجب أن يحتوي على حروف فقط" : "لا يمكن حفظ قيمة فارغة";
                                    txt_v.setError(error_msg);

                                }
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showAlarmDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_set_autbk_alrm_time);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Binds the shared txtv_accnt_date field to this dialog's view; showTimeDialog writes the
        // picked time into it.
        txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);
        txtv_accnt_date.setText(SharedPrefrenceManager.getUserAlarmDate(context));

        Button btn_save = dialog.findViewById(R.id.btn_save);

        Button btn_cancel = dialog.findViewById(R.id.button_cancel);
        Button btn_def = dialog.findViewById(R.id.btn_defualt);
        btn_def.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySettings.this.context);
                // set title
                alertDialogBuilder.setTitle("تنبية");
                alertDialogBuilder.setMessage("سيتم حفظ البيانات في الوقت الإفتراضي للتطبيق هل تريد الإستمرار؟")
                        .setCancelable(false)
                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                // The default button writes the preference, updates the main
                                // label and, while Drive backup is on, reschedules the alarm.
                                SharedPrefrenceManager.setUserAlarmDate(context, DEFAULT_BACKUP_TIME);
                                txtv_accnt_date2.setText(DEFAULT_BACKUP_TIME);
                                if (SharedPrefrenceManager.getUserAutoBackup_drive(context)) {
                                    setAutoBackupAlarmTime_new2();
                                }
                                d.dismiss();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the time the field shows (the saved one unless a new one was picked).
                // signIn_forDriveenableOption then enables Drive backup and reschedules the daily
                // alarm at that time.
                SharedPrefrenceManager.setUserAlarmDate(context, txtv_accnt_date.getText().toString());
                txtv_accnt_date2.setText(SharedPrefrenceManager.getUserAlarmDate(context));
                signIn_forDriveenableOption();
                dialog.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Tapping the time field opens the picker, whose result fills this field and
        // selected_time.
        txtv_accnt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySettings.this.showTimeDialog();
            }
        });


        dialog.show();
    }

    protected void signIn_forDriveenableOption() {
        // Enables and schedules at once when an account is already signed in; otherwise it starts
        // sign-in under REQUEST_CODE_SIGN_IN and onActivityResult completes the setup.
        if (isUsersignInDrive()) {
            SharedPrefrenceManager.setUserAutoBackup_drive(context, true);
            setAutoBackupAlarmTime_new2();
            showToastMessage(getString(R.string.auto_drive_bup_enabled));
        } else {
            requestSignIn();
        }
    }

    protected void signIn_forDriveenableOption_syn() {
        // The sync flag is stored as true before the sign-in check, so it is already on while the
        // sign-in screen is shown. A failed sign-in resets it through the sync switch listener in
        // onActivityResult.
        SharedPrefrenceManager.setUserAutoBackup_drive_syn(context, true);
        if (isUsersignInDrive()) {
            SharedPrefrenceManager.setUserAutoBackup_drive_syn(context, true);
            EnableAlarmForGoogleDrive();
            btn_syn_drive_imgbtn.setVisibility(View.VISIBLE);
            showToastMessage(getString(R.string.auto_drive_bup_enabled));

        } else {
            requestSignIn_syn();
        }
    }
}
