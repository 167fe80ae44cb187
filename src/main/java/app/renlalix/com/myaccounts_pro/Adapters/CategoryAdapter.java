/*
 * Binds CategoryItem objects to a list, one freshly inflated row per item showing its name and
 * account count. Selection is a SparseBooleanArray keyed by row position that toggleSelection and
 * selectView update. remove also deletes the category through the shared SQLdataHelper instance
 * and clears the selection, since positions shift once an item is gone.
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
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	Activity activity;
	private ArrayList<CategoryItem> CategoryList;
	SQLdataHelper mysqlHelper;

	public CategoryAdapter(Activity activity, ArrayList<CategoryItem> CategoryList) {
		this.activity = activity;
		this.CategoryList = CategoryList;
		mysqlHelper = SQLdataHelper.getInstance();
		mSelectedItemsIds = new SparseBooleanArray();
	}

	/**
	 * Gives a plain decimal string without exponent or trailing zeros: 2.50 yields "2.5", and
	 * 100.0 yields "100", as stripTrailingZeros makes 1E+2 and toPlainString expands it. NaN and
	 * infinities go through Double.toString because BigDecimal cannot hold them.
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
	 * Strips the default locale's grouping separator, parses the rest and regroups it, keeping up
	 * to two decimals only when the input held the decimal separator. With ',' and '.',
	 * "1,234.567" yields "1,234.57" and "1234" yields "1,234". A parse failure prints the stack
	 * trace and leaves parsedNumber null.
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
        View itemView = activity.getLayoutInflater().inflate(R.layout.item_category, null);

        TextView cat_name = (TextView) itemView.findViewById(R.id.cat_name);
        TextView total_acnts = (TextView) itemView.findViewById(R.id.total_acnts);

        cat_name.setText(CategoryList.get(position).getCatName());
        // String.valueOf matters here: an int passed to setText is read as a string resource id.
        total_acnts.setText(String.valueOf(CategoryList.get(position).getAccountCount()));

        return itemView;
    }

	/**
	 * Only true values are stored, so size() is the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	/**
	 * Removes from the list first, then deletes the database row by category number. An exception
	 * is logged and skips the later steps, including clearing the selection.
	 */
	public void remove(CategoryItem object) {
		try {
			CategoryList.remove(object);
			mysqlHelper.deleteCategory(object.getCatNo());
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

		// A missing key reads as false, so this selects an unselected row and unselects a selected
		// one.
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
