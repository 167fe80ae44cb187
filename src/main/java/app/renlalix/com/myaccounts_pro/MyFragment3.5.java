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
package app.renlalix.com.myaccounts_pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observer;

public class MyFragment3 extends Fragment implements Observer {
    /**
     * The one dialog currently shown; each show method dismisses the previous one before replacing
     * it, and confirmation callbacks reach it as MyFragment3.this.dialog because their own
     * parameter shadows this name.
     */
    Dialog dialog;
    SQLdataHelper mysqlHelper;
    /**
     * Set to the current time as "dd-MM-yyyy HH:mm:ss" when an edit is confirmed.
     */
    String seleccted_date;

    /**
     * True once the mobile field has moved its cursor to the end since its last focus change; the
     * focus listener clears it, so the first touch after each focus change puts the cursor at the
     * end again.
     */
    boolean textFocus = false;
    /**
     * Same cursor flag as textFocus, for the account name field.
     */
    boolean textFocus_acnt_name = false;

    ImageButton btn_contact;
    EditText txtv_mobile;
    ImageView imgPreview;

    ImageButton btn_camera;
    ImageButton img_btn_back;

    /**
     * Target category number; reset from the arguments at the start of each dialog and overwritten
     * only when the chosen category name is found in the picker list, so it stays at the current
     * category if no name matches.
     */
    int new_slctd_category = 1;

    AutoCompleteTextView txtv_accnt_name;

    EditText txtv_amount;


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
                                        ((ActivityAccountCtgry) getActivity()).methodName(new_slctd_category, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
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
                                            ((ActivityAccountCtgry) getActivity()).methodName(new_slctd_category, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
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


}
