/*
 * Exercises the per-category account page that the main screen holds in its view pager. Each test
 * seeds two categories, two accounts and three entries, then starts the main screen and turns the
 * pager to one page. It works that page through its list, action mode, add and edit dialogs,
 * pickers, and results fed back from contacts, camera, gallery and calculator. Assertions read the
 * page's views, the toasts and intents Robolectric records, and the database helper. The currency
 * setting is off unless a test turns it on before start, which decides whether pages are split by
 * currency.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;


import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/**
 * The category page (MyFragment3) as the main screen hosts it: the category Clients holds Ali
 * (credit 250, debit 100) and Omar (credit 40); the category Suppliers is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {

    /**
     * Shared by setUp and the tests; the ids below are the values the helper returned when
     * seeding.
     */
    Application app;
    SQLdataHelper helper;
    int clients;
    int suppliers;
    int ali;
    int omar;
    /**
     * Set by start and used to read the intents, results and toasts of the main screen that hosts
     * the page.
     */
    ActivityAccountCtgry activity;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        app = RuntimeEnvironment.getApplication();
        helper = SQLdataHelper.getInstance();
        clients = (int) helper.addCategory("Clients");
        suppliers = (int) helper.addCategory("Suppliers");
        // Ali nets 250 − 100 = 150; Omar has only 40. Across Clients that gives credit 290, debit
        // 100 and balance 190.
        ali = helper.addMainAccount(new AccountItem("Ali", clients, "2024-03-01 10:00:00", "0500"));
        omar = helper.addMainAccount(new AccountItem("Omar", clients, "2024-03-01 10:00:00", "0501"));
        helper.addAccountDetails(new AccountItem(ali, 250, "2024-03-01 10:00:00", "sale"));
        helper.addAccountDetails(new AccountItem(ali, -100, "2024-03-02 10:00:00", "payment"));
        helper.addAccountDetails(new AccountItem(omar, 40, "2024-03-03 10:00:00", "sale"));
        // the main screen's first-install offer of sample categories is not part of these jobs
        app.getSharedPreferences("ActivityAccountCtgry", Context.MODE_PRIVATE).edit()
                .putBoolean("first_install", false).commit();
        // With the setting off, the page hides its currency row and one page is matched per
        // category; tests that need currencies turn it on before calling start.
        SharedPrefrenceManager.setCurrencySetting(app, false);
    }

    private MyFragment3 start(String category) {
        return start(category, 0);
    }

    /** Starts the main screen and turns to the page of the category (and currency, unless 0). */
    private MyFragment3 start(String category, int currency) {
        // No extras are given, so the main screen chooses its own starting page, and the loop
        // below turns to the wanted one.
        activity = Robolectric.buildActivity(ActivityAccountCtgry.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // A page matches on the category name in its "EXTRA_MESSAGE" argument; a currency of 0
        // accepts any currency, so the first page with that name wins.
        for (int i = 0; i < adapter.getCount(); i++) {
            Bundle args = adapter.getItem(i).getArguments();
            if (args.getString("EXTRA_MESSAGE").equals(category)
                    && (currency == 0 || args.getInt("EXTRA_MESSAGE_CURRENCY_ID") == currency)) {
                pager.setCurrentItem(i);
                ShadowLooper.idleMainLooper();
                // The fragment returned is the adapter's getItem result, and the tests read its
                // view, so they rely on that item being the one the pager shows.
                return (MyFragment3) adapter.getItem(i);
            }
        }
        // Fails the test at once instead of returning null when no page has that name and
        // currency.
        throw new AssertionError("no page " + category);
    }

    private static void click(View view) {
        view.performClick();
        // Running the looper after each click lets dialogs, pickers and list refreshes that the
        // click posts finish first.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a row of the single-choice list on top (currency or category picker). */
    private static void pick(String text) {
        // The picker is taken as the dialog shown last, so it must have been opened just before
        // this call.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are compared as Strings with equals, so the picker's items must be the plain
            // names.
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // Searching the decor view finds views anywhere in the dialog's window.
        return text(dialog.getWindow().getDecorView(), id);
    }

    /**
     * The dialog returned is the latest shown, which the add button is expected to have opened.
     */
    private Dialog openAddDialog(MyFragment3 page) {
        click(page.getView().findViewById(R.id.img_btn_add_main_accnt));
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, String name, String amount, String details) {
        ((EditText) dialog.findViewById(R.id.txtv_accnt_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.txtv_amount)).setText(amount);
        ((EditText) dialog.findViewById(R.id.txtv_details)).setText(details);
    }

    /**
     * The action mode that checking rows starts is private to AbsListView, so it is read by
     * reflection after the checks are idled.
     */
    private ActionMode check(MyFragment3 page, int... rows) throws Exception {
        ListView list = page.getView().findViewById(R.id.listv_main_account);
        for (int row : rows) {
            list.setItemChecked(row, true);
        }
        ShadowLooper.idleMainLooper();
        Field mode = AbsListView.class.getDeclaredField("mChoiceActionMode");
        mode.setAccessible(true);
        return (ActionMode) mode.get(list);
    }

    private static void action(ActionMode mode, int id) {
        mode.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsAccountsWithTotalsAndCount() {
        View page = start("Clients").getView();
        ListView list = page.findViewById(R.id.listv_main_account);
        assertEquals(2, list.getAdapter().getCount());
        // The count in brackets follows the listed rows: Ali and Omar give "(2)".
        assertEquals("(2)", text(page, R.id.txtv_2));
        // Each label ends in its total: credit 250 + 40 = 290, debit 100, balance 290 − 100 = 190.
        assertTrue(text(page, R.id.txtv_credit), text(page, R.id.txtv_credit).endsWith(": 290"));
        assertTrue(text(page, R.id.txtv_debit), text(page, R.id.txtv_debit).endsWith(": 100"));
        assertTrue(text(page, R.id.txtv_balnc), text(page, R.id.txtv_balnc).endsWith(": 190"));
        // The currency row is hidden because setUp turned the currency setting off.
        assertEquals(View.GONE, page.findViewById(R.id.lnr_curr).getVisibility());
    }

    @Test
    public void listsOnePagePerCurrency() {
        SharedPrefrenceManager.setCurrencySetting(app, true);
        // Sami gets 70 only in currency 2, so the Clients page for currency 2 lists him alone.
        int sami = helper.addMainAccount(new AccountItem("Sami", clients, "2024-03-01 10:00:00", ""));
        helper.addAccountDetails(new AccountItem(sami, 70, "2024-03-04 10:00:00", "sale", ""), 2);
        View foreign = start("Clients", 2).getView();
        assertEquals(1, ((ListView) foreign.findViewById(R.id.listv_main_account)).getAdapter().getCount());
        // The balance and the header both end with the second currency's name.
        assertTrue(text(foreign, R.id.txtv_balnc), text(foreign, R.id.txtv_balnc).endsWith("70 Foreign"));
        assertTrue(text(foreign, R.id.txtv_1).endsWith("Foreign"));
    }

    @Test
    public void searchesAccountsByName() throws Exception {
        MyFragment3 fragment = start("Clients");
        View page = fragment.getView();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search item is expanded first so its SearchView is live before the query is set.
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Passing false sets the text without submitting it; the page filters as the text changes.
        search.setQuery("Om", false);
        ShadowLooper.idleMainLooper();
        ListView list = page.findViewById(R.id.listv_main_account);
        // Only Omar contains "Om", and the count label follows the filtered list to "(1)".
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Omar", ((AccountItem) list.getAdapter().getItem(0)).getAccount_name());
        assertEquals("(1)", text(page, R.id.txtv_2));

        // an account deleted from the search result stays away when the search changes
        action(check(fragment, row(fragment, "Omar")), R.id.delete_menu);
        yes();
        search.setQuery("O", false);
        ShadowLooper.idleMainLooper();
        // The query "O" would match Omar if he came back, and Ali has no "O", so 0 rows proves the
        // delete held.
        assertEquals(0, ((ListView) page.findViewById(R.id.listv_main_account)).getAdapter().getCount());
    }

    @Test
    public void addsAccountWithFirstEntry() {
        MyFragment3 page = start("Suppliers");
        Dialog dialog = openAddDialog(page);
        fill(dialog, "Karim", "1500", "goods");
        // The amount field regroups digits as they are typed: 1500 shows as "1,500".
        assertEquals("1,500", text(dialog, R.id.txtv_amount));
        // Choosing debit makes the saved amount negative, which is why the balance below is −1500.
        click(dialog.findViewById(R.id.rb_debit));
        click(dialog, R.id.txtv_accnt_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 shows as the fifth month in the field.
        date.updateDate(2024, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-05-06", text(dialog, R.id.txtv_accnt_date));
        click(dialog, R.id.button_save);

        assertEquals(app.getString(R.string.account_added_succ), ShadowToast.getTextOfLatestToast());
        // getAccountNo is looked up with the Suppliers id, so this also checks the account landed
        // in the page's category.
        int karim = helper.getAccountNo("Karim", suppliers);
        assertTrue(karim > 0);
        assertEquals(-1500, helper.getTotalBalance(karim), 0.001);
        AccountItem entry = helper.getSpecificAccountsDetails(karim).get(0);
        // The saved date starts with the picked day, followed by a space and a time.
        assertTrue(entry.getTrans_date(), entry.getTrans_date().startsWith("2024-05-06 "));
        assertEquals("goods", entry.getDetails());
        // Suppliers was empty, so one row means the new account is listed and the page was
        // refreshed.
        assertEquals(1, ((ListView) page.getView().findViewById(R.id.listv_main_account)).getAdapter().getCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addsEntryInAnotherCurrencyAndOpensItsPage() {
        SharedPrefrenceManager.setCurrencySetting(app, true);
        MyFragment3 page = start("Clients");
        Dialog dialog = openAddDialog(page);
        fill(dialog, "Karim", "80", "goods");
        // The currency chooser is open only because the currency setting was turned on before
        // start.
        click(dialog, R.id.txt_currency);
        pick("Foreign");
        click(dialog, R.id.button_save);

        int karim = helper.getAccountNo("Karim", clients);
        // The account holds entries in one currency only, the second one, so the first entry went
        // to that currency and not to the default.
        assertEquals(1, helper.getCurrencyCountForAccount(karim).size());
        assertEquals(2, helper.getCurrencyCountForAccount(karim).get(0).getC_id());
        // The main screen starts itself again with the category and the new currency, so the page
        // for that currency is shown.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAccountCtgry.class.getName(), next.getComponent().getClassName());
        assertEquals(clients, next.getIntExtra("cat_no_cat", 0));
        assertEquals(2, next.getIntExtra("EXTRA_MESSAGE_CURRENCY_ID", 0));
    }

    /** Contacts provider with one contact (id 7) and one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor;
            // Phone lookups get one row with a number and a name; any other contacts query, such
            // as the lookup of the picked contact, gets one row with id 7.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
                cursor.addRow(new Object[]{"0599123456", "Karim"});
            } else {
                cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                cursor.addRow(new Object[]{"7"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void takesMobileNumberFromContacts() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Creating the provider with this info registers it, so contact queries in the app are
        // answered by the class above.
        Robolectric.buildContentProvider(Contacts.class).create(info);
        // The permission is granted up front, so the button goes straight to the picker without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Dialog dialog = openAddDialog(start("Clients"));
        click(dialog, R.id.btn_contact);

        ShadowActivity.IntentForResult pickIntent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        // The result carries the Uri of contact 7, the id the provider returns.
        shadowOf(activity).receiveResult(pickIntent.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        ShadowLooper.idleMainLooper();
        // The number comes from the phone row of the provider, not from anything typed.
        assertEquals("0599123456", text(dialog, R.id.txtv_mobile));
    }

    @Test
    public void attachesImageFromCamera() throws Exception {
        // Camera and storage permissions are granted up front, so the capture starts without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyFragment3 page = start("Clients");
        Dialog dialog = openAddDialog(page);
        // The image area stays hidden until a picture is attached.
        assertEquals(View.GONE, dialog.findViewById(R.id.rltv_layout_img).getVisibility());
        click(dialog, R.id.btn_camera);
        click(ShadowDialog.getLatestDialog(), R.id.button_save); // camera is the checked choice

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The app names the output file in this extra; the camera is expected to write there, not
        // to return data.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo to the file behind the FileProvider Uri
        File photo = new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external_files/".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            // A small 40×30 JPEG is enough for the preview and the saved path to be checked.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result Intent is empty because the photo is in the output file.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rltv_layout_img).getVisibility());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgPreview)).getDrawable());
        fill(dialog, "Karim", "5", "receipt");
        click(dialog, R.id.button_save);
        String image = helper.getSpecificAccountsDetails(helper.getAccountNo("Karim", clients)).get(0).getImg_path();
        // The saved path must point at a file that is not empty.
        assertTrue(image, new File(image).length() > 0);

        // the next account added without a photo gets none
        Dialog next = openAddDialog(page);
        fill(next, "Laila", "7", "");
        click(next, R.id.button_save);
        // With no photo taken, the stored path is an empty string, not the previous dialog's
        // photo.
        assertEquals("", helper.getSpecificAccountsDetails(helper.getAccountNo("Laila", clients)).get(0).getImg_path());
    }

    @Test
    public void attachesImageFromGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog dialog = openAddDialog(start("Clients"));
        click(dialog, R.id.btn_camera);
        Dialog choice = ShadowDialog.getLatestDialog();
        // Choosing the phone option in the same dialog switches the source from the camera to the
        // gallery.
        click(choice, R.id.rb_img_phone);
        click(choice, R.id.button_save);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery is reached through a chooser, and the result is fed back against that
        // chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file Uri to a real JPEG in the cache directory stands as the picked image.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rltv_layout_img).getVisibility());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgPreview)).getDrawable());

        // the zoomed image is shared through the app's FileProvider
        click(dialog, R.id.imgPreview);
        // Sharing goes through a chooser whose EXTRA_INTENT holds the send intent with the image.
        click(ShadowDialog.getLatestDialog(), R.id.button_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri, not the file Uri picked, so another app would read it
        // through a provider.
        assertEquals("content", shared.getScheme());
        // Decoding through the content resolver checks that the shared Uri really serves the image
        // bytes.
        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(shared)));
    }

    @Test
    public void takesAmountFromCalculator() {
        Dialog dialog = openAddDialog(start("Clients"));
        ((EditText) dialog.findViewById(R.id.txtv_amount)).setText("1200");
        click(dialog, R.id.btn_calc);

        ShadowActivity.IntentForResult calc = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActitivtyCalculator.class.getName(), calc.intent.getComponent().getClassName());
        // The amount goes to the calculator with its grouping comma, as the field shows it.
        assertEquals("1,200", calc.intent.getStringExtra("amnt"));
        ActitivtyCalculator calculator = Robolectric.buildActivity(ActitivtyCalculator.class, calc.intent).setup().get();
        // The calculator shows the amount without the comma: "1,200" becomes "1200".
        assertEquals("1200", text(calculator.getWindow().getDecorView(), R.id.txtv_calc_display));
        click(calculator.findViewById(R.id.btn_calc_add));
        click(calculator.findViewById(R.id.btn_calc_3));
        click(calculator.findViewById(R.id.btn_calc_0));
        click(calculator.findViewById(R.id.btn_calc_0));
        // Plus, 3, 0, 0 and OK compute 1200 + 300 = 1500.
        click(calculator.findViewById(R.id.btn_calc_ok));
        assertTrue(calculator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calculator).getResultCode());

        // The calculator's own result intent is handed back to the main screen, which routes it to
        // the open dialog.
        shadowOf(activity).receiveResult(calc.intent, Activity.RESULT_OK, shadowOf(calculator).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The result goes back into the field with grouping again, as "1,500".
        assertEquals("1,500", text(dialog, R.id.txtv_amount));
    }

    @Test
    public void addAnotherSavesAndOpensAnEmptyDialog() {
        MyFragment3 page = start("Clients");
        Dialog dialog = openAddDialog(page);
        fill(dialog, "Karim", "", "first visit");
        // This button saves without a separate save click and then opens a fresh dialog.
        click(dialog, R.id.btn_add_anothr);

        int karim = helper.getAccountNo("Karim", clients);
        assertTrue(karim > 0);
        assertEquals(0, helper.getTotalBalance(karim), 0.001); // an empty amount is saved as 0
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, next);
        assertTrue(next.isShowing());
        // The new dialog starts blank, so nothing is carried over from Karim.
        assertEquals("", text(next, R.id.txtv_accnt_name));
        // Three rows: Ali, Omar and the new Karim.
        assertEquals(3, ((ListView) page.getView().findViewById(R.id.listv_main_account)).getAdapter().getCount());
    }

    @Test
    public void opensAccount() {
        ListView list = start("Clients").getView().findViewById(R.id.listv_main_account);
        // Row order is not assumed; Ali is either the first or the second row.
        int row = ((AccountItem) list.getAdapter().getItem(0)).getAccount_name().equals("Ali") ? 0 : 1;
        // A row view is built from the adapter because the click listener may read it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAccntDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(ali, next.getIntExtra(Constants.INTENT_VAR_ACCNT_NO, 0));
        assertEquals("Ali", next.getStringExtra(Constants.INTENT_VAR_ACCNT_NAME));
        // The total passed on is Ali's net 250 − 100 = 150.
        assertEquals(150, next.getDoubleExtra("total_balance", 0), 0.001);
    }

    /**
     * Searches the list currently shown, so with a search active the position is within the
     * filtered rows.
     */
    private int row(MyFragment3 page, String name) {
        ListView list = page.getView().findViewById(R.id.listv_main_account);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AccountItem) list.getAdapter().getItem(i)).getAccount_name().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void editsAccountNameMobileAndCategory() throws Exception {
        MyFragment3 page = start("Clients");
        // The edit action opens a dialog filled from the one checked account.
        action(check(page, row(page, "Omar")), R.id.edit_menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Omar", text(dialog, R.id.txtv_accnt_name));
        ((EditText) dialog.findViewById(R.id.txtv_accnt_name)).setText("Omar Z");
        ((EditText) dialog.findViewById(R.id.txtv_mobile)).setText("0777");
        click(dialog, R.id.txt_category);
        pick("Suppliers");
        click(dialog, R.id.button_save);
        // Saving asks for confirmation, and the change is only made after yes.
        yes();

        // The lookup under the new name and category returns Omar's original number, so the
        // account was changed in place, not re-created.
        assertEquals(omar, helper.getAccountNo("Omar Z", suppliers));
        assertEquals(app.getString(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After the edit, the main screen restarts on the account's new category.
        assertEquals(suppliers, next.getIntExtra("cat_no_cat", 0));
    }

    @Test
    public void movesCheckedAccounts() throws Exception {
        MyFragment3 page = start("Clients");
        // Both rows are checked, so both accounts move with one confirmation.
        action(check(page, 0, 1), R.id.menu_move_accounts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.txt_category);
        pick("Suppliers");
        click(dialog, R.id.button_save);
        yes();

        // Both accounts keep their numbers under Suppliers, and Clients is left empty.
        assertEquals(ali, helper.getAccountNo("Ali", suppliers));
        assertEquals(omar, helper.getAccountNo("Omar", suppliers));
        assertEquals(0, ((ListView) page.getView().findViewById(R.id.listv_main_account)).getAdapter().getCount());
        assertEquals(suppliers, shadowOf(activity).getNextStartedActivity().getIntExtra("cat_no_cat", 0));
    }

    @Test
    public void deletesCheckedAccounts() throws Exception {
        MyFragment3 page = start("Clients");
        action(check(page, row(page, "Ali")), R.id.delete_menu);
        yes();

        // getAccountNo gives 0 when no account matches, so Ali is gone while Omar stays.
        assertEquals(0, helper.getAccountNo("Ali", clients));
        assertEquals(omar, helper.getAccountNo("Omar", clients));
        assertEquals(app.getString(R.string.deleted_succ), ShadowToast.getTextOfLatestToast());
        // The count label drops from "(2)" to "(1)".
        assertEquals("(1)", text(page.getView(), R.id.txtv_2));
    }

    @Test
    public void selectsAndUnselectsAll() throws Exception {
        MyFragment3 page = start("Clients");
        ListView list = page.getView().findViewById(R.id.listv_main_account);
        // One row has to be checked to start the action mode that holds these actions.
        ActionMode mode = check(page, 0);
        action(mode, R.id.select_all);
        // Select all checks every row of the page: Ali and Omar.
        assertEquals(2, list.getCheckedItemCount());
        action(mode, R.id.unselect_all);
        assertEquals(0, list.getCheckedItemCount());
    }

    @Test
    public void refusesEmptyName() {
        Dialog dialog = openAddDialog(start("Clients"));
        // A name of spaces counts as empty, as it does for categories.
        fill(dialog, "  ", "10", "");
        click(dialog, R.id.button_save);

        EditText name = dialog.findViewById(R.id.txtv_accnt_name);
        assertEquals(app.getString(R.string.can_not_be_empty), name.getError().toString());
        // The dialog stays open on an error, so the user can correct the input.
        assertTrue(dialog.isShowing());
        // Still two accounts overall, Ali and Omar, so nothing was saved.
        assertEquals(2, helper.getAccountsList_Category().size());
    }

    @Test
    public void refusesMalformedAmount() {
        Dialog dialog = openAddDialog(start("Clients"));
        // A lone decimal point is not a number, so it is refused instead of being read as 0 the
        // way an empty amount is.
        fill(dialog, "Karim", ".", "");
        click(dialog, R.id.button_save);

        EditText amount = dialog.findViewById(R.id.txtv_amount);
        assertEquals(app.getString(R.string.invalid_amount_format), amount.getError().toString());
        // The bad amount gets both a field error and a general toast, and no account is created.
        assertEquals(app.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, helper.getAccountNo("Karim", clients));
    }
}
