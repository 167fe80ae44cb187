package app.renlalix.com.myaccounts_pro.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

public class SQLdataHelper {


    private static SQLiteDatabase db;

    // Sums each account's amounts per month, optionally limited to a date range
    public synchronized ArrayList<CategoriesBalanceItem> GeneralMonthlyReportforAllAccounts(String startDate, String endDate){

        ArrayList<CategoriesBalanceItem> mListCategory = new ArrayList<>();

        // Each monthly column takes the first two characters of strftime('%m-%Y'), which is the
        // zero-padded month. For example, '2023-03-15' becomes '03-2023' and then '03', so that
        // row's amount adds to MAR and 0 to the other months. The join condition drops rows whose
        // trans_date SQLite cannot parse, because strftime returns NULL for them. Every row that
        // is kept falls in exactly one month, so TotalBalance equals the sum of the twelve month
        // columns. Grouping is by account_name, so two accounts with the same name are merged into
        // one row. The inner join on gategory_tbl also drops accounts whose ctgry_no has no
        // matching category.
        String selectQuery = "SELECT aa.account_name,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC,"
                + "sum(dd.amount ) As TotalBalance , gg.ctgry_name FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null "
                + " inner join gategory_tbl gg on aa.ctgry_no = gg.ctgry_no Group By aa.account_name;";
        String[] selectionArgs = null;


        if (startDate!=null) {
            // This is the same query with a date window added. date(dd.trans_date) yields
            // 'YYYY-MM-DD' text, and BETWEEN includes both ends. So startDate and endDate must use
            // that same format to compare correctly, for example '2023-01-01' to '2023-12-31'.
            selectQuery = "SELECT aa.account_name,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC,"
                    + "sum(dd.amount ) As TotalBalance , gg.ctgry_name FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null "
                    + " inner join gategory_tbl gg on aa.ctgry_no = gg.ctgry_no where date(dd.trans_date) between ? and ? Group By aa.account_name;";
            // The two values bind, in order, to the two placeholders of the BETWEEN clause. When
            // startDate is null no arguments are bound, because the unfiltered query has no
            // placeholders.
            selectionArgs = new String[]{startDate, String.valueOf(endDate)};
        }

        Cursor cursor = null;

        // The connection is opened only after the SQL and arguments are fixed, and it stays open
        // until every row has been read from the cursor.
        openConnection();

        // The getter indexes in the loop below follow the SELECT column order: 0 is the name, 1 to
        // 12 are the months from January to December, 13 is TotalBalance and 14 is ctgry_name.
        // Reordering or adding columns in either query shifts these indexes.
        cursor = db.rawQuery(selectQuery, selectionArgs);

        // An empty result skips the loop, and the method returns an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setAccount_name(cursor.getString(0));
                categoriesBalanceItem.setJAN(cursor.getDouble(1));
                categoriesBalanceItem.setFEB(cursor.getDouble(2));
                categoriesBalanceItem.setMAR(cursor.getDouble(3));
                categoriesBalanceItem.setAPR(cursor.getDouble(4));
                categoriesBalanceItem.setMAY(cursor.getDouble(5));
                categoriesBalanceItem.setJUN(cursor.getDouble(6));
                categoriesBalanceItem.setJUL(cursor.getDouble(7));
                categoriesBalanceItem.setAUG(cursor.getDouble(8));
                categoriesBalanceItem.setSEP(cursor.getDouble(9));
                categoriesBalanceItem.setOCT(cursor.getDouble(10));
                categoriesBalanceItem.setNOV(cursor.getDouble(11));
                categoriesBalanceItem.setDEC(cursor.getDouble(12));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(13));
                categoriesBalanceItem.setCategory_name(cursor.getString(14));

                mListCategory.add(categoriesBalanceItem);

            } while (cursor.moveToNext());
        }
        // Rows have already been copied into plain items, so the returned list does not depend on
        // the cursor or the connection.
        closeConnection();

        return mListCategory;


    }

    /**
     * This builds the same per-account monthly breakdown, limited to one category (categoryID) and
     * one c_id (cId), filtered by a partial account name, and sorted by the chosen order. The
     * result has no category column, so only indexes 0 to 13 are read. categoryID and cId are ints
     * joined directly into the SQL text; only the name and the dates are bound as arguments.
     */
    public synchronized ArrayList<CategoriesBalanceItem> GnrlMonthRptbyCat_withSearch(int categoryID, String startDate, String endDate, int cId, String pAccountMame,Constants.ORDER_TYPE_RPT order_type_rpt){

        String orderBy;

        // NAME_ASC and NAME_DEC sort by account name. Any other value sorts by dd.trans_date. The
        // ORDER BY is appended after GROUP BY in both query forms.
        switch (order_type_rpt) {
            case NAME_ASC:
                orderBy = " order by aa.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by aa.account_name DESC ";
                break;
            default:
                orderBy = " order by dd.trans_date ";
                break;
        }

        ArrayList<CategoriesBalanceItem> mListCategory = new ArrayList<>();

        // Month columns come from the two-digit month of strftime('%m-%Y'). Rows with an
        // unparseable trans_date are excluded by the join condition.
        String selectQuery = "SELECT aa.account_name,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC,"
                + "sum(dd.amount ) As TotalBalance FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null "
                + " where aa.ctgry_no = "+categoryID+"  and dd.c_id = "+cId+" and aa.account_name like ? Group By aa.account_name " +orderBy;
        // The name is wrapped in '%' on both sides, so it matches anywhere in account_name. An
        // empty string becomes '%%' and matches every account with a non-null name.
        String[] selectionArgs = new String[]{"%" + pAccountMame + "%"};

        // When a start date is given, the date range is added after the name filter. The bound
        // arguments must then follow the placeholder order: name pattern, start, end.
        if (startDate!=null) {
            selectQuery = "SELECT aa.account_name,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC,"
                    + "sum(dd.amount ) As TotalBalance FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null "
                    + " where aa.ctgry_no = "+categoryID+"  and dd.c_id = "+cId+" and aa.account_name like ? and date(dd.trans_date) between ? and ?" +
                    " Group By aa.account_name " +orderBy;
            // The argument order matches the placeholders: LIKE first, then the two BETWEEN
            // bounds.
            selectionArgs = new String[]{"%" + pAccountMame + "%", startDate, String.valueOf(endDate)};
        }

        Cursor cursor = null;

        openConnection();

        cursor = db.rawQuery(selectQuery, selectionArgs);

        // Indexes 1 to 12 map January to December, and 13 is TotalBalance. Category_name is left
        // unset because this query does not select it.
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setAccount_name(cursor.getString(0));
                categoriesBalanceItem.setJAN(cursor.getDouble(1));
                categoriesBalanceItem.setFEB(cursor.getDouble(2));
                categoriesBalanceItem.setMAR(cursor.getDouble(3));
                categoriesBalanceItem.setAPR(cursor.getDouble(4));
                categoriesBalanceItem.setMAY(cursor.getDouble(5));
                categoriesBalanceItem.setJUN(cursor.getDouble(6));
                categoriesBalanceItem.setJUL(cursor.getDouble(7));
                categoriesBalanceItem.setAUG(cursor.getDouble(8));
                categoriesBalanceItem.setSEP(cursor.getDouble(9));
                categoriesBalanceItem.setOCT(cursor.getDouble(10));
                categoriesBalanceItem.setNOV(cursor.getDouble(11));
                categoriesBalanceItem.setDEC(cursor.getDouble(12));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(13));

                mListCategory.add(categoriesBalanceItem);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return mListCategory;


    }

    /**
     * This matches GnrlMonthRptbyCat_withSearch except that it has no c_id condition, so rows for
     * every c_id within the category are summed together.
     */
    public synchronized ArrayList<CategoriesBalanceItem> GnrlMonthRptbyCat_withSearch2(int categoryID, String startDate, String endDate, String pAccountMame,Constants.ORDER_TYPE_RPT order_type_rpt){

        String orderBy;

        switch (order_type_rpt) {
            case NAME_ASC:
                orderBy = " order by aa.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by aa.account_name DESC ";
                break;
            default:
                orderBy = " order by dd.trans_date ";
                break;
        }

        ArrayList<CategoriesBalanceItem> mListCategory = new ArrayList<>();

        String selectQuery = "SELECT aa.account_name,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV,"
                + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC,"
                + "sum(dd.amount ) As TotalBalance FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null "
                + " where aa.ctgry_no = "+categoryID+" and aa.account_name like ? Group By aa.account_name " +orderBy;
        // The partial-match pattern works the same way as in GnrlMonthRptbyCat_withSearch: an
        // empty name matches all accounts.
        String[] selectionArgs = new String[]{"%" + pAccountMame + "%"};

        if (startDate!=null) {
            selectQuery = "SELECT aa.account_name,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV,"
                    + "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC,"
                    + "sum(dd.amount ) As TotalBalance FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null "
                    + " where aa.ctgry_no = "+categoryID+" and aa.account_name like ? and date(dd.trans_date) between ? and ?" +
                    " Group By aa.account_name " +orderBy;
            // The argument order is the name pattern, then start, then end, following the
            // placeholders in the date-filtered query.
            selectionArgs = new String[]{"%" + pAccountMame + "%", startDate, String.valueOf(endDate)};
        }

        Cursor cursor = null;

        openConnection();

        cursor = db.rawQuery(selectQuery, selectionArgs);

        // Column indexes are identical to the other category report. The category name is not
        // available in this result.
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setAccount_name(cursor.getString(0));
                categoriesBalanceItem.setJAN(cursor.getDouble(1));
                categoriesBalanceItem.setFEB(cursor.getDouble(2));
                categoriesBalanceItem.setMAR(cursor.getDouble(3));
                categoriesBalanceItem.setAPR(cursor.getDouble(4));
                categoriesBalanceItem.setMAY(cursor.getDouble(5));
                categoriesBalanceItem.setJUN(cursor.getDouble(6));
                categoriesBalanceItem.setJUL(cursor.getDouble(7));
                categoriesBalanceItem.setAUG(cursor.getDouble(8));
                categoriesBalanceItem.setSEP(cursor.getDouble(9));
                categoriesBalanceItem.setOCT(cursor.getDouble(10));
                categoriesBalanceItem.setNOV(cursor.getDouble(11));
                categoriesBalanceItem.setDEC(cursor.getDouble(12));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(13));

                mListCategory.add(categoriesBalanceItem);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return mListCategory;


    }

    /**
     * This inserts one detail row without a c_id value. Any column not put into the ContentValues
     * gets the table's default.
     */
    public synchronized void addAccountDetails(AccountItem mDtlItem){

        Log.e("700990","addAccountDetails");

        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.FeedEntry.getColmnAccountNo(),mDtlItem.getAccount_no());
        cv.put(DatabaseHelper.FeedEntry.getColmnAmount(),mDtlItem.getAmount());
        cv.put(DatabaseHelper.FeedEntry.getColmnDetails(),mDtlItem.getDetails());
        // trans_date is stored after passing through formatDate. The reports parse this column
        // with SQLite strftime/date, so the stored text must be a format those functions accept.
        // Otherwise the row disappears from the reports.
        cv.put(DatabaseHelper.FeedEntry.getColmnTransDate(),formatDate(mDtlItem.getTrans_date()));
        cv.put(DatabaseHelper.FeedEntry.getColmnImgPath(),mDtlItem.getImg_path());




        openConnection();
        // The value returned by insert is not checked, so a failed insert gives the caller no
        // signal.
        db.insert(DatabaseHelper.FeedEntry.getTableDetails(), null, cv);


        closeConnection();

    }

    /**
     * This is the same insert as addAccountDetails(AccountItem), but it also tags the row with
     * c_id. That value is what GnrlMonthRptbyCat_withSearch filters on.
     */
    public synchronized void addAccountDetails(AccountItem mDtlItem, int cId){

        Log.e("700990","addAccountDetails");

        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.FeedEntry.getColmnAccountNo(),mDtlItem.getAccount_no());
        cv.put(DatabaseHelper.FeedEntry.getColmnAmount(),mDtlItem.getAmount());
        cv.put(DatabaseHelper.FeedEntry.getColmnDetails(),mDtlItem.getDetails());
        cv.put(DatabaseHelper.FeedEntry.getColmnTransDate(),formatDate(mDtlItem.getTrans_date()));
        cv.put(DatabaseHelper.FeedEntry.getColmnImgPath(),mDtlItem.getImg_path());

        // The column name is written as a literal here, not taken from DatabaseHelper.FeedEntry.
        // It must stay equal to the dd.c_id column that the report query uses.
        cv.put("c_id",cId);




        openConnection();
        db.insert(DatabaseHelper.FeedEntry.getTableDetails(), null, cv);


        closeConnection();

    }

    /**
     * This inserts one side of a transfer. It records transfer_id and the other account number,
     * and stores no image path.
     */
    public synchronized void addAccountDetails_tranfer(AccountItem mDtlItem){

        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.FeedEntry.getColmnAccountNo(),mDtlItem.getAccount_no());
        cv.put(DatabaseHelper.FeedEntry.getColmnAmount(),mDtlItem.getAmount());
        cv.put(DatabaseHelper.FeedEntry.getColmnDetails(),mDtlItem.getDetails());
        cv.put(DatabaseHelper.FeedEntry.getColmnTransDate(),formatDate(mDtlItem.getTrans_date()));

        // These column names are literal strings and must match the details table schema exactly,
        // including the spelling 'tranfer_account_no'.
        cv.put("transfer_id",mDtlItem.getTransfer_id());
        cv.put("tranfer_account_no",mDtlItem.getTranfer_account());

        openConnection();
        db.insert(DatabaseHelper.FeedEntry.getTableDetails(), null, cv);


        closeConnection();

    }


}
