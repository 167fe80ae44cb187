/*
 * Robolectric tests that produce the category page's PDF reports through the main screen's report
 * dialog and read the PDFs back with iText. setUp makes background report work run at once,
 * registers an app that can view PDFs, stores the firm name and the debit and credit phrases, and
 * fills two categories. Each test opens the dialog on the Clients page, picks a report type and
 * optional dates, and then saves or shares. The resulting intent is checked for a content URI from
 * the app's own provider. The text read back is compared with figures worked out from the setUp
 * data: Ali 250 − 100, Sara −40, and Omar 60 under Suppliers.
 */
package app.renlalix.com.myaccounts_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;


import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

/**
 * The five PDF reports of a category page, made from the page's report dialog (menu pdf_rpt) on
 * the main screen, opened in a PDF viewer or shared, and read back with iText.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The current year: the entries fall in this year so the monthly reports, which list this
     * year's months, show them.
     */
    private final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    private Application app;
    /**
     * Category id of Clients, used to find its page in the main screen's pager.
     */
    private int clients;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // the report tasks run their background part at once, their onPostExecute on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // The reports are written to shared storage, so both storage permissions are granted up
        // front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a PDF viewer for 'open'
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.PdfActivity");
        // Registers an activity with a VIEW filter for application/pdf so the app's 'open' intent
        // resolves to a handler.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        pm.addIntentFilterForActivity(viewer, pdf);

        // the main screen's first-install offer of sample categories is not part of these jobs
        app.getSharedPreferences("ActivityAccountCtgry", Context.MODE_PRIVATE).edit()
                .putBoolean("first_install", false).commit();
        // The firm name and the two phrases appear in the report text, so the assertions expect
        // exactly these strings.
        SharedPrefrenceManager.setuserInfo(app, Constants.USER_INFO_DATA.NAME_INFO_D, "Renlalix Trading");
        SharedPrefrenceManager.setDebitPhrase(app, "Owes us");
        SharedPrefrenceManager.setCreditPhrase(app, "We owe");

        SQLdataHelper db = SQLdataHelper.getInstance();
        clients = (int) db.addCategory("Clients");
        // Ali's balance is 250 − 100 = 150, shown as "Owes us"; Sara's is −40, shown as 40 "We
        // owe"; together Clients comes to 150 − 40 = 110, "Owes us".
        int ali = db.addMainAccount(new AccountItem("Ali", clients, year + "-01-15 10:00:00", "0500"));
        db.addAccountDetails(new AccountItem(ali, 250, year + "-01-15 10:00:00", "sale"), 1);
        db.addAccountDetails(new AccountItem(ali, -100, year + "-02-10 10:00:00", "payment"), 1);
        int sara = db.addMainAccount(new AccountItem("Sara", clients, year + "-02-20 10:00:00", "0501"));
        db.addAccountDetails(new AccountItem(sara, -40, year + "-02-20 10:00:00", "advance"), 1);
        // Suppliers holds only Omar's 60, so the Clients-page reports must leave him out, while
        // the all-categories report includes him.
        int suppliers = (int) db.addCategory("Suppliers");
        int omar = db.addMainAccount(new AccountItem("Omar", suppliers, year + "-03-05 10:00:00", "0502"));
        db.addAccountDetails(new AccountItem(omar, 60, year + "-03-05 10:00:00", "goods"), 1);
    }

    @Test
    public void mainReportOpensInViewer() throws Exception {
        // the user's logo heads the report (the other reports fall back to assets img/myimg.png)
        File logo = new File(app.getFilesDir(), "logo.png");
        // Copies a bundled asset to a real file whose path is stored as the user's logo, so the
        // main report loads it from that path.
        try (InputStream in = app.getAssets().open("img/myimg.png")) {
            Files.copy(in, logo.toPath());
        }
        SharedPrefrenceManager.setuserInfo(app, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D, logo.getPath());
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_main)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();

        String text = pdfText(viewedUri());
        assertTrue(text, text.contains("Renlalix Trading"));
        // Each account's balance is shown positive, with the phrase for its sign: 250 − 100 = 150
        // owed by Ali, 40 owed to Sara.
        assertTrue(text, text.contains("Ali 150 Owes us"));
        assertTrue(text, text.contains("Sara 40 We owe"));
        assertTrue(text, text.contains("110 Local\nBalance - Owes us"));
        // Omar belongs to Suppliers, not to the page the report was made from.
        assertFalse(text, text.contains("Omar"));
    }

    @Test
    public void detailReportForADateRangeIsShared() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_details)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.report_checkbox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etxt_date_from)).setText(year + "-01-01");
        ((EditText) dialog.findViewById(R.id.etxt_date_to)).setText(year + "-02-15");
        dialog.findViewById(R.id.btn_pdf_share).performClick();

        String text = pdfText(sharedUri());
        assertTrue(text, text.contains(year + "-01-15 Ali sale 250 0"));
        assertTrue(text, text.contains(year + "-02-10 Ali payment 0 100"));
        // Debit 250 and credit 100 over the range give a total of 150.
        assertTrue(text, text.contains("250 100\nTotal\n150 Local"));
        assertFalse(text, text.contains("advance"));
    }

    @Test
    public void monthlyReportOpensInViewer() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_month)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();

        String text = pdfText(viewedUri());
        // January has 250 of debit and nothing else, so its running balance is 250.
        assertTrue(text, text.contains("01-" + year + " 250 Owes us 250"));
        // February's credits are 100 + 40 = 140, leaving a running balance of 250 − 140 = 110.
        assertTrue(text, text.contains("02-" + year + " 140 We owe 110"));
        assertTrue(text, text.contains("110 Local"));
    }

    @Test
    public void monthlyReportByCategoryIsShared() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_cat_monthly)).setChecked(true);
        dialog.findViewById(R.id.btn_pdf_share).performClick();
        // Sharing this report first asks for a currency in a list dialog.
        pickFirst(); // the currency

        String text = pdfText(sharedUri());
        assertTrue(text, text.contains("Account name January"));
        // One column per month, then the total: Ali 250 in January, 100 in February, 150 in all;
        // Sara 40 in February and −40 in all.
        assertTrue(text, text.contains("250 100 0 0 0 0 0 0 0 0 0 0 150\nAli"));
        assertTrue(text, text.contains("0 40 0 0 0 0 0 0 0 0 0 0 -40\nSara"));
        assertTrue(text, text.contains("250 140 0 0 0 0 0 0 0 0 0 0 110 Local"));
    }

    @Test
    public void categoryReportAfterTheCurrencyChoice() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_catgs)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();
        pickFirst(); // the currency

        String text = pdfText(viewedUri());
        // Each category row holds debit, credit and balance: Clients 250, 140, 110 and Suppliers
        // 60, 0, 60, adding up to 310, 140, 170.
        assertTrue(text, text.contains("Clients 250 140 110"));
        assertTrue(text, text.contains("Suppliers 60 0 60"));
        assertTrue(text, text.contains("310 140\nTotal\n170 Local"));
    }

    @Test
    public void fromDateAfterToDateIsRefused() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_main)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.report_checkbox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etxt_date_from)).setText(year + "-05-10");
        ((EditText) dialog.findViewById(R.id.etxt_date_to)).setText(year + "-05-01");
        dialog.findViewById(R.id.button_save).performClick();
        ShadowLooper.idleMainLooper();

        // A from-date later than the to-date is refused with a toast; the dialog stays open and no
        // viewer or share screen is started.
        assertEquals(app.getString(R.string.period_f_cannot_later_to), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The main screen on the Clients page, its menu item 'PDF report'. */
    private Dialog openReportDialog() throws Exception {
        // Starts the app at the main screen, with its first-install offer already turned off in
        // setUp.
        ActivityAccountCtgry activity = (ActivityAccountCtgry) AppLauncher.start().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<Fragment> pages = activity.fragments;
        for (int i = 0; i < pages.size(); i++) {
            // Each page carries its category id in its arguments; the pager is moved to the page
            // whose id is Clients, without a scroll animation.
            if (pages.get(i).getArguments().getInt("EXTRA_MESSAGE_CAT_NO") == clients) {
                pager.setCurrentItem(i, false);
            }
        }
        // Lets the page change settle before the menu click, which acts on the current page.
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(R.id.pdf_rpt);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the first row of the newest list dialog, here the first currency.
     */
    private void pickFirst() {
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
    }

    /**
     * The intent that opens the report must be a VIEW for application/pdf that grants read access
     * to its URI.
     */
    private Uri viewedUri() {
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return providerUri(view.getData());
    }

    /**
     * Sharing wraps a SEND intent in a chooser; the report is the SEND intent's stream extra.
     */
    private Uri sharedUri() {
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return providerUri(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The report must be served as a content URI whose authority is the app's package name, not a
     * file path.
     */
    private Uri providerUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        return uri;
    }

    /** The PDF read through the FileProvider, as the viewer or the share target reads it. */
    private String pdfText(Uri uri) throws Exception {
        // not closed: Robolectric's ParcelFileDescriptor.close needs java.io opened to it
        byte[] pdf = app.getContentResolver().openInputStream(uri).readAllBytes();
        // every report font is assets/fonts/arial.ttf, a copy of DejaVu Sans, embedded
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("+DejaVuSans"));
        // iText numbers pages from 1; each page's text is followed by a newline, and the extractor
        // also breaks lines with '\n', which is why some expected strings contain it.
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }
}
