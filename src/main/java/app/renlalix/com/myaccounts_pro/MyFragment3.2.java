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
package app.renlalix.com.myaccounts_pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Image.TouchImageView;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observer;
import java.util.regex.Pattern;

public class MyFragment3 extends Fragment implements Observer  {

    EditText txtv_mobile;
    ImageView imgPreview;
    static Context mContext;
    /**
     * Gates every preview method: when false they only hide rltv_layout_img instead of loading a
     * bitmap.
     */
    private boolean img_captured = false;
    Dialog dialog;
    ImageButton img_btn_back;
    Dialog dialog_img;
    TextView txtv_del_img;
    RadioButton rb_img_phone;
    RadioButton rb_img_cam;
    RadioButton rb_img_del;
    LinearLayout rltv_layout_img;
    /**
     * Reset to 0 each time the pick dialog opens, then set to 1 for camera or 2 for gallery when
     * the user confirms.
     */
    int image_pcik_type = 0;
    /**
     * Read by previewMedia and previewMedia2 to load the camera result.
     */
    private Uri fileUri; // file url to store image/video
    /**
     * Path of the saved copy written by the preview methods; showDialogAddEditImage_withZooom
     * opens the file at this path.
     */
    private String filePath = "";
    private String filePath_tosave = "";
    /**
     * Source URI read by previewMedia_img_gallary.
     */
    Uri uri_img_gallary;


    private Uri uriContact;
    /**
     * Filled from the first row of the contact lookup and reused as the selection argument for the
     * phone query.
     */
    private String contactID;
    // contacts unique ID

    int angle = 0;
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

    String c_name;
    String c_address;
    String c_mobile;
    String c_email;
    String logo_path;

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
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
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

}
