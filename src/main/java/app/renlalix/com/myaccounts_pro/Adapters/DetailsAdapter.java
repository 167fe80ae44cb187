/*
 * Fills each row from an AccountItem in AccountList and formats the amount and running balance
 * with English symbols, so digits and separators do not follow the device locale. Every getView
 * call inflates a new row and ignores the view argument.
 */
package app.renlalix.com.myaccounts_pro.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter over the entries of one account (ActivityAccntDetails): each row shows the entry's date,
 * details, amount and the running balance.
 */
public class DetailsAdapter extends BaseAdapter {

    /**
     * Leaves activity and AccountList null; getCount and getView need the two-argument
     * constructor.
     */
    public DetailsAdapter(){}

    Activity activity;


    /**
     * Public so callers can change rows directly; such changes appear only after
     * notifyDataSetChanged.
     */
    public ArrayList<AccountItem> AccountList;
    SQLdataHelper mysqlHelper;

    public DetailsAdapter(Activity activity, ArrayList<AccountItem> AccountList) {
        this.activity = activity;
        this.AccountList = AccountList;
        mysqlHelper = SQLdataHelper.getInstance();
    }

    @Override
    public int getCount() {

        return AccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return AccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Call activity Layout
        View itemView = activity.getLayoutInflater().inflate(R.layout.item_account_main, null);
        TextView txtv_date = (TextView) itemView.findViewById(R.id.txtv_date);
        TextView txtv_details = (TextView) itemView.findViewById(R.id.txtv_details);
        TextView txtv_amount = (TextView) itemView.findViewById(R.id.txtv_amount);
        TextView txtv_balance = (TextView) itemView.findViewById(R.id.txtv_balance);

        AccountItem item = AccountList.get(position);
        txtv_date.setText(item.getTrans_date());
        txtv_details.setText(item.getDetails());
        txtv_amount.setText(getFormatedNumber(item.getAmount()));
        // the running balance after this entry, as SQLdataHelper.new_day computes it
        txtv_balance.setText(getFormatedNumber(item.getTotal_balance()));
        return itemView;
    }

    /**
     * Groups thousands with commas and keeps at most two decimals, dropping trailing zeros:
     * 1234567.891 gives "1,234,567.89", 5.0 gives "5", and -12.5 gives "-12.5".
     */
    private String getFormatedNumber(Double incomingNumber) {
        return new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(incomingNumber);
    }

}
