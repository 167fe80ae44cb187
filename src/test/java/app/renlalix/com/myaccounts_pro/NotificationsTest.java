/*
 * Robolectric tests that fire the app's reminder, boot, Drive and push-message paths and check the
 * notifications they post. setUp builds one category with account Ali and one 250 entry, and each
 * test refers to that account. The reminder path goes through AlarmReciever, the push path through
 * MyFirebaseMessagingService. Each broadcast is followed by idling the main looper so that the
 * receiver's work has run before the shadow NotificationManager is read. The notification list
 * grows across broadcasts within a test, so the Drive test looks up each new notification by its
 * index.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Services.AlarmReciever;
import app.renlalix.com.myaccounts_pro.Services.MyFirebaseMessagingService;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The Robolectric application, used as the context for intents, broadcasts and system
     * services.
     */
    private Application app;
    private SQLdataHelper helper;
    /**
     * Id returned by addMainAccount for Ali; the reminder intents and the tap-intent checks
     * compare against it.
     */
    private int account;

    @Before
    public void setUp() throws Exception {
        // Clears the database so ids and alarms from an earlier test do not leak into this one.
        TestDatabase.reset();
        app = RuntimeEnvironment.getApplication();
        helper = SQLdataHelper.getInstance();
        int cat = (int) helper.addCategory("Clients");
        account = helper.addMainAccount(new AccountItem("Ali", cat, "2024-03-01 10:00:00", "0500"));
        helper.addAccountDetails(new AccountItem(account, 250, "2024-03-01 10:00:00", "sale"));
    }

    /** The intent of the account screen's reminder alarm. */
    private Intent reminder(int reqCode) {
        // Explicit component, so the broadcast reaches AlarmReciever whichever receivers are
        // registered.
        Intent intent = new Intent(app, AlarmReciever.class);
        intent.setAction(Constants.ACCOUNT_REMINDER_INTENT_ACTION);
        intent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, account);
        // Must equal the code given to setAlaram for the same account, or the receiver's alarm
        // lookup will not match this intent.
        intent.putExtra("req_code", reqCode);
        // Currency id 1, the one the first test renames to "$", which is why the text must end in
        // " $".
        intent.putExtra("c_id", 1);
        intent.putExtra("is_currency", true);
        return intent;
    }

    /**
     * Every notification posted in this test so far, read from the shadow NotificationManager; it
     * is cumulative, not only the newest.
     */
    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Tapping any of these notifications must open ActivityAccntDetails on this account, with the
     * notification flag set so that screen can tell where it was opened from.
     */
    private void assertOpensAccount(Notification n) {
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivityAccntDetails.class.getName(), tap.getComponent().getClassName());
        assertEquals(account, tap.getIntExtra(Constants.INTENT_VAR_ACCNT_NO, -1));
        assertTrue(tap.getBooleanExtra("notification", false));
    }

    @Test
    public void accountReminderPostsNotificationThatOpensTheAccount() {
        helper.updateCurrencyName(1, "$");
        // Stores alarm 77 for Ali; the far-off date only makes it a pending alarm and is never
        // waited for.
        helper.setAlaram(account, "2030-01-01 10:00:00", 77);

        app.sendBroadcast(reminder(77));
        // Broadcasts are delivered on the main looper, so nothing is posted until it is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals(app.getString(R.string.notification_alarm_title), n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Ali"));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(" $"));
        assertOpensAccount(n);
        // Firing consumes the alarm, so the same request code is no longer valid for this account.
        assertFalse(helper.isAlarmValid(77, account));
    }

    @Test
    public void cancelledReminderPostsNothing() {
        helper.setAlaram(account, "2030-01-01 10:00:00", 77);
        // Cancelling removes the stored alarm, so the later broadcast finds no valid alarm and the
        // receiver posts nothing.
        helper.cancelAlarm(account);

        app.sendBroadcast(reminder(77));
        ShadowLooper.idleMainLooper();

        assertTrue(posted().isEmpty());
    }

    @Test
    public void rebootSetsRemindersAgainAndTheyNotify() {
        helper.setAlaram(account, "2030-01-01 10:00:00", 78);

        // The boot broadcast makes the app read stored alarms back from the database and schedule
        // them with AlarmManager.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        // The alarm scheduled after boot; its PendingIntent holds the broadcast that will fire it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Re-sending that saved intent stands in for the alarm going off, so the test checks the
        // intent the boot path actually built.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        app.sendBroadcast(fired);
        ShadowLooper.idleMainLooper();

        assertEquals(1, posted().size());
        assertOpensAccount(posted().get(0));
    }

    @Test
    public void eachDriveActionReachesItsPath() {
        // Signed out of Drive, every Drive path asks to sign in
        SharedPrefrenceManager.setUserAutoBackup_drive(app, true);
        SharedPrefrenceManager.setUserAutoBackup_drive_syn(app, true);
        // The actions and the request codes are matched by index: the i-th action goes with the
        // i-th code.
        String[] actions = {Constants.AUTO_BACK_UP_INTENT_ACTION, Constants.AUTO_BACK_UP_INTENT_ACTION_REPEAT, Constants.DRIVE_SYN_INTENT_ACTION};
        int[] reqCodes = {Constants.REQ_CODE_ALRM_AUTO_BACKUP, Constants.REQ_CODE_ALRM_AUTO_BACKUP_DRIVE, Constants.ALARM_GOOGLE_DRIVE_SYN};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = new Intent(app, AlarmReciever.class);
            intent.setAction(actions[i]);
            intent.putExtra(Constants.ALARM_INTENT_ACCOUNT_NO, 0);
            intent.putExtra("req_code", reqCodes[i]);
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();

            // Each pass adds exactly one notification, so after pass i there are i + 1, and the
            // newest one is at index i.
            assertEquals(i + 1, posted().size());
            Notification n = posted().get(i);
            // With no Drive account signed in, both auto-backup actions and the sync action end on
            // the same sign-in prompt.
            assertEquals(app.getString(R.string.sign_in_to_google_drive), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void pushMessagePostsItsBody() {
        Bundle data = new Bundle();
        // RemoteMessage reads gcm.n. keys as the notification part of the message; the body set
        // here is the text the app must show.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New version available");
        // setupService creates the service and runs onCreate, so it has a context for posting.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("New version available", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // From API 26 the sound is the channel's, so the channel has to exist
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
        // A tap on a push notification opens the main category screen instead of an account.
        assertEquals(ActivityAccountCtgry.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
