/*
 * Robolectric tests of the app password through its whole life: turning it on from the settings
 * switch, the login screen asking for it, changing it and turning it off. Each test starts from an
 * empty database with nobody logged in. Some tests set the password up by writing
 * SharedPrefrenceManager directly with storePassword; others go through ActitvityPassRegister.
 * Results are checked in the shared preferences, in the screens' result codes and field errors, in
 * SessionInfo's login flag and in the backup file that registering or changing a password writes
 * under the external app folder.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/** The password: turned on in Settings, asked for on start, changed, turned off. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    Application app;

    /**
     * Each test starts with an empty database, an existing database file and no logged-in session.
     */
    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        SQLdataHelper.getInstance().getCategoryListForCategory(); // creates the database file
        app = RuntimeEnvironment.getApplication();
        // The login test checks that this flag is false before the right password and true after
        // it, so it must start false.
        SessionInfo.setUser_logged(false);
    }

    /**
     * Runs tasks queued on the main looper, such as dialogs shown or results handled after a
     * click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The error text shown on the field, or null when it shows none.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The backup the app writes when a password is set or changed: external storage, then the app
     * folder, then today's date as yyyy-MM-dd followed by _after_change_pass_backup.db.
     */
    private File backupOfToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return new File(Environment.getExternalStorageDirectory() + File.separator + Constants.APP_FOLDER,
                today + "_after_change_pass_backup.db");
    }

    /**
     * The three preferences that together put the app in the password-set state: the password
     * itself, first login done, and security on.
     */
    private void storePassword(String password) {
        SharedPrefrenceManager.saveUsersData(password, app);
        SharedPrefrenceManager.setFirstLogin(app);
        SharedPrefrenceManager.setUserPassSecurity(app, true);
    }

    @Test
    public void turnOnInSettings_registersAFourToEightCharacterPassword() {
        ActivitySettings settings = AppLauncher.openSettings();
        // Clicking the unchecked switch starts the register screen for a result instead of turning
        // security on at once.
        settings.findViewById(R.id.switch_pass).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ActitvityPassRegister.class.getName(), request.intent.getComponent().getClassName());

        // Built from the intent Settings sent, so the register screen gets the same extras it
        // would get on a device.
        ActitvityPassRegister register = Robolectric.buildActivity(ActitvityPassRegister.class, request.intent).setup().get();
        type(register, R.id.pass_word1, "123");
        // "123" is too short, and length is checked before the two fields are compared, so the
        // length error is what appears.
        type(register, R.id.pass_word2, "123");
        register.findViewById(R.id.btn_login).performClick();
        assertEquals(register.getString(R.string.password_length_error), error(register, R.id.pass_word1));
        type(register, R.id.pass_word1, "1234");
        register.findViewById(R.id.btn_login).performClick();
        // Now "1234" passes the length check but does not match "123" in the second field; both
        // errors appear on the first field.
        assertEquals(register.getString(R.string.passwords_not_matching), error(register, R.id.pass_word1));
        assertFalse(register.isFinishing());

        type(register, R.id.pass_word2, "1234");
        register.findViewById(R.id.btn_login).performClick();
        // With matching four-character passwords the screen saves the password, writes the backup
        // and finishes with RESULT_OK.
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("1234", SharedPrefrenceManager.getUserPass(app));
        assertTrue(backupOfToday().length() > 0);

        // Settings turns security on and shows the enabled toast only when the register screen's
        // result reaches it.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertTrue(SharedPrefrenceManager.getUserPassSecurity(app));
        assertEquals(settings.getString(R.string.password_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheRegisterScreen_leavesThePasswordOff() {
        ActivitySettings settings = AppLauncher.openSettings();
        settings.findViewById(R.id.switch_pass).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();

        // A cancelled result, as from leaving the register screen, must leave security off, the
        // switch unchecked and no password stored.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());

        assertFalse(SharedPrefrenceManager.getUserPassSecurity(app));
        assertFalse(((android.widget.Switch) settings.findViewById(R.id.switch_pass)).isChecked());
        assertNull(SharedPrefrenceManager.getUserPass(app));
    }

    @Test
    public void onStart_theLoginScreenRefusesAWrongPasswordAndAcceptsTheRightOne() {
        storePassword("1234");
        // With a password stored, the main screen asks for it as soon as it is set up.
        ActivityAccountCtgry main = Robolectric.buildActivity(ActivityAccountCtgry.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The main screen may start other screens for a result first, so the queue is drained
        // until the login request appears; if none is found, request becomes null and the
        // assertion below fails.
        while (request != null && !LoginActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            request = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        type(login, R.id.pass_word1, "4321");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password leaves the screen open with an error and nobody logged in.
        assertEquals(login.getString(R.string.incorrect_pass), error(login, R.id.pass_word1));
        assertFalse(login.isFinishing());
        assertFalse(SessionInfo.isUser_logged());

        type(login, R.id.pass_word1, "1234");
        // No button is pressed here: typing the right password alone logs the user in, so the
        // screen reacts to the text as it changes.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SessionInfo.isUser_logged());
    }

    @Test
    public void changePassword_needsTheOldOne() {
        storePassword("1234");
        // Opened directly with no intent; the change-password button works without coming from the
        // main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_change_pass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText old = dialog.findViewById(R.id.old_pass_txt);

        old.setText("9999");
        ((EditText) dialog.findViewById(R.id.pass_word1)).setText("5678");
        ((EditText) dialog.findViewById(R.id.pass_word2)).setText("5678");
        dialog.findViewById(R.id.btn_reset).performClick();
        // The new passwords match, but the wrong old one is refused with an error on the
        // old-password field.
        assertTrue(old.getError() != null);

        old.setText("1234");
        dialog.findViewById(R.id.btn_reset).performClick();
        // The correct old password brings up a confirmation AlertDialog on the main looper, which
        // idling shows.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the work started by the confirm button has run before the checks.
        idle();
        assertEquals("5678", SharedPrefrenceManager.getUserPass(app));
        // The new password is stored, the change dialog is closed and a backup of today is
        // written.
        assertFalse(dialog.isShowing());
        assertTrue(backupOfToday().length() > 0);
    }

    @Test
    public void changePassword_withNoPasswordStored_isRefused() {
        // Nothing is stored, so no old password can match.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_change_pass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText old = dialog.findViewById(R.id.old_pass_txt);

        old.setText("1234");
        dialog.findViewById(R.id.btn_reset).performClick();

        assertTrue(old.getError() != null);
        // The refused dialog stays open and no password is created.
        assertTrue(dialog.isShowing());
        assertNull(SharedPrefrenceManager.getUserPass(app));
    }

    @Test
    public void turnOffInSettings() {
        storePassword("1234");
        ActivitySettings settings = AppLauncher.openSettings();
        android.widget.Switch pass = settings.findViewById(R.id.switch_pass);
        assertTrue(pass.isChecked());

        // With a password on, clicking the switch turns security off at once without opening the
        // register screen.
        pass.performClick();

        assertFalse(SharedPrefrenceManager.getUserPassSecurity(app));
        assertEquals(null, shadowOf(settings).getNextStartedActivityForResult());
    }
}
