/*
 * Runs the main category screen as the manifest's launcher starts it, together with the jobs it
 * leads to. It covers one page per category, and per currency when that setting is on, the
 * first-install offer, account and category ordering, drawer and menu navigation, the user-info
 * form, local backup and restore, and logging out on back. Each test starts from a reset database
 * and a logged-out session and adds rows through SQLdataHelper. It then launches or builds an
 * activity and checks the pager's fragments, dialogs, toasts and the intents the activity started.
 * Jobs that change the data finish the screen and start a fresh intent, so reopen builds a new
 * activity from that intent to check the result.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/** The main screen, started from the manifest's launcher, and the jobs it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private SQLdataHelper db;

    @Before
    public void setUp() throws Exception {
        // Resetting the database leaves only the default Main category, so each page list below
        // starts from it.
        TestDatabase.reset();
        db = SQLdataHelper.getInstance();
        // The session flag is cleared so that a test which logs in, such as backLogsTheSessionOut,
        // doesn't affect the next one.
        SessionInfo.setUser_logged(false);
    }

    private static ActivityAccountCtgry launch() throws Exception {
        ActivityAccountCtgry activity = (ActivityAccountCtgry) AppLauncher.start().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The main screen as another screen reopens it, from the intent that screen started. */
    private static ActivityAccountCtgry reopen(Intent intent) {
        // Fails at once when the job started something other than the main screen.
        assertEquals(ActivityAccountCtgry.class.getName(), intent.getComponent().getClassName());
        ActivityAccountCtgry activity = Robolectric.buildActivity(ActivityAccountCtgry.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Each page as "category/currency", in pager order. */
    private static List<String> pages(ActivityAccountCtgry activity) {
        // Reads the labels from the adapter instead of the visible fragments, so pages not yet
        // created are included too.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each label is the category name followed by the currency name, for example
            // "Clients/Local" for the Clients category in the local currency.
            pages.add(adapter.getItem(i).getArguments().getString("EXTRA_MESSAGE") + "/"
                    + adapter.getItem(i).getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
        }
        return pages;
    }

    /** The page the pager shows at a position (FragmentPagerAdapter keeps it under this tag). */
    private static Fragment shownPage(ActivityAccountCtgry activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static List<String> accountsShown(Fragment page) {
        // Reads the adapter's items rather than the rows on screen, so rows scrolled out of view
        // still count and the order matches the adapter's order.
        ListView list = page.getView().findViewById(R.id.listv_main_account);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((AccountItem) list.getAdapter().getItem(i)).getAccount_name());
        }
        return names;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates an account, adds its first entry in the given currency number (1 or 2 in these
     * tests), and returns the new account id.
     */
    private int addAccount(String name, int cat, String date, double amount, int currency) {
        int acc = db.addMainAccount(new AccountItem(name, cat, date, ""));
        db.addAccountDetails(new AccountItem(acc, amount, date, "first"), currency);
        return acc;
    }

    @Test
    public void startShowsOnePagePerCategory() throws Exception {
        // The added category separates this start from the first-install case, which opens an
        // offer dialog when only Main exists.
        db.addCategory("Clients");
        ActivityAccountCtgry activity = launch();

        assertEquals(Arrays.asList("Main/Local", "Clients/Local"), pages(activity));
        assertEquals("Main", activity.toolbar.getTitle().toString());
        assertTrue(shownPage(activity, 0).isResumed());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startAddsDefaultCategoryWhenNone() throws Exception {
        // With currency pages off and the only category deleted, the start must add a category
        // named from deflt_actvty_name, so exactly one exists afterwards.
        SharedPrefrenceManager.setCurrencySetting(RuntimeEnvironment.getApplication(), false);
        db.deleteCategory(1);
        ActivityAccountCtgry activity = launch();

        assertEquals(1, pages(activity).size());
        assertEquals(activity.getString(R.string.deflt_actvty_name), activity.toolbar.getTitle().toString());
        assertEquals(1, db.getCtgryCount_insatll());
    }

    @Test
    public void firstInstallOffersSampleCategories() throws Exception {
        launch();
        // On a fresh database the launch opens the first-install offer, whose text is compared
        // with the resource string.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alret_first_install),
                ((TextView) offer.findViewById(R.id.txt_v)).getText().toString());

        offer.findViewById(R.id.btn_save).performClick();
        // Accepting the offer shows an instructions dialog. Closing that dialog restarts the main
        // screen with two sample categories added after Main.
        Dialog instructions = ShadowDialog.getLatestDialog();
        ((ImageButton) instructions.findViewById(R.id.img_btn_back)).performClick();

        assertEquals(Arrays.asList("Main/Local", "Clients/Local", "Suppliers/Local"), pages(reopen(nextStarted())));
    }

    @Test
    public void orderAccountsRebuildsPagesInThatOrder() throws Exception {
        db.addCategory("Clients");
        // Adam is dated before Zed, and the default order shows the later-dated account first.
        addAccount("Adam", 1, "2024-03-01 10:00:00", 50, 1);
        addAccount("Zed", 1, "2024-03-02 10:00:00", 70, 1);
        ActivityAccountCtgry activity = launch();
        assertEquals(Arrays.asList("Zed", "Adam"), accountsShown(shownPage(activity, 0)));

        shadowOf(activity).clickMenuItem(R.id.display_order);
        // Picking name ascending rebuilds the pages in the same activity without a restart, so
        // page 0 now lists the names alphabetically and the saved-settings toast appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_name_ascnding)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.seetings_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Adam", "Zed"), accountsShown(shownPage(activity, 0)));
    }

    @Test
    public void orderCategoriesReopensInThatOrder() throws Exception {
        db.addCategory("Clients");
        ActivityAccountCtgry activity = launch();

        shadowOf(activity).clickMenuItem(R.id.m_display_cat);
        // Picking date descending for categories restarts the screen, and Clients, added after
        // Main, now comes first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_date_decsnding_cat)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();

        assertEquals(Arrays.asList("Clients/Local", "Main/Local"), pages(reopen(nextStarted())));
    }

    @Test
    public void drawerAndMenuItemsOpenTheirScreens() throws Exception {
        db.addCategory("Clients");
        ActivityAccountCtgry activity = launch();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Each row pairs a drawer item with where it leads. Screens in the app are given by class
        // name, while share and outside links are given by intent action: the chooser for share
        // and view for the links.
        Object[][] drawerItems = {
                {R.id.menu_sttings, ActivitySettings.class.getName()},
                {R.id.add_category, ActivityAddCategory.class.getName()},
                {R.id.m_add_currency, ActivityAddCurrency.class.getName()},
                {R.id.menu_personal_s, ActivityUserInfo.class.getName()},
                {R.id.bkup_local, ActivityBkupRestore.class.getName()},
                {R.id.about_app, AboutActivity.class.getName()},
                {R.id.nav_share, Intent.ACTION_CHOOSER},
                {R.id.rate_app, Intent.ACTION_VIEW},
                {R.id.privicy_polc, Intent.ACTION_VIEW},
                {R.id.our_apps, Intent.ACTION_VIEW},
        };
        for (Object[] item : drawerItems) {
            drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
            ShadowLooper.idleMainLooper();
            Intent started = nextStarted();
            // Implicit intents have no component, so their action is compared instead.
            String where = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            // The drawer's check uses endsWith, which is looser than the exact match used for the
            // options menu below.
            assertTrue(where + " for " + item[1], where.endsWith((String) item[1]));
        }
        Object[][] menuItems = {
                {R.id.m_main_settings, ActivitySettings.class.getName()},
                {R.id.m_move_to_cate, ActivityAddCategory.class.getName()},
                {R.id.about_app, AboutActivity.class.getName()},
                {R.id.share_app, Intent.ACTION_CHOOSER},
        };
        for (Object[] item : menuItems) {
            // No looper idle between menu clicks, unlike the drawer loop. Each start must already
            // be recorded when the click returns.
            shadowOf(activity).clickMenuItem((Integer) item[0]);
            Intent started = nextStarted();
            String where = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            assertEquals(item[1], where);
        }
    }

    @Test
    public void userInfoKeepsTheReportHeader() throws Exception {
        // A four-byte file in the cache directory serves as the picked image. The saved logo must
        // end up four bytes long.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The form's fields are filled before the logo is picked and the form is saved.
        ActivityUserInfo activity = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt_name)).setText("Renlalix Trading");
        ((EditText) activity.findViewById(R.id.txt_address)).setText("1 Market St");
        ((EditText) activity.findViewById(R.id.txt_mobile)).setText("0500");
        ((EditText) activity.findViewById(R.id.txt_email)).setText("shop@example.com");
        activity.findViewById(R.id.btn_logo).performClick();
        // The logo button starts a picker. Answering it with the file's URI hands the image back
        // to the form.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        activity.findViewById(R.id.btn_save).performClick();

        // Saving finishes the screen and stores each field in preferences under its USER_INFO_DATA
        // key.
        assertTrue(activity.isFinishing());
        assertEquals("Renlalix Trading", SharedPrefrenceManager.getUserInfo(activity, Constants.USER_INFO_DATA.NAME_INFO_D));
        assertEquals("1 Market St", SharedPrefrenceManager.getUserInfo(activity, Constants.USER_INFO_DATA.ADDRESS_INFO_D));
        assertEquals("0500", SharedPrefrenceManager.getUserInfo(activity, Constants.USER_INFO_DATA.MOBILE_INFO_D));
        assertEquals("shop@example.com", SharedPrefrenceManager.getUserInfo(activity, Constants.USER_INFO_DATA.EMAIL_INFO_D));
        File logo = new File(SharedPrefrenceManager.getUserInfo(activity, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D));
        assertEquals(4, logo.length());
    }

    @Test
    public void localBackupThenRestoreShowsTheBackedUpData() throws Exception {
        db.addCategory("Clients");
        ActivityBkupRestore activity = Robolectric.buildActivity(ActivityBkupRestore.class).setup().get();
        // One backup gives one row, whose name ends in "_sys_backup_" followed by five digits and
        // ".db".
        activity.findViewById(R.id.btn_bkup).performClick();
        ListView backups = activity.findViewById(R.id.listv_bkup);
        assertEquals(1, backups.getAdapter().getCount());
        assertTrue(((String) backups.getAdapter().getItem(0)).matches(".*_sys_backup_[0-9]{5}\\.db"));

        // "Later" is added after the backup, so the restore must remove it.
        db.addCategory("Later");
        // Tapping the row asks for confirmation. Confirming restores the file and reopens the main
        // screen.
        backups.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.data_restored), ShadowToast.getTextOfLatestToast());
        // Only Main and Clients remain, so the category added after the backup was rolled back.
        assertEquals(Arrays.asList("Main/Local", "Clients/Local"), pages(reopen(nextStarted())));
    }

    @Test
    public void currencySettingGivesPagesPerCurrencyAndOpenCategoryPageReopensOnAPage() throws Exception {
        // Clients gets one account with 100 in currency 1 and 20 in currency 2. Main gets no
        // entries.
        int clients = (int) db.addCategory("Clients");
        int acc = addAccount("Ali", clients, "2024-03-01 10:00:00", 100, 1);
        db.addAccountDetails(new AccountItem(acc, 20, "2024-03-02 10:00:00", "usd"), 2);
        SharedPrefrenceManager.setCurrencySetting(RuntimeEnvironment.getApplication(), false);
        // With the currency setting off, each category is a single page, and the currency label
        // differs from the one shown when the setting is on.
        assertEquals(Arrays.asList("Main/محلي", "Clients/محلي"), pages(launch()));

        SharedPrefrenceManager.setCurrencySetting(RuntimeEnvironment.getApplication(), true);
        ActivityAccountCtgry activity = launch();
        // With the setting on, Clients splits into one page per currency it holds, Foreign before
        // Local. Main keeps a single Local page.
        assertEquals(Arrays.asList("Main/Local", "Clients/Foreign", "Clients/Local"), pages(activity));

        // Opening Clients in currency 2 restarts the screen on index 1, which is the
        // Clients/Foreign page in the list above, and sets the toolbar title to Clients.
        activity.openCategoryPage(clients, 2);
        ActivityAccountCtgry reopened = reopen(nextStarted());
        assertEquals(1, ((ViewPager) reopened.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Clients", reopened.toolbar.getTitle().toString());
    }

    @Test
    public void backLogsTheSessionOut() throws Exception {
        db.addCategory("Clients");
        // The session is logged in before launch, so the back press has a session to end.
        SessionInfo.setUser_logged(true);
        ActivityAccountCtgry activity = launch();

        // Back asks for confirmation. Confirming clears the session flag and starts an ACTION_MAIN
        // intent with CATEGORY_HOME, which sends the user to the home screen.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(SessionInfo.isUser_logged());
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
