/*
 * Robolectric tests that drive ActivitySettings and AboutActivity by clicking their views, dialogs
 * and menu items, then check the results in SharedPrefrenceManager preferences, AlarmManager's
 * scheduled alarms, toasts, started intents and the SQLdataHelper database. setUp resets the
 * database helper before each test, so every test begins with an empty database and a new
 * application. The helpers carry the shared steps: idle runs posted main-looper work, yes confirms
 * the latest dialog, answerSignIn delivers the result of the sign-in screen the activity started
 * for a result, and alarm looks up a scheduled alarm by its intent action.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/** The settings screen and the about screen, opened as the main screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutScreensTest {
    Application app;
    /**
     * Both are reassigned in setUp for every test, and db is fetched only after the reset, so it
     * reaches this test's database.
     */
    SQLdataHelper db;

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance and before any screen opens, because SQLdataHelper keeps its
        // DatabaseHelper in a static field that would otherwise still point at an earlier test's
        // database.
        TestDatabase.reset();
        db = SQLdataHelper.getInstance();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the main looper, so work that a click or dialog posts, instead of
     * doing at once, has finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the positive button of the most recently shown dialog, which must be an androidx
     * AlertDialog or the cast fails, then idles so the confirmed action completes.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The alarm scheduled for AlarmReciever with this action, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        AlarmManager manager = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            // Compares the action of the intent saved in each alarm's PendingIntent. The first
            // match is returned, and null means no such alarm is scheduled, which is how the tests
            // check a cancellation.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Checks the hour and minute at which the daily Drive backup alarm is next due. */
    private void assertDailyBackupAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // Throws NullPointerException if no backup alarm is scheduled. Only the hour and minute
        // are checked, not the day on which the alarm falls.
        at.setTimeInMillis(alarm(Constants.AUTO_BACK_UP_INTENT_ACTION).getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    /** Answers the sign-in stand-in's screen that the settings screen started. */
    private static void answerSignIn(ActivitySettings settings, int result) {
        // Removes and returns the next activity the screen started for a result. receiveResult
        // hands that intent, the given result code and the data back to the activity's
        // onActivityResult, and the GoogleSignIn stub reads the signed-in email from the account
        // name extra.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(request.intent, result,
                new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, "owner@example.com"));
        idle();
    }

    @Test
    public void driveAutoBackup_signsInThenSchedulesTheDailyBackupAtTheChosenTime() {
        ActivitySettings settings = AppLauncher.openSettings();
        Switch backup = settings.findViewById(R.id.switch_auto_bk_drive);

        // A first attempt whose sign-in is cancelled must show the connection toast and leave both
        // the switch and the stored flag off.
        backup.performClick();
        answerSignIn(settings, android.app.Activity.RESULT_CANCELED);
        assertEquals(settings.getString(R.string.check_internet_conn), ShadowToast.getTextOfLatestToast());
        assertFalse(backup.isChecked());
        assertFalse(SharedPrefrenceManager.getUserAutoBackup_drive(app));

        // A second attempt that signs in stores the flag and the email, and schedules the backup
        // alarm to repeat once a day.
        backup.performClick();
        answerSignIn(settings, android.app.Activity.RESULT_OK);
        assertTrue(SharedPrefrenceManager.getUserAutoBackup_drive(app));
        assertEquals("owner@example.com", SharedPrefrenceManager.getDriveBackupEmail(app));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(Constants.AUTO_BACK_UP_INTENT_ACTION).getIntervalMs());

        // The time row opens a dialog whose own row opens the time picker. Setting 7 and 5 there
        // and saving gives the stored string "07:05:00" and moves the alarm to 07:05.
        settings.findViewById(R.id.txtv_accnt_date2).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        timeDialog.findViewById(R.id.txtv_accnt_date).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        timeDialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("07:05:00", SharedPrefrenceManager.getUserAlarmDate(app));
        assertDailyBackupAt(7, 5);

        // Clicking the now checked switch turns the backup off, which clears the flag and cancels
        // the alarm.
        backup.performClick();
        assertFalse(SharedPrefrenceManager.getUserAutoBackup_drive(app));
        assertEquals(null, alarm(Constants.AUTO_BACK_UP_INTENT_ACTION));
    }

    @Test
    public void backupTime_savedWithoutANewPick_keepsTheShownTime() {
        // The stored time is set before the screen opens, so the dialog starts from 21:45. Saving
        // without the picker keeps both the string and the alarm at 21:45.
        SharedPrefrenceManager.setUserAlarmDate(app, "21:45:00");
        ActivitySettings settings = AppLauncher.openSettings();
        settings.findViewById(R.id.switch_auto_bk_drive).performClick();
        answerSignIn(settings, android.app.Activity.RESULT_OK);

        settings.findViewById(R.id.txtv_accnt_date2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("21:45:00", SharedPrefrenceManager.getUserAlarmDate(app));
        assertDailyBackupAt(21, 45);
    }

    @Test
    public void backupTime_default_movesTheDailyBackupTo0030() {
        // From the same 21:45 start, the default button and its confirmation reset the time to
        // 00:30. That time is shown on the row and used for the alarm.
        SharedPrefrenceManager.setUserAlarmDate(app, "21:45:00");
        ActivitySettings settings = AppLauncher.openSettings();
        settings.findViewById(R.id.switch_auto_bk_drive).performClick();
        answerSignIn(settings, android.app.Activity.RESULT_OK);

        settings.findViewById(R.id.txtv_accnt_date2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_defualt).performClick();
        yes();
        assertEquals("00:30:00", ((TextView) settings.findViewById(R.id.txtv_accnt_date2)).getText().toString());
        assertDailyBackupAt(0, 30);
    }

    @Test
    public void driveAutoBackupOnWithoutAccount_connectNowSignsIn() throws Exception {
        // The flag is on while no account is stored for the new application, so the screen prompts
        // to connect.
        SharedPrefrenceManager.setUserAutoBackup_drive(app, true);
        ActivitySettings settings = AppLauncher.openSettings();
        // Polls at most 50 times with 20 ms sleeps, about one second, idling the main looper each
        // time, until a dialog is shown. If none appears, prompt is null and the next assertion
        // fails.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            idle();
        }

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.drive_alret2),
                ((TextView) prompt.findViewById(R.id.txt_v)).getText().toString());
        // The prompt's save button starts sign-in. A successful answer shows the enabled toast,
        // keeps the flag on and schedules the backup alarm.
        prompt.findViewById(R.id.btn_save).performClick();
        answerSignIn(settings, android.app.Activity.RESULT_OK);

        assertEquals(settings.getString(R.string.auto_drive_bup_enabled), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefrenceManager.getUserAutoBackup_drive(app));
        assertNotNull(alarm(Constants.AUTO_BACK_UP_INTENT_ACTION));
    }

    @Test
    public void driveSync_asksTheIntervalSignsInAndRepeats() {
        ActivitySettings settings = AppLauncher.openSettings();

        // Turning sync on asks for a confirmation, then for an interval from a list. Position 2
        // gives 15 minutes, so once sign-in succeeds the alarm repeats every 15 × 60 × 1000 =
        // 900000 ms.
        settings.findViewById(R.id.switch_auto_bk_drive_syn).performClick();
        yes();
        AlertDialog intervals = (AlertDialog) ShadowDialog.getLatestDialog();
        intervals.getListView().performItemClick(null, 2, 2);
        intervals.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answerSignIn(settings, android.app.Activity.RESULT_OK);
        assertTrue(SharedPrefrenceManager.getUserAutoBackup_drive_syn(app));
        assertEquals(15, SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(app));
        assertEquals(15 * 60 * 1000, alarm(Constants.DRIVE_SYN_INTENT_ACTION).getIntervalMs());

        // With sync on, the edit button must be visible. Picking position 4 there changes the
        // interval to 60 minutes, or 3600000 ms, without another sign-in.
        View edit = settings.findViewById(R.id.btn_syn_drive_imgbtn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        intervals = (AlertDialog) ShadowDialog.getLatestDialog();
        intervals.getListView().performItemClick(null, 4, 4);
        intervals.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(60 * 60 * 1000, alarm(Constants.DRIVE_SYN_INTENT_ACTION).getIntervalMs());

        // saved again without a new pick: the interval shown stays
        edit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Still 60, the value picked at position 4 before.
        assertEquals(60, SharedPrefrenceManager.getUserAutoBackup_drive_syn_min_intrval(app));
    }

    @Test
    public void switches_areStoredAndReadBack() {
        ActivitySettings settings = AppLauncher.openSettings();
        int[] ids = {R.id.switch_currency, R.id.switch_main_act_info_header, R.id.switch_nofication_sound, R.id.switch_time};
        boolean[] before = new boolean[ids.length];
        // Each switch is flipped once from whatever state it opened in, so the test holds for any
        // defaults the preferences have.
        for (int i = 0; i < ids.length; i++) {
            Switch s = settings.findViewById(ids[i]);
            before[i] = s.isChecked();
            s.performClick();
        }

        // The stored values must be the inverses of the starting states.
        assertEquals(!before[0], SharedPrefrenceManager.getCurrencySetting(app));
        assertEquals(!before[1], SharedPrefrenceManager.getMainActivityHader(app));
        assertEquals(!before[2], SharedPrefrenceManager.getNotificationSound(app));
        assertEquals(!before[3], SharedPrefrenceManager.getTimeOption(app));
        // A second settings screen must show the same inverted states, so the screen reads the
        // switches from the preferences when it opens.
        ActivitySettings again = AppLauncher.openSettings();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(!before[i], ((Switch) again.findViewById(ids[i])).isChecked());
        }
    }

    @Test
    public void debitAndCreditPhrases_lettersOnlyOrTheDefault() {
        ActivitySettings settings = AppLauncher.openSettings();
        settings.findViewById(R.id.txtv_debit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.txtv_input);

        // The digit makes the phrase invalid. After saving and confirming, the input carries an
        // error and the stored phrase stays "Debit".
        input.setText("Paid 2");
        dialog.findViewById(R.id.btn_save).performClick();
        yes();
        assertNotNull(input.getError());
        assertEquals("Debit", SharedPrefrenceManager.getDebitPhrase(app));

        // Letters and a space pass: the phrase is stored, shown on the row, and the dialog is
        // dismissed.
        input.setText("Paid out");
        dialog.findViewById(R.id.btn_save).performClick();
        yes();
        assertEquals("Paid out", SharedPrefrenceManager.getDebitPhrase(app));
        assertEquals("Paid out", ((TextView) settings.findViewById(R.id.txtv_debit)).getText().toString());
        assertFalse(dialog.isShowing());

        // The credit phrase is set to another value first, so the default button and its
        // confirmation must visibly restore credit_default_phrase.
        SharedPrefrenceManager.setCreditPhrase(app, "Received");
        settings.findViewById(R.id.txtv_credit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_defualt).performClick();
        yes();
        assertEquals(settings.getString(R.string.credit_default_phrase), SharedPrefrenceManager.getCreditPhrase(app));
    }

    @Test
    public void annualClosing_carriesLastYearsBalancesAsOpeningEntries() {
        // One account gets last year a sale of 500 and a payment of -200, and this year a sale of
        // 50.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int acc = db.addMainAccount(new AccountItem("Ali", 1, (year - 1) + "-03-01 10:00:00", "0500"));
        db.addAccountDetails(new AccountItem(acc, 500, (year - 1) + "-03-01 10:00:00", "sale"), 1);
        db.addAccountDetails(new AccountItem(acc, -200, (year - 1) + "-04-01 10:00:00", "payment"), 1);
        db.addAccountDetails(new AccountItem(acc, 50, year + "-01-02 10:00:00", "sale"), 1);
        ActivitySettings settings = AppLauncher.openSettings();

        settings.findViewById(R.id.btn_close_accounts).performClick();
        yes();

        assertEquals(settings.getString(R.string.annual_clos_done), ShadowToast.getTextOfLatestToast());
        // The closing keeps the balance at 500 - 200 + 50 = 350 while no entry remains dated
        // before this year. The previous year's sums come back as one entry, credit 500 and debit
        // -200, found with a cut-off of 2 January.
        assertEquals(350, db.getTotalBalance(acc), 0.001);
        assertTrue(db.getTotalAccountsForClosing(year + "-01-01").isEmpty());
        AccountItem opening = db.getTotalAccountsForClosing(year + "-01-02").get(0);
        assertEquals(500, opening.getCredit(), 0.001);
        assertEquals(-200, opening.getDebit(), 0.001);
        // Closing must also leave exactly one file, with _sys_backup_ in its name, in the app
        // folder under the external documents directory.
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), Constants.APP_FOLDER);
        String[] copies = folder.list();
        assertEquals(1, copies.length);
        assertTrue(copies[0].contains("_sys_backup_"));
    }

    @Test
    public void annualClosing_withoutABackupCopy_deletesNothing() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int acc = db.addMainAccount(new AccountItem("Ali", 1, (year - 1) + "-03-01 10:00:00", "0500"));
        db.addAccountDetails(new AccountItem(acc, 500, (year - 1) + "-03-01 10:00:00", "sale"), 1);
        // a file where the backup folder goes: the copy cannot be written
        File documents = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        // createNewFile gives false if something already exists at that path, so this assertion
        // checks the test's own setup.
        assertTrue(new File(documents, Constants.APP_FOLDER).createNewFile());
        ActivitySettings settings = AppLauncher.openSettings();

        settings.findViewById(R.id.btn_close_accounts).performClick();
        yes();

        // With the copy failed, last year's entry is still there before 1 January, with its credit
        // of 500.
        assertEquals(500, db.getTotalAccountsForClosing(year + "-01-01").get(0).getCredit(), 0.001);
    }

    @Test
    public void annualClosing_withNothingBeforeThisYear_isRefused() {
        // With an empty database the button refuses with a toast at once, and the test answers no
        // dialog.
        ActivitySettings settings = AppLauncher.openSettings();

        settings.findViewById(R.id.btn_close_accounts).performClick();

        assertEquals(settings.getString(R.string.no_data_befor_this_year), ShadowToast.getTextOfLatestToast());
    }

    private static AboutActivity openAbout() {
        // setup() takes the activity through create, start and resume, so its menu and views exist
        // before the clicks.
        return Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
    }

    @Test
    public void about_shareRateAndUp() {
        AboutActivity about = openAbout();

        // Share must open a chooser wrapping an ACTION_SEND intent.
        shadowOf(about).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        // Rate opens an ACTION_VIEW link whose data names this app's package id.
        shadowOf(about).clickMenuItem(R.id.rate_app);
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().contains("id=app.renlalix.com.myaccounts_pro"));

        // Home must start ActivityAccountCtgry, checked by its class name.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertEquals(ActivityAccountCtgry.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** As far as the host allows: see the README (no Play services, so no token to share). */
    @Test
    public void about_tenTapsAskFirebaseForThePushToken() throws Exception {
        // Initialising only when no app exists avoids the IllegalStateException that Firebase
        // throws when the default app is initialised twice.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app); // what the manifest's FirebaseInitProvider does on a device
        }
        AboutActivity about = openAbout();
        View order = about.findViewById(R.id.order_txt);
        // Ten taps on this text ask Firebase for the push token.
        for (int i = 0; i < 10; i++) {
            order.performClick();
        }

        Task<InstanceIdResult> token = FirebaseInstanceId.getInstance().getInstanceId();
        // Waits for the token task to finish, at most 100 × 100 ms or about ten seconds, idling
        // between sleeps.
        for (int i = 0; i < 100 && !token.isComplete(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The task ends in the MISSING_INSTANCEID_SERVICE error, and no activity is started.
        assertEquals("MISSING_INSTANCEID_SERVICE", token.getException().getMessage());
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }
}
