/*
 * Lists the accounts of one currency. Each row shows the account name with any search text
 * highlighted, the entry count, and the balance as an absolute value beside an icon that marks its
 * sign. A row's add button starts ActivityAccntDetails with that account's fields plus the
 * adapter's currency id and name. Selection is tracked by position, and remove deletes an account
 * from both the list and the database through the shared SQLdataHelper instance. Two static
 * helpers highlight search text in any TextView, one over the match and one over the surrounding
 * word.
 */
package app.renlalix.com.myaccounts_pro.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.renlalix.com.myaccounts_pro.ActivityAccntDetails;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainAccountAdapter extends BaseAdapter {

    Activity activity;
    public ArrayList<AccountItem> AccountList;
    SQLdataHelper mysqlHelper;
    /**
     * Stays empty unless the search constructor supplied text, in which case getView highlights
     * matches in account names.
     */
    String searchText = "";
    /**
     * tlt_b and current_position are overwritten on every getView call, and rows bind in any
     * order, so they only describe the row bound last.
     */
    double tlt_b;
    int current_position;
    int c_id;
    String c_name;

    public MainAccountAdapter(Activity activity, ArrayList<AccountItem> AccountList, int c_id, String c_name) {
        this.activity = activity;
        this.AccountList = AccountList;
        this.c_id = c_id;
        this.c_name = c_name;
        mysqlHelper = SQLdataHelper.getInstance();
        mSelectedItemsIds = new SparseBooleanArray();
    }

    public MainAccountAdapter(Activity activity, ArrayList<AccountItem> AccountList, String searchText, int c_id, String c_name) {
        this.activity = activity;
        this.AccountList = AccountList;
        this.c_id = c_id;
        this.c_name = c_name;
        mysqlHelper = SQLdataHelper.getInstance();
        mSelectedItemsIds = new SparseBooleanArray();
        this.searchText = searchText;
    }



    /**
     * Same conversion as the other adapters: 0.50 gives "0.5" and 1200.0 gives "1200". NaN and
     * infinities skip BigDecimal, which cannot hold them.
     */
    public static String doubleToString(Double d) {
        if (d == null) {
            return null;
        } else if (d.isNaN() || d.isInfinite()) {
            return d.toString();
        } else if (d == 0d) {
            // Zero needs no BigDecimal conversion.
            return "0";
        } else return new BigDecimal(d.toString()).stripTrailingZeros().toPlainString();
    }

    /**
     * Removes commas and parses with English rules, so "1,250.75" gives 1250.75.
     * NumberFormat.parse reads the longest valid prefix, so "12abc" gives 12, and a failed parse
     * returns -10.
     */
    private double formatNumber(String amount) {

        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);

        String numberWithoutComma = amount.replace(",", "");
        double number = -10;
        try {
            number = format.parse(numberWithoutComma).doubleValue();
        } catch (ParseException e) {
        }

        return number;
    }


    /**
     * English symbols keep output independent of device locale: 9876.543 becomes "9,876.54" and
     * 3.0 becomes "3".
     */
    private String getFormatedNumber(Double incomingNumber) {

        DecimalFormat formatter = new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        return formatter.format(incomingNumber);
    }

    /**
     * Writes the number with no exponent and no grouping, at most two decimals: 1.5E7 gives
     * "15000000" and 3.14159 gives "3.14".
     */
    private String removeSicentificNumberFormat(Double incomingNumber) {

        String outgoingNumber;

        DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        formatter.setMaximumFractionDigits(2);
        outgoingNumber = formatter.format(incomingNumber);

        return outgoingNumber;
    }

    @Override
    public int getCount() {
        return AccountList.size();
    }

    @Override
    public Object getItem(int i) {
        return AccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        current_position = position;

        // A new row view is inflated on every call
        View itemView = activity.getLayoutInflater().inflate(R.layout.item_account_main_en, null);

        ImageButton btn_add_account = (ImageButton) itemView.findViewById(R.id.btn_add_account);
        TextView txtv_account_name = (TextView) itemView.findViewById(R.id.txtv_account_name);
        TextView acnt_sub_count = (TextView) itemView.findViewById(R.id.acnt_sub_count);
        TextView total_acnts = (TextView) itemView.findViewById(R.id.total_acnts);
        ImageView btn_arrow = (ImageView) itemView.findViewById(R.id.btn_arrow_balance_type);


//for individual account balance--------------------

        if (searchText.length() > 0) {

            //to highlight search text
            setSearchTextHighlightSimpleSpannable(txtv_account_name, AccountList.get(position).getAccount_name(), searchText);

        } else {
            txtv_account_name.setText(AccountList.get(position).getAccount_name());
        }

        // String.valueOf avoids setText treating the int as a resource id.
        acnt_sub_count.setText(String.valueOf(AccountList.get(position).getAnt_details_count()));

        double balance;
        // The sign picks the icon: -250.5 shows the credit icon with "250.5", while zero and
        // positive balances take the debit icon unchanged.
        tlt_b = AccountList.get(position).getBalance();
        if (tlt_b < 0) {
            btn_arrow.setImageResource(R.drawable.credit_icon_bg);
            balance = ((AccountList.get(position).getBalance()) * (-1));
        } else {
            btn_arrow.setImageResource(R.drawable.debit_icon_bg);
            balance = (AccountList.get(position).getBalance());
        }

        total_acnts.setText(getFormatedNumber(balance));
//-----------------------------------------------

        btn_add_account.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The captured position is read against AccountList when clicked, so the extras
                // come from whatever item is at that index at click time.
                Intent intent = new Intent(activity, ActivityAccntDetails.class);

                // Sends the signed balance. These keys, both Constants and literals, must match
                // those read on the receiving side.
                intent.putExtra("total_balance", AccountList.get(position).getBalance());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, AccountList.get(position).getAccount_name());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, AccountList.get(position).getAccount_no());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, AccountList.get(position).getCatNo());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, AccountList.get(position).getCategory_name());
                intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, AccountList.get(position).getAlarmStatus());
                intent.putExtra(Constants.INTENT_VAR_MOBILE, AccountList.get(position).getMobile());
                intent.putExtra("alram_date", AccountList.get(position).getAlaram_date());
                intent.putExtra("alarm_req_id", AccountList.get(position).getAlarm_intent_req_id());
                intent.putExtra("notification", false);
                intent.putExtra("currency_name_int_var", c_name);
                intent.putExtra("c_id", c_id);
                activity.startActivity(intent);
            }
        });

        return itemView;
    }


    /**
     * Keys are row positions with only true values kept, so size() counts selected rows and the
     * keys go stale once the list changes.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Removes the account from the list, deletes it in the database by account number, then clears
     * the selection. An exception at any step is logged and skips the steps after it.
     */
    public void remove(AccountItem object) {
        try {
            mysqlHelper.getDetailsTransID(object.getAccount_no());
            AccountList.remove(object);
            mysqlHelper.deleteMainAccount(object.getAccount_no());
            mSelectedItemsIds.clear();
            notifyDataSetChanged();

        } catch (Exception ex) {
            Log.e("700990785", ex.getMessage());
        }
    }

    /**
     * Clears the selection and refreshes without touching the list or the database.
     */
    public void remove2() {
        try {

            mSelectedItemsIds.clear();
            notifyDataSetChanged();


        } catch (Exception ex) {
            Log.e("700990785", ex.getMessage());
        }
    }


    //clear entier selection
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Toggle selection method
    public void toggleSelection(int position) {

        // A missing key reads as false, so toggling selects an unselected row and deselects a
        // selected one.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Select a view
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);//if value = true
        else
            mSelectedItemsIds.delete(position);//if value = false

        notifyDataSetChanged();

    }


    /**
     * Colors every case-insensitive occurrence of search in FullText: with "ann", "Joanna Ann"
     * gets spans over 2 to 5 and 7 to 10. Apostrophes are stripped from search only, not from
     * FullText. search must be non-null because replace runs before the check.
     */
    public static void setSearchTextHighlightSimpleSpannable(TextView textView, String FullText, String search) {


        //to highlight the search text

        search = search.replace("'", "");
        if (search != null && !search.isEmpty()) {

            Spannable spannable = new SpannableStringBuilder(FullText);

            // Pattern.quote makes the search literal, so characters such as . or * match only
            // themselves.
            Pattern pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(FullText);
            while (matcher.find()) {
                final int[][] STATES = {new int[0]};
                final int[] COLORS = {0xFFA10901}; // 0xAARRGGBB format
                final ColorStateList TEXT_STATES = new ColorStateList(STATES, COLORS);
                new TextAppearanceSpan(null, Typeface.BOLD, -1,
                        TEXT_STATES, null);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out of the
                // span.
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //set the highlighted text on the view
            textView.setText(spannable, TextView.BufferType.SPANNABLE);

        } else {
            textView.setText(FullText);
            //set simple text
        }
    }

    /**
     * Works like the simple highlighter, but widens each match to its whole space-delimited word
     * and makes it bold, colored, backed by a background color and 1.25 times larger. A search of
     * exactly one space leaves the text plain.
     */
    public static void setAdvancedTitleHighlight(TextView textView, String FullText, String search) {


        //to highlight the whole words containing the search text

        search = search.replace("'", "");
        if (search != null && !search.isEmpty() && !search.equals(" ")) {

            Spannable spannable = new SpannableStringBuilder(FullText);

            Pattern pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(FullText);

            while (matcher.find()) {
                // extend the match left and right to the nearest spaces
                int leftSpaceIndex = matcher.start();
                // With "big apple pie" and search "ppl" (5 to 8), the scan stops on the space at 3
                // and the increment gives 4; the right scan stops at 9, so "apple" is spanned. A
                // word at the very start drives the index to -1, and the increment restores 0.
                while (leftSpaceIndex >= 0 && FullText.charAt(leftSpaceIndex) != ' ')
                    leftSpaceIndex--;
                leftSpaceIndex++;

                int rightSpaceIndex = matcher.end();
                // Stops at the next space or at the text length, which setSpan takes as an
                // exclusive end.
                while (rightSpaceIndex < FullText.length() && FullText.charAt(rightSpaceIndex) != ' ')
                    rightSpaceIndex++;

                final int[][] STATES = {new int[0]};
                final int[] COLORS = {0xFFA10901}; // 0xAARRGGBB format
                final ColorStateList TEXT_STATES = new ColorStateList(STATES, COLORS);
                spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, TEXT_STATES, null),
                        leftSpaceIndex, rightSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new BackgroundColorSpan(0xFFFCFF48), leftSpaceIndex, rightSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(1.25f), leftSpaceIndex, rightSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //set the highlighted text on the view
            textView.setText(spannable, TextView.BufferType.SPANNABLE);

        } else {
            textView.setText(FullText);
            //set simple text
        }
    }


}
