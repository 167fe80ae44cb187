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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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

    private final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    private Application app;
    private int clients;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // the report tasks run their background part at once, their onPostExecute on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a PDF viewer for 'open'
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.PdfActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        pm.addIntentFilterForActivity(viewer, pdf);

        // the main screen's first-install offer of sample categories is not part of these jobs
        app.getSharedPreferences("ActivityAccountCtgry", Context.MODE_PRIVATE).edit()
                .putBoolean("first_install", false).commit();
        SharedPrefrenceManager.setuserInfo(app, Constants.USER_INFO_DATA.NAME_INFO_D, "Renlalix Trading");
        SharedPrefrenceManager.setDebitPhrase(app, "Owes us");
        SharedPrefrenceManager.setCreditPhrase(app, "We owe");

        SQLdataHelper db = SQLdataHelper.getInstance();
        clients = (int) db.addCategory("Clients");
        int ali = db.addMainAccount(new AccountItem("Ali", clients, year + "-01-15 10:00:00", "0500"));
        db.addAccountDetails(new AccountItem(ali, 250, year + "-01-15 10:00:00", "sale"), 1);
        db.addAccountDetails(new AccountItem(ali, -100, year + "-02-10 10:00:00", "payment"), 1);
        int sara = db.addMainAccount(new AccountItem("Sara", clients, year + "-02-20 10:00:00", "0501"));
        db.addAccountDetails(new AccountItem(sara, -40, year + "-02-20 10:00:00", "advance"), 1);
        int suppliers = (int) db.addCategory("Suppliers");
        int omar = db.addMainAccount(new AccountItem("Omar", suppliers, year + "-03-05 10:00:00", "0502"));
        db.addAccountDetails(new AccountItem(omar, 60, year + "-03-05 10:00:00", "goods"), 1);
    }

    @Test
    public void mainReportOpensInViewer() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_main)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();

        String text = pdfText(viewedUri());
        assertTrue(text, text.contains("Renlalix Trading"));
        assertTrue(text, text.contains("Ali"));
        assertTrue(text, text.contains("150"));
        assertTrue(text, text.contains("Owes us"));
        assertTrue(text, text.contains("Sara"));
        assertTrue(text, text.contains("40"));
        assertTrue(text, text.contains("We owe"));
        assertTrue(text, text.contains("110"));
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
        assertTrue(text, text.contains("sale"));
        assertTrue(text, text.contains("250"));
        assertTrue(text, text.contains("payment"));
        assertTrue(text, text.contains("100"));
        assertTrue(text, text.contains("150"));
        assertFalse(text, text.contains("advance"));
    }

    @Test
    public void monthlyReportOpensInViewer() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_month)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();

        String text = pdfText(viewedUri());
        assertTrue(text, text.contains("01-" + year));
        assertTrue(text, text.contains("250"));
        assertTrue(text, text.contains("02-" + year));
        assertTrue(text, text.contains("140"));
        assertTrue(text, text.contains("110"));
    }

    @Test
    public void monthlyReportByCategoryIsShared() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_cat_monthly)).setChecked(true);
        dialog.findViewById(R.id.btn_pdf_share).performClick();
        pickFirst(); // the currency

        String text = pdfText(sharedUri());
        assertTrue(text, text.contains("January"));
        assertTrue(text, text.contains("December"));
        assertTrue(text, text.contains("Ali"));
        assertTrue(text, text.contains("Sara"));
        assertTrue(text, text.contains("250"));
        assertTrue(text, text.contains("140"));
        assertTrue(text, text.contains("110"));
    }

    @Test
    public void categoryReportAfterTheCurrencyChoice() throws Exception {
        Dialog dialog = openReportDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_rpt_catgs)).setChecked(true);
        dialog.findViewById(R.id.button_save).performClick();
        pickFirst(); // the currency

        String text = pdfText(viewedUri());
        assertTrue(text, text.contains("Clients"));
        assertTrue(text, text.contains("Suppliers"));
        assertTrue(text, text.contains("110"));
        assertTrue(text, text.contains("310"));
        assertTrue(text, text.contains("170"));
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

        assertEquals(app.getString(R.string.period_f_cannot_later_to), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The main screen on the Clients page, its menu item 'PDF report'. */
    private Dialog openReportDialog() {
        ActivityAccountCtgry activity = Robolectric.buildActivity(ActivityAccountCtgry.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<Fragment> pages = activity.fragments;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getArguments().getInt("EXTRA_MESSAGE_CAT_NO") == clients) {
                pager.setCurrentItem(i, false);
            }
        }
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(R.id.pdf_rpt);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private void pickFirst() {
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
    }

    private Uri viewedUri() {
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return providerUri(view.getData());
    }

    private Uri sharedUri() {
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return providerUri(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private Uri providerUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        return uri;
    }

    /** The PDF read through the FileProvider, as the viewer or the share target reads it. */
    private String pdfText(Uri uri) throws Exception {
        byte[] pdf;
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            pdf = in.readAllBytes();
        }
        // every report font is assets/fonts/arial.ttf, a copy of DejaVu Sans, embedded
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("+DejaVuSans"));
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }
}
