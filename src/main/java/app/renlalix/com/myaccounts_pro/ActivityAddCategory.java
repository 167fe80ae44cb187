/*
 * Shows the categories loaded from SQLdataHelper and lets the user add, rename and delete them,
 * then returns to ActivityAccountCtgry with a category number and a currency id. onCreate reads
 * the incoming extras, fills the list through updateListViewAdapter, and wires three paths: a
 * floating button for adding, a long-press multi-choice action mode for editing and deleting, and
 * row taps for leaving with the tapped category. Every database change is followed by
 * updateListViewAdapter, which reloads catList and builds a new adapter, so list positions and
 * catList entries stay matched. The shared dialog field holds whichever custom dialog was opened
 * last. A private preference flag and SessionInfo decide whether the instructions dialog follows
 * the first add.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Adapters.CategoryAdapter;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddCategory extends AppCompatActivity {

    Context context = this;
    /**
     * Taken from the first id in idList while the action mode is open, and 0 when nothing is
     * checked; the edit action uses it as an index into catList.
     */
    int selected_id;
    SQLdataHelper mysqlHelper;
    Dialog dialog;
    /**
     * False until the first touch after a focus change, so the touch listener moves the caret to
     * the end only once per focus.
     */
    boolean textFocus_acnt_name = false;
    ListView listv_catgry;
    CategoryAdapter adapter;
    /**
     * The list the current adapter was built from; it is replaced on every reload, so a row
     * position is also an index into it.
     */
    ArrayList<CategoryItem> catList;
    /**
     * Both come from the starting intent and are sent back to ActivityAccountCtgry on back or up;
     * both become 1 when the intent carries no extras.
     */
    int cat_no, cur_id;
    Button btn_default;

    /**
     * Returns false instead of throwing when no installed app can handle the intent, so callers
     * can try another intent or ignore the failure.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the flag stored by setDisplayInstuction in this activity's private preferences; it
     * defaults to true, so instructions show until the user opts out.
     */
    private boolean getDisplayInstuction(){
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        return settings.getBoolean("dis_inst", true);
    }

    /**
     * Opens the app's store page with ACTION_VIEW; if no handler is found it retries through
     * MyStartActivity, which also swallows a second failure.
     */
    private void rateMyApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
        if (!MyStartActivity(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
            MyStartActivity(intent);
        }
    }

    /**
     * Sends the share title and store link as plain text through a chooser; unlike rateMyApp, this
     * startActivity call is not wrapped by MyStartActivity.
     */
    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_SHARE_TITLE + ":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro");
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
    }

    /**
     * Opens the rename dialog for category number acoount_no, prefilled with old_account_name.
     * Save trims and validates the name and asks for confirmation only if it changed. On yes it
     * checks isCategoryExists with the number and the new name, then updates, reloads the list and
     * closes the rename dialog. An unchanged valid name leaves the dialog open and writes nothing.
     */
    private void showDialogAddMainAccount(final String old_account_name, final int acoount_no) {
        ArrayList<CategoryItem> list = mysqlHelper.getCategoryListForCategory();
        String[] autcmpltTxtArray;
        // The array is sized to the list, so after the loop count equals list.size(), and it is 0
        // for an empty list.
        autcmpltTxtArray = new String[list.size()];
        int count = 0;
        if (list.size() > 0) {
            for (CategoryItem cu : list) {
                autcmpltTxtArray[count] = cu.getCatName();
                count++;
            }
        }
        ArrayAdapter<String> adapter_acnt_name;
        if (count >= 1) {
            adapter_acnt_name = new ArrayAdapter<>(context, R.layout.auto_complt_item, autcmpltTxtArray);
        }
        dialog = new Dialog(context);
        // Stored in the field so the nested confirmation handler can close this dialog through
        // ActivityAddCategory.this.dialog.
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.item_edit_category);
        // Not cancelable, so only the cancel button, the back image button or a successful rename
        // closes it.
        dialog.setCancelable(false);

        final AutoCompleteTextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        TextView sms_list_sub = dialog.findViewById(R.id.sms_list_sub);
        sms_list_sub.setText(R.string.edit_cate_name);

        txtv_accnt_name.setText(old_account_name);
        // Puts the caret after the prefilled text; for "Food" the selection index is 4.
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes the touch to the field first so it still focuses and edits. Returning
                // true afterwards stops the event from being handled a second time.
                txtv_accnt_name.onTouchEvent(event);
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so the next touch moves the caret to the
                // end again.
                textFocus_acnt_name = false;
            }
        });
        final EditText txtv_amount = dialog.findViewById(R.id.txtv_amount);
        Button button_save = dialog.findViewById(R.id.button_save);
        Button button_cancel = dialog.findViewById(R.id.button_cancel);
        ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, which the next check
                // rejects.
                String account_name = txtv_accnt_name.getText().toString().trim();
                if (account_name.length() < 1) {
                    txtv_accnt_name.setError(getString(R.string.can_not_be_empty));
                } else if (account_name.contains("'")) {
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                } else if (account_name.equals(getString(R.string.deflt_actvty_name))) {
                    txtv_accnt_name.setError(getString(R.string.can_nor_select_cate_main));
                } else {
                    if (!account_name.trim().equals(old_account_name.trim())) {
                        AlertDialog.Builder build_alert = new AlertDialog.Builder(context);
                        build_alert.setTitle(R.string.attention_str);
                        build_alert.setMessage(R.string.confirm_update_cate_name)
                                .setCancelable(false)
                                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // A duplicate only shows a toast; the confirmation closes
                                        // and the rename dialog stays open for another try.
                                        if (!mysqlHelper.isCategoryExists(acoount_no, account_name.trim())) {
                                            if (mysqlHelper.updateCategoryName(acoount_no, account_name.trim())) {
                                                showToastMessage(getString(R.string.updated_successfully));
                                                updateListViewAdapter();
                                                // The outer class name is needed because the
                                                // parameter named dialog hides the field and refers
                                                // to the confirmation instead.
                                                ActivityAddCategory.this.dialog.cancel();
                                            }
                                        } else {
                                            showToastMessage(getString(R.string.category_already_added));
                                        }
                                    }
                                }).setNegativeButton(R.string.cancel_str,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = build_alert.create();
                        alert.show();
                    }
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Dismisses any dialog still held in the field before replacing it, so the field always points
     * at the instructions dialog. The back key and the back image button both save the opt-out
     * when the checkbox is ticked, then cancel.
     */
    private void showDialogInstructions() {

        if(dialog!=null){
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_instruction);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageButton img_btn_back =  dialog.findViewById(R.id.img_btn_back);
        final CheckBox ckb_dont_display = dialog.findViewById(R.id.ckb_dont_display);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false also leaves the back key to the dialog's default handling after
                // the preference is saved.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ckb_dont_display.isChecked()) {
                        setDisplayInstuction(false);
                    }
                    dialog.cancel();
                }
                return false;
            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ckb_dont_display.isChecked()) {
                    setDisplayInstuction(false);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new adapter from fresh database rows instead of updating the old one, so selection
     * state kept by the old adapter is dropped and catList matches the new adapter position by
     * position.
     */
    private void updateListViewAdapter() {
        catList = mysqlHelper.getCategoryListForCategory();
        adapter = new CategoryAdapter(this, catList);
        listv_catgry.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, opens ActivityAccountCtgry with the category and
        // currency that came in, then finishes this activity.
        super.onBackPressed();
        Intent i = new Intent(context, ActivityAccountCtgry.class);
        i.putExtra("cat_no_cat", cat_no);
        i.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
        startActivity(i);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mysqlHelper = SQLdataHelper.getInstance();
        listv_catgry = (ListView) findViewById(R.id.listv_catgry);
        btn_default = (Button) findViewById(R.id.btn_default);
        btn_default.setVisibility(View.GONE);
        // When the intent has no extras, getExtras returns null, the call below throws, and the
        // catch sets both values to 1. A bundle without these keys gives getInt's default of 0
        // instead.
        try {
            Bundle extras = getIntent().getExtras();
            cat_no = extras.getInt("cat_no");
            cur_id = extras.getInt("EXTRA_MESSAGE_CURRENCY_ID");
        } catch (Exception e) {
            cat_no = 1;
            cur_id = 1;
        }
        updateListViewAdapter();
        // In this mode a long press starts the action mode defined by the listener below, rather
        // than a plain checked row.
        listv_catgry.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listv_catgry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ActivityAccountCtgry.class);
                // Indexing catList by the row position works because catList is the same list the
                // adapter displays.
                intent.putExtra("cat_no_cat", catList.get(position).getCatNo());
                intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", catList.get(position).getCurrency_id());
                startActivity(intent);
                finish();
            }
        });
        // idList keeps the ids of checked rows in the order they were checked. item_position is a
        // one-element array so the anonymous listener can write the last toggled position.
        final List<Long> idList = new ArrayList<>();
        final int[] item_position = new int[1];
        listv_catgry.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle(getString(R.string.select_str));
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_category_currency, menu);
                getSupportActionBar().hide();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Rename works on one category, so edit is hidden once two or more rows are
                // checked; mode.invalidate in onItemCheckedStateChanged triggers this check.
                if (idList.size() > 1) {
                    menu.findItem(R.id.edit_menu).setVisible(false);
                } else {
                    menu.findItem(R.id.edit_menu).setVisible(true);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_menu:
                        AlertDialog.Builder build_alert = new AlertDialog.Builder(context);
                        build_alert.setTitle(R.string.attention_str);
                        build_alert.setMessage(R.string.all_trans_with_cate_will_be_deleted)
                                .setCancelable(false)
                                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The sparse array can also keep positions whose value is
                                        // false after a row is unchecked, so each entry is tested
                                        // before use.
                                        SparseBooleanArray selected = listv_catgry.getCheckedItemPositions().clone();
                                        // Captures all selected ids with a loop

                                        for (int i = (selected.size() - 1); i >= 0; i--) {
                                            if (selected.valueAt(i)) {
                                                selected.keyAt(i);
                                                CategoryItem selecteditem = (CategoryItem) adapter.getItem(selected.keyAt(i));
                                                // Remove selected items following the ids
                                                if (selecteditem.getCatNo() == 1) {
                                                    showToastMessage(getString(R.string.can_not_delete_main_category));
                                                } else {
                                                    // Each removal also clears idList and rebuilds the
                                                    // adapter from the database, so later loop steps
                                                    // read rows from the rebuilt adapter.
                                                    adapter.remove(selecteditem);
                                                    idList.clear();
                                                    updateListViewAdapter();
                                                    showToastMessage(getString(R.string.record_deleted));
                                                }
                                            }
                                        }
                                        // Close CAB
                                        mode.finish();
                                    }
                                })
                                .setNegativeButton(R.string.cancel_str,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = build_alert.create();
                        alert.show();

                        break;

                    case R.id.edit_menu:
                        // Category number 1 cannot be renamed. Otherwise the name and number at
                        // index selected_id go to the rename dialog.
                        if (catList.get(selected_id).getCatNo()==1) {
                            showToastMessage(getString(R.string.can_not_update_main_category));
                        } else {
                            showDialogAddMainAccount(catList.get(selected_id).getCatName(), catList.get(selected_id).getCatNo());
                        }
                        // The action mode closes in both branches. Returning false reports the
                        // click as not handled.
                        mode.finish();
                        return false;
                    default:
                        break;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Restores the toolbar hidden in onCreateActionMode, empties idList and asks the
                // adapter to clear its highlights.
                getSupportActionBar().show();
                idList.clear();
                adapter.removeSelection();
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {
                // Capture total checked items
                final int checkedCount = listv_catgry.getCheckedItemCount();
                item_position[0] = position;
                if (checked) {
                    idList.add(id);

                }
                //removing the tag from the list if the item is unchecked
                else {
                    // The long id is boxed to Long, so this calls remove(Object) and removes the
                    // id by value, not by index.
                    idList.remove(id);
                    if (checkedCount == 0)
                        mode.finish();
                }
                adapter.selectView(position, checked);
                try {
                    if (idList.size() > 0) {
                        // With rows of ids 3 and then 1 checked, selected_id is 3; after
                        // unchecking 3 it becomes 1.
                        selected_id = idList.get(0).intValue();
                    } else selected_id = 0;
                } catch (Exception e) {
                    selected_id = 0;
                }
                // Set the CAB title according to total checked items
                mode.setTitle(getString(R.string.selected_str) + checkedCount);
                mode.invalidate();
            }
        });

        // The add dialog uses an AlertDialog, whose buttons close it after their handler runs, so
        // every validation failure ends with a toast and a closed dialog.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater li1 = LayoutInflater.from(context);
                View promptsView = li1.inflate(R.layout.custom_dialog, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("");
                alertDialogBuilder.setMessage(R.string.cat_name);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.edit1);
                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Input is trimmed before any check; empty input and input with an
                                // apostrophe each show a toast and add nothing.
                                String owner_name = userInput.getText().toString().trim();
                                if (owner_name.length() == 0) {
                                    showToastMessage(getString(R.string.can_not_be_empty));
                                }else if (owner_name.contains("'")) {
                                        showToastMessage(getString(R.string.add_valid_data));
                                }
                                else {
                                    owner_name = owner_name.trim();
                                    // Reusing the default category name shows a toast and cancels
                                    // the dialog.
                                    if(owner_name.equals(getString(R.string.deflt_actvty_name)) ){
                                        showToastMessage(getString(R.string.can_add_same_main_cate_name));
                                        dialog.cancel();
                                    }else {
                                        // The one-argument isCategoryExists checks the name only;
                                        // a match shows a toast and nothing is added.
                                        if (mysqlHelper.isCategoryExists(owner_name.trim())) {
                                            showToastMessage(getString(R.string.category_or_currency_already_exists));
                                        } else {
                                            if (owner_name.length() >= 1) {
                                                mysqlHelper.addCategory(owner_name.trim());
                                                updateListViewAdapter();
                                                showToastMessage(getString(R.string.category_added));
                                                // On the first add of the session the instructions
                                                // show if the preference allows, and the SessionInfo
                                                // flag is then set, so later adds skip this check.
                                                if (!SessionInfo.isApp_started()) {
                                                    if (getDisplayInstuction())
                                                        showDialogInstructions();
                                                    SessionInfo.setApp_started(true);
                                                }
                                            } else {
                                                showToastMessage(getString(R.string.add_valid_data));
                                            }
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel_str,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                // create alert dialog
                AlertDialog alert = alertDialogBuilder.create();
                // show it
                alert.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up button returns to the same screen with the same extras as the back key,
                // but without calling super.onBackPressed.
                Intent i = new Intent(context, ActivityAccountCtgry.class);
                i.putExtra("cat_no_cat", cat_no);
                i.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
                startActivity(i);
                finish();
                finish();
                return true;
            }
            case R.id.rate_app:
                rateMyApp();
                return true;
            case R.id.share_app:
                shareApp();
                return true;
            case R.id.about_app:
                startActivity(new Intent(context, AboutActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes the flag that getDisplayInstuction reads; apply saves it in the background, so the
     * call returns before the write reaches storage.
     */
    void setDisplayInstuction(boolean dis_inst) {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putBoolean("dis_inst", dis_inst);
        editor.apply();
    }
}
