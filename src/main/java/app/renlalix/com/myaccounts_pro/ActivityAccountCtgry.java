/*
 * Shows the user's account categories as swipeable pages, one page per category, or one per
 * category and currency pair when the multi-currency setting is on. A navigation drawer and an
 * options menu lead to settings, category and currency screens, sharing, store pages, and Google
 * Drive backup and restore. onCreate builds the page list from SQLdataHelper through
 * getMyFragments and picks the starting page from intent extras. It also handles the first-install
 * and update flags kept in this activity's preferences. Drive work starts with sign-in, then
 * chains DriveServiceHelper tasks whose callbacks end in a toast that also hides the progress
 * dialog. As an Observer of ObservableObject it reacts to Drive sync status by running a
 * background connectivity poller, which schedules a repeating sync alarm once the device is
 * online.
 */
package app.renlalix.com.myaccounts_pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.renlalix.com.myaccounts_pro.Application.ObservableObject;
import app.renlalix.com.myaccounts_pro.Application.RepeatSafeToast;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Drivev3.DriveAdapter;
import app.renlalix.com.myaccounts_pro.Drivev3.DriveServiceHelper;
import app.renlalix.com.myaccounts_pro.Services.AlarmReciever;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.itextpdf.text.pdf.BaseFont;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The activity is both the drawer's item listener and an Observer of ObservableObject. The static
 * instance field is set in onCreate, and the static helpers (isOnline, setReminderDriveSyn and the
 * sync AsyncTasks) reach the activity context only through it.
 */
public class ActivityAccountCtgry extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Observer {


    /**
     * Initialised to the activity itself. It is the Context passed to preferences, dialogs, the
     * SQL helper's callers, alarms and toasts throughout the class.
     */
    Context context = this;
    Toolbar toolbar;
    NavigationView navigationView;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    List<Fragment> fragments;
    private AdView mAdView;
    private boolean bannerAddLoaded = false;
    /**
     * Index of the page currently shown in the pager. onCreate sets it when it finds the requested
     * category and onPageSelected sets it on every swipe. The menu and drawer handlers use it to
     * read the current page's category number and currency id, so it must stay within the bounds
     * of pageAdapter's fragment list.
     */
    int fragment_posiotion = 0;
    /**
     * Category number of the page selected from the launching intent; onCreate sets it only when a
     * page matching the "cat_no_cat" extra is found.
     */
    int cat_no = 0;
    /**
     * Currency id of the page chosen at start-up or by showCategoryPage; it stays 0 when no
     * multi-currency match was made.
     */
    int g_currency_id = 0;
    String cat_name = "";
    int count = 0;
    private static final String TAG_700 = "700990785";
    ViewPager pager;
    MyPageAdapter pageAdapter;
    Dialog dialog;
    private InterstitialAd interstitialAd;
    private static final String TAG2 = "Admob";
    public static final int PICK_IMAGE = 546;
    /**
     * Points to the most recently created instance of this activity. It stays null until the first
     * onCreate runs, so the static methods that dereference it must only run after the activity
     * exists.
     */
    static ActivityAccountCtgry instance;
    private static final int REQUEST_CODE_OPENER = 2;
    private static final int REQUEST_CODE_RESOLUTION = 1;
    private BaseFont bf;
    private BaseFont bfBold;
    CheckDriveConnectedTask driveTaskPdfTask;
    private boolean fileOperation = false;
    private int pageNumber = 0;
    private EditText txt_item = null;

    /**
     * Gives static code and background tasks access to the live activity. It returns null before
     * any instance has been created.
     */
    public static ActivityAccountCtgry getInstance() {
        return instance;
    }

    /**
     * Lets other code drop the loaded interstitial, so the show helpers treat it as absent and
     * load a new one.
     */
    public void SetInterstitialAdToNull() {
        this.interstitialAd = null;
    }
    SQLdataHelper mysqlHelper;

    public boolean getActivityStatus() {
        return act_status;
    }

    /**
     * Returns the loaded interstitial. The field is null until a load succeeds, and the
     * full-screen callbacks clear it again after the ad is dismissed or fails to show.
     */
    public InterstitialAd getInterstitialAd() {
        return this.interstitialAd != null ? this.interstitialAd : null;
    }

    /**
     * Builds a full timestamp from today's date ("yyyy-MM-dd") plus the stored time of day. For
     * example, a stored "21:30:00" gives today's date followed by 21:30:00. That string is parsed
     * to epoch milliseconds and used as the first trigger of the daily auto-backup alarm. The
     * stored value must use the "HH:mm:ss" form, or readDate returns -1.
     */
    private void setAutoBackupReminder() {
        String date = getTodayDate() + " " + SharedPrefrenceManager.getUserAlarmDate(context);
        SharedPrefrenceManager.getUserAlarmDate(context);
        setReminderAutoBackup2(readDate(date), Constants.REQ_CODE_ALRM_AUTO_BACKUP);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" with the English locale and returns the instant as milliseconds
     * since the epoch, taken from Date.getTime, despite the variable name. A ParseException is
     * printed and the method returns -1.
     */
    private static long readDate(String date) {
        long seconds_Elapsed = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date date_1 = sdf.parse(date);
            seconds_Elapsed = date_1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds_Elapsed;
    }

    /**
     * Formats the current date as "yyyy-MM-dd" in the default locale and time zone, matching the
     * date part readDate expects.
     */
    private String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Schedules a daily, inexact, wake-up alarm that broadcasts the auto-backup action to
     * AlarmReciever, with account number 0 and req_code as extras. The trigger time is in epoch
     * milliseconds. The request code plus the intent's action and component identify the
     * PendingIntent, so CancelAlram must build a matching one to remove it. FLAG_UPDATE_CURRENT
     * makes a repeat call replace the extras of the existing PendingIntent instead of creating a
     * second alarm.
     */
    private void setReminderAutoBackup2(long trig_time_in_Sec, int req_code) {
        Intent ishintent1 = new Intent(ActivityAccountCtgry.this, AlarmReciever.class);
        ishintent1.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        ishintent1.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        ishintent1.putExtra("req_code", req_code);

        AlarmManager alarmManager = (AlarmManager) ActivityAccountCtgry.this.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();


        // A time already passed today moves the first alarm to tomorrow
        if (trig_time_in_Sec <= cal.getTimeInMillis()) {

            // Rebuilds the trigger from tomorrow's date and the same stored time of day. For
            // example, with the clock at 22:00 and a stored time of 21:30:00, the first alarm
            // moves to 21:30 tomorrow and then repeats every INTERVAL_DAY.
            trig_time_in_Sec = readDate(getTodayDateAddOneDay() + " " + SharedPrefrenceManager.getUserAlarmDate(ActivityAccountCtgry.this.context));
            Log.e("700990", "time <= curr_t");

        } else {
            Log.e("700990", "time > curr_t");

        }
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there. Older versions keep only FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    trig_time_in_Sec, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(ActivityAccountCtgry.this.context, req_code, ishintent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        } else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    trig_time_in_Sec, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(ActivityAccountCtgry.this.context, req_code, ishintent1, PendingIntent.FLAG_UPDATE_CURRENT));

        }
    }

    /**
     * Inserts two default categories, then re-reads the category count. When more than one
     * category exists, it shows the instructions dialog, whose close path restarts the activity so
     * the new categories appear as pages.
     */
    private void addDefaultCategories() {
        int count_user = 0;
        mysqlHelper.addCategory("Clients");
        mysqlHelper.addCategory("Suppliers");
        count_user = mysqlHelper.getCtgryCount_insatll();
        Log.e("drive_log", "category count is: " + count_user);

        if (count_user > 1) {
            ActivityAccountCtgry.this.showDialogInstructions();
        }
    }

    /**
     * Asks on first install whether to add the default categories. It cannot be dismissed by
     * touching outside; Continue adds them and cancels the dialog, and Cancel only closes it.
     */
    private void showDialogAlert_AddDefaultCategoreis() {

        // custom dialog
        final Dialog dialog = new Dialog(ActivityAccountCtgry.this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_alert_settings);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // set the custom dialog components - text, image and button
        TextView txt_v = (TextView) dialog.findViewById(R.id.txt_v);
        txt_v.setText(R.string.alret_first_install);
        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        button_cancel.setText(this.getString(R.string.cancel_str));
        //To handle back button click
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Runs for any key event, not only Back, and returns false so the event is still
                // passed on after the dialog is cancelled.
                dialog.cancel();
                return false;
            }
        });

        btn_save.setText(this.getString(R.string.continue_str));
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAccountCtgry.this.addDefaultCategories();
                dialog.cancel();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Reuses the shared dialog field, dismissing any dialog it still holds before replacing it so
     * two shared dialogs are never open at once. Closing it by a key or by the back image button
     * restarts the activity, so pages are rebuilt from the category table.
     */
    private void showDialogInstructions() {
        this.rep_with_date = false;
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        this.dialog = new Dialog(ActivityAccountCtgry.this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_instruction_install);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageButton img_btn_back = (ImageButton) dialog.findViewById(R.id.img_btn_back);
        //To handle back button click
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                ActivityAccountCtgry.this.dialog.cancel();

                // Any key event closes the dialog and starts a fresh copy of this activity, which
                // rebuilds the pages from the database.
                ActivityAccountCtgry.this.restartActivityAfterCategoryReOrder();
                return false;
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityAccountCtgry.this.dialog.cancel();

                ActivityAccountCtgry.this.restartActivityAfterCategoryReOrder();

            }


        });

        ActivityAccountCtgry.this.dialog.show();

    }

    /**
     * The order of steps matters here. The SQL helper, observer registration and the static
     * instance come first, because the ad, alarm and helper code below relies on them. The pager
     * and its adapter must exist before the title can be read from page arguments. The drawer and
     * page listener come next. The first-install and update checks run last because they may open
     * dialogs or schedule alarms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_view2);
        this.mysqlHelper = SQLdataHelper.getInstance();
        // Registers for the Drive sync status values that ObservableObject publishes; they arrive
        // in update().
        ObservableObject.getInstance().addObserver(this);
        ActivityAccountCtgry.instance = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                Log.e(TAG2, "InitializationStatus " + initializationStatus.toString());
            }
        });


        // The banner is loaded only when the current layout actually contains an adView, so a
        // layout without one skips banner work entirely.
        mAdView = findViewById(R.id.adView);
        if (mAdView != null) {
            loadbannerAds();
        }

        Log.i("773926", "Main Activity Interstitial appearance Count: " + String.valueOf(SharedPrefrenceManager.getInterstitialCount(context)));
        loadInterstitialAd();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pager = (ViewPager) findViewById(R.id.viewpager);
        fragments = getMyFragments();
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        // Keeps every page alive offscreen. With 4 pages the limit is 3, so none is destroyed when
        // swiping; with 0 or 1 page the limit falls back to 1.
        int pageLimit = pageAdapter.getCount() > 1 ? pageAdapter.getCount() - 1 : 1;
        pager.setAdapter(pageAdapter);
        pager.setOffscreenPageLimit(pageLimit);
        // The currency setting decides how a requested page is matched. In single-currency mode
        // only the category number is compared; in multi-currency mode both the category number
        // and the currency id must match, with a category-only fallback.
        boolean multi_currency = SharedPrefrenceManager.getCurrencySetting(context);
        try {
            if (!multi_currency) {
                // A single page gets the generic default title rather than the category name.
                if (fragments.size() == 1) {
                    this.toolbar.setTitle(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name));
                } else {
                    Bundle extras = getIntent().getExtras();
                    Intent intent = getIntent();
                    List<Fragment> f = this.pageAdapter.fragments;
                    int indx = 0;
                    // "cat_no_cat" is put in the intent by openCategoryPage and rereshActivity when
                    // they relaunch this activity for a given category.
                    if (intent.hasExtra("cat_no_cat")) {
                        Log.e("700990", "xxxxxxxxxx");

                        if (extras != null) {
                            int catNo = extras.getInt("cat_no_cat");
                            // Only positive category numbers are searched. indx counts the pages
                            // already passed, so when the loop breaks it equals the pager position
                            // of the matching page, and that position is stored in
                            // fragment_posiotion.
                            if (catNo > 0) {
                                for (Fragment frg : f) {
                                    if (frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO") == catNo) {
                                        ActivityAccountCtgry.this.cat_no = frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO");
                                        pager.setCurrentItem(indx);
                                        fragment_posiotion = indx;

                                        Log.e("700990", "indx found:1");
                                        break;
                                    }
                                    indx += 1;
                                    Log.e("700990", "indx count:" + indx);
                                }
                            }
                        }

                        // No matching page leaves indx past the end; the first page is used then.
                        if (indx >= f.size()) {
                            indx = 0;
                        }
                        // The title is taken from the page selected above through its
                        // "EXTRA_MESSAGE" argument, which holds the category name set by
                        // getMyFragments.
                        this.toolbar.setTitle(pageAdapter.getItem(indx).getArguments().getString("EXTRA_MESSAGE").toString());
                    } else {
                        Log.e("700990", "2");

                        this.toolbar.setTitle(pageAdapter.getItem(0).getArguments().getString("EXTRA_MESSAGE").toString());

                    }
                }
            } else {
                if (fragments.size() == 1) {
                    this.toolbar.setTitle(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name));
                } else {
                    Bundle extras = getIntent().getExtras();
                    Intent intent = getIntent();
                    List<Fragment> f = this.pageAdapter.fragments;
                    int indx = 0;
                    if (intent.hasExtra("cat_no_cat")) {
                        Log.e("700990", "xxxxxxxxxx");

                        // catNo defaults to 1, so an intent that has the key but no readable
                        // extras still falls back to searching for category 1.
                        int catNo = 1;
                        boolean catNo_exist = false;
                        if (extras != null) {
                            catNo = extras.getInt("cat_no_cat");
                            int currency_id = extras.getInt("EXTRA_MESSAGE_CURRENCY_ID");
                            // getInt returns 0 when the currency extra is absent, so a missing
                            // currency is treated as currency 1.
                            if (currency_id == 0) {
                                currency_id = 1;
                            }
                            if (catNo > 0) {
                                for (Fragment frg : f) {
                                    // A page is chosen only when both its category number and its
                                    // currency id equal the requested ones; the first such page in
                                    // list order wins.
                                    if (frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO") == catNo && frg.getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID") == currency_id) {
                                        ActivityAccountCtgry.this.cat_no = frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO");
                                        this.g_currency_id = frg.getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
                                        pager.setCurrentItem(indx);
                                        fragment_posiotion = indx;

                                        Log.e("700990", "indx found:1");
                                        catNo_exist = true;
                                        break;
                                    }
                                    indx += 1;
                                    Log.e("700990", "indx count:" + indx);
                                }
                            }
                        }
                        // No page with this category and currency: fall back to the first page of the category
                        if (!catNo_exist) {
                            // Resets the counter because the first loop may have advanced it past
                            // the end of the list.
                            indx = 0;
                            for (Fragment frg : f) {
                                if (frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO") == catNo) {
                                    ActivityAccountCtgry.this.cat_no = frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO");
                                    this.g_currency_id = frg.getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
                                    pager.setCurrentItem(indx);
                                    fragment_posiotion = indx;
                                    Log.e("700990", "indx found:1");
                                    break;
                                }
                                indx += 1;
                                Log.e("700990", "indx count:" + indx);
                            }

                        }
                        // No page of the category either: the first page is used then.
                        if (indx >= f.size()) {
                            indx = 0;
                        }

                        this.toolbar.setTitle(pageAdapter.getItem(indx).getArguments().getString("EXTRA_MESSAGE").toString());
                    } else {
                        Log.e("700990", "2");

                        this.toolbar.setTitle(pageAdapter.getItem(0).getArguments().getString("EXTRA_MESSAGE").toString());

                    }
                }
            }
            setSupportActionBar(toolbar);
        } catch (Exception ex) {

            Log.e("700990", ex.getMessage());
        }


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; syncState below draws the
        // icon to match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the drawer show its icons in their own colours instead of a
        // single tint.
        navigationView.setItemIconTintList(null);
        // Keeps fragment_posiotion and the toolbar title in step with the visible page. Only the
        // title is applied from the arguments read on each selection.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                fragment_posiotion = position;

                String cat_name = ActivityAccountCtgry.this.pageAdapter.getItem(position).getArguments().getString("EXTRA_MESSAGE");
                int currency_id = ActivityAccountCtgry.this.pageAdapter.getItem(position).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
                String currency_name = ActivityAccountCtgry.this.pageAdapter.getItem(position).getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

                ActivityAccountCtgry.this.toolbar.setTitle(ActivityAccountCtgry.this.pageAdapter.fragments.get(position).getArguments().getString("EXTRA_MESSAGE").toString());

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Records in SessionInfo that the main screen has been started during this process.
        if (!SessionInfo.isApp_started_main()) {
            SessionInfo.setApp_started_main(true);

        }
        // The "first_install" flag defaults to true and is cleared at once, so this block runs
        // only on the first launch. A count of exactly 1 means only one category exists, and only
        // then is the user offered the default categories.
        if (getFirstInstall()) {
            setFirstInstall(false);
            int count_user = this.mysqlHelper.getCtgryCount_insatll();
            if (count_user == 1) {
                ActivityAccountCtgry.this.showDialogAlert_AddDefaultCategoreis();
            }
        } else {
            // The "fix_rep3" flag also defaults to true. The first-install branch leaves it
            // untouched, so this block runs on the next launch after the first one. The old
            // auto-backup alarm is cancelled before being scheduled again from the stored time.
            if (getUpdatev128()) {
                setUpdatev128(false);
                CancelAlram();
                setAutoBackupReminder();
            }
        }

    }


    /**
     * Wraps startActivity and turns the absence of a matching app into a false return instead of
     * an exception.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Confirms before leaving. Yes does not finish the activity: it clears the logged-in session
     * flag and brings the home screen forward. When password security is enabled, the next
     * onResume then requires a login.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.attention_str);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(R.string.confirm_exit_app)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Log.e("700990", "SessionInfo.setUser_logged(false);");
                        // onResume reads this flag; with password security enabled, returning to
                        // the app starts LoginActivity again.
                        SessionInfo.setUser_logged(false);
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityAccountCtgry.this.startActivity(i);

                    }
                })


                .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main_default, menu);
        return true;
    }

    int search_id;

    /**
     * The search item breaks out of the switch and falls through to the superclass. The settings
     * and category items pass the current page's category number and currency id so the next
     * screen opens on the same category.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.search_id = R.id.search;
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case R.id.search:
                break;
            case R.id.display_order:
                showDialogOrderType();
                return true;
            case R.id.m_display_cat:
                showDialogOrderType_categories();
                return true;
            case R.id.m_main_settings:

                intent = new Intent(context, ActivitySettings.class);
                // Reads the arguments of the page at fragment_posiotion; that index must be valid
                // for pageAdapter's current list.
                intent.putExtra("cat_no", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CAT_NO"));
                intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                startActivity(intent);

                return true;
            case R.id.m_move_to_cate:

                intent = new Intent(context, ActivityAddCategory.class);
                intent.putExtra("cat_no", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CAT_NO"));
                intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                startActivity(intent);

                return true;
            case R.id.about_app:
                intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
                return true;
            case R.id.share_app:
                shareApp();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares a plain-text message made of Constants.APP_SHARE_TITLE and the store listing for this
     * package, through the system chooser.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_SHARE_TITLE + ":https://play.google.com/store/apps/details?id=" + "app.renlalix.com.myaccounts_pro");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    /**
     * Starts a new copy of this activity carrying the category number and currency id; that copy's
     * onCreate uses them to select and title the matching page.
     */
    public void openCategoryPage(int cat_no, int currency_id) {
        Intent intent = new Intent(this, ActivityAccountCtgry.class);
        intent.putExtra("cat_no_cat", cat_no);
        intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", currency_id);
        startActivity(intent);
    }

    /**
     * Moves to a category page without starting a new activity. It rebuilds the fragments field,
     * re-attaches the adapter, and selects the first page whose category number and currency id
     * both match. When only one page exists, it just sets the default title.
     */
    public void showCategoryPage(int cat_no, int currency_id) {

        fragments = getMyFragments();
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        int pageLimit = pageAdapter.getCount() > 1 ? pageAdapter.getCount() - 1 : 1;
        this.pager.setAdapter(this.pageAdapter);
        this.pager.setOffscreenPageLimit(pageLimit);
        pageAdapter.notifyDataSetChanged();
        pager.invalidate();

        try {

            if (fragments.size() == 1) {
                this.toolbar.setTitle(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name));
                setSupportActionBar(toolbar);

            } else {

                List<Fragment> f = this.pageAdapter.fragments;
                int indx = 0;
                Log.e("700990", "xxxxxxxxxx");


                for (Fragment frg : f) {
                    if (frg.getArguments().getInt("EXTRA_MESSAGE_CAT_NO") == cat_no && frg.getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID") == currency_id) {
                        g_currency_id = frg.getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
                        pager.setCurrentItem(indx);


                        Log.e("700990", "indx found:1");
                        break;
                    }
                    indx += 1;
                    Log.e("700990", "indx count:" + indx);
                }
            }

        } catch (Exception ex) {

            Log.e("700990", ex.getMessage());
        }
    }

    /**
     * Same launch as openCategoryPage: a fresh copy of this activity opened on the given category
     * and currency.
     */
    public void rereshActivity(int cat_no, int currency_id) {
        Intent intent = new Intent(this, ActivityAccountCtgry.class);
        intent.putExtra("cat_no_cat", cat_no);
        intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", currency_id);
        startActivity(intent);
    }

    /**
     * Drive backup and restore only record the requested action in drive_action and go through
     * showInterstitial_GoogleDrvieAction, which ends in requestSignIn. handleSignInResult later
     * reads drive_action: 1 means backup, and any other value lists Drive files for restore.
     * Settings shows a loaded interstitial and starts the settings screen at the same time.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent = null;


        if (id == R.id.nav_share) {

            shareApp();
        } else if (id == R.id.menu_sttings) {
            this.showInterstitial_onActivityAccountCtgry();
            intent = new Intent(context, ActivitySettings.class);
            intent.putExtra("cat_no", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CAT_NO"));
            intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

            startActivity(intent);
        } else if (id == R.id.menu_personal_s) {
            intent = new Intent(context, ActivityUserInfo.class);
            startActivity(intent);

        } else if (id == R.id.bkup_local) {

            intent = new Intent(context, ActivityBkupRestore.class);
            startActivity(intent);
        } else if (id == R.id.restor_google_drive) {
            // 2 marks a restore. handleSignInResult treats every value other than 1 the same way
            // and opens the Drive file list.
            ActivityAccountCtgry.this.drive_action = 2;
            showInterstitial_GoogleDrvieAction();
        } else if (id == R.id.bkup_google_drive) {

            ActivityAccountCtgry.this.drive_action = 1;
            showInterstitial_GoogleDrvieAction();


        } else if (id == R.id.add_category) {

            intent = new Intent(context, ActivityAddCategory.class);
            intent.putExtra("cat_no", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CAT_NO"));
            intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

            startActivity(intent);

        } else if (id == R.id.m_add_currency) {

            intent = new Intent(context, ActivityAddCurrency.class);
            intent.putExtra("cat_no", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CAT_NO"));
            intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", pageAdapter.fragments.get(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

            startActivity(intent);

        } else if (id == R.id.about_app) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            // Returns before the drawer is closed, unlike the other items.
            return true;

        } else if (id == R.id.rate_app) {
            rateMyApp();
        } else if (id == R.id.privicy_polc) {

            privicyPolicy();

        } else if (id == R.id.our_apps) {
            ourApps();
        }


        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only asks the system whether an active network reports itself connected. It does not test
     * whether any host can be reached.
     */
    private boolean networkConnectivity() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {

            return true;
        } else {

            return false;

        }

    }

    /**
     * Same system-level check as networkConnectivity, using the activity's own getSystemService.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Static reachability test for the background sync task. It first requires a connected active
     * network, then sends a GET request with a 30 s connect timeout and a 4 s read timeout. It
     * returns true only for HTTP 200; redirects are not followed, so a 301 or 302 reply counts as
     * offline. Android throws when network I/O runs on the main thread, and the outer catch turns
     * that into false, so call it only from a background thread.
     */
    public static boolean isOnline() {
        boolean statuss = false;
        ConnectivityManager cm = null;
        try {
            // When no instance exists yet, cm stays null. The call in the next try block then
            // throws, and the catch returns false.
            cm = (ConnectivityManager) ActivityAccountCtgry.getInstance().getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {

        }
        try {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                HttpURLConnection urlc = null;
                try {
                    URL url = new URL("http://www.google.com");
                    urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "Test");
                    urlc.setRequestProperty("Connection", "close");
                    urlc.setRequestMethod("GET");
                    urlc.setConnectTimeout(30 * 1000);
                    urlc.setReadTimeout(4000);
                    urlc.setInstanceFollowRedirects(false);
                    urlc.connect();
                    // The first getResponseCode sends the request and reads the status; the second
                    // call returns the same cached code.
                    urlc.getResponseCode();
                    if (urlc.getResponseCode() == 200) {
                        statuss = true;
                        return statuss;
                    } else

                        return statuss;

                } catch (IOException e) {
                    return statuss;
                } finally {
                    if (urlc != null) {
                        urlc.disconnect();
                    }
                }

            }
        } catch (Exception e) {
            return statuss;
        }


        return statuss;
    }

    /**
     * Checks only the system's connected state through the static instance. It throws if no
     * activity instance has been created.
     */
    public static boolean isOnline_old() {

        ConnectivityManager cm = (ConnectivityManager) ActivityAccountCtgry.getInstance().getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        } else
            return false;
    }

    /**
     * Instance version of the same two-stage check: a connected network first, then a GET request
     * that must return 200. Any IOException means not available. It performs blocking network I/O,
     * so the main-thread rule from isOnline applies.
     */
    public boolean isInternetAvailable() {
        boolean available = false;
        if (networkConnectivity()) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setRequestMethod("GET");
                urlc.setConnectTimeout(30 * 1000);
                urlc.setReadTimeout(4000);
                urlc.setInstanceFollowRedirects(false);
                urlc.connect();
                urlc.getResponseCode();
                if (urlc.getResponseCode() == 200) {
                    available = true;

                } else

                    available = false;

            } catch (IOException e) {
                available = false;
            }

        } else
            available = false;

        return available;
    }

    /**
     * Opens the store listing through ACTION_VIEW. If no app handles it, the same URI is tried
     * once more and the second result is ignored.
     */
    private void rateMyApp() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
        if (!ActivityAccountCtgry.this.MyStartActivity(goToMarket)) {
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
            ActivityAccountCtgry.this.MyStartActivity(goToMarket);
        }
    }

    /**
     * Opens the policy page in whatever app handles ACTION_VIEW for web links, using the same
     * two-attempt pattern as rateMyApp.
     */
    private void privicyPolicy() {
        final String URL = "https://sites.google.com/view/placeholder-page/home";
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(URL));
        if (!ActivityAccountCtgry.this.MyStartActivity(goToMarket)) {
            goToMarket.setData(Uri.parse(URL));
            ActivityAccountCtgry.this.MyStartActivity(goToMarket);
        }
    }

    /**
     * Opens the developer's store page, using the same two-attempt pattern as rateMyApp.
     */
    private void ourApps() {
        final String URL = "https://play.google.com/store/apps/dev?id=1234567890123456789";
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(URL));
        if (!MyStartActivity(goToMarket)) {
            goToMarket.setData(Uri.parse(URL));
            ActivityAccountCtgry.this.MyStartActivity(goToMarket);
        }
    }

    /**
     * Page transformer that shrinks and fades the pages beside the centre one. position is 0 for
     * the centred page and ±1 for its neighbours. For example, at position 0.1 the scale is
     * max(0.85, 0.9) = 0.9 and alpha is 0.5 + (0.9 − 0.85) / 0.15 × 0.5 ≈ 0.67. At 0.5 or beyond,
     * the scale is clamped to 0.85 and alpha drops to 0.5.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // These margins pull a shrunken page back toward the centre so the gap between
                // pages does not grow. For example, a 1000 px tall page at scale 0.85 gives
                // vertMargin = 75.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // A page to the left (negative position) is shifted right, and a page to the right
                // is shifted left, by horzMargin − vertMargin / 2.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }


    /**
     * Page transformer in which the outgoing right-hand page stays in place while it fades and
     * shrinks. For example, at position 0.4 alpha is 0.6, the translation of −0.4 × width cancels
     * the normal slide, and the scale is 0.75 + 0.25 × 0.6 = 0.9.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setScaleX(1f);
                view.setScaleY(1f);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }

    /**
     * Creates one MyFragment2 per category row. The arguments are name, category number, currency
     * id and currency name, and they become the page arguments read everywhere else. In
     * single-currency mode every page gets currency id 0 and a fixed local-currency name, and an
     * empty or null list also inserts the default category into the database. In multi-currency
     * mode an empty result gives one page with category 1 and currency 1, without inserting
     * anything.
     */
    private List<Fragment> getMyFragments() {
        List<Fragment> allFragments = new ArrayList<Fragment>();
        if (!SharedPrefrenceManager.getCurrencySetting(context)) {
            // The stored category order string is turned back into an enum with valueOf, which
            // throws IllegalArgumentException for a value that is not a constant name.
            catList = mysqlHelper.getCategoryList(Constants.ORDER_TYPE_CAT.valueOf(getOrderTyp_cat()));
            if (catList != null) {
                if (catList.size() != 0) {
                    for (CategoryItem cat_item : catList) {
                        allFragments.add(new MyFragment3().newInstance(cat_item.getCatName(), cat_item.getCatNo(), 0, "محلي"));
                    }
                } else {
                    mysqlHelper.addCategory(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name));
                    // The fallback page uses category number 1, on the assumption that the default
                    // category just inserted is that row.
                    allFragments.add(new MyFragment3().newInstance(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name), 1, 0, "محلي"));
                }


            } else {
                mysqlHelper.addCategory(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name));
                allFragments.add(new MyFragment3().newInstance(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name), 1, 0, "محلي"));
            }

        } else {
            try{
                // Empties the list currently held in the fragments field. MyPageAdapter keeps a
                // reference to the list it was given rather than a copy, so the attached adapter
                // sees the same emptied list.
                if(this.fragments!=null)
                    this.fragments.clear();
            }catch (Exception ex){

            }

            // Multi-currency mode uses a query that returns one row per category and currency
            // pair, so each pair becomes its own page.
            catList = mysqlHelper.getCategoryList_with_currency_new(Constants.ORDER_TYPE_CAT.valueOf(getOrderTyp_cat()));
            if (catList != null) {
                if (catList.size() != 0) {
                    for (CategoryItem cat_item : catList) {
                        allFragments.add(new MyFragment3().newInstance(cat_item.getCatName(), cat_item.getCatNo(), cat_item.getCurrency_id(), cat_item.getCurrency_name()));

                    }
                } else {

                    allFragments.add(new MyFragment3().newInstance(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name), 1, 1, "محلي"));
                }


            } else {

                allFragments.add(new MyFragment3().newInstance(ActivityAccountCtgry.this.getString(R.string.deflt_actvty_name), 1, 1, "محلي"));
            }
        }
        return allFragments;
    }

    private void restorFileFromLocalSD() {

    }


    /**
     * Offers to connect to Google Drive, with an option to stop showing this prompt. Connect
     * clears drive_action to 0 and starts interactive sign-in, so handleSignInResult takes its
     * non-backup branch and lists Drive files. Cancel turns Drive auto-backup off. The Back key
     * and Cancel both go on to the storage permission check.
     */
    private void showDialogAlert_Drive() {


        // custom dialog
        final Dialog dialog = new Dialog(ActivityAccountCtgry.this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_alart);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // set the custom dialog components - text, image and button
        TextView txt_v = (TextView) dialog.findViewById(R.id.txt_v);
        txt_v.setText(R.string.drive_alret);
        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        final CheckBox ckb_dont_display = (CheckBox) dialog.findViewById(R.id.ckb_dont_display);
        //To handle back button click
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the Back key is handled here; any other key returns false without closing
                // the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ckb_dont_display.isChecked()) {
                        ActivityAccountCtgry.this.setDislayDriveAlertDialog(false);

                    }
                    dialog.cancel();
                    ActivityAccountCtgry.this.checkStoragePermitted();
                }
                return false;
            }
        });
        btn_save.setText("الإتصال الأن");

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ckb_dont_display.isChecked()) {
                    // The checkbox choice is saved before anything else, so it persists even if
                    // sign-in is abandoned.
                    ActivityAccountCtgry.this.setDislayDriveAlertDialog(false);

                }
                ActivityAccountCtgry.this.drive_action = 0;
                ActivityAccountCtgry.this.requestSignIn();

                dialog.cancel();


            }


        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ckb_dont_display.isChecked()) {
                    ActivityAccountCtgry.this.setDislayDriveAlertDialog(false);

                }
                // Declining the connection also turns off the Drive auto-backup preference, so
                // onResume stops offering this dialog through that path.
                SharedPrefrenceManager.setUserAutoBackup_drive(ActivityAccountCtgry.this.context, false);
                dialog.cancel();
                ActivityAccountCtgry.this.checkStoragePermitted();

            }
        });

        dialog.show();

    }

    /**
     * Shows the storage dialog only when three things hold: the user has not hidden it, local
     * auto-backup is enabled, and read or write storage permission is missing.
     */
    private void checkStoragePermitted() {
        if (getDislayStorageeAlertDialog()) {
            boolean autobackup = SharedPrefrenceManager.getUserAutoBackup(ActivityAccountCtgry.this.context);
            if (autobackup) {
                boolean permisionGranted = isWriteStoragePermissionGranted(ActivityAccountCtgry.this);
                if (!permisionGranted) {

                    ActivityAccountCtgry.this.showDialogAlert_Storage();

                }
            }
        }
    }

    /**
     * Sends the user to this app's system settings page so permissions can be granted by hand. The
     * REQUEST_PERMISSION_SETTING result is checked in onActivityResult, which re-enables
     * auto-backup if both permissions are now granted. Cancel turns local auto-backup off.
     */
    private void showDialogAlert_Storage() {

        // custom dialog
        final Dialog dialog = new Dialog(ActivityAccountCtgry.this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_alert_settings);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // set the custom dialog components - text, image and button
        TextView txt_v = (TextView) dialog.findViewById(R.id.txt_v);
        txt_v.setText(R.string.stotage_alret_main);
        LinearLayout lnr_dont_show = (LinearLayout) dialog.findViewById(R.id.lnr_dont_show);
        lnr_dont_show.setVisibility(View.VISIBLE);

        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        final CheckBox ckb_dont_display = (CheckBox) dialog.findViewById(R.id.ckb_dont_display);
        //To handle back button click
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ckb_dont_display.isChecked()) {
                        ActivityAccountCtgry.this.setDislayStorageeAlertDialog(false);

                    }
                    dialog.cancel();
                }
                return false;
            }
        });
        btn_save.setText("عمل السماح");
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ckb_dont_display.isChecked()) {
                    ActivityAccountCtgry.this.setDislayStorageeAlertDialog(false);

                }

                // The "package" URI with this package name makes the settings app open this app's
                // own details page.
                Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appSettings.setData(Uri.fromParts("package", ActivityAccountCtgry.this.getPackageName(), null));
                ActivityAccountCtgry.this.startActivityForResult(appSettings, Constants.REQUEST_PERMISSION_SETTING);

                dialog.cancel();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ckb_dont_display.isChecked()) {
                    ActivityAccountCtgry.this.setDislayStorageeAlertDialog(false);

                }
                SharedPrefrenceManager.setUserAutoBackup(ActivityAccountCtgry.this.context, false);
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Both external storage read and write permissions must be granted; either one missing returns
     * false.
     */
    public boolean isWriteStoragePermissionGranted(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.e("700990", "Permission is granted");
            return true;
        } else {

            return false;
        }
    }


    private static final String TAG = "Google Drive Sdfd";
    protected static final int REQUEST_CODE_SIGN_IN = 101;
    protected static final int REQUEST_CODE_SIGN_IN2 = 102;
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2020;
    private static final int REQUEST_CODE_OPEN_DOCUMENT_local_rest = 2021;
    private static final int read_storage_req_id_gall = 12230;

    /**
     * Drive client wrapper built after a successful sign-in. It is null until then, and every
     * Drive action checks it before use.
     */
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * Static helper that the static sync task builds for itself, since that task has no reference
     * to an activity instance.
     */
    private static DriveServiceHelper mDriveServiceHelper2;
    /**
     * Pending Drive action for the next interactive sign-in: 1 is backup, 2 is restore, and 0 is
     * the plain connect from the alert dialog. handleSignInResult resets it to 0 after reading it.
     */
    private int drive_action = 0;

    /**
     * Signs in without UI using the same email and DRIVE_FILE scope as interactive sign-in. On
     * success the account and task_no go to handleSignInResult(account, task_no), which creates a
     * backup only when task_no is 1. On failure a connection toast is shown and the progress
     * dialog is hidden.
     */
    private void checkUserStatus(int task_no) {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignIn.getClient(this, signInOptions).silentSignIn()
                .addOnSuccessListener(this, new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        Log.d(TAG, "Silent sign in success");
                        ActivityAccountCtgry.this.handleSignInResult(googleSignInAccount, task_no);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Silent sign in failed", e);
                        showToastMessage(getString(R.string.check_internet_conn));
                        hideProgress();
                    }
                });
    }

    /**
     * Attempts a silent sign-in and reads the account either from the immediate result or when the
     * task completes. Nothing is built from the account here, and an ApiException is caught
     * without further action.
     */
    private void checkUserStatus2(int task_id) {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        Task<GoogleSignInAccount> account = GoogleSignIn.getClient(this, signInOptions).silentSignIn();

        if (account.isSuccessful()) {
            // There's immediate result available.
            GoogleSignInAccount signInAccount = account.getResult();
        } else {

            account.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    try {
                        GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                    } catch (ApiException e) {
                    }

                }
            });
        }
    }

    /**
     * Builds the Drive client from an account already signed in, with no follow-up action; TASKID
     * is not read.
     */
    private void handleSignInResult_checkinternet(GoogleSignInAccount googleSignInAccount, int TASKID) {
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        context, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(googleSignInAccount.getAccount());
        Drive googleDriveService =
                new Drive.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        new GsonFactory(),
                        credential)
                        .setApplicationName(Constants.APP_FOLDER)
                        .build();


        mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
    }

    /**
     * Handles the interactive sign-in result. It saves the account email, builds a Drive client
     * limited to the DRIVE_FILE scope, and then runs the action recorded in drive_action. The
     * field is reset to 0 before dispatch, so a later sign-in does not repeat a backup.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());
                    SharedPrefrenceManager.setDriveBackupEmail(context, googleAccount.getEmail());
                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName(Constants.APP_FOLDER)
                                    .build();

                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                    int drive_action_temp = ActivityAccountCtgry.this.drive_action;
                    ActivityAccountCtgry.this.drive_action = 0;
                    // Only 1 starts a backup; 0 and 2 both open the Drive restore list through
                    // query().
                    if (drive_action_temp == 1) {
                        createBackup();
                    } else {
                        query();
                    }

                })
                .addOnFailureListener(exception -> {
                    showToastMessage(getString(R.string.check_internet_conn));
                });
    }

    /**
     * Backup chain: checkExistedFolder gives a folder id or null, checkFolderStatus creates the
     * app folder when needed, createFileInFolder uploads, and onBackUpSuccess shows the saved
     * message. Every failure shows a connection toast. The toast helpers hide the progress dialog
     * opened here, so it closes on both outcomes.
     */
    private void createBackup() {

        if (mDriveServiceHelper != null) {
            showProgress(getString(R.string.exporting_to_drive));
            Log.d(TAG, "Creating a file.");
            mDriveServiceHelper.checkExistedFolder()
                    .addOnSuccessListener(fileId ->
                            checkFolderStatus(fileId))
                    .addOnFailureListener(exception ->
                            showToastMessage2(getString(R.string.check_internet_conn)));
        } else {

            showToastMessage2(getString(R.string.check_internet_conn));
        }

    }

    /**
     * A null id means no app folder was found, so one is created first and its id is passed on;
     * otherwise the existing id is used directly.
     */
    private void checkFolderStatus(String folderID) {
        if (folderID == null) {
            if (mDriveServiceHelper != null) {
                Log.d(TAG, "Creating a file.");
                mDriveServiceHelper.createAppFolder()
                        .addOnSuccessListener(fileId ->
                                createFileInFolder(fileId))
                        .addOnFailureListener(exception ->
                                showToastMessage2(getString(R.string.check_internet_conn)));
            }
        } else {
            createFileInFolder(folderID);
            Log.e(TAG, "Folder is: " + folderID);

        }
    }

    /**
     * The parameter receives the folder id from checkFolderStatus, not a display name. The upload
     * goes through DriveServiceHelper.createFileInFolder with that id and the value 3.
     */
    private void createFileInFolder(String folderName) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Creating a file.");
            mDriveServiceHelper.createFileInFolder(folderName, 3)
                    .addOnSuccessListener(fileId ->
                            onBackUpSuccess(fileId))
                    .addOnFailureListener(exception ->
                            showToastMessage2(getString(R.string.check_internet_conn)));
        }
    }

    /**
     * Builds a backup file name from the current date in the "dd-MMM-yyyy" pattern, with the month
     * abbreviation in the default locale, ending in ".db".
     */
    private String getFileName() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        return "MyAccounts_" + formattedDate + ".db";
    }

    /**
     * The uploaded file id is not used; success only triggers the saved-to-Drive message.
     */
    private void onBackUpSuccess(String fild_id) {
        endActivityTaskOnSuccess(1);
    }

    /**
     * The single progress dialog that showProgress creates and hideProgress cancels. showProgress
     * replaces the reference without closing a dialog that is still open.
     */
    private ProgressDialog progress;

    private void showProgress(String msg) {
        progress = new ProgressDialog(this);
        progress.setTitle(msg);
        progress.setMessage(getString(R.string.please_wait));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * cancel can throw if the dialog's window has already gone, for example after the activity was
     * recreated, so the exception is swallowed.
     */
    private void hideProgress() {
        if (progress != null)
            try {
                progress.cancel();
            } catch (Exception g) {

            }

    }

    /**
     * Always hides the progress dialog first, so every Drive callback that ends in a toast also
     * stops the spinner.
     */
    private void showToastMessage(String msg) {
        hideProgress();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Behaves exactly like showToastMessage: progress hidden, then a long toast.
     */
    private void showToastMessage2(String msg) {
        hideProgress();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Lists Drive files and shows the success message if the given file id is among them.
     * fileNames ends up holding the last id scanned. A failed query or a missing helper shows the
     * alternate message; a query that succeeds without a match shows nothing.
     */
    private void onBackUpSuccess_canceled(String fild_id) {

        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Querying for files.");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        for (File file : fileList.getFiles()) {
                            fileNames = file.getId();
                            if (file.getId().equals(fild_id)) {

                                endActivityTaskOnSuccess(1);
                                return;

                            }
                        }
                    })
                    .addOnFailureListener(exception ->

                            endActivityTaskOnSuccess(2));
        } else {
            endActivityTaskOnSuccess(2);
        }

    }


    /**
     * Code 1 selects the saved-to-Drive message; every other code selects the auto-backup message.
     */
    private void endActivityTaskOnSuccess(int result_code) {
        String message;
        if (result_code == 1) {
            message = getString(R.string.data_saved_to_google_drive);
        } else {
            message = getString(R.string.drive_auto_backup_done2);
        }
        showToastMessage2(message);


    }

    String fileNames = "";

    /**
     * Lists Drive files for restore. The progress dialog is hidden before the chooser opens, and a
     * failure toast also hides it. When no Drive client exists, nothing happens.
     */
    private void query() {
        if (mDriveServiceHelper != null) {
            this.showProgress(getString(R.string.data_being_restored2));
            Log.d(TAG, "Querying for files.");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        hideProgress();
                        showFileDialog(fileList);
                    })
                    .addOnFailureListener(exception ->

                            showToastMessage(getString(R.string.check_internet_conn)));
        }
    }

    /**
     * Same flow as query(), but with a fixed progress title instead of a string resource.
     */
    private void query_old() {
        if (mDriveServiceHelper != null) {
            showProgress("يتم إسترجاع البيانات من جوجل درايف");
            Log.d(TAG, "Querying for files.");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        hideProgress();
                        showFileDialog(fileList);
                    })
                    .addOnFailureListener(exception ->

                            showToastMessage(getString(R.string.check_internet_conn)));
        }
    }

    /**
     * Restores from a document picked through the storage access framework, using the Drive
     * helper's reader. On success the activity is recreated so pages are rebuilt from the restored
     * data.
     */
    private void openFileFromFilePicker(Uri uri) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Opening " + uri.getPath());
            showProgress(getString(R.string.data_being_restored_drive));
            mDriveServiceHelper.openFileUsingStorageAccessFramework2(getContentResolver(), uri)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;

                        showToastMessage2(getString(R.string.data_restored));
                        recreate();

                    })
                    .addOnFailureListener(exception ->
                            showToastMessage2(getString(R.string.check_internet_conn))
                    );

        }
    }

    /**
     * Local restore: the file is copied over the app database by
     * openFileUsingStorageAccessFramework on the single-thread executor. recreate then reloads
     * every page from the new database.
     */
    private void openFileFromFilePicker_local_rest(Uri uri) {

        Log.d(TAG, "Opening " + uri.getPath());
        showProgress(getString(R.string.data_being_restored2));
        ActivityAccountCtgry.this.openFileUsingStorageAccessFramework(getContentResolver(), uri)
                .addOnSuccessListener(nameAndContent -> {
                    String name = nameAndContent.first;
                    String content = nameAndContent.second;

                    showToastMessage2(getString(R.string.data_restored));
                    recreate();

                })
                .addOnFailureListener(exception ->
                        showToastMessage2(getString(R.string.check_internet_conn))
                );

    }

    /**
     * Reopens the screen, called from the restore callback in showConfirmDriveRestore: a new start
     * builds the pages from the restored categories, where recreate() would bring the old pages
     * back from the saved state.
     */
    private void reCreate() {
        startActivity(new Intent(this, ActivityAccountCtgry.class));
        finish();
    }

    private void readFile(String fileId) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file " + fileId);

            mDriveServiceHelper.readFile(fileId)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;

                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Couldn't read file.", exception));
        }
    }

    /**
     * Tells the pager to re-query the adapter's count after its list has changed.
     */
    private void refreshList() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * A single background thread, so file reads and database copies run one at a time, in
     * submission order, and off the main thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Reads the picked document's display name from the content resolver and its text content line
     * by line. It throws IOException when the query returns no row, which fails the returned Task.
     * Every column of the first row is logged.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework2(ContentResolver contentResolver, Uri uri) {

        return Tasks.call(mExecutor, () -> {
            String fileName, fileContent;
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {

                if (cursor != null && cursor.moveToFirst()) {
                    Log.d(TAG, "cursor.getColumnCount(): " + cursor.getColumnCount());

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Log.d(TAG, i + " - " + cursor.getString(i) + "\n");
                    }

                    // "_display_name" is the OpenableColumns.DISPLAY_NAME column. If a provider
                    // lacks it, getColumnIndex returns −1, getString throws, and the Task fails.
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    fileName = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }


            }

            try (InputStream input = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {

                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // readLine strips line terminators and nothing adds them back, so "a\nb" comes out
                // as "ab".
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                fileContent = stringBuilder.toString();
            }

            return Pair.create(fileName, fileContent);
        });
    }

    // Copies the picked file over the local database
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework(ContentResolver contentResolver, Uri uri) {

        return Tasks.call(mExecutor, () -> {
            String fileName, fileContent;
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {

                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    fileName = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }

            }

            FileOutputStream nativeFile = null;
            // The target is the app's "myaccounts.db" file, resolved through SessionInfo's
            // context, so the copy replaces the live database in place.
            String native_file_path = SessionInfo.getContext().getDatabasePath("myaccounts.db").toString();
            java.io.File writefile = new java.io.File(native_file_path);

            // Bytes are read straight from the input stream into memory; the reader only shares
            // its try-with-resources block. For example, a 10000-byte file is read as 4096, 4096
            // and 1808 bytes, and the loop ends when read returns −1.
            ByteArrayOutputStream fileBytes = new ByteArrayOutputStream();
            try (InputStream input = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer, 0, 4096)) > 0) {
                    fileBytes.write(buffer, 0, read);
                }
            }

            // Opening a FileOutputStream truncates the existing database file before any new bytes
            // are written, so it is opened only after the picked file has been read in full. If
            // the file cannot be opened, the activity returns RESULT_CANCELED and finishes.
            try {
                nativeFile = new FileOutputStream(writefile);
            } catch (FileNotFoundException e) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("resutl", "Unable to create file");
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }

            try {
                fileBytes.writeTo(nativeFile);
                nativeFile.flush();
            } finally {
                nativeFile.close();
            }

            // Content is always the empty string here; only the display name carries information
            // back to the caller.
            return Pair.create(fileName, fileContent = "");
        });
    }

    protected static final int REQUEST_CODE_SIGN_IN_create_bu = 103;
    protected static final int REQUEST_CODE_SIGN_IN_create_res = 104;

    /**
     * Starts the interactive account picker with email and DRIVE_FILE scope. Its result arrives in
     * onActivityResult under REQUEST_CODE_SIGN_IN, which hands it to handleSignInResult(Intent).
     */
    private void requestSignIn() {
        Log.d(TAG, "Requesting sign-in");

        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Same sign-in request as requestSignIn, with the result under the same request code.
     */
    private void requestSignIn22() {
        Log.d(TAG, "Requesting sign-in");

        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Toast shared by the three toast helpers below, so one can cancel or re-show what another
     * created.
     */
    Toast mToast;

    /**
     * Shows a toast only while mToast is still null. Nothing here resets it, so only the first
     * call ever shows a message.
     */
    public void showTostDriv2e(String message) {

        if (mToast == null) {

            mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);

            mToast.show();

        }


    }

    /**
     * Cancels the toast still on screen before showing the new short one, so rapid calls do not
     * queue a backlog of messages.
     */
    public void showTostDrive(String message) {


        if (mToast != null) {

            mToast.cancel();

        }

        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        mToast.show();

    }

    /**
     * Re-shows the existing toast, with its old text, only when its view is not on screen. A null
     * toast or null view throws, and the catch then creates and shows a new long toast with the
     * given message.
     */
    public void showSingleToast(String message) {
        try {
            if (!mToast.getView().isShown()) {
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("please", "Toast Exception is " + e.getLocalizedMessage());
            mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    /**
     * On API 30 and later it opens the all-files-access settings screen for this package, falling
     * back to the general screen if that intent fails; both use request code 2296. Below API 30 it
     * requests WRITE_EXTERNAL_STORAGE at runtime with code 2022.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        } else {
            //below android 11
            ActivityCompat.requestPermissions(ActivityAccountCtgry.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2022);
        }
    }

    /**
     * On API 30 and later, access depends on the all-files manager grant; earlier versions need
     * both read and write storage permissions.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        }
    }

    int WRITE_REQUEST_CODE = 65;

    /**
     * Returns true only when both storage permissions are held. If either is missing it requests
     * only READ_EXTERNAL_STORAGE under read_storage_req_id_gall and returns false immediately,
     * before the user answers.
     */
    public boolean isReadStoragePermissionGrantedForGallary() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {


                Log.v(TAG, "Permission is revoked2");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        read_storage_req_id_gall);
                return false;
            } else { //you have permission
                Log.v(TAG, "Permission is granted2");
                return true;
            }
        } else { // runtime permissions exist only from api level 23
            Log.v(TAG, "Permission is granted2");
            return true;
        }
    }

    /**
     * Reads the account cached by the last sign-in without any network call. It returns true as
     * long as an account was kept, even if its tokens have expired.
     */
    protected boolean isUsersignInDrive() {
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);

        if (googleSignInAccount != null) {
            Log.e(TAG, "Signed in as read user data" + googleSignInAccount.getEmail());


        }
        return GoogleSignIn.getLastSignedInAccount(context) != null;

    }

    /**
     * Loads an interstitial asynchronously. On success it stores the ad and attaches a callback:
     * dismissal or failure to show clears the field, and each display increments the stored
     * interstitial count. A failed load leaves the field null.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, Constants.MAIN_ACTIVITY_interstitialAd_ID, adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        ActivityAccountCtgry.this.interstitialAd = interstitialAd;
                        Log.i("773926", "InterstitialAd onAdLoaded Successfully");

                        // The "this" here is the load callback object, whose private helper
                        // attaches the full-screen callbacks.
                        this.showOnFullScreenCallbackListener(interstitialAd);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("Google Drive Sdfd", loadAdError.getMessage());

                        ActivityAccountCtgry.this.interstitialAd = null;
                        Log.i("773926", "InterstitialAd onAdFailedToLoad :  " + loadAdError.getMessage());
                    }


                    private void showOnFullScreenCallbackListener(InterstitialAd interstitialAd) {
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Drop the reference so the same ad is not shown twice.
                                            ActivityAccountCtgry.this.interstitialAd = null;
                                            Log.d("TAG", "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // A failed show also clears the reference, so the next
                                            // show helper loads a fresh ad instead of retrying
                                            // this one.
                                            ActivityAccountCtgry.this.interstitialAd = null;
                                            Log.d("TAG", "The ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // The count persists in preferences; showInterstitial
                                            // reads it to show an ad only while the count is still
                                            // 0.
                                            SharedPrefrenceManager.setInterstitialCount(context, SharedPrefrenceManager.getInterstitialCount(context) + 1);
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    }
                            );
                        }
                    }
                });

    }

    /**
     * Loads the banner, then tracks its state in bannerAddLoaded: true after a load, click or
     * open, and false after a close or failed load.
     */
    public void loadbannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                ActivityAccountCtgry.this.bannerAddLoaded = true;
                Log.e(TAG2, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG2, "onAdClosed");
                ActivityAccountCtgry.this.bannerAddLoaded = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ActivityAccountCtgry.this.bannerAddLoaded = false;
                Log.e("773926", "Main onAdFailedToLoad [" + loadAdError.toString() + "}");
            }

            @Override
            public void onAdLoaded() {
                Log.e("773926", "MAin onAdLoaded");
                ActivityAccountCtgry.this.bannerAddLoaded = true;
            }

            @Override
            public void onAdOpened() {
                ActivityAccountCtgry.this.bannerAddLoaded = true;
                Log.e(TAG2, "onAdOpened");
            }
        });
    }

    /**
     * Shows the loaded interstitial and returns true; otherwise it starts a new load and returns
     * false.
     */
    public boolean showLoadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            return true;
        }
        loadInterstitialAd();
        return false;
    }

    private void showInterstitial() {
        // Show the ad only the first time; otherwise start loading one.
        if (interstitialAd != null) {
            // The ad is shown only while the stored show count is 0. Once any interstitial has
            // been displayed, this helper never shows another.
            if (SharedPrefrenceManager.getInterstitialCount(context) == 0)
                interstitialAd.show(this);
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Shows a loaded interstitial every time; otherwise it only starts loading one, without
     * showing it.
     */
    private void showInterstitial_onActivityAccountCtgry() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            loadInterstitialAd();
        }
    }

    private void showInterstitial_GoogleDrvieAction() {
        // The Drive sign-in starts once the ad is gone, or right away when no ad is ready.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            // This callback replaces the one attached in loadInterstitialAd, so for this ad the
            // stored show count is not incremented. Dismissal instead clears the field, loads the
            // next ad and starts sign-in.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            ActivityAccountCtgry.this.interstitialAd = null;
                            loadInterstitialAd();
                            requestSignIn();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            requestSignIn();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    }
            );
        } else {
            loadInterstitialAd();
            requestSignIn();
        }
    }

    /**
     * Fetches the Firebase instance id token asynchronously and stores it in fireBaseToken. A
     * failed task only logs a warning, leaving the previous value.
     */
    private void getFirebaseTokenID() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        fireBaseToken = task.getResult().getToken();

                    }
                });

    }

    /**
     * Requests the instance id token and logs its arrival; the token itself is not stored.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        instanceIdResult.getToken();
                        Log.d("Firebase_token", "onNewToken(String s)  FirebaseMessagingService: token received");
                    }
                });
    }

    String fireBaseToken = "";

    /**
     * After interactive sign-in, builds the Drive client and opens the helper's file picker. The
     * picked document comes back under REQUEST_CODE_OPEN_DOCUMENT, where the restore is confirmed.
     */
    private void handleSignInResult2(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName(Constants.APP_FOLDER)
                                    .build();

                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                    Log.d(TAG, "Opening file picker.");

                    // The result of the SAF Intent is handled in onActivityResult.
                    startActivityForResult(mDriveServiceHelper.createFilePickerIntent(), REQUEST_CODE_OPEN_DOCUMENT);


                })
                .addOnFailureListener(exception -> {
                    showToastMessage(getString(R.string.check_internet_conn));
                });
    }

    /**
     * Builds the Drive client from the sign-in result and creates a backup only when task_id is 0.
     * The account-based overload below uses 1 for the same action.
     */
    private void handleSignInResult2(Intent result, int task_id) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName(Constants.APP_FOLDER)
                                    .build();

                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                    if (task_id == 0) {
                        createBackup();
                    }
                })
                .addOnFailureListener(exception -> {
                    showToastMessage(getString(R.string.check_internet_conn));
                });
    }

    /**
     * Builds the Drive client for an account already obtained by silent sign-in, then creates a
     * backup only when task_id is 1.
     */
    private void handleSignInResult(GoogleSignInAccount result, int task_id) {

        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        this, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(result.getAccount());
        Drive googleDriveService =
                new Drive.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        new GsonFactory(),
                        credential)
                        .setApplicationName(Constants.APP_FOLDER)
                        .build();

        mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
        if (task_id == 1) {
            createBackup();
        }


    }

    /**
     * Only records the account's email in preferences; no Drive client is built here.
     */
    private void initializeDriveClient(GoogleSignInAccount signInAccount) {
        String emailAddress = signInAccount.getEmail();

        SharedPrefrenceManager.setDriveBackupEmail(context, emailAddress);

    }

    /**
     * Lists Drive backup files by name with a search box. An empty list shows a toast, which also
     * hides the progress dialog. Otherwise, typing filters the names, and tapping one maps it back
     * to its index in fileList for the restore confirmation.
     */
    private void showFileDialog(final FileList fileList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final EditText edittext = new EditText(context);
        final ListView listview = new ListView(context);

        int size = fileList.getFiles().size();
        if (size == 0) {

            showToastMessage("No fies found");
        } else {


            int count = 0;
            final String[] TitleName = new String[size];
            for (File file : fileList.getFiles()) {

                TitleName[count] = file.getName();
                count += 1;
                Log.d("700990", file.getName());


            }
            // A mutable ArrayList copy is needed because the filter calls clear() and add() on it,
            // which the fixed-size list from Arrays.asList does not support. The adapter and the
            // click handler both read this field.
            array_sort = new ArrayList<>(Arrays.asList(TitleName));
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);

            // set drawable icon
            Drawable img = getResources().getDrawable(R.drawable.ico_search);
            img.setBounds(0, 0, 60, 60);

            edittext.setHint("\uD83D\uDD0D Search");
            edittext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.addView(edittext);
            ll.addView(listview);
            builder.setView(ll);


            DriveAdapter adapter = new DriveAdapter(this, array_sort);

            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivityAccountCtgry.this.myalertDialog.dismiss();
                    // The list may be filtered, so map the tapped name back to its file
                    int fileIndex = Arrays.asList(TitleName).indexOf(array_sort.get(position));
                    showConfirmDriveRestore(fileList, fileIndex);

                }
            });
            edittext.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {


                }

                public void beforeTextChanged(CharSequence cs, int d, int f, int g) {
                }

                public void onTextChanged(CharSequence cs, int s, int b, int c) {
                    edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Names shorter than the typed text are skipped before the contains test. For
                    // example, after typing "abc" a two-letter name is never kept. The length
                    // check counts untrimmed input while the comparison uses the trimmed,
                    // lower-cased text.
                    textlength = edittext.getText().length();
                    array_sort.clear();
                    for (int i = 0; i < TitleName.length; i++) {
                        if (textlength <= TitleName[i].length()) {
                            if (TitleName[i].toLowerCase().contains(edittext.getText().toString().toLowerCase().trim())) {
                                array_sort.add(TitleName[i]);
                            }
                        }
                    }
                    // A new adapter is attached on every keystroke so the list always reflects the
                    // current contents of array_sort.
                    DriveAdapter adapter = new DriveAdapter(ActivityAccountCtgry.this, array_sort);

                    listview.setAdapter(adapter);


                }


            });

            builder.setNegativeButton(R.string.dismiss_str, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

            // The shown dialog is kept so the item click handler can dismiss it before opening the
            // confirmation.
            myalertDialog = builder.show();
        }

    }

    private ArrayList<String> array_sort;
    int textlength = 0;

    private AlertDialog myalertDialog = null;


    /**
     * After confirmation, downloads the chosen Drive file through retriveDriveFile and recreates
     * the activity so pages reload from the restored data. The position must be an index into
     * fileList.getFiles(). The progress dialog is closed by the toast on either outcome.
     */
    private void showConfirmDriveRestore(final FileList fileList, final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(getString(R.string.attention_str));
        alertDialogBuilder
                .setMessage(R.string.data_resotr_continue)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        showProgress(getString(R.string.data_being_restored2));
                        // mDriveServiceHelper is non-null on this path, because fileList could
                        // only have come from query(), which runs only with a client.
                        mDriveServiceHelper.retriveDriveFile(fileList.getFiles().get(position).getId()).addOnSuccessListener(readFile -> {
                            String name = readFile.first;
                            String coontent = readFile.second;
                            showToastMessage2(getString(R.string.data_restored));
                            reCreate();
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                String msg = e.getMessage();
                                showToastMessage2(getString(R.string.check_internet_conn));

                            }
                        });

                    }
                })


                .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Hides any progress dialog still open; the confirmation is shown before
                        // showProgress, so usually none is.
                        hideProgress();
                        dialog.cancel();
                    }
                });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }

    private static final String TAG_DRIVE = "Drive-Log";
    static final int REQ_CODE_LOGING_ACTVITY = 1122;

    /**
     * Static entry used by the connectivity poller once the device is online. It schedules the
     * repeating Drive sync alarm through setReminderDriveSyn, which reaches the context through
     * getInstance.
     */
    private static void EnableAlarmForGoogleDrive() {
        Log.e(TAG_DRIVE, "Drive Auto Back up Activity Called");
        Log.e("drive_log Alarm Rec", "start google drive alarm");
        Log.e("drive_log Alarm Rec", "repeat google drive alarm");

        setReminderDriveSyn(readDate(getTodayDateWithAddingMinutes(-1)), Constants.ALARM_GOOGLE_DRIVE_SYN);

    }

    /**
     * Shifts a date by whole calendar days; a negative count moves it back. For example, 1 gives
     * the same clock time tomorrow.
     */
    private static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * Shifts a date by minutes, crossing hour and day boundaries as needed; a negative count moves
     * it back.
     */
    private static Date addMinutes(Date date, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutes); //minus number would decrement the minutes
        return cal.getTime();
    }

    /**
     * The argument is applied as minutes. For example, −1 returns the time one minute before now
     * as "yyyy-MM-dd HH:mm:ss".
     */
    private static String getTodayDateWithAddingMinutes(int daysToAdd) {
        SimpleDateFormat dateStrFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        dateStrFormat.setLenient(false);
        Date todayDate = new Date();

        Date newDate = addMinutes(todayDate, daysToAdd);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(newDate);
    }

    /**
     * Tomorrow's date in "yyyy-MM-dd", used to move a past auto-backup time to the next day.
     */
    private String getTodayDateAddOneDay() {
        SimpleDateFormat dateStrFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();

        Date newDate = addDays(todayDate, 1);
        return dateStrFormat.format(newDate);
    }

    /**
     * Schedules a repeating, inexact, wake-up broadcast of the Drive sync action to AlarmReciever,
     * starting at the current time. The interval is the stored minute count × 60 × 1000 ms; for
     * example, 15 minutes gives 900000 ms. A matching PendingIntent already registered has its
     * extras replaced through FLAG_UPDATE_CURRENT.
     */
    private static void setReminderDriveSyn(long trig_time_in_Sec, int req_code) {
        Intent ishintent1 = new Intent(ActivityAccountCtgry.getInstance().getBaseContext(), AlarmReciever.class);
        ishintent1.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        ishintent1.setAction(Constants.DRIVE_SYN_INTENT_ACTION);
        ishintent1.putExtra("req_code", req_code);

        AlarmManager alarmManager = (AlarmManager) ActivityAccountCtgry.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // Starts now and repeats every user-chosen number of minutes
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(ActivityAccountCtgry.getInstance().getBaseContext()) * 60 * 1000, PendingIntent.getBroadcast(ActivityAccountCtgry.getInstance().getBaseContext(),
                req_code, ishintent1, PendingIntent.FLAG_UPDATE_CURRENT));
    }


    /**
     * Cancels the daily auto-backup alarm. The PendingIntent must match the one scheduled in
     * setReminderAutoBackup2 in component, action and request code; extras are not part of the
     * match, so they are not set here.
     */
    private void CancelAlram() {
        Log.e("drive_log", "************************  CancelAlram() ************************");
        Log.e("getAction()", " CancelAlram()");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent ishintent = new Intent(context, AlarmReciever.class);
        ishintent.setAction(Constants.AUTO_BACK_UP_INTENT_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, ishintent, PendingIntent.FLAG_IMMUTABLE));
        } else {
            alarmManager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), Constants.REQ_CODE_ALRM_AUTO_BACKUP, ishintent, PendingIntent.FLAG_CANCEL_CURRENT));

        }
    }


    /**
     * Routes each returned result by request code. These include the permission-settings screen,
     * the three sign-in codes, the Drive picker, the local restore picker, and three codes whose
     * results only show a toast. Any other code, including the login screen's
     * REQ_CODE_LOGING_ACTVITY, falls through to the final branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == Constants.REQUEST_PERMISSION_SETTING) {

            if (isWriteStoragePermissionGranted(ActivityAccountCtgry.this)) {
                SharedPrefrenceManager.setUserAutoBackup(context, true);


            }


        } else if (requestCode == REQUEST_CODE_SIGN_IN) {
            // Closes the Drive progress dialog if one exists, before the sign-in result is
            // examined.
            if (progress_drive != null) {
                progress_drive.cancel();

            }
            // A missing intent or any result other than RESULT_OK is treated as a failed sign-in
            // and shown as a connection message.
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                // Sign-in failed.
                showToastMessage(getString(R.string.check_internet_conn));
            } else {
                this.handleSignInResult(resultData);
            }

        } else if (requestCode == REQUEST_CODE_SIGN_IN_create_bu) {

            if (progress_drive != null) {
                progress_drive.cancel();

            }
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                // Sign-in failed.
                showToastMessage(getString(R.string.check_internet_conn));
            } else {
                // Backup-sign-in results go to the same handler as REQUEST_CODE_SIGN_IN, so the
                // action still comes from drive_action.
                this.handleSignInResult(resultData);
            }

        } else if (requestCode == REQUEST_CODE_SIGN_IN2) {
            if (progress_drive != null) {
                progress_drive.cancel();

            }

            if (resultCode != Activity.RESULT_OK || resultData == null) {
                // Sign-in failed.
                showToastMessage(getString(R.string.check_internet_conn));
            } else {
                this.handleSignInResult2(resultData);
            }

        } else if (requestCode == REQUEST_CODE_OPEN_DOCUMENT) {
            // A cancelled or empty pick does nothing.
            if (resultCode != Activity.RESULT_OK || resultData == null || resultData.getData() == null) {

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.attention_str));
                builder.setMessage(R.string.data_resotr_continue)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The restore starts only after the user confirms, so a mis-tap in
                                // the picker cannot overwrite data.
                                ActivityAccountCtgry.this.openFileFromFilePicker(resultData.getData());
                            }
                        })


                        .setNegativeButton(R.string.dismiss_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


                AlertDialog alert = builder.create();
                alert.show();
            }


        } else if (requestCode == REQUEST_CODE_OPEN_DOCUMENT_local_rest) {
            // A cancelled pick or a missing URI skips the local restore; otherwise the database is
            // overwritten without a further confirmation.
            if (resultCode != Activity.RESULT_OK || resultData == null || resultData.getData() == null) {

            } else {
                Uri uri = resultData.getData();
                if (uri != null) {
                    openFileFromFilePicker_local_rest(uri);
                }
            }
        } else if (requestCode == REQ_CODE_GOOGLE) {
            Toast toast;
            if (resultCode == Activity.RESULT_OK) {
                toast = Toast.makeText(this, R.string.data_saved_to_google_drive, Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(this, R.string.check_internet_conn, Toast.LENGTH_LONG);
            }
            toast.show();
        } else if (requestCode == 1500) {

            if (resultCode == RESULT_OK) {
                showToastMessage(getString(R.string.data_saved_to_google_drive));


            } else if (resultCode == RESULT_CANCELED) {
                showToastMessage(getString(R.string.check_internet_conn));

            }
        } else if (requestCode == 1600) {

            if (resultCode == RESULT_OK) {
                showToastMessage(getString(R.string.data_has_been_resored));
                recreate();


            } else if (resultCode == RESULT_CANCELED) {
                showToastMessage(getString(R.string.check_internet_conn));

            }
        } else {
            // Reads the current page's category name and currency id, which requires
            // fragment_posiotion to be valid for the adapter.
            String cat_name = pageAdapter.getItem(fragment_posiotion).getArguments().getString("EXTRA_MESSAGE").toString();
            int currency_id = pageAdapter.getItem(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");

        }


    }

    /**
     * Forwards the result to the superclass, then reads the current page's arguments; no
     * permission outcome is acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String cat_name = pageAdapter.getItem(fragment_posiotion).getArguments().getString("EXTRA_MESSAGE").toString();
        int currency_id = pageAdapter.getItem(fragment_posiotion).getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
    }

    boolean rep_with_date = false;
    /**
     * Account display order dialog. The radio button matching the stored order is pre-checked.
     * Save stores the chosen enum name, rebuilds the pages through updateFragmensAfterOrder, shows
     * a confirmation and closes. Any exception in the save handler is swallowed, leaving the
     * dialog open.
     */
    private void showDialogOrderType() {
        this.rep_with_date = false;

        if (dialog != null) {
            dialog.dismiss();

        }
        dialog = null;
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.order_accounts_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageButton img_btn_back =  dialog.findViewById(R.id.img_btn_back);
        // set the custom dialog components - text, image and button

        final RadioButton rb_account_ascending =  dialog.findViewById(R.id.rb_account_ascending);
        final RadioButton rb_account_decsnding =  dialog.findViewById(R.id.rb_account_decsnding);
        final RadioButton rb_date_ascending =  dialog.findViewById(R.id.rb_date_ascending);
        final RadioButton rb_date_decsnding =  dialog.findViewById(R.id.rb_date_decsnding);
        final RadioButton rb_balance_ascending =  dialog.findViewById(R.id.rb_balance_ascending);
        final RadioButton rb_balance_descnding =  dialog.findViewById(R.id.rb_balance_descnding);
        final RadioButton rb_name_ascnding =  dialog.findViewById(R.id.rb_name_ascnding);
        // DATE_DEC and any other unlisted constant fall into default. The stored string must be a
        // valid constant name, or valueOf throws before the dialog shows.
        switch (Constants.ORDER_TYPE.valueOf(getOrderType())) {
            case ACCOUNT_ASC:
                rb_account_ascending.setChecked(true);
                break;
            case ACCOUNT_DEC:
                rb_account_decsnding.setChecked(true);
                break;
            case DATE_ASC:
                rb_date_ascending.setChecked(true);
                break;
            case BALANCE_ASC:
                rb_balance_ascending.setChecked(true);
                break;
            case BALANCE_DEC:
                rb_balance_descnding.setChecked(true);
                break;
            case NAME_ASC:
                rb_name_ascnding.setChecked(true);
                break;
            default:
                rb_date_decsnding.setChecked(true);

        }
        ImageButton btn_save =  dialog.findViewById(R.id.button_save);
        ImageButton btn_cancel =  dialog.findViewById(R.id.btn_cancel);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (rb_account_ascending.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.ACCOUNT_ASC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        showToastMessage(getString(R.string.seetings_saved));


                        dialog.cancel();
                        return;
                    } else if (rb_account_decsnding.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.ACCOUNT_DEC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_date_ascending.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.DATE_ASC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_date_decsnding.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.DATE_DEC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_balance_ascending.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.BALANCE_ASC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_balance_descnding.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.BALANCE_DEC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_name_ascnding.isChecked()) {
                        saveOrderType(Constants.ORDER_TYPE.NAME_ASC.toString());
                        ActivityAccountCtgry.this.updateFragmensAfterOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;

                    }
                } catch (Exception ex) {

                }


            }
        });
       img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();


            }
        });
        dialog.show();

    }
    /**
     * Report display order dialog, using its own preference key. Saving does not rebuild the
     * pages, and BALANCE_DEC and any other unlisted value check the balance-descending button by
     * default.
     */
    private void showDialogOrderType_rpt() {
        this.rep_with_date = false;

        if (dialog != null) {
            dialog.dismiss();

        }
        dialog = null;
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.order_accounts_dialog_rpt);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageButton img_btn_back =  dialog.findViewById(R.id.img_btn_back);
        // set the custom dialog components - text, image and button

        final RadioButton rb_account_ascending =  dialog.findViewById(R.id.rb_account_ascending);
        final RadioButton rb_account_decsnding =  dialog.findViewById(R.id.rb_account_decsnding);
        final RadioButton rb_date_ascending =  dialog.findViewById(R.id.rb_date_ascending);
        final RadioButton rb_date_decsnding =  dialog.findViewById(R.id.rb_date_decsnding);
        final RadioButton rb_balance_ascending =  dialog.findViewById(R.id.rb_balance_ascending);
        final RadioButton rb_balance_descnding =  dialog.findViewById(R.id.rb_balance_descnding);
        final RadioButton rb_name_ascnding =  dialog.findViewById(R.id.rb_name_ascnding);
        final RadioButton rb_name_desc =  dialog.findViewById(R.id.rb_name_desc);
        switch (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt())) {
            case ACCOUNT_ASC:
                rb_account_ascending.setChecked(true);
                break;
            case ACCOUNT_DEC:
                rb_account_decsnding.setChecked(true);
                break;
            case DATE_ASC:
                rb_date_ascending.setChecked(true);
                break;
            case DATE_DEC:
                rb_date_decsnding.setChecked(true);
                break;
            case BALANCE_ASC:
                rb_balance_ascending.setChecked(true);
                break;
            case NAME_ASC:
                rb_name_ascnding.setChecked(true);
                break;

            case NAME_DEC:
                rb_name_desc.setChecked(true);
                break;


            default:
                rb_balance_descnding.setChecked(true);

        }

        ImageButton btn_save =  dialog.findViewById(R.id.button_save);
        ImageButton btn_cancel =  dialog.findViewById(R.id.btn_cancel);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (rb_account_ascending.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.ACCOUNT_ASC.toString());
                        showToastMessage(getString(R.string.seetings_saved));


                        dialog.cancel();
                        return;
                    } else if (rb_account_decsnding.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.ACCOUNT_DEC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_date_ascending.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_date_decsnding.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_balance_ascending.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    } else if (rb_balance_descnding.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    }
                    else if (rb_name_ascnding.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    }
                    else if (rb_name_desc.isChecked()) {
                        saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;
                    }
                } catch (Exception ex) {

                }


            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * getPreferences uses a file private to this activity class, so other activities cannot read
     * these keys through their own getPreferences. The account order defaults to DATE_DEC.
     */
    private String getOrderType() {
        String order_type =  getPreferences(Context.MODE_PRIVATE).getString("order_type", Constants.ORDER_TYPE.DATE_DEC.toString());
        return order_type;

    }
    /**
     * The report order defaults to BALANCE_DEC when nothing has been saved.
     */
    private String getOrderType_rpt() {
        String order_type_rpt =  getPreferences(Context.MODE_PRIVATE).getString("order_type_rpt", Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
        return order_type_rpt;

    }

    /**
     * The category order used by getMyFragments defaults to CAT_DATE_ASC.
     */
    private String getOrderTyp_cat() {
        String order_cat =  getPreferences(Context.MODE_PRIVATE).getString("order_type_cat", Constants.ORDER_TYPE_CAT.CAT_DATE_ASC.toString());
        return order_cat;

    }

    private String getOrderTyp_cat_no_currency() {
        String order_cat =  getPreferences(Context.MODE_PRIVATE).getString("order_type_cat_no_c", Constants.ORDER_TYPE_CAT.CAT_DATE_ASC.toString());
        return order_cat;

    }

    /**
     * Stored under the "fix_rep3" key, defaulting to true; onCreate clears it after rescheduling
     * the auto-backup alarm once.
     */
    private boolean getUpdatev128() {
        boolean first_install =  getPreferences(Context.MODE_PRIVATE).getBoolean("fix_rep3", true);
        return first_install;

    }

    /**
     * Defaults to true; the Drive alert's checkbox can turn it off for good.
     */
    private boolean getDislayDriveAlertDialog() {
        boolean dislpay_msg =  getPreferences(Context.MODE_PRIVATE).getBoolean("dive_alrt_msg", true);
        return dislpay_msg;

    }

    /**
     * Defaults to true; the storage alert's checkbox can turn it off for good.
     */
    private boolean getDislayStorageeAlertDialog() {
        boolean dislpay_msg =  getPreferences(Context.MODE_PRIVATE).getBoolean("stoarge_alrt_msg", true);
        return dislpay_msg;

    }

    /**
     * Defaults to true, so a fresh install runs the first-install branch in onCreate exactly once.
     */
    private boolean getFirstInstall() {
        boolean first_install =  getPreferences(Context.MODE_PRIVATE).getBoolean("first_install", true);
        return first_install;

    }

    /**
     * apply writes in the background. getPreferences returns the same SharedPreferences object, so
     * a read right afterwards in this process still sees the new value.
     */
    void saveOrderType(String orderType) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putString("order_type", orderType);


        sharedPref.apply();
    }
    void saveOrderType_rpt(String orderType_rpt) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putString("order_type_rpt", orderType_rpt);


        sharedPref.apply();
    }
    void saveOrderType_cat(String orderType) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putString("order_type_cat", orderType);


        sharedPref.apply();
    }

    void saveOrderType_cat_no_currency(String orderType) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putString("order_type_cat_no_c", orderType);


        sharedPref.apply();
    }

    void setAppStarted(boolean started) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putBoolean("app_started", started);


        sharedPref.apply();
    }

    void setFirstInstall(boolean first_install) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putBoolean("first_install", first_install);


        sharedPref.apply();
    }
    void setUpdatev128(boolean updatev128) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putBoolean("fix_rep3", updatev128);


        sharedPref.apply();
    }

    void setDislayDriveAlertDialog(boolean driveDisplayAlertDialog) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putBoolean("dive_alrt_msg", driveDisplayAlertDialog);


        sharedPref.apply();
    }

    void setDislayStorageeAlertDialog(boolean storageAlertDialog) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putBoolean("stoarge_alrt_msg", storageAlertDialog);


        sharedPref.apply();
    }

    private boolean getDisplayInstuction() {
        boolean dis_instrction = getPreferences(Context.MODE_PRIVATE).getBoolean("dis_inst", true);
        return dis_instrction;

    }

    void setDisplayInstuction(boolean dis_instrction) {

        SharedPreferences.Editor sharedPref = getPreferences(Context.MODE_PRIVATE).edit();

        sharedPref.putBoolean("dis_inst", dis_instrction);


        sharedPref.apply();
    }


    private boolean getAppStarted() {
        boolean started = getPreferences(Context.MODE_PRIVATE).getBoolean("app_started", false);
        return started;

    }

    ArrayList<CategoryItem> catList;

    /**
     * Starts a fresh copy of this activity with no extras, so it opens on the first page of the
     * rebuilt list. This instance is not finished and stays in the back stack.
     */
    public void restartActivityAfterCategoryReOrder() {
        Intent intent = new Intent(this, ActivityAccountCtgry.class);
        startActivity(intent);

    }

    /**
     * Category order dialog; the default branch pre-checks CAT_DATE_DESC. Saving stores the order
     * and restarts the activity, because the category order decides how many pages exist and in
     * what order.
     */
    private void showDialogOrderType_categories() {
        this.rep_with_date = false;

        if (dialog != null) {
            dialog.dismiss();

        }
        dialog = null;
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_order_category);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageButton img_btn_back =  dialog.findViewById(R.id.img_btn_back);
        // set the custom dialog components - text, image and button

        final RadioButton rb_date_ascending_cat =  dialog.findViewById(R.id.rb_date_ascending_cat);
        final RadioButton rb_date_decsnding_cat =  dialog.findViewById(R.id.rb_date_decsnding_cat);
        final RadioButton rb_date_ascending =  dialog.findViewById(R.id.rb_date_ascending);
        final RadioButton rb_date_decsnding =  dialog.findViewById(R.id.rb_date_decsnding);


        switch (Constants.ORDER_TYPE_CAT.valueOf(getOrderTyp_cat())) {
            case CAT_DATE_ASC:
                rb_date_ascending_cat.setChecked(true);
                break;
            case DATE_ASC:
                rb_date_ascending.setChecked(true);
                break;
            case DATE_DESC:
                rb_date_decsnding.setChecked(true);
                break;


            default:
                rb_date_decsnding_cat.setChecked(true);

        }

        ImageButton btn_save =  dialog.findViewById(R.id.button_save);
        ImageButton btn_cancel =  dialog.findViewById(R.id.btn_cancel);

        TextView cat_asc =  dialog.findViewById(R.id.cat_asc);
        TextView cat_des =  dialog.findViewById(R.id.cat_des);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (rb_date_ascending_cat.isChecked()) {
                        saveOrderType_cat(Constants.ORDER_TYPE_CAT.CAT_DATE_ASC.toString());
                        // The restart is only requested here. The toast and dialog cancel still
                        // run on this instance before the new one appears.
                        ActivityAccountCtgry.this.restartActivityAfterCategoryReOrder();
                        showToastMessage(getString(R.string.seetings_saved));


                        dialog.cancel();


                        return;

                    } else if (rb_date_decsnding_cat.isChecked()) {

                        saveOrderType_cat(Constants.ORDER_TYPE_CAT.CAT_DATE_DESC.toString());
                        ActivityAccountCtgry.this.restartActivityAfterCategoryReOrder();
                        showToastMessage(getString(R.string.seetings_saved));


                        dialog.cancel();


                        return;
                    } else if (rb_date_ascending.isChecked()) {
                        saveOrderType_cat(Constants.ORDER_TYPE_CAT.DATE_ASC.toString());
                        ActivityAccountCtgry.this.restartActivityAfterCategoryReOrder();
                        showToastMessage(getString(R.string.seetings_saved));


                        dialog.cancel();

                        return;
                    } else if (rb_date_decsnding.isChecked()) {
                        saveOrderType_cat(Constants.ORDER_TYPE_CAT.DATE_DESC.toString());
                        ActivityAccountCtgry.this.restartActivityAfterCategoryReOrder();
                        showToastMessage(getString(R.string.seetings_saved));
                        dialog.cancel();
                        return;


                    }


                } catch (Exception ex) {

                }


            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Rebuilds the pages with the new account order through a fresh adapter, then returns to the
     * previous position. ViewPager clamps that position if the list is now shorter. Exceptions are
     * swallowed, leaving the old pages in place.
     */
    private void updateFragmensAfterOrder() {
        try {
            fragments = getMyFragments();
            pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
            pager.setAdapter(pageAdapter);
            pager.setCurrentItem(fragment_posiotion);
        } catch (Exception ex) {

        }
    }

    /**
     * Same rebuild as updateFragmensAfterOrder, but the pager stays on its default first page.
     */
    private void updateFragmensAfterOrder2() {
        try {
            fragments = getMyFragments();
            pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
            pager.setAdapter(pageAdapter);
        } catch (Exception ex) {

        }

    }


    /**
     * Adapter over a list it does not copy, so changes made to that list elsewhere reach the
     * pager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page reaches the resumed
     * state; its neighbours stay started.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;


        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        public int getCount() {
            return this.fragments.size();
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet.
         * Activity code also calls it directly to read a page's arguments, which must therefore
         * never be null.
         */
        public Fragment getItem(int position) {
            Fragment fg = this.fragments.get(position);
            return this.fragments.get(position);
        }
    }

    /**
     * Marks the activity active. When password security is on and the session is not logged in,
     * the login screen is started. A pending Drive sync triggers a sign-in check. It then shows
     * the Drive connect prompt, or else checks storage permission, and finally resumes the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("lifecycle", "onResume invoked");
        Log.e("700990", "onResume");

        act_status = true;
        if (SharedPrefrenceManager.getUserPassSecurity(context)) {

            if (!SessionInfo.isUser_logged()) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, REQ_CODE_LOGING_ACTVITY);
            }
        }
        if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(context)) {
            if (isDB_ChangedSinceLastBackup_drive_syn()) {
                isUsersignInDrive();
            }

        }
        // While the Drive prompt is allowed and Drive auto-backup is on, the prompt appears on
        // each resume until an account is signed in. Every other case goes to the storage
        // permission check.
        if (getDislayDriveAlertDialog()) {
            if (SharedPrefrenceManager.getUserAutoBackup_drive(context)) {
                boolean signedInDrive = this.isUsersignInDrive();
                if (!signedInDrive) {
                    this.showDialogAlert_Drive();
                }
            } else {
                checkStoragePermitted();
            }
        } else {
            checkStoragePermitted();

        }
        if (mAdView != null)
            mAdView.resume();
    }

    boolean act_status = false;

    /**
     * Compares the database file's modification time with the value stored for the last Drive
     * sync. Equal values mean unchanged and return false. Any exception returns true, so a failed
     * check is treated as a changed database.
     */
    private boolean isDB_ChangedSinceLastBackup_drive_syn() {
        boolean b_lastModDate = true;
        try {

            String DB_PATH = context.getDatabasePath("myaccounts.db").toString();

            java.io.File file2 = context.getDatabasePath(DB_PATH);
            long lastModDate = file2.lastModified();
            long lastModDate_temp = SharedPrefrenceManager.getDataBaseLastUpdatedDate_drive_SYN(context);
            if (lastModDate_temp == lastModDate) {
                b_lastModDate = false;
                return b_lastModDate;
            } else {
                return b_lastModDate;
            }
        } catch (Exception ex) {


        }

        return b_lastModDate;
    }

    /**
     * Same cached-account test as isUsersignInDrive: true when any account from a previous sign-in
     * is remembered.
     */
    private boolean isSignedIn() {
        GoogleSignInAccount alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (alreadyloggedAccount != null) {
            Log.e(TAG, "Signed in as read user data" + alreadyloggedAccount.getEmail());
        }
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }


    /**
     * act_status is cleared and the banner paused before the superclass call, so getActivityStatus
     * reports inactive as soon as pausing begins.
     */
    @Override
    protected void onPause() {
        act_status = false;

        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        Log.d("lifecycle", "onPause invoked");
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Expects a GOOGLE_DRIVE_SYN_STATUS; any other argument throws a ClassCastException, which is
     * swallowed. FAILED_NO_INTERNET starts the connectivity poller unless one is already running
     * and shows a waiting toast. SUCCESS shows a success toast and clears the sync-in-progress
     * flag, which ends the pollers' loops.
     */
    @Override
    public void update(Observable o, Object arg) {


        try {
            Constants.GOOGLE_DRIVE_SYN_STATUS syn_stutaus = (Constants.GOOGLE_DRIVE_SYN_STATUS) arg;
            int displayWarningSnackBar = SessionInfo.getShow_drive_dyn_warning_msg();
            if (syn_stutaus == Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET) {

                // Only one connectivity watcher runs at a time
                if (!AsyncTaskCheckInterNetConn_syn2.tasStatus) {
                    Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
                    // Runs on THREAD_POOL_EXECUTOR, so the long polling loop does not block other
                    // AsyncTasks waiting on the default serial executor. The string parameter is
                    // not read by this task.
                    new AsyncTaskCheckInterNetConn_syn2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "pBar3");
                } else {
                    Log.d("DRIVE-SYN33", "AsyncTask Waiting Task to finish?: ");
                }
                RepeatSafeToast.show(context, "يرجى الاتصال بالانترنت والانتظار لكي تتم عملية المزامة");
            } else if (syn_stutaus == Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS) {
                RepeatSafeToast.show(context, "تمت عملية المزامنة بنجاح");
                Log.d("please55", "Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS");

                // Clearing this flag breaks the while loop in any running poller, so each one
                // returns after its current sleep.
                SessionInfo.setSyn_process(false);

            }

        } catch (Exception ex) {

        }


    }

    @Override
    public void onDestroy() {
        ObservableObject.getInstance().deleteObserver(this);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Checks the cached Drive sign-in from doInBackground and chooses between the Drive connect
     * dialog and the storage permission check; the task's other callbacks only call the
     * superclass.
     */
    private class CheckDriveConnectedTask extends AsyncTask<String, Integer, String> {

        java.io.File fl;
        boolean isSigned = false;


        @Override
        protected String doInBackground(String... params) {
            String task_name = params[0];
            isSigned = ActivityAccountCtgry.this.isUsersignInDrive();
            if (!isSigned) {
                ActivityAccountCtgry.this.showDialogAlert_Drive();
            } else {
                checkStoragePermitted();
            }


            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {

        }
    }

    static final int REQ_CODE_GOOGLE = 1313;

    ProgressDialog progress_drive;

    /**
     * Static poller that keeps probing Drive while a sync is pending, without holding a reference
     * to the activity. Each round starts a silent sign-in and a folder check, then sleeps two
     * seconds. The asynchronous callbacks post CONNECTED or DIS_CONNECTED to ObservableObject on
     * the main thread. A successful folder check also schedules the sync alarm, so several rounds
     * may each schedule it.
     */
    private static class AsyncTaskCheckInterNetConn_syn2_new extends AsyncTask<String, Integer, String> {

        /**
         * Static flag set in onPreExecute and cleared in onPostExecute, both on the main thread,
         * so other code can tell whether a task of this class is running.
         */
        public static boolean tasStatus;

        protected void onPreExecute() {
            super.onPreExecute();
            tasStatus = true;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPreExecute): Started");


            Log.d("please", "check internet status" + "[Started]");

        }

        // Keeps probing Drive through a silent sign-in while a sync is pending
        protected String doInBackground(String... params) {
            try {

                Log.d("please", "AsyncTaskCheckInterNetConn_syn(doInBackground): Started");

                int i = 0;

                while (SessionInfo.isSyn_process()) {

                    try {
                        GoogleSignInOptions signInOptions =
                                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestEmail()
                                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                                        .build();

                        GoogleSignIn.getClient(ActivityAccountCtgry.getInstance().getBaseContext(), signInOptions).silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                            @Override
                            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                                GoogleAccountCredential credential =
                                        GoogleAccountCredential.usingOAuth2(
                                                ActivityAccountCtgry.getInstance().getBaseContext(), Collections.singleton(DriveScopes.DRIVE_FILE));

                                credential.setSelectedAccount(googleSignInAccount.getAccount());

                                Drive googleDriveService =
                                        new Drive.Builder(
                                                AndroidHttp.newCompatibleTransport(),
                                                new GsonFactory(),
                                                credential)
                                                .setApplicationName(Constants.APP_FOLDER).build();


                                mDriveServiceHelper2 = new DriveServiceHelper(googleDriveService);

                                if (mDriveServiceHelper2 != null) {
                                    Log.d(TAG, "Creating a file.");
                                    mDriveServiceHelper2.checkExistedFolder()
                                            .addOnSuccessListener(new OnSuccessListener<String>() {
                                                @Override
                                                public void onSuccess(String fileId) {
                                                    Log.d("14-10-2020 2", "Connected");

                                                    // A Handler on the main looper makes
                                                    // ObservableObject notify its observers, including
                                                    // this activity's update, on the UI thread rather
                                                    // than on a callback thread.
                                                    Handler mUiHandler = new Handler(Looper.getMainLooper()) {
                                                        @Override
                                                        public void handleMessage(Message msg) {
                                                            ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED);
                                                        }
                                                    };


                                                    mUiHandler.sendEmptyMessage(1);
                                                    EnableAlarmForGoogleDrive();

                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception exception) {
                                            Log.d("14-10-2020 2", "Not Connected");
                                            Handler mUiHandler = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED);
                                                }
                                            };


                                            mUiHandler.sendEmptyMessage(1);
                                        }
                                    });
                                }

                            }
                        }).addOnFailureListener(new OnFailureListener() {

                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d("14-10-2020 2", "silentSignIn onFailure");

                                Handler mUiHandler = new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED);
                                    }
                                };


                                mUiHandler.sendEmptyMessage(1);


                            }
                        });

                        Log.d("please", "check internet status" + "[looping] : " + i + " isCancelled(): " + isCancelled());
                        i += 1;

                        // Two seconds between rounds. Each round's sign-in is asynchronous, so
                        // rounds do not wait for the previous result before starting a new one.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        Log.d("please", "check internet status" + "[looping] Exception : " + e.getMessage());
                    }
                }

                return "1";
            } catch (Exception ex) {


            }

            return "-1";
        }

        protected void onPostExecute(String result) {
            tasStatus = false;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPostExecute): Started");


        }
    }

    /**
     * Background poller started by update() when a sync fails for lack of internet. Every two
     * seconds it calls the blocking isOnline check, and it reports each outcome to
     * ObservableObject on the main thread. On the first success it schedules the Drive sync alarm
     * and stops.
     */
    private static class AsyncTaskCheckInterNetConn_syn2 extends AsyncTask<String, Integer, String> {

        /**
         * Set before doInBackground starts and cleared after it returns, both on the main thread.
         * update() reads it so that only one poller of this class runs at a time.
         */
        public static boolean tasStatus;

        protected void onPreExecute() {
            super.onPreExecute();
            tasStatus = true;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPreExecute): Started");


            Log.d("please", "check internet status" + "[Started]");

        }

        // Polls the connection every two seconds until it is back, then schedules the Drive sync
        protected String doInBackground(String... params) {
            try {

                Log.d("please", "AsyncTaskCheckInterNetConn_syn(doInBackground): Started");

                int i = 0;

                while (SessionInfo.isSyn_process()) {

                    try {
                        Log.d("please", "check internet status" + "[looping] : " + i + " isCancelled(): " + isCancelled());


                        i += 1;

                        // isOnline does blocking HTTP I/O, which is why it runs here on a
                        // background thread. One check can take up to about 34 seconds (30 s to
                        // connect plus 4 s to read) before it returns false.
                        if (isOnline()) {
                            Log.d("please", "************************************Connected************************************");
                            EnableAlarmForGoogleDrive();

                            Handler mUiHandler = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED);
                                }
                            };


                            mUiHandler.sendEmptyMessage(1);

                            // Returns right after the first success, so the sync alarm is
                            // scheduled once per poller run and onPostExecute clears tasStatus.
                            return "1";
                        } else {
                            Log.d("please", "************************************Not Connected************************************");

                            Handler mUiHandler = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED);
                                }
                            };


                            // An offline round publishes DIS_CONNECTED every time, so observers
                            // receive one notification per two-second round until the device is
                            // online or the sync flag is cleared.
                            mUiHandler.sendEmptyMessage(1);
                        }


                        Thread.sleep(2000);
                    } catch (Exception e) {
                        Log.d("please", "check internet status" + "[looping] Exception : " + e.getMessage());
                    }
                }

                // Reached when the sync flag was cleared before any connection was found; −1 is
                // returned only if the outer try throws.
                return "1";
            } catch (Exception ex) {


            }

            return "-1";
        }

        protected void onPostExecute(String result) {
            tasStatus = false;
            Log.d("please", "AsyncTaskCheckInterNetConn_syn(onPostExecute): Started");


        }
    }
}
