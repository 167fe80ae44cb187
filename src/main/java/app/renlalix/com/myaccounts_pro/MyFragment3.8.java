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
package app.renlalix.com.myaccounts_pro;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts_pro.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts_pro.Application.ObservableObject;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.BaseFont;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Registers itself with the ObservableObject singleton in onCreateView, so it receives update
 * calls from that shared observable.
 */
public class MyFragment3 extends Fragment implements Observer {

    /**
     * Taken from the SQLdataHelper singleton rather than created here.
     */
    SQLdataHelper mysqlHelper;
    LinearLayout frg_header;
    LinearLayout lnr_curr;
    ImageButton img_btn_add_main_accnt;
    /**
     * txtv_1 holds the currency name and txtv_2 the account-count text; both are cleared in
     * onCreateView before preferences decide what to show.
     */
    TextView txtv_credit, txtv_debit, txtv_balnc, txtv_1, txtv_2;//main activity balance
    /**
     * Position of the last tapped row, set in the item click handler.
     */
    int pub_pos = 0;
    public ListView listv_main_account;
    MainAccountAdapter accountAdapter;
    /**
     * Full, unfiltered account list that the search filter and the scroll-restore loop iterate; it
     * is replaced by an empty list each time the view is created.
     */
    ArrayList<AccountItem> accountItems;
    LinearLayout lnr_acc_counts;
    /**
     * First checked row id during action mode, or 0 when nothing is checked; the edit action
     * passes it to accountAdapter.getItem as a position.
     */
    int selected_id = 0;
    ProgressBar pBar;
    SearchView searchView;
    private CoordinatorLayout coordinatorLayout;
    String catName;
    int catNo;
    /**
     * Current search query; reset to "" when the search view opens, closes, expands, collapses or
     * is emptied.
     */
    String searchText = "";
    /**
     * Set to 2 when the gallery picker is launched from the permission result for code 12230.
     */
    int image_pcik_type = 0;

    /**
     * Must already be showing when permission code 12230 is granted, because that branch cancels
     * it before starting the picker.
     */
    Dialog dialog_img;

    /**
     * iText fonts and colors rebuilt in every onCreateView: bold black Arial from assets with
     * Identity-H encoding, embedded, at 12pt and 8pt.
     */
    Font f_total, f_total_m;
    BaseColor total_b_green, total_b_red;
    BaseColor result_cell_color;

    /**
     * Overwritten with R.id.search on every options-item selection.
     */
    int search_id;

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
                // Substring match against the lowercased account name, e.g. the account "Cash Box"
                // becomes "cash box", which contains "box", so it is kept.
                for (AccountItem accountItem : accountItems) {
                    if (accountItem.getAccount_name().toLowerCase().contains(newTextFilter)) {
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
                            if (accountItem.getAccount_name().toLowerCase().contains(s)) {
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


}
