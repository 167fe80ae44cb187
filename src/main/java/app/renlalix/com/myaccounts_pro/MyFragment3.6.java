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
package app.renlalix.com.myaccounts_pro;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observer;

/**
 * Fragment that also implements java.util.Observer. The report dialog it opens keeps its widget
 * references and the user's report choices in the fields below, so the nested dialog callbacks,
 * which run after showDialogReportType has returned, can still read and update them.
 */
public class MyFragment3 extends Fragment implements Observer {
    MyFragment3 instance;
    /**
     * Checked means the report is limited to the from/to dates. Its listener shows or hides
     * lnr_date, and every report branch reads it again on click to set rep_with_date.
     */
    CheckBox report_checkbox;
    /**
     * Row holding the two date fields. It is hidden when the dialog opens and is shown only while
     * report_checkbox is checked.
     */
    LinearLayout lnr_date;
    ImageButton img_btn_back;
    /**
     * The date pickers write year, month and day joined by hyphens into these fields. The click
     * handlers read this text back, trimmed, and pass it to checkFromToDates, so anything else
     * that writes here should keep the same layout.
     */
    EditText etxt_date_from;
    EditText etxt_date_to;
    /**
     * Set to 1 when the save button starts a report and to 2 when the share button does.
     * showDialogReportType resets it to 1, and each button sets it again at the start of its
     * click, before any task object is created.
     */
    int export_pdf_type = 1;
    /**
     * The report-type dialog currently on screen, or null before the first open. Nested callbacks
     * reach it as MyFragment3.this.dialog, because inside them the name dialog is taken by a local
     * AlertDialog.Builder or by the DialogInterface parameter.
     */
    Dialog dialog;

    /**
     * Supplies getCurrencyList for the category and category-monthly branches. If it is null when
     * those branches run, the NullPointerException is caught by the branch's catch, and the click
     * just returns with the dialog still open.
     */
    SQLdataHelper mysqlHelper;

    /**
     * One radio per report kind. The click handlers test main, detail and category first, then
     * treat anything but monthly as category-monthly, so with no radio checked the
     * category-monthly branch runs.
     */
    RadioButton rb_rpt_main, rb_rpt_month, rb_rpt_catgs, rb_rpt_details, rb_rpt_cat_monthly;
    RadioGroup report_RadioGroup;

    /**
     * Each of these holds the last task of its kind started here. A new object is created for
     * every run and replaces the previous reference.
     */
    PostTaskMonthlyPDF monthlyPdfTask;
    PostTaskCategoryReportPDF categoryPdfTask;
    PostTaskMonthlyGnralRpt_by_cat monthlyTaskReport;
    PostTaskDetailPDF cateAmountDeetailsTask;

    ArrayList<CurrencyItem> currencyList;
    /**
     * Start and end of the report range, written only when report_checkbox is checked and
     * checkFromToDates accepts the pair. The main and detail reports store the result of
     * formatDateShort. The category, category-monthly and monthly reports store the trimmed field
     * text as it stands.
     */
    String rp_sdate = null;
    String rp_edate = null;
    /**
     * True only when the last report click had report_checkbox checked. It is reset to false each
     * time the dialog opens.
     */
    boolean rep_with_date = false;
    /**
     * Reset to 0 by showDialogReportType together with the other per-dialog state.
     */
    int getSelected_year_from = 0;
    int getGetSelected_year_to = 0;
    /**
     * Index into the currency list of the currency chosen in the currency picker. It is written in
     * the picker callback and read again inside the nested sort-picker callback, so it must keep
     * that value until the second callback runs.
     */
    int iii = 0;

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

}
