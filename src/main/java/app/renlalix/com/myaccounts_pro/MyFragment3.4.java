/*
 * Shows and drives the dialog for adding an account entry when no currency is set. The dialog is
 * built with autocomplete suggestions from the database, a date field defaulting to today,
 * contact, calculator and image controls, and debit/credit radio buttons. On save, the input is
 * validated and the amount is turned into a signed double (negative for debit). The entry is then
 * attached to an existing main account found by name and category number, or a new main account is
 * created first, and the list is refreshed. Listeners share fragment fields such as dialog,
 * seleccted_date, filePath_tosave, img_captured, angle and textFocus, so their values carry
 * between handlers and across reopenings of the dialog.
 */
package app.renlalix.com.myaccounts_pro;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Application.DigitsInputFilter;
import app.renlalix.com.myaccounts_pro.Application.NumberTextWatcherForThousand;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

/**
 * Fragment hosting the add-account dialog; the fields below hold the dialog's views and the
 * per-dialog state that the click and focus listeners read when an entry is saved.
 */
public class MyFragment3 extends Fragment implements Observer
{
    /**ArrayList for Account Name*/
    ArrayList<AccountItem> totalAccountItems;
    /**Member Variables*/
    AutoCompleteTextView txtv_details, txtv_accnt_name;
    /**
     * Assigned each time the dialog is built, so the calculator and save handlers always read the
     * current dialog's amount and mobile fields.
     */
    EditText txtv_amount,txtv_mobile;
    ImageButton btn_camera,img_btn_back,btn_contact,img_del,btn_calc;
    /**
     * At most one add dialog is kept here; building a new one dismisses the previous one first.
     */
    Dialog dialog;
    SQLdataHelper mysqlHelper;
    /**
     * Re-read from the fragment arguments every time the dialog opens.
     */
    String catName;
    /**
     * Category number used both to look up an existing main account by name and to create a new
     * one; it is not assigned in this method.
     */
    int catNo;
    MyFragment3 instance;

    /**
     * Becomes true after the first touch on the mobile field moves the cursor to the end, and is
     * reset on every focus change of that field, so each new focus gets one cursor jump.
     */
    boolean textFocus = false;

    //IMAGE PREVIEW
    ImageView imgPreview ;
    /**
     * Reset to false whenever the dialog opens; when true, pressing the back key deletes the image
     * before closing.
     */
    private boolean img_captured = false;

    //search var
    String searchText = "";

    //save date and time for accounts
    String seleccted_date;

    //for image capture
    private String filePath_tosave = "";


    LinearLayout rltv_layout_img ;
    /**
     * Preview rotation in degrees; each tap on the rotate button adds 90, so four taps give 360.
     */
    int angle = 0;


    /**THIS DIALOG  SHOWN WHEN CURRNCY = "" */
    private void showDialogAddMainAccount_no_currency() {

        // Cleared on each opening so the back key only deletes an image captured in this dialog.
        img_captured = false;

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
                        boolean alarmstatus = itm.getAlarmStatus();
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




}
