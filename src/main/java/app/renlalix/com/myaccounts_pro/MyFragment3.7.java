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
package app.renlalix.com.myaccounts_pro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts_pro.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observer;

/**
 * Arguments set by newInstance carry the category number, currency id and currency name. The
 * per-currency branches read them through getArguments() instead of the fields, so a fragment
 * created without arguments throws a NullPointerException there.
 */
public class MyFragment3 extends Fragment  implements Observer {

    /**
     * txtv_credit, txtv_debit and txtv_balnc show the three totals; txtv_2 shows the
     * getAccountCoounts text for the number of listed accounts.
     */
    TextView txtv_credit, txtv_debit, txtv_balnc, txtv_2;

    /**
     * Holds the last summary fetched by an update method; every refresh replaces it instead of
     * adding to it.
     */
    Balance balance;

    public ListView listv_main_account;

    SQLdataHelper mysqlHelper;
    EditText txtv_amount;
    MainAccountAdapter accountAdapter;
    MyFragment3 instance;
    /**
     * Holds the accounts of the current category in the chosen order; its size is what txtv_2
     * reports after updateListViewAdapter.
     */
    ArrayList<AccountItem> accountItems;
    /**
     * Holds every account from getAccountsList_Category, reloaded together with accountItems on
     * each list refresh.
     */
    ArrayList<AccountItem> totalAccountItems;

    /**
     * Category number used by the currency-less queries. It is only assigned in newInstance, and
     * there on the object that method is called on.
     */
    int catNo;
    int currency_id;
     String currency_name;
     String catName2;

    /**
     * Static, so one value is shared by all instances of this fragment, and each onAttach
     * overwrites it with the newest context.
     */
    static Context mContext;



    /**
     * Uses getContext(), so it must be called while the fragment is attached.
     */
    private void showToastMessage(String mess) {
        Toast.makeText(getContext(), mess, Toast.LENGTH_LONG).show();
    }

    /**
     * Content Uri of the picture picked from the gallery, stored in onActivityResult before
     * previewMedia_img_gallary runs.
     */
    Uri uri_img_gallary;
    /**
     * True while an image from the camera or gallery is held. A new capture calls deleteImage
     * first when this is set, and a camera or gallery result without an image clears it.
     */
    private boolean img_captured = false;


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
    private Uri uriContact;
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
}
