/*
 * Binds CurrencyItem objects to a list, one freshly inflated row per item showing the currency
 * name and its count. Row selection lives in a SparseBooleanArray keyed by position, updated by
 * toggleSelection and selectView. remove deletes the currency through the shared SQLdataHelper
 * instance and then clears the selection, because positions no longer match the shortened list.
 */
package app.renlalix.com.myaccounts_pro.Adapters;

import android.app.Activity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import app.renlalix.com.myaccounts_pro.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class CurrencyAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Holds the currency items despite its name; getView, getItem and remove all read it.
	 */
	private ArrayList<CurrencyItem> CategoryList;
	SQLdataHelper mysqlHelper;

	public CurrencyAdapter(Activity activity, ArrayList<CurrencyItem> CategoryList) {
		this.activity = activity;
		this.CategoryList = CategoryList;
		mysqlHelper = SQLdataHelper.getInstance();
		mSelectedItemsIds = new SparseBooleanArray();
	}

	/**
	 * Returns a plain decimal string with no exponent and no trailing zeros: 7.250 gives "7.25",
	 * and 300.0 gives "300" after stripTrailingZeros yields 3E+2 and toPlainString expands it. NaN
	 * and infinities bypass BigDecimal, which cannot represent them.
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
	 * Removes the default locale's grouping separator, parses what remains, and regroups it with
	 * at most two decimals only if the input contained the decimal separator. With ',' and '.',
	 * "2,500.456" gives "2,500.46" and "2500" gives "2,500". On a parse failure the stack trace is
	 * printed and parsedNumber stays null.
	 */
	private String getFormatedNumber(String incomingNumber) {

		String outgoingNumber = null;
		String decimalSeparator;

		DecimalFormat formatter = new DecimalFormat("#,###.##");
		DecimalFormat noDecimalFormatter = new DecimalFormat("#,###");
		String groupingSeparator = String.valueOf(formatter.getDecimalFormatSymbols().getGroupingSeparator());
		// مجموعة منازل الفاصلة العشرية في هذه اللغة

		String incomingNumber_after_removing_GroupingSeparator = incomingNumber.replace(groupingSeparator, "");
		// الرقم القادم بعد حذف فاصلة مجموعة منازل الفاصلة العشرية
		Number parsedNumber = null;

		try {
			parsedNumber = formatter.parse(incomingNumber_after_removing_GroupingSeparator);
		} catch (ParseException e) {
			e.printStackTrace();
		}


		decimalSeparator = String.valueOf(formatter.getDecimalFormatSymbols().getDecimalSeparator());//الفاصلة العشرية في هذه اللغة ,

		if (incomingNumber.contains(decimalSeparator))
			outgoingNumber = formatter.format(parsedNumber);
		else

			outgoingNumber = noDecimalFormatter.format(parsedNumber);
		return outgoingNumber;
	}


    @Override
    public int getCount() {

        return CategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return CategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // A new row view is inflated on every call
        View itemView = activity.getLayoutInflater().inflate(R.layout.item_currency, null);

        TextView cat_name = (TextView) itemView.findViewById(R.id.cat_name);
        TextView total_acnts = (TextView) itemView.findViewById(R.id.total_acnts);

        cat_name.setText(CategoryList.get(position).getC_name());
        // String.valueOf is required because setText with an int looks up a string resource.
        total_acnts.setText(String.valueOf(CategoryList.get(position).getC_count()));

        return itemView;
    }

	/**
	 * Stores only true entries, so size() equals the count of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	/**
	 * Calls deleteCurrencyInDetails before deleteCurrency, both with the currency's id, after
	 * dropping the item from the list. Any exception is logged and skips the remaining steps.
	 */
	public void remove(CurrencyItem object) {
		try {
			CategoryList.remove(object);
			mysqlHelper.deleteCurrencyInDetails(object.getC_id());
			mysqlHelper.deleteCurrency(object.getC_id());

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

		// Absent keys read as false, so toggling selects an unselected position and deletes a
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
}
