package app.renlalix.com.myaccounts_pro.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.R;

import java.util.ArrayList;

/**
 * Adapter over accounts whose rows show only the static account layout; the list is used just for
 * count and item lookup.
 */
public class DetailsAdapter extends BaseAdapter {

    /**
     * The no-argument constructor leaves the list and activity null, so getCount or getView would
     * throw until they are set.
     */
    public DetailsAdapter(){}

    Activity activity;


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
        return activity.getLayoutInflater().inflate(R.layout.item_account_main, null);
    }

}
