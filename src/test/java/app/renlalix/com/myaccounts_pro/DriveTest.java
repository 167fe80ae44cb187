/*
 * Runs the app's Drive jobs end to end: drawer backup and restore, the forgot-password upload, the
 * daily backup alarm and its retry, the periodic sync, the Settings account change, and the toast
 * shown when the server can't be reached. setUp points the app at a fresh local server through a
 * system property. It also builds the test's own Drive client to the same address, so tests can
 * place files before the app acts and inspect them afterwards. The app's work finishes off the
 * test thread, so tests poll with waitFor, idling the main looper between checks, until a toast,
 * dialog, alarm, notification or status shows up. signIn answers a sign-in screen that the app
 * started, while signedIn records an account ahead of time for the broadcast-driven jobs.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.drive.server.DriveServer;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import java.util.function.BooleanSupplier;

import app.renlalix.com.myaccounts_pro.Application.ObservableObject;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Drivev3.DriveServiceHelper;
import app.renlalix.com.myaccounts_pro.Services.AlarmReciever;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/** The Drive jobs, against the Drive replacement of stubs/ started on loopback for each test. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    private static final String EMAIL = "user@example.com";
    /**
     * This is the MIME type Drive gives folders. Queries use it to tell the backup folder apart
     * from the files in it.
     */
    private static final String FOLDER = "application/vnd.google-apps.folder";
    private Application app;
    private SQLdataHelper db;
    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private DriveServer server;
    /**
     * The test's own client, kept apart from the app's Drive code. It is used only to place files
     * on the server and to read them back.
     */
    private Drive drive;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset database, a logged-out session and a Clients category next
        // to the default one. The restore test depends on that category and deletes it by id.
        TestDatabase.reset();
        app = RuntimeEnvironment.getApplication();
        db = SQLdataHelper.getInstance();
        SessionInfo.setUser_logged(false);
        db.addCategory("Clients");
        // Port 0 lets the system pick a free port, so the real address is read back through
        // getRootUrl.
        server = DriveServer.start(0);
        // This property is how these tests steer the app's Drive calls. Tests that want a failure
        // overwrite it with a dead address.
        System.setProperty(DriveServiceHelper.ROOT_URL_SETTING, server.getRootUrl());
        // The initializer adds a fixed bearer header to every request. The root URL must match the
        // server so that the test and the app see the same files.
        drive = new Drive.Builder(new NetHttpTransport(), new GsonFactory(),
                request -> request.getHeaders().setAuthorization("Bearer test"))
                .setRootUrl(server.getRootUrl()).setApplicationName("DriveTest").build();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test, or another class in the same JVM, does not inherit this
        // test's address.
        System.clearProperty(DriveServiceHelper.ROOT_URL_SETTING);
    }

    /** Runs the main looper until the condition holds: the Drive calls run on other threads. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The loop allows up to 1000 rounds with a 10 ms sleep each, roughly ten seconds plus
        // looper time, and stops early once the condition holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Idling the main looper lets callbacks posted by background work, such as toasts,
            // dialogs and result handlers, actually run.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails with the given
        // description as its message.
        assertTrue(what, condition.getAsBoolean());
    }

    private void waitForToast(int message) throws InterruptedException {
        // The text is resolved once from the resource id and compared with the latest toast on
        // every poll. An earlier toast with different text does not satisfy the wait.
        String text = app.getString(message);
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the sign-in screen that the activity opened, as the account's owner. */
    private static void signIn(Activity activity, String email) {
        // Takes the next activity the app started for a result. The assert fails when that is
        // anything other than the Google sign-in action.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        // Delivers RESULT_OK with the account name extra, so the activity's result handling
        // proceeds as a completed sign-in for that email.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
    }

    /** Signed in earlier (as in Settings), so that the receiver's silent sign-in finds the account. */
    private void signedIn() {
        // The value returned by the intent parsing is discarded. Both calls are made only for
        // their effect of leaving an account signed in before the job runs.
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN);
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL));
    }

    private static ActivityAccountCtgry launch() throws Exception {
        // The cast holds only while no login screen comes first. With a password set, the launched
        // screen starts the login screen instead, as forgotPasswordUploadsThePasswordFile shows.
        ActivityAccountCtgry activity = (ActivityAccountCtgry) AppLauncher.start().get();
        // Lets work posted while the activity was being created settle before tests look at its
        // views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * performIdentifierAction runs the drawer's item handler the way a tap would, without opening
     * the drawer. The looper idle then lets anything that handler posted run.
     */
    private static void drawer(ActivityAccountCtgry activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private List<File> driveFiles(String q) throws IOException {
        // Runs a query in Drive's q syntax through the test's own client, so the result shows what
        // the server holds whatever the app believes.
        return drive.files().list().setQ(q).execute().getFiles();
    }

    private void upload(File folder, String name, byte[] content) throws IOException {
        Drive.Files.Create create = drive.files().create(new File().setName(name).setParents(Collections.singletonList(folder.getId())),
                new ByteArrayContent("application/octet-stream", content));
        // Direct upload sends the content in a single request instead of the resumable protocol.
        create.getMediaHttpUploader().setDirectUploadEnabled(true);
        create.execute();
    }

    private byte[] driveContent(String id) throws IOException {
        // Downloads the file's content. try-with-resources closes the stream even when reading
        // fails.
        try (InputStream in = drive.files().get(id).executeMediaAsInputStream()) {
            return in.readAllBytes();
        }
    }

    private static String today() {
        // The expected backup names embed this day string. A run that crosses midnight between the
        // app's upload and this call would therefore expect a different name.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    private java.io.File dbFile() {
        // The app's live database file. Its length and its bytes are compared with what reached
        // the server.
        return app.getDatabasePath("myaccounts.db");
    }

    private List<String> accountNames() {
        List<String> names = new ArrayList<>();
        for (AccountItem item : db.getAccountsList()) {
            names.add(item.getAccount_name());
        }
        return names;
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when there is
     * none. It reaches dialog views that the test has no id for.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address of a replacement that has stopped: nothing answers there. */
    private static String unreachable() throws IOException {
        // Starting a server and stopping it at once yields an address where nothing listens
        // afterwards, unless something else takes the port. Connecting to it then fails quickly.
        DriveServer stopped = DriveServer.start(0);
        String address = stopped.getRootUrl();
        stopped.stop();
        return address;
    }

    private Intent alarm(String action, int reqCode) {
        // Broadcasting this intent directly runs the receiver without waiting for AlarmManager.
        // The request code travels under "req_code" and the account number is 0.
        Intent intent = new Intent(app, AlarmReciever.class);
        intent.setAction(action);
        intent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
        intent.putExtra("req_code", reqCode);
        return intent;
    }

    @Test
    public void backupFromDrawerCreatesTheFolderAndUploads() throws Exception {
        ActivityAccountCtgry activity = launch();
        drawer(activity, R.id.bkup_google_drive);
        signIn(activity, EMAIL);
        // The success toast is the only sign that the background upload finished, so the test
        // polls for it.
        waitForToast(R.string.data_saved_to_google_drive);

        // No folder yet: the backup made it, then put the database in it
        List<File> folders = driveFiles("mimeType = '" + FOLDER + "' and name = 'My Accounts'");
        assertEquals(1, folders.size());
        List<File> backups = driveFiles("'" + folders.get(0).getId() + "' in parents");
        assertEquals(1, backups.size());
        assertEquals("MyAccounts_" + today() + ".db", backups.get(0).getName());
        byte[] uploaded = driveContent(backups.get(0).getId());
        // The uploaded content has the same length as the local file and opens with the SQLite
        // header, so the whole database file was sent. The header begins with the 15 characters
        // "SQLite format 3".
        assertEquals(dbFile().length(), uploaded.length);
        assertTrue(new String(uploaded, 0, 15).startsWith("SQLite format 3"));
        // The account used for the backup is now stored in preferences.
        assertEquals(EMAIL, SharedPrefrenceManager.getDriveBackupEmail(app));
    }

    @Test
    public void restoreFromDrawerPutsTheChosenBackupBack() throws Exception {
        // "Saved" is added before the snapshot and "Later" after it, so a correct restore keeps
        // the first and drops the second.
        db.addMainAccount(new AccountItem("Saved", 1, "2024-03-01 10:00:00", ""));
        db.addCategory("Suppliers");
        // The folder is created directly under the name the backup uses, so the app finds existing
        // backups in it.
        File folder = drive.files().create(new File().setName("My Accounts").setMimeType(FOLDER)).execute();
        // A second file in the same folder makes the list show two entries, so the search filter
        // has something to narrow down.
        upload(folder, "01-Mar-2024_Password.db", "1234".getBytes());
        // The snapshot holds the Main, Clients and Suppliers categories and the Saved account.
        upload(folder, "MyAccounts_01-Mar-2024.db", Files.readAllBytes(dbFile().toPath()));
        db.addMainAccount(new AccountItem("Later", 1, "2024-03-02 10:00:00", ""));
        db.deleteCategory(2); // Clients: the pages before the restore are Main and Suppliers

        ActivityAccountCtgry activity = launch();
        drawer(activity, R.id.restor_google_drive);
        signIn(activity, EMAIL);
        // Waits for a dialog that contains a list, since the backup list is fetched off the main
        // thread.
        waitFor("backup list", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView files = find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(2, files.getAdapter().getCount());
        // Typing in the dialog's search field narrows the list. "myaccounts" still matches
        // "MyAccounts_…", so the match ignores case.
        find(list.getWindow().getDecorView(), EditText.class).setText("myaccounts");
        files = find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("MyAccounts_01-Mar-2024.db", ((TextView) files.getAdapter().getView(0, null, files)).getText().toString());
        // Picking the row opens a confirm dialog, and its positive button starts the download and
        // the restore.
        files.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(R.string.data_restored);

        List<String> names = accountNames();
        assertTrue(names.toString(), names.contains("Saved"));
        // The account added after the snapshot is gone, which shows the whole database was
        // replaced.
        assertTrue(names.toString(), !names.contains("Later"));
        // the screen reopens on the restored categories: its second page is Clients again
        assertTrue(activity.isFinishing());
        // The screen finished and started itself again. Building the new screen from that intent
        // shows its pages come from the restored database.
        ActivityAccountCtgry reopened = Robolectric.buildActivity(ActivityAccountCtgry.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Page 1 is Clients again, a category that was in the snapshot but deleted just before the
        // restore.
        assertEquals("Clients", reopened.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getArguments().getString("EXTRA_MESSAGE"));
    }

    @Test
    public void forgotPasswordUploadsThePasswordFile() throws Exception {
        // Password protection is on and a password is saved, so the launched screen starts the
        // login screen for a result.
        SharedPrefrenceManager.setUserPassSecurity(app, true);
        SharedPrefrenceManager.saveUsersData("1234", app);
        ShadowActivity.IntentForResult login = shadowOf(AppLauncher.start().get()).getNextStartedActivityForResult();
        // Builds the login activity from the intent the main screen started, as the system would.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();

        // Forgot password first asks for confirmation. Its positive button leads to the sign-in
        // screen answered below.
        activity.findViewById(R.id.forgot_pass).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        signIn(activity, EMAIL);
        waitForToast(R.string.data_exported);

        // The search covers the whole drive by exact name and doesn't look inside a folder.
        // Exactly one match must hold the saved password string.
        List<File> found = driveFiles("name = '" + today() + "_Password.db'");
        assertEquals(1, found.size());
        assertEquals("1234", new String(driveContent(found.get(0).getId())));
    }

    @Test
    public void dailyBackupRetriesUntilTheServerAnswers() throws Exception {
        // Drive auto backup is on and an account is already signed in, so the alarm's job goes as
        // far as the network call.
        SharedPrefrenceManager.setUserAutoBackup_drive(app, true);
        signedIn();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The first attempt goes to a dead address.
        System.setProperty(DriveServiceHelper.ROOT_URL_SETTING, unreachable());

        // The server can't be reached: the retry alarm (drive_repeat) is set
        app.sendBroadcast(alarm(Constants.AUTO_BACK_UP_INTENT_ACTION, Constants.REQ_CODE_ALRM_AUTO_BACKUP));
        // The failed attempt schedules a retry, so the test polls until an alarm is pending.
        waitFor("retry alarm", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm retry = shadowOf(alarms).getNextScheduledAlarm();
        // The pending intent's saved intent is what AlarmManager would deliver. Its action marks
        // it as the repeat rather than the daily backup.
        Intent fired = shadowOf(retry.operation).getSavedIntent();
        assertEquals(Constants.AUTO_BACK_UP_INTENT_ACTION_REPEAT, fired.getAction());

        // The retry, with the server up, backs up
        System.setProperty(DriveServiceHelper.ROOT_URL_SETTING, server.getRootUrl());
        // Broadcasting the saved intent does what the alarm going off would do.
        app.sendBroadcast(fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("backup notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The first notification posted reports that the backup finished.
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.drive_auto_backup_done), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto backups are named with the day followed by "_MyAccounts_auto.db", which differs
        // from the drawer backup's name.
        assertEquals(1, driveFiles("name = '" + today() + "_MyAccounts_auto.db'").size());
    }

    @Test
    public void syncReplacesItsOneFileAndPostsItsStatus() throws Exception {
        SharedPrefrenceManager.setUserAutoBackup_drive_syn(app, true);
        signedIn();
        // A synchronized list, because statuses arrive from background work while the test thread
        // reads them.
        List<Object> statuses = Collections.synchronizedList(new ArrayList<>());
        Observer observer = (o, status) -> statuses.add(status);
        // ObservableObject is a single shared instance, so the observer is removed in finally to
        // keep it from leaking into later tests.
        ObservableObject.getInstance().addObserver(observer);
        try {
            app.sendBroadcast(alarm(Constants.DRIVE_SYN_INTENT_ACTION, Constants.ALARM_GOOGLE_DRIVE_SYN));
            waitFor("first sync", () -> statuses.contains(Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS));
            // STARTED must be the first status, and IN_PROCESS must appear somewhere before the
            // wait ends.
            assertEquals(Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED, statuses.get(0));
            assertTrue(statuses.contains(Constants.GOOGLE_DRIVE_SYN_STATUS.IN_PROCESS));

            // A change, then the next sync replaces the copy
            statuses.clear();
            db.addMainAccount(new AccountItem("Later", 1, "2024-03-02 10:00:00", ""));
            // Moves the file's modified time 2000 ms later, so the database plainly looks newer
            // than the copy the first sync made.
            dbFile().setLastModified(dbFile().lastModified() + 2000);
            app.sendBroadcast(alarm(Constants.DRIVE_SYN_INTENT_ACTION, Constants.ALARM_GOOGLE_DRIVE_SYN));
            waitFor("second sync", () -> statuses.contains(Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS));
        } finally {
            ObservableObject.getInstance().deleteObserver(observer);
        }
        List<File> copies = driveFiles("mimeType != '" + FOLDER + "'");
        // Exactly one non-folder file after two syncs, so the second sync replaced the copy
        // instead of adding another.
        assertEquals(1, copies.size());
        // The copy's length matches the current file, which now includes the added account.
        assertEquals(dbFile().length(), driveContent(copies.get(0).getId()).length);
    }

    @Test
    public void settingsChangeTheDriveAccount() throws Exception {
        signedIn();
        ActivityAccountCtgry main = launch();
        drawer(main, R.id.menu_sttings);
        // The drawer's Settings item started ActivitySettings, and the settings screen is built
        // from that intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        // Changing the account asks for confirmation. Confirming signs out, so no account is
        // signed in before the new sign-in.
        settings.findViewById(R.id.btn_change_drive_accnt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        // The sign-in screen is answered with a different account than the one signed in before.
        signIn(settings, "other@example.com");
        ShadowLooper.idleMainLooper();

        // The toast, the last signed-in account and the stored backup email all switch to the new
        // account.
        assertEquals(settings.getString(R.string.account_has_drive_been_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("other@example.com", GoogleSignIn.getLastSignedInAccount(app).getEmail());
        assertEquals("other@example.com", SharedPrefrenceManager.getDriveBackupEmail(app));
    }

    @Test
    public void serverUnreachableShowsCheckInternet() throws Exception {
        // The address is dead from the start, so the drawer backup fails to connect and shows the
        // check-connection toast instead of the success toast.
        System.setProperty(DriveServiceHelper.ROOT_URL_SETTING, unreachable());
        ActivityAccountCtgry activity = launch();
        drawer(activity, R.id.bkup_google_drive);
        signIn(activity, EMAIL);
        waitForToast(R.string.check_internet_conn);
    }
}
