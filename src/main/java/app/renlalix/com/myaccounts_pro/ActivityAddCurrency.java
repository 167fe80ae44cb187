/*
 * Shows the stored currencies in a list and lets the user rename them, add new ones and select
 * rows for deletion, with every query and change going through the SQLdataHelper instance.
 * onCreate reads the category number and currency id from the launching intent and loads the list
 * through updateListViewAdapter. It then wires item taps and the edit action to the rename dialog,
 * the floating button to the add dialog, and the multi-choice action mode to delete. Every
 * successful change reloads catList and installs a new adapter, so list positions always refer to
 * the latest query. Leaving through the back key or the home arrow reopens ActivityAccountCtgry
 * with the category number and currency id passed back.
 */
package app.renlalix.com.myaccounts_pro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Adapters.CurrencyAdapter;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddCurrency extends AppCompatActivity {
    ListView listv_catgry;
    /**
     * List rows index into this list. The field is replaced, not mutated, whenever
     * updateListViewAdapter reloads it.
     */
    ArrayList<CurrencyItem> catList;
    SQLdataHelper mysqlHelper;
    CurrencyAdapter adapter;
    /**
     * Both values come from the launching intent, or are 1 when the extras are missing, and are
     * handed back unchanged to ActivityAccountCtgry on exit.
     */
    int cur_id;
    int cat_no;
    /**
     * Set from the first checked row's adapter id during multi-choice mode, or 0 when none is
     * checked. The edit action uses it as an index into catList.
     */
    int selected_id;
    Context context = this;
    Button btn_default;
    /**
     * Kept in a field so the confirmation callback can cancel the rename dialog after a successful
     * update.
     */
    Dialog dialog;
    /**
     * Records whether the rename field has already moved its cursor to the end since its last
     * focus change. The focus listener resets it.
     */
    boolean textFocus_acnt_name = false;

    /**
     * Starts the intent and reports success, returning false instead of throwing when no installed
     * activity can handle it.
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
     * Opens the app's store listing with a view intent. A false result from the first attempt
     * leads to one more attempt, and a second failure is ignored.
     */
    private void rateMyApp() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
        if (!MyStartActivity(rateIntent)) {
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro"));
            MyStartActivity(rateIntent);
        }
    }

    /**
     * Builds a plain-text send intent holding the share title and the store address, and lets the
     * user pick the target app through a chooser.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_SHARE_TITLE + ":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }


    /**
     * Opens a non-cancelable dialog to rename the currency with id acoount_no, prefilled with
     * old_account_name. Save runs its checks in order: empty names and names with an apostrophe
     * get an inline error, an unchanged name does nothing, and only a different name asks for
     * confirmation before the database update.
     */
    private void showDialogAddMainAccount(final String old_account_name, final int acoount_no) {
        ArrayList<CategoryItem> catListAuto = mysqlHelper.getCategoryListForCategory();
        String[] name = new String[catListAuto.size()];
        if (catListAuto.size() > 0) {
            for (CategoryItem categoryItem : catListAuto) {
                name[0] = categoryItem.getCatName();
            }
        }
        if (catListAuto.size() >= 1) {
            @SuppressLint("ResourceType") ArrayAdapter<String> adapterto = new ArrayAdapter<String>(context, R.layout.auto_complt_item, name);
        }

        dialog = new Dialog(context);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.item_edit_category);
        dialog.setCancelable(false);

        final AutoCompleteTextView txtv_accnt_name = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_accnt_name);


        TextView tv = (TextView) dialog.findViewById(R.id.sms_list_sub);
        tv.setText(R.string.edit_currency_name);
        txtv_accnt_name.setText(old_account_name);

        // Places the cursor after the prefilled text, for example after the fourth character for
        // "Euro", so typing appends rather than inserting at the start.
        Editable edit = txtv_accnt_name.getText();
        int pos = edit.length();
        txtv_accnt_name.setSelection(pos);
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarded by hand because returning true below stops the view's own touch
                // handling.
                txtv_accnt_name.onTouchEvent(event);
                // Only the first touch since the last focus change jumps the cursor to the end.
                // Later touches keep wherever the view put it.
                if (!textFocus_acnt_name) {
                    textFocus_acnt_name = true;
                    Editable edit = txtv_accnt_name.getText();
                    int pos = edit.length();
                    txtv_accnt_name.setSelection(pos);
                }


                return true;
            }
        });


        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, final boolean hasFocus) {
                // Cleared on both gaining and losing focus, so the next touch again moves the
                // cursor to the end.
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_total = (EditText) dialog.findViewById(R.id.txtv_amount);

        final Button button_save = (Button) dialog.findViewById(R.id.button_save);
        final Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        final ImageButton img_btn_back = (ImageButton) dialog.findViewById(R.id.img_btn_back);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name made only of spaces counts as empty.
                String account_name = txtv_accnt_name.getText().toString().trim();
                if (account_name.length() < 1) {
                    txtv_accnt_name.setError(getString(R.string.can_not_be_empty));
                } else if (account_name.contains("'")) {
                    txtv_accnt_name.setError(getString(R.string.add_valid_data));
                } else if (!account_name.trim().equals(old_account_name.trim())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setTitle(R.string.attention_str);

                    alertDialogBuilder.setMessage(R.string.confirm_update_currency).setCancelable(false).setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The duplicate check runs only after the user confirms. A duplicate
                            // shows a toast and leaves the rename dialog open, and a false update
                            // result also leaves it open with no message.
                            if (!mysqlHelper.isCurrencyExists(acoount_no, account_name)) {
                                if (mysqlHelper.updateCurrencyName(acoount_no, account_name)) {
                                    updateListViewAdapter();
                                    showToastMessage(getString(R.string.updated_successfully));
                                    // Qualified with the activity because the callback's own
                                    // dialog parameter shadows the field. This closes the rename
                                    // dialog itself.
                                    ActivityAddCurrency.this.dialog.cancel();
                                }
                            } else {
                                showToastMessage(getString(R.string.cuurency_already_added));
                            }

                        }
                    }).setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only the confirmation is cancelled, so the rename dialog stays open
                            // for another attempt.
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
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

    private void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }


    private void updateListViewAdapter() {
        // Re-queries all currencies and sets a fresh adapter, so any checked or highlighted state
        // held by the old adapter is dropped.
        catList = mysqlHelper.getCurrencyList();
        adapter = new CurrencyAdapter(this, catList);
        listv_catgry.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same navigation as the home arrow in onOptionsItemSelected: it reopens the category
        // screen with both extras and then finishes this activity.
        Intent i = new Intent(context, ActivityAccountCtgry.class);
        // The category number goes back under cat_no_cat, a different key from the cat_no read in
        // onCreate.
        i.putExtra("cat_no_cat", cat_no);
        i.putExtra ( "EXTRA_MESSAGE_CURRENCY_ID", cur_id );
        startActivity(i);
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mysqlHelper = SQLdataHelper.getInstance();
        listv_catgry = (ListView) findViewById(R.id.listv_catgry);
        btn_default = (Button) findViewById(R.id.btn_default);
        btn_default.setVisibility(View.GONE);
        try {
            // With no extras bundle, getExtras returns null and the next call throws, so both
            // values fall back to 1 in the catch. A bundle that lacks the keys yields 0 instead.
            Bundle i = getIntent().getExtras();

            cat_no = i.getInt("cat_no");
            cur_id = i.getInt("EXTRA_MESSAGE_CURRENCY_ID");
        }
        catch (Exception e) {
            cat_no = 1;
            cur_id = 1;
        }
        updateListViewAdapter();
        // In modal multiple choice, a long press starts the action mode below, while a plain tap
        // outside that mode reaches the item click listener.
        listv_catgry.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        // Holds the adapter ids of the checked rows in check order and is shared by the action
        // mode callbacks. item_position keeps the last toggled position.
        final List<Long> idList = new ArrayList<Long>();
        final int[] item_position = new int[1];

        listv_catgry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the rename dialog with the tapped row's name and id, which relies on
                // catList being in the same order as the adapter.
                showDialogAddMainAccount(catList.get(position).getC_name(), catList.get(position).getC_id());
            }
        });
        listv_catgry.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {


            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_menu:

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(

                                context);

                        alertDialogBuilder.setTitle(R.string.attention_str);
                        alertDialogBuilder.setMessage(R.string.confirm_delete_currency).setCancelable(false).setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Visits the checked positions from the last entry to the first.
                                // Entries with a false value are positions that were unchecked,
                                // and they are skipped.
                                SparseBooleanArray checked = listv_catgry.getCheckedItemPositions().clone();
                                for (int i = checked.size() - 1; i >= 0; i--) {
                                    if (checked.valueAt(i)) {
                                        checked.keyAt(i);


                                        CurrencyItem selecteditem = (CurrencyItem) adapter.getItem(checked.keyAt(i));
                                        // The currency with id 1 is never removed here. It only
                                        // produces a toast, and the loop continues with the other
                                        // rows.
                                        if (selecteditem.getC_id() == 1) {
                                            showToastMessage(getString(R.string.can_not_delete_default_currency));
                                        } else {
                                            adapter.remove(selecteditem);
                                            idList.clear();
                                            showToastMessage(getString(R.string.record_deleted));
                                            updateListViewAdapter();
                                        }
                                    }
                                }

                                // Ending the mode triggers onDestroyActionMode, which restores the
                                // toolbar and clears the selection.
                                mode.finish();
                            }
                        }).setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;

                    case R.id.edit_menu:

                        // Only reachable with at most one id checked, since onPrepareActionMode
                        // hides this item when more are.
                        showDialogAddMainAccount(catList.get(selected_id).getC_name(), catList.get(selected_id).getC_id());
                        mode.finish();
                        return false;


                }

                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflates the mode's menu and hides the toolbar while the mode lasts.
                // onDestroyActionMode shows it again.
                mode.setTitle(R.string.select_str);

                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_category_currency, menu);
                getSupportActionBar().hide();
                return true;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                  long id, boolean checked) {

                // Counts the checked rows after this toggle. Unchecking the last row brings it to
                // 0, which ends the mode.
                final int checkedCount = listv_catgry.getCheckedItemCount();
                item_position[0] = position;
                if (checked) {
                    idList.add(id);

                } else {
                    // The long argument is boxed to Long, so this removes the matching id rather
                    // than an element at an index.
                    idList.remove(id);
                    if (checkedCount == 0) {
                        mode.finish();
                    }
                }
                adapter.selectView(position, checked);

                try {
                    // Takes the first remaining checked id. For example, checking ids 4 then 7 and
                    // unchecking 4 leaves 7. An empty list gives 0.
                    if (idList.size() > 0) {
                        selected_id = idList.get(0).intValue();
                    } else {
                        selected_id = 0;
                    }
                }
                catch (Exception e) {
                    selected_id = 0;
                }

                mode.setTitle(getString(R.string.selected_str) + checkedCount);
                // Invalidating reruns onPrepareActionMode, so the edit item's visibility follows
                // the new count.
                mode.invalidate();

            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                getSupportActionBar().show();
                // Clears the shared id list so the next mode starts empty, and drops the adapter's
                // highlighted rows.
                idList.clear();
                adapter.removeSelection();
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                // Edit is shown for zero or one checked id and hidden for two or more. Either
                // branch returns true to report that the menu changed.
                if (idList.size() > 1) {
                    MenuItem editMenu = menu.findItem(R.id.edit_menu);
                    editMenu.setVisible(false);
                    return true;
                } else {
                    MenuItem editMenu = menu.findItem(R.id.edit_menu);
                    editMenu.setVisible(true);
                    return true;
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is refused once the helper reports two or more currencies, so the add
                // dialog never opens at that point.
                if (mysqlHelper.getCurrencyCount() >= 2) {
                    showToastMessage(getString(R.string.two_currencies_allowed));
                } else {


                    final View customLayout = LayoutInflater.from(context).inflate(
                            R.layout.custom_dilaog_currency, null);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(

                            context);

                    alertDialogBuilder.setTitle("");

                    alertDialogBuilder.setMessage(R.string.curr_name);
                    alertDialogBuilder.setView(customLayout);
                    final EditText edit1 = (EditText) customLayout.findViewById(R.id.edit1);


                    alertDialogBuilder.setCancelable(false).setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                            // Runs the same checks as renaming, in order: empty, apostrophe, then
                            // duplicate. Failures only show a toast, because the dialog has
                            // already closed on the button press.
                            String cur_name = edit1.getText().toString().trim();
                            if (cur_name.length() == 0) {
                                showToastMessage(getString(R.string.can_not_be_empty));
                            } else if (cur_name.contains("'")) {
                                showToastMessage(getString(R.string.add_valid_data));
                            } else {
                                cur_name = cur_name.trim();
                                if (mysqlHelper.isCurrencyExists(cur_name.trim())) {
                                    showToastMessage(getString(R.string.cuurency_already_added));
                                } else {
                                    if (cur_name.length() >= 1) {
                                        mysqlHelper.addCurrency(cur_name.trim());
                                        showToastMessage(getString(R.string.currency_added));
                                        // Reloading after the insert makes the new currency appear
                                        // in the list.
                                        updateListViewAdapter();
                                    } else {
                                        showToastMessage(getString(R.string.add_valid_data));
                                    }
                                }
                            }

                        }
                    }).setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();


                    alertDialog.show();
                }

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
        // Each handled item returns true to consume the event. Other ids fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.about_app:
                Intent ii = new Intent(context, AboutActivity.class);
                startActivity(ii);
                return true;
            case R.id.rate_app:
                rateMyApp();
                return true;
            case R.id.share_app:
                shareApp();
                return true;
            case android.R.id.home:

                // The up arrow does what the back key does: it passes cat_no under cat_no_cat
                // along with the currency id, then finishes.
                Intent i = new Intent(context, ActivityAccountCtgry.class);
                i.putExtra("cat_no_cat", cat_no);
                i.putExtra ( "EXTRA_MESSAGE_CURRENCY_ID", cur_id);
                startActivity(i);
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
