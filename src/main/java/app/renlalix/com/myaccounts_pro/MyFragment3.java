/*
 * A fragment of the accounts app that gathers widget references, report task handles and helper
 * routines: date and number formatting for report periods and amounts, contact lookup that fills
 * the account name and mobile fields, camera capture into the app's Images folder, and small iText
 * builders for PDF reports. The helpers share fragment state rather than passing values around.
 * uriContact must be set before getContactInfo runs. getOutputMediaFile records the new file name
 * in img_name. captureImage relies on img_captured and filePath_tosave to remove an earlier photo
 * before taking another.
 */
package app.renlalix.com.myaccounts_pro;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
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
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts_pro.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts_pro.Application.DigitsInputFilter;
import app.renlalix.com.myaccounts_pro.Application.NumberTextWatcherForThousand;
import app.renlalix.com.myaccounts_pro.Application.ObservableObject;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.ContactItem;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import app.renlalix.com.myaccounts_pro.Image.TouchImageView;
import app.renlalix.com.myaccounts_pro.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class MyFragment3 extends Fragment implements Observer  {

    /**
     * Static, so one value is shared by all instances of this fragment, and each onAttach
     * overwrites it with the newest context.
     */
    /**
     * Static, so it outlives any one fragment instance and is shared by every MyFragment3.
     */
    static Context mContext;
    /**
     * Intent extra keys. Sender and receiver must use the same constant string for the value to be
     * found.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_MESSAGE_CAT_NO = "EXTRA_MESSAGE_CAT_NO";

    private AdView mAdView;
    /**
     * Holds the accounts of the current category in the chosen order; its size is what txtv_2
     * reports after updateListViewAdapter.
     */
    /**
     * Full, unfiltered account list that the search filter and the scroll-restore loop iterate; it
     * is replaced by an empty list each time the view is created.
     */
    ArrayList<AccountItem> accountItems;

    /**
     * Overwritten from the EXTRA_MESSAGE argument each time the dialog is built; both save
     * handlers declare a local with the same name, so they never read this field.
     */
    /**
     * Re-read from the fragment arguments every time the dialog opens.
     */
    /**
     * Company contact lines read by the header builders. Each must be non-null when a header is
     * built, because every entry is trimmed.
     */
/**
 * Company fields that addHeader reads after setDefaultReportData. Each must be non-null by then:
 * trim() is called on the four text fields, and logo_path is passed to new File, which rejects
 * null.
 */
    /**
     * Category name, used in the page title and as the first part of the PDF file name.
     */
    /**
     * Category name used in the page title and, after sanitizeFilename, in the PDF file name.
     */
    /**
     * Used both in the PDF header title and, after sanitizing, as the start of the output file
     * name.
     */
    String catName, c_name, c_mobile, c_email, c_address, catName2;

    public ListView listv_main_account;

    /**
     * Reloaded on every open; the picker's name array is filled in the same order, so a picker
     * index and a list index point to the same currency.
     */
    ArrayList<CurrencyItem> currencyList;
    int currency_id;
    String currency_name;
    private CoordinatorLayout coordinatorLayout;



    MyFragment3 instance = null;

    Toolbar toolbar;
    SearchView searchView;
    /**
     * Only one entry dialog exists at a time; a previous one is dismissed before the field is
     * replaced, and the back key, back button and save handlers all close it through this field.
     */
    /**
     * At most one add dialog is kept here; building a new one dismisses the previous one first.
     */
    /**
     * The one dialog currently shown; each show method dismisses the previous one before replacing
     * it, and confirmation callbacks reach it as MyFragment3.this.dialog because their own
     * parameter shadows this name.
     */
    /**
     * The report-type dialog currently on screen, or null before the first open. Nested callbacks
     * reach it as MyFragment3.this.dialog, because inside them the name dialog is taken by a local
     * AlertDialog.Builder or by the DialogInterface parameter.
     */
    /**
     * Must already be showing when permission code 12230 is granted, because that branch cancels
     * it before starting the picker.
     */
    Dialog dialog,dialog_img;
    ProgressDialog progress;
    /**
     * Supplies getCurrencyList for the category and category-monthly branches. If it is null when
     * those branches run, the NullPointerException is caught by the branch's catch, and the click
     * just returns with the dialog still open.
     */
    /**
     * Taken from the SQLdataHelper singleton rather than created here.
     */
    /**
     * Data source for every query in the report and for the account-name lookups on transfer rows.
     */
    /**
     * Source of the category balance rows; every report query in the task goes through this
     * helper.
     */
    /**
     * Database helper that supplies the report rows; it is not assigned here, so it must be set
     * before the task runs.
     */
    /**
     * Source of the account rows, called from the background thread; it must be set before a
     * report task is executed.
     */
    /**
     * Source of both the account rows and the summary balance for the report.
     */
    SQLdataHelper mysqlHelper;
    MainAccountAdapter accountAdapter;
    ImageButton btn_calc, img_btn_add_main_accnt, img_btn_back, btn_contact, btn_camera, img_del;
    /**
     * The input views are fields rather than locals because they are rebound every time the dialog
     * is rebuilt, and listeners created later read them through the fragment to reach the current
     * dialog's views.
     */
    /**
     * Assigned each time the dialog is built, so the calculator and save handlers always read the
     * current dialog's amount and mobile fields.
     */
    /**
     * The date pickers write year, month and day joined by hyphens into these fields. The click
     * handlers read this text back, trimmed, and pass it to checkFromToDates, so anything else
     * that writes here should keep the same layout.
     */
    EditText txtv_mobile, txtv_amount, etxt_date_from, etxt_date_to;
    /**Member Variables*/
    AutoCompleteTextView txtv_details, txtv_accnt_name;
    LinearLayout lnr_acc_counts;
    /**
     * txtv_credit, txtv_debit and txtv_balnc show the three totals; txtv_2 shows the
     * getAccountCoounts text for the number of listed accounts.
     */
    /**
     * txtv_1 holds the currency name and txtv_2 the account-count text; both are cleared in
     * onCreateView before preferences decide what to show.
     */
    TextView txtv_balnc, txtv_debit, txtv_credit, txtv_1, txtv_2;
    Snackbar snackbar;
    /**
     * Holds the last summary fetched by an update method; every refresh replaces it instead of
     * adding to it.
     */
    /**
     * Not read by the report task; the report's totals go into rp_balance instead.
     */
    Balance balance;
    /*progressBar*/
    ProgressBar pBar;
    /**
     * Category number used both to look up an existing account and to create a new one; this
     * method never assigns it, so it must already hold the right category before either save
     * button is pressed.
     */
    /**
     * Category number used both to look up an existing main account by name and to create a new
     * one; it is not assigned in this method.
     */
    /**
     * Category number used by the currency-less queries. It is only assigned in newInstance, and
     * there on the object that method is called on.
     */
    /**
     * Overwritten with R.id.search on every options-item selection.
     */
    /**
     * Category id passed to every query, and the name used in the PDF title and the file name.
     */
    /**
     * Category number, passed as the first argument to every report query.
     */
    /**
     * Category id passed to every account query in doInBackground.
     */
    /**
     * Category key passed to every list and summary query below.
     */
    int search_id, catNo;
    /**
     * Overwritten on every report run by whichever summary query the filters select; its credit
     * plus debit gives the footer total.
     */
    Balance rp_balance;
    /**
     * Full timestamp in the pattern yyyy-MM-dd HH:mm:ss that is stored with the entry, while the
     * date field shows only the day part; both save handlers read it directly, so it must always
     * hold a complete timestamp.
     */
    //save date and time for accounts
    /**
     * Set to the current time as "dd-MM-yyyy HH:mm:ss" when an edit is confirmed.
     */
    String seleccted_date;
    /**
     * Running totals filled while rows are added: deb sums only negative amounts, so it stays at
     * or below zero, and crd sums only positive amounts; both are reset before each export.
     */
    double deb, crd;
    /**
     * iText fonts and colors rebuilt in every onCreateView: bold black Arial from assets with
     * Identity-H encoding, embedded, at 12pt and 8pt.
     */
    /**
     * Font for the final balance figure in the last table of the report.
     */
    /**
     * Font of the grand balance cell in the footer; like the colors above, it must be set before
     * the task runs.
     */
    /**
     * Font for the summary total cell; the total Phrase is built with it directly.
     */
    /**
     * Font for the total amount cell in the footer; it must be set before the task runs, since the
     * footer cell uses it directly.
     */
    Font f_total, f_total_m;
    LinearLayout frg_header;
    PostTaskCategoryReportPDF categoryPdfTask;
    PostTaskDetailPDF cateAmountDeetailsTask;
    /**
     * Each of these holds the last task of its kind started here. A new object is created for
     * every run and replaces the previous reference.
     */
    PostTaskMonthlyPDF monthlyPdfTask;

    /**
     * Scanned when an autocomplete suggestion is picked; this method never fills it, so it must
     * already be loaded before the dialog opens.
     */
    /**ArrayList for Account Name*/
    /**
     * Holds every account from getAccountsList_Category, reloaded together with accountItems on
     * each list refresh.
     */
    ArrayList<AccountItem> totalAccountItems;
    PostTaskMonthlyGnralRpt_by_cat monthlyTaskReport;
    /**
     * Background colours for the final balance cell, chosen by the sign of the balance;
     * result_cell_color fills the two column-total cells.
     */
    /**
     * Background colors for the footer cells: result_cell_color fills the credit and debit total
     * cells, and total_b_green or total_b_red fills the final balance cell depending on the sign
     * of the balance.
     */
    /**
     * Footer backgrounds: result_cell_color for the twelve month totals, total_b_green for a
     * negative grand balance and total_b_red for a positive one. None of them is assigned here.
     */
    /**
     * Background colour of the summary total cell when the net balance is negative; total_b_red is
     * used when it is positive, and no colour is set when it is exactly zero.
     */
    /**
     * Background of the footer total when the total is negative, which the report labels as
     * credit.
     */
    /**
     * Background of the footer total when the total is positive, which the report labels as debit.
     */
    BaseColor total_b_green, total_b_red, result_cell_color;
    RadioGroup report_RadioGroup;
    /**
     * Checked means the report is limited to the from/to dates. Its listener shows or hides
     * lnr_date, and every report branch reads it again on click to set rep_with_date.
     */
    CheckBox report_checkbox;
    /**
     * One radio per report kind. The click handlers test main, detail and category first, then
     * treat anything but monthly as category-monthly, so with no radio checked the
     * category-monthly branch runs.
     */
    RadioButton rb_rpt_main, rb_rpt_details, rb_rpt_catgs, rb_rpt_month, rb_rpt_cat_monthly, rb_img_phone, rb_img_del, rb_img_cam;
    TextView txtv_del_img;
    /**
     * Row holding the two date fields. It is hidden when the dialog opens and is shown only while
     * report_checkbox is checked.
     */
    LinearLayout lnr_curr,lnr_date,rltv_layout_img;
    /**
     * Request codes tell apart the results that come back for each started activity or permission
     * request, so each code must stay distinct within its own kind of request.
     */
    public static final int PICK_IMAGE = 546;
    //IMAGE PREVIEW
    ImageView imgPreview;
    private static final String TAG = "Google Drive Activity";
    private static final int REQUEST_CODE_RESOLUTION = 1;
    private static final int REQUEST_CODE_OPENER = 2;
    private static final int REQUEST_CODE_PICK_CONTACTS = 2017;
    private static final int REQUEST_CODE_PICK_CONTACTS2 = 2019;

    private static final int read_contact_req_id = 1220;
    private static final int read_contact_req_id2 = 1221;
    private static final int read_storage_req_id_gall = 12230;

    /**
     * Filled from the first row of the contact lookup and reused as the selection argument for the
     * phone query.
     */
    // contacts unique ID
    private String contactID;
    private Uri uriContact;

    private static final String AUTHORITY = "REPLACE_IT_WITH_PACKAGE_NAME";

    /**
     * Set to 1 when the save button starts a report and to 2 when the share button does.
     * showDialogReportType resets it to 1, and each button sets it again at the start of its
     * click, before any task object is created.
     */
    /**
     * Position of the last tapped row, set in the item click handler.
     */
    /**
     * 1 opens the finished PDF in a viewer; any other value sends its URI to shareReport instead.
     */
    /**
     * 1 opens the finished PDF in a viewer; any other value passes it to shareReport instead.
     */
    // 1 opens the PDF, anything else shares it
    /**
     * pub_pos starts at the first position and export_pdf_type at 1; both are changed elsewhere in
     * the fragment.
     */
    int pub_pos = 0, export_pdf_type = 1;
    /**
     * Returns false instead of throwing when no installed activity can handle the intent, so
     * callers can fall back, for example by showing a message.
     */
    private boolean MyStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void PDFTest() {
    }

    /**
     * Uses a Calendar in the default time zone, so the shift crosses hour and day boundaries
     * correctly; a negative value subtracts minutes.
     */
    private static Date addMinutes(Date date, int minutes)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    float layout_Weight=0;
    /**
     * Writes a one-cell light-gray table holding a single space, used as a visual separator
     * between report sections.
     */
    private void addNewLine(Document document) {
        int numberOfColumns = 1;
        PdfPTable table = new PdfPTable(numberOfColumns);
        table.setWidthPercentage(100);
        table.setPaddingTop(50f);

        try {
            // With the width locked, the table takes the absolute column widths given here instead
            // of the 100% width percentage set above.
            table.setTotalWidth(new float[]{ 1});
            table.setLockedWidth(true);
            // Right-to-left run direction matches the other report tables, which hold
            // right-to-left text.
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setPaddingTop(2f);
            table.getDefaultCell().setPaddingBottom(2f);

            PdfPCell cells[] = new PdfPCell[1];

            cells[0] = new PdfPCell(new Paragraph(" "));

            cells[0].setPaddingTop(7f);
            cells[0].setPaddingBottom(7f);
            cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
            cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);

            table.addCell(cells[0]);
            // document.add can throw when the document is closed or not yet opened; the catch
            // below only prints the stack trace, so report building continues without the
            // separator.
            document.add(table);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the target file for a captured photo under external storage, in the app folder's
     * Images subfolder, creating that folder on first use. Only type 1 (a JPEG) is supported; any
     * other type, or a folder that cannot be created, gives null.
     */
    private File getOutputMediaFile(int type) {
        String file_patnToSave = Environment.getExternalStorageDirectory().getAbsolutePath();
        String app_fldr = Constants.APP_FOLDER;
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER,
                "Images");


        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("Google Drive Activity", "Oops! Failed create "
                        + "Images" + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The file name comes from the serial number rather than the formatted time above. It is
        // kept in img_name so later steps can refer to the saved image by that name.
        timeStamp = SMSSerialHandler.getSerialNumber();
        img_name = timeStamp;
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Starts the camera app with an output URI so the full-size photo is written to the file from
     * getOutputMediaFileUri2 rather than returned as a thumbnail. The result comes back to
     * onActivityResult under CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
     */
    private void captureImage() {


        // Without camera permission nothing is started; the user must grant permission and trigger
        // the capture again.
        if (!isCameraPermissionGranted()) {

            return;
        }

        // A photo taken earlier in this form is removed first, so replacing an image does not
        // leave an orphan file behind.
        if (img_captured) {
            deleteImage();

        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri2(1);
        // filePath keeps the path of the new photo. deleteImage works on filePath_tosave instead,
        // so the two fields must be kept in step where a saved image is tracked.
        filePath = fileUri.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);


    }

    /**
     * Same flow as captureImage but with no permission check, for use once permission is already
     * known to be granted, for example right after the permission result arrives.
     */
    private void captureImageIsPermitted() {


        if (img_captured) {
            deleteImage();

        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri2(1);
        filePath = fileUri.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);


    }






    /**
     * Search and PDF state: searchText holds the current filter, starting empty; pageNumber counts
     * report pages; bf and bfBold are the regular and bold fonts for PDF text.
     */
    private boolean fileOperation = false;
    /**
     * When not empty, it prefills the account name, but only if no existing account has exactly
     * that name.
     */
    //search var
    /**
     * Current search query; reset to "" when the search view opens, closes, expands, collapses or
     * is emptied.
     */
    /**
     * A non-empty searchText switches the report to the search queries; rep_with_date switches to
     * the rp_sdate and rp_edate range queries and adds a header line showing that range.
     */
    /**
     * Null or empty means no text filter, so the queries without search are used.
     */
    /**
     * Search filter. The empty default, or null, selects the unfiltered queries; any non-empty
     * text selects the search queries.
     */
    /**
     * A non-null, non-empty value switches every query to its _withSearch variant; null or ""
     * means no text filter.
     */
    // search query- if any- used for pdf report
    String searchText = "";
    private int pageNumber = 0;
    private BaseFont bfBold;
    private BaseFont bf;



    /**
     * The add button opens one of two add-account dialogs, chosen by the saved currency setting.
     * When that setting is off, the dialog without a currency choice is shown.
     */
    private void addMainAccountBtnListener() {
        img_btn_add_main_accnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    showDialogAddMainAccount_no_currency();
                } else {
                    showDialogAddMainAccount();
                }

            }
        });

    }



    /**
     * Static, so this template and image are shared by every instance of the fragment.
     */
    private static PdfTemplate t;
    private static Image total;
    private void createMainReport() {


    }
    /**
     * Uses Calendar arithmetic, so month and year boundaries roll over; for example, adding 1 to
     * the last day of a month gives the first day of the next month. A negative value moves back.
     */
    private static Date addDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    String new_currency_name = "";
    /**
     * Currency ids used while adding or editing; 0 means no currency chosen yet.
     */
    int c_id = 0, new_c_id = 0;


    /**
     * Prefixes the localized currency label, joined by a single space, for example label
     * "Currency" and name "USD" give "Currency USD".
     */
    private String getCurrencyName(String cname){
        return getString(R.string.curency_frag2)+" "+cname;
    }

    /**
     * Credit and debit wording is read from preferences each time, so a change in settings shows
     * up at the next call.
     */
    private String getCreditPhrase() {
        return SharedPrefrenceManager.getCreditPhrase(getActivity());
    }

    private String getDebitPhrase() {
        return SharedPrefrenceManager.getDebitPhrase(getActivity());
    }




    /**
     * Starts from the EXTRA_MESSAGE_CURRENCY_ID argument; at save time it is replaced by the id
     * whose name matches the currency label, and if no name matches it keeps the argument's value.
     */
    /**
     * Target category number; reset from the arguments at the start of each dialog and overwritten
     * only when the chosen category name is found in the picker list, so it stays at the current
     * category if no name matches.
     */
    /**
     * First checked row id during action mode, or 0 when nothing is checked; the edit action
     * passes it to accountAdapter.getItem as a position.
     */
    /**
     * new_slctd_category starts at 1, the category used when none is picked.
     */
    int selected_currency_id = 0, selected_id = 0, new_slctd_category = 1;
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1010;
    /**
     * Read by previewMedia and previewMedia2 to load the camera result.
     */
    private Uri fileUri; // file url to store image


    public static final String EXTRA_MESSAGE_CURRENCY_ID = "EXTRA_MESSAGE_CURRENCY_ID";
    public static final String EXTRA_MESSAGE_CURRENCY_NAME = "EXTRA_MESSAGE_CURRENCY_NAME";
    static final int ACT_RES_CALC = 3231;
    String TAG_DRRIVE_SYN = "DRIVE-SYN";

    /**
     * Checks a report period given as yyyy-MM-dd strings: a start after the end shows a toast and
     * gives false; equal or ordered dates give true. An unparsable string gives false with no
     * message. This formatter is lenient, so out-of-range fields roll over instead of failing.
     */
    private boolean checkFromToDates(String dt_from, String dt_to) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dateFrom = sdf.parse(dt_from);
            Date dateTo = sdf.parse(dt_to);


            if (dateFrom.after(dateTo)) {
                showToastMessage(getString(R.string.period_f_cannot_later_to));
                return false;
            } else {
                if (dateTo.before(dateFrom)) {
                    showToastMessage(getString(R.string.period_f_cannot_later_to));
                    return false;
                } else if (dateFrom.equals(dateTo)) {

                    return true;
                } else {
                    return true;
                }
            }
        } catch (ParseException e) {
        }
        return false;
    }
    /**
     * Lets the mobile field move its cursor to the end only once per focus; the touch listener
     * sets it to true and any focus change on that field sets it back to false.
     */
    /**
     * Becomes true after the first touch on the mobile field moves the cursor to the end, and is
     * reset on every focus change of that field, so each new focus gets one cursor jump.
     */
    /**
     * True once the mobile field has moved its cursor to the end since its last focus change; the
     * focus listener clears it, so the first touch after each focus change puts the cursor at the
     * end again.
     */
    /**
     * Same cursor flag as textFocus, for the account name field.
     */
    boolean textFocus = false, textFocus_acnt_name = false;
    /**
     * Index into the currency list of the currency chosen in the currency picker. It is written in
     * the picker callback and read again inside the nested sort-picker callback, so it must keep
     * that value until the second callback runs.
     */
    int iii = 0;

    /**
     * Normalizes a yyyy-MM-dd string through a non-lenient English-locale parse, so impossible
     * values such as month 13 are rejected. Any failure gives the text "notvalid", which callers
     * must test for instead of an exception.
     */
    private String formatDateShort(String s) {
        Locale LOCALE = Locale.ENGLISH;
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", LOCALE);

        sourceFormat.setLenient(false);
        Date myDate = null;
        String dateAsString = s;
        try {

            myDate = sourceFormat.parse(dateAsString);
        } catch (ParseException e) {
            return "notvalid";
        }
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", LOCALE);
        String formattedDate = targetFormat.format(myDate);
        return formattedDate;
    }
    /**
     * Same check as formatDateShort, but for full yyyy-MM-dd HH:mm:ss timestamps; failure again
     * gives "notvalid".
     */
    private String formatDate(String s) {
        Locale LOCALE = Locale.ENGLISH;
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);

        sourceFormat.setLenient(false);
        Date myDate = null;
        String dateAsString = s;
        try {

            myDate = sourceFormat.parse(dateAsString);
        } catch (ParseException e) {
            return "notvalid";
        }
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);
        String formattedDate = targetFormat.format(myDate);
        return formattedDate;
    }



    /**
     * Parses an amount in English form after removing grouping commas, for example "1,234.5"
     * becomes 1234.5. NumberFormat.parse reads only the leading number, so "12abc" gives 12.
     */
    private double formatNumber(String input) {
        // Create the desired number format
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        input = input.replace(",", "");
        // Parse the input string to get the number
        Number number = null;
        // -10 is what an unparsable input leaves as the result, so callers must treat -10 as a
        // failed parse.
        double doubleNumber = -10;
        try {
            number = formatter.parse(input);
            // Get the number from the Number object
            doubleNumber = number.doubleValue();
        } catch (ParseException e) {
        }

        return doubleNumber;
    }

    /**
     * Groups thousands with commas and keeps at most two decimals, using English symbols whatever
     * the device locale. For example, 1234567.891 gives "1,234,567.89" and 5.0 gives "5".
     */
    private String getFormatedNumber(Double number) {
        return new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(number);
    }

    /**
     * Strips grouping separators in the device locale, then reformats. The decimals are kept only
     * when the input already had a decimal separator, so "1,234" gives "1,234" and "1,234.50"
     * gives "1,234.5".
     */
    private String getFormatedNumber_old(String number) {
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        DecimalFormat formatter_int = new DecimalFormat("#,###");
        String plain = number.replace(String.valueOf(formatter.getDecimalFormatSymbols().getGroupingSeparator()), "");
        Number parsed;
        try {
            parsed = formatter.parse(plain);
        } catch (ParseException e) {
            e.printStackTrace();
            parsed = null;
        }
        // keep the decimals only when the input has a decimal separator
        if (number.contains(String.valueOf(formatter.getDecimalFormatSymbols().getDecimalSeparator()))) {
            return formatter.format(parsed);
        }
        return formatter_int.format(parsed);
    }

    /**
     * Pads one-digit values for date parts, so 7 gives "07". 0, negative numbers and numbers of
     * two or more digits are returned as they are.
     */
    private String getNumberWith0Prefixed(int number) {
        if (number >= 1 && number <= 9) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * Start and end of the report range, written only when report_checkbox is checked and
     * checkFromToDates accepts the pair. The main and detail reports store the result of
     * formatDateShort. The category, category-monthly and monthly reports store the trimmed field
     * text as it stands.
     */
    /**
     * Start and end dates passed to the dated queries and printed in the date banner; they are
     * read only when rep_with_date is true.
     */
    /**
     * Start and end of the user's date range, used only when rep_with_date is true. When it is
     * false, the task overwrites both with the current year's bounds before it prints the banner,
     * so they keep those values after the task.
     */
    /**
     * Start and end bounds of the report period; the queries and the date-range line use them only
     * when rep_with_date is true.
     */
    String rp_sdate = null, rp_edate = null;
    /**
     * True only when the last report click had report_checkbox checked. It is reset to false each
     * time the dialog opens.
     */
    /**
     * Chooses between the explicit range in rp_sdate and rp_edate and the current calendar year,
     * both for the query and for the banner above the table.
     */
    /**
     * When true, the queries take rp_sdate and rp_edate as a range, and a banner showing both
     * dates is placed above the table.
     */
    /**
     * When true, every query is given the date bounds, and a "from ... to ..." line is printed
     * above the table.
     */
    boolean rep_with_date = false;
    /**
     * Reset to 0 by showDialogReportType together with the other per-dialog state.
     */
    int getSelected_year_from = 0, getGetSelected_year_to = 0;
    /**
     * Gives how many whole days today is past dt_to; both dates are parsed at midnight in the
     * default time zone. A dt_to three days ago gives 3, and a future date gives a negative count.
     * TimeUnit.convert truncates toward zero, so a partial day counts as none. An unparsable dt_to
     * gives -1.
     */
    private long getDiffDays(String dt_to) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


        Date d1 = null;
        Date d2 = null;
        long diff = -1;
        try {

            String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            d1 = format.parse(fromDate);
            d2 = format.parse(dt_to);


            //in milliseconds
            diff = d1.getTime() - d2.getTime();

            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            return diffDays;
        } catch (ParseException e) {
            return -1;

        }


    }

    /**
     * Current time shifted by the given minutes, formatted as yyyy-MM-dd HH:mm:ss. The formatter
     * that produces the result uses the device's default locale.
     */
    private String getTodayDateWithAddingMinutes(int increaseMinutes) {

        Locale LOCALE = Locale.ENGLISH;
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);
        sourceFormat.setLenient(false);
        //get today date
        Date myDate = new Date();

        //add the given minutes

        myDate = addMinutes(myDate, increaseMinutes);
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_time = targetFormat.format(myDate);
        return date_time;
    }

    /**
     * Order settings live in the host activity's private preferences, so they are shared by every
     * fragment of that activity. Each key falls back to its own default order.
     */
    private String getOrderType() {
        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        // falls back to the default order when none is saved
        return settings.getString("order_type", Constants.ORDER_TYPE.DATE_DEC.toString());
    }

    private String getOrderType_rpt() {
        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        // falls back to the default order when none is saved
        return settings.getString("order_type_rpt", Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
    }

    private String getOrderType_rpt_public() {
        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        // falls back to the default order when none is saved
        return settings.getString("order_type_rpt_p", Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
    }


    /**
     * Cuts a yyyy-MM-dd HH:mm:ss timestamp down to its yyyy-MM-dd date part; strict parsing means
     * bad input gives "notvalid". getFormatedDate_short2 behaves the same.
     */
    private String getFormatedDate_short(String s) {
        Locale LOCALE = Locale.ENGLISH;
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);

        sourceFormat.setLenient(false);
        Date myDate = null;
        String dateAsString = s;
        try {

            myDate = sourceFormat.parse(dateAsString);
        } catch (ParseException e) {
            return "notvalid";
        }
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = targetFormat.format(myDate);
        return formattedDate;
    }

    private String getFormatedDate_short2(String s) {
        Locale LOCALE = Locale.ENGLISH;
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);

        sourceFormat.setLenient(false);
        Date myDate = null;
        String dateAsString = s;
        try {

            myDate = sourceFormat.parse(dateAsString);
        } catch (ParseException e) {
            return "notvalid";
        }
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = targetFormat.format(myDate);
        return formattedDate;
    }




    /**
     * Wraps a count in parentheses for display next to a name, for example 5 gives "(5)".
     */
    private String getAccountCoounts(int acnt_counts) {
        return "(" + String.valueOf(acnt_counts) + ")";
    }

    /**
     * Reads the contact picked at uriContact: first its id and name, then every phone row for that
     * id. With no numbers only the name is filled in. With one number the name and number are
     * filled in directly. With several numbers a single-choice dialog is shown, and the fields are
     * filled when the user picks one, after this method has returned.
     */
    private void getContactInfo() {

        try {
            // getting contacts ID
            Cursor cursorID = getActivity().getContentResolver().query(uriContact,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                    null, null, null);

            String contactName = "";
            // contactID is a field, so when the cursor is empty the id from an earlier pick is
            // used in the phone query below.
            if (cursorID.moveToFirst()) {
                contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
                contactName = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));


            }

            cursorID.close();

            Log.d(TAG, "Contact ID: " + contactID + contactName);

            // Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactID},
                    null);
            int count = cursorPhone.getCount();
            if (count < 1) {
                txtv_accnt_name.setText(contactName);
                cursorPhone.close();
                return;
            }
            String[] list_contacts = new String[count];
            int iii = 0;
            String display_name = "";
            if (count > 1) {
                // The cursor starts before the first row, so moveToNext visits every row. The
                // array was sized from getCount, so each number has its own slot.
                while (cursorPhone.moveToNext()) {
                    display_name = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    list_contacts[iii] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    iii++;
                }

                // Copied into final locals because the dialog's anonymous listener can only
                // capture final or effectively final values.
                final String finalName = display_name;
                final String[] finalList_contacts = list_contacts;
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle(SessionInfo.getContext().getString(R.string.contact_dialog_title));

                build.setSingleChoiceItems(list_contacts, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finalName.length() > 0)
                            txtv_accnt_name.setText(finalName);


                        txtv_mobile.setText(finalList_contacts[which]);
                        dialog.dismiss();

                    }


                });
                build.create().show();
            } else {
                String multiContacts = "";
                if (cursorPhone.moveToFirst()) {
                    display_name = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (display_name.length() > 0)
                        txtv_accnt_name.setText(display_name);
                    multiContacts = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (multiContacts.length() > 0)
                        txtv_mobile.setText(multiContacts);
                }
            }
            cursorPhone.close();

        } catch (Exception e) {
            String ss = e.getMessage();
            Log.d(TAG, "Contact ID: " + contactID);
        }

    }
    /**
     * Builds a ContactItem from the picked contact instead of writing to the form. With several
     * numbers, the mobile number is set only when the user picks from the dialog, so the returned
     * item has no number until then. null is returned only when an exception occurs.
     */
    private ContactItem getContactInfo_hold() {

        try {
            final ContactItem contactItem = new ContactItem();

            // getting contacts ID
            Cursor cursorID = getActivity().getContentResolver().query(uriContact,
                    new String[]{ContactsContract.Contacts._ID},
                    null, null, null);

            if (cursorID.moveToFirst()) {
                contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
            }

            cursorID.close();

            Log.d(TAG, "Contact ID: " + contactID);

            // Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactID},
                    null);
            int count = cursorPhone.getCount();
            String[] list_contacts = new String[count];
            int iii = 0;
            if (count > 1) {
                while (cursorPhone.moveToNext()) {
                    contactItem.setContactName(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    list_contacts[iii] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    iii++;
                }
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle(SessionInfo.getContext().getString(R.string.contact_dialog_title));

                build.setSingleChoiceItems(list_contacts, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        contactItem.setMobile_no(list_contacts[which]);
                        dialog.dismiss();

                    }


                });
                build.create().show();
            } else {
                if (cursorPhone.moveToFirst()) {
                    contactItem.setContactName(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    contactItem.setMobile_no(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
            }
            cursorPhone.close();


            return contactItem;
        } catch (Exception e) {
            String ss = e.getMessage();
            Log.d(TAG, "Contact ID: " + contactID);
        }
        return null;


    }

    /**
     * Replaces each Arabic-Indic digit (U+0660 to U+0669) with the matching ASCII digit and leaves
     * every other character as it is. A single-character replacement keeps the string length the
     * same, so the index stays valid while the string is rebuilt.
     */
    public static String convertAllIndianToArabic(String input) {
        for (int iii = 0; iii < input.length(); iii++) {
            if (input.charAt(iii) == '\u0660') {
                input = input.substring(0, iii) + "0" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0661') {
                input = input.substring(0, iii) + "1" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0662') {
                input = input.substring(0, iii) + "2" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0663') {
                input = input.substring(0, iii) + "3" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0664') {
                input = input.substring(0, iii) + "4" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0665') {
                input = input.substring(0, iii) + "5" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0666') {
                input = input.substring(0, iii) + "6" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0667') {
                input = input.substring(0, iii) + "7" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0668') {
                input = input.substring(0, iii) + "8" + input.substring(iii + 1);
            } else if (input.charAt(iii) == '\u0669') {
                input = input.substring(0, iii) + "9" + input.substring(iii + 1);
            }
        }
        return input;
    }

    /**
     * The true flag scales the image to fit the cell. A missing or unreadable file gives null, so
     * callers must check before adding the cell to a table.
     */
    public static PdfPCell createImageCell(String path) {
        try {
            Image img = Image.getInstance(path);
            PdfPCell cell = new PdfPCell(img, true);
            return cell;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Builds a string of the given number of spaces, used for padding; zero or a negative count
     * gives "".
     */
    private String getEmptyString(int no_of_times) {
        String empty = "";
        try {
            for (int iii = 0; iii < no_of_times; iii++) {
                empty = empty + " ";
            }
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
        return empty;
    }

    /**
     * Path of the logo file. It must be non-null because it is wrapped in a File, and when no file
     * exists there the bundled asset image is used instead.
     */
    String logo_path;

    /**
     * Deletes the file at filePath_tosave if it exists; the boolean result of delete is ignored,
     * so a failed delete goes unnoticed.
     */
    private void deleteImage() {
        File file = new File(filePath_tosave);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Gates every preview method: when false they only hide rltv_layout_img instead of loading a
     * bitmap.
     */
    /**
     * Reset to false on every open; the back key deletes the image only while this is true.
     */
    /**
     * Reset to false whenever the dialog opens; when true, pressing the back key deletes the image
     * before closing.
     */
    /**
     * True while an image from the camera or gallery is held. A new capture calls deleteImage
     * first when this is set, and a camera or gallery result without an image clears it.
     */
    /**
     * True once a photo has been taken for the current form; the capture methods read it to decide
     * whether to delete the previous file first.
     */
    private boolean img_captured = false;
    /**
     * Source URI read by previewMedia_img_gallary.
     */
    /**
     * Content Uri of the picture picked from the gallery, stored in onActivityResult before
     * previewMedia_img_gallary runs.
     */
    Uri uri_img_gallary;

    /**
     * Reset to 0 each time the pick dialog opens, then set to 1 for camera or 2 for gallery when
     * the user confirms.
     */
    /**
     * Set to 2 when the gallery picker is launched from the permission result for code 12230.
     */
    /**
     * Records which image source the user chose; it starts at 0.
     */
    int image_pcik_type = 0;

    /**
     * Path of the saved copy written by the preview methods; showDialogAddEditImage_withZooom
     * opens the file at this path.
     */
    /**
     * Image path saved with the detail row and used by the delete button; unlike the other
     * per-entry fields, this method does not reset it when the dialog is rebuilt.
     */
    //for image capture
    private String filePath = "", filePath_tosave = "";
    /**
     * savebitmap writes to img_name plus ".jpg", so set it before each save; two saves under the
     * same name write to the same file.
     */
    String img_name = "";
    /**
     * Rotation of the preview in degrees; each tap adds 90, so taps give 90, 180, 270, 360 and
     * onward with no wrap, and it returns to 0 only when the dialog is rebuilt.
     */
    /**
     * Preview rotation in degrees; each tap on the rotate button adds 90, so four taps give 360.
     */
    /**
     * Rotation in degrees to apply to the image; 0 means no rotation.
     */
    int angle = 0;

/*
 * Lets the user attach an image through a chooser dialog (camera or gallery), preview it, view it
 * zoomed and rotated, and share images, the app link or PDF reports. It also holds helpers for
 * picking a phone number from a contact, checking numbers and dates, highlighting search text and
 * loading report header data. The image path runs from showDialogAddEditImage, which records the
 * pick type and starts the camera or a gallery chooser, to a preview method that reads fileUri or
 * uri_img_gallary and stores a saved copy's path in filePath. showDialogAddEditImage_withZooom
 * later reads that path. The preview methods expect the field dialog to already hold a layout that
 * contains rltv_layout_img.
 */

    /**
     * Hides the soft keyboard using the decor view's window token; a null activity or window is
     * skipped, and any exception is swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception ignore) {
        }
    }

    private void intialControls() {
    }

    /**
     * Returns false only when the database file's modification time equals the stored sync
     * timestamp; a differing time or any exception (for example a null context) is treated as
     * changed.
     */
    private boolean isDB_ChangedSinceLastBackup_drive_syn() {

        try {
            String internalDbPath = getContext().getDatabasePath("myaccounts.db").toString();
            long lastDbModified = getContext().getDatabasePath(internalDbPath).lastModified();
            long lastDbModified_old = SharedPrefrenceManager.getDataBaseLastUpdatedDate_drive_SYN(this.getContext());
            if (lastDbModified == lastDbModified_old)
                return false;
        } catch (Exception e) {
            return true;
        }
        return true;
    }
    /**
     * The grouping separator comes from the default-locale symbols of format and is stripped, then
     * the rest is parsed with an English NumberFormat. For example, "1,234.5" becomes "1234.5" and
     * returns true. NumberFormat.parse only needs a leading number, so "12abc" also returns true,
     * while "abc" throws ParseException and returns false.
     */
    private boolean isNumber(String myString) {

        DecimalFormat format = new DecimalFormat("#,###.##");
        DecimalFormat format2 = new DecimalFormat("#,###");

        final Locale[] locales = NumberFormat.getAvailableLocales();
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        myString = myString.replace(String.valueOf(symbols.getGroupingSeparator()), "");
        try {
            nf.parse(myString);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the static mContext with no null check, so a context must be assigned before the call;
     * returns true only for an active network that reports connected.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {

            return true;
        }
        return false;
    }

    /**
     * Reads the activity's private preferences; a missing "order_enabled" key yields false.
     */
    private boolean isOrderEnabled() {
        return getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("order_enabled", false);
    }

    /**
     * Decodes a reduced-size preview of the camera image into imgPreview; decoding failures show
     * the retry toast instead of propagating.
     */
    private void previewMedia() {
        if (img_captured) {
            try {
                rltv_layout_img =(LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                // inSampleSize 8 keeps every eighth pixel in each dimension, so a 4000x3000 photo
                // decodes as 500x375, one sixty-fourth of the pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // down sizing image as it throws OutOfMemory Exception for larger images
                options.inSampleSize = 8;
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.toString(),
                        options);
                imgPreview.setImageBitmap(bitmap);
            } catch (Exception e) {
                showToastMessage(getString(R.string.failed_try_again));
            }
        } else {
            // rltv_layout_img is only looked up inside the true branch, so this line relies on an
            // earlier call having assigned it.
            rltv_layout_img.setVisibility(View.GONE);
        }
    }
    /**
     * Loads the full-size camera image through the content resolver, saves it with savebitmap, and
     * records the saved path in both filePath and filePath_tosave before showing it. An
     * IOException leaves the bitmap null, which is still passed on to savebitmap; anything thrown
     * after that is logged and shown as the retry toast.
     */
    private void previewMedia2() {
        Log.e("700990","previewMedia2()");
        if (img_captured) {
            try {
                Log.e("700990","img_captured");
                rltv_layout_img =(LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap( getActivity().getContentResolver(), fileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                filePath = savebitmap(bitmap).getPath();
                filePath_tosave =filePath;

                imgPreview.setImageBitmap(bitmap);
                // Resets rotation so an earlier rotation of imgPreview does not carry over to the
                // new image.
                imgPreview.setRotation(0);
            } catch (Exception e) {
                Log.e("700990",e.getMessage());
                showToastMessage(getString(R.string.failed_try_again));
            }
        } else {
            rltv_layout_img.setVisibility(View.GONE);
        }
    }
    /**
     * Gallery counterpart of previewMedia2: it saves the picked image with savebitmap_gallary
     * before making the layout visible, so a failure while saving leaves the layout unchanged and
     * only the toast appears.
     */
    private void previewMedia_img_gallary() {
        if (img_captured) {
            try {

                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap( getActivity().getContentResolver(),uri_img_gallary);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                filePath = savebitmap_gallary(bitmap).getPath();
                filePath_tosave =filePath;
                rltv_layout_img =(LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);

                imgPreview.setImageBitmap(bitmap);
                imgPreview.setRotation(0);

            } catch (Exception e) {
                showToastMessage(getString(R.string.failed_try_again));
            }
        } else {
            rltv_layout_img.setVisibility(View.GONE);
        }
    }




    /**
     * Downsampled preview that decodes from filePath rather than from a URI.
     */
    private void previewMedia_old() {
        if (img_captured) {
            try {
                rltv_layout_img =(LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
                rltv_layout_img.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // down sizing image as it throws OutOfMemory Exception for larger images
                options.inSampleSize = 8;
                final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                imgPreview.setImageBitmap(bitmap);

            } catch (Exception e) {
                showToastMessage(getString(R.string.failed_try_again));
            }
        } else {
            rltv_layout_img.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the app's store page; when MyStartActivity reports failure it tries again once with
     * the same URI.
     */
    private void rateMyApp() {
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
        if (!MyStartActivity(intent1)) {
            intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
            MyStartActivity(intent1);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" with English rules into epoch milliseconds; a ParseException
     * leaves the result at -1.
     */
    private long readDate(String s) {
        long millis = -1;
        String str = s;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            millis = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    private void refreshData() {
        updateListViewAdapter();


    }
    /**
     * Absolute value by sign flip, for example -12.5 becomes 12.5; -0.0 is not below zero and is
     * returned as is.
     */
    private double removeMines(double x) {
        if (x < 0) {

            return x * -1;
        } else {
            return x;
        }


    }

    /**
     * Pattern "0" with two maximum fraction digits and English symbols prints plain decimals with
     * a dot, so 1.5E7 becomes "15000000" and 3.456 becomes "3.46".
     */
    private String removeSicentificNumberFormat(Double x) {
        DecimalFormat numberFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format(x);

    }

    /**
     * Resolves the picked contact to an ID, then queries that contact's phone rows. No rows shows
     * a toast, one row fills txtv_mobile directly, and several rows open a single-choice list. Any
     * exception is only logged, so the field keeps its old text.
     */
    private void retrieveContactNumber() {

        // getting contacts ID
        try {
            Cursor cursorID = getActivity().getContentResolver().query(uriContact,
                    new String[]{ContactsContract.Contacts._ID},
                    null, null, null);

            // With no row, contactID keeps whatever value it held from a previous pick.
            if (cursorID.moveToFirst()) {

                contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
            }
            cursorID.close();

            Log.d( "Google Drive Activity", "Contact ID: " + contactID);

            // Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactID},
                    null);
            int count = cursorPhone.getCount();
            if (count < 1) {
                cursorPhone.close();
                showToastMessage(getString(R.string.no_no_to_be_added));
                return;
            }
            if (count > 1) {
                int cursor_index = 0;
                final String[] list_contacts = new String[count];
                // A fresh cursor sits before the first row, so moveToNext visits every row from
                // the start and fills list_contacts in order.
                while (cursorPhone.moveToNext()) {
                    cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    list_contacts[cursor_index] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    cursor_index++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(SessionInfo.getContext().getString(R.string.contact_dialog_title));
                builder.setSingleChoiceItems(list_contacts, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, so it maps straight into list_contacts.
                        txtv_mobile.setText(list_contacts[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog mDialog = builder.create();
                mDialog.show();

            } else {
                if (cursorPhone.moveToFirst()) {
                    String contactName = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // The display name is overwritten, so the field receives the phone number.
                    contactName = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    txtv_mobile.setText(contactName);
                }
            }
            cursorPhone.close();

        } catch (Exception e) {
            String c = e.getMessage();
            Log.d( "Google Drive Activity", "Contact ID: " + contactID);
        }




    }
    /**
     * Replaces each of : \ / * ? | < > with an underscore, so "a/b:c" becomes "a_b_c".
     */
    public static String sanitizeFilename(String inputName) {
        return inputName.replaceAll("[:\\\\/*?|<>]", "_");
    }

    /**
     * Loads the report header fields from stored user info; runs of tabs or line breaks in the
     * name and address collapse to single spaces and are trimmed, so "Main St\n\nCity" becomes
     * "Main St City". Mobile, email and logo path are kept as stored.
     */
    private void setDefaultReportData() {
        c_name = SharedPrefrenceManager.getUserInfo(getActivity(), Constants.USER_INFO_DATA.NAME_INFO_D);
        c_name = c_name.replaceAll("(\\t|\\r?\\n)+", " ").trim();
        c_address = SharedPrefrenceManager.getUserInfo(getActivity(), Constants.USER_INFO_DATA.ADDRESS_INFO_D);
        c_address = c_address.replaceAll("(\\t|\\r?\\n)+", " ").trim();
        c_mobile = SharedPrefrenceManager.getUserInfo(getActivity(), Constants.USER_INFO_DATA.MOBILE_INFO_D);
        c_email = SharedPrefrenceManager.getUserInfo(getActivity(), Constants.USER_INFO_DATA.EMAIL_INFO_D);
        logo_path = SharedPrefrenceManager.getUserInfo(getActivity(), Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);

    }
    /**
     * Apostrophes are removed from the search term, which is then quoted and matched
     * case-insensitively. $1 keeps each match's own casing, so searching "ab" in "xABy" wraps
     * "AB". From API 24 the match also gets a background span. On any exception the view receives
     * text1 as it stands at that point, without HTML parsing.
     */
    public static void setSearchTextHighlightSimpleHtml(TextView tv, String text1, final String search) {
        String text = search.replace("'","");
        try {
            final Spanned boldText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text1 = text1.replaceAll("(?i)(" + Pattern.quote(text) + ")", "<span style=\"background-color:#FCFF48;\">" + "<" +
                        "b><big><font color='#a10901'>" + "$1</font></big></b></span>");
                boldText = Html.fromHtml(text1, Html.FROM_HTML_MODE_LEGACY);
            } else {
                text1 = text1.replaceAll("(?i)(" + Pattern.quote(text) + ")", "<" +
                        "b><big><font color='red'>" + "$1</font></big></b>");
                boldText = Html.fromHtml(text1);
            }
            tv.setText(boldText, TextView.BufferType.SPANNABLE);
        } catch (Exception ignore) {
            tv.setText(text1);
        }
    }
    /**
     * Sends the store link as plain text through a system chooser.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,Constants.APP_SHARE_TITLE+":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent,getResources().getText(R.string.send_to)));
    }
    /**
     * The view must hold a BitmapDrawable, otherwise the cast throws. Each call overwrites
     * toshare.jpg in the external cache, writing PNG data since quality is ignored for PNG. A
     * write failure is ignored and the share intent is still sent.
     */
    private void shareImage(ImageView img_view, String body) {

        Bitmap bitmap =((BitmapDrawable)img_view.getDrawable()).getBitmap();
        File myDir = getActivity().getExternalCacheDir();

        File file = new File(myDir,"toshare.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file));
        share.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(Intent.createChooser(share, getString(R.string.share_app2)));
        } catch (Exception ignore) {
        }
    }
    /**
     * Shares an already-built PDF URI as-is.
     */
    private void shareReport(Uri pdfUri){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, pdfUri);
        startActivity(Intent.createChooser(share, getString(R.string.share_app2)));
    }
    /**
     * From API 24 the file is exposed through FileProvider with the package name as authority, so
     * the manifest provider must use that authority; older versions pass a file URI.
     */
    private void shareReport(File pdfFile) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            emailIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(getContext(),getContext()
                            .getPackageName(), pdfFile));
        } else {
            pdfUri = Uri.fromFile(pdfFile);
            emailIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        }
        startActivity(Intent.createChooser(emailIntent, getString(R.string.share_app2)));
    }
    /**
     * Builds the pick dialog with the delete option hidden. Save dispatches on the checked radio
     * button: camera sets type 1 and calls captureImage. Any other choice sets type 2 and opens
     * the gallery chooser, but only when isReadStoragePermissionGrantedForGallary returns true;
     * otherwise the click does nothing.
     */
    private void showDialogAddEditImage() {

        image_pcik_type = 0;
        dialog_img = new Dialog(getContext());
        dialog_img = new Dialog(getContext(), R.style.DialogTheme);
        dialog_img.setContentView(R.layout.item_edit_image);
        dialog_img.setCancelable(true);
        dialog_img.setCanceledOnTouchOutside(false);

        txtv_del_img = (TextView) dialog_img.findViewById(R.id.txtv_del_img);
        img_btn_back = (ImageButton) dialog_img.findViewById(R.id.img_btn_back);
        rb_img_del = (RadioButton) dialog_img.findViewById(R.id.rb_img_del);
        rb_img_cam = (RadioButton) dialog_img.findViewById(R.id.rb_img_cam);
        rb_img_phone = (RadioButton) dialog_img.findViewById(R.id.rb_img_phone);
        rb_img_del.setVisibility(View.GONE);
        txtv_del_img.setVisibility(View.GONE);

        Button button_save = (Button) dialog_img.findViewById(R.id.button_save);
        Button btn_cancel = (Button) dialog_img.findViewById(R.id.btn_cancel);

        button_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (rb_img_del.isChecked()) {
                    try {
                        dialog_img.dismiss();
                    } catch (Exception e) {
                    }
                } else if (rb_img_cam.isChecked()) {
                    image_pcik_type = 1;
                    dialog_img.cancel();
                    captureImage();
                } else if (isReadStoragePermissionGrantedForGallary()) {
                    image_pcik_type = 2;
                    dialog_img.cancel();
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The request code 546 is handed back with the chooser's result so the
                    // callback can tell this request apart.
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_img)), 546);
                }
            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_img.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_img.dismiss();
            }
        });
        dialog_img.show();

    }
    /**
     * Shows the image at filePath in a zoomable dialog with rotate and share buttons; when no file
     * exists there, the dialog opens without an image.
     */
    private void showDialogAddEditImage_withZooom() {
       Dialog dialog_x = new Dialog(getContext(), R.style.DialogTheme);
        dialog_x.setContentView(R.layout.dialog_view_image);
        dialog_x.setCancelable(true);
        TouchImageView imgDisplay = (TouchImageView) dialog_x.findViewById(R.id.imgDisplay);
        ImageButton btn_share = (ImageButton) dialog_x.findViewById(R.id.button_share);
        ImageButton btn_rotate = (ImageButton) dialog_x.findViewById(R.id.btn_rotate);
        btn_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // angle is a field, so rotation accumulates across taps and across dialogs: three
                // taps give 270 and a fourth gives 360, and a new dialog continues from the last
                // value only once it is tapped.
                angle +=90;
                imgDisplay.setRotation(angle);

            }
        });
        final Dialog finalDialog_x = dialog_x;
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the displayed bitmap, including after rotation, since shareImage reads it
                // from the view's drawable.
                shareImage(imgDisplay, Constants.APP_SHARE_THROUGH_APP_TITEL);
                finalDialog_x.cancel();
            }
        });
        File fff  = new File(filePath);
        if(fff.exists())
        {
            try {
                Bitmap yourSelectedImage = null;
                try {
                    // Loads at full resolution through the content resolver; an IOException leaves
                    // the view showing a null bitmap.
                    yourSelectedImage = MediaStore.Images.Media.getBitmap( getActivity().getContentResolver(), Uri.fromFile(fff));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imgDisplay.setImageBitmap(yourSelectedImage);

            } catch (Exception e) {
                Log.e("700990",e.getMessage());
                showToastMessage(getString(R.string.failed_try_again));
            }
        }


        dialog_x.show();
    }

/*
 * Builds and shows a dialog for recording one entry against an account: name, amount, date, mobile
 * number, details, currency, an optional image, and credit or debit. showDialogAddMainAccount
 * resets the per-entry state, loads name and detail suggestions and the currency list from the
 * SQLdataHelper, wires every listener, and only then shows the dialog. Both save buttons validate
 * the same way, find or create the account in this fragment's category, and add one signed detail
 * row in the chosen currency. The date, currency id, image path, rotation angle and capture flag
 * live in fields, so listeners added at different times read the same values.
 */

    /**
     * Rebuilds the whole entry dialog from scratch; the add-another button calls it again after a
     * save, so any state that must not carry over to the next entry has to be reset at its top.
     */
    private void showDialogAddMainAccount() {
        img_captured = false;
        filePath_tosave = "";
        angle  = 0;
        selected_currency_id = 0;
        // Requires an arguments bundle on the fragment; the currency name and id, and the category
        // number used at save time, come from the same bundle.
        catName = getArguments().getString("EXTRA_MESSAGE");
        String[] valueSet = mysqlHelper.getAccountNames();

        // When the database holds no account names, the adapter stays null and the name field
        // offers no suggestions.
        int total_rows = valueSet.length;

        ArrayAdapter<String> adapter = null;
        if (total_rows>=1) {
            adapter = new ArrayAdapter<>(getActivity(), R.layout.auto_complt_item, valueSet);
        }

        String[] details_valueSet = mysqlHelper.getAccountDetails();
        ArrayAdapter<String> details_adapter = null;
        // Same rule for the details suggestions: no stored details means a null adapter and no
        // dropdown.
        if (details_valueSet.length>=1) {
            details_adapter = new ArrayAdapter<>(getActivity(), R.layout.auto_complt_item, details_valueSet);
        }
        //custom dialog
        if (dialog!=null)
            dialog.dismiss();
        // Dismissing before replacing keeps an older dialog from staying on screen behind the new
        // one.
        dialog = null;
        dialog = new Dialog(this.getActivity(),R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_add_new_account2);
        dialog.setCancelable(true);
        // Back still cancels the dialog, but a touch outside it does not, so a stray tap cannot
        // throw away typed input.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvt_credit = dialog.findViewById(R.id.tvt_credit);
        TextView tvt_debit = dialog.findViewById(R.id.tvt_debit);
        tvt_credit.setText(getCreditPhrase());
        tvt_debit.setText(getDebitPhrase());
        //back key: drop a captured image and close the dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the key event unconsumed, so the dialog's own back
                // handling can still run after this listener has closed it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (img_captured){
                        deleteImage();
                    }
                    MyFragment3.this.dialog.dismiss();
                }
                return false;
            }
        });
        EditText txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);
        ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while hiding the keyboard is ignored, for example when the fragment
                // is no longer attached to an activity.
                try{
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);
                }catch(Exception e){}
            }
        });
        //set date and time to edit text
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        // The visible date field starts at today in yyyy-MM-dd form; the save handlers read the
        // timestamp field, not this text.
        txtv_accnt_date.setText(s.format(new Date()));
        SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Default timestamp with the current time, so an entry saved without opening the date
        // picker is stamped with the moment the dialog was built.
        seleccted_date = ss.format(new Date());

        txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        // A null adapter, when there are no names, simply turns suggestions off.
        txtv_accnt_name.setAdapter(adapter);
        ImageButton btn_rotate     = dialog.findViewById(R.id.btn_rotate);
        ImageButton btn_edit_img   = dialog.findViewById(R.id.btn_edit_img);
        btn_edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddEditImage();
            }
        });
        btn_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                angle = angle + 90;
                // Only the preview view is rotated here; the method does nothing to the image
                // file.
                imgPreview.setRotation(angle);
            }
        });
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    hideKeyboard(v);
                }
            }
        });
        // prefill the name with the search text unless an account has that name
        boolean chk_accnt_name_extst = false;
        // Prefill needs a non-empty search text and no exact, case-sensitive name match; with
        // search text Rent and an account already named Rent, the field stays empty, while Ren
        // would be filled in.
        if (searchText.length()>0) {
            for (String ii : valueSet) {
                if (ii.equals(searchText)) {
                    chk_accnt_name_extst = true;
                    break;
                }
            }
            if (!chk_accnt_name_extst) {
                txtv_accnt_name.setText(searchText);
            }
        }
        txtv_amount = dialog.findViewById(R.id.txtv_amount);
        txtv_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    hideKeyboard(v);
                }
            }
        });
        ////////////mobile
        txtv_mobile = dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change re-arms the one-time cursor move done by the mobile field's
                // touch listener.
                textFocus = false;
                if (!hasFocus){
                    hideKeyboard(v);
                }
            }
        });
        btn_camera      = dialog.findViewById(R.id.btn_camera);
        final TextView txt_currency = dialog.findViewById(R.id.txt_currency);
        rltv_layout_img       = dialog.findViewById(R.id.rltv_layout_img);
        // The image area stays hidden until an image is attached, and the delete button hides it
        // again.
        rltv_layout_img.setVisibility(View.GONE);
        imgPreview      = dialog.findViewById(R.id.imgPreview);
        img_del         = dialog.findViewById(R.id.img_del);

        currencyList = mysqlHelper.getCurrencyList();
        // Name array that parallels currencyList, so the picker's index maps straight back to a
        // CurrencyItem.
        final String[] listItems_curr = new String[currencyList.size()];
        for (int i = 0; i < currencyList.size(); i++) {
            listItems_curr[i] = currencyList.get(i).getC_name();
        }
        // The label starts with the currency passed in the arguments; the picker changes only this
        // text, and the currency id is worked out from it at save time.
        txt_currency.setText(getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME").toString());
        selected_currency_id = getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
        txt_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                // An index of -1 means nothing is preselected; choosing a row copies its name into
                // the label and closes the picker.
                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_currency.setText(listItems_curr[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog customAlertDialog = builder.create();
                customAlertDialog.show();

            }
        });
        /////////////IMAGE
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddEditImage_withZooom();
            }

        });

        btn_calc=dialog.findViewById(R.id.btn_calc);
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActitivtyCalculator.class);
                String amntT = "0";
                // Passes the current amount text to the calculator, or 0 when the field is empty;
                // the text can still hold the grouping commas added by the thousands watcher.
                if (MyFragment3.this.txtv_amount.getText().toString().length()>0) amntT = MyFragment3.this.txtv_amount.getText().toString();
                intent.putExtra("amnt", amntT);
                // The calculator's answer comes back through the fragment's activity-result
                // callback under request code 3231.
                startActivityForResult(intent, 3231);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddEditImage();
            }
        });

        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The File is built before the confirm dialog, so the yes button acts on the
                    // path held when the delete button was pressed.
                    final File fdelete = new File(filePath_tosave);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.attention_str);
                    builder.setMessage(R.string.confirm_remove_iamge).setCancelable(false).setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // An existing file is deleted, otherwise there is nothing to remove;
                            // in both cases the image area ends up hidden.
                            if (fdelete.exists()) {
                                fdelete.delete();
                            } else {
                                rltv_layout_img.setVisibility(View.GONE);
                            }
                            rltv_layout_img.setVisibility(View.GONE);

                        }
                    })
                            .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }catch (Exception e){
                    // If building the confirm dialog throws, the image area is hidden anyway.
                    rltv_layout_img.setVisibility(View.GONE);
                }

            }
        });

        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The event is passed to the field itself so it still gets focus and places the
                // cursor, and returning true stops any further handling.
                txtv_mobile.onTouchEvent(motionEvent);
                if (textFocus==false){
                    // On the first touch after a focus change the cursor jumps to the end, so
                    // typed digits are added after the existing number.
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus=true;
                }
                return true;
            }
        });
        ImageButton btn_contact = dialog.findViewById(R.id.btn_contact);
        ImageButton autoBtn =dialog.findViewById(R.id.btn_contact_acnt);
        autoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two contact buttons differ only in their permission check and request code,
                // 2019 here and 2017 below, which is how the result callback tells them apart.
                if(readContactPermissionGranted2()){
                    Intent contactPickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickIntent, 2019);
                }
            }
        });
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(readContactPermissionGranted()){
                    Intent contactPickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickIntent, 2017);
                }
            }
        });
        RadioButton rb_debit  = dialog.findViewById(R.id.rb_debit);
        RadioButton rb_credit = dialog.findViewById(R.id.rb_credit);
        txtv_details = dialog.findViewById(R.id.txtv_details);
        // Suggestions appear after a single typed character.
        txtv_details.setThreshold(1);
        txtv_details.setAdapter(details_adapter);
        txtv_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    hideKeyboard(v);
                }
            }
        });
        ImageButton button_save = dialog.findViewById(R.id.button_save);
        ImageButton btn_add_anothr = dialog.findViewById(R.id.btn_add_anothr);
        ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);
        // The watcher puts grouping commas into the amount text, which is why both save handlers
        // strip commas before parsing.
        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[]{ new DigitsInputFilter(15,2,Double.MAX_VALUE)});
        // Picking a suggested name saves nothing: it finds the account with that name and opens
        // its details screen instead, closing the entry dialog.
        txtv_accnt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Matching uses the field text after the pick, compared exactly with each stored
                // account name.
                for (final AccountItem d : totalAccountItems) {
                    if (d.getAccount_name().equals(txtv_accnt_name.getText().toString())) {
                        //open the details of the picked account
                        Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME,            d.getAccount_name());
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NO,              d.getAccount_no());
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME,         d.getCategory_name());
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO,           d.getCatNo());
                        intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS,          d.getAlarmStatus());
                        intent.putExtra(Constants.INTENT_VAR_MOBILE,                d.getMobile());
                        intent.putExtra("alram_date",                     d.getAlaram_date());
                        intent.putExtra("alarm_req_id",                   d.getAlarm_intent_req_id());
                        intent.putExtra("notification",                   false);

                        final ArrayList<CurrencyItem> currency_list = mysqlHelper.getCurrencyCountForAccount(d.getAccount_no());
                        final String[] listItems = new String[currency_list.size()];
                        // An account that holds more than one currency needs a currency choice
                        // first; otherwise its first currency is used directly.
                        if (currency_list.size()>1) {
                            for (int i = 0; i < currency_list.size(); i++) {
                                listItems[i] = currency_list.get(i).getC_name();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int z = 0; z < currency_list.size(); z++) {
                                        // The picked row is matched back to its CurrencyItem by
                                        // name to get the currency id for the details screen.
                                        if (currency_list.get(z).getC_name().equals(listItems[which])) {
                                            intent.putExtra("currency_name_int_var", currency_list.get(z).getC_name());
                                            intent.putExtra("c_id", currency_list.get(z).getC_id());
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                    dialog.dismiss();
                                    // Closes the picker and then the entry dialog behind it,
                                    // because the details screen replaces the entry.
                                    MyFragment3.this.dialog.dismiss();
                                }
                            });
                            AlertDialog customAlertDialog = builder.create();
                            customAlertDialog.show();
                        } else {
                            intent.putExtra("currency_name_int_var", currency_list.get(0).getC_name());
                            intent.putExtra("c_id", currency_list.get(0).getC_id());
                            startActivity(intent);
                            // Inside this listener, dialog refers to the fragment's entry dialog.
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        txtv_accnt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                // The current time is captured when the picker opens; the picked date is combined
                // with this time, so the stored timestamp keeps a time of day.
                int h = cal.get(Calendar.HOUR_OF_DAY);
                int mm = cal.get(Calendar.MINUTE);
                int se = cal.get(Calendar.SECOND);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from zero, so March arrives as 2 and the
                                // +1 turns it into 3 for both the displayed date and the stored
                                // timestamp.
                                String s = year +"-"+ getNumberWith0Prefixed(monthOfYear+1) +"-"+ getNumberWith0Prefixed(dayOfMonth);
                                seleccted_date = year +"-"+ getNumberWith0Prefixed(monthOfYear+1) +"-"+ getNumberWith0Prefixed(dayOfMonth) +" "+getNumberWith0Prefixed(h)+":"+getNumberWith0Prefixed(mm)+":"+getNumberWith0Prefixed(se);
                                txtv_accnt_date.setText(s);
                            }
                        }, y, m, d);
                dpd.setTitle(getString(R.string.select_date));
                dpd.show();
            }
        });
        // Saves the entry and then rebuilds an empty dialog for the next one; unlike the save
        // button, it has no separate empty-name check and relies on checkOther for that.
        btn_add_anothr.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // A name containing an apostrophe is rejected before
                                                  // any database lookup runs.
                                                  if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                                                      txtv_accnt_name.setError(getString(R.string.add_valid_data));
                                                  } else {
                                                      // A non-null result means the name is already in
                                                      // use; the category name is shown in a toast and as
                                                      // the field error, and nothing is saved.
                                                      String catName = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                                                      if (catName != null) {
                                                          if (txtv_accnt_name.getText().toString().trim().length() != 0){
                                                              Toast.makeText(getContext(), getString(R.string.account_added_prv_in_cat) + catName, Toast.LENGTH_LONG).show();
                                                              txtv_accnt_name.setError(getString(R.string.account_added_prv_in_cat) + catName);
                                                          }
                                                      } else {
                                                          // Collects one flag per check; a single false
                                                          // anywhere blocks the save.
                                                          List<Boolean> our_data = new ArrayList<>();
                                                          boolean amount_zero = true;
                                                          boolean amount = isNumber(txtv_amount.getText().toString());
                                                          // An empty amount is allowed and saved as 0; only
                                                          // non-empty text is checked against the number
                                                          // format.
                                                          if (txtv_amount.getText().toString().length() > 0) {
                                                              if (!amount) {
                                                                  txtv_amount.setError(getString(R.string.invalid_amount_format));
                                                                  our_data.add(false);
                                                              }
                                                              amount_zero = false;
                                                          }
                                                          our_data.add(checkOther(txtv_accnt_name, true));
                                                          our_data.add(checkOther(txtv_details, false));
                                                          our_data.add(checkOther(txtv_accnt_date, true));

                                                          boolean valid_data = true;
                                                          for (boolean l : our_data) {
                                                              if (l == false) {
                                                                  valid_data = false;
                                                                  break;
                                                              }
                                                          }
                                                          if (!valid_data) {
                                                              Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                                                          } else {
                                                              double f_amount2 = 0;
                                                              // Locale.ENGLISH makes the dot the decimal separator
                                                              // whatever the device locale is. For example,
                                                              // 1,250.50 has its commas removed to give 1250.50,
                                                              // which parses to 1250.5.
                                                              NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
                                                              String un_form_amount = "0";
                                                              if (!amount_zero) {
                                                                  un_form_amount = txtv_amount.getText().toString().replace(",", "");
                                                              }
                                                              try {
                                                                  Number number = format.parse(un_form_amount);
                                                                  f_amount2 = number.doubleValue();
                                                              } catch (ParseException e) {
                                                                  e.printStackTrace();
                                                              }
                                                              // The sign carries the entry type: a debit of 1250.5
                                                              // is stored as -1250.5, and a credit keeps its
                                                              // positive sign.
                                                              if (rb_debit.isChecked()) {
                                                                  f_amount2 = f_amount2 * -1.0;
                                                              }
                                                              String mobile = "";
                                                              try {
                                                                  mobile = txtv_mobile.getText().toString();
                                                              } catch (Exception ignored) {
                                                              }
                                                              try {
                                                                  AccountItem acc = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile);
                                                                  //check if account name exit with no
                                                                  int iExist = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                                                                  if (iExist == 0) {
                                                                      iExist = mysqlHelper.addMainAccount(acc);
                                                                  }
                                                                  // The currency label is matched back to an id by
                                                                  // exact name; if nothing matches, the id from the
                                                                  // arguments or from an earlier match stays in use.
                                                                  for (int k = 0; k < currencyList.size(); k++) {
                                                                      if (currencyList.get(k).getC_name().equals(txt_currency.getText().toString())) {
                                                                          selected_currency_id = currencyList.get(k).getC_id();
                                                                          break;
                                                                      }
                                                                  }
                                                                  // The detail row links the account number, the
                                                                  // signed amount, the timestamp, the trimmed details
                                                                  // text and the current image path.
                                                                  AccountItem acc2 = new AccountItem(iExist, f_amount2, seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave);
                                                                  mysqlHelper.addAccountDetails(acc2, selected_currency_id);
                                                                  updateListViewAdapter();
                                                                  Toast.makeText(getContext(), R.string.account_added_succ, Toast.LENGTH_SHORT).show();
                                                                  // When the entry's currency differs from the one
                                                                  // this fragment was opened with, the host activity
                                                                  // is told the category number and the new currency
                                                                  // id; this cast requires the host to be an
                                                                  // ActivityAccountCtgry.
                                                                  if (selected_currency_id != getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID")) {
                                                                      ActivityAccountCtgry activityAccountCtgry = (ActivityAccountCtgry) getActivity();
                                                                      activityAccountCtgry.openCategoryPage(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), selected_currency_id);
                                                                  }
                                                              } catch (Exception e) {
                                                                  // A failure anywhere in the save is only logged; the
                                                                  // dialog is still closed and reopened afterward.
                                                                  Log.d("Exception", e.toString());
                                                              }
                                                              if (dialog != null) {
                                                                  dialog.dismiss();
                                                              }
                                                              // Rebuilding resets the capture flag, rotation and
                                                              // currency id, and sets the default timestamp to the
                                                              // current time for the next entry.
                                                              showDialogAddMainAccount();
                                                          }
                                                      }
                                                  }
                                              }
                                          }
        );
        // Same save path as add-another, but it first rejects an empty name and, after saving,
        // closes the dialog without reopening it.
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or blank name is rejected first, before the apostrophe check and the
                // database lookup.
                if(txtv_accnt_name.getText().toString().trim().length()<=0){
                    txtv_accnt_name.setError(getString(R.string.can_not_be_empty));
                }else if (txtv_accnt_name.getText().toString().trim().contains("'")){
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                }else{
                    String  catName    = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (catName!=null){
                        if (txtv_accnt_name.getText().toString().trim().length()!=0){
                            Toast.makeText(getContext(),getString(R.string.account_added_prv_in_cat)+catName, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError(getString(R.string.account_added_prv_in_cat)+catName);
                        }

                    }else {
                        List<Boolean> our_data = new ArrayList<>();
                        boolean amount_zero = true;
                        boolean amount = isNumber(txtv_amount.getText().toString());
                        if (txtv_amount.getText().toString().length()>0){
                            if (!amount){
                                txtv_amount.setError(getString(R.string.invalid_amount_format));
                                our_data.add(false);
                            }
                            amount_zero = false;
                        }
                        our_data.add(checkOther(txtv_accnt_name, true));
                        our_data.add(checkOther(txtv_details, false));
                        our_data.add(checkOther(txtv_accnt_date, true));

                        boolean valid_data=true;

                        for (boolean l :our_data){
                            if (l==false){
                                valid_data = false;
                                break;
                            }
                        }
                        if (!valid_data){
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                        }else{
                            double f_amount2 = 0;
                            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
                            String un_form_amount = "0";
                            if (!amount_zero){
                                un_form_amount=txtv_amount.getText().toString().replace(",","");
                            }
                            try {
                                Number number = format.parse(un_form_amount);
                                f_amount2 = number.doubleValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (rb_debit.isChecked()){
                                f_amount2 = f_amount2 *(-1.0);
                            }
                            String mobile = "";
                            try {
                                mobile = txtv_mobile.getText().toString();
                            }catch (Exception e){}
                            try {
                                AccountItem acc = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile);
                                //check if account name exit with no
                                int iExist = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                                if (iExist==0){
                                    iExist = mysqlHelper.addMainAccount(acc);
                                }
                                for (int k=0;k<currencyList.size();k++){
                                    if (currencyList.get(k).getC_name().equals(txt_currency.getText().toString())){
                                        selected_currency_id = currencyList.get(k).getC_id();
                                        break;
                                    }
                                }
                                AccountItem acc2 = new AccountItem(iExist, f_amount2, seleccted_date, txtv_details.getText().toString().trim(),filePath_tosave);
                                mysqlHelper.addAccountDetails(acc2,selected_currency_id);
                                updateListViewAdapter();
                                Toast.makeText(getContext(), R.string.account_added_succ, Toast.LENGTH_SHORT).show();
                                int selected_currency_id_tag = getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
                                // Same currency check as add-another: the host activity is told
                                // only when the saved currency differs from the one passed in the
                                // arguments.
                                if (selected_currency_id!=getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID")) {
                                    ActivityAccountCtgry activityAccountCtgry = (ActivityAccountCtgry) getActivity();
                                    activityAccountCtgry.openCategoryPage(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), selected_currency_id);
                                }
                            }catch (Exception e ){
                                Log.d("Exception", e.toString());
                            }
                            // The dialog closes after a valid save even if the database step
                            // threw, because that exception was caught and logged above.
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back key, this button calls deleteImage whether or not an image was
                // captured, then closes the dialog.
                deleteImage();
                if (dialog!=null)
                    dialog.dismiss();
            }
        });
        // The dialog is shown only after every view and listener is in place.
        dialog.show();
    }

/*
 * Shows and drives the dialog for adding an account entry when no currency is set. The dialog is
 * built with autocomplete suggestions from the database, a date field defaulting to today,
 * contact, calculator and image controls, and debit/credit radio buttons. On save, the input is
 * validated and the amount is turned into a signed double (negative for debit). The entry is then
 * attached to an existing main account found by name and category number, or a new main account is
 * created first, and the list is refreshed. Listeners share fragment fields such as dialog,
 * seleccted_date, filePath_tosave, img_captured, angle and textFocus, so their values carry
 * between handlers; filePath_tosave and img_captured are cleared on each opening.
 */
/**
 * Fragment hosting the add-account dialog; the fields below hold the dialog's views and the
 * per-dialog state that the click and focus listeners read when an entry is saved.
 */

    /**THIS DIALOG  SHOWN WHEN CURRNCY = "" */
    private void showDialogAddMainAccount_no_currency() {

        // Cleared on each opening so the back key only deletes an image captured in this dialog.
        img_captured = false;
        filePath_tosave = "";

        catName = getArguments().getString("EXTRA_MESSAGE");
        String[] accountName_List = mysqlHelper.getAccountNames();
        int accountNamesLen = accountName_List.length;
        ArrayAdapter<String> account_Names_adapter = null;

        // With no stored names the adapter stays null, so the name field simply offers no
        // suggestions.
        if(accountNamesLen >= 1){
            account_Names_adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.auto_complt_item, accountName_List);
        }

        String[] detailsName_List = mysqlHelper.getAccountDetails();
        ArrayAdapter<String> details_Names_adapter = null;

        if(detailsName_List.length >= 1){
            details_Names_adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.auto_complt_item, detailsName_List);
        }

        // The add-another button calls this method again, so the old dialog must be dismissed
        // before a new one replaces it in the field.
        if(dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_add_main_account_no_curr);
        dialog.setCancelable(true);
        // Touches outside cannot close the dialog, so it only closes through the back key or the
        // buttons, which handle the captured image.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvt_credit = (TextView)dialog.findViewById(R.id.tvt_credit);
        TextView tvt_debit = (TextView)dialog.findViewById(R.id.tvt_debit);
        tvt_credit.setText(getCreditPhrase());
        tvt_debit.setText(getDebitPhrase());

        // Back key deletes a freshly captured image and dismisses; returning false lets the
        // default back handling still run.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    if(img_captured == true) {
                        deleteImage();
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });

        //btn hide keyboard
        final ImageButton img_btn_hidekeyboard = (ImageButton)dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure while hiding the keyboard is ignored, so the button never breaks the
                // dialog.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);
                }catch (Exception e){

                }
            }
        });



        //Date
        final EditText txtv_accnt_date = (EditText) dialog.findViewById(R.id.txtv_accnt_date);
        //SETTING DEFAULT DATE ALWAYS TODAY
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        // The date field shows only today's day, while the timestamp below keeps the current time
        // for storage.
        Date date = new Date();
        txtv_accnt_date.setText(dateformat.format(date));

        //SAVING DATE AND TIME FOR ACCOUNTS
        DateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = new Date();
        seleccted_date = dateformat2.format(date2);


        /**ACCOUNT NAME*/
        txtv_accnt_name = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setAdapter(account_Names_adapter);
        // Pre-fill happens only when there is no exact match; e.g. search "Al" with only "Ali"
        // stored fills "Al", while search "Ali" leaves the field empty.
        if(searchText.length() >0) {
            boolean matchFlag = false;
            for (String string : accountName_List) {
                if (string.equals(searchText) == true) {
                    matchFlag = true;
                    break;
                }
            }
            if (matchFlag == false) {
                txtv_accnt_name.setText(searchText);
            }

        }


        ImageButton btn_contact_acnt = (ImageButton)dialog.findViewById(R.id.btn_contact_acnt);
        btn_contact_acnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2019 separates this contact pick from the one started with 2017 by
                // the mobile-number contact button.
                if(readContactPermissionGranted2()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 2019);
                }
            }
        });

        //AMOUNT
        txtv_amount = (EditText) dialog.findViewById(R.id.txtv_amount);

        txtv_mobile = (EditText) dialog.findViewById(R.id.txtv_mobile);

        //camera
        btn_camera = (ImageButton)dialog.findViewById(R.id.btn_camera);

        //img prev layout
        rltv_layout_img = (LinearLayout)dialog.findViewById(R.id.rltv_layout_img);
        //take invisible
        rltv_layout_img.setVisibility(View.GONE);

        //img view
        imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
        img_del = (ImageButton)dialog.findViewById(R.id.img_del);



        //VIEW IMAGE ON CLICK
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage_withZooom();
            }
        });

        ImageButton rotat_btn = (ImageButton)dialog.findViewById(R.id.btn_rotate);
        ImageButton btn_edit_img = (ImageButton)dialog.findViewById(R.id.btn_edit_img);

        btn_edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage();
            }
        });

        rotat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The angle accumulates, so the preview turns a further quarter on each tap
                // instead of toggling.
                angle = angle + 90;
                imgPreview.setRotation(angle);
            }
        });

        //Calculator
        btn_calc = (ImageButton) dialog.findViewById(R.id.btn_calc);
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), ActitivtyCalculator.class);
                // An empty amount is sent to the calculator as "0"; request code 3231 identifies
                // its result.
                String amount = txtv_amount.getText().toString().length() > 0 ? txtv_amount.getText().toString() : "0";
                intent.putExtra("amnt", amount);
                startActivityForResult(intent, 3231);

            }
        });


        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage();

            }
        });


        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The file is resolved from filePath_tosave when the button is tapped, and the
                    // confirmation only deletes it after the user answers yes.
                    final File fdelete = new File(filePath_tosave);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.attention_str);
                    builder.setMessage(R.string.confirm_remove_iamge)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The preview row is hidden whether or not the file existed,
                                    // so the user sees the image as removed either way.
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    }else{
                                        rltv_layout_img.setVisibility(View.GONE);
                                    }
                                    rltv_layout_img.setVisibility(View.GONE);
                                }
                            })
                            .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }catch(Exception e)
                {
                    // If building the confirmation fails, the preview is still hidden so the
                    // dialog stays usable.
                    rltv_layout_img.setVisibility(View.GONE);
                }


            }
        });


        //mobile number: on first touch move the cursor to the end
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarding the event keeps normal cursor and keyboard behaviour; returning true
                // then consumes it so the touch is not handled twice.
                txtv_mobile.onTouchEvent(event);

                if(textFocus == false){
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }

                return true;
            }
        });

        ImageButton btn_contact = (ImageButton)dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(readContactPermissionGranted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 2017);
                }
            }
        });


        RadioButton radio_debit_btn = (RadioButton)dialog.findViewById(R.id.rb_debit);
        RadioButton radio_credit_btn = (RadioButton)dialog.findViewById(R.id.rb_credit);

        /**DETAILS*/
        txtv_details = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_details);
        // Suggestions for details appear after a single typed character.
        txtv_details.setThreshold(1);
        txtv_details.setAdapter(details_Names_adapter);

        final ImageButton button_save = (ImageButton) dialog.findViewById(R.id.button_save);
        final ImageButton btn_add_anothr = (ImageButton) dialog.findViewById(R.id.btn_add_anothr);
        final ImageButton img_btn_back = (ImageButton) dialog.findViewById(R.id.img_btn_back);

        // The thousands watcher and the digits filter both act on the amount text; the save
        // handlers later strip commas before parsing it.
        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[] { new DigitsInputFilter(15,2,Double.MAX_VALUE)});
        /**PICKING AN EXISTING ACCOUNT NAME OPENS ITS DETAILS*/
        txtv_accnt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every stored account whose name equals the chosen text opens its details screen
                // with all fields needed there, dismissing the add dialog.
                for (AccountItem itm : totalAccountItems) {

                    if (itm.getAccount_name().equals(txtv_accnt_name.getText().toString()) == true) {
                        String accountName = itm.getAccount_name();
                        int accountNo = itm.getAccount_no();
                        String categoryName = itm.getCategory_name();
                        int categoryNo = itm.getCatNo();
                        String alarmstatus = itm.getAlarmStatus();
                        String mobile = itm.getMobile();
                        String alramDate = itm.getAlaram_date();
                        int alrmid = itm.getAlarm_intent_req_id();

                        Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, accountName);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, accountNo);
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, categoryName);
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, categoryNo);
                        intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, alarmstatus);
                        intent.putExtra(Constants.INTENT_VAR_MOBILE, mobile);
                        // These three extras use literal keys rather than Constants;
                        // "notification" false marks the screen as opened from this list.
                        intent.putExtra("alram_date", alramDate);
                        intent.putExtra("alarm_req_id", alrmid);
                        intent.putExtra("notification", false);
                        dialog.dismiss();
                        startActivity(intent);

                    }
                }

            }
        });

        //SELECT DATE EVENT
        txtv_accnt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always starts at today; the hour, minute and second captured here are
                // combined with the chosen day for the stored timestamp.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                final int hours = calendar.get(Calendar.HOUR_OF_DAY);
                final int minutes = calendar.get(Calendar.MINUTE);
                final int seconds = calendar.get(Calendar.SECOND);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so monthOfYear 0 is written as
                                // month 1.
                                String selectedDate = year + "-"
                                        + getNumberWith0Prefixed(monthOfYear + 1)
                                        + "-"
                                        + getNumberWith0Prefixed(dayOfMonth);

                                // The stored timestamp keeps the time at which the picker was
                                // opened, not the moment the date is set.
                                seleccted_date = year + "-"
                                        + getNumberWith0Prefixed(monthOfYear + 1)
                                        + "-"
                                        + getNumberWith0Prefixed(dayOfMonth) + " " +
                                        getNumberWith0Prefixed(hours)+ ":" +
                                        getNumberWith0Prefixed(minutes)+ ":" +
                                        getNumberWith0Prefixed(seconds);


                                txtv_accnt_date.setText(selectedDate);
                            }
                        }, year, month, day);

                datePickerDialog.setTitle(getString(R.string.select_date));


                datePickerDialog.show();
            }
        });


        // Saves like the OK button but skips its empty-name check and reopens a fresh dialog
        // afterwards, so several entries can be added in a row.
        btn_add_anothr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // Names containing an apostrophe are rejected before any database lookup.
                 if(txtv_accnt_name.getText().toString().trim().contains("'")){
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                    return;
                }



                String accountCat = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());

                // A name already present in a category blocks saving; the toast and error are only
                // shown when the trimmed name is non-empty.
                if (accountCat != null) {

                    if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                        Toast.makeText(getContext(), getString(R.string.account_added_prv_in_cat) + accountCat, Toast.LENGTH_LONG).show();
                        txtv_accnt_name.setError(getString(R.string.account_added_prv_in_cat) + accountCat);
                    }

                } else {

                    // Validation results are collected here, and any false aborts the save with a
                    // single data-error toast.
                    List<Boolean> booleanList = new ArrayList<>();
                    String amount_str = "0";
                    boolean amnt_format = false;

                    amnt_format = isNumber(txtv_amount.getText().toString());

                    boolean amount_null_zero = false;
                    // An empty amount is not an error; it is flagged so the amount is stored as 0.
                    if (txtv_amount.getText().toString().length() <= 0) {
                        amount_null_zero = true;
                    } else if (amnt_format == false) {
                        txtv_amount.setError(getString(R.string.invalid_amount_format));
                        booleanList.add(false);
                    } else {
                        amount_str = txtv_amount.getText().toString();
                    }

                    booleanList.add(checkOther(txtv_accnt_name, true));
                    booleanList.add(checkOther(txtv_details, false));
                    booleanList.add(checkOther(txtv_accnt_date, true));
                    for (Boolean booleanVar : booleanList) {

                        if (booleanVar == false) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // Commas are stripped before parsing; e.g. "1,250.50" becomes "1250.50" and
                    // parses to 1250.5, while a ParseException leaves d at 0.
                    amount_str = amount_null_zero == false ? txtv_amount.getText().toString().replace(",", "") : "0";

                    NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
                    Number     number = null;
                    double d = 0;
                    try {
                        number = format.parse(amount_str);
                        d = number.doubleValue();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // Debit entries are stored as negative numbers, so 1250.5 becomes "-1250.5";
                    // credit keeps the positive value.
                    if (radio_debit_btn.isChecked()){
                        amount_str = String.valueOf(-1 *d);
                    }else{
                        amount_str = String.valueOf(d);
                    }


                    String mobile_number = "";
                    try {
                        mobile_number = txtv_mobile.getText().toString();

                    }catch(Exception e){

                    }



                    //add main account
                    try {

                        AccountItem shopitem = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile_number);
                        //get account number
                        int _betaclickedNo = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);

                        // A result of 0 is taken to mean no main account exists for this name and
                        // category, so one is created and its returned number used.
                        if (_betaclickedNo == 0) {
                            _betaclickedNo = mysqlHelper.addMainAccount(shopitem);
                        }

                        // The detail row links to the account number and carries the signed
                        // amount, timestamp, trimmed details and image path.
                        AccountItem accountDetails_ = new AccountItem(_betaclickedNo, Double.parseDouble(amount_str), seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave);
                        mysqlHelper.addAccountDetails(accountDetails_);
                        updateListViewAdapter();
                        Toast.makeText(getContext(), R.string.account_added_succ, Toast.LENGTH_SHORT).show();


                    }catch(Exception e) {
                        Log.d("Exception", e.toString());
                    }

                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    // Reopening rebuilds every field, clears img_captured and resets the date to
                    // now for the next entry.
                    showDialogAddMainAccount_no_currency();

                }
            }
        });
        //Button OK event
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike add-another, OK refuses an empty name before checking for apostrophes or
                // existing categories.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError(getString(R.string.can_not_be_empty));
                    return;

                }else if(txtv_accnt_name.getText().toString().trim().contains("'")){
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                    return;
                }

                String accountCat = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());

                if (accountCat != null) {

                    if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                        Toast.makeText(getContext(), getString(R.string.account_added_prv_in_cat) + accountCat, Toast.LENGTH_LONG).show();
                        txtv_accnt_name.setError(getString(R.string.account_added_prv_in_cat) + accountCat);
                    }

                } else {

                    List<Boolean> booleanList = new ArrayList<>();
                    String amount_str = "0";
                    boolean amnt_format = false;

                    amnt_format = isNumber(txtv_amount.getText().toString());

                    boolean amount_null_zero = false;
                    if (txtv_amount.getText().toString().length() <= 0) {
                        amount_null_zero = true;
                    } else if (amnt_format == false) {
                        txtv_amount.setError(getString(R.string.invalid_amount_format));
                        booleanList.add(false);
                    } else {
                        amount_str = txtv_amount.getText().toString();
                    }

                    booleanList.add(checkOther(txtv_accnt_name, true));
                    booleanList.add(checkOther(txtv_details, false));
                    booleanList.add(checkOther(txtv_accnt_date, true));
                    for (Boolean booleanVar : booleanList) {

                        if (booleanVar == false) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    amount_str = amount_null_zero == false ? txtv_amount.getText().toString().replace(",", "") : "0";

                    NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
                    Number     number = null;
                    double d = 0;
                    try {
                        number = format.parse(amount_str);
                        d = number.doubleValue();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    if (radio_debit_btn.isChecked()){
                        amount_str = String.valueOf(-1 *d);
                    }else{
                        amount_str = String.valueOf(d);
                    }


                    String mobile_number = "";
                    try {
                        mobile_number = txtv_mobile.getText().toString();

                    }catch(Exception e){

                    }



                    //add main account
                    try {

                        AccountItem shopitem = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile_number);
                        //get account number
                        int _betaclickedNo = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);

                        if (_betaclickedNo == 0) {
                            _betaclickedNo = mysqlHelper.addMainAccount(shopitem);
                        }

                        AccountItem accountDetails_ = new AccountItem(_betaclickedNo, Double.parseDouble(amount_str), seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave);
                        mysqlHelper.addAccountDetails(accountDetails_);

                        updateListViewAdapter();
                        Toast.makeText(getContext(), R.string.account_added_succ, Toast.LENGTH_SHORT).show();


                    }catch(Exception e) {
                        Log.d("Exception", e.toString());
                    }
                    // After a successful save, or a logged failure, the dialog closes without
                    // reopening.
                    dialog.dismiss();
                }

            }
        });


        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button calls deleteImage whether or not img_captured is set, unlike the
                // back key handler.
                deleteImage();
                if(dialog != null) {
                    dialog.dismiss();
                }

            }
        });


        // Leaving the name field hides the soft keyboard.
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        this.txtv_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard(v);
                }
            }
        });


        this.txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reset on both gaining and losing focus, so the next touch again moves the cursor
                // to the end of the number.
                textFocus = false;
                if(!hasFocus){
                    hideKeyboard(v);
                }
            }
        });

        this.txtv_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard(v);
                }
            }
        });


        // Shown only after all listeners are attached, so no input can arrive before the handlers
        // exist.
        dialog.show();

    }

/*
 * Shows two modal dialogs over a category's account list: one moves a set of accounts to another
 * category, the other edits one account's name, mobile number and category. Both read the current
 * category name, number and currency id from the fragment arguments ("EXTRA_MESSAGE",
 * "EXTRA_MESSAGE_CAT_NO", "EXTRA_MESSAGE_CURRENCY_ID") and fill a category picker from
 * mysqlHelper.getCategoryList_(). The open dialog is kept in the shared field dialog, so only one
 * is shown at a time. Saving writes through mysqlHelper and refreshes the list via
 * updateListViewAdapter. When the category number changed, the new number and currency id are
 * handed to the hosting ActivityAccountCtgry, so mysqlHelper must be set and the host must be that
 * activity before either dialog opens.
 */

    /**
     * Moves every account in Accountlist to a category picked in the dialog, after a yes/no
     * confirmation; nothing is written until the user confirms.
     */
    private void showDialogEditAccount_moveAccount(final ArrayList<AccountItem> Accountlist) {
        new_slctd_category = getArguments().getInt("EXTRA_MESSAGE_CAT_NO");
        ArrayList<CategoryItem> categortList = mysqlHelper.getCategoryList();
        String[] listItems_cat = new String[categortList.size()];
        int single_cat = 0;
        if (categortList.size() > 0) {
            for (CategoryItem catItem : categortList) {
                listItems_cat[single_cat] = catItem.getCatName();
            }
        }

        // Closes any dialog still open from an earlier call before the field is replaced, so the
        // old one is not left orphaned on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_move_accounts);
        dialog.setCancelable(true);
        // The back key can close the dialog, but a tap outside it cannot.
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = dialog.findViewById(R.id.btn_camera);

        final TextView txt_category = dialog.findViewById(R.id.txt_category);

        // Categories are later matched by name, not by index, so if two share a name the first one
        // in list order wins.
        final ArrayList<AccountItem> categortList_ = mysqlHelper.getCategoryList_();
        final String[] listItems_cat_ = new String[categortList_.size()];
        // The label starts as the current category name; comparing it with the same argument on
        // save tells whether the user picked a different category.
        txt_category.setText(getArguments().getString("EXTRA_MESSAGE").toString());
        for (int i = 0; i < categortList_.size(); i++) {
            listItems_cat_[i] = categortList_.get(i).getCategory_name();
        }

        txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setTitle(SessionInfo.getContext().getString(R.string.category_dialog_title));
                // -1 preselects nothing; tapping an item only writes its name into the label and
                // closes the picker, with no database change until save.
                ad.setSingleChoiceItems(listItems_cat_, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_category.setText(listItems_cat_[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = ad.create();
                alertDialog.show();


            }

        });


        ImageButton imgbutton_save = dialog.findViewById(R.id.button_save);
        ImageButton imgbutton_cancel = dialog.findViewById(R.id.button_cancel);
        ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);
        imgbutton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


        imgbutton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: if the label reads the name stored at index 2 of categortList_,
                // new_slctd_category becomes that entry's getCatNo(); break keeps the first match.
                for (int i = 0; i < categortList_.size(); i++) {
                    if (categortList_.get(i).getCategory_name().equals(txt_category.getText().toString())) {
                        new_slctd_category = categortList_.get(i).getCatNo();
                        break;
                    }
                }
                // Only a name different from the starting one leads to confirmation; choosing the
                // same category shows accounts_exists_in_sam_cat and closes the dialog.
                if (!txt_category.getText().toString().equals(getArguments().getString("EXTRA_MESSAGE").toString())) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.attention_str);
                    builder.setMessage(R.string.confim_move_acc)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Each account is moved with its own changeUserCategory call
                                    // in list order, then the list is refreshed once.
                                    for (AccountItem accountItem : Accountlist) {
                                        mysqlHelper.changeUserCategory(accountItem.getAccount_no(), new_slctd_category);
                                    }

                                    updateListViewAdapter();
                                    showToastMessage(getString(R.string.updated_successfully));
                                    // MyFragment3.this is needed here because the callback's
                                    // dialog parameter is the confirmation alert, not the move
                                    // dialog.
                                    MyFragment3.this.dialog.cancel();

                                    // Numbers are compared rather than names; the host activity is
                                    // notified only when the target number differs from the one
                                    // the fragment was opened with.
                                    if (new_slctd_category != getArguments().getInt("EXTRA_MESSAGE_CAT_NO")) {
                                        ((ActivityAccountCtgry) getActivity()).openCategoryPage(new_slctd_category, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    showToastMessage(getString(R.string.accounts_exists_in_sam_cat));
                    dialog.cancel();
                }

            }
        });

        // The back button behaves the same as cancel.
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();

    }


    /**
     * Edits the name, mobile number and category of account acoount_no, with the old name and
     * mobile prefilled; a name or category change needs confirmation, a mobile-only change does
     * not.
     */
    private void showDialogEditAccount_withMoveAccountُ(String old_account_name, String old_mobile_no, final int acoount_no) {
        new_slctd_category = getArguments().getInt("EXTRA_MESSAGE_CAT_NO");
        ArrayList<CategoryItem> categortList = mysqlHelper.getCategoryList();
        String[] listItems_cat = new String[categortList.size()];
        int single_cat = 0;
        if (categortList.size() > 0) {
            for (CategoryItem catItem : categortList) {
                listItems_cat[single_cat] = catItem.getCatName();
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_edit_main_account);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = dialog.findViewById(R.id.btn_camera);


        final TextView txt_category = dialog.findViewById(R.id.txt_category);
        ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from hiding the keyboard is caught and ignored, so the button
                // never stops the dialog.
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0); //Hiding keyboard here
                } catch (Exception e) {

                }
            }
        });
        final ArrayList<AccountItem> categortList_ = mysqlHelper.getCategoryList_();
        final String[] listItems_cat_ = new String[categortList_.size()];
        txt_category.setText(getArguments().getString("EXTRA_MESSAGE").toString());
        for (int i = 0; i < categortList_.size(); i++) {
            listItems_cat_[i] = categortList_.get(i).getCategory_name();
        }


        txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setTitle(SessionInfo.getContext().getString(R.string.category_dialog_title));
                ad.setSingleChoiceItems(listItems_cat_, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_category.setText(listItems_cat_[which]);
                        dialog.dismiss();

                    }
                });
                AlertDialog alertDialog = ad.create();
                alertDialog.show();


            }

        });
        imgPreview = dialog.findViewById(R.id.imgPreview);

        final AutoCompleteTextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);

        txtv_accnt_name.setText(old_account_name);
        // Places the cursor after the prefilled name.
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
        // The listener forwards the event to the view itself, then returns true to consume it;
        // only the first touch after a focus change moves the cursor to the end, and later touches
        // keep the position the view chose.
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_accnt_name.onTouchEvent(event);
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;

            }
        });


        // Any focus change, gained or lost, rearms the first-touch cursor jump.
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus_acnt_name = false;
            }
        });
        EditText txtv_amount = dialog.findViewById(R.id.txtv_amount);
        // Assigned to the field rather than a local, so code outside this method can reach the
        // current mobile input.
        txtv_mobile = dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;

            }
        });


        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus = false;
            }
        });

        final ImageButton btn_contact = dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_contact.setImageResource(R.mipmap.ic_contact2);
                // The picker opens only when readContactPermissionGranted() is true; otherwise the
                // tap changes only the icon. Android returns the picked contact to
                // onActivityResult under request code 2017.
                if (readContactPermissionGranted()) {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, 2017);
                } else
                    return;

            }
        });

        ImageButton imgbutton_save = dialog.findViewById(R.id.button_save);

        ImageButton imgbutton_cancel = dialog.findViewById(R.id.button_cancel);
        ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);
        imgbutton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


        imgbutton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs in order: empty after trimming, then containing an apostrophe,
                // then a name already used per getAccountCateIfExists. Each failure sets an error
                // on the field and returns with the dialog still open.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                    return;
                }
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                    return;
                }
                // A non-null result means the name is already taken; the returned text is appended
                // to the error message.
                String account_add_perv= mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim(),(int) (acoount_no));
                if (account_add_perv != null && txtv_accnt_name.getText().toString().trim().length() != 0) {
                    txtv_accnt_name.setError(getString(R.string.account_added_prv_in_cat)+account_add_perv);
                    return;
                }

               // The name is kept untrimmed here; the mobile-only path saves it as typed, while
               // the confirmed path saves it trimmed.
               final   String accountName = txtv_accnt_name.getText().toString();
               final  String mobileNumber = txtv_mobile.getText().toString();

                // The category number is looked up only when the label differs from the starting
                // name; otherwise it keeps the value reset at the top of the method.
                if (!txt_category.getText().toString().equals(getArguments().getString("EXTRA_MESSAGE").toString())) {
                    for (int i = 0; i < categortList_.size(); i++) {
                        if (categortList_.get(i).getCategory_name().equals(txt_category.getText().toString())) {
                            new_slctd_category = categortList_.get(i).getCatNo();
                            break;
                        }
                    }
                }


                // When both the trimmed name and the category are unchanged, no confirmation is
                // asked. Example: old mobile "0501" and new "0502" call the three-argument
                // updateMainAccount; an equal mobile skips the write and just closes the dialog.
                if (accountName.trim().equals(old_account_name.trim()) && txt_category.getText().toString().equals(getArguments().getString("EXTRA_MESSAGE").toString())) {
                    if (mobileNumber!=null){
                        if (!mobileNumber.equals(old_mobile_no.trim())) {
                            final boolean result_update = mysqlHelper.updateMainAccount((int) acoount_no, accountName, mobileNumber);
                            // A false result returns early, leaving the edit dialog open with no
                            // toast.
                            if (result_update) {
                                updateListViewAdapter();
                                showToastMessage(getString(R.string.updated_successfully));
                            } else return;
                        }

                    }

                    dialog.cancel();

                } else {

                    // Any change to the name or category asks for confirmation before the
                    // four-argument update, which also carries new_slctd_category.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.attention_str);
                    builder.setMessage(R.string.confirm_upd_acc_name)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                    // SimpleDateFormat uses the device's default locale for this
                                    // timestamp.
                                    SimpleDateFormat firstFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                    seleccted_date = firstFormat.format(new Date());

                                    final boolean result = mysqlHelper.updateMainAccount((int) acoount_no, accountName.trim(), mobileNumber, new_slctd_category);

                                    // If the update fails, the confirmation alert still closes but
                                    // the edit dialog stays open with the user's input intact.
                                    if (result) {
                                        updateListViewAdapter();
                                        showToastMessage(getString(R.string.updated_successfully));
                                        MyFragment3.this.dialog.cancel();
                                        // As in the move dialog, the host is told only when the
                                        // category number actually changed.
                                        if (new_slctd_category != getArguments().getInt("EXTRA_MESSAGE_CAT_NO")) {
                                            ((ActivityAccountCtgry) getActivity()).openCategoryPage(new_slctd_category, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                                        }
                                    }

                                }
                            })
                            .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();

                    alert.show();

                }

            }
        });

        // The back button behaves the same as cancel.
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The dialog is shown only after every listener is attached, so no tap can reach an
        // unwired button.
        dialog.show();

    }

/*
 * Builds and runs the report-options dialog. The user picks one of five report kinds, an optional
 * date range and an optional sort order, and then either the save button or the share button
 * starts a background task for that report. showDialogReportType inflates item_report_date into
 * the Dialog held in the dialog field, wires every control, and shows it. Every choice lands in
 * fields (rp_sdate, rp_edate, rep_with_date, export_pdf_type, iii) and in an order type passed to
 * saveOrderType_rpt or saveOrderType_rpt_public before the task's execute call. A currency picker
 * and then a sort picker may be chained as separate AlertDialogs, each starting the task later
 * from its own callback.
 */
/**
 * Fragment that also implements java.util.Observer. The report dialog it opens keeps its widget
 * references and the user's report choices in the fields below, so the nested dialog callbacks,
 * which run after showDialogReportType has returned, can still read and update them.
 */

    /**
     * Opens a fresh report dialog. Per-dialog state is reset first, and any dialog still held is
     * dismissed so only one report dialog stays on screen. The layout is then inflated and every
     * listener attached, and the dialog is shown as the very last step, so no control is live
     * without its handler.
     */
    private void showDialogReportType() {
        // Resetting here stops a previous share click, which sets 2, from carrying over into the
        // new dialog's state before a button is pressed.
        export_pdf_type = 1;
        getSelected_year_from = 0;
        getGetSelected_year_to = 0;
        rep_with_date = false;

        // The old dialog has to be dismissed before the field is replaced. Once the field points
        // at the new dialog, the old one can no longer be reached from here.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;

        // getContext() must be non-null, so this only works while the fragment is attached.
        // DialogTheme supplies the dialog's style.
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_report_date);
        // The back key cancels the dialog, but touches outside it do not, so a stray tap cannot
        // discard the chosen options.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // All views are looked up on the dialog rather than on the fragment's view, because they
        // belong to item_report_date. The lookups must come after setContentView, or they return
        // null.
        img_btn_back = dialog.findViewById(R.id.img_btn_back);

        report_RadioGroup = dialog.findViewById(R.id.report_RadioGroup);
        rb_rpt_main = dialog.findViewById(R.id.rb_rpt_main);
        rb_rpt_month = dialog.findViewById(R.id.rb_rpt_month);
        rb_rpt_catgs = dialog.findViewById(R.id.rb_rpt_catgs);
        rb_rpt_details = dialog.findViewById(R.id.rb_rpt_details);
        rb_rpt_cat_monthly = dialog.findViewById(R.id.rb_rpt_cat_monthly);

        // button_save and btn_pdf_share run the same report branches. Only the value they put in
        // export_pdf_type differs.
        ImageButton btn_save = dialog.findViewById(R.id.button_save);
        ImageButton btn_pdf_share = dialog.findViewById(R.id.btn_pdf_share);
        ImageButton btn_cancel = dialog.findViewById(R.id.btn_cancel);

        etxt_date_from = dialog.findViewById(R.id.etxt_date_from);
        LinearLayout lnr_sh_ord_rpt = dialog.findViewById(R.id.lnr_sh_ord_rpt);
        etxt_date_to = dialog.findViewById(R.id.etxt_date_to);
        report_checkbox = dialog.findViewById(R.id.report_checkbox);
        // This is a local, but the listeners and click handlers capture it and read its checked
        // state at click time rather than now.
        CheckBox checkbox_order = dialog.findViewById(R.id.checkbox_order);
        lnr_date = dialog.findViewById(R.id.lnr_date);
        TextView txtv_total_cat_curr = dialog.findViewById(R.id.txtv_total_cat_curr);
        // The date row starts hidden and is shown only through report_checkbox's listener.
        lnr_date.setVisibility(View.GONE);

        // With the currency setting off, the total label uses the plain total_of_categories text.
        // With it on, the layout's own text stays.
        if (!SharedPrefrenceManager.getCurrencySetting(getActivity())) {
            txtv_total_cat_curr.setText(R.string.total_of_categories);
        }

        // Runs on every radio change. Monthly and category-monthly reports default to the whole
        // current year. Every other kind defaults to the bounds of the current month, which
        // overwrites any dates chosen earlier.
        report_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_rpt_cat_monthly.isChecked() || rb_rpt_month.isChecked()) {
                    // For current year Y this writes Y-01-01 and Y-12-31. Month and day are fixed
                    // literals, so only the year comes from the calendar.
                    etxt_date_from.setText(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
                    etxt_date_to.setText(Calendar.getInstance().get(Calendar.YEAR) + "-12-31");
                } else {
                    // If getFirstDay or getLastDay throws, the exception is dropped and the fields
                    // keep their previous text.
                    try {
                        etxt_date_from.setText(getFirstDay(new Date()));
                        etxt_date_to.setText(getLastDay(new Date()));
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Only the row's visibility changes; the date text is kept. Each report branch checks the
        // checkbox again on click to decide whether to use the dates.
        report_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox's own state is read here; it matches isChecked.
                if (report_checkbox.isChecked()) {
                    lnr_date.setVisibility(View.VISIBLE);
                } else {
                    lnr_date.setVisibility(View.GONE);
                }
            }
        });

        // The saved preference is applied before the listener is attached at the next step.
        // Because of that order, this setChecked call does not write the same value back through
        // setOrderEnabled.
        if (isOrderEnabled()) {
            checkbox_order.setChecked(true);
        } else {
            checkbox_order.setChecked(false);
        }

        // Each change is saved at once through setOrderEnabled, so the choice persists even if the
        // dialog is cancelled without running a report. When it is checked, every report click
        // shows a sort-order picker before starting its task. When it is unchecked, a fixed
        // default order is saved instead.
        checkbox_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkbox_order.isChecked()) {
                    setOrderEnabled(true);
                } else {
                    setOrderEnabled(false);
                }
            }
        });

        // The initial range is taken from today's date through getFirstDay and getLastDay. On
        // failure, the stack trace is printed and the fields keep the layout's text.
        try {
            etxt_date_from.setText(getFirstDay(new Date()));
            etxt_date_to.setText(getLastDay(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the field opens a date picker preset to today, not to the date already in the
        // field. The chosen date replaces the text.
        etxt_date_from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DATE);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);
                DatePickerDialog dpd;
                dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // DatePicker months are zero-based, so selectedMonth + 1 gives the
                        // calendar month. Picking the third month yields selectedMonth 2 and
                        // passes 3 to getNumberWith0Prefixed. Year, month and day are joined with
                        // hyphens in that order.
                        String strDate = selectedYear + "-" + getNumberWith0Prefixed(selectedMonth + 1) + "-" + getNumberWith0Prefixed(selectedDay);
                        etxt_date_from.setText(strDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.setTitle(getString(R.string.select_date));
                dpd.show();
            }
        });

        // Works the same way as the from field but writes into etxt_date_to. Neither picker checks
        // the other field, so the order of the two dates is only tested later by checkFromToDates.
        etxt_date_to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DATE); // current day
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);
                DatePickerDialog dpd;
                dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        String strDate = selectedYear + "-" + getNumberWith0Prefixed(selectedMonth + 1) + "-" + getNumberWith0Prefixed(selectedDay);
                        etxt_date_to.setText(strDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.setTitle(getString(R.string.select_date));
                dpd.show();
            }
        });


        // Save click. It sets export_pdf_type to 1, and then exactly one branch runs, chosen in
        // this order: main, detail, category, then any non-monthly choice, else monthly. Each
        // branch validates the dates if asked, stores the default or chosen order type, starts a
        // new task, and closes the dialogs.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export_pdf_type = 1;

                // Main report. With ordering off, the order is fixed to BALANCE_DEC through
                // saveOrderType_rpt, not the _public variant the other reports use, and
                // PostTaskMainPDF2 starts at once.
                if (rb_rpt_main.isChecked()) {
                    try {
                        // With the date checkbox on, checkFromToDates must accept both texts.
                        // Otherwise the click returns, leaving the dialog open and rep_with_date
                        // already set to true.
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                // The main report keeps the dates as returned by formatDateShort.
                                rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                                rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                            }
                        } else {
                            rep_with_date = false;
                        }
                        if (!checkbox_order.isChecked()) {
                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                            // A new PostTaskMainPDF2 is created for each run, and no reference to
                            // it is kept in a field.
                            new PostTaskMainPDF2().execute("start");
                            dialog.dismiss();
                            return;
                        } else {
                            // Six choices. The switch below maps each index in the same order: 0
                            // DATE_ASC, 1 DATE_DEC, 2 BALANCE_ASC, 3 BALANCE_DEC, 4 NAME_ASC, 5
                            // NAME_DEC.
                            String[] items = {getString(R.string.ascending_by_transcations_date), getString(R.string.descending_by_transcations_date), getString(R.string.by_balance_ascending),
                                    getString(R.string.descending_by_balance), getString(R.string.by_account_name_ascending), getString(R.string.descending_bt_acc_name)};
                            // This local Builder is named dialog and shadows the field for the
                            // rest of this block. That is why the callback below closes the report
                            // dialog through MyFragment3.this.dialog.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            // -1 means no item is preselected. The callback runs on the first tap,
                            // so one tap both saves the order and starts the task.
                            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemId) {
                                    switch (itemId) {
                                        case 0:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                        case 4:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 5:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;
                                        // Reached only for an index outside 0 to 5. It falls back
                                        // to BALANCE_DEC, the same order used when ordering is
                                        // off.
                                        default:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                    }
                                    // The order type is saved before the task is created and
                                    // executed. After that, the picker, which is the
                                    // DialogInterface parameter, and the report dialog are both
                                    // closed.
                                    new PostTaskMainPDF2().execute("start");
                                    dialog.dismiss();
                                    MyFragment3.this.dialog.dismiss();
                                }
                            });
                            dialog.create().show();
                            // Returning here skips the final dismiss, so the report dialog stays
                            // open behind the picker until a choice is made. Cancelling the picker
                            // leaves the report dialog open.
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (rb_rpt_details.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;

                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                                rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                            }
                        } else {
                            rep_with_date = false;
                        }
                        if (!checkbox_order.isChecked()) {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                            cateAmountDeetailsTask = new PostTaskDetailPDF();
                            cateAmountDeetailsTask.execute("start");
                            // The report dialog closes here. Control then leaves the try, and the
                            // final dismiss at the end of the click runs again on the same dialog
                            // inside its own catch.
                            dialog.dismiss();
                        } else {
                            // Four choices mapped by index: 0 DATE_ASC, 1 DATE_DEC, 2 NAME_ASC, 3
                            // NAME_DEC. This report offers no balance ordering.
                            String[] items = {getString(R.string.ascending_by_transcations_date), getString(R.string.descending_by_transcations_date),
                                    getString(R.string.by_account_name_ascending), getString(R.string.descending_bt_acc_name)};
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemId) {
                                    switch (itemId) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;
                                        // The out-of-range fallback matches the default used with
                                        // ordering off, DATE_ASC.
                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                    }
                                    cateAmountDeetailsTask = new PostTaskDetailPDF();
                                    cateAmountDeetailsTask.execute("start");
                                    dialog.dismiss();
                                    MyFragment3.this.dialog.dismiss();
                                }
                            });
                            dialog.create().show();
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (rb_rpt_catgs.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                // The category report keeps the trimmed text without
                                // formatDateShort.
                                rp_sdate = etxt_date_from.getText().toString().trim();
                                rp_edate = etxt_date_to.getText().toString().trim();
                            }
                        } else {
                            rep_with_date = false;
                        }
                        // This local final list shadows the field of the same name and is captured
                        // by the picker callbacks. If the list is empty, any get(0) below throws
                        // IndexOutOfBoundsException, which the catch turns into a silent return.
                        final ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            if (currencyList.size() > 1) {
                                // Labels are the currency names in list order, so label index d
                                // matches list index d.
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int d = 0; d < currencyList.size(); d++) {
                                    listItems_curr[d] = currencyList.get(d).getC_name();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int itemSelected) {
                                        // The currency is found again by name rather than by the
                                        // tapped index, and the first currency with that name
                                        // wins. With names [A, B, A], tapping the third label
                                        // gives config_curr A, the loop stops at i = 0, and iii
                                        // becomes 0.
                                        String config_curr = listItems_curr[itemSelected];
                                        for (int i = 0; i < currencyList.size(); i++) {
                                            if (currencyList.get(i).getC_name().equals(config_curr)) {
                                                iii = i;
                                                // With ordering off, NON is saved and the task
                                                // starts at once with the chosen currency's id and
                                                // name. The dialog closed here is the report-dialog
                                                // field, because the local Builder named dialog
                                                // exists only in the else block.
                                                if (!checkbox_order.isChecked()) {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    categoryPdfTask.execute("start");
                                                    dialog.dismiss();
                                                } else {
                                                    // Two choices, mapped 0 to NAME_ASC and 1 to
                                                    // NAME_DEC. Any other index saves NON.
                                                    String[] items = {getString(R.string.ascending_by_category), getString(R.string.descending_by_category)};
                                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int itemId) {
                                                            switch (itemId) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;
                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;
                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                            }
                                                            // iii is read when the sort choice is tapped, after
                                                            // the currency picker has set it, so the task is
                                                            // built for the currency picked in the outer
                                                            // callback.
                                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            categoryPdfTask.execute("start");
                                                            // Here dialog is the sort picker's DialogInterface
                                                            // parameter. The report dialog is reached through
                                                            // MyFragment3.this.dialog.
                                                            dialog.dismiss();
                                                            MyFragment3.this.dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.create().show();
                                                }
                                                // The loop stops at the first name match, so iii
                                                // keeps that index.
                                                break;
                                            }
                                        }
                                        // The currency picker closes after the loop, whether or
                                        // not a sort picker was opened from it. If no name
                                        // matched, nothing starts and only this picker closes.
                                        dialogInterface.dismiss();
                                    }
                                });
                                // No return follows, so after the picker is shown, control reaches
                                // the final dismiss. The report dialog closes while the currency
                                // picker stays open.
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // With one currency or none, index 0 is used without asking.
                                if (!checkbox_order.isChecked()) {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    categoryPdfTask.execute("start");
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    String[] items = {getString(R.string.ascending_by_category), getString(R.string.descending_by_category)};
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int itemId) {
                                            switch (itemId) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;
                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;
                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            }
                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            categoryPdfTask.execute("start");
                                            dialog.dismiss();
                                            // The null check guards closing the report dialog. In
                                            // this branch the final dismiss has usually closed it
                                            // already, because no return follows the picker's show
                                            // call.
                                            if (MyFragment3.this.dialog != null) {
                                                MyFragment3.this.dialog.dismiss();
                                            }
                                        }
                                    });
                                    dialog.create().show();
                                }
                            }
                        } else {
                            if (!checkbox_order.isChecked()) {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                categoryPdfTask.execute("start");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else {
                                String[] items = {getString(R.string.ascending_by_category), getString(R.string.descending_by_category)};
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int itemId) {
                                        switch (itemId) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;
                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;
                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                        }
                                        categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        categoryPdfTask.execute("start");
                                        dialog.dismiss();
                                        if (MyFragment3.this.dialog != null) {
                                            MyFragment3.this.dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.create().show();
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (!rb_rpt_month.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                // These dates are stored as trimmed text, the same as for the
                                // category report.
                                rp_sdate = etxt_date_from.getText().toString().trim();
                                rp_edate = etxt_date_to.getText().toString().trim();
                            }
                        } else {
                            rep_with_date = false;
                        }
                        final ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int d = 0; d < currencyList.size(); d++) {
                                    listItems_curr[d] = currencyList.get(d).getC_name();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // Matching is again by name. The first list entry with the
                                        // tapped name sets iii, so duplicate names resolve to the
                                        // earlier entry.
                                        String config_curr = listItems_curr[i];
                                        for (int pos = 0; pos < currencyList.size(); pos++) {
                                            if (currencyList.get(pos).getC_name().equals(config_curr)) {
                                                iii = pos;
                                                if (!checkbox_order.isChecked()) {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    monthlyTaskReport.execute("start");
                                                    dialog.dismiss();
                                                } else {
                                                    // Two choices: index 0 NAME_ASC, 1 NAME_DEC,
                                                    // anything else NON.
                                                    String[] items = {getString(R.string.by_account_name_ascending),
                                                            getString(R.string.descending_bt_acc_name)};
                                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int itemId) {
                                                            switch (itemId) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;
                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;
                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                            }
                                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            monthlyTaskReport.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment3.this.dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.create().show();
                                                }
                                                break;
                                            }
                                        }
                                        // The currency picker closes after the loop in every case.
                                        dialogInterface.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                if (!checkbox_order.isChecked()) {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    monthlyTaskReport.execute("start");
                                    // Here dialog is still the report-dialog field, because the
                                    // local Builder is declared only in the else branch.
                                    dialog.dismiss();
                                } else {
                                    String[] items = {getString(R.string.by_account_name_ascending),
                                            getString(R.string.descending_bt_acc_name)};
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int itemId) {
                                            switch (itemId) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;
                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;
                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            }
                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            monthlyTaskReport.execute("start");
                                            dialog.dismiss();
                                            MyFragment3.this.dialog.dismiss();
                                        }
                                    });
                                    dialog.create().show();
                                }
                            }
                        } else {
                            // With the currency setting off, the first currency is used, and
                            // ordering decides whether a picker appears first.
                            if (!checkbox_order.isChecked()) {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                monthlyTaskReport.execute("start");
                                dialog.dismiss();
                            } else {
                                String[] items = {getString(R.string.by_account_name_ascending),
                                        getString(R.string.descending_bt_acc_name)};
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int itemId) {
                                        switch (itemId) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;
                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;
                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                        }
                                        monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        monthlyTaskReport.execute("start");
                                        dialog.dismiss();
                                        MyFragment3.this.dialog.dismiss();
                                    }
                                });
                                dialog.create().show();
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                // The raw trimmed text is kept here too, without formatDateShort.
                                rp_sdate = etxt_date_from.getText().toString().trim();
                                rp_edate = etxt_date_to.getText().toString().trim();
                            }
                        } else {
                            rep_with_date = false;
                        }
                        if (!checkbox_order.isChecked()) {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                            monthlyPdfTask = new PostTaskMonthlyPDF();
                            monthlyPdfTask.execute("start");
                            dialog.dismiss();
                        } else {
                            // Two choices: 0 DATE_ASC, 1 DATE_DEC, otherwise NON.
                            String[] items = {getString(R.string.ascending_by_transcations_date), getString(R.string.descending_by_transcations_date)};
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemId) {
                                    switch (itemId) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    }
                                    monthlyPdfTask = new PostTaskMonthlyPDF();
                                    monthlyPdfTask.execute("start");
                                    dialog.dismiss();
                                    if (MyFragment3.this.dialog != null) {
                                        MyFragment3.this.dialog.dismiss();
                                    }
                                }
                            });
                            dialog.create().show();
                            // Returning keeps the report dialog open behind the sort picker.
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                // Reached only by branches that did not return: detail and monthly with ordering
                // off, and the category and category-monthly branches in every case. Where a
                // picker was just opened, this closes the report dialog underneath it. Where the
                // dialog was already dismissed, any exception from this second call is swallowed.
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }

        });

        // Share click. It runs the same five branches as the save click, with the same validation,
        // currency and sort steps. export_pdf_type is set to 2 before any branch, so the field
        // holds 2 whenever a task is created from this click.
        btn_pdf_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export_pdf_type = 2;
                // Main report for sharing uses formatDateShort dates and saveOrderType_rpt. It
                // saves BALANCE_DEC when ordering is off and shows the six-way order picker
                // otherwise.
                if (rb_rpt_main.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                                rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                            }
                        } else {
                            rep_with_date = false;
                        }
                        if (!checkbox_order.isChecked()) {
                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                            new PostTaskMainPDF2().execute("start");
                            dialog.dismiss();
                            return;
                        } else {
                            // Same index-to-order mapping as the save button's main picker: 0
                            // DATE_ASC up to 5 NAME_DEC.
                            String[] items = {getString(R.string.ascending_by_transcations_date), getString(R.string.descending_by_transcations_date), getString(R.string.by_balance_ascending),
                                    getString(R.string.descending_by_balance), getString(R.string.by_account_name_ascending), getString(R.string.descending_bt_acc_name)};
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemId) {
                                    switch (itemId) {
                                        case 0:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                        case 4:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 5:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;
                                        default:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                    }
                                    new PostTaskMainPDF2().execute("start");
                                    dialog.dismiss();
                                    // Closes the report-dialog field, which is shadowed here by
                                    // the parameter and by the local Builder.
                                    MyFragment3.this.dialog.dismiss();
                                }
                            });
                            dialog.create().show();
                            // Returning leaves the report dialog open until a picker choice is
                            // made.
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (rb_rpt_details.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;

                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                // As with the main report, the detail dates pass through
                                // formatDateShort before they are stored.
                                rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                                rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                            }
                        } else {
                            rep_with_date = false;
                        }
                        if (!checkbox_order.isChecked()) {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                            cateAmountDeetailsTask = new PostTaskDetailPDF();
                            cateAmountDeetailsTask.execute("start");
                            dialog.dismiss();
                        } else {
                            String[] items = {getString(R.string.ascending_by_transcations_date), getString(R.string.descending_by_transcations_date),
                                    getString(R.string.by_account_name_ascending), getString(R.string.descending_bt_acc_name)};
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemId) {
                                    switch (itemId) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;
                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                    }
                                    cateAmountDeetailsTask = new PostTaskDetailPDF();
                                    cateAmountDeetailsTask.execute("start");
                                    dialog.dismiss();
                                    MyFragment3.this.dialog.dismiss();
                                }
                            });
                            dialog.create().show();
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (rb_rpt_catgs.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                rp_sdate = etxt_date_from.getText().toString().trim();
                                rp_edate = etxt_date_to.getText().toString().trim();
                            }
                        } else {
                            rep_with_date = false;
                        }
                        final ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int d = 0; d < currencyList.size(); d++) {
                                    listItems_curr[d] = currencyList.get(d).getC_name();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int itemSelected) {
                                        // The first name match wins, as in the save branch.
                                        String config_curr = listItems_curr[itemSelected];
                                        for (int i = 0; i < currencyList.size(); i++) {
                                            if (currencyList.get(i).getC_name().equals(config_curr)) {
                                                iii = i;
                                                if (!checkbox_order.isChecked()) {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    categoryPdfTask.execute("start");
                                                    dialog.dismiss();
                                                } else {
                                                    String[] items = {getString(R.string.ascending_by_category), getString(R.string.descending_by_category)};
                                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int itemId) {
                                                            switch (itemId) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;
                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;
                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                            }
                                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            categoryPdfTask.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment3.this.dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.create().show();
                                                }
                                                break;
                                            }
                                        }
                                        // The currency picker closes after the loop.
                                        dialogInterface.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // Single-currency path for sharing: NON order and the first
                                // currency.
                                if (!checkbox_order.isChecked()) {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    categoryPdfTask.execute("start");
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    // With ordering on and one currency, the labels shown are the
                                    // account-name strings. The mapping is the category one: 0
                                    // NAME_ASC, 1 NAME_DEC, otherwise NON.
                                    String[] items = {getString(R.string.by_account_name_ascending),
                                            getString(R.string.descending_bt_acc_name)};
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int itemId) {
                                            switch (itemId) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;
                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;
                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            }
                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            categoryPdfTask.execute("start");
                                            dialog.dismiss();
                                            // Guarded dismiss of the report dialog, which the
                                            // fall-through dismiss at the end of the click may
                                            // already have closed.
                                            if (MyFragment3.this.dialog != null) {
                                                MyFragment3.this.dialog.dismiss();
                                            }
                                        }
                                    });
                                    dialog.create().show();
                                }
                            }
                        } else {
                            // With the currency setting off, the first currency is used, and
                            // ordering is optional.
                            if (!checkbox_order.isChecked()) {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                categoryPdfTask.execute("start");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else {
                                String[] items = {getString(R.string.by_account_name_ascending),
                                        getString(R.string.descending_bt_acc_name)};
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int itemId) {
                                        switch (itemId) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;
                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;
                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                        }
                                        categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        categoryPdfTask.execute("start");
                                        dialog.dismiss();
                                        if (MyFragment3.this.dialog != null) {
                                            MyFragment3.this.dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.create().show();
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (!rb_rpt_month.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                rp_sdate = etxt_date_from.getText().toString().trim();
                                rp_edate = etxt_date_to.getText().toString().trim();
                            }
                        } else {
                            rep_with_date = false;
                        }
                        final ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int d = 0; d < currencyList.size(); d++) {
                                    listItems_curr[d] = currencyList.get(d).getC_name();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        String config_curr = listItems_curr[i];
                                        for (int pos = 0; pos < currencyList.size(); pos++) {
                                            if (currencyList.get(pos).getC_name().equals(config_curr)) {
                                                // iii records the matched index, so the nested sort
                                                // callback builds the task for that same currency.
                                                iii = pos;
                                                if (!checkbox_order.isChecked()) {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    monthlyTaskReport.execute("start");
                                                    dialog.dismiss();
                                                } else {
                                                    String[] items = {getString(R.string.by_account_name_ascending),
                                                            getString(R.string.descending_bt_acc_name)};
                                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int itemId) {
                                                            switch (itemId) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;
                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;
                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                            }
                                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            monthlyTaskReport.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment3.this.dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.create().show();
                                                }
                                                break;
                                            }
                                        }
                                        // Closes the currency picker.
                                        dialogInterface.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // With one currency or none, index 0 is used without asking.
                                // get(0) on an empty list throws, and the catch returns.
                                if (!checkbox_order.isChecked()) {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    monthlyTaskReport.execute("start");
                                    dialog.dismiss();
                                } else {
                                    String[] items = {getString(R.string.by_account_name_ascending),
                                            getString(R.string.descending_bt_acc_name)};
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                    dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int itemId) {
                                            switch (itemId) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;
                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;
                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            }
                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            monthlyTaskReport.execute("start");
                                            dialog.dismiss();
                                            MyFragment3.this.dialog.dismiss();
                                        }
                                    });
                                    dialog.create().show();
                                }
                            }
                        } else {
                            if (!checkbox_order.isChecked()) {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                monthlyTaskReport.execute("start");
                                dialog.dismiss();
                            } else {
                                String[] items = {getString(R.string.by_account_name_ascending),
                                        getString(R.string.descending_bt_acc_name)};
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                                dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int itemId) {
                                        switch (itemId) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;
                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;
                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                        }
                                        monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        monthlyTaskReport.execute("start");
                                        dialog.dismiss();
                                        MyFragment3.this.dialog.dismiss();
                                    }
                                });
                                dialog.create().show();
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            } else {
                                rp_sdate = etxt_date_from.getText().toString().trim();
                                rp_edate = etxt_date_to.getText().toString().trim();
                            }
                        } else {
                            rep_with_date = false;
                        }
                        if (!checkbox_order.isChecked()) {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                            monthlyPdfTask = new PostTaskMonthlyPDF();
                            monthlyPdfTask.execute("start");
                            dialog.dismiss();
                        } else {
                            String[] items = {getString(R.string.ascending_by_month), getString(R.string.descending_by_month)};
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemId) {
                                    switch (itemId) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    }
                                    monthlyPdfTask = new PostTaskMonthlyPDF();
                                    monthlyPdfTask.execute("start");
                                    dialog.dismiss();
                                    if (MyFragment3.this.dialog != null) {
                                        MyFragment3.this.dialog.dismiss();
                                    }
                                }
                            });
                            dialog.create().show();
                            // Returning leaves the report dialog open until the month order is
                            // chosen.
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                // Fall-through close for the branches without a return, as in the save handler.
                // Any failure is ignored.
                try {
                    dialog.dismiss();
                } catch (Exception ex) {

                }

            }

        });

        // The back image button and the cancel button both cancel the dialog, closing it as the
        // back key does. Fields set by earlier clicks keep their values until the next open resets
        // them.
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
        // Shown last, after every view has been found and every listener attached.
        dialog.show();
    }

/*
 * Shows the accounts of one category in a ListView with credit, debit and net-balance totals,
 * reading everything through SQLdataHelper. The currency setting in SharedPrefrenceManager picks
 * between a currency-less query and a per-currency query. updateListViewAdapter reloads the list
 * and the totals together, while the two upDateTotalBalance overloads refresh only the totals, one
 * of them narrowed by a currency name. onActivityResult routes results from contact picks, the
 * camera, the gallery and an amount screen, using the img_captured flag to drop a held image
 * before a new one replaces it. The permission helpers start a request and return false when
 * access is missing, so callers must act again after the user answers.
 */
/**
 * Arguments set by newInstance carry the category number, currency id and currency name. The
 * per-currency branches read them through getArguments() instead of the fields, so a fragment
 * created without arguments throws a NullPointerException there.
 */

    /**
     * Uses getContext(), so it must be called while the fragment is attached.
     */
    private void showToastMessage(String mess) {
        Toast.makeText(getContext(), mess, Toast.LENGTH_LONG).show();
    }


    //----------------------------------------------------------- update account balance after add or update take place -------------
    private void upDateTotalBalance() {

        // Without the currency setting, the totals come from getSummaryBalance2(catNo) and carry
        // no suffix. With it, they come from the category and currency id in the arguments, and
        // the currency name is appended.
        String str = "";
        if (SharedPrefrenceManager.getCurrencySetting(getActivity()) == false) {
            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            double tot_balance = 0;
            // The net is credit plus debit, and a non-zero debit is negated only for display. For
            // example, credit 500 and debit -200 show the debit as 200 and give a net of 300.
            if (balance.getDebit() != 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * (-1)));
                tot_balance = balance.getCredit() + (balance.getDebit());
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
                tot_balance = balance.getCredit() + (balance.getDebit());
            }

            // The sign of the net picks the label. A net of 300 appears under the debit phrase, a
            // net of -150 is flipped to 150 under the credit phrase, and zero also uses the credit
            // phrase.
            if (tot_balance > 0) {

                str = "Balance " + getDebitPhrase() + ": " + getFormatedNumber(tot_balance);
                txtv_balnc.setText(str);
            } else if (tot_balance < 0) {
                tot_balance = tot_balance * (-1);

                str = ("Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance));
                txtv_balnc.setText(str);
            } else {
                str = "Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance);
                txtv_balnc.setText(str);
            }
        } else {
            // Category and currency come from the arguments here, not from catNo and currency_id.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"),
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            double tot_balance = 0;

            if (balance.getDebit() != 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * (-1)));
                tot_balance = balance.getCredit() + (balance.getDebit());
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
                tot_balance = balance.getCredit() + (balance.getDebit());
            }

            if (tot_balance > 0) {

                str = "Balance " + getDebitPhrase() + ": " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");


            } else if (tot_balance < 0) {
                tot_balance = tot_balance * (-1);
                str = ("Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else {
                str = "Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

            }
            txtv_balnc.setText(str);
        }
    }

    /**
     * Builds the same text as the overload without parameters, but both queries also receive
     * currency_name to narrow the totals. The suffix appended to the balance still comes from the
     * arguments, not from the parameter.
     */
    private void upDateTotalBalance(String currency_name) {
        String str = "";
        if (SharedPrefrenceManager.getCurrencySetting(getActivity()) == false) {
            balance = mysqlHelper.getSummaryBalance2(catNo, currency_name);
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            double tot_balance = 0;
            if (balance.getDebit() != 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * (-1)));
                tot_balance = balance.getCredit() + (balance.getDebit());
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
                tot_balance = balance.getCredit() + (balance.getDebit());
            }

            if (tot_balance > 0) {

                str = "Balance " + getDebitPhrase() + ": " + getFormatedNumber(tot_balance);
                txtv_balnc.setText(str);
            } else if (tot_balance < 0) {
                tot_balance = tot_balance * (-1);

                str = ("Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance));
                txtv_balnc.setText(str);
            } else {
                str = "Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance);
                txtv_balnc.setText(str);
            }
        } else {
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"),
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), currency_name);
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            double tot_balance = 0;

            if (balance.getDebit() != 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * (-1)));
                tot_balance = balance.getCredit() + (balance.getDebit());
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
                tot_balance = balance.getCredit() + (balance.getDebit());
            }

            if (tot_balance > 0) {

                str = "Balance " + getDebitPhrase() + ": " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");


            } else if (tot_balance < 0) {
                tot_balance = tot_balance * (-1);
                str = ("Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else {
                str = "Balance " + getCreditPhrase() + ": " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

            }
            txtv_balnc.setText(str);
        }

    }

    /**
     * Builds a new adapter from a fresh query instead of updating the old one, then refreshes the
     * totals and the account count. getOrderType() must return the name of a Constants.ORDER_TYPE
     * constant, or valueOf throws IllegalArgumentException.
     */
    private void updateListViewAdapter() {
        String str = "";
        if (SharedPrefrenceManager.getCurrencySetting(getActivity()) == false) {
            accountItems = mysqlHelper.
                    getAccountsList_Category3_noCurrency(catNo, Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            // The adapter gets the currency id and name from the arguments in both modes.
            accountAdapter = new MainAccountAdapter(getActivity(), accountItems,
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            listv_main_account.setAdapter(accountAdapter);

            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            double tot_balance = 0;
            // Tests debit < 0 rather than != 0, so a positive debit is shown unchanged and only a
            // negative one is flipped; the net is the plain sum either way.
            if (balance.getDebit() < 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * (-1)));
                tot_balance = balance.getCredit() + (balance.getDebit());
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
                tot_balance = balance.getCredit() + (balance.getDebit());
            }

            if (tot_balance > 0) {

                str = "Balance " + getDebitPhrase() + " : " + getFormatedNumber(tot_balance);
                txtv_balnc.setText(str);
            } else if (tot_balance < 0) {
                tot_balance = tot_balance * (-1);

                str = ("Balance " + getCreditPhrase() + " : " + getFormatedNumber(tot_balance));
                txtv_balnc.setText(str);
            } else {
                // Here a zero net shows as "Balance: " with no debit or credit phrase, unlike
                // upDateTotalBalance, which labels zero with the credit phrase.
                str = "Balance: " + getFormatedNumber(tot_balance);
                txtv_balnc.setText(str);
            }
        } else {

            accountItems = mysqlHelper.
                    getAccountsList_Category3(catNo, getArguments().
                            getInt("EXTRA_MESSAGE_CURRENCY_ID"), Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(), accountItems,
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            listv_main_account.setAdapter(accountAdapter);

            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"),
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            double tot_balance = 0;
            if (balance.getDebit() < 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit() * (-1)));
                tot_balance = balance.getCredit() + (balance.getDebit());
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber(balance.getDebit()));
                tot_balance = balance.getCredit() + (balance.getDebit());
            }

            if (tot_balance > 0) {

                str = "Balance " + getDebitPhrase() + " : " + getFormatedNumber(tot_balance) + " " +
                        getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");
            } else if (tot_balance < 0) {
                tot_balance = tot_balance * (-1);

                str = (
                        "Balance " + getCreditPhrase() + " : " + getFormatedNumber(tot_balance) + " "
                                + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));

            } else {
                str = "Balance: " + getFormatedNumber(tot_balance)
                        + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

            }
            txtv_balnc.setText(str);
        }
        // Runs after either branch, so the count always matches the list just loaded.
        txtv_2.setText(getAccountCoounts(accountItems.size()));
    }


    /**
     * Keeps the year and month of the given date and sets the day to 1. The English locale keeps
     * the digits ASCII whatever the device language, and the time of day is dropped by the
     * pattern.
     */
    public String getFirstDay(Date currentTime) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(currentTime);

        calendar2.set(Calendar.DAY_OF_MONTH, 1);
        Date currentTimeZero = calendar2.getTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentTimeZero);


    }
    /**
     * Setting DAY_OF_YEAR to 1 moves the date to the first day of January in the same year.
     */
    public String getFirstDayInYear(Date currentTime) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(currentTime);

        calendar2.set(Calendar.DAY_OF_YEAR, 1);
        Date currentTimeZero = calendar2.getTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentTimeZero);

    }

    public String getLastDay(Date currentTime) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(currentTime);
        // getActualMaximum uses the real length of that month, so February gives 28 or 29 and
        // April gives 30.
        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDayOfMonth = calendar2.getTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(lastDayOfMonth);
    }

    public String getLastDayInYear(Date currentTime) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(currentTime);
        // getActualMaximum gives 365 or 366 depending on the year, so the result is always the
        // last day of that year.
        calendar2.set(Calendar.DAY_OF_YEAR, calendar2.getActualMaximum(Calendar.DAY_OF_YEAR));
        Date currentTimeZero = calendar2.getTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentTimeZero);
    }


    /**
     * Returns true without reading the text when mustNotBeEmpty is false. Otherwise
     * whitespace-only text counts as empty, gets an error marker and returns false.
     */
    public boolean checkOther(EditText editText, boolean mustNotBeEmpty) {
        if (mustNotBeEmpty) {
            if (editText.getText().toString().trim().length() == 0) {
                // On this path the trimmed text is empty, so the prefix adds at most whitespace
                // before the invalid_data message.
                editText.setError(editText.getText().toString() + " " + getString(R.string.invalid_data));
                return false;
            }
        }

        return true;
    }


    // ---------------------------- for hiding keybard ---------------------------

    public void hideKeyboard(View view) {
        // getActivity() is dereferenced, so this needs the fragment attached. A flags value of 0
        // hides the keyboard with no extra conditions.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // -------------------- intent to get image ---------------------------

    public Uri getOutputMediaFileUri(int type) {

        return Uri.fromFile(getOutputMediaFile(type));
    }

    // -------------------- intent to get image for api greater than 23 ---------------------------

    public Uri getOutputMediaFileUri2(int type) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(getOutputMediaFile(type));
        } else {

            return FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName(),
                    getOutputMediaFile(type));

        }
    }
// -------------------- intent to get image end ---------------------------


    public  MyFragment3 newInstance(String message, int category_no, final int currency_id, final String currency_name){

        // Only the returned fragment receives the arguments Bundle. catNo, catName2, currency_id
        // and currency_name are assigned on the object this method is called on, so the new
        // fragment depends on its arguments for those values.
        instance = new MyFragment3();
        // The capacity of 1 only sizes the Bundle at first; it still grows to hold all four
        // entries.
        Bundle args = new Bundle(1);
        args.putString("EXTRA_MESSAGE", message);
        args.putInt("EXTRA_MESSAGE_CAT_NO", category_no);
        args.putInt("EXTRA_MESSAGE_CURRENCY_ID", currency_id);
        args.putString("EXTRA_MESSAGE_CURRENCY_NAME", currency_name);
        catNo = category_no;
        catName2 = message;
        this.currency_id = currency_id;
        this.currency_name = currency_name;

        instance.setArguments(args);
        return instance;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the host activity deliver its options menu callbacks to this fragment.
        setHasOptionsMenu(true);


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 2017 and 2019 are contact picks. The picked Uri is stored in uriContact before
        // retrieveContactNumber or getContactInfo runs, since both read that field, and data is
        // dereferenced, so a RESULT_OK without an Intent throws here.
        if ((requestCode == 2017) && (resultCode == Activity.RESULT_OK)) {
            Log.d("Google Drive Activity", "Response: " + data.toString());

            uriContact = data.getData();

            retrieveContactNumber();
        } else {
            if ((requestCode == 2019) && (resultCode == Activity.RESULT_OK)) {
                Log.d("Google Drive Activity", "Response: " + data.toString());

                uriContact = data.getData();

                getContactInfo();
            }
            else {
                // Code 1010 is the camera result. Any image already held is deleted first, then
                // the flag is set and previewMedia2 runs; a failure in deleteImage only shows a
                // toast, and the preview still follows.
                if (requestCode == 1010) {
                    if (resultCode == Activity.RESULT_OK) {

                        try {

                            if (img_captured) {
                                deleteImage();
                            }
                            img_captured = true;
                        } catch (Exception ex) {
                            Log.e("700990", ex.getMessage());

                            showToastMessage(getString(R.string.failed_try_again));
                        }
                        previewMedia2();
                        return;
                    }
                } else if (requestCode == 546) {
                    // Code 546 is the gallery result and needs an Intent that carries a Uri.
                    // Without one, control falls through and clears img_captured.
                    if ((resultCode == Activity.RESULT_OK) && data != null && data.getData() != null) {
                        if (img_captured) {
                            deleteImage();
                        }
                        img_captured = true;

                        uri_img_gallary = data.getData();
                        previewMedia_img_gallary();
                        return;
                    }
                } else {
                    // Code 3231 copies the "result" extra into the amount field, and any exception
                    // from that is swallowed. Every other unmatched code also returns here without
                    // touching img_captured.
                    if ((requestCode == 3231) && (resultCode == Activity.RESULT_OK)) {
                        try {
                            txtv_amount.setText(data.getStringExtra("result"));
                        } catch (Exception e) {
                        }

                    }
                    return;
                }
                // camera or gallery request that did not deliver an image
                img_captured = false;
            }
        }
    }


    /**
     * Returns true only when camera, write storage and read storage are all granted. Otherwise it
     * starts one request for all three under code 2213 and returns false at once, without waiting
     * for the answer.
     */
    public boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2213);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }


    /**
     * Follows the same pattern for write and read storage, requested together under code 22122.
     */
    public boolean isWriteStoragePermissionGranted_camera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
            ) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 22122);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }


    /**
     * Returns true only when read and write storage are both granted; otherwise it requests read
     * storage alone under code 12230 and returns false.
     */
    public boolean isReadStoragePermissionGrantedForGallary() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
            ) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12230);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }

    /**
     * Checks and requests read storage only, under code 2212.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2212);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }

    /**
     * Uses request code 2212, the same as isReadStoragePermissionGranted, so a result for 2212
     * alone does not tell which of the two asked.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
            ) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 2212);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }

    /**
     * Returns true when GoogleSignIn reports a last signed-in account for this context. The lookup
     * runs twice, once for the log line and once for the result.
     */
    protected boolean isUsersignInDrive() {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
        // here is to check if there is any
        // user logged in
        // if no one is logged in
        // getLastSignedInAccount returns null
        if (signInAccount != null) {
            Log.e("Google Drive Activity", "Signed in as read user data" + signInAccount.getEmail());
        }
        return GoogleSignIn.getLastSignedInAccount(getContext()) != null;

    }

/*
 * Shows the accounts of one category (named by the EXTRA_MESSAGE argument) in one currency, and
 * lets the user search, open, edit, move and delete them. onCreateView reads the fragment
 * arguments, binds the header and list views, wires the row-click and multi-select action-mode
 * listeners, fills the list through updateListViewAdapter, and then scrolls back to the account
 * last opened in this category. The options menu adds a SearchView whose listener builds a
 * filtered copy of accountItems and swaps in a new adapter on each keystroke, with searchText as
 * the shared query state. onRequestPermissionsResult routes each request code to the action that
 * was waiting on that permission, and onResume shows or hides the drive-sync progress bar.
 */
/**
 * Registers itself with the ObservableObject singleton in onCreateView, so it receives update
 * calls from that shared observable.
 */

    @Override
    public void onCreateOptionsMenu(Menu menu_v, MenuInflater inflater) {

        // Inflates the main menu and binds its search item's SearchView to the host activity's
        // searchable configuration.
        inflater.inflate(R.menu.main, menu_v);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) menu_v.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setQueryHint(getString(R.string.search_str));

        // Same menu item that hosts searchView; its expand and collapse listener is set below.
        MenuItem subMenuItem = menu_v.findItem(R.id.search);


        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchText = "";
                // Returning false lets SearchView run its default close behavior of clearing and
                // collapsing.
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {//search Button pressed
            @Override
            public void onClick(View v) {
                searchText = "";
            }
        });

        subMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchText = "";
                // Returning true allows the expansion to proceed.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchText = "";
                // Collapsing rebuilds the list so the full account list replaces any filtered
                // adapter left by typing.
                updateListViewAdapter();
                return true;
            }
        });

        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newTextFilter) {
                // An empty query restores the full list instead of filtering, so clearing the box
                // undoes the search.
                if (TextUtils.isEmpty(newTextFilter))//search empty
                {
                    searchText = "";
                    updateListViewAdapter();
                    return false;
                }

                searchText = newTextFilter.toString();
                ArrayList<AccountItem> temp = new ArrayList<>();
                // Substring match with both sides lowercased, e.g. the account "Cash Box" becomes
                // "cash box", which contains "Box" as "box", so it is kept.
                for (AccountItem accountItem : accountItems) {
                    if (accountItem.getAccount_name().toLowerCase().contains(newTextFilter.toLowerCase())) {
                        temp.add(accountItem);//add to temp
                    }
                }

                // The count label always shows the number of matches, including 0.
                txtv_2.setText(getAccountCoounts(temp.size()));
                // Totals and header visibility are refreshed only when something matches; with
                // zero matches the header keeps its previous values.
                if (temp.size() > 0) {
                    upDateTotalBalance(newTextFilter);

                    // With the main header preference off, both rows are hidden; with it on, the
                    // count row is shown and the currency row follows the currency preference.
                    if (SharedPrefrenceManager.getMainActivityHader(getActivity())) {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            lnr_curr.setVisibility(View.VISIBLE);
                        } else {
                            lnr_curr.setVisibility(View.GONE);
                        }

                        lnr_acc_counts.setVisibility(View.VISIBLE);
                    } else {
                        lnr_curr.setVisibility(View.GONE);
                        lnr_acc_counts.setVisibility(View.GONE);
                    }

                }
                // A fresh adapter is built on every keystroke from the filtered list, with the
                // query and the currency id and name from the fragment arguments; the click and
                // action-mode handlers then read rows from this adapter.
                accountAdapter = new MainAccountAdapter(getActivity(), temp, newTextFilter, (getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID")), getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                listv_main_account.setAdapter(accountAdapter);
                int count = temp.size();
                // Returning false leaves default handling to SearchView; submit does nothing extra
                // because filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

        };

        searchView.setOnQueryTextListener(textChangeListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("712222", "onCreateView()");
        total_b_green = new BaseColor(38, 255, 49);
        total_b_red = new BaseColor(242, 133, 133);

        f_total = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 12f, Font.BOLD);
        f_total.setColor(BaseColor.BLACK);

        f_total_m = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 8f, Font.BOLD);
        f_total_m.setColor(BaseColor.BLACK);

        result_cell_color = new BaseColor(227, 228, 229);

        // Starts empty on each view creation, so a recreated view never keeps rows from an earlier
        // one.
        accountItems = new ArrayList<>();

        View rootView = inflater.inflate(R.layout.app_bar_main2, container, false);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        mysqlHelper = SQLdataHelper.getInstance();

        ObservableObject.getInstance().addObserver(this);

        pBar = (ProgressBar) rootView.findViewById(R.id.pBar);

        // Needs a non-null arguments Bundle with EXTRA_MESSAGE, EXTRA_MESSAGE_CAT_NO,
        // EXTRA_MESSAGE_CURRENCY_ID and EXTRA_MESSAGE_CURRENCY_NAME; a missing Bundle throws a
        // NullPointerException here.
        catName = getArguments().getString("EXTRA_MESSAGE");
        catNo = getArguments().getInt("EXTRA_MESSAGE_CAT_NO");

        listv_main_account = (ListView) rootView.findViewById(R.id.listv_main_account);
        img_btn_add_main_accnt = (ImageButton) rootView.findViewById(R.id.img_btn_add_main_accnt);
        txtv_credit = (TextView) rootView.findViewById(R.id.txtv_credit);
        txtv_debit = (TextView) rootView.findViewById(R.id.txtv_debit);
        txtv_balnc = (TextView) rootView.findViewById(R.id.txtv_balnc);
        frg_header = (LinearLayout) rootView.findViewById(R.id.frg_header);
        lnr_curr = (LinearLayout) rootView.findViewById(R.id.lnr_curr);
        lnr_acc_counts = (LinearLayout) rootView.findViewById(R.id.lnr_acc_counts);
        txtv_2 = (TextView) rootView.findViewById(R.id.txtv_2);
        txtv_1 = (TextView) rootView.findViewById(R.id.txtv_1);

        // Clears both labels first so neither shows layout placeholder text if a preference hides
        // it.
        txtv_1.setText(null);
        txtv_2.setText(null);

        //change currency name
        if (SharedPrefrenceManager.getCurrencySetting(getActivity()) == true)//true if currency show
        {
            txtv_1.setText(getCurrencyName(getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME")));
        } else {
            // With the currency preference off, the currency row is hidden and txtv_1 stays empty.
            lnr_curr.setVisibility(View.GONE);
        }

        listv_main_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                catName = getArguments().getString("EXTRA_MESSAGE");
                // Saves, per category name, the tapped position and the account name; the name is
                // what onCreateView uses later to scroll back.
                SessionInfo.set_frg_list_pos(getArguments().getString("EXTRA_MESSAGE"), pos);
                pub_pos = pos;
                AccountItem acc = (AccountItem) accountAdapter.getItem(pos);
                SessionInfo.set_frg_list_pos2(getArguments().getString("EXTRA_MESSAGE"), acc.getAccount_name());

                // Replaces the position stored above with the first visible row, so the saved
                // value is the scroll top rather than the tapped row.
                SessionInfo.set_frg_list_pos(getArguments().getString("EXTRA_MESSAGE"), listv_main_account.getFirstVisiblePosition());

                Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);

                // Hands the details screen everything about the tapped account plus the currency
                // name and id of this fragment.
                intent.putExtra("total_balance", acc.getBalance());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, false);
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, acc.getAccount_name());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, acc.getAccount_no());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, acc.getCatNo());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, acc.getCategory_name());
                intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, acc.getAlarmStatus());
                intent.putExtra(Constants.INTENT_VAR_MOBILE, acc.getMobile());//mobile no
                intent.putExtra("alram_date", acc.getAlaram_date());//alaram date
                intent.putExtra("alarm_req_id", acc.getAlarm_intent_req_id());//alaram request id

                intent.putExtra("notification", false);//not come from notification alarm time is not pass

                intent.putExtra("currency_name_int_var", getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                intent.putExtra("c_id", getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                startActivity(intent);
            }
        });

        // Multiple-modal mode starts the contextual action mode on long press instead of on the
        // normal click.
        listv_main_account.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

        // Selection state kept outside the listener; item_position is a one-element array because
        // the anonymous class can only capture effectively final locals but needs to write the
        // value.
        List<Long> idList = new ArrayList<>();
        int[] item_position = new int[1];
        listv_main_account.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Kept so select-all and unselect-all can toggle each other's visibility.
            Menu mymenu;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle(getString(R.string.select_str));
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.contextual_menu_fragment, menu);
                this.mymenu = menu;

                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                return true;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Read after the ListView has already applied this check change, so it includes
                // the current row.
                final int checkedCount = listv_main_account.getCheckedItemCount();
                item_position[0] = position;

                if (checked) {
                    // Because id is a long, remove below boxes it and calls remove(Object),
                    // deleting the matching id value rather than an index.
                    idList.add(id);
                } else {
                    idList.remove(id);
                    // Unchecking the last row ends the action mode, which clears idList and the
                    // adapter selection.
                    if (checkedCount == 0)
                        mode.finish();
                }
                // Mirrors the check state into the adapter, whose getSelectedIds is what the move
                // action reads.
                accountAdapter.selectView(position, checked);

                try {
                    if (idList.size() > 0) {
                        // With exactly one row checked this is that row's id, which the edit
                        // action relies on.
                        selected_id = idList.get(0).intValue();
                    } else {
                        selected_id = 0;
                    }
                } catch (Exception e) {
                    selected_id = 0;
                }
                mode.setTitle(getString(R.string.selected_str) + checkedCount);
                // invalidate calls onPrepareActionMode again, so the menu swaps between edit and
                // move as the count crosses 1.
                mode.invalidate();
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.select_all:
                        mymenu.findItem(R.id.unselect_all).setVisible(true);
                        item.setVisible(false);
                        // Each setItemChecked call triggers onItemCheckedStateChanged, which adds
                        // that row's id to idList and updates the title.
                        for (int i = 0; i < listv_main_account.getAdapter().getCount(); i++) {
                            if (listv_main_account.isItemChecked(i) != true)//check data to Check if not yet
                            {
                                listv_main_account.setItemChecked(i, true);
                            }
                        }
                        return true;
                    case R.id.unselect_all:
                        mymenu.findItem(R.id.select_all).setVisible(true);
                        item.setVisible(false);
                        // Finishing the mode is enough to unselect, since onDestroyActionMode
                        // clears idList and the adapter selection.
                        mode.finish();
                        return true;
                    case R.id.delete_menu:
                        // Deletion asks for confirmation first; the dialog can't be dismissed with
                        // back, only with Yes or Cancel.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.attention_str);
                        builder.setMessage(R.string.confirm_delete_data)
                                .setCancelable(false)
                                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SparseBooleanArray checked = listv_main_account.getCheckedItemPositions();
                                        // Walks checked positions from highest to lowest so
                                        // removing a row doesn't shift the rows still to be
                                        // handled, e.g. with rows 2 and 5 checked, 5 goes first
                                        // and 2 still names the same account.
                                        for (int i = checked.size() - 1; i >= 0; i--) {
                                            if (checked.valueAt(i)) {
                                                checked.keyAt(i);

                                                AccountItem itm = (AccountItem) accountAdapter.getItem(checked.keyAt(i));
                                                accountAdapter.remove(itm);
                                                // While searching, the adapter holds a filtered copy
                                                accountItems.remove(itm);
                                                // The count label is refreshed after every removal
                                                // from the adapter's current count.
                                                txtv_2.setText(getAccountCoounts(accountAdapter.getCount()));
                                            }
                                        }
                                        idList.clear();
                                        showToastMessage(getString(R.string.deleted_succ));
                                        // Totals are recomputed once, after all removals, and only
                                        // then is the mode closed.
                                        upDateTotalBalance();//update overall total balance
                                        mode.finish();
                                    }
                                })
                                .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel only closes the dialog; the action mode and its
                                        // selection stay open.
                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        return true;

                    case R.id.menu_move_accounts:
                        SparseBooleanArray selected = accountAdapter
                                .getSelectedIds();
                        ArrayList<AccountItem> all_selected_item = new ArrayList<>();
                        try {
                            // Move acts only when more than one id is checked; otherwise the mode
                            // just ends, matching onPrepareActionMode, which shows move only for
                            // two or more.
                            if (idList.size() > 1) {
                                // Items are collected from the highest position down, so the list
                                // passed to the dialog is in reverse list order.
                                for (int i = (selected.size() - 1); i >= 0; i--) {
                                    if (selected.valueAt(i)) {
                                        selected.keyAt(i);

                                        AccountItem itm = (AccountItem) accountAdapter.getItem(selected.keyAt(i));
                                        all_selected_item.add(itm);
                                    }
                                }
                                showDialogEditAccount_moveAccount(all_selected_item);
                            }
                            mode.finish();
                        } catch (Exception e) {
                            // Any failure while collecting is shown to the user as the exception
                            // message, and the mode still ends.
                            showToastMessage(e.getMessage());
                            mode.finish();
                        }
                        return true;
                    case R.id.edit_menu:
                        // Uses selected_id as an adapter position and opens the edit dialog with
                        // that account's name, mobile and number before ending the mode.
                        AccountItem acc = (AccountItem) accountAdapter.getItem(selected_id);
                        showDialogEditAccount_withMoveAccountُ(acc.getAccount_name(), acc.getMobile(), acc.getAccount_no());
                        mode.finish();
                        return true;
                    default:
                        return true;
                }

            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                // Clears shared selection state so the next action mode starts empty.
                idList.clear();
                accountAdapter.removeSelection();
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Two or more checked shows move and hides edit; zero or one shows edit and hides
                // move.
                if (idList.size() > 1) {
                    menu.findItem(R.id.menu_move_accounts).setVisible(true);
                    menu.findItem(R.id.edit_menu).setVisible(false);
                } else {
                    menu.findItem(R.id.edit_menu).setVisible(true);
                    menu.findItem(R.id.menu_move_accounts).setVisible(false);
                }

                return true;
            }
        });

        addMainAccountBtnListener();//add account button

        // Fills the list before the posted scroll-restore below runs, so that loop has rows to
        // search.
        updateListViewAdapter();


        // go to the list view's last opened account

        try {
            // Posting defers the scroll until the list has been laid out with its adapter; i
            // counts positions in accountItems, stops at the first name containing the saved text,
            // and leaves the list in place when nothing matches.
            listv_main_account.post(new Runnable() {
                @Override
                public void run() {
                    String s = SessionInfo.get_frg_list_pos2(getArguments().getString("EXTRA_MESSAGE"));
                    if (s != null) {
                        int i = 0;
                        for (AccountItem accountItem : accountItems) {
                            if (accountItem.getAccount_name().toLowerCase().contains(s.toLowerCase())) {
                                listv_main_account.setSelection(i);
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.d("log_1200", "Exception: " + e.getMessage());
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed page has no activity, so update() would fail on the next status posted.
        ObservableObject.getInstance().deleteObserver(this);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        try {
            // Restores the full list when the menu is torn down so a filtered adapter does not
            // outlive the search view; any failure is ignored.
            updateListViewAdapter();
        } catch (Exception e) {

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        search_id = R.id.search;//search menu

        switch (item.getItemId()) {
            // Excel and PDF items both open the same report-type dialog, and only when write
            // permission is already granted; a grant that arrives later for code 2212 opens the
            // same dialog.
            case R.id.m_exp_report://reports excel
                try {
                    if (isWriteStoragePermissionGranted() == true) {
                        showDialogReportType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.pdf_rpt://reports pdf
                try {
                    if (isWriteStoragePermissionGranted() == true) {
                        showDialogReportType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.search://search menu
                // Consumed here because the SearchView action view handles the search itself.
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        Intent c_pick = null;
        // Maps each request code to its pending action: 1220 and 1221 open the contact picker
        // (results 2017 and 2019), 2212 the report dialog, 2213 captureImageIsPermitted, 22122
        // captureImage, and 12230 the gallery chooser (result 546).
        switch (requestCode) {
            case 1220:
                try {
                    Log.d("Google Drive Activity", "External storage2");
                    // An empty grantResults array makes this index throw, and the empty catch
                    // silently drops the action.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //READ_CONTACTS granted

                        c_pick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(c_pick, 2017);
                    } else {
                        //READ_CONTACTS denied
                        showToastMessage(getString(R.string.perms_not_granted));
                    }
                } catch (Exception e) {
                }
                break;

            case 1221:
                try {
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        c_pick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(c_pick, 2019);
                    } else {
                        showToastMessage(getString(R.string.perms_not_granted));
                    }
                } catch (Exception e) {
                }
                break;

            case 2212:
                try {
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showDialogReportType();
                    } else {
                        showToastMessage(getString(R.string.perms_not_granted));
                    }
                } catch (Exception e) {
                }
                break;

            case 2213:
                try {
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        captureImageIsPermitted();

                    } else {
                        showToastMessage(getString(R.string.perms_not_granted));
                    }
                } catch (Exception e) {
                }
                break;


            case 22122:
                try {
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        captureImage();
                    } else {
                        showToastMessage(getString(R.string.perms_not_granted));
                    }
                } catch (Exception e) {
                }
                break;

            case 12230:
                try {
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //pick an image from the gallery
                        image_pcik_type = 2;
                        // If dialog_img is null the exception is swallowed and no picker is
                        // started.
                        dialog_img.cancel();

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_img)), 546);

                    } else {
                        showToastMessage(getString(R.string.perms_not_granted));
                    }
                } catch (Exception e) {
                }
                break;

        }

    }

    @Override
    public void onResume() {
        Log.d("71222", "onResume()");
        super.onResume();

        // check if auto backup is running on drive, to show the sync bar on top or not
        SessionInfo.isSyn_process();
        Log.d("DRIVE-SYN333", "SessionInfo.isSyn_process(): " + SessionInfo.isSyn_process());
        // The bar shows only while SessionInfo reports a sync in progress, red when it reports no
        // internet and the primary color otherwise.
        if (SessionInfo.isSyn_process()) {
            if (SessionInfo.isSyn_process_internetStatus() == false) {
                //no internet

                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_red), PorterDuff.Mode.SRC_IN);
            } else {
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
            pBar.setVisibility(View.VISIBLE);
        } else {
            pBar.setVisibility(View.GONE);
        }

        // Turning off drive auto-backup sync hides the bar even while a sync is reported,
        // overriding the check above.
        if (SharedPrefrenceManager.getUserAutoBackup_drive_syn(getContext()) == false) {
            pBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        Log.d("772614", "onStart : " + getArguments().getString("EXTRA_MESSAGE"));
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns true below API 23 or when READ_CONTACTS is held; otherwise it requests the
     * permission with code 1220 and returns false, so the caller must wait for
     * onRequestPermissionsResult, which opens the contact picker on grant.
     */
    public boolean readContactPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 1220);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }

/*
 * Stores order settings in the host activity's preferences, writes bitmaps as JPEG files into an
 * Images folder on external storage, and asks for contact permission when needed. As an Observer
 * it receives Google Drive sync status values. It turns each one into shared SessionInfo flags and
 * a progress bar colour and visibility. A nested AsyncTask polls connectivity once a second while
 * SessionInfo says a sync is running, posting connected or disconnected statuses on the main
 * thread through ObservableObject. pBar must be assigned before any status arrives, because
 * update() uses it on every call.
 */

    /**
     * Returns true when READ_CONTACTS is already held or the API level is below 23. Otherwise it
     * starts a runtime request with code 1221 and returns false at once. The user's answer arrives
     * later through onRequestPermissionsResult with that code.
     */
    public boolean readContactPermissionGranted2() {
        boolean b =true;
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity","Permission is granted2");
                b = true;
            } else {
                Log.v("Google Drive Activity","Permission is revoked2");
                // The Fragment form of requestPermissions sends the result to this fragment rather
                // than to the activity.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1221);
                b = false;
            }
        }
        else
        { //permission is automatically granted on sdk versions < 23 upon installation
            Log.v("Google Drive Activity","Permission is granted2");
            b = true;
        }
        return b;
    }




    /**
     * getPreferences is scoped to the host activity's class, so these keys are shared by every
     * fragment of that activity. getActivity() must be non-null, so call this only while attached.
     * apply() writes to disk in the background.
     */
    void saveOrderType(String orderType){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putString("order_type",orderType);
        editor.apply();
    }


    /**
     * Same store as saveOrderType but under its own key, so the two order types are kept apart.
     */
    void saveOrderType_rpt(String orderType){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putString("order_type_rpt",orderType);
        editor.apply();
    }

    /**
     * A third independent key in the same activity-scoped preferences.
     */
    void saveOrderType_rpt_public(String orderType){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putString("order_type_rpt_p",orderType);
        editor.apply();
    }
    /**
     * Creates the APP_FOLDER/Images directory under the external storage root if needed, then
     * writes the bitmap as a quality-95 JPEG. It returns null if the directory can't be made or
     * anything throws, so callers must check for null.
     */
    public File savebitmap(Bitmap bmp) {

        try {
            File filedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER, "Images");
            if (!filedir.exists()) {
                if (!filedir.mkdirs()) {
                    Log.d("Google Drive Activity", "Oops! Failed create " + "Images" + " directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File file = new File(filedir.getPath() + File.separator + img_name + ".jpg");

            // The whole compressed JPEG is built in memory before the file is opened, so the file
            // is written in one call.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);

            // createNewFile returns false for an existing file and the result is ignored.
            // FileOutputStream then truncates it, so an older image with the same name is
            // replaced.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
            return file;

        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Same steps as savebitmap, but the file name comes from SMSSerialHandler.getSerialNumber(). A
     * repeated serial number replaces the earlier image.
     */
    public static File savebitmap_gallary(Bitmap bmp) {

        try {
            File filedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER, "Images");
            if (!filedir.exists()) {
                if (!filedir.mkdirs()) {
                    Log.d("Google Drive Activity", "Oops! Failed create " + "Images" + " directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String serailNumber =SMSSerialHandler.getSerialNumber();
            File file = new File(filedir.getPath() + File.separator + serailNumber + ".jpg");

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);

            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
            return file;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stored beside the order-type keys in the same activity-scoped preferences.
     */
    void setOrderEnabled(boolean status){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putBoolean("order_enabled",status);
        editor.apply();
    }



    public void test_test() {
        updateListViewAdapter();
    }





    /**
     * The argument is cast straight to GOOGLE_DRIVE_SYN_STATUS, so any other type throws
     * ClassCastException. If drive auto-backup is off in SharedPrefrenceManager, the bar is hidden
     * whatever the status. getContext() is used, so this must run while the fragment is attached.
     */
    @Override
    public void update(Observable observable, Object o) {
        Constants.GOOGLE_DRIVE_SYN_STATUS  googleDrive_SYN_STATUS =  (Constants.GOOGLE_DRIVE_SYN_STATUS ) o;
        if(SharedPrefrenceManager.getUserAutoBackup_drive_syn(getActivity())) {
            // Connectivity statuses from the polling task only recolour and show the bar: primary
            // colour when online, red when offline. They leave the session flags unchanged.
            if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED){
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED){
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.radio_red), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED){
                // Setting syn_process to true is what keeps the polling loop in
                // AsyncTaskCheckInterNetConn_syn2 running.
                SessionInfo.setSyn_process(true);
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.IN_PROCESS){
                SessionInfo.setSyn_process(true);
                SessionInfo.setSyn_process_internetStatus(true);

                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS){
                Log.d("DRIVE-SYN333","Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS");
                // Clearing syn_process makes the polling loop exit at its next check, within about
                // one second.
                SessionInfo.setSyn_process(false);
                pBar.setVisibility(View.GONE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET){
                // syn_process stays true so polling goes on, while the internet flag records that
                // the connection is down.
                SessionInfo.setSyn_process(true);
                SessionInfo.setSyn_process_internetStatus(false);
                Log.d("DRIVE-SYN333","Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET");
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.radio_red), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
                Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.DATA_IS_UP_TO_DATE){
                // Ends the sync the same way SUCCESS does, and also marks the connection as
                // available.
                SessionInfo.setSyn_process_internetStatus(true);
                SessionInfo.setSyn_process(false);
                pBar.setVisibility(View.GONE);
            }
        }else{
            pBar.setVisibility(View.GONE);
        }
    }

    /* Internet Connection Manger */
    private static class AsyncTaskCheckInterNetConn_syn2 extends AsyncTask<String,Integer,String> {
        /**
         * Shared by all instances: set in onPreExecute and cleared in onPostExecute. A cancelled
         * AsyncTask gets onCancelled instead of onPostExecute, so after a cancel this stays true.
         */
        public static boolean tasStatus = false;
        @Override
        protected String doInBackground(String... strings) {
            try {
                Log.d("please","AsyncTaskCheckInterNetConn_syn(doInBackground): Started");
                int j = 0;
                // Loops while the shared syn_process flag is set and the task isn't cancelled. For
                // example, a SUCCESS status clears the flag, and the loop ends after the current
                // one-second sleep.
                while(SessionInfo.isSyn_process() && !isCancelled()){
                    try {
                        Log.d("please","check internet status[looping] : "+j+" isCancelled(): "+isCancelled());
                        if(isOnline()){
                            // The status is posted through a main-looper Handler because update()
                            // changes views, which must happen on the UI thread. The message code
                            // 1 isn't read by handleMessage.
                            Handler handler = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(Message inputMessage)
                                {

                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED);
                                }
                            };
                            handler.sendEmptyMessage(1);
                        }else{
                            Handler handler = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(Message inputMessage)
                                {

                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED);
                                }
                            };
                            handler.sendEmptyMessage(1);
                        }
                        // An interrupt from cancel(true) lands in the catch below. The loop
                        // condition then sees isCancelled() and stops, while other exceptions are
                        // logged and polling continues.
                        Thread.sleep(1000);
                    }catch (Exception e){
                        Log.d("please","check internet status[looping] Exception : "+e.getMessage());
                    }
                    j++;
                }

                // "1" marks a normal exit from the loop; "-1" is returned only if something throws
                // outside the inner try.
                return "1";

            }catch(Exception e) {
                return "-1";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            tasStatus = false;
            Log.d("please","AsyncTaskCheckInterNetConn_syn(onPostExecute): Started");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tasStatus = true;
            Log.d("please","AsyncTaskCheckInterNetConn_syn(onPreExecute): Started");
            Log.d("please","check internet status[Started]");

        }


    }

/*
 * Builds the repeating page decoration for a landscape A4 PDF report: a three-column header with
 * company contact lines, the report title and a logo, and a footer with the date, "page / total"
 * and a fixed caption. The page-event class builds the header table once in its constructor and
 * keeps it. The writer then calls onOpenDocument, onEndPage for every page, and onCloseDocument
 * last. The total page count is unknown while pages are written, so every footer places an image
 * of one shared template, which onCloseDocument fills with the final count. The company fields and
 * logo_path live on the outer fragment and are read by the header builders.
 */

    /**
     * Page event meant to be registered on a PdfWriter. The header is fixed at construction, so
     * later changes to the company fields do not reach an event object that already exists.
     */
    public class FinalHeaderFooterPageEvent_land extends PdfPageEventHelper {
        private String report_name;

        /**
         * Builds the header right away. The outer fragment must therefore already be attached to a
         * context, because getContext is used for asset and content-resolver access.
         */
        public FinalHeaderFooterPageEvent_land(String report_name) {
            this.report_name=report_name;
            addHeader();
        }

        /**
         * Built once and redrawn unchanged on every page by onEndPage.
         */
        PdfPTable header;
        /**
         * Every footer places this same image, so all pages show whatever the template holds after
         * onCloseDocument has written into it.
         */
        private Image totalPagesImage;
        /**
         * A 30 by 16 point template created in onOpenDocument and drawn into only in
         * onCloseDocument.
         */
        private PdfTemplate pageNumberTemplate;
        /**
         * Set at the end of a successful header build and used by onEndPage to position the
         * header; it stays 0 if building stops early.
         */
        float tableHeight = 0f;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * Captured once when the event is created, so every footer shows the same day.
         */
        Date date = new Date();

        public float getTableHeight() {
            return tableHeight;
        }

        /**
         * Alternate header builder that differs from addHeader only in two ways: the company cell
         * has no left padding, and the logo row is a three-column table weighted 2:1:1.
         */
        private void addHeader_pen() {
            header = new PdfPTable(3);
            try {
                // Runs before any of the company fields or logo_path are read below.
                setDefaultReportData();

                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(PageSize.A4.rotate().getWidth() - 72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12f, 4,BaseColor.BLUE);

                PdfPCell company_details = new PdfPCell();
                company_details.setPaddingBottom(15);
                company_details.setBorder(Rectangle.BOTTOM);
                company_details.setBorderColor(BaseColor.LIGHT_GRAY);

                company_details.setNoWrap(false);

                List<String> myList = new ArrayList<String>();
                myList.add(c_name);myList.add(c_address);myList.add(c_mobile);myList.add(c_email);
                int count=0;

                // empty entries are replaced by blank lines at the end to keep the cell height
                for(String str: myList) {
                    if(str.trim().length()==0){
                        count=count+1;
                    }
                    else {
                        company_details.addElement(new Phrase(str, f));
                    }


                }
                if (count>0){
                    for (int i =0; i<count;i++){
                        company_details.addElement(new Phrase("  ", f));
                    }
                }

                company_details.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                company_details.getBottom();

                header.addCell(company_details);
                header.getAbsoluteWidths();
                header.calculateHeights();
                header.getNumberOfColumns();
                header.getDefaultCell().getBottom();


                //==========report title start=========

                PdfPCell report_title = new PdfPCell();
                report_title.setPaddingBottom(15);
                report_title.setBorder(Rectangle.BOTTOM);
                report_title.setHorizontalAlignment(Element.ALIGN_CENTER);
                report_title.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title.setBorderColor(BaseColor.LIGHT_GRAY);

                Font f_Arrr = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15f, 4,BaseColor.BLUE);
                com.itextpdf.text.Paragraph title = new com.itextpdf.text.Paragraph(report_name,f_Arrr);
                title.setAlignment(Element.ALIGN_CENTER);
                report_title.addElement(title);

                header.addCell(report_title);

                //==========report title end=========


                Image img = null;
                File imgFile = new File(logo_path);
                if(!imgFile.exists()){
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    InputStream is = getContext().getAssets().open("img/myimg.png");
                    Bitmap myBitmap = BitmapFactory.decodeStream(is);
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                    img = Image.getInstance(stream1.toByteArray());
                }else{
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(new File(logo_path)));
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        img = Image.getInstance(stream.toByteArray());
                    } catch (IOException e) {
                        // the header is still built, without the logo
                        e.printStackTrace();
                    }
                }
//inner table 3 cells in one
                PdfPTable nested_table = new PdfPTable(3);
                nested_table.setWidths(new int[]{2, 1, 1});
                com.itextpdf.text.pdf.PdfPCell img_cell = new com.itextpdf.text.pdf.PdfPCell(img, true);
                img_cell.setPadding(15f);
                img_cell.setBorder(Rectangle.NO_BORDER);
                com.itextpdf.text.pdf.PdfPCell empty_cell = new com.itextpdf.text.pdf.PdfPCell();
                empty_cell.setBorder(Rectangle.NO_BORDER);
                empty_cell.addElement(new Paragraph(""));

                com.itextpdf.text.pdf.PdfPCell empty_cell2 = new com.itextpdf.text.pdf.PdfPCell();
                empty_cell2.setBorder(Rectangle.NO_BORDER);
                empty_cell2.addElement(new Paragraph(""));

                nested_table.addCell(img_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell2);



                header.addCell(nested_table);

                tableHeight = header.getTotalHeight();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        private void addHeader() {
            header = new PdfPTable(3);
            try {
                // Runs before any of the company fields or logo_path are read below.
                setDefaultReportData();

                header.setWidths(new int[]{1, 1, 1});
                // Locked total width of 842 - 72 = 770 points for A4 landscape. A locked width
                // lets getTotalHeight compute row heights before the table is ever written.
                header.setTotalWidth(PageSize.A4.rotate().getWidth() - 72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // With right-to-left run direction, the first cell added (company details) lands
                // in the rightmost column and the logo in the leftmost.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12f, 4,BaseColor.BLUE);

                PdfPCell company_details = new PdfPCell();
                company_details.setPaddingBottom(15);
                company_details.setPaddingLeft(10);
                company_details.setBorder(Rectangle.BOTTOM);
                company_details.setBorderColor(BaseColor.LIGHT_GRAY);

                company_details.setNoWrap(false);

                List<String> myList = new ArrayList<String>();
                myList.add(c_name);myList.add(c_address);myList.add(c_mobile);myList.add(c_email);
                int count=0;

                // empty entries are replaced by blank lines at the end to keep the cell height
                for(String str: myList) {
                    // Example: with name "A", address "", mobile "B" and email " ", two phrases
                    // are added and count becomes 2. Two blank phrases then follow, so the cell
                    // still holds four lines.
                    if(str.trim().length()==0){
                        count=count+1;
                    }
                    else {
                        company_details.addElement(new Phrase(str, f));
                    }


                }
                if (count>0){
                    for (int i =0; i<count;i++){
                        company_details.addElement(new Phrase("  ", f));
                    }
                }

                company_details.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                company_details.getBottom();

                header.addCell(company_details);
                header.getAbsoluteWidths();
                header.calculateHeights();
                header.getNumberOfColumns();
                header.getDefaultCell().getBottom();


                //==========report title start=========

                PdfPCell report_title = new PdfPCell();
                report_title.setPaddingBottom(15);
                report_title.setBorder(Rectangle.BOTTOM);
                report_title.setBorderColor(BaseColor.LIGHT_GRAY);
                report_title.setHorizontalAlignment(Element.ALIGN_CENTER);
                report_title.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title.setBorderColor(BaseColor.LIGHT_GRAY);

                Font f_Arrr = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15f, 4,BaseColor.BLUE);
                com.itextpdf.text.Paragraph title = new com.itextpdf.text.Paragraph(report_name,f_Arrr);
                title.setAlignment(Element.ALIGN_CENTER);
                report_title.addElement(title);

                header.addCell(report_title);

                //==========report title end=========


                Image img = null;
                File imgFile = new File(logo_path);
                // Without a logo file, the bundled asset is decoded instead; an IOException
                // opening that asset escapes to the outer catch.
                if(!imgFile.exists()){
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    InputStream is = getContext().getAssets().open("img/myimg.png");
                    Bitmap myBitmap = BitmapFactory.decodeStream(is);
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                    // Both branches re-encode the bitmap as PNG at quality 100, so iText receives
                    // in-memory PNG bytes whatever the source format was.
                    img = Image.getInstance(stream1.toByteArray());
                }else{
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Decoding goes through the content resolver from a file Uri. A failure
                        // here leaves img null.
                        Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(new File(logo_path)));
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        img = Image.getInstance(stream.toByteArray());
                    } catch (IOException e) {
                        // the header is still built, without the logo
                        e.printStackTrace();
                    }
                }
//inner table 5 cells in one
                PdfPTable nested_table = new PdfPTable(5);
                // Weights 3:1:1:1:1 give the logo 3/7 of the column's width. The single empty cell
                // instance below fills the other four slots.
                nested_table.setWidths(new int[]{3, 1, 1,1,1});
                // The true flag makes the image scale to fit the cell width instead of keeping its
                // own size.
                com.itextpdf.text.pdf.PdfPCell img_cell = new com.itextpdf.text.pdf.PdfPCell(img, true);
                img_cell.setPadding(15f);
                img_cell.setBorder(Rectangle.NO_BORDER);
                com.itextpdf.text.pdf.PdfPCell empty_cell = new com.itextpdf.text.pdf.PdfPCell();
                empty_cell.setBorder(Rectangle.NO_BORDER);
                empty_cell.addElement(new Paragraph(""));

                nested_table.addCell(img_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell);



                // Added through addCell(PdfPTable), the nested table is wrapped in a copy of the
                // default cell, so it picks up the light-gray bottom border set above.
                header.addCell(nested_table);

                // Measured only once all three cells complete the single row, so the height covers
                // the tallest of company lines, title and logo.
                tableHeight = header.getTotalHeight();
            } catch (DocumentException de) {
                // DocumentException becomes the unchecked ExceptionConverter. The IO failures
                // below are only printed, which can leave the header partly filled and tableHeight
                // at 0.
                throw new ExceptionConverter(de);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // The template is created from the writer's direct content, so it needs the writer's
            // document already open; that is why this happens here and not in the constructor.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);

            try {
                totalPagesImage = Image.getInstance(pageNumberTemplate);
                // Marked as an artifact so the page count stays out of the tagged content
                // structure.
                totalPagesImage.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {

            // At close, the writer's page number is the last page. Example: 12 pages gives 2
            // digits and totalWidth 10.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            // Right-aligned at x = totalWidth and baseline 6, the digits end at that x inside the
            // 30 by 16 template. For 12 this is x = 10, and every footer image then shows the
            // count.
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Example: with a top margin of 100 and a header height of 80, bottomBorder is 90. On
            // a 595-point-high landscape page top() is 495, so the header's top edge is drawn at
            // 585.
            float bottomBorder = (document.topMargin() + (tableHeight)) / 2;

            // Rows 0 to -1 mean all rows. The header is written straight onto the page canvas,
            // outside the document's flow.
            header.writeSelectedRows(0, -1, document.left(), document.top()  + bottomBorder, writer.getDirectContent());
            addFooter(writer);

        }

        private void addFooter(PdfWriter writer) {

            // Rebuilt on every page because it embeds the current page number.
            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{1, 1, 1});

                // Same 770-point locked width as the header, so both tables line up.
                footer.setTotalWidth(PageSize.A4.rotate().getWidth() - 72);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);



                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10f, 4);

                PdfPCell footer_details = new PdfPCell();
                footer_details.setBorder(Rectangle.TOP);
                footer_details.setPaddingTop(4.1f);
                footer_details.setBorderColor(BaseColor.LIGHT_GRAY);
                // Uses the date fixed when the event was created, not the moment this page is
                // written.
                com.itextpdf.text.Paragraph p3 = new com.itextpdf.text.Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8f));
                p3.setAlignment(Element.ALIGN_LEFT);
                footer_details.addElement(p3);
                footer.addCell(footer_details);



                PdfPTable nestedtable = new PdfPTable(2);
                nestedtable.setWidths(new int[]{10, 10});
                nestedtable.getDefaultCell().setFixedHeight(40);
                nestedtable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                PdfPCell pagenocell = new PdfPCell();
                pagenocell.setBorder(Rectangle.NO_BORDER);
                // Shows only "n /". The count after the slash comes from the shared template image
                // in the next cell.
                com.itextpdf.text.Paragraph p = new com.itextpdf.text.Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8f)));
                p.setAlignment(Element.ALIGN_RIGHT);
                pagenocell.addElement(p);
                nestedtable.addCell(pagenocell);

                // total page count, filled in when the document closes
                PdfPCell cell = new PdfPCell(totalPagesImage);
                cell.setPaddingTop(3.85f);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                nestedtable.addCell(cell);
                // The nested table takes this footer's default cell, whose top border is light
                // gray.
                footer.addCell(nestedtable);


                PdfPCell footer_background = new PdfPCell();
                footer_background.setBorder(Rectangle.TOP);
                footer_background.setBorderColor(BaseColor.LIGHT_GRAY);
                footer_background.setRowspan(1);
                footer_background.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                // Third column holds a fixed caption from Constants, in the 10-point embedded
                // Arial font built above.
                com.itextpdf.text.Paragraph p4 = new com.itextpdf.text.Paragraph(Constants.APP_SHARE_THROUGH_APP_TITEL, f);
                p4.setAlignment(Element.ALIGN_LEFT);
                footer_background.addElement(p4);
                footer.addCell(footer_background);

                // write page
                PdfContentByte canvas = writer.getDirectContent();
                // The artifact sequence keeps the footer out of the tagged structure. Begin and
                // end must stay paired around the write.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The table's top edge sits 50 points above the page bottom. Starting at x 34, its
                // 770-point width ends at 804 on the 842-point page.
                footer.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();
            } catch (DocumentException de) {
                // Only DocumentException is caught here, converted to an unchecked
                // ExceptionConverter, so a bad font or table setup stops page writing.
                throw new ExceptionConverter(de);
            }
        }

    }

/*
 * Builds a PDF report header and footer from the company fields on this fragment. The inner page
 * event builds its header table once, in its constructor, and draws it at the end of every page.
 * The footer is rebuilt on each page because it holds the current page number. A template image is
 * created when the document opens and is filled with the final page count when it closes, so every
 * footer can show "n / total". The constructor needs the fragment attached, since it reads assets
 * and the content resolver through getContext().
 */

// Page event that draws the report header and footer on every PDF page.
public class FinalHeaderFooterPageEvent extends PdfPageEventHelper {
/**
 * Built once by the constructor and reused for every page, so the header text is fixed for the
 * whole document.
 */
PdfPTable header;
private Image total = null;
private String report_name;
/**
 * Stays 0 if addHeader stops on a caught IOException before it measures the table.
 */
float tableHeight = 0;
/**
 * The date is captured when the event is constructed, so every page footer shows the same date.
 */
DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
Date date = new Date();

public FinalHeaderFooterPageEvent(String report_name) {
this.report_name = report_name;
// Runs in the constructor, so the header is complete before the writer fires its first onEndPage.
addHeader();

}
public float getTableHeight() {
return tableHeight;
}
private void addHeader() {

header = new PdfPTable(3);
Image logo = null;
try {
setDefaultReportData();
header.setWidths(new int[]{1, 1, 1});
// The locked width is the A4 width minus 72 points: 595 - 72 = 523. This lets calculateHeights and
// getTotalHeight work before the table is written.
header.setTotalWidth(PageSize.A4.getWidth() - 72);
header.setLockedWidth((true));
header.getDefaultCell().setBorder(Rectangle.BOTTOM);
header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
// With right-to-left run direction the columns fill from the right: company details on the right,
// the report title in the middle, and the logo on the left.
header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

// IDENTITY_H with embedding lets Unicode text, including right-to-left scripts, render from the
// bundled font.
Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);

PdfPCell cell = new PdfPCell();
float offset = 15f;
cell.setPaddingBottom(offset);
cell.setPaddingLeft(10f);
cell.setBorder(Rectangle.BOTTOM);
cell.setBorderColor(BaseColor.LIGHT_GRAY);
cell.setNoWrap(false);

List<String> stringArrayList = new ArrayList<>();
stringArrayList.add(c_name);
stringArrayList.add(c_address);
stringArrayList.add(c_mobile);
stringArrayList.add(c_email);

// empty fields are replaced by blank lines at the end of the cell
int count = 0;
// For example, if the address and email are blank, the cell holds the name, then the mobile
// number, then two blank phrases, so it still has four lines.
for (String st : stringArrayList) {
if (st.trim().length() != 0) cell.addElement(new Phrase(st, font));
else count++;
}
if (count > 0) {
for (int i = 0; i < count; i++) {
cell.addElement(new Phrase("  ", font));
}
}
cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
float cell1Bottom = cell.getBottom();
header.addCell(cell);

float[] cellWidthsAbsolute = header.getAbsoluteWidths();
header.calculateHeights();
int rows = header.getNumberOfColumns();
cell1Bottom = header.getDefaultCell().getBottom();


PdfPCell cell2 = new PdfPCell();
cell2.setPaddingBottom(15f);
cell2.setBorder(Rectangle.BOTTOM);
cell2.setBorderColor(BaseColor.LIGHT_GRAY);
cell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
Font font2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.UNDERLINE, BaseColor.BLUE);

Paragraph paragraphHeader1 = new Paragraph(report_name, font2);
paragraphHeader1.setAlignment(Element.ALIGN_CENTER);
cell2.addElement(paragraphHeader1);

header.addCell(cell2);

ByteArrayOutputStream stream = null;
File file = new File(logo_path);
// Either branch decodes a Bitmap and re-encodes it as PNG bytes, because Image.getInstance takes
// encoded image data. The bundled asset is used only when no file exists at logo_path.
if (!file.exists()) {
stream = new ByteArrayOutputStream();
InputStream ims = null;
ims = getContext().getAssets().open("img/myimg.png");

Bitmap bitmap = BitmapFactory.decodeStream(ims);
bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
logo = Image.getInstance(stream.toByteArray());

} else {
try {
stream = new ByteArrayOutputStream();
Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));


bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
logo = Image.getInstance(stream.toByteArray());

} catch (IOException e) {
e.printStackTrace();
}
}
// The nested table splits the third header column 3:1:1, so the logo fills three fifths of it. The
// same empty cell is added twice to complete the row.
PdfPTable table = new PdfPTable(3);
int tableWidths[] = {3, 1, 1};
table.setWidths(tableWidths);

PdfPCell cellIMGAsRound = new PdfPCell(logo, true);
cellIMGAsRound.setPadding(15f);
cellIMGAsRound.setBorder(Rectangle.NO_BORDER);
PdfPCell cell3 = new PdfPCell();
cell3.setBorder(Rectangle.NO_BORDER);
cell3.addElement(new Paragraph(""));
table.addCell(cellIMGAsRound);
table.addCell(cell3);
table.addCell(cell3);
header.addCell(table);

// Measured only after all three cells are added. onEndPage uses it to place the header.
tableHeight = header.getTotalHeight();
} catch (DocumentException e) {
// DocumentException is rethrown as the unchecked ExceptionConverter. The IOException branches only
// log, which can leave the header partly built.
throw new ExceptionConverter(e);
} catch (MalformedURLException e) {
e.printStackTrace();
} catch (IOException e) {
e.printStackTrace();
}
}

@Override
public void onEndPage(PdfWriter writer, Document document) {
// The rows are drawn downward from y = top + (topMargin + tableHeight) / 2, which centres the
// header in the top margin. For example, with a margin of 100 and a header of 80, the header spans
// top + 90 down to top + 10.
header.writeSelectedRows(0, -1, document.left(), document.top() + ((document.topMargin() + tableHeight) / 2), writer.getDirectContent());
addFooter(writer);
}

private void addFooter_pen(PdfWriter writer) {


PdfPTable table = new PdfPTable(3);
try {
table.setWidths(new int[]{10, 10, 10});
table.setTotalWidth(527f);
table.setLockedWidth(true);
table.getDefaultCell().setFixedHeight(40);
table.getDefaultCell().setBorder(Rectangle.TOP);
table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

Font font1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10f, Font.UNDERLINE);

Paragraph company_Name = new Paragraph(getResources().getString(R.string.app_rp_title), font1);

PdfPTable innertable1 = new PdfPTable(3);
innertable1.setWidths(new int[]{4, 4, 1});
PdfPCell cell_innet = innertable1.getDefaultCell();
cell_innet.setBorder(Rectangle.NO_BORDER);
PdfPCell header1 = new PdfPCell();
header1.setBorder(Rectangle.NO_BORDER);
header1.setBorderColor(BaseColor.LIGHT_GRAY);
header1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
header1.addElement(company_Name);
innertable1.addCell(header1);
innertable1.addCell(new Paragraph(" "));
innertable1.addCell(new Paragraph(" "));
table.addCell(innertable1);
PdfPTable innertable2 = new PdfPTable(2);
innertable2.setWidths(new int[]{10, 10});
innertable2.getDefaultCell().setFixedHeight(40);
innertable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
PdfPCell cellNumber = new PdfPCell();
cellNumber.setBorder(0);
Font fontLegend = new Font(Font.FontFamily.HELVETICA, 8.0f);
Paragraph paragraphF1 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), fontLegend));
paragraphF1.setAlignment(Element.ALIGN_RIGHT);
cellNumber.addElement(paragraphF1);
innertable2.addCell(cellNumber);

PdfPCell cellTotalPages = new PdfPCell(total);
cellTotalPages.setPaddingTop(3.85f);
cellTotalPages.setBorder(0);
cellTotalPages.setBorderColor(BaseColor.LIGHT_GRAY);
innertable2.addCell(cellTotalPages);
table.addCell(innertable2);

PdfPCell cell3 = new PdfPCell();
cell3.setBorder(Rectangle.TOP);
cell3.setPaddingTop(4.10f);

cell3.setBorderColor(BaseColor.LIGHT_GRAY);
Paragraph paragraph21 = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
paragraph21.setAlignment(Element.ALIGN_RIGHT);
cell3.addElement(paragraph21);
table.addCell(cell3);

PdfContentByte contentByte = writer.getDirectContent();
PdfName tag = PdfName.ARTIFACT;
contentByte.beginMarkedContentSequence(tag);
table.writeSelectedRows(0, -1, 34, 50, contentByte);
contentByte.endMarkedContentSequence();
} catch (DocumentException e) {
throw new ExceptionConverter(e);
}


}

// template filled with the total page count once the document is closed
private PdfTemplate t;

@Override
public void onOpenDocument(PdfWriter writer, Document document) {
// The template must exist before the first page ends, because every footer places it as the
// total-pages image.
PdfContentByte content = writer.getDirectContent();
t = content.createTemplate(30, 16);
try {
total = Image.getInstance(t);
// Marked as an artifact so that tagged-PDF readers treat the page count as page furniture, not
// content.
total.setRole((PdfName.ARTIFACT));
} catch (DocumentException e) {
throw new ExceptionConverter(e);
}
}

@Override
public void onCloseDocument(PdfWriter writer, Document document) {
// Writes the count into the shared template, which changes every footer that already uses it. The
// x position is the digit count times 5, right-aligned: for 12 pages, "12" ends at x = 10 inside
// the 30-point-wide template, at baseline 6.
String s = String.valueOf(writer.getPageNumber());
int totalLength = s.length();
int totalCellWidth = totalLength * 5;

ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
totalCellWidth, 6, 0);

}

private void addFooter(PdfWriter writer) {
// Three equal columns, left to right: the date, "n /" followed by the total-pages image, and the
// footer text.
PdfPTable footer = new PdfPTable(3);
try {
footer.setWidths(new int[]{1, 1, 1});

footer.setTotalWidth(PageSize.A4.getWidth() - 72);

footer.setLockedWidth(true);


footer.getDefaultCell().setBorder(Rectangle.TOP);
footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
Font font1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10f, Font.UNDERLINE);
PdfPCell cellPage1 = new PdfPCell();
cellPage1.setBorder(Rectangle.TOP);
cellPage1.setPaddingTop(4.10f);
cellPage1.setBorderColor(BaseColor.LIGHT_GRAY);
Paragraph paragraphDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));

paragraphDate.setAlignment(Element.ALIGN_LEFT);
cellPage1.addElement(paragraphDate);

footer.addCell(cellPage1);

PdfPTable innertable2 = new PdfPTable(2);
innertable2.setWidths(new int[]{10, 10});
innertable2.getDefaultCell().setFixedHeight(40);
innertable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
PdfPCell cellNumber = new PdfPCell();
cellNumber.setBorder(0);

Font fontLegend = new Font(Font.FontFamily.HELVETICA, 8.0f);
// For page 3 this gives "3 /". The image in the next cell then completes it as "3 / 12".
Paragraph paragraphF1 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), fontLegend));
paragraphF1.setAlignment(Element.ALIGN_RIGHT);
cellNumber.addElement(paragraphF1);
innertable2.addCell(cellNumber);

PdfPCell cellTotalPages = new PdfPCell(total);
cellTotalPages.setPaddingTop(3.85f);
cellTotalPages.setBorder(0);
cellTotalPages.setBorderColor(BaseColor.LIGHT_GRAY);
innertable2.addCell(cellTotalPages);
// A nested table is wrapped in a copy of the default cell, so the middle column gets the same
// light-gray top rule as the others.
footer.addCell(innertable2);

PdfPCell cell3 = new PdfPCell();
Paragraph paragraphInfo = new Paragraph(getString(R.string.report_footer), font1);
paragraphInfo.setAlignment(Element.ALIGN_LEFT);

cell3.setBorder(Rectangle.TOP);
cell3.setRowspan(1);

cell3.setBorderColor(BaseColor.LIGHT_GRAY);
cell3.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
cell3.addElement(paragraphInfo);

footer.addCell(cell3);

PdfContentByte contentByte = writer.getDirectContent();
PdfName tag = PdfName.ARTIFACT;
// The footer is placed in an artifact marked-content sequence so that tagged readers skip it.
// writeSelectedRows(0, -1) draws every row with the top edge at x = 34, y = 50 points from the
// page bottom.
contentByte.beginMarkedContentSequence(tag);
footer.writeSelectedRows(0, -1, 34, 50, contentByte);
contentByte.endMarkedContentSequence();
} catch (DocumentException e) {
throw new ExceptionConverter(e);
}


}

}

/*
 * Builds a PDF report of one category's transactions and then either opens it in a PDF viewer or
 * passes it to shareReport. The fragment's fields carry the report settings into a background
 * task: the category, the search text, the date range, the currency and the export mode. The
 * task's onPreExecute shows a blocking progress dialog and resets the totals. doInBackground
 * queries SQLdataHelper, writes a five-column table plus two totals tables to a file under the app
 * folder on external storage, and stores that file in fl. onPostExecute dismisses the dialog and
 * hands fl to a viewer intent or to shareReport.
 */
/**
 * Registered as an Observer; the fields below are settings and running totals that the nested
 * report task reads and writes directly, so they must be set before the task is executed.
 */

    /**
     * Background job that generates the PDF, keeping the file I/O and the database work off the
     * main thread. Only one file reference, fl, is shared between doInBackground and
     * onPostExecute.
     */
    private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;


        /**
         * Builds and writes the whole document, and always returns null because the result is read
         * from fl. Any exception, including a failed query or an unwritable path, is caught at the
         * bottom, so the method still returns and onPostExecute still runs with whatever fl holds.
         */
        @Override
        protected String doInBackground(String... s) {


            String query = s[0];
            Log.e("700990785", "PostTask2 is Running");

            try {
                Font font_total = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.BOLD);
                font_total.setColor(new BaseColor(183, 12, 10));
                Font font_total_green = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.BOLD);
                font_total_green.setColor(new BaseColor(16, 135, 7));
                // The page event draws the title on each page, so its text includes the currency
                // name only when the currency setting is on.
                FinalHeaderFooterPageEvent event;
                Document document;
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    event = new FinalHeaderFooterPageEvent(getString(R.string.all_transactions_details) + " - " + catName + " - " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                } else {
                    event = new FinalHeaderFooterPageEvent(getString(R.string.all_transactions_details) + " - " + catName);
                }
                 // A4 with 36-point side margins leaves 595 - 72 = 523 points of width, which
                 // matches the table column widths below. The top margin is the event's table
                 // height plus 20, so the body starts below the header drawn on each page.
                 document = new Document(PageSize.A4, 36, 36, event.getTableHeight() + 20, 60);
                fl = null;
                String pdf_path = "";
                pdf_path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + Constants.APP_FOLDER;

                File file = new File(pdf_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + pdf_path);

                String pdf_name;
                // The title keeps the raw catName, but the file name uses the sanitized form, so
                // characters that sanitizeFilename handles cannot end up in the path.
                String safeCatName = sanitizeFilename(catName);
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    pdf_name = getString(R.string.all_transactions_details) + "-" + safeCatName + "-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");
                } else {
                    pdf_name = getString(R.string.all_transactions_details) + "-" + safeCatName;
                }
                // The name depends only on the category and the currency, so a later export of the
                // same category replaces the earlier file, because FileOutputStream truncates an
                // existing file.
                fl = new File(file + "/" + pdf_name + ".pdf");
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                // The event must be attached before document.open() so that it is already in place
                // when the first page starts.
                writer.setPageEvent(event);

                Font f_table_head = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, 3);
                f_table_head.setColor(BaseColor.BLUE);
                Font f_table_body = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12);
                f_table_body.setColor(BaseColor.BLACK);

                Font f_table_total_body = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, 1);
                f_table_total_body.setColor(BaseColor.BLACK);


                // The column widths 91 + 150 + 150 + 66 + 66 = 523 exactly fill the printable
                // width. With setLockedWidth these absolute widths take effect instead of the 100
                // percent setting.
                int numColumns = 5;
                PdfPTable tabled = new PdfPTable(numColumns);
                tabled.setWidthPercentage(100);
                tabled.setPaddingTop(50);// call it to make space between header and table.
                float[] col_width = {91, 150, 150, 66, 66};
                tabled.setTotalWidth(col_width);
                tabled.setLockedWidth(true);
                tabled.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tabled.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


                tabled.getDefaultCell().setPaddingTop(2);
                tabled.getDefaultCell().setPaddingBottom(2);

                PdfPCell cell_date = new PdfPCell(new Phrase(getString(R.string.date_report), f_table_head));
                cell_date.setPaddingTop(7f);
                cell_date.setPaddingBottom(7f);
                cell_date.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_date.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_date);

                PdfPCell cell_accountN = new PdfPCell(new Phrase(getString(R.string.acc_name), f_table_head));
                cell_accountN.setPaddingTop(7f);
                cell_accountN.setPaddingBottom(7f);
                cell_accountN.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_accountN.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_accountN);


                PdfPCell cell_details = new PdfPCell(new Phrase(getString(R.string.desc_str), f_table_head));
                cell_details.setPaddingTop(7f);
                cell_details.setPaddingBottom(7f);
                cell_details.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_details.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_details);


                // The fourth column is headed by getDebitPhrase and the fifth by getCreditPhrase.
                // The row loop puts positive amounts in the fourth column and negative amounts in
                // the fifth.
                PdfPCell cell_payment = new PdfPCell(new Phrase(getDebitPhrase(), f_table_head));
                cell_payment.setPaddingTop(7f);
                cell_payment.setPaddingBottom(7f);
                cell_payment.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_payment.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_payment);


                PdfPCell cell_deposite = new PdfPCell(new Phrase(getCreditPhrase(), f_table_head));
                cell_deposite.setPaddingTop(7f);
                cell_deposite.setPaddingBottom(7f);
                cell_deposite.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_deposite.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_deposite);


                // Marks the first row as a header, so that it is repeated at the top of every page
                // the table spans.
                tabled.setHeaderRows(1);

                tabled.setWidthPercentage(100);
                // Reset again here, in addition to onPreExecute, so the totals only ever reflect
                // this query's items.
                crd = 0;
                deb = 0;
                ArrayList<AccountItem> items;
                // Four query variants, chosen by search text (present or absent) and by
                // rep_with_date. Each one has a with-currency form that adds the currency id from
                // the fragment arguments when the currency setting is on. A null or empty
                // searchText falls through to the unsearched queries.
                if (searchText != null && searchText.length() > 0 && !rep_with_date) {
                    //SearchText without date
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        items = mysqlHelper.getAllCategoryDetails(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                    } else {
                        items = mysqlHelper.getAllCategoryDetails(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), searchText);
                    }
                } else if (searchText != null && searchText.length() > 0 && rep_with_date) {
                    //SearchText & Date
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                    } else {
                        items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), searchText);
                    }

                } else {
                    //No Search in this case
                    if (!rep_with_date) {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            // The plain, no-search, no-date case uses getAllCategoryDetails_100
                            // rather than getAllCategoryDetails.
                            items = mysqlHelper.getAllCategoryDetails_100(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        } else {
                            items = mysqlHelper.getAllCategoryDetails_100(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        // Date Range
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        } else {
                            items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                }
                // For DATE_DEC the fetched list is reversed in memory after the query, even though
                // the same order type was already passed to the query.
                if (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    Collections.reverse(items);
                }
                // Only one slot per row is ever used: each cell of a row overwrites cell[i] before
                // it is added, and i advances once per item.
                PdfPCell cell[] = new PdfPCell[items.size() + 1];
                int i = 0;
                double d_total = 0;
                String date_str = "";
                String amount_str = "";
                String details_str = "";
                int index;
                for (AccountItem item : items) {

                    // Previous-balance rows print their date text as it is. Other rows keep only
                    // the text before the first space, so "A B" prints "A". A date with no space
                    // makes indexOf return -1, and substring then throws, which ends the whole
                    // report in the catch below.
                    if (item.isPreviousBalance()) {
                        date_str = item.getTrans_date();
                    } else {
                        index = item.getTrans_date().indexOf(" ");
                        date_str = item.getTrans_date().substring(0, index);

                    }
                    cell[i] = new PdfPCell(new Phrase(date_str, f_table_body));
                    cell[i].setPaddingTop(7f);
                    cell[i].setPaddingBottom(7f);
                    cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell[i].setPaddingRight(5f);
                    tabled.addCell(cell[i]);


                    cell[i] = new PdfPCell(new Phrase(item.getAccount_name(), f_table_body));
                    cell[i].setPaddingTop(7f);
                    cell[i].setPaddingBottom(7f);
                    cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell[i].setPaddingRight(5f);
                    tabled.addCell(cell[i]);
                    // A positive transfer_id marks a transfer. The sign of the amount picks the
                    // wording: negative is "Transfer From" and positive is "Transfer To". In both
                    // cases the other account's name, looked up in the database, goes on the first
                    // line and the item details go on the second.
                    if (item.getTransfer_id() > 0) {
                        // add Transfer From & To
                        if (item.getAmount() < 0) {//Transfer FROM
                            details_str = "Transfer From: " + mysqlHelper.getAccountName(item.getTranfer_account()) + "\n" + item.getDetails();
                        } else {//Transfer To
                            details_str = "Transfer To: " + mysqlHelper.getAccountName(item.getTranfer_account()) + "\n" + item.getDetails();
                        }
                    }else{
                        details_str= item.getDetails();
                    }



                    cell[i] = new PdfPCell(new Phrase(details_str, f_table_body));
                    cell[i].setPaddingTop(7f);
                    cell[i].setPaddingBottom(7f);
                    cell[i].setHorizontalAlignment(Element.ALIGN_LEFT);
                    tabled.addCell(cell[i]);


                    //Credit
                    if (item.getAmount() > 0) {
                        crd = crd + item.getAmount();
                        amount_str = String.valueOf(item.getAmount());
                        cell[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getAmount()), f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    } else {
                        amount_str = String.valueOf(item.getAmount() * -1);
                        cell[i] = new PdfPCell(new Phrase("0", f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    }
                    tabled.addCell(cell[i]);
                    //Debit
                    if (item.getAmount() < 0) {
                        deb = deb + item.getAmount();
                        amount_str = String.valueOf(item.getAmount() * -1);
                        cell[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getAmount() * -1), f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    } else {
                        amount_str = String.valueOf(item.getAmount() * -1);
                        cell[i] = new PdfPCell(new Phrase("0", f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    }
                    tabled.addCell(cell[i]);

                    // d_total is the signed sum of all amounts, which always equals crd + deb. For
                    // example, amounts 100 and -30 give crd 100, deb -30 and d_total 70.
                    d_total += item.getAmount();
                    i++;
                }

                Log.e("700990", "document.open()");
                // The data table is complete before the document opens, so the rows above only
                // exist in memory until document.add writes them.
                document.open();
                Log.e("700990", "writer.setPageEvent(event)");


                Font f_headerTable = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14, 1);
                f_headerTable.setColor(BaseColor.BLUE);


// Create the table
                if (rep_with_date) {
                    PdfPTable headerTable = new PdfPTable(1);
                    headerTable.setWidthPercentage(100);
                    headerTable.setTotalWidth(new float[]{1});
                    headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

// Create cell for date from
                    PdfPCell[] headerCell = new PdfPCell[1];
                    headerCell[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_headerTable));
                    headerCell[0].setPaddingTop(10);
                    headerCell[0].setPaddingBottom(10);
                    headerCell[0].setHorizontalAlignment(Element.ALIGN_CENTER);

// Add cells to the table

                    headerTable.addCell(headerCell[0]);
                    document.add(headerTable);
                }
                document.add(tabled);
                Log.e("700990", "document.add(tableD)");
                // Totals table
                Font f_totalTable = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, 2, BaseColor.BLACK);

                // The widths 391 + 66 + 66 = 523 put the two total cells exactly under the two
                // amount columns, because 391 = 91 + 150 + 150.
                PdfPTable total_tabled = new PdfPTable(3);
                total_tabled.setWidthPercentage(100);
                total_tabled.setPaddingTop(50);
                float[] defulat_total = {391, 66, 66};
                total_tabled.setTotalWidth(defulat_total);
                total_tabled.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                total_tabled.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


                total_tabled.getDefaultCell().setPaddingTop(2);
                total_tabled.getDefaultCell().setPaddingBottom(2);

                PdfPCell cell_totalR[] = new PdfPCell[3];

                Font f_total_body = f_table_head;
                cell_totalR[0] = new PdfPCell(new Phrase( getString(R.string.total_report) , f_total_body));
                cell_totalR[0].setPaddingTop(7f);
                cell_totalR[0].setPaddingBottom(7f);
                cell_totalR[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                total_tabled.addCell(cell_totalR[0]);


                // crd goes under the fourth column in the red font, and deb goes under the fifth
                // column in the green font. Both values pass through removeMines before
                // formatting, and the same removeMines step applies to d_total below.
                cell_totalR[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(crd)), font_total));
                cell_totalR[1].setPaddingTop(7f);
                cell_totalR[1].setPaddingBottom(7f);
                cell_totalR[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_totalR[1].setBackgroundColor(result_cell_color);
                total_tabled.addCell(cell_totalR[1]);


                cell_totalR[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(deb)), font_total_green));
                cell_totalR[2].setBackgroundColor(result_cell_color);
                cell_totalR[2].setPaddingTop(7f);
                cell_totalR[2].setPaddingBottom(7f);
                cell_totalR[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                total_tabled.addCell(cell_totalR[2]);

                document.add(total_tabled);


                // A two-cell balance row, 270 + 253 = 523 points wide, that spans the full table
                // width.
                PdfPTable total_tabled2 = new PdfPTable(2);

                total_tabled2.setWidthPercentage(100);
                total_tabled2.setPaddingTop(50);
                float[] defulat_total2 = {270, 253};
                total_tabled2.setTotalWidth(defulat_total2);
                total_tabled2.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                total_tabled2.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


                total_tabled2.getDefaultCell().setPaddingTop(2);
                total_tabled2.getDefaultCell().setPaddingBottom(2);

                PdfPCell cell_totalR2[] = new PdfPCell[2];

                // The empty paragraph is always replaced by one of the three branches below. The
                // label follows the sign of d_total: negative adds getCreditPhrase, positive adds
                // getDebitPhrase, and zero shows just "Balance".
                Paragraph myPhrase2 = new Paragraph("", f_totalTable);

                if (d_total < 0) {
                    myPhrase2 = new Paragraph("Balance - " + getCreditPhrase(), f_total_body);
                } else if (d_total > 0) {
                    myPhrase2 = new Paragraph("Balance - " + getDebitPhrase(), f_total_body);
                }else{
                    myPhrase2 = new Paragraph("Balance", f_total_body);
                }
                cell_totalR2[0] = new PdfPCell(myPhrase2);

                cell_totalR2[0].setPaddingTop(7f);
                cell_totalR2[0].setPaddingBottom(7f);
                cell_totalR2[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                total_tabled2.addCell(cell_totalR2[0]);


                // The currency name is appended only when the currency setting is on, so it
                // matches the title and the file name.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    cell_totalR2[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(d_total)) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"), f_table_total_body));
                } else {
                    cell_totalR2[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(d_total)), f_table_total_body));
                }


                // A negative balance gets total_b_green and a positive one gets total_b_red. A
                // zero balance gets no background colour. With the example above, 70 is positive,
                // so the cell is red and labelled with getDebitPhrase.
                if (d_total < 0) {
                    cell_totalR2[1].setBackgroundColor(total_b_green);
                } else if (d_total > 0) {
                    cell_totalR2[1].setBackgroundColor(total_b_red);
                }


                cell_totalR2[1].setPaddingTop(7f);
                cell_totalR2[1].setPaddingBottom(7f);
                cell_totalR2[1].setHorizontalAlignment(Element.ALIGN_CENTER);

                total_tabled2.addCell(cell_totalR2[1]);

                document.add(total_tabled2);

                // Closing the document finishes writing the file. If an exception is thrown before
                // this point, the catch runs instead and this line is never reached.
                document.close();

            } catch (Exception e) {
                Log.e("700990", String.valueOf(e.getMessage()));
                Log.e("700990", "mmm3" + e.getMessage());
                progress.dismiss();
            }
            return null;
        }


        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            try {

                File pfile = fl;

                // An export_pdf_type of 1 opens the file in a viewer, and any other value sends it
                // to shareReport.
                if (export_pdf_type == 1) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT < 24) {
                        fileUri = Uri.fromFile(pfile);
                    } else {
                        fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), pfile);
                    }
                    intent.setDataAndType(fileUri, "application/pdf");
                    // setFlags replaces all existing flags, so the read-permission grant has to be
                    // added afterwards, as the next line does. Reversing the two lines would drop
                    // the grant.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");

                    PackageManager packageManager = SessionInfo.getContext().getPackageManager();
                    // The intent is started only if some activity can handle a PDF; otherwise a
                    // toast reports that no PDF reader is available.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent);

                    } else {
                        showToastMessage(getString(R.string.no_pdf_reader));
                    }


                } else {
                    //share
                    Uri fileUri_s = null;
                    if (Build.VERSION.SDK_INT < 24) {
                        fileUri_s = Uri.fromFile(pfile);
                    } else {
                        fileUri_s = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), pfile);
                    }
                    shareReport(fileUri_s);

                }

            } catch (Exception e) {

                progress.dismiss();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the totals and the previous file before each run, so a reused fragment never
            // shows stale figures or reopens an old file.
            crd = 0;
            deb = 0;
            fl = null;
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it.
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");


        }

/**
 * Returns the absolute value: -12.5 becomes 12.5, and zero and positive values are unchanged. -0.0
 * is returned as -0.0 because it is not less than 0.
 */
private double removeMines(double x) {
if (x < 0) {
x = x * -1;
}
return x;
}

    /**
     * Only logs progress values; it has the same behaviour as the category task's handler.
     */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer progress = values[0];
            if (progress == 0) {
                Log.e("700990", " while Asyn is started");
            } else {
                Log.e("700990", "foreach is started: " + progress);
            }

        }
    }

/*
 * Builds a per-category totals report as an A4 PDF on a background task, then either opens it in a
 * PDF viewer or passes it to shareReport. PostTaskCategoryReportPDF runs in three steps:
 * onPreExecute shows a blocking progress dialog, doInBackground picks one of eight balance queries
 * on mysqlHelper and lays the rows out in iText tables, and onPostExecute turns the written file
 * into a URI and hands it on. The task reads the fragment's fields export_pdf_type, searchText,
 * rep_with_date, rp_sdate, rp_edate, f_total and the three total colors, so these must be set
 * before execute. The output File is kept in the task's fl field, which doInBackground sets and
 * onPostExecute reads.
 */

    /**
     * Background job that writes the category totals PDF. It owns its own progress dialog, which
     * hides the fragment's field of the same name.
     */
    private class PostTaskCategoryReportPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;
        int cccurency_id = 1;
        String cccurency_name = "";

        /**
         * Leaves the currency at id 1 with an empty name, which only matters when the currency
         * setting is on.
         */
        PostTaskCategoryReportPDF(){}

        /**
         * Chooses the currency whose rows are queried and whose name is added to the title, file
         * name and balance figure.
         */
        PostTaskCategoryReportPDF(int cccurency_id2, String CurrencyName){
            this.cccurency_id=cccurency_id2;
            this.cccurency_name=CurrencyName;
        }

        /**
         * Only logs. A value of 0 marks the start and any other value is logged as a loop count.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer progress = values[0];
            if (progress == 0) {
                Log.e("700990", " while Asyn is started");
            } else {
                Log.e("700990", "foreach is started: " + progress);
            }

        }

        /**
         * Runs on the UI thread after doInBackground, even when that method failed and returned
         * null. If the failure came before fl was set, fl is still null, fl.exists() throws, and
         * the generic catch only logs and dismisses the dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (fl.exists()) {
                    Log.e("700990", "file found");
                }

                File fl2 = fl;
                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    // Before API 24 a plain file URI is passed. From API 24 on, FileProvider
                    // builds a content URI with the package name as the authority, so a provider
                    // must be registered under that authority.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(fl);
                        } else {
                            uri =FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl2);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the
                    // viewer open the content URI without storage permission of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // Checking that some activity can handle the PDF first avoids an
                    // ActivityNotFoundException and shows a toast instead.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage(getString(R.string.no_pdf_reader));
                    }
                } else {
                    // Share path: builds the URI the same way as the view path and passes it to
                    // shareReport.
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(fl2);
                    } else {
                        uri =FileProvider.getUriForFile(getContext(),getContext().getPackageName(),fl2);
                    }
                    shareReport(uri);

                }

            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e) {
                Log.e("700990", "Excep2:" + e.getMessage());
                progress.dismiss();
            }
            // Dismisses the dialog on every path, including after a catch that has already
            // dismissed it.
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fl=null;
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... params) {
            String p_task = params[0];
            Log.e("700990785", "PostTask2 is Running");
            try {
                int bWhite = 1;
                // Dark red font, used for credit values and positive balances.
                Font f_comp_name = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, bWhite);
                f_comp_name.setColor(new BaseColor(183, 12, 10));
                // Green font, used for debit values and negative balances.
                Font f_total_p = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, bWhite);
                f_total_p.setColor(new BaseColor(16, 135, 7));
                MyFragment3.FinalHeaderFooterPageEvent eventT = null;
                // Currency mode: the page title and the file name get the currency name added, and
                // the queries are limited to cccurency_id.
                boolean exportWithcur = SharedPrefrenceManager.getCurrencySetting(MyFragment3.this.getActivity());
                if (exportWithcur) {
                    String t1 = getString(R.string.totals_based_on_category_and_currency);
                                t1 = t1 + " - " + cccurency_name;
                    eventT = new MyFragment3.FinalHeaderFooterPageEvent(t1);
                } else {
                    eventT = new MyFragment3.FinalHeaderFooterPageEvent(getString(R.string.totals_based_on_category_and_currency));
                }
                float left = 36;
                float right = 36;
                // The top margin is the header table height plus 20 points, so the body starts
                // below the header that the page event draws on each page.
                float top = 20 + eventT.getTableHeight();
                float bot = 60;
                Document Report = new Document(PageSize.A4, left, right, top, bot);
                // The report goes in the app folder under the external storage root, and the
                // folder is created on first use.
                String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File file = new File(directory_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + directory_path);

                sanitizeFilename(catName);
                String rep_name;
                rep_name = getString(R.string.totals_based_on_category_and_currency);
                if (exportWithcur) {
                    rep_name = rep_name + "-" + cccurency_name;
                }
                // The file name is the report title, plus "-" and the currency name in currency
                // mode. A later export with the same title and currency overwrites the earlier
                // file, because FileOutputStream truncates it.
                String fileNAMENo = file + "/" + rep_name;
                String fileName = fileNAMENo + ".pdf";
                fl = new File(fileName);
                // Registering the page event before Report.open() lets it run for the first page
                // as well.
                PdfWriter writer = PdfWriter.getInstance(Report, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(eventT);

                boolean bBold = true;
                bWhite = 3;
                int fontsize = 15;
                Font f_header_tb = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, bBold, fontsize, bWhite);
                f_header_tb.setColor(BaseColor.BLUE);
                fontsize = 12;
                Font f_tb_text = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, fontsize);
                f_tb_text.setColor(BaseColor.BLACK);

                // Absolute column widths summing to 523 points, which is the A4 width of 595 less
                // the 36 + 36 side margins. setLockedWidth makes these widths apply instead of the
                // percentage.
                float[] tb_rowD_th = new float[]{143, 100, 100, 180};
                PdfPTable tableD = new PdfPTable(4);
                tableD.setWidthPercentage(100);
                tableD.setPaddingTop(50);
                tableD.setTotalWidth(tb_rowD_th);
                tableD.setLockedWidth(true);
                tableD.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableD.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD.getDefaultCell().setPaddingTop(2);
                tableD.getDefaultCell().setPaddingBottom(2);

                PdfPCell[] cellor = new PdfPCell[4];

                BaseColor tablaBgColor = BaseColor.LIGHT_GRAY;
                int left_align = Element.ALIGN_LEFT;
                int center_align = Element.ALIGN_CENTER;

                cellor[0] = new PdfPCell(new Phrase(getString(R.string.category_str), f_header_tb));
                cellor[0].setPaddingTop(7);
                cellor[0].setPaddingBottom(7);
                cellor[0].setHorizontalAlignment(center_align);
                cellor[0].setBackgroundColor(tablaBgColor);
                tableD.addCell(cellor[0]);

                cellor[1] =  new PdfPCell(new Phrase(getDebitPhrase(), f_header_tb));
                cellor[1].setPaddingTop(7);
                cellor[1].setPaddingBottom(7);
                cellor[1].setHorizontalAlignment(center_align);
                cellor[1].setBackgroundColor(tablaBgColor);
                tableD.addCell(cellor[1]);


                cellor[2] =  new PdfPCell(new Phrase(getCreditPhrase(), f_header_tb));
                cellor[2].setPaddingTop(7);
                cellor[2].setPaddingBottom(7);
                cellor[2].setHorizontalAlignment(center_align);
                cellor[2].setBackgroundColor(tablaBgColor);

                tableD.addCell(cellor[2]);

                cellor[3] =  new PdfPCell(new Phrase(getString(R.string.balance_str), f_header_tb));
                cellor[3].setPaddingTop(7);
                cellor[3].setPaddingBottom(7);
                cellor[3].setHorizontalAlignment(center_align);
                cellor[3].setBackgroundColor(tablaBgColor);

                tableD.addCell(cellor[3]);
                // Marks the first row as a header, so iText repeats the column titles on every
                // page the table spans.
                tableD.setHeaderRows(1);
                tableD.setWidthPercentage(100f);

                // Chooses the query from three switches: currency mode, non-empty search text and
                // date range. For example, currency mode with searchText "rent" and no date range
                // calls getCatergoriesBalanceReport2_withSearch2(cccurency_id, "rent", order). The
                // order enum comes from valueOf on getOrderType_rpt_public(), which throws for a
                // name that is not a constant, and that exception ends up in the catch below.
                ArrayList<CategoriesBalanceItem> cat_bal;
                if (exportWithcur) {
                    if (searchText != null && searchText.length() > 0) {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate,rp_edate, cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate, rp_edate, cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport22(cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                } else {
                    if (searchText != null && searchText.length() > 0) {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate,rp_edate, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport_withSearch2(searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate,rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                }
                PdfPCell[] Tabla = new PdfPCell[cat_bal.size() + 1]; // +1 for flooter
                Iterator<CategoriesBalanceItem> it = cat_bal.iterator();
                int m = 0;
                // The totals add up the raw values as stored, sign included. The debit total is
                // made positive only when it is shown.
                double totalRe_credit = 0, totalRe_debit = 0, totalRe_bal = 0;
                while (it.hasNext()) {
                    CategoriesBalanceItem item = it.next();
                    double credit_val = item.getCredit();
                    totalRe_credit += credit_val;
                    double debit_val = item.getDebit();
                    totalRe_debit += debit_val;
                    double total_bal_val = item.getTotal_balance();
                    totalRe_bal += total_bal_val;
                    // Each row fills four cells in order: category name, credit, debit and
                    // balance, matching the four-column grid.
                    Tabla[m] = new PdfPCell(new Phrase(item.getCategory_name(), f_tb_text));
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(left_align);
                    Tabla[m].setPaddingRight(5);
                    tableD.addCell(Tabla[m]);
                    Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getCredit()), f_comp_name));
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(center_align);
                    tableD.addCell(Tabla[m]);


                    // The debit is always printed as a magnitude. For example, -30 and 30 both
                    // appear as 30.
                    if (item.getDebit() < 0) {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit() * -1), f_total_p));
                    } else {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit()), f_total_p));
                    }
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(center_align);
                    tableD.addCell(Tabla[m]);


                    double totalB = item.getCredit() - item.getDebit();
                    // Balance color by sign: negative uses the green font, positive the red font,
                    // and zero the plain black text font.
                    if (item.getTotal_balance() < 0) {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_total_p));
                    } else if (item.getTotal_balance() > 0) {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_comp_name));
                    } else {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_tb_text));
                    }
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(center_align);
                    tableD.addCell(Tabla[m]);
                    m++;
                }


                // Tables built earlier are only objects. Nothing can be added to the document
                // until it is opened here.
                Report.open();
                bBold = true;
                bWhite = 1;
                fontsize = 14;
                PdfPTable tableD_0 ;
                PdfPCell[] Tabla0;
                Font f_date_range = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, bBold, fontsize, bWhite);
                f_date_range.setColor(BaseColor.BLUE);
                // When a date range is set, a single full-width cell showing the from and to dates
                // comes before the main table. Without locked width, the 100% width percentage
                // decides its size.
                if(rep_with_date) {
                    tableD_0 = new PdfPTable(1);
                    tableD_0.setWidthPercentage(100);
                    float[] tb_rowD_th0 = new float[]{1};
                    tableD_0.setTotalWidth(tb_rowD_th0);
                    tableD_0.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

                    Tabla0 = new PdfPCell[1];
                    Tabla0[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_date_range));
                    Tabla0[0].setPaddingTop(10);
                    Tabla0[0].setPaddingBottom(10);
                    Tabla0[0].setHorizontalAlignment(center_align);
                    tableD_0.addCell(Tabla0[0]);
                    Report.add(tableD_0);
                }
                Report.add(tableD);
                Log.e("700990", "document.add(tableD)");

                bBold = true;
                bWhite = Font.ITALIC;

                fontsize = 12;
                FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, bBold, fontsize, bWhite, BaseColor.BLACK);
                // The totals row reuses the 523-point column widths, so its cells line up under
                // the main table's columns.
                PdfPTable tableD_total = new PdfPTable(4);
                tableD_total.setWidthPercentage(100);
                tableD_total.setPaddingTop(50);

                tableD_total.setTotalWidth(tb_rowD_th);
                tableD_total.setLockedWidth(true);
                tableD_total.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableD_total.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD_total.getDefaultCell().setPaddingTop(2);
                tableD_total.getDefaultCell().setPaddingBottom(2);
                PdfPCell[] Tabla_total = new PdfPCell[4];
                Tabla_total[0] = new PdfPCell(new Phrase(getString(R.string.total_report), f_header_tb));
                Tabla_total[0].setPaddingTop(7);
                Tabla_total[0].setPaddingBottom(7);
                Tabla_total[0].setHorizontalAlignment(center_align);
                tableD_total.addCell(Tabla_total[0]);


                Tabla_total[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_credit), f_comp_name));
                Tabla_total[1].setPaddingTop(7);
                Tabla_total[1].setPaddingBottom(7);
                Tabla_total[1].setHorizontalAlignment(center_align);
                Tabla_total[1].setBackgroundColor(result_cell_color);
                tableD_total.addCell(Tabla_total[1]);


                Tabla_total[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(totalRe_debit)), f_total_p));
                Tabla_total[2].setBackgroundColor(result_cell_color);
                Tabla_total[2].setPaddingTop(7);
                Tabla_total[2].setPaddingBottom(7);
                Tabla_total[2].setHorizontalAlignment(center_align);
                tableD_total.addCell(Tabla_total[2]);


                // Empty fourth cell that fills out the four-column row under the balance column.
                Tabla_total[3] = new PdfPCell(new Phrase("", f_header_tb));
                Tabla_total[3].setPaddingTop(7);
                Tabla_total[3].setPaddingBottom(7);
                Tabla_total[3].setHorizontalAlignment(center_align);
                tableD_total.addCell(Tabla_total[3]);
                tableD_total.setWidthPercentage(100f);
                Report.add(tableD_total);

                Paragraph total_text ;
                // The label follows the sign of the summed balance. For example, balances of -40
                // and 15 give -25, so the label is "Balance - " followed by the credit phrase, and
                // the value is shown as 25 on the green background. A positive sum uses the debit
                // phrase and the red background, and zero gets neither a suffix nor a background.
                if (totalRe_bal < 0) {
                    total_text = new Paragraph("Balance - " + getCreditPhrase(), f_header_tb);
                } else if (totalRe_bal > 0) {
                    total_text = new Paragraph("Balance - " + getDebitPhrase(), f_header_tb);
                } else {
                    total_text = new Paragraph("Balance", f_header_tb);
                }
                total_text.setAlignment(Paragraph.ALIGN_LEFT);


                // Two columns, 143 + 380 = 523 points, so the label lines up with the category
                // column and the value spans the other three.
                float[] tb_row_th = new float[]{143, 380};
                PdfPTable tableP1 = new PdfPTable(2);
                tableP1.setWidthPercentage(100);
                tableP1.setPaddingTop(50);
                tableP1.setTotalWidth(tb_row_th);
                tableP1.setLockedWidth(true);
                tableP1.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableP1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableP1.getDefaultCell().setPaddingTop(2);
                tableP1.getDefaultCell().setPaddingBottom(2);

                PdfPCell[] Tablap1 = new PdfPCell[2];
                Tablap1[0] = new PdfPCell(total_text);
                Tablap1[0].setPaddingTop(7);
                Tablap1[0].setPaddingBottom(7);
                Tablap1[0].setHorizontalAlignment(center_align);
                tableP1.addCell(Tablap1[0]);


                // In currency mode the currency name is added after the figure. A negative balance
                // is flipped to its magnitude in both modes.
                if (exportWithcur) {
                    if (totalRe_bal < 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal * -1) + " " + cccurency_name, f_total));
                        Tablap1[1].setBackgroundColor(total_b_green);
                    } else if (totalRe_bal > 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal) + " " + cccurency_name, f_total));
                        Tablap1[1].setBackgroundColor(total_b_red);
                    } else {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal) + " " + cccurency_name, f_total));
                    }
                } else {
                    if (totalRe_bal < 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal * -1), f_total));
                        Tablap1[1].setBackgroundColor(total_b_green);
                    } else if (totalRe_bal > 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal), f_total));
                        Tablap1[1].setBackgroundColor(total_b_red);
                    } else {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal), f_total));
                    }
                }
                Tablap1[1].setPaddingTop(7);
                Tablap1[1].setPaddingBottom(7);
                Tablap1[1].setHorizontalAlignment(center_align);
                tableP1.addCell(Tablap1[1]);
                Report.add(tableP1);
                // Closing writes the PDF out and finishes the file, so onPostExecute gets a
                // complete document.
                Report.close();

            } catch (Exception ex) {
                Log.d("xxxxxxx", ex.getMessage());
                progress.dismiss();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }
    }

/*
 * Builds a per-account monthly report for one category and writes it to a landscape A4 PDF on
 * external storage, running inside an AsyncTask so the work stays off the main thread. The
 * fragment's fields hold the task's inputs: category name and number, search text, an optional
 * date range, and the colors and font for the footer totals. doInBackground first builds a
 * fourteen-column header row. It then fetches the rows from SQLdataHelper through one of four
 * query variants and writes one row per account, summing every month and the balance as it goes.
 * It then adds a date-range banner, the account table and a totals footer before closing the
 * document, and any exception ends in the single catch at the bottom.
 */

    /**
     * Background task that writes the report PDF; it takes string arguments, is typed for Integer
     * progress and returns a String.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        /**
         * The currency id goes to the currency-aware queries, and the currency name is appended to
         * the page title, the file name and the grand balance. Both matter only when the currency
         * setting is on.
         */
        int cccurency_id;
        String cccurency_name;
        /**
         * Output file, kept in a field rather than a local so its path is still reachable after
         * doInBackground has written it.
         */
        File fl;

    /**
     * Holds the currency id and name for a monthly report by category, with its own dialog and
     * output file fields.
     */
        /**
         * Stores the currency that the monthly report is limited to.
         */
        PostTaskMonthlyGnralRpt_by_cat(int cccurency, String currency){
            this.cccurency_id = cccurency;
            this.cccurency_name = currency;
        }

        @Override
        protected String doInBackground(String... urls) {
            String url = urls[0];
            Log.e("700990785", "PostTask2 is Running");
            try {

                String[] months_array;
                // Month names for the header row. The header loop expects exactly twelve entries
                // so that the row fills columns 1 to 12.
                months_array=getResources().getStringArray(R.array.months_names);
                FinalHeaderFooterPageEvent_land event;
                // With the currency setting on, the page title is the report title, then catName,
                // then cccurency_name, joined by " - ". The same setting is read again for the
                // file name, the query choice and the footer.
                if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    event = new FinalHeaderFooterPageEvent_land(getString(R.string.amounts_details_monthly_wise) + " - " + catName + " - " + cccurency_name);
                }else{
                    event = new FinalHeaderFooterPageEvent_land(getString(R.string.amounts_details_monthly_wise) + " - " + catName);
                }
                // Landscape A4 with 36-point side margins. The top margin is the height of the
                // event's header table plus 20 points, so body content starts below the header
                // drawn on every page; the bottom margin is 60 points.
                Document document = new Document(PageSize.A4.rotate(), 36, 36, event.getTableHeight() + 20, 60);
                // Reports go to the folder Constants.APP_FOLDER under the external storage root;
                // on first use mkdirs creates the folder and any missing parents.
                String PDF_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File dir = new File(PDF_PATH);
                if (!dir.exists())
                    dir.mkdirs();
                Log.d("PDFCreator", "PDF Path: " + PDF_PATH);

                // The file name joins the sanitized category name, the report title and, with the
                // currency setting on, the currency name. A report for the same category, title
                // and currency therefore reuses the same name, and FileOutputStream truncates the
                // existing file.
                String fileName = sanitizeFilename(catName);
                if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    fileName= fileName
                            + "-" + getString(R.string.amounts_details_monthly_wise) + "-" + cccurency_name;
                }else{
                    fileName= fileName
                            + "-" + getString(R.string.amounts_details_monthly_wise);
                }

                // Concatenating dir uses File.toString, which is the directory path, so the file
                // lands directly inside the report folder.
                fl = new File(dir + "/" + fileName + ".pdf");
                // The writer must be created and the page event attached before document.open, so
                // the header and footer event fires from the first page onward.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(event);

                // Every font loads the same TTF with Identity-H encoding and embedding on, so
                // Unicode account or month names render in the file. Only size, style and color
                // differ between the fonts.
                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.BOLDITALIC);
                f.setColor(BaseColor.BLUE);
                Font f_header = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10, Font.BOLD);
                f_header.setColor(BaseColor.BLUE);
                Font f_date = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8);
                f_date.setColor(BaseColor.BLACK);

                Font f_column = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10);
                f_column.setColor(BaseColor.BLACK);
                Font f_debit = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8);
                // Positive amounts print dark red through f_debit and negative amounts green
                // through f_credit; zero falls back to f_date, which is black at the same 8-point
                // size.
                f_debit.setColor(new BaseColor(183, 12, 10));
                Font f_credit = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8);
                f_credit.setColor(new BaseColor(16, 135, 7));
                // --
                PdfPTable tableH = new PdfPTable(14);
                // Account table: account name, twelve months and balance. The same column layout
                // is repeated for the footer so the totals line up.
                tableH.setWidthPercentage(100);
                tableH.setPaddingTop(50);
                // The widths sum to 780 points. Because the table width is set as a percentage,
                // they act as proportions: the account column gets 134/780, about 17%, and each
                // month 48/780, about 6%, of the printable width.
                tableH.setTotalWidth(new float[]{
                        134,//-------- Account
                        48,//-------- months (1)
                        48,//-------- months (2)
                        48,//-------- months (3)
                        48,//-------- months (4)
                        48,//-------- months (5)
                        48,//-------- months (6)
                        48,//-------- months (7)
                        48,//-------- months (8)
                        48,//-------- months (9)
                        48,//-------- months (10)
                        48,//-------- months (11)
                        48,//-------- months (12)
                        70//-------- balance
                });
                // Left-to-right run direction keeps the column order fixed, from account on the
                // left to balance on the right.
                tableH.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                // These defaults apply only to cells added as plain text or phrases; every cell
                // here is a PdfPCell with its own padding and alignment, which take precedence.
                tableH.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableH.getDefaultCell().setPaddingTop(2);
                tableH.getDefaultCell().setPaddingBottom(2);

                // Fourteen slots, one per column: 0 for the account name, 1 to 12 for months, 13
                // for the balance.
                PdfPCell cH[] = new PdfPCell[14];
                cH[0] = new PdfPCell(new Phrase(getString(R.string.acc_name), f_header));
                cH[0].setPaddingTop(7);
                cH[0].setPaddingBottom(7);
                cH[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cH[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableH.addCell(cH[0]);
                // x_i runs one ahead of i, so month i lands in cH[i + 1]. With twelve names the
                // loop ends at slot 12, and more than thirteen names would run past the array.
                int x_i=0;
                for (int i=0;i<months_array.length;i++){
                    x_i++;
                    cH[x_i] = new PdfPCell(new Phrase(months_array[i], f_header));
                    cH[x_i].setPaddingTop(7);
                    cH[x_i].setPaddingBottom(7);
                    cH[x_i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cH[x_i].setBackgroundColor(BaseColor.LIGHT_GRAY);
                    tableH.addCell(cH[x_i]);
                }
                // The balance header always takes slot 13, the last column, whatever the loop
                // filled.
                int x_index=13;
                cH[x_index] = new PdfPCell(new Phrase(getString(R.string.balance_str), f_header));
                cH[x_index].setPaddingTop(7);
                cH[x_index].setPaddingBottom(7);
                cH[x_index].setHorizontalAlignment(Element.ALIGN_CENTER);
                cH[x_index].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableH.addCell(cH[x_index]);
                // Marks the first row as a header so iText repeats it at the top of every page the
                // table spans.
                tableH.setHeaderRows(1);

                tableH.setWidthPercentage(100);

                ArrayList<CategoriesBalanceItem> arr_bal_allrep=null;
                // There are four query variants: with or without a search term, each with or
                // without a currency id. Every branch passes the category, a date range and the
                // report order. valueOf throws IllegalArgumentException if getOrderType_rpt_public
                // returns a name missing from ORDER_TYPE_RPT, and the outer catch handles that.
                if (searchText != null && searchText.length() > 0) {
                    if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        // With no user range, the query covers the current calendar year, from
                        // Y-01-01 to Y-12-31, where Y is read from Calendar.YEAR for each bound.
                        if (rep_with_date) {
                                arr_bal_allrep = mysqlHelper.GnrlMonthRptbyCat_withSearch(catNo, rp_sdate, rp_edate,
                                        cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            // For this Year:
                            arr_bal_allrep = mysqlHelper.GnrlMonthRptbyCat_withSearch(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                    cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }else{

                            // Without the currency setting, the search query takes no currency id,
                            // so these rows are not narrowed to one currency.
                            if (rep_with_date) {
                                arr_bal_allrep = mysqlHelper.GnrlMonthRptbyCat_withSearch2(catNo, rp_sdate, rp_edate,
                                        searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                            } else {
                                // For this Year:
                                arr_bal_allrep =  mysqlHelper.GnrlMonthRptbyCat_withSearch2(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                                        searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                            }
                    }

                } else {// without search

                    // Unfiltered report. The overload that takes cccurency_id is used only when
                    // the currency setting is on.
                    if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            if (rep_with_date) {
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, rp_sdate, rp_edate,
                                        cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                            } else {
                                // for this year:
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                        cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                            }

                    }else{
                            if (rep_with_date) {
                                // The overload of the same query without a currency id, for when
                                // the setting is off.
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, rp_sdate, rp_edate,
                                        Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                            } else {
                                // for this year:
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                        Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                            }

                    }

                }

                // One slot per row, plus one. The slot at cell_Index is reused for all fourteen
                // cells of a row; each cell is already in the table before the slot is
                // overwritten.
                PdfPCell[] cells = new PdfPCell[arr_bal_allrep.size()+1];

                // Running signed sums for the footer: one per month plus the overall balance, all
                // starting at zero, so an empty result prints a footer of zeros.
                double total_jan=0,total_feb=0,total_mar=0,total_apr=0,total_may=0,total_jun=0,
                total_jul=0,total_aug=0,total_sep=0,total_oct=0,total_nov=0,total_dec=0,total_balance=0;
                int cell_Index=0;

                new BaseColor(34, 194, 21);
                new BaseColor(255, 51, 51);
                // One table row per returned item, in the order the query sorted them.
                for (CategoriesBalanceItem item : arr_bal_allrep) {
                    // Signed values add up. A column holding 100 and -40 totals 60, which the
                    // footer shows in the debit color.
                    total_balance+=item.getTotal_balance();

                    total_jan+=item.getJAN();
                    total_feb+=item.getFEB();
                    total_mar+=item.getMAR();
                    total_apr+=item.getAPR();
                    total_may+=item.getMAY();
                    total_jun+=item.getJUN();
                    total_jul+=item.getJUL();
                    total_aug+=item.getAUG();
                    total_sep+=item.getSEP();
                    total_oct+=item.getOCT();
                    total_nov+=item.getNOV();
                    total_dec+=item.getDEC();

                    //cell_Index is serial number
                    cells[cell_Index] = new PdfPCell(new Phrase(item.getAccount_name(), f_column));
                    // The account name cell is left aligned with 5 points of right padding, unlike
                    // the centered amount cells that follow.
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_LEFT);
                    cells[cell_Index].setPaddingRight(5);
                    tableH.addCell(cells[cell_Index]);
                // Each month cell picks its font from the sign of the raw value, then formats
                // removeMines of that value. The same three-way pattern repeats for all twelve
                // months, so a change to one month has to be made to all twelve.
                if(item.getJAN()<0) {
                    cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJAN())), f_credit));
                }else if(item.getJAN()>0){
                    cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJAN())), f_debit));
                }else {
                    cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJAN())), f_date));
                }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    if(item.getFEB()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getFEB())), f_credit));
                    }else if(item.getFEB()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getFEB())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getFEB())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getMAR()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAR())), f_credit));
                    }else if(item.getMAR()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAR())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAR())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getAPR()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAPR())), f_credit));
                    }else if(item.getAPR()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAPR())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAPR())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getMAY()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAY())), f_credit));
                    }else if(item.getMAY()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAY())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAY())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getJUN()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUN())), f_credit));
                    }else if(item.getJUN()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUN())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUN())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getJUL()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUL())), f_credit));
                    }else if(item.getJUL()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUL())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUL())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getAUG()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAUG())), f_credit));
                    }else if(item.getAUG()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAUG())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAUG())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getSEP()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getSEP())), f_credit));
                    }else if(item.getSEP()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getSEP())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getSEP())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    if(item.getOCT()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getOCT())), f_credit));
                    }else if(item.getOCT()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getOCT())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getOCT())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getNOV()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getNOV())), f_credit));
                    }else if(item.getNOV()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getNOV())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getNOV())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getDEC()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getDEC())), f_credit));
                    }else if(item.getDEC()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getDEC())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getDEC())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    // The balance cell formats the signed total directly rather than through
                    // removeMines; its font is still chosen by sign.
                    if(item.getTotal_balance()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_credit));
                    }else if(item.getTotal_balance()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    // Moves to the next slot once all fourteen cells of the row are in the table.
                    cell_Index++;
                }
                // The document opens only after the table is built in memory. document.add needs
                // an open document and uses the page event attached earlier.
                document.open();
// Report Header (1)
                Font f_RepHead = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14, Font.BOLD);
                f_RepHead.setColor(BaseColor.BLUE);
                // Both branches print the same single-cell banner with the from and to dates above
                // the table. The else branch first fills rp_sdate and rp_edate with the current
                // year's bounds so the banner matches the query.
                if(rep_with_date) {

                    PdfPTable tableH_RepHead = new PdfPTable(1);
                    tableH_RepHead.setWidthPercentage(100);

                    // A one-entry width array gives the only column the whole table width.
                    tableH_RepHead.setTotalWidth(new float[]{1});
                    tableH_RepHead.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

                    PdfPCell cH_RepHead[] = new PdfPCell[1];
                    cH_RepHead[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_RepHead));
                    cH_RepHead[0].setPaddingTop(10);
                    cH_RepHead[0].setPaddingBottom(10);
                    cH_RepHead[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH_RepHead.addCell(cH_RepHead[0]);
                    // The banner is added before the account table, so it appears once, on the
                    // first page, under the page-event header.
                    document.add(tableH_RepHead);//************ Report Header
                }else{
                    rp_sdate = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
                    rp_edate = Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
                    PdfPTable tableH_RepHead = new PdfPTable(1);
                    tableH_RepHead.setWidthPercentage(100);

                    tableH_RepHead.setTotalWidth(new float[]{1});
                    tableH_RepHead.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

                    PdfPCell cH_RepHead[] = new PdfPCell[1];
                    cH_RepHead[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_RepHead));
                    cH_RepHead[0].setPaddingTop(10);
                    cH_RepHead[0].setPaddingBottom(10);
                    cH_RepHead[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH_RepHead.addCell(cH_RepHead[0]);
                    document.add(tableH_RepHead);//************ Report Header
                }
//*****************  table T
                document.add(tableH);
                Log.e("700990", "document.add(tableD)");
                FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.ITALIC, BaseColor.BLACK);
// Footer
                PdfPTable tableFoot = new PdfPTable(14);
                // The footer table repeats the account table's fourteen widths so each total sits
                // under its month column.
                tableFoot.setWidthPercentage(100);
                tableFoot.setPaddingTop(50);
                tableFoot.setTotalWidth(new float[]{
                        134,//-------- Account
                        48,//-------- months (1)
                        48,//-------- months (2)
                        48,//-------- months (3)
                        48,//-------- months (4)
                        48,//-------- months (5)
                        48,//-------- months (6)
                        48,//-------- months (7)
                        48,//-------- months (8)
                        48,//-------- months (9)
                        48,//-------- months (10)
                        48,//-------- months (11)
                        48,//-------- months (12)
                        70//-------- balance
                });
                tableFoot.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableFoot.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableFoot.getDefaultCell().setPaddingTop(2);
                tableFoot.getDefaultCell().setPaddingBottom(2);

                PdfPCell cFoot[] = new PdfPCell[14];


                // The label cell states the sign of the grand balance: getCreditPhrase for a
                // negative total, getDebitPhrase for a positive one, and just Balance for zero.
                if (total_balance < 0) {
                    cFoot[0] = new PdfPCell(new Phrase("Balance - " + getCreditPhrase(), f_header));
                }else if(total_balance > 0){
                    cFoot[0] = new PdfPCell(new Phrase("Balance - " +getDebitPhrase(), f_header));
                }else{
                    cFoot[0] = new PdfPCell(new Phrase("Balance" ,f_header));
                }
                cFoot[0].setPaddingTop(7);
                cFoot[0].setPaddingBottom(7);
                cFoot[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableFoot.addCell(cFoot[0]);
//------------------------------------------------

                if (total_jan < 0) {
                    // Month totals follow the same sign-to-font rule as the rows and share the
                    // result_cell_color background.
                    cFoot[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jan)), f_credit));
                }else if(total_jan > 0){
                    cFoot[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jan)), f_debit));
                }else {
                    cFoot[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jan)), f_date));
                }
                cFoot[1].setPaddingTop(7);
                cFoot[1].setPaddingBottom(7);
                cFoot[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[1].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[1]);
//------------------------------------------------

                //------------------------------------------------

                if (total_feb < 0) {
                    cFoot[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_feb)), f_credit));
                }else if(total_feb > 0){
                    cFoot[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_feb)), f_debit));
                }else {
                    cFoot[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_feb)), f_date));
                }
                cFoot[2].setPaddingTop(7);
                cFoot[2].setPaddingBottom(7);
                cFoot[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[2].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[2]);
//------------------------------------------------

                //------------------------------------------------

                if (total_mar < 0) {
                    cFoot[3] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_mar)), f_credit));
                }else if(total_mar > 0){
                    cFoot[3] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_mar)), f_debit));
                }else {
                    cFoot[3] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_mar)), f_date));
                }
                cFoot[3].setPaddingTop(7);
                cFoot[3].setPaddingBottom(7);
                cFoot[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[3].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[3]);
//------------------------------------------------

                //------------------------------------------------

                if (total_apr < 0) {
                    cFoot[4] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_apr)), f_credit));
                }else if (total_apr> 0){
                    cFoot[4] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_apr)), f_debit));
                }else {
                    cFoot[4] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_apr)), f_date));
                }
                cFoot[4].setPaddingTop(7);
                cFoot[4].setPaddingBottom(7);
                cFoot[4].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[4].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[4]);
//------------------------------------------------

                //------------------------------------------------

                if (total_may < 0) {
                    cFoot[5] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_may)), f_credit));
                }else if(total_may > 0){
                    cFoot[5] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_may)), f_debit));
                }else {
                    cFoot[5] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_may)), f_date));
                }
                cFoot[5].setPaddingTop(7);
                cFoot[5].setPaddingBottom(7);
                cFoot[5].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[5].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[5]);
//------------------------------------------------

                //------------------------------------------------

                if (total_jun < 0) {
                    cFoot[6] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jun)), f_credit));
                }else if(total_jun > 0){
                    cFoot[6] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jun)), f_debit));
                }else {
                    cFoot[6] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jun)), f_date));
                }
                cFoot[6].setPaddingTop(7);
                cFoot[6].setPaddingBottom(7);
                cFoot[6].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[6].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[6]);
//------------------------------------------------

                //------------------------------------------------

                if (total_jul < 0) {
                    cFoot[7] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jul)), f_credit));
                }else if(total_jul > 0){
                    cFoot[7] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jul)), f_debit));
                }else {
                    cFoot[7] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jul)), f_date));
                }
                cFoot[7].setPaddingTop(7);
                cFoot[7].setPaddingBottom(7);
                cFoot[7].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[7].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[7]);
//------------------------------------------------

                //------------------------------------------------

                if (total_aug < 0) {
                    cFoot[8] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_aug)), f_credit));
                }else if(total_aug > 0){
                    cFoot[8] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_aug)), f_debit));
                }else {
                    cFoot[8] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_aug)), f_date));
                }
                cFoot[8].setPaddingTop(7);
                cFoot[8].setPaddingBottom(7);
                cFoot[8].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[8].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[8]);
//------------------------------------------------

                if (total_sep < 0) {
                    cFoot[9] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_sep)), f_credit));
                }else if(total_sep > 0){
                    cFoot[9] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_sep)), f_debit));
                }else {
                    cFoot[9] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_sep)), f_date));
                }
                cFoot[9].setPaddingTop(7);
                cFoot[9].setPaddingBottom(7);
                cFoot[9].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[9].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[9]);
//------------------------------------------------

                //------------------------------------------------

                if (total_oct < 0) {
                    cFoot[10] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_oct)), f_credit));
                }else if(total_oct > 0){
                    cFoot[10] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_oct)), f_debit));
                }else {
                    cFoot[10] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_oct)), f_date));
                }
                cFoot[10].setPaddingTop(7);
                cFoot[10].setPaddingBottom(7);
                cFoot[10].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[10].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[10]);
//------------------------------------------------

                //------------------------------------------------

                if (total_nov < 0) {
                    cFoot[11] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_nov)), f_credit));
                }else if(total_nov > 0){
                    cFoot[11] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_nov)), f_debit));
                }else {
                    cFoot[11] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_nov)), f_date));
                }
                cFoot[11].setPaddingTop(7);
                cFoot[11].setPaddingBottom(7);
                cFoot[11].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[11].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[11]);
//------------------------------------------------

                //------------------------------------------------

                if (total_dec < 0) {
                    cFoot[12] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_dec)), f_credit));
                }else if(total_dec > 0){
                    cFoot[12] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_dec)), f_debit));
                }else {
                    cFoot[12] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_dec)), f_date));
                }
                cFoot[12].setPaddingTop(7);
                cFoot[12].setPaddingBottom(7);
                cFoot[12].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[12].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[12]);
//------------------------------------------------

                //------------------------------------------------

                if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    // Grand balance, with the currency name appended when the currency setting is
                    // on. It goes through removeMines, and its sign is shown by the background
                    // color instead.
                    cFoot[13] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_balance)) + " " + cccurency_name, f_total_m));
                }else{
                    cFoot[13] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_balance)), f_total_m));
                }
                    // A negative balance gets total_b_green and a positive one total_b_red,
                    // matching the green-credit and red-debit fonts; zero keeps the default
                    // background.
                    if (total_balance < 0) {
                        cFoot[13].setBackgroundColor(total_b_green);
                    }else if(total_balance > 0){
                        cFoot[13].setBackgroundColor(total_b_red);
                    }
                cFoot[13].setPaddingTop(7);
                cFoot[13].setPaddingBottom(7);
                cFoot[13].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableFoot.addCell(cFoot[13]);
//--------------
                document.add(tableFoot);//************ Report Footer

                // Closing the document writes the remaining content and finishes the file at fl.
                // If an exception is thrown earlier, this step is skipped.
                document.close();

            } catch (Exception e) {
                // Any failure in the steps above, from a missing resource or unknown order name to
                // a write error, ends here; the message is logged.
                Log.d("xxxxxxx", e.getMessage());
                progress.dismiss();

            }

            // The task returns null on success and failure alike, so the result carries no status.
            return null;
        }

    /**
     * Another report task with the same dialog, open-or-share and dismissal handling as
     * PostTaskMonthlyPDF, driven by the same fragment fields and export_pdf_type.
     */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // fl starts as null for each run and must be set before onPostExecute, or the exists()
            // call below throws and is only logged.
            fl = null;
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();

            Log.e("700990785", "PostTask2 onPreExecute ");

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            try {
                if (fl.exists())
                    Log.e("700990", "file found");

                if (export_pdf_type == 1) {
                    //open an Intent to tell the system that you need to open a specific pdf reader
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri pdfUri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        pdfUri = Uri.fromFile(fl);
                    } else {
                        pdfUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    intent.setDataAndType(pdfUri, "application/pdf");
                    // The viewer stays out of the back stack and receives read access to the
                    // content Uri.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Log.e("700990", "bbbbbbbb2");

                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null)
                        startActivity(intent);
                    else
                        showToastMessage(getString(R.string.no_pdf_reader));

                } else {

                    Uri path;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        path = Uri.fromFile(fl);
                    } else {
                        path = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }
                    // Any export type other than 1 sends the Uri to shareReport.
                    shareReport(path);

                }
            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e) {
                Log.e("700990", "Excep2:" + e.getMessage());
                progress.dismiss();
            }
            // Dismisses the dialog on every path, after either catch as well.
            progress.dismiss();

        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A value of 0 logs the start message; any other value logs the number.
            Log.e("700990", "" + ((values[0] == 0) ? " while Asyn is started" : "foreach is started: " + values[0]));
        }
    }

/*
 * Builds a PDF report of one category's monthly totals on a background thread, then either opens
 * it in a PDF viewer or hands it to shareReport. The fragment fields (category number and name,
 * search text, optional date range, export type, total colours and font) are set before a task
 * runs and are read by it, together with the currency setting and the fragment arguments.
 * onPreExecute shows a blocking progress dialog. doInBackground picks the account query, lays out
 * a four-column table, an optional date banner and a summary row, and keeps the written file in
 * fl. onPostExecute turns fl into a Uri, then opens or shares it and dismisses the dialog.
 */
/**
 * Fragment whose fields hold the report parameters that the inner AsyncTask classes read while
 * they build and deliver the PDF.
 */

    /**
     * Generates the monthly totals PDF off the UI thread and, back on the UI thread, opens or
     * shares it; the three callbacks run in the AsyncTask order onPreExecute, doInBackground,
     * onPostExecute.
     */
    private class PostTaskMonthlyPDF extends AsyncTask<String, Integer, String> {

        /**
         * Written by doInBackground and read by onPostExecute; it is reset to null in
         * onPreExecute, so it stays null if generation fails before the file object is created.
         */
        File fl;

        /**
         * This dialog belongs to the task and shadows the fragment field of the same name;
         * onPostExecute dismisses this one.
         */
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            fl = null;
            // Created and shown on the UI thread before the background work starts, so the user
            // cannot interact with the fragment while the file is written.
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();

            Log.e("700990785", "PostTask2 onPreExecute ");

        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread even when doInBackground hit an exception, because that method
            // catches everything and still returns.
            super.onPostExecute(s);


            // If doInBackground failed before assigning fl, fl is null here and this call throws;
            // the general catch below logs it and dismisses the dialog.
            try {
                if (fl.exists())
                    Log.e("700990", "file found");

                if (export_pdf_type == 1) {
                    //open an Intent to tell the system that you need to open a specific pdf reader
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri pdfUri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        pdfUri = Uri.fromFile(fl);
                    } else {
                        pdfUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    intent.setDataAndType(pdfUri, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets
                    // the viewer open the content Uri without holding storage permission.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Log.e("700990", "bbbbbbbb2");

                    // resolveActivity returns null when no installed app handles application/pdf;
                    // a toast is shown instead of letting startActivity throw.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null)
                        startActivity(intent);
                    else
                        showToastMessage(getString(R.string.no_pdf_reader));

                } else {

                    // The same Uri choice as above, used for sharing instead of viewing.
                    Uri path;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        path = Uri.fromFile(fl);
                    } else {
                        path = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    shareReport(path);

                }
            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e) {
                Log.e("700990", "Excep2:" + e.getMessage());
                progress.dismiss();
            }
            // Runs on every path, including after either catch, so the dialog never stays on
            // screen.
            progress.dismiss();

        }

        /**
         * Builds the whole PDF and always returns null; any exception (font loading, file
         * creation, query, an unknown order type) is logged and ends the work, leaving fl pointing
         * at a missing or partial file.
         */
        @Override
        protected String doInBackground(String... location) {
            String report_path = location[0];
            Log.e("700990785", "PostTask2 is Running");

            //prepare the fonts:
            Font f = null;


            try {

                // Identity-H with embedding enabled writes the TrueType glyphs into the PDF, so
                // non-Latin account names and labels render. The font is bold, 12 pt.
                f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.BOLD);
                // Red bold font. Below, it is applied to positive balances.
                f.setColor(new BaseColor(183, 12, 10));
                Font t_styleCredit = f;

                Font f2 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.BOLD);
                // Green bold font. Below, it is applied to negative balances.
                f2.setColor(new BaseColor(16, 135, 7));
                Font t_styleDebit = f2;

                FinalHeaderFooterPageEvent finalHeaderFooterPageEvent = null;

                // With the currency setting on, the page title also carries the currency name
                // taken from the fragment arguments.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    finalHeaderFooterPageEvent = new FinalHeaderFooterPageEvent(
                            getString(R.string.total_of_amounts_monthly_basis) + " - " +
                            catName + " - " +
                            getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));

                } else {
                    finalHeaderFooterPageEvent = new
                            FinalHeaderFooterPageEvent(
                            getString(R.string.total_of_amounts_monthly_basis) + " - " +
                            catName);
                }



                // The top margin reserves the height the page event reports for its header table
                // plus 20 points, so body content starts below that area on every page.
                float topMargin = finalHeaderFooterPageEvent.getTableHeight() + 20;

                // A4 is 595 × 842 points. Margins are 36 left and right, the computed top margin,
                // and 60 at the bottom.
                Document document = new Document(PageSize.A4, 36, 36, topMargin, 60);

                // Location to save PDF
                String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File file = new File(directory_path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                Log.d("PDFCreator", "PDF Path: " + directory_path);

                String mFilename, sanitizedName = MyFragment3.sanitizeFilename(catName);

                // the currency name is added to the file name when the currency setting is on
                if (SharedPrefrenceManager.getCurrencySetting(getActivity()) ) {

                    // The file name is "<sanitized category> - <title>-<currency name>" plus
                    // ".pdf". A fixed name means a new export of the same category and currency
                    // overwrites the earlier file, since FileOutputStream truncates it.
                    mFilename = sanitizedName + " - "+getString(R.string.total_of_amounts_monthly_basis)+"-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

                } else {

                    mFilename = sanitizedName + " - "+getString(R.string.total_of_amounts_monthly_basis);

                }


                fl = new File(file + "/" + mFilename + ".pdf");
                // The writer must be attached before document.open(), and the page event is
                // registered before opening, so the header and footer apply from the first page.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent( finalHeaderFooterPageEvent );

                Font f_month_year_rpt_header_f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15.0f, Font.BOLDITALIC);
                f_month_year_rpt_header_f.setColor( BaseColor.BLUE);

                Font f_month_year_rpt_body_f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f);
                f_month_year_rpt_body_f.setColor(BaseColor.BLACK);


                PdfPTable datatable = new PdfPTable(4);
                // Next we set the size of the table
                datatable.setWidthPercentage(100);//%
                datatable.setPaddingTop(50f);


                // The widths sum to 138 + 140 + 95 + 150 = 523 points, exactly the A4 width of 595
                // minus the two 36-point margins.
                float[] columnWidths = {118f + 20f, 140f, 95f, 135f + 15f};
                // With the width locked, iText uses these absolute widths and ignores the
                // percentage set above.
                datatable.setTotalWidth(columnWidths);// MUST HAVE THIS Line
                datatable.setLockedWidth(true); // MUST HAVE THIS Line
                datatable.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                // These defaults affect only cells that addCell builds from a Phrase or String;
                // each PdfPCell added below carries its own padding and alignment.
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                // here's the padding
                datatable.getDefaultCell().setPaddingTop(2f);
                datatable.getDefaultCell().setPaddingBottom(2f);


                // Header row: four light-grey cells in the bold italic blue 15 pt font, added left
                // to right to fill the four columns.
                PdfPCell[] cells = new PdfPCell[4];

                Phrase monthYearPhrase= new Phrase(getString(R.string.month_report), f_month_year_rpt_header_f);
                cells[0] = new PdfPCell(monthYearPhrase);
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);

                //next add it to the table.
                datatable.addCell(cells[0]);

                Phrase amntPhrase= new Phrase(getString(R.string.amnt_str), f_month_year_rpt_header_f);
                cells[1] = new PdfPCell(amntPhrase);
                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cells[1]);


                Phrase accountTypePhrase= new Phrase(getString(R.string.account_type), f_month_year_rpt_header_f);
                cells[2] = new PdfPCell(accountTypePhrase);
                cells[2].setPaddingTop(7f);
                cells[2].setPaddingBottom(7f);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cells[2]);

                Phrase balancePhrase= new Phrase(getString(R.string.balance_str), f_month_year_rpt_header_f);
                cells[3] = new PdfPCell(balancePhrase);
                cells[3].setPaddingTop(7f);
                cells[3].setPaddingBottom(7f);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cells[3]);


                // Marks the first row as a header, so iText repeats it at the top of every page
                // the table spans.
                datatable.setHeaderRows(1);

                datatable.setWidthPercentage(100); // Width 100%

                ArrayList<AccountItem> alist_oneCatAccounts = new ArrayList<>();

                // Picks one of eight queries from three switches: search text present, currency
                // setting on, date range on. For example, search "rent", currency on and no range
                // calls the withSearch overload with catNo, the currency id from the arguments and
                // "rent".
                if (searchText != null && searchText.length() > 0) {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);

                        }
                    } else {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, searchText);

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, searchText);

                        }
                    }
                } else {

                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        }
                    } else {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo);

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate);

                        }
                    }
                }


                // Sized one larger than the row count, and only one slot per row is used, since
                // cellcount moves once per row.
                PdfPCell[] cellsData = new PdfPCell[alist_oneCatAccounts.size()+1];
                int cellcount = 0;

                // The order name is turned into the enum with valueOf, which throws for an unknown
                // name; for DATE_DEC the rows are reversed from the order the helper returned.
                if (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    Collections.reverse(alist_oneCatAccounts);
                }


                // catNet_balance accumulates the signed amounts of all rows. catTotal_absParam
                // receives its absolute value after the loop.
                double catNet_balance=0;
                double catTotal_absParam=0;

                Iterator<AccountItem> iter_accounts =alist_oneCatAccounts.iterator();

                while(iter_accounts.hasNext()) {

                    AccountItem currentItem = iter_accounts.next();

                    String currentItemIcon = currentItem.getAccount_name();
                    double currentItemBorder = currentItem.getAmount();//amount
                    // Sums the signed amount, so credits (negative) and debits (positive) cancel
                    // in the net balance.
                    catNet_balance = catNet_balance + currentItemBorder;

                    double currentItemAmount = currentItem.getAmount();
                    int currentItemRatio = currentItemAmount < 0 ? -1 : currentItemAmount == 0 ? 0 : 1;

                    removeSicentificNumberFormat(removeMines(currentItemBorder));
                    String labelTabCell= currentItem.getDetails();

                    // every cell of the current row goes through the same slot
                    cellsData[cellcount] = new PdfPCell(new Phrase(currentItem.getMonth_year(), f_month_year_rpt_body_f));
                    // Column 1 is the month and year label in the plain black 12 pt font.
                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellsData[cellcount].setPaddingRight(5f);
                    datatable.addCell( cellsData[cellcount]);

                    // Column 2 shows the amount with its sign removed by removeMines; the sign is
                    // conveyed by the type column that follows.
                    cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(currentItemBorder)), f_month_year_rpt_body_f));
                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cellsData[cellcount]);

                    // negative amounts are credit, the others debit
                    if(currentItem.getAmount()<0)
                        cellsData[cellcount] = new PdfPCell(new Phrase(getCreditPhrase(), f_month_year_rpt_body_f));
                    else
                        cellsData[cellcount] = new PdfPCell(new Phrase(getDebitPhrase(), f_month_year_rpt_body_f));

                    // Column 3 holds the credit or debit phrase chosen above.
                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cellsData[cellcount]);

                    // Column 4 shows the row balance: a negative value uses the green font, a
                    // positive one the red font, and zero the plain black font.
                    if(currentItem.getBalance()<0)
                        cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber( currentItem.getBalance()),t_styleDebit));
                    else if(currentItem.getBalance()>0)
                        cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber( currentItem.getBalance()),t_styleCredit));
                    else
                        cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber( currentItem.getBalance()),f_month_year_rpt_body_f));

                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cellsData[cellcount]);

                    // Four cells per iteration fill exactly one row of the four-column table.
                    cellcount++;

                }//end of while

                // The table is fully built before the document opens; nothing is written to the
                // page until the add calls below.
                document.open();
                Font f_date_from_to = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14.0f, Font.BOLD);
                f_date_from_to.setColor(BaseColor.BLUE);

                // The date banner goes in before the main table, so it appears at the top of the
                // first page only.
                if(rep_with_date){

                    PdfPTable datatable2 = new PdfPTable(1);
                    // Next we set the size of the table
                    datatable2.setWidthPercentage(100);//%
                    // One relative column. The width is not locked here, so the 100% width
                    // percentage makes the banner span the full text width.
                    float[] columnWidths2 = {1f};
                    datatable2.setTotalWidth(columnWidths2);
                    datatable2.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                    PdfPCell cellsData22[] = new PdfPCell[1];


                    // The text is date_from_report, start date, date_to_report and end date joined
                    // with no extra separators.
                    cellsData22[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report)+rp_sdate+ getString(R.string.date_to_report)+rp_edate, f_date_from_to));
                    cellsData22[0].setPaddingTop(10f);
                    cellsData22[0].setPaddingBottom(10f);
                    cellsData22[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable2.addCell(cellsData22[0]);

                    document.add(datatable2);

                }

                // Rows that overflow a page continue on the next one, with the header row
                // repeated.
                document.add(datatable);

                FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.ITALIC, BaseColor.BLACK);

                PdfPCell cellTotal = new PdfPCell();
                cellTotal.setBorder(PdfPCell.NO_BORDER);
                cellTotal.setPaddingBottom(15.0f);
                cellTotal.setPaddingRight(10.0f);

                // Example: amounts -50 and +20 give a net of -30, so the label is "Balance - "
                // plus the credit phrase, the total is 30, and the cell turns green. A net of 0
                // gives just "Balance" with no colour.
                String borderLabel;
                if(catNet_balance < 0) {
                    catTotal_absParam = -1 * catNet_balance;
                    borderLabel = "Balance - "+getCreditPhrase();
                }
                else {
                    borderLabel = catNet_balance > 0 ? "Balance - "+getDebitPhrase() : "Balance";
                    catTotal_absParam = catNet_balance;
                }



                // Uses the same locked widths as the main table, so the summary label and total
                // line up under the month and amount columns.
                PdfPTable dataTableSummary = new PdfPTable(4);
                // Next we set the size of the table
                dataTableSummary.setWidthPercentage(100);//%
                dataTableSummary.setPaddingTop(50f);
                dataTableSummary.setWidthPercentage(100);


                float[] columnWidths3 = {118f+20f, 140f, 95f, 135f+15f};
                dataTableSummary.setTotalWidth(columnWidths3);// MUST HAVE THIS Line
                dataTableSummary.setLockedWidth(true); // MUST HAVE THIS Line
                dataTableSummary.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                dataTableSummary.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                // here's the padding
                dataTableSummary.getDefaultCell().setPaddingTop(2f);
                dataTableSummary.getDefaultCell().setPaddingBottom(2f);
                PdfPCell cellsData_sum[] = new PdfPCell[4];

                // The label cell uses the header font, so it matches the column titles.
                cellsData_sum[0] = new PdfPCell(new Phrase(borderLabel, f_month_year_rpt_header_f));
                cellsData_sum[0].setPaddingTop(7f);
                cellsData_sum[0].setPaddingBottom(7f);
                cellsData_sum[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                dataTableSummary.addCell( cellsData_sum[0]);


                //TOTAL
                if(SharedPrefrenceManager.getCurrencySetting(getActivity()))
                    cellsData_sum[1] = new PdfPCell(new Phrase(getFormatedNumber(catTotal_absParam)+" "+getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"),f_total));
                else
                    cellsData_sum[1] = new PdfPCell(new Phrase(getFormatedNumber(catTotal_absParam),f_total));

                // Background colour follows the sign of the net balance: negative uses
                // total_b_green, positive total_b_red, and zero keeps the default.
                if(catNet_balance < 0) {
                    cellsData_sum[1].setBackgroundColor(total_b_green);
                }
                else if(catNet_balance > 0) {

                    cellsData_sum[1].setBackgroundColor(total_b_red);
                }

                cellsData_sum[1].setPaddingTop(7f);
                cellsData_sum[1].setPaddingBottom(7f);
                cellsData_sum[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                dataTableSummary.addCell( cellsData_sum[1]);
                //END OF TOTAL


                cellsData_sum[2] = new PdfPCell(new Phrase(""));
                // The two borderless empty cells complete the four-cell row; iText does not render
                // an incomplete row of a PdfPTable.
                cellsData_sum[2].setBorder(PdfPCell.NO_BORDER);
                dataTableSummary.addCell( cellsData_sum[2]);


                cellsData_sum[3] = new PdfPCell(new Phrase(""));
                cellsData_sum[3].setBorder(PdfPCell.NO_BORDER);
                dataTableSummary.addCell( cellsData_sum[3]);



                document.add(dataTableSummary);


                // Closing flushes and finalises the PDF. If an exception skips this line, the file
                // on disk is left incomplete.
                document.close();

            } catch (Exception e) {
                // On failure, the work stops here, and onPostExecute still runs with whatever fl
                // holds.
                Log.d("xxxxxxx", e.getMessage());

                progress.dismiss();
            }

            // The result is not used; onPostExecute works from fl instead.
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A value of 0 logs the start message; any other value logs that number.
            Log.e("700990", "" + ((values[0] == 0) ? " while Asyn is started" : "foreach is started: " + values[0]));
        }
    }

/*
 * Builds a PDF report of the non-zero account balances in one category on a background thread,
 * then opens it in a viewer or hands it to the share flow. The fragment's fields act as the
 * report's inputs: category number and name, search text, the date-range flag and bounds, and the
 * view-or-share switch. The inner task reads them, picks one of eight database query pairs and
 * fills a four-column table. It adds an optional date-range line, the table and a total footer,
 * and writes the file. onPreExecute shows a blocking dialog, doInBackground assigns the output
 * file and writes it, and onPostExecute turns that file into a URI and dismisses the dialog.
 */
/**
 * Holds the report inputs that the inner task reads; they must be set before the task is executed,
 * because doInBackground reads them only once it is running.
 */

    /**
     * Generates the PDF into fl and then views or shares it; it always returns null, so the
     * outcome is carried by fl and the export_pdf_type field.
     */
    private class PostTaskMainPDF2 extends AsyncTask<String, Integer, String> {
    /**
     * Declares the same file and progress dialog fields as the other report tasks, with no
     * callbacks of its own.
     */

       //PDF file
        File fl;
        /**
         * Dialog shown for the length of one run; created in onPreExecute and dismissed in
         * onPostExecute or in the error path.
         */
        ProgressDialog progress;

        @Override
        protected String doInBackground(String... strings) {
            String param = strings[0];
            Log.e("700990785", "PostTask2 is Running");
            //generate PDF Report
            try {
                // Initialize the listener
                FinalHeaderFooterPageEvent event = null;
                // The header title includes the currency name only in multi-currency mode, giving
                // for example total balance, then category, then currency, joined by dashes.
                if( SharedPrefrenceManager.getCurrencySetting(getActivity()) )
                     event = new FinalHeaderFooterPageEvent(getString(R.string.total_balance)+"-"+catName+"-"+getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                else
                    event = new FinalHeaderFooterPageEvent(getString(R.string.total_balance)+"-"+catName);

                // The top margin is the event's table height plus 20 points, so body content
                // starts below the header area; left and right margins are 36 and the bottom
                // margin is 60.
                Document doc = new Document(PageSize.A4, 36, 36, event.getTableHeight()+20, 60);
                // Reports go into the app folder at the external storage root; the folder is
                // created if it does not exist yet.
                String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+
                        "/" + Constants.APP_FOLDER;                 //FolderName on specified location
                File folder = new File(extStorageDirectory);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                Log.d("PDFCreator", "PDF Path: " + extStorageDirectory );
                // The name has no date or counter in it, so a new report for the same category
                // (and currency) reuses the same path and FileOutputStream truncates the earlier
                // file.
                String catName_fileName = sanitizeFilename(catName) ;
                String fileName  ;
                if( SharedPrefrenceManager.getCurrencySetting(getActivity()) )
                    fileName = catName_fileName +"-"+getString(R.string.total_balance)+"-"+ getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");
                else
                    fileName = catName_fileName +"-"+getString(R.string.total_balance);

                //create pdf file object
                fl = new File(folder + "/" + fileName + ".pdf");
                // The writer is bound to doc, and the page event is registered before doc.open so
                // that it applies from the first page on.
                PdfWriter writer = PdfWriter.getInstance(doc,
                        new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(event);


                //create font
                Font f_titel = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.BOLDITALIC);
                f_titel.setColor(BaseColor.BLUE);
                Font f_heading = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12);
                f_heading.setColor(BaseColor.BLACK);

                // TABLE
                PdfPTable table = new PdfPTable(4);
                table.setWidthPercentage(100); // Width 100%
                table.setPaddingTop(50);
                table.setTotalWidth(new float[]{180, 143, 100 , 100});
                table.setLockedWidth(true);
                table.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2);
                table.getDefaultCell().setPaddingBottom(2);

                // set table header
                PdfPCell[] cells = new PdfPCell[4];
                cells[0] = new PdfPCell(
                        new Phrase(getString(R.string.account_name),f_titel));
                cells[0].setPaddingTop(7);
                cells[0].setPaddingBottom(7);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[0]);

                cells[1] = new PdfPCell(new Phrase(getString(R.string.balance_str),f_titel));
                cells[1].setPaddingTop(7);
                cells[1].setPaddingBottom(7);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase(getString(R.string.account_type),f_titel));
                cells[2].setPaddingTop(7);
                cells[2].setPaddingBottom(7);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[2]);

                cells[3] = new PdfPCell(new Phrase(getString(R.string.date_report),f_titel));
                cells[3].setPaddingTop(7);
                cells[3].setPaddingBottom(7);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[3]);

                //set this row which will repeat on every page.
                table.setHeaderRows(1);
                table.setWidthPercentage(100);

                PdfPCell cells2[] = null;
                // read accounts list
                ArrayList<AccountItem> itemsList = new ArrayList<>();
                // Three independent choices (search text present, multi-currency setting, date
                // range) select one of eight branches. Each branch fetches the row list and the
                // summary balance with the same category, currency, dates and search arguments,
                // and the row order comes from getOrderType_rpt.
                if( searchText != null && searchText.length() >0  ){
                    //if there is search query we must run appropriate query
                    if( SharedPrefrenceManager.getCurrencySetting(getActivity()) ){ // multi currency
                        if( !rep_with_date ){
                            //display all report depending on nothing
                            itemsList = mysqlHelper.getAccountsList_Category_withSearch2(catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText);
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo,rp_sdate,rp_edate,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText);
                            itemsList = mysqlHelper.getAccountsList_Category_withSeacrh2(catNo, rp_sdate, rp_edate,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                    else{ // single currency
                        if( !rep_with_date ){
                            // display all report depending on nothing
                            itemsList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo,searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo,searchText);
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, rp_sdate, rp_edate,searchText);
                            itemsList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo, rp_sdate, rp_edate,searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                }
                else{// if no search query was directed then run related query
                    if( SharedPrefrenceManager.getCurrencySetting(getActivity()) ){// if multi currency
                        if( !rep_with_date ) { // display all depending on nothing
                            //used for multi currency report
                            itemsList = mysqlHelper.getAccountsList_Category2( catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo, rp_sdate,  rp_edate ,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                            itemsList = mysqlHelper.getAccountsList_Category2( catNo, rp_sdate,  rp_edate ,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                    else{// if single currency
                        if( !rep_with_date ) {// display all
                            itemsList = mysqlHelper.getAccountsList_Category4( catNo,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo);
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo, rp_sdate, rp_edate);
                            itemsList = mysqlHelper.getAccountsList_Category4(catNo, rp_sdate, rp_edate,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                }

                // One slot per fetched item plus one; each row reuses slot counter-1 for all four
                // of its cells, and the table keeps the cells once they are added.
                int myItemsCount =itemsList.size()+1 ;
                cells2 = new PdfPCell[ myItemsCount];

                int counter = 0;
                //foreach account row we must fill table
                for (AccountItem myitem : itemsList) {
                    String accName = myitem.getAccount_name();

                    // check debit and credit amounts
                    double amount = myitem.getBalance() ;

                    // Zero balances produce no row and do not advance counter, so the table can
                    // have fewer rows than itemsList.
                    if (amount == 0)        // skip zero amounts
                        continue;
                    // The sign only chooses the type label below, and the balance column always
                    // shows the magnitude: a balance of -250 prints 250 with the credit phrase,
                    // and 250 prints 250 with the debit phrase.
                    if( amount < 0 )
                        amount = ( -1*amount );

                    removeSicentificNumberFormat( amount );
                    myitem.getDetails();

                    counter++  ;

                    // set account name cell styles
                    cells2[counter-1] = new PdfPCell(new Phrase( accName ,
                            f_heading ));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_LEFT);
                    cells2[counter-1].setPaddingRight(5);
                    table.addCell(cells2[counter-1]);

                    // set balance cell styles
                    cells2[counter-1] = new PdfPCell(new Phrase(getFormatedNumber( Double.valueOf( amount ) )
                            , f_heading));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells2[counter-1]);

                    // set balance type cell styles
                    if( myitem.getBalance() < 0 )
                        cells2[counter-1] = new PdfPCell(new Phrase(getCreditPhrase(),f_heading));
                    else
                        cells2[counter-1] = new PdfPCell(new Phrase(getDebitPhrase(),f_heading));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells2[counter-1]);


                    int index = myitem.getTrans_date().indexOf( ' ' ) ;

                    String TDATE = myitem.getTrans_date();

                    // The stored transaction date is shortened by getFormatedDate_short2 before it
                    // is printed.
                    cells2[counter-1] = new PdfPCell(new Phrase( getFormatedDate_short2(TDATE) , f_heading));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells2[counter-1]);
                }
                //end of filling the table

                // open the pdf object
                doc.open();
                // The document is opened only after the table is fully built in memory, and every
                // doc.add call comes after this open.
                Font f_h1 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14,1);
                f_h1.setColor(BaseColor.BLUE);

                // The optional single-column line showing the report period is added before the
                // main table, so it appears above it.
                if ( rep_with_date ){
                    PdfPTable table2 = new PdfPTable(1);
                    table2.setWidthPercentage(100); // Width 100%
                    // Set Column widths
                    table2.setTotalWidth(new float[]{1});

                    table2.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                    cells = new PdfPCell[1];
                    cells[0] = new PdfPCell(new Phrase( getString(R.string.date_from_report)+ rp_sdate +getString(R.string.date_to_report) + rp_edate , f_h1));
                    cells[0].setPaddingTop(10);
                    cells[0].setPaddingBottom(10);
                    cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table2.addCell(cells[0]);
                    doc.add(table2);
                }

                //add the table to the pdf file
                doc.add(table);
                // CALC THE TOTAL BALACNE
                double credit  = rp_balance.getCredit() ;
                // The footer total is credit plus debit, and its sign picks the label and color.
                // For example, credit -500 and debit 300 give a total of -200, which shows 200
                // with "Balance - " plus the credit phrase on the green background.
                double debit  = rp_balance.getDebit() ;

                double total = credit + debit ;
                // absolute value shown in the footer; the sign of total picks the color
                double shownTotal = total ;
                String ftotal = "";
                if (total < 0) {
                    shownTotal = total * -1 ;
                    ftotal = "Balance - " + getCreditPhrase();
                }
                else if ( total > 0 )
                    ftotal = "Balance - " + getDebitPhrase();
                else ftotal = "Balance" ;

                // set table footer
                PdfPTable table1 = new PdfPTable(4);
                table1.setWidthPercentage(100); // Width 100%
                table1.setPaddingTop(50);
                table1.setWidthPercentage(100);
                table1.setTotalWidth(new float[]{180, 143, 100 , 100});
                table1.setLockedWidth(true);
                table1.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                table1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table1.getDefaultCell().setPaddingTop(2);
                table1.getDefaultCell().setPaddingBottom(2);

                cells2 = new PdfPCell[4];
                cells2[0] = new PdfPCell(new Phrase(ftotal,f_titel));
                cells2[0].setPaddingTop(7);
                cells2[0].setPaddingBottom(7);
                cells2[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table1.addCell(cells2[0]);

                // In multi-currency mode the currency name passed in the arguments is appended
                // after the formatted total.
                if( SharedPrefrenceManager.getCurrencySetting(getActivity()) ) // multi currency
                    cells2[1] = new PdfPCell(new Phrase(getFormatedNumber( shownTotal )+" " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"),f_total));
                else  // single currency
                    cells2[1] = new PdfPCell(new Phrase(getFormatedNumber( shownTotal ) ,f_total));

                // A total of exactly zero gets the plain "Balance" label and no background color.
                if( total < 0 )
                    cells2[1].setBackgroundColor(total_b_green);
                else if( total > 0 )
                    cells2[1].setBackgroundColor(total_b_red);

                cells2[1].setPaddingTop(7);
                cells2[1].setPaddingBottom(7);
                cells2[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                table1.addCell(cells2[1]);

                // The two empty, borderless cells fill out the four-column row so the footer row
                // is complete.
                cells2[2] = new PdfPCell(new Phrase(""));
                cells2[2].setBorder(Rectangle.NO_BORDER);
                table1.addCell(cells2[2]);
                cells2[3] = new PdfPCell(new Phrase(""));
                cells2[3].setBorder(Rectangle.NO_BORDER);
                table1.addCell(cells2[3]);

                //add the table to the pdf file
                doc.add(table1);

                // set table footer end----------------------------------------
                doc.close();

            } catch (Exception e) {
                // Any failure while querying or writing is logged and the dialog is dismissed; the
                // method still returns null, so onPostExecute runs next.
                Log.d("xxxxxxx", e.getMessage());
                progress.dismiss();
            }
            return null ;
        }

        /**
         * Nothing is cleaned up on cancel; the dialog and any partly written file are left as they
         * are.
         */
        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, and only here is the finished file
            // handed to another app.
            super.onPostExecute(result);
            try{
                // If the background step failed before fl was assigned, fl is null here, and the
                // resulting exception is handled by the generic catch below.
                if ( fl.exists() ) {
                    Log.e("700990", "file found");
                }
                // based on pdf display ot share integent
                if( export_pdf_type == 1 ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri ;
                    // Below API 24 a file URI is used directly; from API 24 on, FileProvider
                    // builds a content URI whose authority is the package name, so a provider with
                    // that authority must cover the reports folder.
                    if (Build.VERSION.SDK_INT < 24)
                        fileUri = Uri.fromFile(fl);
                    else
                        fileUri = FileProvider.getUriForFile( getContext(),
                                getContext().getPackageName(),
                                fl );
                    intent.setDataAndType(fileUri, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets
                    // the viewer open the content URI.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");

                    // The viewer is started only if some installed app resolves the intent;
                    // otherwise a toast reports that no PDF reader exists.
                    if (intent.resolveActivity( SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage(getString(R.string.no_pdf_reader));
                    }
                }
                else{
                    //IF WE SHARING THE REPORT
                    Uri fileUri ;
                    // Same URI choice as the view path, so sharing works on both older and newer
                    // API levels.
                    if (Build.VERSION.SDK_INT < 24)
                        fileUri = Uri.fromFile(fl);
                    else
                        fileUri = FileProvider.getUriForFile( getContext(),
                                getContext().getPackageName(),
                                fl );
                    shareReport( fileUri );
                }
            }
            catch (ActivityNotFoundException e) {
                Log.e("700990","Excep:"+ e.getMessage());
                progress.dismiss();
            }
            catch( Exception ex ){
                Log.e("700990","Excep2:"+ ex.getMessage());
                progress.dismiss();
            }
            // Reached on every path out of the try block, so the dialog is always closed when the
            // task finishes normally.
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // fl is cleared at the start of each run; it is only set once doInBackground has built
            // the output path.
            fl=null;
            //show progress dialog
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            String data;
            // A value of 0 is logged as the start of the task; any other value is logged as a loop
            // counter.
            if (progress[0] == 0) {
                data = " while Asyn is started";
            } else {
                data = "foreach is started: " + progress[0] ;
            }
            Log.e("700990", data);
        }
    }

/*
 * Builds a per-page PDF footer holding a report title, "Page N of" followed by a total, and the
 * current date, and supplies a spinner adapter that shows currency names as centered black text.
 * The footer event makes a small template when the document opens and places it as an image in
 * every page's footer. It writes the final page count into that template only when the document
 * closes, so every page shows the same total. MyFooter separately centers two phrases just above
 * and below the page margins. The inner classes call the fragment's getActivity() and
 * getResources(), so the fragment must be attached when they run.
 */
/*
 * PDF page-event helpers that draw the report footer and page numbers, and a
 * spinner adapter that lists currency names.
 */

    public class CurrncySpinnerAdapter extends BaseAdapter {
        private final Context activity;
        /**
         * The list is read on every call, so a null list makes getCount and both view methods
         * throw NullPointerException; a position's index doubles as its item id.
         */
        private ArrayList<CurrencyItem> asr;

        public CurrncySpinnerAdapter(Context activity, ArrayList<CurrencyItem> asr) {
            this.asr = asr;
            this.activity = activity;
        }



        public int getCount() {
            return asr.size(); // total number of elements in the list
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on each call rather than reusing convertView; the drop-down
            // rows get 10-pixel vertical padding against 2 in the closed view.
            TextView txt = new TextView(getActivity());
            txt.setPadding(2, 10, 2, 10);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);

            txt.setText(asr.get(position).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;

        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(getActivity());
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(2, 2, 2, 2);
            txt.setTextSize(16);

            txt.setText(asr.get(i).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }


    }


    public class HeaderFooterPageEvent_test extends PdfPageEventHelper {
        private PdfTemplate t;
        private Image total;
        /**
         * The format is day-month-year, and date is fixed when the event object is built, so every
         * page shows that same day.
         */
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        private String report_name;




        public HeaderFooterPageEvent_test(String report_name) {
            this.report_name = report_name;
        }





        /**
         * Runs before any page ends, so total exists before addFooter first places it; the 30 by
         * 16 point template is marked as an artifact.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {

            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        /**
         * Writing into t here updates every page at once, because each footer only references the
         * template.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Fill the template with the total page count
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            // This estimates 5 points per digit, so 12 pages gives length 2 and a width of 10. The
            // text is right-aligned at x 10 and baseline 6, so it runs leftward from there inside
            // the 30-point template.
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }

        public void onEndPage(PdfWriter writer, Document document) {

            addFooter(writer);


        }

        private void addFooter(PdfWriter writer) {
            // Three equal columns locked to 527 points wide; they are written at x 34, so the
            // table spans x 34 to 561.
            PdfPTable footerTbl = new PdfPTable(3);
            try {
                //Set the footer table column widths
                int[] columnWidth = new int[]{10, 10,10};
                footerTbl.setWidths(columnWidth);
                footerTbl.setTotalWidth(527);
                footerTbl.setLockedWidth(true);

                //Set fixed height , border and border color for footer table
                footerTbl.getDefaultCell().setFixedHeight(40);
                footerTbl.getDefaultCell().setBorder(Rectangle.TOP);
                footerTbl.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                //write the report title in the first footer cell
                Font font = FontFactory.getFont("assets/fonts/arial.ttf","Identity-H", true,10, Font.UNDERLINE);

                Paragraph pageNum = new Paragraph(getResources().getString(R.string.app_rp_title), font);
                PdfPTable tbl = new PdfPTable(3);
                // The title takes 4/9 of the first column. The two blank cells complete the
                // three-column row, since an incomplete row is not rendered.
                int[] columnWidth1 = new int[]{4, 4,1};
                tbl.setWidths(columnWidth1);
                tbl.getDefaultCell().setBorder(0);

               PdfPCell cc=new PdfPCell();
                cc.setBorder(0);
               cc.setBorderColor(BaseColor.LIGHT_GRAY);
                // The title cell lays text out right to left, which relies on the Identity-H font
                // loaded above.
                cc.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cc.addElement(pageNum);
                tbl.addCell(cc);
                tbl.addCell(new Paragraph(" "));
                tbl.addCell(new Paragraph(" "));
                footerTbl.addCell(tbl);

                PdfPTable tbl2 = new PdfPTable(2);
                int[] columnWidth2 = new int[]{10, 10};
               tbl2.setWidths(columnWidth2);

                tbl2.getDefaultCell().setFixedHeight(40);
                tbl2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell cell=new PdfPCell();
                cell.setBorder(0);
                // Read while the page is ending, so this is the number of the page being finished.
                int x = writer.getPageNumber();

                Paragraph paragraph = new Paragraph(new Phrase(String.format("Page %d of", x),
                        new Font(Font.FontFamily.HELVETICA, 8)));
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                cell.addElement(paragraph);
                tbl2.addCell(cell);



                // Template holding the total page count, filled in on close
                PdfPCell c=new PdfPCell(total);
                c.setPaddingTop(3.85f);
                c.setBorder(0);
                c.setBorderColor(BaseColor.LIGHT_GRAY);
                tbl2.addCell(c);



                footerTbl.addCell(tbl2);

                // The date cell sets its own top border and padding because it is a plain
                // PdfPCell, not a default-cell wrapper.
                PdfPCell cell3=new PdfPCell();
                cell3.setBorder(Rectangle.TOP);
                cell3.setPaddingTop(4.1f);
                cell3.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph paragraph2 = new Paragraph(dateFormat.format(date),new Font(Font.FontFamily.HELVETICA, 8));
                paragraph2.setAlignment(Element.ALIGN_RIGHT);
                cell3.addElement(paragraph2);

                footerTbl.addCell(cell3);


                //write the footer table to the bottom of document
                PdfContentByte cb = writer.getDirectContent();
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Rows 0 to -1 mean all rows, with the top-left corner at (34, 50); the 40-point
                // height puts the footer between y 10 and 50. The artifact marking keeps it out of
                // the tagged content.
                footerTbl.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
        private int getMyPageNumber(PdfWriter writer) {
            int i = writer.getPageNumber();
                return i;
        }

    }

    class MyFooter extends PdfPageEventHelper{
        /**
         * A 5-point italic font with no set family, shared by both phrases.
         */
        Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        public void onEndPage(PdfWriter writer, Document document) {

                        PdfContentByte cb = writer.getDirectContent();

            Phrase header = new Phrase("", ffont);
            Phrase footer = new Phrase("", ffont);

            // x is half the content width plus the left margin, which is the content center: with
            // margins of 36 on a 595-point page, (559 - 36) / 2 + 36 = 297.5. The header baseline
            // sits 10 points above top() and the footer 10 points below bottom().
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header,
                    ((document.right() - document.left()) / 2) + document.leftMargin(),
                    document.top() + 10, 0);

            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer,
                    ((document.right() - document.left()) / 2) + document.leftMargin(),
                    document.bottom() - 10, 0);
        }
    }
}
