/*
 * Builds and shows a dialog for recording one entry against an account: name, amount, date, mobile
 * number, details, currency, an optional image, and credit or debit. showDialogAddMainAccount
 * resets the per-entry state, loads name and detail suggestions and the currency list from the
 * SQLdataHelper, wires every listener, and only then shows the dialog. Both save buttons validate
 * the same way, find or create the account in this fragment's category, and add one signed detail
 * row in the chosen currency. The date, currency id, image path, rotation angle and capture flag
 * live in fields, so listeners added at different times read the same values.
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
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

public class MyFragment3 extends Fragment  implements Observer {
    /**
     * Category number used both to look up an existing account and to create a new one; this
     * method never assigns it, so it must already hold the right category before either save
     * button is pressed.
     */
    int catNo;
    /**
     * Overwritten from the EXTRA_MESSAGE argument each time the dialog is built; both save
     * handlers declare a local with the same name, so they never read this field.
     */
    String catName;
    /**
     * The input views are fields rather than locals because they are rebound every time the dialog
     * is rebuilt, and listeners created later read them through the fragment to reach the current
     * dialog's views.
     */
    EditText txtv_amount;
    AutoCompleteTextView txtv_accnt_name;
    EditText txtv_mobile;
    AutoCompleteTextView txtv_details;
    SQLdataHelper mysqlHelper;
    MyFragment3 instance;
    /**
     * Full timestamp in the pattern yyyy-MM-dd HH:mm:ss that is stored with the entry, while the
     * date field shows only the day part; both save handlers read it directly, so it must always
     * hold a complete timestamp.
     */
    String seleccted_date;
    /**
     * Lets the mobile field move its cursor to the end only once per focus; the touch listener
     * sets it to true and any focus change on that field sets it back to false.
     */
    boolean textFocus = false;
    ImageButton btn_camera;
    ImageButton btn_contact;
    ImageButton btn_calc;
    /**
     * Starts from the EXTRA_MESSAGE_CURRENCY_ID argument; at save time it is replaced by the id
     * whose name matches the currency label, and if no name matches it keeps the argument's value.
     */
    int selected_currency_id = 0;
    /**
     * Only one entry dialog exists at a time; a previous one is dismissed before the field is
     * replaced, and the back key, back button and save handlers all close it through this field.
     */
    Dialog dialog;
    ImageView imgPreview;
    ImageButton img_del;
    LinearLayout rltv_layout_img;
    /**
     * Reloaded on every open; the picker's name array is filled in the same order, so a picker
     * index and a list index point to the same currency.
     */
    ArrayList<CurrencyItem> currencyList;
    ImageButton img_btn_back;
    /**
     * Scanned when an autocomplete suggestion is picked; this method never fills it, so it must
     * already be loaded before the dialog opens.
     */
    ArrayList<AccountItem> totalAccountItems;
    /**
     * Reset to false on every open; the back key deletes the image only while this is true.
     */
    private boolean img_captured = false;
    /**
     * When not empty, it prefills the account name, but only if no existing account has exactly
     * that name.
     */
    String searchText = "";
    /**
     * Image path saved with the detail row and used by the delete button; unlike the other
     * per-entry fields, this method does not reset it when the dialog is rebuilt.
     */
    private String filePath_tosave = "";
    /**
     * Rotation of the preview in degrees; each tap adds 90, so taps give 90, 180, 270, 360 and
     * onward with no wrap, and it returns to 0 only when the dialog is rebuilt.
     */
    int angle = 0;



    /**
     * Rebuilds the whole entry dialog from scratch; the add-another button calls it again after a
     * save, so any state that must not carry over to the next entry has to be reset at its top.
     */
    private void showDialogAddMainAccount() {
        img_captured = false;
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
                                                                      activityAccountCtgry.methodName(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), selected_currency_id);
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
                                    activityAccountCtgry.methodName(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), selected_currency_id);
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

}
