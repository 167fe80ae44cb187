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

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts_pro.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.ContactItem;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import app.renlalix.com.myaccounts_pro.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class MyFragment3 extends Fragment implements Observer  {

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
    ArrayList<AccountItem> accountItems;

    String catName, c_name, c_mobile, c_email, c_address, catName2;

    public ListView listv_main_account;

    ArrayList<CurrencyItem> currencyList;
    int currency_id;
    String currency_name;
    private CoordinatorLayout coordinatorLayout;



    MyFragment3 instance = null;

    Toolbar toolbar;
    SearchView searchView;
    Dialog dialog,dialog_img;
    ProgressDialog progress;
    SQLdataHelper mysqlHelper;
    MainAccountAdapter accountAdapter;
    ImageButton btn_calc, img_btn_add_main_accnt, img_btn_back, btn_contact, btn_camera, img_del;
    EditText txtv_mobile, txtv_amount, etxt_date_from, etxt_date_to;
    AutoCompleteTextView txtv_details, txtv_accnt_name;
    LinearLayout lnr_acc_counts;
    TextView txtv_balnc, txtv_debit, txtv_credit, txtv_1, txtv_2;
    Snackbar snackbar;
    Balance balance;
    ProgressBar pBar;
    int search_id, catNo;
    Balance rp_balance;
    String seleccted_date;
    double deb, crd;
    Font f_total, f_total_m;
    LinearLayout frg_header;
    PostTaskCategoryReportPDF categoryPdfTask;
    PostTaskDetailPDF cateAmountDeetailsTask;
    PostTaskMonthlyPDF monthlyPdfTask;

    ArrayList<AccountItem> totalAccountItems;
    PostTaskMonthlyGnralRpt_by_cat monthlyTaskReport;
    BaseColor total_b_green, total_b_red, result_cell_color;
    RadioGroup report_RadioGroup;
    CheckBox report_checkbox;
    RadioButton rb_rpt_main, rb_rpt_details, rb_rpt_catgs, rb_rpt_month, rb_rpt_cat_monthly, rb_img_phone, rb_img_del, rb_img_cam;
    TextView txtv_del_img;
    LinearLayout lnr_curr,lnr_date,rltv_layout_img;
    /**
     * Request codes tell apart the results that come back for each started activity or permission
     * request, so each code must stay distinct within its own kind of request.
     */
    public static final int PICK_IMAGE = 546;
    ImageView imgPreview;
    private static final String TAG = "Google Drive Activity";
    private static final int REQUEST_CODE_RESOLUTION = 1;
    private static final int REQUEST_CODE_OPENER = 2;
    private static final int REQUEST_CODE_PICK_CONTACTS = 2017;
    private static final int REQUEST_CODE_PICK_CONTACTS2 = 2019;

    private static final int read_contact_req_id = 1220;
    private static final int read_contact_req_id2 = 1221;
    private static final int read_storage_req_id_gall = 12230;

    private String contactID;
    private Uri uriContact;

    private static final String AUTHORITY = "REPLACE_IT_WITH_PACKAGE_NAME";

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
     * new_slctd_category starts at 1, the category used when none is picked.
     */
    int selected_currency_id = 0, selected_id = 0, new_slctd_category = 1;
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1010;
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
    boolean textFocus = false, textFocus_acnt_name = false;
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

    String rp_sdate = null, rp_edate = null;
    boolean rep_with_date = false;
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
     * True once a photo has been taken for the current form; the capture methods read it to decide
     * whether to delete the previous file first.
     */
    private boolean img_captured = false;
    Uri uri_img_gallary;

    /**
     * Records which image source the user chose; it starts at 0.
     */
    int image_pcik_type = 0;

    private String filePath = "", filePath_tosave = "";
    String img_name = "";
    /**
     * Rotation in degrees to apply to the image; 0 means no rotation.
     */
    int angle = 0;

}
