package app.renlalix.com.myaccounts_pro.DB;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.DatabaseHelper.FeedEntry;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.AlarmItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Single instance shared by the whole app; every report method below opens and closes the same
 * static connection, so they are synchronized on this instance.
 */
public class SQLdataHelper {
    private static final SQLdataHelper instance = new SQLdataHelper();
    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper mDBhelper;
    /*
     * One static handle is shared by every instance, so the synchronized methods open and close it
     * around each query. Without the lock, one call could close the handle while another is still
     * reading.
     */
    /*
     * Static, so every instance of this helper shares one handle, which openConnection and
     * closeConnection set up and release around each query.
     */
    /*
     * Static, so every instance of this helper works through the same handle.
     */
    private static SQLiteDatabase db;
    private DatabaseHelper.FeedEntry feedEntry;
    private static DatabaseHelper dbHelper;

    /**
     * Runs when the class is first loaded, because the instance is built eagerly, so SessionInfo
     * must already hold a context by the time getInstance() is first called.
     */
    private SQLdataHelper() {

          dbHelper = new DatabaseHelper(SessionInfo.getContext());
    }

    /**
     * Any exception is only logged, so db keeps whatever it held before, possibly a connection
     * that closeConnection() has already closed.
     */
    private static void openConnection() {
        try {
              db = dbHelper.getWritableDatabase();
        } catch (Exception eee) {
            Log.d("ExceptionopenConnection", eee.toString());
        }

    }

    /**
     * Called at the end of each report so every query opens its own connection.
     */
    private static void closeConnection() {

          db.close();
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
     * into the next year. A parsed value is written back in the same pattern, so the result keeps
     * the input's layout. Unparsable input returns the marker "notvalid" rather than throwing.
     */
    private String formatDate(String dateStr) {
        DateFormat givenDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        givenDate.setLenient(false);
        Date gvnDate = null;
        try {
            gvnDate = givenDate.parse(dateStr);
        } catch (ParseException e) {
            return "notvalid";
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String sysDate = df.format(gvnDate);
        return sysDate;
    }

    public static SQLdataHelper getInstance() {
        return instance;
    }

    /**
     * Builds one row per account in category ctgry_no, restricted to customer cid, with one summed
     * amount per calendar month plus a grand total. Months from different years land in the same
     * column, so a range that spans a year end adds both years' March into MAR. If no rows match,
     * the returned list is empty.
     */
    synchronized public ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory2(int ctgry_no, String from_date, String to_date, int cid, Constants.ORDER_TYPE_RPT order) {

        ArrayList<Object> theObject = new ArrayList<Object>();

        // Default ordering when order is neither NAME_ASC nor NAME_DEC.
        String order_by_cl = " order by dd.trans_date ";
        switch (order) {
            case NAME_ASC:
                order_by_cl = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_by_cl = " order by aa.account_name DESC ";
                break;
            default:
                break;
        }

        ArrayList<CategoriesBalanceItem> report_item_list = new ArrayList<CategoriesBalanceItem>();

        // strftime('%m-%Y') turns a trans_date into "MM-YYYY", and substr(..., 1, 2) keeps the
        // two-digit month. A March transaction gives "03-<year>" and then "03", so it is added
        // only to MAR. The join condition "is not null" drops rows whose trans_date SQLite cannot
        // read as a date, so those amounts are missing from TotalBalance as well as from the month
        // columns.
        String sql = "SELECT aa.account_name," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                "sum(dd.amount ) As TotalBalance " +

                "FROM details_tbl dd inner join accounts_tbl aa " +
                "on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null  " +
                "where aa.ctgry_no = " + ctgry_no + "  and dd.c_id = " + cid + " Group By aa.account_name " + order_by_cl;

        // the date range is bound as query arguments
        String[] args = null;
        // from_date decides whether the range filter is used at all; to_date is not checked on its
        // own. When to_date is null, String.valueOf binds the text "null" as the upper bound.
        if (from_date != null) {
            // BETWEEN is inclusive at both ends. date() reduces trans_date to "YYYY-MM-DD", so
            // both bounds must use that text form for the comparison to be correct.
            sql = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +

                    "FROM details_tbl dd inner join accounts_tbl aa " +
                    "on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null  " +
                    "where aa.ctgry_no = " + ctgry_no + "  and dd.c_id = " + cid + " and date(dd.trans_date) between" +
                    " ? and ? Group By aa.account_name " + order_by_cl;
            // The order here matches the two ? placeholders: lower bound first, upper bound
            // second.
            args = new String[]{from_date, String.valueOf(to_date)};
        }
        Cursor cur = null;
        openConnection();
        // args stays null when no range is given, which matches the SQL without placeholders.
        cur = db.rawQuery(sql, args);
        if (cur.moveToFirst()) {
            do {
                CategoriesBalanceItem itemreport = new CategoriesBalanceItem();
                // Column indexes follow the SELECT order: 0 is the account name, 1 to 12 are JAN
                // to DEC, and 13 is the total. Reordering the SELECT means updating these indexes.
                itemreport.setAccount_name(cur.getString(0));
                itemreport.setJAN(cur.getDouble(1));
                itemreport.setFEB(cur.getDouble(2));
                itemreport.setMAR(cur.getDouble(3));
                itemreport.setAPR(cur.getDouble(4));
                itemreport.setMAY(cur.getDouble(5));
                itemreport.setJUN(cur.getDouble(6));
                itemreport.setJUL(cur.getDouble(7));
                itemreport.setAUG(cur.getDouble(8));
                itemreport.setSEP(cur.getDouble(9));
                itemreport.setOCT(cur.getDouble(10));
                itemreport.setNOV(cur.getDouble(11));
                itemreport.setDEC(cur.getDouble(12));
                itemreport.setTotal_balance(cur.getDouble(13));

                report_item_list.add(itemreport);
            } while (cur.moveToNext());
        }
        closeConnection();
        return report_item_list;

    }


    /**
     * Same report as the overload above but without the c_id filter, so it sums every customer's
     * rows for the category.
     */
    synchronized public ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory2(int ctgry_no, String from_date, String to_date, Constants.ORDER_TYPE_RPT order) {
        ArrayList<Object> theObject = new ArrayList<Object>();
        String order_by_cl = " order by dd.trans_date ";
        switch (order) {
            case NAME_ASC:
                order_by_cl = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_by_cl = " order by aa.account_name DESC ";
                break;
            default:
                break;
        }

        ArrayList<CategoriesBalanceItem> report_item_list = new ArrayList<CategoriesBalanceItem>();

        // Here order_by_cl is appended with no space after account_name; it still parses only
        // because each order_by_cl value begins with a space.
        String sql = "SELECT aa.account_name," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                "sum(dd.amount ) As TotalBalance " +

                "FROM details_tbl dd inner join accounts_tbl aa " +
                "on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null  " +
                "where aa.ctgry_no = " + ctgry_no + " Group By aa.account_name" + order_by_cl;

        // the date range is bound as query arguments
        String[] args = null;
        if (from_date != null) {
            // The same inclusive date() range and binding rules as in the other overload apply
            // here.
            sql = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +

                    "FROM details_tbl dd inner join accounts_tbl aa " +
                    "on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null  " +
                    "where aa.ctgry_no = " + ctgry_no + " and date(dd.trans_date) between" +
                    " ? and ? Group By aa.account_name " + order_by_cl;
            // This binds the lower bound and then the upper bound, in the same order as the
            // placeholders.
            args = new String[]{from_date, String.valueOf(to_date)};
        }
        Cursor cur = null;
        openConnection();
        cur = db.rawQuery(sql, args);
        if (cur.moveToFirst()) {
            do {
                CategoriesBalanceItem itemreport = new CategoriesBalanceItem();
                // Indexes 0 to 13 must match the SELECT column order: the name, the twelve months,
                // then the total.
                itemreport.setAccount_name(cur.getString(0));
                itemreport.setJAN(cur.getDouble(1));
                itemreport.setFEB(cur.getDouble(2));
                itemreport.setMAR(cur.getDouble(3));
                itemreport.setAPR(cur.getDouble(4));
                itemreport.setMAY(cur.getDouble(5));
                itemreport.setJUN(cur.getDouble(6));
                itemreport.setJUL(cur.getDouble(7));
                itemreport.setAUG(cur.getDouble(8));
                itemreport.setSEP(cur.getDouble(9));
                itemreport.setOCT(cur.getDouble(10));
                itemreport.setNOV(cur.getDouble(11));
                itemreport.setDEC(cur.getDouble(12));
                itemreport.setTotal_balance(cur.getDouble(13));

                report_item_list.add(itemreport);
            } while (cur.moveToNext());
        }
        closeConnection();
        return report_item_list;

    }


    /**
     * Fixed ordering by dd.trans_date with no customer filter. The trailing ';' inside the SQL
     * string ends the statement, so nothing may be appended after it.
     */
    synchronized public ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory_pen(int ctgry_no, String from_date, String to_date) {


        ArrayList<Object> theObject = new ArrayList<Object>();
        ArrayList<CategoriesBalanceItem> report_item_list = new ArrayList<CategoriesBalanceItem>();

        String sql = "SELECT aa.account_name," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                "sum(dd.amount ) As TotalBalance " +

                "FROM details_tbl dd inner join accounts_tbl aa " +
                "on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null  " +
                "where aa.ctgry_no = " + ctgry_no + " Group By aa.account_name order by dd.trans_date;";

        // the date range is bound as query arguments
        String[] args = null;
        // As in the other methods, only from_date switches on the date range, and a null to_date
        // binds the text "null".
        if (from_date != null) {
            sql = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +

                    "FROM details_tbl dd inner join accounts_tbl aa " +
                    "on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null  " +
                    "where aa.ctgry_no = " + ctgry_no + " and date(dd.trans_date) between" +
                    " ? and ? Group By aa.account_name order by dd.trans_date;";
            // Binds the lower bound first, then the upper bound.
            args = new String[]{from_date, String.valueOf(to_date)};
        }
        Cursor cur = null;
        openConnection();
        cur = db.rawQuery(sql, args);
        if (cur.moveToFirst()) {
            do {
                CategoriesBalanceItem itemreport = new CategoriesBalanceItem();
                // The column layout is the same as in the other reports: 0 is the name, 1 to 12
                // are the months, and 13 is the total.
                itemreport.setAccount_name(cur.getString(0));
                itemreport.setJAN(cur.getDouble(1));
                itemreport.setFEB(cur.getDouble(2));
                itemreport.setMAR(cur.getDouble(3));
                itemreport.setAPR(cur.getDouble(4));
                itemreport.setMAY(cur.getDouble(5));
                itemreport.setJUN(cur.getDouble(6));
                itemreport.setJUL(cur.getDouble(7));
                itemreport.setAUG(cur.getDouble(8));
                itemreport.setSEP(cur.getDouble(9));
                itemreport.setOCT(cur.getDouble(10));
                itemreport.setNOV(cur.getDouble(11));
                itemreport.setDEC(cur.getDouble(12));
                itemreport.setTotal_balance(cur.getDouble(13));

                report_item_list.add(itemreport);
            } while (cur.moveToNext());
        }
        closeConnection();
        return report_item_list;

    }

    /*
     * The report methods are synchronized, but db is static and shared across instances.
     */
    /**
     * This builds one row per account in category ctgryNo for company companyId, with the amounts
     * split by calendar month plus a total. startDate and endDate limit the range when startDate
     * is non-null.
     */
    public synchronized ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory_pen(int ctgryNo, String startDate, String endDate, int companyId) {
        String selectQuery = "";
        String[] selectionArgs = null;
        ArrayList<String> listData = new ArrayList<String>();
        ArrayList<CategoriesBalanceItem> eList = new ArrayList<CategoriesBalanceItem>();

        // A null startDate means no date filter: every transaction for the category and company is
        // counted. Otherwise both startDate and endDate are bound to the BETWEEN below.
        if (startDate == null) {
            //No date range: all dates
            selectQuery = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +
                    "FROM details_tbl dd " +
                    "inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null " +
                    " where aa.ctgry_no = " + ctgryNo + "  and dd.c_id = " + companyId + " " +
                    "Group By aa.account_name order by dd.trans_date;";
        } else {
            //Filter if has date
            selectQuery = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +
                    "FROM details_tbl dd " +
                    "inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null " +
                    " where aa.ctgry_no = " + ctgryNo + "  and dd.c_id = " + companyId + " and date(dd.trans_date) between ? and ? Group By aa.account_name order by dd.trans_date;";
            // The bound values must follow the order of the '?' marks in the query: start first,
            // then end.
            selectionArgs = new String[]{startDate, String.valueOf(endDate)};
        }
        // openConnection has to run before rawQuery, because the query goes through the static db
        // field that it sets.
        openConnection();
        // The SELECT places account_name at index 0, the twelve month sums at 1 to 12 and
        // TotalBalance at 13. Those positions are what the getString and getDouble calls below
        // read, so adding or moving a column in the query means renumbering every index here.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // When nothing matches, moveToFirst returns false and an empty list is returned, not null.
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem ndata = new CategoriesBalanceItem();
                ndata.setAccount_name(cursor.getString(0));
                ndata.setJAN(cursor.getDouble(1));
                ndata.setFEB(cursor.getDouble(2));
                ndata.setMAR(cursor.getDouble(3));
                ndata.setAPR(cursor.getDouble(4));
                ndata.setMAY(cursor.getDouble(5));
                ndata.setJUN(cursor.getDouble(6));
                ndata.setJUL(cursor.getDouble(7));
                ndata.setAUG(cursor.getDouble(8));
                ndata.setSEP(cursor.getDouble(9));
                ndata.setOCT(cursor.getDouble(10));
                ndata.setNOV(cursor.getDouble(11));
                ndata.setDEC(cursor.getDouble(12));
                ndata.setTotal_balance(cursor.getDouble(13));
                // There is one item per distinct account_name, because the query groups by name.
                eList.add(ndata);
            } while (cursor.moveToNext());

        }
        // The connection is closed only after every row has been copied into plain objects, so the
        // returned list does not depend on the cursor.
        closeConnection();
        return eList;
    }

    /**
     * This is the same report as GeneralMonthlyReportbyCategory_pen, but it keeps only accounts
     * whose name contains mySearch.
     */
    public synchronized ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory_withSearch_pen(int ctgryNo, String startDate, String endDate, int companyId, String mySearch) {
        String selectQuery = "";
        String[] selectionArgs;
        ArrayList<String> listData = new ArrayList<String>();
        ArrayList<CategoriesBalanceItem> eList = new ArrayList<CategoriesBalanceItem>();

        if (startDate == null) {
            //No date range: all dates
            selectQuery = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +
                    "FROM details_tbl dd " +
                    "inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null " +
                    " where aa.ctgry_no = " + ctgryNo + "  and dd.c_id = " + companyId + " and aa.account_name like ? " +
                    "Group By aa.account_name order by dd.trans_date;";
            // Wrapping mySearch in '%' turns LIKE into a substring match anywhere in account_name.
            // Bind values and '?' marks must stay in the same order: the name pattern first.
            selectionArgs = new String[]{"%" + mySearch + "%"};
        } else {
            //Filter if has date
            selectQuery = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +
                    "FROM details_tbl dd " +
                    "inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null " +
                    " where aa.ctgry_no = " + ctgryNo + "  and dd.c_id = " + companyId + " and aa.account_name like ? and date(dd.trans_date) between ? and ? Group By aa.account_name order by dd.trans_date;";
            // The order here is the name pattern, then startDate, then endDate, which matches the
            // order of the three '?' marks in the query.
            selectionArgs = new String[]{"%" + mySearch + "%", startDate, String.valueOf(endDate)};
        }
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem ndata = new CategoriesBalanceItem();
                ndata.setAccount_name(cursor.getString(0));
                ndata.setJAN(cursor.getDouble(1));
                ndata.setFEB(cursor.getDouble(2));
                ndata.setMAR(cursor.getDouble(3));
                ndata.setAPR(cursor.getDouble(4));
                ndata.setMAY(cursor.getDouble(5));
                ndata.setJUN(cursor.getDouble(6));
                ndata.setJUL(cursor.getDouble(7));
                ndata.setAUG(cursor.getDouble(8));
                ndata.setSEP(cursor.getDouble(9));
                ndata.setOCT(cursor.getDouble(10));
                ndata.setNOV(cursor.getDouble(11));
                ndata.setDEC(cursor.getDouble(12));
                ndata.setTotal_balance(cursor.getDouble(13));
                eList.add(ndata);
            } while (cursor.moveToNext());

        }
        closeConnection();
        return eList;
    }

    /**
     * This overload takes no companyId and puts no c_id condition in either query. Accounts in the
     * category are summed across every company.
     */
    public synchronized ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory_withSearch_pen(int ctgryNo, String startDate, String endDate, String mySearch) {
        String selectQuery = "";
        String[] selectionArgs;
        ArrayList<String> listData = new ArrayList<String>();
        ArrayList<CategoriesBalanceItem> eList = new ArrayList<CategoriesBalanceItem>();

        if (startDate == null) {
            //No date range: all dates
            selectQuery = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +
                    "FROM details_tbl dd " +
                    "inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null " +
                    " where aa.ctgry_no = " + ctgryNo + " and aa.account_name like ? " +
                    "Group By aa.account_name order by dd.trans_date;";
            selectionArgs = new String[]{"%" + mySearch + "%"};
        } else {
            //Filter if has date
            selectQuery = "SELECT aa.account_name," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '01' THEN dd.amount ELSE 0 END) JAN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '02' THEN dd.amount ELSE 0 END) FEB," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '03' THEN dd.amount ELSE 0 END) MAR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '04' THEN dd.amount ELSE 0 END) APR," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '05' THEN dd.amount ELSE 0 END) MAY," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '06' THEN dd.amount ELSE 0 END) JUN," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '07' THEN dd.amount ELSE 0 END) JUL," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '08' THEN dd.amount ELSE 0 END) AUG," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '09' THEN dd.amount ELSE 0 END) SEP," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '10' THEN dd.amount ELSE 0 END) OCT," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '11' THEN dd.amount ELSE 0 END) NOV," +
                    "SUM(case WHEN substr(strftime('%m-%Y',dd.trans_date), 1, 2) = '12' THEN dd.amount ELSE 0 END) DEC," +
                    "sum(dd.amount ) As TotalBalance " +
                    "FROM details_tbl dd " +
                    "inner join accounts_tbl aa on dd.account_no = aa.account_no and strftime('%m-%Y',dd.trans_date) is not null " +
                    " where aa.ctgry_no = " + ctgryNo + " and aa.account_name like ? and date(dd.trans_date) between ? and ? Group By aa.account_name order by dd.trans_date;";
            // The order here is the name pattern, then startDate, then endDate, matching the '?'
            // marks in the query.
            selectionArgs = new String[]{"%" + mySearch + "%", startDate, String.valueOf(endDate)};
        }
        openConnection();
        // The column positions are the same as in the other two reports: 0 for the name, 1 to 12
        // for January to December, and 13 for the total.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem ndata = new CategoriesBalanceItem();
                ndata.setAccount_name(cursor.getString(0));
                ndata.setJAN(cursor.getDouble(1));
                ndata.setFEB(cursor.getDouble(2));
                ndata.setMAR(cursor.getDouble(3));
                ndata.setAPR(cursor.getDouble(4));
                ndata.setMAY(cursor.getDouble(5));
                ndata.setJUN(cursor.getDouble(6));
                ndata.setJUL(cursor.getDouble(7));
                ndata.setAUG(cursor.getDouble(8));
                ndata.setSEP(cursor.getDouble(9));
                ndata.setOCT(cursor.getDouble(10));
                ndata.setNOV(cursor.getDouble(11));
                ndata.setDEC(cursor.getDouble(12));
                ndata.setTotal_balance(cursor.getDouble(13));
                eList.add(ndata);
            } while (cursor.moveToNext());

        }
        closeConnection();
        return eList;
    }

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

    // Database query and update methods for accounts, categories, currencies and transaction details.
    /**
     * Returns every details row with no filter or order, one AccountItem per row. An empty table
     * gives an empty list, never null.
     */
    public synchronized ArrayList<AccountItem> getAccountDetailsList() {
        ArrayList<AccountItem> AccountsDetailsArray = new ArrayList<>();
        String sql = "select account_no , amount , trans_date, details , trans_id from  details_tbl;";
        openConnection();
        Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            do {
                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cur.getInt(0));
                accountItem.setAmount(cur.getDouble(1));
                accountItem.setTrans_date(cur.getString(2));
                accountItem.setDetails(cur.getString(3));
                accountItem.setTrans_id(cur.getInt(4));
                AccountsDetailsArray.add(accountItem);
            } while (cur.moveToNext());
        }
        closeConnection();
        return AccountsDetailsArray;
    }

    /**
     * @return distinct non-null details texts; the array is sized by the row count
     */
    public synchronized String[] getAccountDetails() {
        String sql = "SELECT distinct " + FeedEntry.getColmnDetails() + " FROM " + FeedEntry.getTableDetails() + " where details is not null";
        openConnection();
        String SqliteDB = "SELECT distinct " + FeedEntry.getColmnDetails() + " FROM " + FeedEntry.getTableDetails() + " where details is not null";
        Cursor countCur = db.rawQuery(SqliteDB, null);
        // The array is sized from the same distinct, non-null query as the loop below, so each
        // result row has exactly one slot. No rows gives a zero-length array.
        String accountsWithDetails[] = new String[countCur.getCount()];
        final Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            int z = 0;
            do {
                // The query already excludes null details, so this check never leaves a slot
                // empty. Index z still advances on every row to stay in step with the count.
                if (cur.getString(0) != null) {
                    accountsWithDetails[z] = cur.getString(0);
                }
                z++;
            } while (cur.moveToNext());
        }
        closeConnection();
        return accountsWithDetails;
    }

    public boolean deleteAccountDetailesTranfer(int transfer_id) {
        ContentValues initialValues = new ContentValues();
        try {

            openConnection();
            // Both rows of a transfer share one transfer_id, so this removes every row of that
            // transfer at once. The result is the number of rows deleted, not a row id.
            long rowId = db.delete("details_tbl", "transfer_id=" + transfer_id, null);
            closeConnection();
            return rowId > 0;
        } catch (Exception e){
            // Any failure is swallowed and reported as false, the same as deleting nothing.
            String err = e.getMessage();
        }
        return  false;
    }

    public boolean changeUserCategory(int accountNo, int loc_categoryID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.getColmnCtgryNo(), loc_categoryID);

        openConnection();
        // Returns true only when at least one account row had its category changed. An unknown
        // account number gives false.
        long id = db.update(FeedEntry.getTableAccounts(),
                contentValues,  "account_no=" + accountNo, null);
        closeConnection();
        if (id > 0) {
            return true;
        } else
            return false;
    }

    public boolean cancelAlarm(int accountNo) {
        ContentValues contentValues = new ContentValues();
        // The alarm is cancelled by writing the false status constant into the account row. The
        // alarm date and request id are left as they are.
        contentValues.put(FeedEntry.getColmnAlarmStatus(), Constants.ALARM_STATUS_FALSE);

        openConnection();
        long id = db.update(FeedEntry.getTableAccounts(),
                contentValues, "account_no=" + accountNo, null);
        closeConnection();
        return id > 0;
    }

    /**
     * Adds a transfer row to the details table.
     *
     * @param accountItem
     * @param currency_id1
     */
    public synchronized void addAccountDetails_tranfer(AccountItem accountItem, int currency_id1) {
        ContentValues values = new ContentValues();

        values.put(FeedEntry.getColmnAccountNo(), accountItem.getAccount_no());
        values.put(FeedEntry.getColmnAmount(), accountItem.getAmount());
        values.put(FeedEntry.getColmnDetails(), accountItem.getDetails());
        values.put(FeedEntry.getColmnTransDate(), formatDate(accountItem.getTrans_date()));

        // transfer_id links this row to its counterpart, so the pair can later be deleted or
        // re-currencied together.
        values.put("transfer_id", accountItem.getTransfer_id());
        values.put("tranfer_account_no", accountItem.getTranfer_account());
        values.put("c_id", currency_id1);
        openConnection();
        db.insert(FeedEntry.getTableDetails(), null, values);
        closeConnection();

    }

    // Adds the opening balance row dated at the start of the given day.
    public synchronized void addTransAfterClosing(AccountItem accountItem, String date, double amount) {
        Log.e("700990", "addAccountDetails");
        ContentValues values = new ContentValues();
        values.put(FeedEntry.getColmnAccountNo(), accountItem.getAccount_no());
        values.put(FeedEntry.getColmnAmount(), amount);
        values.put(FeedEntry.getColmnDetails(),
                "\u0631\u0635\u064a\u062f \u0625\u0641\u062a\u062a\u0627\u062d\u064a");
        // The time is appended before formatting, so the row is dated one minute past midnight of
        // the given day. For example, a date D becomes "D 00:01:00".
        values.put(FeedEntry.getColmnTransDate(), formatDate(date + " 00:01:00"));
        values.put("c_id", accountItem.getCurrency_id());
        openConnection();
        db.insert(FeedEntry.getTableDetails(), null, values);
        closeConnection();
    }


    public synchronized boolean editChangeCurTranfer(int transferId, int currency_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_id", currency_id);
        openConnection();
        // Updates the currency of every row sharing the transfer id, so both sides of a transfer
        // change together.
        long id = db.update(FeedEntry.getTableDetails(),
                contentValues, "transfer_id=" + transferId, null);
        closeConnection();
        if (id > 0) {
            return true;
        } else
            return false;
    }

    /**
     * Adds an account with the next free account number.
     *
     * @param accountItem
     * @return the new account number
     */

    public synchronized int addMainAccount(AccountItem accountItem) {


        int account_number = 0;

        openConnection();
        // max(account_no+1) is the highest number plus one, e.g. 7 becomes 8. On an empty table
        // max() is NULL, which getInt reads as 0.
        Cursor cursor = db.rawQuery("select max(account_no+1) from  accounts_tbl;", null);
        int count = 0;


        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());

        }
        closeConnection();

        // A 0 from the empty-table case maps to 1, so numbering starts at 1.
        if (count != 0) {
            account_number = count;
        } else {
            account_number = 1;
        }
        ContentValues values = new ContentValues();
        values.put(FeedEntry.getColmnTransDate(), formatDate(accountItem.getTrans_date()));
        values.put(FeedEntry.getColmnAccountName(), accountItem.getAccount_name());
        values.put(FeedEntry.getColmnCtgryNo(), accountItem.getCatNo());
        values.put(FeedEntry.getColmnAccountNo(), account_number);
        values.put(FeedEntry.getColmnMobile(), accountItem.getMobile());
        openConnection();
        // The number is read and the insert runs under two separate connections. The synchronized
        // lock is what keeps two calls in this class from taking the same number.
        db.insert(FeedEntry.getTableAccounts(), null, values);
        closeConnection();
        return account_number;
    }


    public synchronized int checkIfCurrencyHasDataInDetails_Tbl(int currency_id, int cat_id) {
        int totalCount = 0;
        // Counts detail rows in one currency that belong to accounts in one category. Rows whose
        // account or category no longer exists are not counted.
        String countQuery = "select  count (c_id) from details_tbl dd  inner join accounts_tbl aa on dd.account_no = aa.account_no  inner join gategory_tbl gg on aa.ctgry_no = gg.ctgry_no where dd.c_id = " + currency_id + " and gg.ctgry_no = " + cat_id;
        openConnection();
        Cursor cursor = db.rawQuery(countQuery, null);

        if (cursor.moveToFirst()) {
            do {
                totalCount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();


        closeConnection();
        return totalCount;
    }

    public synchronized String getAccounCurrency(String account_name) {
        // Gives the category name of the first account with this exact name, or null when there is
        // none or its category row is missing.
        String accountsQuery = "SELECT  ct.ctgry_name , ac.account_no , ac.account_name  FROM accounts_tbl ac inner join gategory_tbl ct on ac.ctgry_no = ct.ctgry_no where account_name = ?";
        openConnection();
        Cursor cur = db.rawQuery(accountsQuery, new String[]{String.valueOf(account_name)});
        if (cur.moveToFirst()) {

                String s = cur.getString(0);
                closeConnection();
                return s;
        } else {
            closeConnection();
            return null;
        }
    }

    public synchronized String getAccountCateIfExists(String account_name,int account_no) {
        // Skips the account with the given number, so an account being edited is not reported as
        // clashing with its own name.
        String accountsQuery = "SELECT  ct.ctgry_name , ac.account_no , ac.account_name  FROM accounts_tbl ac inner join gategory_tbl ct on ac.ctgry_no = ct.ctgry_no where ac.account_name = ? and ac.account_no <> " + account_no;
        openConnection();
        Cursor cur = db.rawQuery(accountsQuery, new String[]{String.valueOf(account_name)});
        if (cur.moveToFirst()) {

            String s = cur.getString(0);
            closeConnection();
            return s;
        } else {
            closeConnection();
            return null;
        }
    }
    public synchronized String getAccountCateIfExists(String account_name) {
        String accountsQuery = "SELECT  ct.ctgry_name , ac.account_no , ac.account_name  FROM accounts_tbl ac inner join gategory_tbl ct on ac.ctgry_no = ct.ctgry_no where account_name = ?";
        openConnection();
        Cursor cur = db.rawQuery(accountsQuery, new String[]{String.valueOf(account_name)});
        if (cur.moveToFirst()) {

            String s = cur.getString(0);
            closeConnection();
            return s;
        } else {
            closeConnection();
            return null;
        }
    }

    /**
     * Returns null when no account has this number. Otherwise it returns the alarm fields exactly
     * as stored.
     */
    public synchronized AlarmItem getAccountAlram(int acc_no) {
        AlarmItem alarmItem = null;
        String sql = "select alarm_date,alram_req_id,alarm_status from accounts_tbl where account_no=" + acc_no;
        openConnection();
        final Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            alarmItem = new AlarmItem();
            alarmItem.setDate(cur.getString(0));
            alarmItem.setReqId(cur.getInt(1));
            alarmItem.setAlarm_status(cur.getString(2));
        }
        closeConnection();
        return alarmItem;
    }

    // Get Account Item by account id
    public synchronized AccountItem getAccountItem(int acc_no) {
        AccountItem accountItem = null;
        String sql = "select ac.account_name, cc.ctgry_name , ac.total_balance, " +
                "ac.trans_date , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status" +
                "  from  accounts_tbl ac " +
                "inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no where ac.account_no =" +
                acc_no;
        openConnection();
        final Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            accountItem = new AccountItem();
            accountItem.setAccount_name(cur.getString(0));
            accountItem.setCategory_name(cur.getString(1));
            accountItem.setBalance(cur.getDouble(2));
            accountItem.setTrans_date(cur.getString(3));
            accountItem.setAccount_no(cur.getInt(4));
            accountItem.setMobile(cur.getString(5));
        }
        closeConnection();
        return accountItem;
    }

    public synchronized AccountItem getAccountItem2(int acc_no) {
        AccountItem accountItem = null;
        // A missing balance is read as 0. The left join keeps accounts with no details, and
        // distinct collapses the duplicate rows the join produces.
        String sql = "select distinct ac.account_name, cc.ctgry_name , " +
                "case when  ac.total_balance is null then 0 else ac.total_balance end, " +
                "ac.trans_date , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status,  cc.ctgry_no" +
                "   from  accounts_tbl ac " +
                "inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no" +
                " left join  details_tbl dd on ac.account_no = dd.account_no" +
                " where ac.account_no =" +
                acc_no + " order by dd.trans_date desc";
        openConnection();
        final Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            accountItem = new AccountItem();
            accountItem.setAccount_name(cur.getString(0));
            accountItem.setCategory_name(cur.getString(1));
            accountItem.setBalance(cur.getDouble(2));
            accountItem.setTrans_date(cur.getString(3));
            accountItem.setAccount_no(cur.getInt(4));
            accountItem.setMobile(cur.getString(5));
            accountItem.setAlaram_date(cur.getString(6));
            accountItem.setAlarm_intent_req_id(cur.getInt(7));
            accountItem.setAlarmStatus(cur.getString(8));
            accountItem.setCatNo(cur.getInt(9));
        }
        closeConnection();
        return accountItem;
    }

    /**
     * Monthly credit, debit and balance of an account in one currency.
     * Without a start date the rows are filtered by details instead of by date range.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getAccountMonthlyReport(int accountId, String stratDate, String endDate, int currency_id, Constants.ORDER_TYPE order_type, String details) {
        ArrayList<CategoriesBalanceItem> catBalArray = new ArrayList<>();

        String _orderType = "";
        switch (order_type) {
            case DATE_ASC:
                _orderType = " order by dd.trans_date;";
                break;
            default:
                _orderType = " order by dd.trans_date desc;";
                break;
        }

        String sql = "";
        String[] args;
        // A null start date switches to the details filter, and the end date is then ignored. The
        // details text is matched anywhere, as %text%.
        if (stratDate == null) {

            // Months are keyed as "mm-YYYY". Rows whose date strftime cannot parse give NULL and
            // are dropped by the "is not null" test.
            sql = "SELECT strftime('%m-%Y',dd.trans_date) AS Month,sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit" +
                    ",sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit" +
                    " ,sum(dd.amount ) As TotalBalance FROM details_tbl dd" +
                    " inner join accounts_tbl aa on dd.account_no = aa.account_no" +
                    " where  dd.account_no = " + accountId + " " +
                    " and strftime('%m-%Y',dd.trans_date) is not null " +
                    " and dd.c_id=" + currency_id +
                    " and dd.details like ?" +
                    " Group By  strftime('%m-%Y',dd.trans_date)" + _orderType;
            args = new String[]{"%" + details + "%"};

        } else {

            sql = "SELECT strftime('%m-%Y',dd.trans_date) AS Month,sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit" +
                    ",sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit" +
                    " ,sum(dd.amount ) As TotalBalance FROM details_tbl dd" +
                    " inner join accounts_tbl aa on dd.account_no = aa.account_no " +
                    "where  dd.account_no = " + accountId + " " +
                    "and strftime('%m-%Y',dd.trans_date) is not null "+
                    " and date(dd.trans_date) between ?" +
                    " and ?" +
                    " and dd.c_id=" + currency_id +
                    " Group By  strftime('%m-%Y',dd.trans_date)" + _orderType;
            args = new String[]{stratDate, String.valueOf(endDate)};

        }

        openConnection();
        final Cursor cur = db.rawQuery(sql, args);
        if (cur.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setMonth_(cur.getString(0));
                categoriesBalanceItem.setCredit(cur.getDouble(1));
                categoriesBalanceItem.setDebit(cur.getDouble(2));
                categoriesBalanceItem.setTotal_balance(cur.getDouble(3));
                catBalArray.add(categoriesBalanceItem);
            } while (cur.moveToNext());
        }
        closeConnection();
        return catBalArray;
    }

    /**
     * Same report as above but without the currency filter, so amounts in different currencies are
     * summed into one figure.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getAccountMonthlyReport(int accountId, String stratDate, String endDate, Constants.ORDER_TYPE order_type , String details) {
        ArrayList<CategoriesBalanceItem> catBalArray = new ArrayList<>();

        String _orderType = "";
        switch (order_type) {
            case DATE_ASC:
                _orderType = " order by dd.trans_date;";
                break;
            default:
                _orderType = " order by dd.trans_date desc;";
                break;
        }

        String sql = "";
        String[] args;
        if (stratDate == null) {


            sql = "SELECT strftime('%m-%Y',dd.trans_date) AS Month,sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit" +
                    ",sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit" +
                    " ,sum(dd.amount ) As TotalBalance FROM details_tbl dd" +
                    " inner join accounts_tbl aa on dd.account_no = aa.account_no" +
                    " where  dd.account_no = " + accountId + " " +
                    " and strftime('%m-%Y',dd.trans_date) is not null " +
                    " and details like ?" +
                    " Group By  strftime('%m-%Y',dd.trans_date)" + _orderType;
            args = new String[]{"%" + details + "%"};


        } else {

            sql = "SELECT strftime('%m-%Y',dd.trans_date) AS Month,sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit" +
                    ",sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit" +
                    " ,sum(dd.amount ) As TotalBalance FROM details_tbl dd" +
                    " inner join accounts_tbl aa on dd.account_no = aa.account_no " +
                    "where  dd.account_no = " + accountId + " " +
                    "and strftime('%m-%Y',dd.trans_date) is not null "+
                    " and date(dd.trans_date) between ?" +
                    " and ?" +
                    " Group By  strftime('%m-%Y',dd.trans_date)" + _orderType + "";
            args = new String[]{stratDate, String.valueOf(endDate)};

        }

        openConnection();
        final Cursor cur = db.rawQuery(sql, args);
        if (cur.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setMonth_(cur.getString(0));
                categoriesBalanceItem.setCredit(cur.getDouble(1));
                categoriesBalanceItem.setDebit(cur.getDouble(2));
                categoriesBalanceItem.setTotal_balance(cur.getDouble(3));
                catBalArray.add(categoriesBalanceItem);
            } while (cur.moveToNext());
        }
        closeConnection();
        return catBalArray;
    }

    public synchronized int getAccountCurrcount(int account_id) {
        int count = 0;
        // Number of distinct currencies used in the account's details. It is 0 when the account
        // has no rows.
        String sql = "select count(DISTINCT c_id ) from details_tbl where account_no =" + account_id + ";";
        openConnection();
        final Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            do {
                count = cur.getInt(0);
            } while (cur.moveToNext());
        }
        cur.close();
        closeConnection();
        return count;
    }

    /**
     * One CurrencyItem per distinct currency id, with only the id filled. Returns null if the
     * query throws.
     */
    public synchronized ArrayList<CurrencyItem> getAccountCurrencyList(int account_id) {
        ArrayList<CurrencyItem> currencyItems = new ArrayList<>();
        String sql = "select distinct c_id from  details_tbl where account_no =" + account_id;
        openConnection();
        try {
            final Cursor cur = db.rawQuery(sql, null);
            if (cur.moveToFirst()) {
                do {
                    CurrencyItem currencyItem = new CurrencyItem();
                    currencyItem.setC_id(cur.getInt(0));
                    currencyItems.add(currencyItem);
                } while (cur.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return currencyItems;
    }


    public boolean deleteCurrency(int c_id) {
        openConnection();
        // Deletes only the currency row. Detail rows in that currency are removed separately by
        // deleteCurrencyInDetails.
        long id = db.delete("Currency_tbl", "c_id=" + c_id, null);
        closeConnection();
        if (id > 0) {
            return true;
        } else
            return false;
    }

    public boolean deleteCurrencyInDetails(int c_id) {
        openConnection();
        long id = db.delete("details_tbl", "c_id=" + c_id, null);
        closeConnection();
        if (id > 0) {
            return true;
        } else
            return false;
    }

    public boolean deleteCategory(int ctgry_no) {
        openConnection();
        // Deletes only the category. Accounts still pointing at it drop out of the inner-joined
        // queries above.
        long id = db.delete(FeedEntry.getTableCategory(), FeedEntry.getColmnCtgryNo() + "=" + ctgry_no, null);
        closeConnection();
        return id > 0;
    }


    public synchronized long addCurrency(String c_name) {
        // -2 marks an insert that threw. SQLiteDatabase.insert itself returns -1 on failure,
        // otherwise the new row id.
        long insertedRowId = -2;


        ContentValues values = new ContentValues();
        values.put("c_name", c_name);

        openConnection();
        try {
            insertedRowId = db.insert("Currency_tbl", null, values);
            closeConnection();
        } catch (Exception e) {
            String ss = e.getMessage();
            Log.d("700", ss);
        }

        return insertedRowId;
    }

    public synchronized long addCategory(String ctgry_name) {
        // Same return rule as addCurrency: -2 if an exception was thrown, -1 if the insert failed,
        // otherwise the row id.
        long insertedRowId = -2;

        ContentValues values = new ContentValues();
        values.put(FeedEntry.getColmnCtgryName(), ctgry_name);

        openConnection();
        try {
            insertedRowId = db.insert(FeedEntry.getTableCategory(), null, values);
            closeConnection();
        } catch (Exception e) {
            Log.d("700", e.getMessage());
        }

        return insertedRowId;
    }

    public boolean deleteMainAccount(int account_no) {
        ContentValues initialValues = new ContentValues();
        openConnection();
        // Removes only the account row. Its details are removed separately by
        // deleteMainAccountDetailes.
        long rowId = db.delete(FeedEntry.getTableAccounts(),
                FeedEntry.getColmnAccountNo() + "=" + account_no, null);
        closeConnection();

        return rowId > 0;

    }

    public boolean deleteTransData(int transId) {
        ContentValues initialValues = new ContentValues();
        openConnection();
        // Matches on transfer_id, not trans_id, so it removes every row of one transfer.
        long rowId = db.delete(FeedEntry.getTableDetails(), "transfer_id=" + transId, null);
        closeConnection();

        return rowId > 0;

    }

    public boolean deleteMainAccountDetailes(int account_no) {
        ContentValues initialValues = new ContentValues();
        openConnection();
        long rowId = db.delete(FeedEntry.getTableDetails(), FeedEntry.getColmnAccountNo() + "=" + account_no, null);
        closeConnection();

        return rowId > 0;

    }

    public void deleteLastYearData(String _now) {


        // Deletes detail rows strictly before the given day. Rows dated on _now itself are kept.
        // The bound must be YYYY-MM-DD for the text comparison to hold.
        String sql = "DELETE FROM  " + FeedEntry.getTableDetails()
                + " WHERE  date(trans_date) < ? ";

        openConnection();
        db.execSQL(sql, new Object[]{String.valueOf(_now)});
        closeConnection();

    }
    public void deleteLastYearData2(String _now) {


        // Builds the same delete statement with the date inlined, and only logs it.
        String sql = "DELETE FROM  " + FeedEntry.getTableDetails()
                + " WHERE  date(trans_date) < '" + _now + "' ";

        Log.e("update_2019", sql);

    }

    /*
     * Every query method here opens the shared static connection, reads its cursor fully, then closes
     * it, so results must be copied out before closeConnection is called.
     */
    /**
     * Builds a per-month report for one account and category. Each row holds that month's credits,
     * debits and net, plus a running balance carried from row to row.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getAccountMonthlyReport2(int accountNo, String startDate, String endDate, int cat_id, Constants.ORDER_TYPE orderType) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        double current_balance = 0;
        // Fetched before checking startDate, so it runs even when no date range is given. Its
        // result is only used inside the startDate branch.
        CategoriesBalanceItem previousBlc = getAccountTotalBalanceBeforeDate_monthly(accountNo,cat_id,startDate);


        // strftime('%m-%Y') groups rows by month as text such as "03-2024". The "is not null"
        // filter drops rows whose trans_date SQLite cannot parse as a date. Credit sums only
        // positive amounts and Debit only negative ones, so Debit is zero or negative and
        // TotalBalance equals Credit plus Debit. Ordering by trans_date instead of by the Month
        // text keeps the months in time order across years, since "12-2023" would sort after
        // "01-2024" as a string. The inner join leaves out detail rows whose account_no has no
        // match in accounts_tbl.
        String selectQuery =
                "SELECT " +
                        " strftime('%m-%Y',dd.trans_date) AS Month," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                        " ,sum(dd.amount ) As TotalBalance " +
                        " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                        " where  dd.account_no = " + accountNo +
                        " and strftime('%m-%Y',dd.trans_date) is not null" +
                        " and dd.c_id=" + cat_id +
                        " Group By  strftime('%m-%Y',dd.trans_date) " +
                        " order by dd.trans_date ;";
        // A null args array is allowed because the query above has no placeholders.
        String[] args = null;

        // With a start date, the report opens with a carried-forward row, and the query is limited
        // to the range.
        if (startDate != null) {
            // opening row carrying the balance before the start date
            CategoriesBalanceItem item = new CategoriesBalanceItem();
            item.setMonth_("الرصيد السابق");
            item.setPreviousBalance(true);
            item.setCredit(previousBlc.getCredit());
            item.setDebit(previousBlc.getDebit());
            item.setTotal_balance(previousBlc.getTotal_balance());
            // Seeds the running balance with the carried-forward total. For example, an opening
            // balance of 100 followed by months netting +50 and -20 gives running balances of 100,
            // 150 and 130.
            current_balance += previousBlc.getTotal_balance();
            item.setCurrent_balance(current_balance);
            list.add(item);


            // Same query as above, with an inclusive date range added. date() reduces trans_date
            // to YYYY-MM-DD, so the bound strings must use that same format to compare correctly
            // as text.
            selectQuery =
                    "SELECT " +
                            " strftime('%m-%Y',dd.trans_date) AS Month," +
                            "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                            "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END) Debit " +
                            " ,sum(dd.amount ) As TotalBalance " +
                            " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                            " where  dd.account_no = " + accountNo +
                            " and strftime('%m-%Y',dd.trans_date) is not null" +
                            " and date(dd.trans_date) between ? and ?"+ " and dd.c_id="+cat_id +
                            " Group By  strftime('%m-%Y',dd.trans_date) " +
                            " order by dd.trans_date ;";
            // If endDate is null, String.valueOf turns it into the text "null", and that is what
            // gets bound as the upper limit.
            args = new String[]{startDate, String.valueOf(endDate)};
        }

        openConnection();
        // The placeholder count in selectQuery must match the length of args. Both are switched
        // together in the startDate branch.
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {

                CategoriesBalanceItem item = new CategoriesBalanceItem();
                item.setMonth_(cursor.getString(0));
                item.setCredit(cursor.getDouble(1));
                item.setDebit(cursor.getDouble(2));
                item.setTotal_balance(cursor.getDouble(3));
                // The running balance keeps growing across all rows, starting after the opening
                // row if one was added.
                current_balance = current_balance + cursor.getDouble(3);
                item.setCurrent_balance(current_balance);
                list.add(item);
            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }
    /**
     * Same as the overload above, but also limited to rows whose details text contains the
     * keyword.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getAccountMonthlyReport2(int accountNo, String startDate, String endDate, int cat_id, Constants.ORDER_TYPE orderType , String keyword) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        double current_balance = 0;
        CategoriesBalanceItem previousBlc = getAccountTotalBalanceBeforeDate_monthly(accountNo,cat_id,startDate , keyword);


        String selectQuery =
                "SELECT " +
                        " strftime('%m-%Y',dd.trans_date) AS Month," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                        " ,sum(dd.amount ) As TotalBalance " +
                        " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                        " where  dd.account_no = " + accountNo +
                        " and strftime('%m-%Y',dd.trans_date) is not null" +
                        " and dd.c_id=" + cat_id +
                        " and dd.details like ?" +
                        " Group By  strftime('%m-%Y',dd.trans_date) " +
                        " order by dd.trans_date ;";
        // Wrapping the keyword in % makes the LIKE a substring match. Any % or _ inside the
        // keyword also acts as a wildcard, and SQLite's LIKE ignores ASCII case.
        String[] args = new String[]{"%" + keyword + "%"};

        if (startDate != null) {
            // opening row carrying the balance before the start date
            CategoriesBalanceItem item = new CategoriesBalanceItem();
            item.setMonth_("الرصيد السابق");
            item.setPreviousBalance(true);
            item.setCredit(previousBlc.getCredit());
            item.setDebit(previousBlc.getDebit());
            item.setTotal_balance(previousBlc.getTotal_balance());
            current_balance += previousBlc.getTotal_balance();
            item.setCurrent_balance(current_balance);
            list.add(item);


            selectQuery =
                    "SELECT " +
                            " strftime('%m-%Y',dd.trans_date) AS Month," +
                            "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                            "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END) Debit " +
                            " ,sum(dd.amount ) As TotalBalance " +
                            " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                            " where  dd.account_no = " + accountNo +
                            " and strftime('%m-%Y',dd.trans_date) is not null" +
                            " and date(dd.trans_date) between ? and ?"+ " and dd.c_id="+cat_id +
                            " and dd.details like ?"+
                            " Group By  strftime('%m-%Y',dd.trans_date) " +
                            " order by dd.trans_date ;";
            // The order here matches the placeholders: the two range bounds first, then the LIKE
            // pattern.
            args = new String[]{startDate, String.valueOf(endDate), "%" + keyword + "%"};
        }

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {

                CategoriesBalanceItem item = new CategoriesBalanceItem();
                item.setMonth_(cursor.getString(0));
                item.setCredit(cursor.getDouble(1));
                item.setDebit(cursor.getDouble(2));
                item.setTotal_balance(cursor.getDouble(3));
                current_balance = current_balance + cursor.getDouble(3);
                item.setCurrent_balance(current_balance);
                list.add(item);
            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }
    /**
     * Report across all categories of the account. Unlike the overloads above, it has no c_id
     * filter.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getAccountMonthlyReport2(int accountNo, String startDate, String endDate , Constants.ORDER_TYPE orderType) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        double current_balance = 0;
        CategoriesBalanceItem previousBlc = getAccountTotalBalanceBeforeDate_monthly(accountNo,startDate);


        String selectQuery =
                "SELECT " +
                        " strftime('%m-%Y',dd.trans_date) AS Month," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                        " ,sum(dd.amount ) As TotalBalance " +
                        " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                        " where  dd.account_no = " + accountNo +
                        " and strftime('%m-%Y',dd.trans_date) is not null" +
                        " Group By  strftime('%m-%Y',dd.trans_date) " +
                        " order by dd.trans_date ;";
        String[] args = null;

        if (startDate != null) {
            // opening row carrying the balance before the start date
            CategoriesBalanceItem item = new CategoriesBalanceItem();
            item.setPreviousBalance(true);
            item.setMonth_("الرصيد السابق");
            item.setCredit(previousBlc.getCredit());
            item.setDebit(previousBlc.getDebit());
            item.setTotal_balance(previousBlc.getTotal_balance());
            current_balance += previousBlc.getTotal_balance();
            item.setCurrent_balance(current_balance);
            list.add(item);


            selectQuery =
                    "SELECT " +
                            " strftime('%m-%Y',dd.trans_date) AS Month," +
                            "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                            "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END) Debit " +
                            " ,sum(dd.amount ) As TotalBalance " +
                            " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                            " where  dd.account_no = " + accountNo +
                            " and strftime('%m-%Y',dd.trans_date) is not null" +
                            " and date(dd.trans_date) between ? and ?" +
                            " Group By  strftime('%m-%Y',dd.trans_date) " +
                            " order by dd.trans_date ;";
            args = new String[]{startDate, String.valueOf(endDate)};
        }

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {

                CategoriesBalanceItem item = new CategoriesBalanceItem();
                item.setMonth_(cursor.getString(0));
                item.setCredit(cursor.getDouble(1));
                item.setDebit(cursor.getDouble(2));
                item.setTotal_balance(cursor.getDouble(3));
                current_balance = current_balance + cursor.getDouble(3);
                item.setCurrent_balance(current_balance);
                list.add(item);
            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }
    /**
     * In this overload, the keyword is only passed to the previous-balance lookup. The monthly
     * query itself has no details filter.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getAccountMonthlyReport2(int accountNo, String startDate, String endDate , Constants.ORDER_TYPE orderType , String keyword) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        double current_balance = 0;
        CategoriesBalanceItem previousBlc = getAccountTotalBalanceBeforeDate_monthly(accountNo,startDate ,keyword);


        String selectQuery =
                "SELECT " +
                        " strftime('%m-%Y',dd.trans_date) AS Month," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                        " ,sum(dd.amount ) As TotalBalance " +
                        " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                        " where  dd.account_no = " + accountNo +
                        " and strftime('%m-%Y',dd.trans_date) is not null" +
                        " Group By  strftime('%m-%Y',dd.trans_date) " +
                        " order by dd.trans_date ;";
        String[] args = null;

        if (startDate != null) {
            // opening row carrying the balance before the start date
            CategoriesBalanceItem item = new CategoriesBalanceItem();
            item.setMonth_("الرصيد السابق");
            item.setPreviousBalance(true);
            item.setCredit(previousBlc.getCredit());
            item.setDebit(previousBlc.getDebit());
            item.setTotal_balance(previousBlc.getTotal_balance());
            current_balance += previousBlc.getTotal_balance();
            item.setCurrent_balance(current_balance);
            list.add(item);


            selectQuery =
                    "SELECT " +
                            " strftime('%m-%Y',dd.trans_date) AS Month," +
                            "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                            "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END) Debit " +
                            " ,sum(dd.amount ) As TotalBalance " +
                            " FROM details_tbl dd inner join accounts_tbl aa on dd.account_no = aa.account_no  " +
                            " where  dd.account_no = " + accountNo +
                            " and strftime('%m-%Y',dd.trans_date) is not null" +
                            " and date(dd.trans_date) between ? and ?" +
                            " Group By  strftime('%m-%Y',dd.trans_date) " +
                            " order by dd.trans_date ;";
            args = new String[]{startDate, String.valueOf(endDate)};
        }

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {

                CategoriesBalanceItem item = new CategoriesBalanceItem();
                item.setMonth_(cursor.getString(0));
                item.setCredit(cursor.getDouble(1));
                item.setDebit(cursor.getDouble(2));
                item.setTotal_balance(cursor.getDouble(3));
                current_balance = current_balance + cursor.getDouble(3);
                item.setCurrent_balance(current_balance);
                list.add(item);
            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }

    // getAccountName
    public synchronized String getAccountName(int id) {
        // The id is an int, so quoting it in the SQL only makes SQLite compare the value as text
        // against the column. The result is null if no account matches.
        String selectQuery = "select account_name from  accounts_tbl where account_no='" + id + "';";
        String accountName = null;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // If several rows match, the last one read wins.
                accountName = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return accountName;
    }

    public synchronized String getAccountName(int accountNo, int ctgry_no) {
        String selectQuery = "select account_name from  accounts_tbl where account_no='" + accountNo + "' and ctgry_no=" + ctgry_no + ";";
        String accountName = null;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                accountName = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        closeConnection();
        return accountName;
    }

    // getAccountNames
    public synchronized String[] getAccountNames() {
        // Returns names in whatever order SQLite gives them, since the query has no ORDER BY.
        String selectQuery = "SELECT " +
                DatabaseHelper.FeedEntry.getColmnAccountName() + " FROM "
                + DatabaseHelper.FeedEntry.getTableAccounts();

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The array is sized from the cursor's row count, so every slot is filled. With no
        // accounts, the result is an empty array, not null.
        String[] accounts = new String[cursor.getCount()];
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();

                accounts[count] = cursor.getString(0);

                count++;
            } while (cursor.moveToNext());
        }

        closeConnection();
        return accounts;
    }

    public synchronized String[] getAccountNames(int ctgry_no) {
        String selectQuery = "SELECT " +
                DatabaseHelper.FeedEntry.getColmnAccountName() + " FROM "
                + DatabaseHelper.FeedEntry.getTableAccounts() + " where ctgry_no=" + ctgry_no + ";";

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[] accounts = new String[cursor.getCount()];
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();


                accounts[count] = cursor.getString(0);

                count++;
            } while (cursor.moveToNext());
        }

        closeConnection();
        return accounts;
    }

    /**
     * The argument is compared against account_name, not account_no, so callers pass a name here.
     */
    public synchronized String[] getAccountNames_tranfer(String accountNo) {// all account names except the given one
        String selectQuery = "SELECT " +
                DatabaseHelper.FeedEntry.getColmnAccountName() + " FROM "
                + DatabaseHelper.FeedEntry.getTableAccounts() + " where account_name" + " <> ?";

        openConnection();
        // Binding the value as a parameter keeps names containing quotes from breaking the SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(accountNo)});
        String[] accounts = new String[cursor.getCount()];
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();


                accounts[count] = cursor.getString(0);

                count++;
            } while (cursor.moveToNext());
        }

        closeConnection();
        return accounts;
    }

    public synchronized String[] getAccountNames_tranfer2() {
        String selectQuery = "SELECT " +
                DatabaseHelper.FeedEntry.getColmnAccountName() + " FROM "
                + DatabaseHelper.FeedEntry.getTableAccounts();

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[] accounts = new String[cursor.getCount()];
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();


                accounts[count] = cursor.getString(0);

                count++;
            } while (cursor.moveToNext());
        }

        closeConnection();
        return accounts;
    }

    /**
     * Returns 0 when no account has this name. Both the column and the argument are trimmed, so
     * surrounding spaces don't affect the match. If there are duplicate names, the last row read
     * decides the result.
     */
    public synchronized int getAccountNo(String accountNo) {
        String selectQuery = "select account_no from  accounts_tbl where trim(account_name)=?;";
        int accountNumber = 0;
        openConnection();
        // Throws NullPointerException if accountNo is null.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{accountNo.trim()});
        if (cursor.moveToFirst()) {
            do {
                accountNumber = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return accountNumber;
    }

    public synchronized int getAccountNo(String accountNo, int cat_no) {
        // Here only the column is trimmed. The argument is bound as given, so it must not have
        // surrounding spaces if it is to match.
        String selectQuery = "select account_no from  accounts_tbl where trim(account_name)=? and ctgry_no=" + cat_no + ";";
        int accountNumber = 0;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(accountNo)});
        if (cursor.moveToFirst()) {
            do {
                accountNumber = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return accountNumber;
    }

    /**
     * Selects ctgry_no but only reads account_no. Like getAccountNo, it returns 0 when there is no
     * match.
     */
    public synchronized int getAccountNoByName(String accountNo) {
        String selectQuery = "select account_no , ctgry_no from  accounts_tbl where trim(account_name)=?;";
        int accountNumber = 0;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{accountNo.trim()});
        if (cursor.moveToFirst()) {
            do {
                accountNumber = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return accountNumber;
    }

    /**
     * Always returns a non-null item. If no account matches, its fields keep whatever AccountItem
     * starts with.
     */
    public synchronized AccountItem getAccountNo_Category(String accountNo) {
        AccountItem item = new AccountItem();
        String selectQuery = "select account_no , ctgry_no from  accounts_tbl where trim(account_name)=?;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{accountNo.trim()});
        // Both fields come from the same row, so number and category stay consistent even when
        // names are duplicated.
        if (cursor.moveToFirst()) {
            do {
                item.setAccount_no( cursor.getInt(0));
                item.setCatNo( cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return item;
    }

    // get TotalBalance
    public synchronized Double getAccountTotalBalance(String accountName) {
        // Reads the stored total column instead of summing details_tbl, so the value is only as
        // current as that column. The result is 0.0 if the name is not found.
        String selectQuery = "SELECT " + DatabaseHelper.FeedEntry.getColmnTotalBalance() + " FROM " + DatabaseHelper.FeedEntry.getTableAccounts() + " WHERE "
                + DatabaseHelper.FeedEntry.getColmnAccountName() + " =?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(accountName)});
        Double accountBalance = 0.0d;
        if (cursor.moveToFirst()) {
            accountBalance = cursor.getDouble(0);
        }
        closeConnection();
        return accountBalance;
    }

    // get TotalBalance
    public synchronized Double getAccountTotalBalance2(int id) {
        // sum() over zero rows gives NULL, and Android's Cursor.getDouble returns 0 for NULL, so
        // an account with no details reports 0.0.
        String selectQuery = "select sum(amount) from details_tbl where account_no = " + id;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Double accountBalance = 0.0d;
        if (cursor.moveToFirst()) {
            // An aggregate query without GROUP BY always yields exactly one row, so this branch is
            // always taken.
            accountBalance = cursor.getDouble(0);
        }
        closeConnection();
        return accountBalance;
    }

    public synchronized Double getAccountTotalBalance2(int id, int cat_id) {
        String selectQuery = "select sum(amount) from details_tbl  where account_no = " + id + " and c_id= " + cat_id;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Double accountBalance = 0.0d;
        if (cursor.moveToFirst()) {
            accountBalance = cursor.getDouble(0);
        }
        closeConnection();
        return accountBalance;
    }

    /**
     * Total for one account and category, limited to details containing key. The same LIKE
     * wildcard and case rules apply as in the reports.
     */
    public synchronized Double getAccountTotalBalance2_serach(int id, int cat_id, String key) {
        String selectQuery = "select sum(amount) from details_tbl  where account_no = " + id + " and c_id= " + cat_id + " and details" + " like ?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + key + "%"});
        Double accountBalance = 0.0d;
        if (cursor.moveToFirst()) {
            accountBalance = cursor.getDouble(0);
        }
        closeConnection();
        return accountBalance;
    }

    /**
     * Inclusive range on date(trans_date). Null bounds become the text "null" through
     * String.valueOf.
     */
    public synchronized Double getAccountTotalBalance2_serach(int id, int cat_id, String start, String end) {
        String selectQuery = "select sum(amount) from details_tbl  where account_no = " + id + " and c_id= " + cat_id + " and date(trans_date) between ? and ?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(start), String.valueOf(end)});
        Double accountBalance = 0.0d;
        if (cursor.moveToFirst()) {
            accountBalance = cursor.getDouble(0);
        }
        closeConnection();
        return accountBalance;
    }

    /**
     * Keyword total across all categories of the account.
     */
    public synchronized Double getAccountTotalBalance2_serach(int id, String key) {
        String selectQuery = "select sum(amount) from details_tbl  where account_no = " + id + " and details" + " like ?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + key + "%"});
        Double accountBalance = 0.0d;
        if (cursor.moveToFirst()) {
            accountBalance = cursor.getDouble(0);
        }
        closeConnection();
        return accountBalance;
    }

    /*
     * Every query below runs on the shared static handle, opened by openConnection() and released by
     * closeConnection() inside each call.
     */
    /***
     * get account balance from date to date
     *
     * @param account_no
     * @param from_date
     * @param to_date
     * @return
     */
    public synchronized Double getAccountTotalBalance2_serach(int account_no, String from_date, String to_date) {

        // sum() over no matching rows gives a single row holding NULL, so moveToFirst() still
        // succeeds and getDouble(0) reads it as 0. date() cuts trans_date down to its day, and
        // "between" includes both from_date and to_date.
        String Query = "select sum(amount) from details_tbl  where account_no = " + account_no +
                " and date(trans_date) between ? and ?";

        Double Balance = 0.0;
        openConnection();
        // The two arguments fill the placeholders in order: from_date is the lower bound and
        // to_date the upper bound.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(from_date), String.valueOf(to_date)});

        if (cursor.moveToFirst()) {
            Balance = cursor.getDouble(0);
        }

        closeConnection();
        return Balance;
    }

    /***
     * get Balance for account by date
     *
     * @param account_no
     * @param category_id
     * @param date
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate(int account_no, int category_id, String date) {

        // The comparison is strict, so transactions on the given day itself are left out. The
        // result is the opening balance on that day.
        String Query = "select sum(amount) from details_tbl  where account_no = " + account_no + " and c_id= " + category_id +
                " and date(trans_date) < ?";

        Double Balance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            Balance = cursor.getDouble(0);
        }

        closeConnection();
        return Balance;
    }

    /***
     * get Balance for account by date
     *
     * @param account_no
     * @param category_id
     * @param date
     * @param search_str
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate(int account_no, int category_id, String date, String search_str) {

        String Query = "select sum(amount) from details_tbl  where account_no = " + account_no + " and c_id= " + category_id +
                " and date(trans_date) < ? and details like ?";

        Double Balance = 0.0;
        openConnection();
        // The search text is wrapped in % so it matches anywhere inside details. Rows whose
        // details are NULL never match like.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date), "%" + search_str + "%"});

        if (cursor.moveToFirst()) {
            Balance = cursor.getDouble(0);
        }

        closeConnection();
        return Balance;
    }

    /***
     * get Balance for account by date
     *
     * @param account_no
     * @param date
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate(int account_no, String date) {

        String Query = "select sum(amount) from details_tbl  where account_no = " + account_no +
                " and date(trans_date) < ?";

        Double Balance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            Balance = cursor.getDouble(0);
        }

        closeConnection();
        return Balance;
    }

    /***
     * get Balance for account by date, filtered by details text
     *
     * @param account_no
     * @param date
     * @param search_str
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate(int account_no, String date, String search_str) {

        String Query = "select sum(amount) from details_tbl  where account_no = " + account_no +
                " and date(trans_date) < ? and details like ?";

        Double Balance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date), "%" + search_str + "%"});

        if (cursor.moveToFirst()) {
            Balance = cursor.getDouble(0);
        }

        closeConnection();
        return Balance;
    }

    /***
     * get Balance for category by date
     *
     * @param category_no
     * @param category_id
     * @param date
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate_category(int category_no, int category_id, String date) {
        // The join to accounts_tbl is what allows filtering by the account's category.
        // Transactions whose account_no has no row in accounts_tbl are not counted.
        String Query = " select sum(amount) from details_tbl  dd inner join accounts_tbl aa on aa.account_no" +
                " = dd.account_no where aa.ctgry_no =" + category_no +
                "  and dd.c_id= " + category_id + " and date(dd.trans_date) <  ?";
        double dBalance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            dBalance = cursor.getDouble(0);
        }
        closeConnection();
        return dBalance;
    }

    /***
     * get Balance for category by date, filtered by account name
     *
     * @param category_no
     * @param category_id
     * @param date
     * @param search_str
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate_category(int category_no, int category_id, String date, String search_str) {
        // Here the text filter is on the account name, not on transaction details as in the
        // account-level versions.
        String Query = " select sum(amount) from details_tbl  dd inner join accounts_tbl aa on aa.account_no" +
                " = dd.account_no where aa.ctgry_no =" + category_no + "  and dd.c_id= " + category_id +
                " and date(dd.trans_date) <  ? and aa.account_name like ?";
        double dBalance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date), "%" + search_str + "%"});

        if (cursor.moveToFirst()) {
            dBalance = cursor.getDouble(0);
        }
        closeConnection();
        return dBalance;

    }

    /***
     * get Balance for category by date
     *
     * @param category_no
     * @param date
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate_category(int category_no, String date) {
        String Query = " select sum(amount) from details_tbl  dd inner join accounts_tbl aa on aa.account_no" +
                " = dd.account_no where aa.ctgry_no =" + category_no + " and date(dd.trans_date) <  ?";
        Double dBalance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            dBalance = cursor.getDouble(0);
        }
        closeConnection();
        return dBalance;
    }

    /***
     * get Balance for category by date, filtered by account name
     *
     * @param category_no
     * @param date
     * @param search_str
     * @return
     */
    public synchronized Double getAccountTotalBalanceBeforeDate_category(int category_no, String date, String search_str) {
        String Query = " select sum(amount) from details_tbl  dd inner join accounts_tbl aa on aa.account_no" +
                " = dd.account_no where aa.ctgry_no =" + category_no + " and date(dd.trans_date) <  ?" +
                " and aa.account_name like ?";
        Double dBalance = 0.0;
        openConnection();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date), "%" + search_str + "%"});

        if (cursor.moveToFirst()) {
            dBalance = cursor.getDouble(0);
        }
        closeConnection();
        return dBalance;
    }

    /***
     * get credit, debit and total of an account before a date
     *
     * @param account_no
     * @param category_id
     * @param date
     * @return
     */
    public synchronized CategoriesBalanceItem getAccountTotalBalanceBeforeDate_monthly(int account_no, int category_id, String date) {
        CategoriesBalanceItem item = new CategoriesBalanceItem();
        try {
            // Positive amounts add up to Credit and negative ones to Debit, which stays negative.
            // For example, amounts 100, -40 and 25 give Credit 125, Debit -40 and TotalBalance 85.
            String Query = "select sum(CASE WHEN amount > 0 then amount  ELSE 0 END) Credit," +
                    "sum(CASE WHEN amount < 0 then amount  ELSE 0 END)  Debit ,sum(amount ) As TotalBalance from details_tbl  where " +
                    "account_no = " + account_no + " and c_id= " + category_id +
                    " and date(trans_date) < ?";
            openConnection();
            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date)});

            if (cursor.moveToFirst()) {
                // A new item is filled from the single aggregate row. With no matching rows all
                // three values read as 0.
                item = new CategoriesBalanceItem();
                item.setCredit(cursor.getDouble(0));
                item.setDebit(cursor.getDouble(1));
                item.setTotal_balance(cursor.getDouble(2));
            }

            // If rawQuery throws, this close is skipped and the empty item from the start is
            // returned.
            closeConnection();
        } catch (Exception e) {
            // on failure the empty item is returned
        }
        return item;
    }

    /***
     * get credit, debit and total of an account before a date, filtered by details text
     *
     * @param account_no
     * @param category_id
     * @param date
     * @param details
     * @return
     */
    public synchronized CategoriesBalanceItem getAccountTotalBalanceBeforeDate_monthly(int account_no, int category_id, String date, String details) {
        CategoriesBalanceItem item = new CategoriesBalanceItem();

        try {
            // The placeholders come in the order details then date, so the argument array below
            // must keep that same order.
            String Query = "select sum(CASE WHEN amount > 0 then amount  ELSE 0 END) Credit," +
                    "sum(CASE WHEN amount < 0 then amount  ELSE 0 END)  Debit ,sum(amount ) As TotalBalance from details_tbl  where account_no = " + account_no + " and c_id= " + category_id +
                    " and details like ? and date(trans_date) < ?";
            openConnection();
            // The first argument is the like pattern and the second is the cut-off date, matching
            // the placeholder order above.
            Cursor cursor = db.rawQuery(Query, new String[]{"%" + details + "%", String.valueOf(date)});

            if (cursor.moveToFirst()) {
                item = new CategoriesBalanceItem();
                item.setCredit(cursor.getDouble(0));
                item.setDebit(cursor.getDouble(1));
                item.setTotal_balance(cursor.getDouble(2));
            }

            closeConnection();
        } catch (Exception e) {
            // on failure the empty item is returned
        }
        return item;
    }

    /***
     * get credit, debit and total of an account before a date
     *
     * @param account_no
     * @param date
     * @return
     */
    public synchronized CategoriesBalanceItem getAccountTotalBalanceBeforeDate_monthly(int account_no, String date) {
        CategoriesBalanceItem item = new CategoriesBalanceItem();
        try {
            String Query = "select sum(CASE WHEN amount > 0 then amount  ELSE 0 END) Credit," +
                    "sum(CASE WHEN amount < 0 then amount  ELSE 0 END)  Debit ,sum(amount ) As TotalBalance from details_tbl  where account_no = " + account_no +
                    " and date(trans_date) < ?";
            openConnection();
            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date)});

            if (cursor.moveToFirst()) {
                item = new CategoriesBalanceItem();
                item.setCredit(cursor.getDouble(0));
                item.setDebit(cursor.getDouble(1));
                item.setTotal_balance(cursor.getDouble(2));
            }

            closeConnection();
        } catch (Exception e) {
            // on failure the empty item is returned
        }
        return item;
    }

    /***
     * get credit, debit and total of an account before a date, filtered by details text
     *
     * @param account_no
     * @param date
     * @param details
     * @return
     */
    public synchronized CategoriesBalanceItem getAccountTotalBalanceBeforeDate_monthly(int account_no, String date, String details) {
        CategoriesBalanceItem item = new CategoriesBalanceItem();
        try {
            String Query = "select sum(CASE WHEN amount > 0 then amount  ELSE 0 END) Credit," +
                    "sum(CASE WHEN amount < 0 then amount  ELSE 0 END)  Debit ,sum(amount ) As TotalBalance from details_tbl  where account_no = " + account_no +
                    " and details like ? and date(trans_date) < ?";
            openConnection();
            // Pattern first and date second, in the order of the placeholders in the query.
            Cursor cursor = db.rawQuery(Query, new String[]{"%" + details + "%", String.valueOf(date)});

            if (cursor.moveToFirst()) {
                item = new CategoriesBalanceItem();
                item.setCredit(cursor.getDouble(0));
                item.setDebit(cursor.getDouble(1));
                item.setTotal_balance(cursor.getDouble(2));
            }

            closeConnection();
        } catch (Exception e) {
            // on failure the empty item is returned
        }
        return item;
    }

    /***
     * get accounts with an active alarm
     *
     * @return
     */
    public synchronized ArrayList<AccountItem> getAccountsAlarmsList() {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        // alarm_status is compared with the text 'true', so rows must hold that exact string to be
        // listed.
        String Query = "select ac.account_no ,  ac.alarm_date, ac.alram_req_id, ac.alarm_status  from  "
                + "accounts_tbl ac " + "where alarm_status = 'true' ";
        openConnection();
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();

                item.setAccount_no(cursor.getInt(0));
                item.setAlaram_date(cursor.getString(1));
                item.setAlarm_intent_req_id(cursor.getInt(2));
                item.setAlarmStatus(cursor.getString(3));

                list.add(item);

            } while (cursor.moveToNext());

        }

        closeConnection();

        return list;
    }

    /***
     * get transaction details counts
     *
     * @param account_no
     * @return
     */
    public synchronized int getAccountsCounts(int account_no) {

        int count = 0;
        // count(*) always returns exactly one row, so the loop runs once and count is 0 for an
        // account with no transactions.
        String Query = "select count(*) from  details_tbl where account_no=" +
                account_no + ";";
        openConnection();
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return count;

    }

    /***
     * get all account lists
     *
     * @return
     */
    public synchronized ArrayList<AccountItem> getAccountsList() {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        // The inner join lists only accounts whose ctgry_no exists in gategory_tbl. Column
        // positions here must match the getX indexes read below.
        String Query = "select ac.account_name , cc.ctgry_name , ac.total_balance, ac.trans_date , ac.account_no" +
                " , ac.mobile" +
                " from  accounts_tbl ac " + "inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no;";
        openConnection();
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();

                item.setAccount_name(cursor.getString(0));
                item.setCategory_name(cursor.getString(1));
                item.setBalance(cursor.getDouble(2));
                item.setTrans_date(cursor.getString(3));
                item.setAccount_no(cursor.getInt(4));

                list.add(item);

            } while (cursor.moveToNext());

        }

        closeConnection();

        return list;
    }

    /***
     * get account and category
     *
     * @return
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category() {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        // Column order fixes the cursor indexes 0 to 9 read below. Adding or moving a column means
        // shifting those reads too.
        String Query = "select ac.account_name, cc.ctgry_name , ac.total_balance, ac.trans_date , ac.account_no" +
                " , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status"
                + ",  cc.ctgry_no   from  accounts_tbl ac " + "inner join gategory_tbl"
                + " cc on cc.ctgry_no = ac.ctgry_no";
        openConnection();
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();

                item.setAccount_name(cursor.getString(0));
                item.setCategory_name(cursor.getString(1));
                item.setBalance(cursor.getDouble(2));
                item.setTrans_date(cursor.getString(3));
                item.setAccount_no(cursor.getInt(4));
                item.setMobile(cursor.getString(5));
                item.setAlaram_date(cursor.getString(6));
                item.setAlarm_intent_req_id(cursor.getInt(7));
                item.setAlarmStatus(cursor.getString(8));
                item.setCatNo(cursor.getInt(9));

                list.add(item);

            } while (cursor.moveToNext());

        }

        closeConnection();

        return list;

    }

    /***
     * get account and category
     *
     * @param cat_no
     * @param order_type
     * @return
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category(int cat_no, Constants.ORDER_TYPE order_type) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();
        String order_column;

        // Each case adds the whole order-by clause, which is appended to the end of the query as
        // it stands.
        switch (order_type) {

            case BALANCE_DEC:
                order_column = "order by t_b desc";
                break;

            case BALANCE_ASC:
                order_column = "order by t_b ";
                break;

            case DATE_DEC:
                order_column = "order by dd.trans_date desc";
                break;

            case DATE_ASC:
                order_column = "order by dd.trans_date";
                break;

            case NAME_ASC:
                order_column = "order by ac.account_name ";
                break;

            case ACCOUNT_ASC:
                order_column = "order by ac.account_no";
                break;

            case ACCOUNT_DEC:
                order_column = "order by ac.account_no  desc";
                break;

            default:
                order_column = " order by dd.trans_date desc";

        }

        // The left outer join keeps accounts with no transactions. For them the case expression
        // gives a balance of 0 and count(dd.account_no) gives 0. t_b is the absolute value of the
        // sum, so -250 and 250 sort alike. For accounts with no transactions t_b is NULL, because
        // it uses the raw sum.
        String Query = "select ac.account_name," + "cc.ctgry_name , " +
                "sum(case when   dd.amount is null then 0 else dd.amount end)," +
                "count(dd.account_no) " + ",ac.account_no , ac.mobile" +
                ", ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , ac.trans_date"
                + " ,   (case when sum (dd.amount"
                + ") > 0 then sum (dd.amount)  "
                + "else sum (dd.amount) * -1 end ) " + " t_b"
                + " from  accounts_tbl"
                + " ac  inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no"
                + " left outer join  details_tbl dd on ac.account_no = dd.account_no"
                + " where ac.ctgry_no =" + cat_no + " group by ac.account_name" +
                ", cc.ctgry_name , ac.account_no  " + order_column;

        openConnection();
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();
                item.setAccount_name(cursor.getString(0));
                item.setCategory_name(cursor.getString(1));
                // Column 2 is the signed sum, not t_b. Sorting uses the magnitude, but the balance
                // shown keeps its sign.
                item.setBalance(cursor.getDouble(2));
                item.setAnt_details_count(cursor.getInt(3));
                item.setAccount_no(cursor.getInt(4));
                item.setMobile(cursor.getString(5));
                item.setAlaram_date(cursor.getString(6));
                item.setAlarm_intent_req_id(cursor.getInt(7));
                item.setAlarmStatus(cursor.getString(8));
                item.setCatNo(cursor.getInt(9));
                // Index 10 is ac.trans_date, the account's own date, not a transaction date.
                item.setTrans_date(cursor.getString(10));

                list.add(item);

            } while (cursor.moveToNext());

        }

        closeConnection();

        return list;
    }

    /***
     * get accounts of a category with their balance between two dates
     *
     * @param cat_no
     * @param date_from
     * @param date_to
     * @return
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category(int cat_no, String date_from, String date_to) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        // The date condition sits on dd in the where clause. An account appears only if it has at
        // least one transaction in the range, even though the join is a left join. Column 3 is the
        // latest transaction date within the range.
        String Query = "select distinct ac.account_name, cc.ctgry_name , " +
                "sum(case when   dd.amount is null then 0 else dd.amount" +
                " end) tot_bb,  " + " max(distinct dd.trans_date) , ac.account_no" +
                " , ac.mobile" +
                ", ac.alarm_date, ac.alram_req_id, ac.alarm_status,  cc.ctgry_no"
                + "   from  accounts_tbl ac " +
                "inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
                "left join  details_tbl dd on ac.account_no = dd.account_no " +
                "where ac.ctgry_no =" + cat_no + "  and date(dd.trans_date) between ?"
                + " and ? group by ac.account_name " +
                "order by tot_bb desc ";
        openConnection();
        // date_from fills the lower bound and date_to the upper bound, and both days are included.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(date_from), String.valueOf(date_to)});

        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();

                item.setAccount_name(cursor.getString(0));
                item.setCategory_name(cursor.getString(1));
                item.setBalance(cursor.getDouble(2));
                // Index 3 here is the latest in-range transaction date, not the account's own
                // trans_date.
                item.setTrans_date(cursor.getString(3));
                item.setAccount_no(cursor.getInt(4));
                item.setMobile(cursor.getString(5));
                item.setAlaram_date(cursor.getString(6));
                item.setAlarm_intent_req_id(cursor.getInt(7));
                item.setAlarmStatus(cursor.getString(8));
                item.setCatNo(cursor.getInt(9));

                list.add(item);

            } while (cursor.moveToNext());

        }

        closeConnection();

        return list;
    }

    /***
     * get accounts of a category that have transactions of a given type
     *
     * @param cat_no
     * @param c_id
     * @param order_column
     * @return
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category2(int cat_no, int c_id, Constants.ORDER_TYPE_RPT order_column) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();
        // This default holds when order_column matches none of the cases below.
        String order_type_column = " order by t_b desc ";

        switch (order_column) {

            case ACCOUNT_ASC:
                order_type_column = " order by ac.account_no ";
                break;

            case ACCOUNT_DEC:
                order_type_column = " order by ac.account_no desc";
                break;

            case NAME_ASC:
                order_type_column = " order by ac.account_name ";
                break;

            case NAME_DEC:
                order_type_column = " order by ac.account_name DESC ";
                break;

            case DATE_ASC:
                order_type_column = " order by dd.trans_date ";
                break;

            case DATE_DEC:
                order_type_column = " order by dd.trans_date desc";
                break;

            case BALANCE_ASC:
                order_type_column = " order by t_b ";
                break;

            case BALANCE_DEC:
                order_type_column = " order by t_b desc";
                break;
        }

        // The inner join with dd.c_id limits the list to accounts that have at least one
        // transaction of type c_id. The sums count only those transactions. t_b is the absolute
        // sum, for example -80 gives 80, and it drives the balance sorts.
        String Query = "select ac.account_name," + "cc.ctgry_name , " +
                "sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
                " count(dd.account_no) " + ",ac.account_no , ac.mobile" +
                ", ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , " + " max(distinct dd.trans_date)"
                + " trans_date  ," + "case when sum(dd.amount" +
                ") < 0 then sum(dd.amount) " + "* -1 else sum(dd.amount) end t_b"
                + " from  accounts_tbl ac  inner join gategory_tbl cc on cc.ctgry_no" +
                " = ac.ctgry_no " + "inner join  details_tbl dd on ac.account_no = dd.account_no"
                + " where ac.ctgry_no =" + cat_no + " and dd.c_id = " + c_id + " " +
                "group by ac.account_name, cc.ctgry_name , ac.account_no"
                + " , " + "ac.mobile, ac.alarm_date, ac.alram_req_id"
                + ", ac.alarm_status, cc.ctgry_no ," + "ac.trans_date  " + order_type_column;
        openConnection();
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem item = new AccountItem();

                item.setAccount_name(cursor.getString(0));
                item.setCategory_name(cursor.getString(1));
                item.setBalance(cursor.getDouble(2));
                item.setAnt_details_count(cursor.getInt(3));
                item.setAccount_no(cursor.getInt(4));
                item.setMobile(cursor.getString(5));
                item.setAlaram_date(cursor.getString(6));
                item.setAlarm_intent_req_id(cursor.getInt(7));
                item.setAlarmStatus(cursor.getString(8));
                item.setCatNo(cursor.getInt(9));
                // Index 10 is max(dd.trans_date), the latest matching transaction, aliased
                // trans_date in the query.
                item.setTrans_date(cursor.getString(10));

                list.add(item);

            } while (cursor.moveToNext());

        }

        closeConnection();

        return list;
    }

    /*
     * Every query method is synchronized on the instance, while db is a static field shared by all
     * instances. Two separate SQLdataHelper objects can therefore run queries at the same time.
     */
	/**
	 * Lists the accounts in one category that have at least one detail row. The inner join drops
	 * accounts with no details. Balance here is the stored ac.total_balance, not a sum of the
	 * detail amounts.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category2(int category_id,	Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// Any ORDER_TYPE value without its own case keeps the default: newest transaction first.
		String order = " order by dd.trans_date desc";

		switch (odr) {
			case ACCOUNT_ASC:
				// These fragments have no leading space. That works only because the query text
				// ends in spaces right before order is appended.
				order = "order by ac.account_no";
				break;
			case ACCOUNT_DEC:
				order = "order by ac.account_no  desc";
				break;
			case DATE_ASC:
				order = "order by dd.trans_date";
				break;
			case DATE_DEC:
				order = "order by dd.trans_date desc";
				break;
			case BALANCE_ASC:
				order = "order by ac.total_balance ";
				break;
			case BALANCE_DEC:
				order = "order by ac.total_balance desc";
				break;
			case NAME_ASC:
				order = "order by ac.account_name ";
				break;
			default:
				order = " order by dd.trans_date desc";
				break;
		}

		// A null total_balance is reported as 0. The column order of this select must match the
		// getter indexes 0 to 10 below.
		String query = "select ac.account_name,cc.ctgry_name , (case when  ac.total_balance is null then 0 else ac.total_balance end), " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ," +
				" ac.trans_date  " +
				" from  accounts_tbl ac  " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" inner join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+ order ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		// When no row matches, moveToFirst is false and an empty list is returned.
		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				// Count of joined detail rows for the account.
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Report variant. The balance is the signed sum of detail amounts for one company, restricted
	 * to detail rows whose date falls in a range.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category2(int category_id,	String date1, String date2,
			int companyId,Constants.ORDER_TYPE_RPT odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// t_b is the absolute value of the summed amount, so sorting by balance ranks by size
		// whatever the sign. For example, sums of -150 and 90 give t_b values of 150 and 90, so
		// with the descending default the -150 account comes first.
		String order = " order by t_b desc ";

		 switch (odr){
			 case ACCOUNT_ASC:
				 order = " order by ac.account_no ";
				 break;
			 case ACCOUNT_DEC:
				 order = " order by ac.account_no desc";
				 break;
			 case DATE_ASC:
				 order = " order by dd.trans_date ";
				 break;
			 case DATE_DEC:
				 order = " order by dd.trans_date desc";
				 break;
			 case BALANCE_ASC:
				 order = " order by t_b ";
				 break;
			 case BALANCE_DEC:
				 order = " order by t_b desc";
				 break;
			 case NAME_ASC:
				 order = " order by ac.account_name ";
				 break;
			 case NAME_DEC:
				 order = " order by ac.account_name DESC ";
				 break;
			 default:
				 order = " order by t_b desc ";
				 break;
		 }

		// A null amount counts as 0 in tot_bb. Column 2 keeps the sign, while t_b is used only for
		// ordering. trans_date is the latest detail date for the account.
		String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, " +
				" cc.ctgry_no , max(distinct dd.trans_date) trans_date   " +
				" ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b " +
				" from  accounts_tbl ac  " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" inner join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" and dd.c_id = " +companyId +
				"  and date(dd.trans_date) between ? and ?" +
				" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+ order ;

		openConnection();
		// dates are bound as parameters; String.valueOf keeps a null date as the text "null"
		Cursor my_Cur = db.rawQuery(query, new String[]{String.valueOf(date1), String.valueOf(date2)});

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Reads from view_account_details instead of joining the tables, filtered by company and
	 * category. Grouping is by account_name only, so two accounts with the same name are merged
	 * into one row.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category3(int category_id, int companyId, Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by dd.trans_date desc";

		// In these fragments the column names are unqualified because they refer to the view's own
		// columns.
		switch (odr) {
			case ACCOUNT_ASC:
				order = " order by account_no";
				break;
			case ACCOUNT_DEC:
				order = " order by account_no  desc";
				break;
			case DATE_ASC:
				order = " order by trans_date";
				break;
			case DATE_DEC:
				order = " order by trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by account_name ";
				break;
			default:
				order = " order by dd.trans_date desc";
				break;
		}

		// count(trans_counts) counts the non-null view rows per group. The balance in column 2 is
		// signed, and t_b is its absolute value. c_name is selected but not read into the item.
		String query = "select account_name,ctgry_name ,sum (real_t_balance),count(trans_counts) trans_counts ,"+
				"account_no , mobile,alarm_date,"+
				" alram_req_id, alarm_status, ctgry_no , trans_date ,  case when sum(real_t_balance) < 0 then " +
				" sum(real_t_balance) * -1 else sum(real_t_balance) end t_b, c_name  from view_account_details " +
				" where  c_id = " +companyId +" and ctgry_no = "+category_id+" group by account_name "+ order  ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Same query as getAccountsList_Category3. Any exception, including one partway through
	 * reading the cursor, still closes the connection and returns the rows gathered so far, which
	 * may be none.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category3_new(int category_id, int companyId, Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();
		try {
			String order = " order by dd.trans_date desc";

			switch (odr) {
				case ACCOUNT_ASC:
					order = " order by account_no";
					break;
				case ACCOUNT_DEC:
					order = " order by account_no  desc";
					break;
				case DATE_ASC:
					order = " order by trans_date";
					break;
				case DATE_DEC:
					order = " order by trans_date desc";
					break;
				case BALANCE_ASC:
					order = " order by t_b ";
					break;
				case BALANCE_DEC:
					order = " order by t_b desc";
					break;
				case NAME_ASC:
					order = " order by account_name ";
					break;
				default:
					order = " order by dd.trans_date desc";
					break;
			}

			String query = "select account_name,ctgry_name ,sum (real_t_balance),count(trans_counts) trans_counts ," +
					"account_no , mobile,alarm_date," +
					" alram_req_id, alarm_status, ctgry_no , trans_date ,  case when sum(real_t_balance) < 0 then " +
					" sum(real_t_balance) * -1 else sum(real_t_balance) end t_b, c_name  from view_account_details " +
					" where  c_id = " + companyId + " and ctgry_no = " + category_id + " group by account_name " + order;

			openConnection();
			Cursor my_Cur = db.rawQuery(query, null);

			if (my_Cur.moveToFirst()) {
				do {

					AccountItem account = new AccountItem();
					account.setAccount_name(my_Cur.getString(0));
					account.setCategory_name(my_Cur.getString(1));
					account.setBalance(my_Cur.getDouble(2));
					account.setAnt_details_count(my_Cur.getInt(3));
					account.setAccount_no(my_Cur.getInt(4));
					account.setMobile(my_Cur.getString(5));
					account.setAlaram_date(my_Cur.getString(6));
					account.setAlarm_intent_req_id(my_Cur.getInt(7));
					account.setAlarmStatus(my_Cur.getString(8));
					account.setCatNo(my_Cur.getInt(9));
					account.setTrans_date(my_Cur.getString(10));

					categories.add(account);

				} while (my_Cur.moveToNext());
			}
			closeConnection();

			return categories;
		}catch (Exception e){
			closeConnection();

			return categories;
		}
	}

	/**
	 * Same view query as getAccountsList_Category3 but with no c_id filter, so amounts from every
	 * company are summed together into one balance per account name.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category3_noCurrency(int category_id, Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by dd.trans_date desc";

		switch (odr) {
			case ACCOUNT_ASC:
				order = " order by account_no";
				break;
			case ACCOUNT_DEC:
				order = " order by account_no  desc";
				break;
			case DATE_ASC:
				order = " order by trans_date";
				break;
			case DATE_DEC:
				order = " order by trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by account_name ";
				break;
			default:
				order = " order by dd.trans_date desc";
				break;
		}

		String query = "select account_name,ctgry_name ,sum (real_t_balance),count(trans_counts) trans_counts ,"+
				"account_no , mobile,alarm_date,"+
				" alram_req_id, alarm_status, ctgry_no , trans_date ,  case when sum(real_t_balance) < 0 then " +
				" sum(real_t_balance) * -1 else sum(real_t_balance) end t_b, c_name  from view_account_details " +
				" where ctgry_no = "+category_id+" group by account_name "+ order  ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Like the dated getAccountsList_Category2 report, but with no company or date filter. All
	 * detail rows of the category count toward each account.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category4(int category_id,Constants.ORDER_TYPE_RPT odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by t_b desc ";

		switch (odr){
			case ACCOUNT_ASC:
				order = " order by ac.account_no ";
				break;
			case ACCOUNT_DEC:
				order = " order by ac.account_no desc";
				break;
			case DATE_ASC:
				order = " order by dd.trans_date ";
				break;
			case DATE_DEC:
				order = " order by dd.trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by ac.account_name ";
				break;
			case NAME_DEC:
				order = " order by ac.account_name DESC ";
				break;
			default:
				order = " order by t_b desc ";
				break;
		}

		String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, " +
				"cc.ctgry_no , max(distinct dd.trans_date) trans_date " +
				"  ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b " +
				"  from  accounts_tbl ac  " +
				"inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				"inner join  details_tbl dd on ac.account_no = dd.account_no " +
				"where ac.ctgry_no = " +category_id +" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+ order ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));
				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Dated report across all companies. Its column layout differs from the other methods: index 3
	 * is trans_date, and no detail count is selected or set.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category4(int category_id,String date1,	String date2,
																	Constants.ORDER_TYPE_RPT odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by t_b desc ";

		switch (odr){
			case ACCOUNT_ASC:
				order = " order by ac.account_no ";
				break;
			case ACCOUNT_DEC:
				order = " order by ac.account_no desc";
				break;
			case DATE_ASC:
				order = " order by dd.trans_date ";
				break;
			case DATE_DEC:
				order = " order by dd.trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by ac.account_name ";
				break;
			case NAME_DEC:
				order = " order by ac.account_name DESC ";
				break;
			default:
				order = " order by t_b desc ";
				break;
		}

		// distinct together with group by ac.account_name gives one row per account name.
		String query = "select distinct ac.account_name, cc.ctgry_name , sum(case when " +
				"  dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" max(distinct dd.trans_date) trans_date , ac.account_no , ac.mobile, " +
				"ac.alarm_date, ac.alram_req_id, ac.alarm_status,  cc.ctgry_no " +
				"  ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b " +
				"  from  accounts_tbl ac " +
				"inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				"left join  details_tbl dd on ac.account_no = dd.account_no " +
				"where ac.ctgry_no ="+category_id+"  and date(dd.trans_date) between ? and ?" +
				" group by ac.account_name "+ order ;

		openConnection();
		// dates are bound as parameters; String.valueOf keeps a null date as the text "null"
		Cursor my_Cur = db.rawQuery(query, new String[]{String.valueOf(date1), String.valueOf(date2)});

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				// Column 3 is the max detail date here, not a count. The indexes follow this
				// select, not the one in the other methods.
				account.setTrans_date(my_Cur.getString(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}


	/**
	 * Lists a category's accounts with the stored total_balance and the account's own trans_date.
	 * There is no company or date filter.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category_old(int category_id) {

		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// The left join is used only so the result can be ordered by detail date. With distinct,
		// an account can appear more than once if its other selected values differ.
		String query = "select distinct ac.account_name, cc.ctgry_name , case when  ac.total_balance is null then 0 else ac.total_balance end, " +
				" ac.trans_date , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, " +
				" cc.ctgry_no   from  accounts_tbl ac " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" left join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" order by dd.trans_date desc";

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setTrans_date(my_Cur.getString(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Per-company balance summed from the detail amounts. The order is fixed on the signed tot_bb,
	 * so the largest positive sums come first and the most negative come last.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category_penlsls(int category_id, int companyId) {

		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// A null amount adds 0. The inner join leaves out accounts with no detail row for
		// companyId.
		String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , ac.trans_date   " +
				" from  accounts_tbl ac  " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" inner join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" and dd.c_id = " +companyId +
				" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+
				" order by tot_bb desc";

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

    /**
     * Lists the accounts of one category for one client, with their totals for details dated from
     * s_date to e_date. Each method here is synchronized and opens and closes the shared
     * connection itself, so callers must not hold the connection open around a call.
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category_withSeacrh2(int cat_id, String s_date, String e_date, int client_id, String search_key, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;
        String query;
        String orderBy;
        // Only the ORDER BY tail depends on order_type; any value not listed sorts by absolute
        // balance, largest first.
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by ac.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by ac.account_name DESC ";
                break;
            case BALANCE_ASC:
                orderBy = " order by t_b ";
                break;
            case BALANCE_DEC:
                orderBy = " order by t_b desc";
                break;
            case DATE_ASC:
                orderBy = " order by dd.trans_date ";
                break;
            case DATE_DEC:
                orderBy = " order by dd.trans_date desc";
                break;
            case ACCOUNT_DEC:
                orderBy = " order by ac.account_no desc";
                break;
            case ACCOUNT_ASC:
                orderBy = " order by ac.account_no ";
                break;
            default:
                orderBy = " order by t_b desc ";
                break;
        }
        // t_b is the absolute value of the summed amounts, so BALANCE_ASC and BALANCE_DEC sort by
        // size whatever the sign; for sums of -50 and 30, ascending gives 30 then -50. tot_bb
        // keeps the sign and is what gets stored as the balance.
        query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb,  count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , max(distinct dd.trans_date) trans_date   ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b  from  accounts_tbl ac " +
                " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no inner join  details_tbl dd on ac.account_no = dd.account_no where ac.ctgry_no ="+
                +cat_id+" and dd.c_id = "+ client_id + "  and date(dd.trans_date) between ? and ? and ac.account_name like ? group by ac.account_name, cc.ctgry_name , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+orderBy;

        openConnection();
        // The start and end dates fill the two placeholders of the BETWEEN test in that order. The
        // search key is wrapped in % so it matches anywhere in the name; an empty key matches
        // every name.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(s_date), String.valueOf(e_date), "%" + search_key + "%"});
        if (cursor.moveToFirst()){
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setCategory_name(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                a_item.setAnt_details_count(cursor.getInt(3));
                a_item.setAccount_no(cursor.getInt(4));
                a_item.setMobile(cursor.getString(5));
                a_item.setAlaram_date(cursor.getString(6));
                a_item.setAlarm_intent_req_id(cursor.getInt(7));
                a_item.setAlarmStatus(cursor.getString(8));
                a_item.setCatNo(cursor.getInt(9));
                a_item.setTrans_date(cursor.getString(10));
                list_account.add(a_item);


            }while(cursor.moveToNext());
        }
        closeConnection();

        return list_account ;
    }
    /**
     * This is the same listing as the dated version but over all dates, always sorted by signed
     * total, largest first.
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category_withSearch(int cat_id, int client_id, String search_key){
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;

        String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb,  count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , max(distinct dd.trans_date)   from  accounts_tbl ac " +
                " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no inner join  details_tbl dd on ac.account_no = dd.account_no where ac.ctgry_no ="+
                +cat_id+" and dd.c_id = "+ client_id + " and ac.account_name like ? group by ac.account_name, cc.ctgry_name , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date   order by tot_bb desc";

        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_key + "%"});
        if (cursor.moveToFirst()){
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setCategory_name(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                a_item.setAnt_details_count(cursor.getInt(3));
                a_item.setAccount_no(cursor.getInt(4));
                a_item.setMobile(cursor.getString(5));
                a_item.setAlaram_date(cursor.getString(6));
                a_item.setAlarm_intent_req_id(cursor.getInt(7));
                a_item.setAlarmStatus(cursor.getString(8));
                a_item.setCatNo(cursor.getInt(9));
                a_item.setTrans_date(cursor.getString(10));
                list_account.add(a_item);


            }while(cursor.moveToNext());
        }
        closeConnection();

        return list_account ;
    }
    /**
     * This is the undated listing with a choice of sort order.
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category_withSearch2(int cat_id, int client_id, String search_key, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;
        String query;
        String orderBy;
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by ac.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by ac.account_name DESC ";
                break;
            case BALANCE_ASC:
                orderBy = " order by t_b ";
                break;
            case BALANCE_DEC:
                orderBy = " order by t_b desc";
                break;
            case DATE_ASC:
                orderBy = " order by dd.trans_date ";
                break;
            case DATE_DEC:
                orderBy = " order by dd.trans_date desc";
                break;
            case ACCOUNT_DEC:
                orderBy = " order by ac.account_no desc";
                break;
            case ACCOUNT_ASC:
                orderBy = " order by ac.account_no ";
               break;
            default:
                orderBy = " order by t_b desc ";
                break;
        }
        // The inner join on details_tbl means an account with no detail rows for this client never
        // appears in the list.
        query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb,  count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , max(distinct dd.trans_date) trans_date   ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b  from  accounts_tbl ac " +
                " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no inner join  details_tbl dd on ac.account_no = dd.account_no where ac.ctgry_no ="+
                +cat_id+" and dd.c_id = "+ client_id + " and ac.account_name like ? group by ac.account_name, cc.ctgry_name , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+orderBy;

        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_key + "%"});
        if (cursor.moveToFirst()){
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setCategory_name(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                a_item.setAnt_details_count(cursor.getInt(3));
                a_item.setAccount_no(cursor.getInt(4));
                a_item.setMobile(cursor.getString(5));
                a_item.setAlaram_date(cursor.getString(6));
                a_item.setAlarm_intent_req_id(cursor.getInt(7));
                a_item.setAlarmStatus(cursor.getString(8));
                a_item.setCatNo(cursor.getInt(9));
                a_item.setTrans_date(cursor.getString(10));
                list_account.add(a_item);


            }while(cursor.moveToNext());
        }
        closeConnection();

        return list_account ;
    }
    /**
     * This covers every client, the only filters being category and name.
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category_withSearch_100( int cat_id,  String search_key, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;
        String query;
        String orderBy;
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by ac.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by ac.account_name DESC ";
                break;
            case BALANCE_ASC:
                orderBy = " order by t_b ";
                break;
            case BALANCE_DEC:
                orderBy = " order by t_b desc";
                break;
            case DATE_ASC:
                orderBy = " order by dd.trans_date ";
                break;
            case DATE_DEC:
                orderBy = " order by dd.trans_date desc";
                break;
            case ACCOUNT_DEC:
                orderBy = " order by ac.account_no desc";
                break;
            case ACCOUNT_ASC:
                orderBy = " order by ac.account_no ";
                break;
            default:
                orderBy = " order by t_b desc ";
                break;
        }
        // With no client filter, every client's details for the category are summed into each
        // account's row.
        query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb,  count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , max(distinct dd.trans_date) trans_date   ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b  from  accounts_tbl ac " +
                " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no inner join  details_tbl dd on ac.account_no = dd.account_no where ac.ctgry_no ="+
                +cat_id+" and ac.account_name like ? group by ac.account_name, cc.ctgry_name , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+orderBy;

        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_key + "%"});
        if (cursor.moveToFirst()){
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setCategory_name(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                a_item.setAnt_details_count(cursor.getInt(3));
                a_item.setAccount_no(cursor.getInt(4));
                a_item.setMobile(cursor.getString(5));
                a_item.setAlaram_date(cursor.getString(6));
                a_item.setAlarm_intent_req_id(cursor.getInt(7));
                a_item.setAlarmStatus(cursor.getString(8));
                a_item.setCatNo(cursor.getInt(9));
                a_item.setTrans_date(cursor.getString(10));
                list_account.add(a_item);


            }while(cursor.moveToNext());
        }
        closeConnection();

        return list_account ;
    }
    /**
     * This covers every client for details dated from s_date to e_date inclusive.
     */
    public synchronized ArrayList<AccountItem> getAccountsList_Category_withSearch_100( int cat_id, String s_date, String e_date, String search_key, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;
        String query;
        String orderBy;
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by ac.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by ac.account_name DESC ";
                break;
            case BALANCE_ASC:
                orderBy = " order by t_b ";
                break;
            case BALANCE_DEC:
                orderBy = " order by t_b desc";
                break;
            case DATE_ASC:
                orderBy = " order by dd.trans_date ";
                break;
            case DATE_DEC:
                orderBy = " order by dd.trans_date desc";
                break;
            case ACCOUNT_DEC:
                orderBy = " order by ac.account_no desc";
                break;
            case ACCOUNT_ASC:
                orderBy = " order by ac.account_no ";
                break;
            default:
                orderBy = " order by t_b desc ";
                break;
        }
        // The left join is undone by the date test on dd.trans_date, so accounts with no details
        // in the range are dropped. Grouping is by account_name only, so two accounts sharing a
        // name merge into one row.
        query = "select distinct ac.account_name, cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb,  max(distinct dd.trans_date) , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status,  cc.ctgry_no   ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b  from  accounts_tbl ac " +
                " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no left join  details_tbl dd on ac.account_no = dd.account_no where ac.ctgry_no ="+
                +cat_id+" and ac.account_name like ?  and date(dd.trans_date) between ? and ? group by ac.account_name "+orderBy;

        openConnection();
        // Argument order must match the placeholders: the LIKE pattern comes first here, then the
        // two dates, unlike the dated query above.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_key + "%", String.valueOf(s_date), String.valueOf(e_date)});
        if (cursor.moveToFirst()){
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setCategory_name(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                // Column 3 is the latest transaction date in this query, not a count, so this
                // mapping differs from the other account lists and there is no details count.
                a_item.setTrans_date(cursor.getString(3));
                a_item.setAccount_no(cursor.getInt(4));
                a_item.setMobile(cursor.getString(5));
                a_item.setAlaram_date(cursor.getString(6));
                a_item.setAlarm_intent_req_id(cursor.getInt(7));
                a_item.setAlarmStatus(cursor.getString(8));
                a_item.setCatNo(cursor.getInt(9));


                list_account.add(a_item);


            }while(cursor.moveToNext());
        }
        closeConnection();

        return list_account ;
    }
    /**
     * This lists every account from the accounts table, with no filter, newest transaction date
     * first.
     */
    public synchronized  ArrayList<AccountItem> getAccountsList_old() {
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;
        String query = "SELECT " + DatabaseHelper.FeedEntry.getColmnAccountName() + "," + DatabaseHelper.FeedEntry.getColmnTransDate() + "," +
                DatabaseHelper.FeedEntry.getColmnTotalBalance()
                + " FROM " + DatabaseHelper.FeedEntry.getTableAccounts() + " ORDER BY " + DatabaseHelper.FeedEntry.getColmnTransDate() + " desc";
        openConnection();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setTrans_date(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                list_account.add(a_item);

            } while (cursor.moveToNext());

        }
        closeConnection();

        return list_account;
    }
    /**
     * This runs the same query as getAccountsList_old; it takes no search key and filters nothing.
     */
    public synchronized ArrayList<AccountItem> getAccountsList_search() {
        ArrayList<AccountItem> list_account = new   ArrayList<AccountItem>() ;
        String query = "SELECT " + DatabaseHelper.FeedEntry.getColmnAccountName() + ","
                + DatabaseHelper.FeedEntry.getColmnTransDate() + "," +
                DatabaseHelper.FeedEntry.getColmnTotalBalance()
                + " FROM " + DatabaseHelper.FeedEntry.getTableAccounts() + " ORDER BY " +
                DatabaseHelper.FeedEntry.getColmnTransDate() + " desc";
        openConnection();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()){
            do {
                AccountItem a_item = new AccountItem();
                a_item.setAccount_name(cursor.getString(0));
                a_item.setTrans_date(cursor.getString(1));
                a_item.setBalance(cursor.getDouble(2));
                list_account.add(a_item);


            }while(cursor.moveToNext());
        }
        closeConnection();

        return list_account ;
    }

    /**
     * All rows are read and the last one wins, so for an account number matching one row this is
     * that row's status. It returns an empty string when no row matches or when any exception is
     * thrown.
     */
    public synchronized String getAlarmStatus(int accNo){
        try {
            String query = "select alarm_status from  accounts_tbl where account_no="+accNo;
            openConnection() ;
            String alarm_status = "";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    alarm_status = cursor.getString(0);


                } while (cursor.moveToNext());
            }
            // The cursor is closed before the connection here, unlike the list methods.
            cursor.close();
            closeConnection();
            return alarm_status;
        }catch(Exception e){
            return "";
        }
    }
    /**
     * Returns one row per detail for the category and client, filtered by account name.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_id, Constants.ORDER_TYPE_RPT order_type, int client_id , String search_key) {
        ArrayList<AccountItem> list_details = new ArrayList<AccountItem>();
        String query;
        String orderBy;
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by aa.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by aa.account_name DESC ";
                break;
            // Every other order type falls back to transaction date, ascending.
            default: orderBy = " order by dd.trans_date";break;

        }
        query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n inner join accounts_tbl aa on aa.account_no = dd.account_no\n where aa.ctgry_no ="
                + cat_id +" and aa.account_name like ? and dd.c_id ="+ client_id + orderBy;

        openConnection();
        Cursor cursor2 = db.rawQuery(query, new String[]{"%" + search_key + "%"});
        if (cursor2.moveToFirst()) {
            do {
                AccountItem a_item2 = new AccountItem();
                a_item2.setAccount_no(cursor2.getInt(0));
                a_item2.setAmount(cursor2.getDouble(1));
                a_item2.setTrans_date(cursor2.getString(2));
                a_item2.setDetails(cursor2.getString(3));
                a_item2.setTrans_id(cursor2.getLong(4));
                a_item2.setTransfer_id(cursor2.getInt(5));
                a_item2.setTranfer_account(cursor2.getInt(6));
                a_item2.setImg_path(cursor2.getString(7));
                a_item2.setAccount_name(cursor2.getString(8));

                list_details.add(a_item2);


            } while (cursor2.moveToNext());
        }
        closeConnection();
        return list_details;
    }


    /**
     * This is the same detail listing for all clients.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_id, Constants.ORDER_TYPE_RPT order_type, String search_key) {
        ArrayList<AccountItem> list_details = new ArrayList<AccountItem>();
        String query;
        String orderBy;
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by aa.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by aa.account_name DESC ";
                break;
            default: orderBy = " order by dd.trans_date";break;

        }
        query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n inner join accounts_tbl aa on aa.account_no = dd.account_no\n where aa.ctgry_no ="
                + cat_id +" and aa.account_name like ?"+ orderBy;

        openConnection();
        Cursor cursor2 = db.rawQuery(query, new String[]{"%" + search_key + "%"});
        if (cursor2.moveToFirst()) {
            do {
                AccountItem a_item2 = new AccountItem();
                a_item2.setAccount_no(cursor2.getInt(0));
                a_item2.setAmount(cursor2.getDouble(1));
                a_item2.setTrans_date(cursor2.getString(2));
                a_item2.setDetails(cursor2.getString(3));
                a_item2.setTrans_id(cursor2.getLong(4));
                a_item2.setTransfer_id(cursor2.getInt(5));
                a_item2.setTranfer_account(cursor2.getInt(6));
                a_item2.setImg_path(cursor2.getString(7));
                a_item2.setAccount_name(cursor2.getString(8));

                list_details.add(a_item2);


            } while (cursor2.moveToNext());
        }
        closeConnection();
        return list_details;
    }

    /**
     * This builds a statement for the category between two dates: a brought-forward row first,
     * then each detail in the range.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_id, String s_date, String e_date, Constants.ORDER_TYPE_RPT order_type) {
        ArrayList<AccountItem> list_details = new ArrayList<AccountItem>();
        // The running balance before s_date is read first, so it comes from its own connection
        // before this method opens one.
        double pervious_balance = getAccountTotalBalanceBeforeDate_category(cat_id,s_date);
        String query;
        String orderBy;
        switch (order_type){
            case NAME_ASC:
                orderBy = " order by aa.account_name ";
                break;
            case NAME_DEC:
                orderBy = " order by aa.account_name DESC ";
                break;
            default: orderBy = " order by dd.trans_date";break;

        }
        // First row carries the balance brought forward from before the start date
        AccountItem previous_a_item = new AccountItem();
        previous_a_item.setPreviousBalance(true);
        previous_a_item.setAccount_no(0);
        previous_a_item.setAmount(pervious_balance);
        previous_a_item.setPrevous_b(pervious_balance);
        previous_a_item.setTrans_date(s_date);
        // The name is shown to the user as the label of the brought-forward row.
        previous_a_item.setAccount_name("الرصيد السابق");
        previous_a_item.setTrans_id(0);
        previous_a_item.setTransfer_id(0);
        previous_a_item.setTranfer_account(0);
        previous_a_item.setTotal_balance(pervious_balance);
        list_details.add(previous_a_item);
        query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n inner join accounts_tbl aa on aa.account_no = dd.account_no\n where aa.ctgry_no ="
                + cat_id +" and date(dd.trans_date) between ? and ?"+ orderBy ;


        openConnection();
        // Dates are compared through SQLite date(), so the bounds should use the same YYYY-MM-DD
        // form for BETWEEN to compare them correctly as text.
        Cursor cursor2 = db.rawQuery(query, new String[]{String.valueOf(s_date), String.valueOf(e_date)});
        if (cursor2.moveToFirst()) {
            do {
                AccountItem a_item2 = new AccountItem();
                a_item2.setAccount_no(cursor2.getInt(0));
                a_item2.setAmount(cursor2.getDouble(1));
                a_item2.setTrans_date(cursor2.getString(2));
                a_item2.setDetails(cursor2.getString(3));
                a_item2.setTrans_id(cursor2.getLong(4));
                a_item2.setTransfer_id(cursor2.getInt(5));
                a_item2.setTranfer_account(cursor2.getInt(6));
                a_item2.setImg_path(cursor2.getString(7));
                a_item2.setAccount_name(cursor2.getString(8));

                list_details.add(a_item2);


            } while (cursor2.moveToNext());
        }
        closeConnection();
        return list_details;
    }

    /**
     * Builds a category statement for one currency (_c_id) between two dates, inclusive. Row 0 is
     * always a synthetic opening-balance item, and the matching transactions follow it.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_no, String fromdate, String todate, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();
        // The opening balance comes from getAccountTotalBalanceBeforeDate_category for the same
        // category, currency and start date, so it covers what happened before fromdate.
        double previous_balance = getAccountTotalBalanceBeforeDate_category(cat_no,
                _c_id, fromdate);

        // Any order type other than the two name sorts falls back to ascending trans_date. This
        // includes the date variants, which never sort descending here.
        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";

                break;
        }
        // The opening-balance row uses zeros for account, transaction and transfer ids, and
        // isPreviousBalance is set to true. Consumers should use that flag, not the ids, to tell
        // it apart from real rows. It always stays first, whatever the sort order.
        AccountItem previous_balance_item = new AccountItem();
        previous_balance_item.setPreviousBalance(true);
        previous_balance_item.setAccount_no(0);
        previous_balance_item.setAmount(previous_balance);
        previous_balance_item.setPrevous_b(previous_balance);
        // The row is dated at fromdate so it sits at the start of the date range.
        previous_balance_item.setTrans_date(fromdate);
        // This fixed label is shown as the account name of the opening row.
        previous_balance_item.setAccount_name("الرصيد السابق");
        previous_balance_item.setTrans_id(0);
        previous_balance_item.setTransfer_id(0);
        previous_balance_item.setTranfer_account(0);
        previous_balance_item.setTotal_balance(previous_balance);
        account_list.add(previous_balance_item);

        // cat_no and _c_id are ints concatenated into the SQL, so only digits reach the statement
        // text. The dates are bound as arguments. date() normalises trans_date to YYYY-MM-DD text,
        // so fromdate and todate must use that same format for BETWEEN to compare correctly.
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no + " and dd.c_id =" + _c_id + " and date(dd.trans_date) between ? and ?"
                + order_type;
        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{fromdate, todate});

        // Column indices 0 to 8 follow the select list order. Reordering the selected columns
        // means updating every getter below.
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }


    /**
     * Same as the currency statement, but it also keeps only accounts whose name contains
     * INPUT_number. The opening balance is computed with the same name filter, so it matches the
     * rows listed.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_no, String fromdate, String todate, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id,
                                                                     String INPUT_number) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();
        double previous_balance = getAccountTotalBalanceBeforeDate_category(cat_no,
                _c_id, fromdate,INPUT_number);

        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }
        AccountItem previous_balance_item = new AccountItem();
        previous_balance_item.setPreviousBalance(true);
        previous_balance_item.setAccount_no(0);
        previous_balance_item.setAmount(previous_balance);
        previous_balance_item.setPrevous_b(previous_balance);
        previous_balance_item.setTrans_date(fromdate);
        previous_balance_item.setAccount_name("الرصيد السابق");
        previous_balance_item.setTrans_id(0);
        previous_balance_item.setTransfer_id(0);
        previous_balance_item.setTranfer_account(0);
        previous_balance_item.setTotal_balance(previous_balance);
        account_list.add(previous_balance_item);

        // the name filter is bound as an argument
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no + " and dd.c_id =" + _c_id + " and aa.account_name like ? and date(dd.trans_date) between ? and ?"
                + order_type;
        openConnection();
        // The pattern is %input%, a substring match. An empty input matches every non-null name. A
        // % or _ inside the input acts as a wildcard. SQLite LIKE ignores case only for ASCII
        // letters.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + INPUT_number + "%", fromdate, todate});

        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Name-filtered statement with no currency condition, so rows from all currencies are mixed
     * together. The opening balance is likewise computed without a currency.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_no, String fromdate, String todate, Constants.ORDER_TYPE_RPT detailstype_item , String INPUT_number) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();


        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }

        // Unlike the other overloads, the balance is computed after the order type is chosen.
        // Neither step depends on the other.
        double previous_balance = getAccountTotalBalanceBeforeDate_category(cat_no,
                 fromdate,INPUT_number);
        AccountItem previous_balance_item = new AccountItem();
        previous_balance_item.setPreviousBalance(true);
        previous_balance_item.setAccount_no(0);
        previous_balance_item.setAmount(previous_balance);
        previous_balance_item.setPrevous_b(previous_balance);
        previous_balance_item.setTrans_date(fromdate);
        previous_balance_item.setAccount_name("الرصيد السابق");
        previous_balance_item.setTrans_id(0);
        previous_balance_item.setTransfer_id(0);
        previous_balance_item.setTranfer_account(0);
        previous_balance_item.setTotal_balance(previous_balance);
        account_list.add(previous_balance_item);


        // the name filter is bound as an argument
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no + " and aa.account_name like ? and date(dd.trans_date) between ? and ?"
                + order_type;
        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + INPUT_number + "%", fromdate, todate});
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Lists every transaction of a category with no date range and no currency filter, and there
     * is no opening-balance row. An empty category gives an empty list.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails_100(int cat_no, Constants.ORDER_TYPE_RPT detailstype_item) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();
        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }

        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no
                + order_type;

        openConnection();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Same as the unfiltered listing, but limited to one currency.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails_100(int cat_no, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();

        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }

        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no +" and dd.c_id ="+_c_id
                + order_type;

        openConnection();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }
    /**
     * Lists one currency's transactions whose account name contains name_of_item, again with no
     * date range.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails_100(int cat_no, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id,String name_of_item) {

        ArrayList<AccountItem> account_list = new ArrayList<>();

        // No case assigns anything, so the result is always ascending by trans_date, whatever
        // detailstype_item is.
        switch (detailstype_item) {

            case DATE_DEC:
                break;
            case DATE_ASC:
                break;
        }

        // the name filter is bound as an argument
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no +" and aa.account_name like ? and dd.c_id ="+_c_id
                + " order by dd.trans_date;";

        openConnection();
        // The only bound argument is the %name% pattern. cat_no and _c_id are ints placed in the
        // text.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + name_of_item + "%"});
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));
                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Lists every category with its number of accounts. The left outer join keeps categories that
     * have no accounts, and count(ac.ctgry_no) gives them 0 because it counts only non-null joined
     * keys.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Categories taken from view_main_activity_noCur, one row per category.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList(Constants.ORDER_TYPE_CAT type_cat) {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        String order_type = "";
        switch (type_cat) {
            // trans_date is neither grouped nor aggregated, so a date sort uses the value SQLite
            // takes from one row of each group.
            case DATE_ASC:
                order_type = " order by trans_date";
                break;
            case DATE_DESC:
                order_type = " order by trans_date desc";
                break;
            case CAT_DATE_DESC:
                order_type = " order by ctgry_no desc";
                break;
            default:
                order_type = " order by ctgry_no";
                break;
        }
        // The order clause is appended after group by, so it must be a complete ORDER BY fragment
        // with a leading space.
        String query = "select ctgry_no ,ctgry_name  from view_main_activity_noCur   group  by ctgry_no ,ctgry_name " + order_type;

        openConnection();
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Same query and result shape as getCategoryList().
     */
    public synchronized ArrayList<CategoryItem> getCategoryListForCategory() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Same as getCategoryListForCategory, except category 1 is always left out.
     */
    public synchronized ArrayList<CategoryItem> getCategoryListForCategory_pen() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   where cc.ctgry_no <> 1 group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Returns categories as AccountItem objects with only the category number and name set. There
     * is no account count and no error handling, so a failing query throws to the caller.
     */
    public synchronized ArrayList<AccountItem> getCategoryList_() {
        ArrayList<AccountItem> categoryList = new ArrayList<>();
        openConnection();
        Cursor cursor = db.rawQuery("select ctgry_no , ctgry_name from gategory_tbl", null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setCatNo(cursor.getInt(0));
                acc.setCategory_name(cursor.getString(1));
                categoryList.add(acc);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return categoryList;
    }

    /**
     * Same query as getCategoryList(). The "noCurrency" name refers to the absence of any currency
     * column.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_noCurrency() {
        ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();

        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {

                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * One row per category and currency pair from view_main_activity, ordered by category and then
     * newest date.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new() {
        ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select ctgry_no ,ctgry_name , c_name, c_id  from view_main_activity   group  by ctgry_no ,ctgry_name , c_name, c_id  order by ctgry_no asc , trans_date desc;", null);
            if (cursor.moveToFirst()) {

                do {
                    // These reads discard their values and have no effect on the result.
                    cursor.getInt(0);
                    cursor.getString(1);
                    cursor.getString(2);
                    cursor.getInt(3);

                    // currencies other than id 1 are listed only when they have entries in details_tbl
                    if (cursor.getInt(3) != 1) {
                        // A count of zero or less skips the pair. Inside do-while, continue jumps
                        // to moveToNext, so the loop still advances.
                        if (checkIfCurrencyHasDataInDetails_Tbl(cursor.getInt(3), cursor.getInt(0)) <= 0) {
                            continue;
                        }
                    }
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setCurrency_name(cursor.getString(2));
                    obj.setCurrency_id(cursor.getInt(3));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Like the version above, but the order is chosen by the caller and no currency is skipped for
     * lacking details.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new(Constants.ORDER_TYPE_CAT type) {
        ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
        String order_by = "";
        switch (type) {
            case CAT_DATE_DESC:
                // Some fragments end with a semicolon and DATE_DESC does not. Either form works
                // because nothing follows the order clause.
                order_by = " order by ctgry_no desc , trans_date desc;";
                break;
            case DATE_ASC:
                order_by = " order by trans_date asc;";
                break;
            case DATE_DESC:
                order_by = " order by trans_date desc";
                break;
            default:
                order_by = " order by ctgry_no asc , trans_date desc;";
                break;
        }
        // ifnull(c_id,1) reports a missing currency as id 1. c_id is not grouped, so each category
        // and currency-name group gets the c_id from one of its rows.
        String query = "select ctgry_no ,ctgry_name , c_name, ifnull( c_id,1) c_id  from view_main_activity   group  by ctgry_no ,ctgry_name , c_name" + order_by;
        // The full statement is logged at info level so the chosen ordering can be checked.
        Log.i("773926", "getCategoryList_with_currency_new: " + query);
        openConnection();
        try {
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    cursor.getInt(0);
                    cursor.getString(1);
                    cursor.getString(2);
                    cursor.getInt(3);

                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setCurrency_name(cursor.getString(2));
                    obj.setCurrency_id(cursor.getInt(3));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Lists each category with every currency linked to it in category_currency. The left join
     * keeps currencies that have no details_tbl rows, and the loop then filters those out. Returns
     * an empty list when nothing matches, and returns null instead of a list when any exception is
     * thrown, so callers must handle both.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new_hold(){
        ArrayList<CategoryItem> categoryItem =new ArrayList<CategoryItem>();
        openConnection();
        try {
            Cursor mycursor =db.rawQuery(
                    "select  gg.ctgry_no ," +
                    " gg.ctgry_name, " +
                    "cc.c_name ," +
                    "aa.c_id " +
                    " from category_currency aa " +
                    "left outer join  details_tbl dd on dd.c_id  = aa.c_id " +
                    "inner join Currency_tbl cc on cc.c_id  = aa.c_id " +
                    "inner join gategory_tbl gg on gg.ctgry_no= aa.ctgry_no " +
                    "group by gg.ctgry_name, cc.c_name " +
                    "order by gg.ctgry_no, dd.trans_date desc;",null);
            // moveToFirst is false on an empty result, which skips the loop and leaves the list
            // empty.
            if (mycursor.moveToFirst()){
                CategoryItem catitem =null;
                do {
                    int catno =mycursor.getInt(0);
                    String catname = mycursor.getString(1);
                    String c_name =mycursor.getString(2);
                    int c_id =mycursor.getInt(3);
                    // Currencies other than id 1 are listed only when the category has entries in them
                    if(mycursor.getInt(3)!=1) {
                        // checkIfCurrencyHasDataInDetails_Tbl takes the currency id first and the
                        // category number second; swapping them would check the wrong pair.
                        if (checkIfCurrencyHasDataInDetails_Tbl(mycursor.getInt(3), mycursor.getInt(0)) > 0) {
                            catitem = new CategoryItem();
                            catitem.setCatNo(mycursor.getInt(0));
                            catitem.setCatName(mycursor.getString(1));
                            catitem.setCurrency_name(mycursor.getString(2));
                            catitem.setCurrency_id(mycursor.getInt(3));
                        } else {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // the cursor still advances and the skipped row is not added.
                            continue;
                        }
                    }
                    else {
                        catitem = new CategoryItem();
                        catitem.setCatNo(mycursor.getInt(0));
                        catitem.setCatName(mycursor.getString(1));
                        catitem.setCurrency_name(mycursor.getString(2));
                        catitem.setCurrency_id(mycursor.getInt(3));
                    }
                    categoryItem.add(catitem);

                }while (mycursor.moveToNext());
            }
            closeConnection();
            return categoryItem;
        } catch (Exception e) {
            Log.d("Error",e.getMessage());
            return null;
        }
    }
    /**
     * Same listing as the no-argument version, but it reads from view_main_activity and sorts by
     * the given order. CAT_DATE_DESC sorts by category descending, then by newest date. DATE_ASC
     * and DATE_DESC sort by date only. Any other value sorts by category ascending, then by newest
     * date. Returns null on any exception.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new_hold(Constants.ORDER_TYPE_CAT by){
        ArrayList<CategoryItem> categoryItem =new ArrayList<CategoryItem>();
        String sqlquery = "";
        String orderQuery = "";
        switch (by){
            case CAT_DATE_DESC:
                orderQuery = " order by ctgry_no desc , trans_date desc;";
                break;
            case DATE_ASC:
                orderQuery = " order by trans_date;";
                break;
            case DATE_DESC:
                orderQuery =  " order by trans_date desc";
                break;
            default:
                // Each order clause starts with a space because it is appended straight after
                // "c_id ". Without that space the SQL would read "c_idorder".
                orderQuery = " order by ctgry_no asc , trans_date desc;";
                break;
        }
        // Grouping on all four selected columns gives one row per category and currency pair.
        sqlquery = "select ctgry_no ," +
                "ctgry_name , " +
                "c_name, " +
                "c_id "+
                " from view_main_activity " +
                "  group  by ctgry_no ," +
                "ctgry_name , " +
                "c_name, " +
                "c_id "+
                orderQuery;
        openConnection();

        try {
            Cursor mycursor =db.rawQuery(sqlquery,null);
            if (mycursor.moveToFirst()){
                CategoryItem catitem =null;
                do {
                    int catno =mycursor.getInt(0);
                    String catname = mycursor.getString(1);
                    String c_name =mycursor.getString(2);
                    int c_id =mycursor.getInt(3);
                    // Currencies other than id 1 are listed only when the category has entries in them
                    if(mycursor.getInt(3)!=1) {
                        if (checkIfCurrencyHasDataInDetails_Tbl(mycursor.getInt(3), mycursor.getInt(0)) > 0) {
                            catitem = new CategoryItem();
                            catitem.setCatNo(mycursor.getInt(0));
                            catitem.setCatName(mycursor.getString(1));
                            catitem.setCurrency_name(mycursor.getString(2));
                            catitem.setCurrency_id(mycursor.getInt(3));
                        } else {
                            // continue still runs moveToNext here, so rows without data in that
                            // currency are dropped without stopping the loop.
                            continue;
                        }
                    }
                    else {
                        catitem = new CategoryItem();
                        catitem.setCatNo(mycursor.getInt(0));
                        catitem.setCatName(mycursor.getString(1));
                        catitem.setCurrency_name(mycursor.getString(2));
                        catitem.setCurrency_id(mycursor.getInt(3));
                    }
                    categoryItem.add(catitem);

                }while (mycursor.moveToNext());
            }
            closeConnection();
            return categoryItem;
        } catch (Exception e) {
            Log.d("Error",e.getMessage());
            return null;
        }
    }

    /**
     * Per-category totals across all currencies and all dates. Credit sums only the positive
     * amounts. Debit sums only the negative amounts and so stays negative. total_balance is the
     * plain sum, which always equals Credit plus Debit. For example, amounts of 100, -30 and 50
     * give Credit 150, Debit -30 and total 120. This method has no try block, so query errors
     * propagate to the caller.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport(){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
               openConnection();
        // Both joins are inner joins, so a category with no accounts, or whose accounts have no
        // details rows, does not appear in the result at all.
        Cursor mycursor =db.rawQuery("SELECT cc.ctgry_no , cc.ctgry_name ,sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit,sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ,sum (dd.amount) total_balance " +
                " FROM accounts_tbl aa " +
                "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no " +
                "group by cc.ctgry_no , cc.ctgry_name;",null);
        // An empty result gives an empty list, never null.
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Same totals as the no-argument report, but limited to one currency and to an inclusive date
     * range. fromdate and todate are compared as text against date(trans_date), which yields
     * YYYY-MM-DD. The bounds must use that same form or the comparison misorders them. A range
     * where fromdate is later than todate matches nothing.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport(String fromdate, String todate,int currrency_id){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
               "SELECT cc.ctgry_no , cc.ctgry_name ," +
                "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                "sum (dd.amount) total_balance " +
                " FROM accounts_tbl aa " +
                "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no " +
                "where date(dd.trans_date) between ? and ? "+
                " and dd.c_id = "+currrency_id+" " +
                "group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        // String.valueOf on a null String returns the text "null", so a null bound is compared as
        // that literal word rather than as SQL NULL.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(fromdate), String.valueOf(todate)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency over all dates, ordered by category number. A currency
     * id with no details rows gives an empty list.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(int currrency_id){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                "cc.ctgry_name ," +
                "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                "sum (dd.amount) total_balance " +
                " FROM accounts_tbl aa " +
                "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no " +
                " where dd.c_id = "+currrency_id+" group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency inside an inclusive YYYY-MM-DD date range, sorted by
     * the given order. NAME_ASC and NAME_DEC sort by category name. Any other value falls back to
     * category number.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(String fromdate, String todate, int currrency_id, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                // Each order clause starts with a space because it is appended directly after
                // "cc.ctgry_name". Without that space the SQL would read "ctgry_nameorder".
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no where date(dd.trans_date) between ? and ? "+
                        " and dd.c_id = "+currrency_id+" " +
                        "group by cc.ctgry_no , cc.ctgry_name"+order;
        openConnection();

        // The two values bind to the two ? placeholders in order, so fromdate must come first.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(fromdate), String.valueOf(todate)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals over every currency inside an inclusive date range. Amounts in different
     * currencies are summed together into one figure per category.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(String fromdate, String todate, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no where date(dd.trans_date) between ? and ? " +
                        "group by cc.ctgry_no , cc.ctgry_name "+order;
        // Order is chosen the same way as in the currency-filtered overload: by name ascending or
        // descending, otherwise by category number.
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(fromdate), String.valueOf(todate)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency over all dates, in the chosen order. Both the currency
     * filter and the order clause are appended to the query text.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport22(int currrency_id, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no  where dd.c_id = "+currrency_id+" " +
                        "group by cc.ctgry_no , cc.ctgry_name"+order;
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }
    /**
     * Per-category totals over every currency and every date, in the chosen order. Mixed-currency
     * amounts add into a single figure.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no group by cc.ctgry_no , cc.ctgry_name "+order;
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals over every currency and every date, always ordered by category number.
     * The result matches the ORDER_TYPE_RPT overload when that overload uses its default order.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_pen(){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency, counting only accounts whose name contains queryname
     * anywhere. The pattern wraps the bound value in % on both sides. An empty queryname therefore
     * matches every account with a non-null name. SQLite LIKE ignores case only for ASCII letters
     * by default. A % or _ inside queryname acts as a wildcard, not as a literal character.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch(int currrency_id,String queryname){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no  " +
                        "where dd.c_id = "+currrency_id+" and aa.account_name like '%' || ? || '%' group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        // A null queryname is bound as the text "null", so it matches only names that contain that
        // word.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(queryname)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }


    /**
     * Same name search as the overload above, but without a currency filter, so amounts in all
     * currencies sum together. Results are ordered by category number.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch(String queryname){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no where aa.account_name like '%' || ? || '%' group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        // The search text is bound as a parameter, so quotes in it are matched literally and do
        // not change the query.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(queryname)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Name search for one currency, with the chosen sort. Order is by category name ascending or
     * descending, otherwise by category number. The currency id is concatenated into the text,
     * while the search term is bound to the single ? placeholder.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch2(int currrency_id,String queryname,Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no  " +
                        "where dd.c_id = "+currrency_id+" and aa.account_name like '%' || ? || '%' " +
                        "group by cc.ctgry_no , cc.ctgry_name"+order;
        openConnection();

        // This is the only bound argument, matching the one ? in the LIKE pattern.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(queryname)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Returns one row per category with Credit, Debit and total_balance, filtered only by account
     * name; order_type picks the sort.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch2(String txt_search, Constants.ORDER_TYPE_RPT order_type) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();

        String order_string = "";
        // NAME_ASC and NAME_DEC sort by category name; every other value falls back to category
        // number.
        switch (order_type) {
            case NAME_ASC:
                order_string = " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order_string = " order by cc.ctgry_name DESC ";
                break;
            default:
                order_string = " order by cc.ctgry_no ";
                break;
        }
        // Debit sums only negative amounts, so it is zero or negative and total_balance equals
        // Credit plus Debit. For amounts 100, -30 and -20: Credit 100, Debit -50, total 50.
        String sqlStatement = "SELECT cc.ctgry_no , cc.ctgry_name " +
                ",sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                ",sum (dd.amount) total_balance  FROM accounts_tbl aa  " +
                " INNER JOIN details_tbl dd ON aa.account_no = dd.account_no  " +
                "INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no"
                + " where aa.account_name like ? group by cc.ctgry_no , cc.ctgry_name "+ order_string;

        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement, new String[]{"%" + txt_search + "%"});
        // The list stays empty when nothing matches.
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(cursor.getInt(0));
                categoriesBalanceItem.setCategory_name(cursor.getString(1));
                categoriesBalanceItem.setCredit(cursor.getDouble(2));
                categoriesBalanceItem.setDebit(cursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(4));
                list.add(categoriesBalanceItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }
    /**
     * Same report limited to transactions whose date falls in the given range, with no name
     * search.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_pen(String pen_date_start, String pen_date_end) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();

        String sqlStatement = "SELECT cc.ctgry_no , cc.ctgry_name " +
                ",sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                ",sum (dd.amount) total_balance  FROM accounts_tbl aa  " +
                " INNER JOIN details_tbl dd ON aa.account_no = dd.account_no  " +
                "INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no"
                + " where date(dd.trans_date) between ? and ?"
                + " group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";

        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement,
                new String[]{String.valueOf(pen_date_start), String.valueOf(pen_date_end)});
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(cursor.getInt(0));
                categoriesBalanceItem.setCategory_name(cursor.getString(1));
                categoriesBalanceItem.setCredit(cursor.getDouble(2));
                categoriesBalanceItem.setDebit(cursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(4));
                list.add(categoriesBalanceItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Same report for a date range narrowed to a single currency id and an account-name search,
     * sorted by category number.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch(String pen_date_start, String pen_date_end, int cid, String txt_search) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        String sqlStatement = "SELECT cc.ctgry_no , cc.ctgry_name " +
                ",sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                ",sum (dd.amount) total_balance  FROM accounts_tbl aa  " +
                " INNER JOIN details_tbl dd ON aa.account_no = dd.account_no  " +
                "INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no"
                + " where date(dd.trans_date) between ? and ? "
                + " and " + "dd.c_id = " + cid
                + " and aa.account_name like ?"
                + " group by cc.ctgry_no "
                + ", cc.ctgry_name "
                + "order by cc.ctgry_no;";

        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement,
                new String[]{String.valueOf(pen_date_start), String.valueOf(pen_date_end), "%" + txt_search + "%"});
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(cursor.getInt(0));
                categoriesBalanceItem.setCategory_name(cursor.getString(1));
                categoriesBalanceItem.setCredit(cursor.getDouble(2));
                categoriesBalanceItem.setDebit(cursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(4));
                list.add(categoriesBalanceItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Date range plus name search across all currencies, sorted by category number.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch(String pen_date_start, String pen_date_end, String txt_search) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        String sqlStatement = "SELECT cc.ctgry_no , cc.ctgry_name " +
                ",sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                ",sum (dd.amount) total_balance  FROM accounts_tbl aa  " +
                " INNER JOIN details_tbl dd ON aa.account_no = dd.account_no  " +
                "INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no"
                + " where date(dd.trans_date) between ? and ?"
                + " and aa.account_name like ?"
                + " group by cc.ctgry_no "
                + ", cc.ctgry_name "
                + "order by cc.ctgry_no;";

        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement,
                new String[]{String.valueOf(pen_date_start), String.valueOf(pen_date_end), "%" + txt_search + "%"});
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(cursor.getInt(0));
                categoriesBalanceItem.setCategory_name(cursor.getString(1));
                categoriesBalanceItem.setCredit(cursor.getDouble(2));
                categoriesBalanceItem.setDebit(cursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(4));
                list.add(categoriesBalanceItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Date range, currency id and name search, with the sort chosen by order_type.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch2(String pen_date_start, String pen_date_end,
                                                                                                 int cid, String txt_search, Constants.ORDER_TYPE_RPT order_type) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        String order_string = "";
        switch (order_type) {
            case NAME_ASC:
                order_string = " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order_string = " order by cc.ctgry_name DESC ";
                break;
            default:
                order_string = " order by cc.ctgry_no ";
                break;
        }
        // The column order here must match the getInt/getString/getDouble indexes 0 to 4 read
        // below.
        String sqlStatement = "SELECT cc.ctgry_no , cc.ctgry_name " +
                ",sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                ",sum (dd.amount) total_balance  FROM accounts_tbl aa  " +
                " INNER JOIN details_tbl dd ON aa.account_no = dd.account_no  " +
                "INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no"
                + " where date(dd.trans_date) between ? and ? "
                + " and " + "dd.c_id = " + cid
                + " and aa.account_name like ?"
                + " group by cc.ctgry_no "
                + ", cc.ctgry_name "
                + order_string;

        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement,
                new String[]{String.valueOf(pen_date_start), String.valueOf(pen_date_end), "%" + txt_search + "%"});
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(cursor.getInt(0));
                categoriesBalanceItem.setCategory_name(cursor.getString(1));
                categoriesBalanceItem.setCredit(cursor.getDouble(2));
                categoriesBalanceItem.setDebit(cursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(4));
                list.add(categoriesBalanceItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Date range plus name search across all currencies, with the sort chosen by order_type.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch2(String pen_date_start, String pen_date_end,
                                                                                                 String txt_search, Constants.ORDER_TYPE_RPT order_type) {
        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        String order_string = "";
        switch (order_type) {
            case NAME_ASC:
                order_string = " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order_string = " order by cc.ctgry_name DESC ";
                break;
            default:
                order_string = " order by cc.ctgry_no ";
                break;
        }
        String sqlStatement = "SELECT cc.ctgry_no , cc.ctgry_name " +
                ",sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit " +
                ",sum (dd.amount) total_balance  FROM accounts_tbl aa  " +
                " INNER JOIN details_tbl dd ON aa.account_no = dd.account_no  " +
                "INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no"
                + " where date(dd.trans_date) between ? and ?"
                + " and aa.account_name like ?"
                + " group by cc.ctgry_no "
                + ", cc.ctgry_name "
                + order_string;

        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement,
                new String[]{String.valueOf(pen_date_start), String.valueOf(pen_date_end), "%" + txt_search + "%"});
        if (cursor.moveToFirst()) {
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(cursor.getInt(0));
                categoriesBalanceItem.setCategory_name(cursor.getString(1));
                categoriesBalanceItem.setCredit(cursor.getDouble(2));
                categoriesBalanceItem.setDebit(cursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(cursor.getDouble(4));
                list.add(categoriesBalanceItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }


    /**
     * An aggregate with no GROUP BY yields exactly one row, so the list holds a single item with
     * the credit and debit sums for the named account.
     */
    public synchronized ArrayList<AccountItem> getCreditDebitCount(String name) {
        ArrayList<AccountItem> lis = new ArrayList<AccountItem>();
        String sqlStatement = "SELECT SUM(" + FeedEntry.getColmnCredit() + ")," +
                "SUM(" + FeedEntry.getColmnDebit() + ")  FROM " + FeedEntry.getTableDetails() +
                " WHERE " + FeedEntry.getColmnAccountName() + " =?";
        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement, new String[]{String.valueOf(name)});
        if (cursor.moveToFirst()) {
            do {
                AccountItem ListItem_2 = new AccountItem();
                ListItem_2.setCredit(cursor.getDouble(0));
                ListItem_2.setDebit(cursor.getDouble(1));
                lis.add(ListItem_2);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return lis;
    }

    /**
     * Returns a single item with the credit and debit sums over the whole details table. The list
     * declared on the next line is not used.
     */
    public synchronized AccountItem getCreditDebitCountAll() {
        ArrayList<AccountItem> lis = new ArrayList<AccountItem>();
        String sqlStatement = "SELECT SUM(" + FeedEntry.getColmnCredit() + ")," +
                "SUM(" + FeedEntry.getColmnDebit() + ")  FROM " + FeedEntry.getTableDetails();
        openConnection();
        AccountItem ListItem = new AccountItem();
        Cursor cursor = db.rawQuery(sqlStatement, null);
        if (cursor.moveToFirst()) {
            do {
                ListItem.setCredit(cursor.getDouble(0));
                ListItem.setDebit(cursor.getDouble(1));
            } while (cursor.moveToNext());
        }
        closeConnection();
        return ListItem;
    }

    /**
     * One item per account, holding only that account's stored total balance.
     */
    public synchronized ArrayList<AccountItem> getCreditDebitMainAccount() {
        ArrayList<AccountItem> lis = new ArrayList<AccountItem>();
        String sqlStatement = "SELECT " + FeedEntry.getColmnTotalBalance() + " FROM " + FeedEntry.getTableAccounts();
        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem l_list = new AccountItem();
                l_list.setBalance(cursor.getDouble(0));
                lis.add(l_list);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return lis;
    }


    /**
     * Number of rows in the category table.
     */
    public synchronized int getCtgryCount_insatll() {
        int count = 0;
        openConnection();
        String countQuery = "select count(*) from  gategory_tbl;";
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();

        return count;
    }

    /**
     * Number of rows in the currency table. Any exception is logged and 0 is returned.
     */
    public synchronized int getCurrencyCount() {
        int count = 0;
        openConnection();
        try {
            String countQuery = "select count(*)  from  Currency_tbl;";

            Cursor cursor = db.rawQuery(countQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            closeConnection();
            return count;
        } catch (Exception ex) {
            Log.d("Error", ex.getMessage());
        }
        return 0;
    }

    /**
     * Distinct currencies used in the detail rows of one account.
     */
    public synchronized ArrayList<CurrencyItem> getCurrencyCountForAccount(int account_id) {
        String countQuery = "select  distinct cur.c_id, cur.c_name from details_tbl dd " +
                "inner join Currency_tbl cur on dd.c_id = cur.c_id where dd.account_no =" + account_id;
        ArrayList<CurrencyItem>list_currency = new ArrayList<>();
        openConnection();
        Cursor cursor = db.rawQuery(countQuery, null);

        if (cursor.moveToFirst()) {
            do {
               CurrencyItem currencyItem = new CurrencyItem();
                currencyItem.setC_id(cursor.getInt(0));
                currencyItem.setC_name(cursor.getString(1));
                list_currency.add(currencyItem);
            } while (cursor.moveToNext());
        }
        // no transactions for this account yet: fall back to the default currency
        if(list_currency.size() == 0){
            // Currency id 1 is used as the fallback; if it does not exist either, the list comes
            // back empty.
            String new_countQuery = "select  c_id, c_name from Currency_tbl  where c_id  = 1";
            // The cursor variable is reused, so the close below acts on this second cursor.
            cursor = db.rawQuery(new_countQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    CurrencyItem currencyItem = new CurrencyItem();
                    currencyItem.setC_id(cursor.getInt(0));
                    currencyItem.setC_name(cursor.getString(1));
                    list_currency.add(currencyItem);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        closeConnection();
        return list_currency;
    }

    /**
     * Number of detail rows recorded in the given currency.
     */
    public synchronized int getCurrencyCountInDetails(int c_id) {
        int count = 0;

        String countQuery = "select count(*) from  details_tbl where c_id=" + c_id + ";";

        openConnection();
        Cursor cursor = db.rawQuery(countQuery, null);

        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return count;
    }


    /**
     * Every currency with the number of distinct accounts that have detail rows in it. Returns
     * null on any exception.
     */
    public synchronized ArrayList<CurrencyItem> getCurrencyList() {
        final String countQuery = "select cur.c_id, cur.c_name " +
                " , count( distinct dd.account_no) from Currency_tbl cur " +
                " left outer join details_tbl dd on dd.c_id = cur.c_id" +
                " group by cur.c_name order by cur.c_id;";

        ArrayList<CurrencyItem> list = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery(countQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    CurrencyItem currencyItem = new CurrencyItem();
                    currencyItem.setC_id(cursor.getInt(0));
                    currencyItem.setC_name(cursor.getString(1));
                    currencyItem.setC_count(cursor.getInt(2));
                    list.add(currencyItem);
                } while (cursor.moveToNext());
            }
            closeConnection();

            // Second pass, without the account count, used only when the first query returned
            // nothing. Items added here never have C_count set.
            if (list.size() == 0) {
                openConnection();
                try {
                    final String countQuery1 = "select cur.c_id, cur.c_name from Currency_tbl cur " +
                            " group by cur.c_name order by cur.c_id;";
                    Cursor cursor_1 = db.rawQuery(countQuery1, null);
                    if (cursor_1.moveToFirst()) {
                        do {
                            CurrencyItem currencyItem = new CurrencyItem();
                            currencyItem.setC_id(cursor_1.getInt(0));
                            currencyItem.setC_name(cursor_1.getString(1));
                            list.add(currencyItem);
                        } while (cursor_1.moveToNext());
                    }
                    closeConnection();
                } catch (Exception ex) {
                    Log.d("Error", ex.getMessage());
                    return null;
                }
            }

            return list;
        } catch (Exception ex) {
            Log.d("Error", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns the name of the currency, or "" when the id has no row.
     */
    public synchronized String getCurrencyNameByID(int c_id) {
        String data = "";

        try {

            String selectQuery = "select c_name from  Currency_tbl where c_id=" + c_id;

            openConnection();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    data = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeConnection();
            return data;
        } catch (Exception ex) {
            // lookup failed: the caller gets null
        }
        return null;
    }

    /**
     * Calls deleteTransData for every transfer_id found in the account's detail rows. Returns the
     * last id handled, or 0 when the account has no rows.
     */
    public synchronized int getDetailsTransID(int account_id) {
        int count = 0;

        String countQuery = "select transfer_id from  details_tbl where account_no=" + account_id + ";";

        openConnection();
        Cursor cursor = db.rawQuery(countQuery, null);

        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
                deleteTransData(count);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeConnection();
        return count;
    }

    /**
     * Detail rows of one account sorted by trans_date, each carrying the running balance up to and
     * including that row.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails(int account_no) {
        String sqlStatement = "select " +
                "account_no , " +
                "amount," +
                "trans_date," +
                "details," +
                "trans_id , " +
                "transfer_id , " +
                "tranfer_account_no , " +
                "img_path" +
                "  from details_tbl" +
                " where account_no =" + account_no +
                " order by trans_date;";
        ArrayList<AccountItem> list = new ArrayList<>();
        openConnection();
        double sum = 0;
        Cursor cursor = db.rawQuery(sqlStatement, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem dd = new AccountItem();

                dd.setAccount_no(cursor.getInt(0));

                dd.setAmount(cursor.getDouble(1));
                // Running sum across the rows in order. For amounts 50, -20 and 10 the balances
                // are 50, 30 and 40.
                sum += cursor.getDouble(1);
                dd.setTrans_date(cursor.getString(2));
                dd.setDetails(cursor.getString(3));
                dd.setTrans_id(cursor.getLong(4));
                dd.setTransfer_id(cursor.getInt(5));
                dd.setTranfer_account(cursor.getInt(6));
                // img_path is set only when the column is not null, so the item keeps its default
                // value otherwise.
                if (cursor.getString(7) != null) {
                    dd.setImg_path(cursor.getString(7));
                }
                dd.setTotal_balance(sum);
                list.add(dd);
            } while (cursor.moveToNext());
        }
        closeConnection();

        return list;
    }

    /**
     * Monthly totals for all accounts in one category; acc_no is compared with the category
     * number, not the account number. Each item also carries the cumulative balance up to its
     * month.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int acc_no) {
        ArrayList<AccountItem> list = new ArrayList<>();
        double sum = 0;
        String sqlStatement = "SELECT strftime('%m-%Y',dd.trans_date) AS Month, " +
                "sum(dd.amount ) As TotalBalance " +
                "FROM details_tbl dd inner join accounts_tbl aa" +
                " on dd.account_no = aa.account_no where " +
                " aa.ctgry_no   = " + acc_no +
                " and " + "strftime('%m-%Y',dd.trans_date) is not null " +
                " Group By  strftime('%m-%Y',dd.trans_date)" +
                " order by " + "dd.trans_date";
        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem dd = new AccountItem();

                dd.setMonth_year(cursor.getString(0));

                dd.setAmount(cursor.getDouble(1));
                // The cumulative balance follows the order in which the rows are returned. Monthly
                // totals of 100, -40 and 25 give balances of 100, 60 and 85.
                sum += cursor.getDouble(1);
                dd.setBalance(sum);

                list.add(dd);
            } while (cursor.moveToNext());
        }
        closeConnection();

        return list;
    }

    /**
     * Same monthly series as above, limited to detail rows in one currency.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int acc_no, int currency_id) {
        ArrayList<AccountItem> list = new ArrayList<>();
        double sum = 0;
        String sqlStatement = "SELECT strftime('%m-%Y',dd.trans_date) AS Month, " +
                "sum(dd.amount ) As TotalBalance " +
                "FROM details_tbl dd inner join accounts_tbl aa" +
                " on dd.account_no = aa.account_no where " +
                " aa.ctgry_no   = " + acc_no +
                " and " + "dd.c_id = " + currency_id +
                " and " + "strftime('%m-%Y',dd.trans_date) is not null " +
                " Group By  strftime('%m-%Y',dd.trans_date)" +
                " order by " + "dd.trans_date";
        openConnection();
        Cursor cursor = db.rawQuery(sqlStatement, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem dd = new AccountItem();

                dd.setMonth_year(cursor.getString(0));

                dd.setAmount(cursor.getDouble(1));
                // The cumulative balance follows the order of the returned rows, as in the
                // overload above.
                sum += cursor.getDouble(1);
                dd.setBalance(sum);

                list.add(dd);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /*
     * Every query method here is synchronized on the instance and opens the shared static connection
     * before its query. It closes that connection only after the cursor has been fully read, so the
     * list is built entirely while the connection is open.
     */
    /**
     * Gets the monthly totals of the accounts in the specified category between two dates.
     *
     * @param categoryNo The category no.
     * @param fromDate   date from.
     * @param toDate     date to.
     *
     * @return the monthly totals with their running balance.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat(
            int categoryNo, String fromDate, String toDate) {

        ArrayList<AccountItem> list = new ArrayList<>();

        double balanceOfEntryafterDate = 0;

        String sqlStatSummary;

        // Rows are grouped by the '%m-%Y' text of trans_date. Rows whose trans_date strftime
        // cannot parse give null and are dropped by the "is not null" filter. The outer order by
        // trans_date sorts the groups by a date taken from each group, not by the month-year text.
        // Sorting by the text would put "01-2024" before "12-2023".
        sqlStatSummary = "SELECT strftime('%m-%Y',dd.trans_date) "
                + "AS Month, sum(dd.amount ) As TotalBalance "
                + "FROM details_tbl dd "
                + "inner join accounts_tbl aa on dd.account_no = aa.account_no "
                + "where  aa.ctgry_no   = "
                + categoryNo
                + " and strftime('%m-%Y',dd.trans_date) is not null  "
                + " and date(dd.trans_date) between ? and ?"
                + " Group By  strftime('%m-%Y',dd.trans_date) order by dd.trans_date";

        openConnection();

        // The between test is inclusive at both ends. It compares date() text, which is in
        // YYYY-MM-DD form, with fromDate and toDate as text. Both bounds must therefore use that
        // same form, or the comparison goes wrong. String.valueOf turns a null bound into the text
        // "null".
        Cursor c = db.rawQuery(sqlStatSummary,
                new String[]{String.valueOf(fromDate), String.valueOf(toDate)});

        // The running balance is a cumulative sum in the order the rows come back. For example,
        // month totals of 50 and then -20 give balances of 50 and 30. If the sort order changes,
        // the balances change with it. An empty result returns an empty list.
        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();
                account.setMonth_year(c.getString(0));
                account.setAmount(c.getDouble(1));

                //RUNNING BALANCE
                balanceOfEntryafterDate += c.getDouble(1);
                account.setBalance(balanceOfEntryafterDate);

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the monthly totals of the accounts in the specified category between two dates,
     * limited to one customer id.
     *
     * @param categoryNo The category no.
     * @param fromDate   date from.
     * @param toDate     date to.
     * @param customerId customer id.
     *
     * @return the monthly totals with their running balance.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int categoryNo,
            String fromDate, String toDate, int customerId) {

        ArrayList<AccountItem> list = new ArrayList<>();

        double balanceOfEntryafterDate = 0;

        String sqlStatSummary;

        sqlStatSummary = "SELECT strftime('%m-%Y',dd.trans_date) "
                + "AS Month, sum(dd.amount ) As TotalBalance "
                + "FROM details_tbl dd "
                + "inner join accounts_tbl aa on dd.account_no = aa.account_no "
                + "where  aa.ctgry_no   = "
                + categoryNo + " and strftime('%m-%Y',dd.trans_date) is not null  "
                + " and date(dd.trans_date) between ? and ?"
                + " and dd.c_id=" + customerId
                + " Group By  strftime('%m-%Y',dd.trans_date) order by dd.trans_date";

        openConnection();

        // This is the same as the three-argument version but limited to one customer. The customer
        // id is part of the SQL text, and only the dates are bound.
        Cursor c = db.rawQuery(sqlStatSummary,
                new String[]{String.valueOf(fromDate), String.valueOf(toDate)});

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();
                account.setMonth_year(c.getString(0));
                account.setAmount(c.getDouble(1));

                //RUNNING BALANCE
                balanceOfEntryafterDate += c.getDouble(1);
                account.setBalance(balanceOfEntryafterDate);

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the monthly totals of the accounts in the specified category whose name
     * contains the search text, limited to one customer id.
     *
     * @param categoryNo The category no.
     * @param customerId customer id.
     * @param searchText search text.
     *
     * @return the monthly totals with their running balance.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(
            int categoryNo, int customerId, String searchText) {

        ArrayList<AccountItem> list = new ArrayList<>();

        double balanceOfEntryafterDate = 0;

        String sqlStatSummary;

        // The customer filter and category filter are both part of the SQL text. Only the name
        // pattern is bound.
        sqlStatSummary = "SELECT strftime('%m-%Y',dd.trans_date) "
                + "AS Month, sum(dd.amount ) As TotalBalance FROM details_tbl dd "
                + "inner join accounts_tbl aa on dd.account_no = aa.account_no where  aa.ctgry_no   = "
                + categoryNo + " and dd.c_id = "
                + customerId + " and strftime('%m-%Y',dd.trans_date) is not null  "
                + " and aa.account_name like ? "
                + " Group By  strftime('%m-%Y',dd.trans_date) order by dd.trans_date";

        openConnection();

        // The search text is wrapped in % on both sides, so it matches anywhere in account_name.
        // Any % or _ typed by the user also acts as a wildcard. An empty search matches every
        // non-null name.
        Cursor c = db.rawQuery(sqlStatSummary, new String[]{"%" + searchText + "%"});

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();
                account.setMonth_year(c.getString(0));
                account.setAmount(c.getDouble(1));

                //RUNNING BALANCE
                balanceOfEntryafterDate += c.getDouble(1);
                account.setBalance(balanceOfEntryafterDate);

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the monthly totals of the accounts in the specified category whose name
     * contains the search text.
     *
     * @param categoryNo The category no.
     * @param searchText search text.
     *
     * @return the monthly totals with their running balance.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(
            int categoryNo, String searchText) {

        ArrayList<AccountItem> list = new ArrayList<>();

        double balanceOfEntryafterDate = 0;

        String sqlStatSummary;

        // This has no date range, so every month with a parseable date for the category is
        // included.
        sqlStatSummary = "SELECT strftime('%m-%Y',dd.trans_date) AS Month, "
                + "sum(dd.amount ) As TotalBalance FROM details_tbl dd inner join accounts_tbl aa "
                + "on dd.account_no = aa.account_no where  aa.ctgry_no   = "
                + categoryNo + " and strftime('%m-%Y',dd.trans_date) is not null  "
                + " and aa.account_name like ? "
                + " Group By  strftime('%m-%Y',dd.trans_date) order by dd.trans_date";

        openConnection();

        Cursor c = db.rawQuery(sqlStatSummary, new String[]{"%" + searchText + "%"});

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();
                account.setMonth_year(c.getString(0));
                account.setAmount(c.getDouble(1));

                //RUNNING BALANCE
                balanceOfEntryafterDate += c.getDouble(1);
                account.setBalance(balanceOfEntryafterDate);

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the monthly totals of the accounts in the specified category whose name
     * contains the search text, between two dates and limited to one customer id.
     *
     * @param categoryNo The category no.
     * @param fromDate   date from.
     * @param toDate     date to.
     * @param customerId customer id.
     * @param searchText search text.
     *
     * @return the monthly totals with their running balance.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(
            int categoryNo, String fromDate, String toDate, int customerId,
            String searchText) {

        ArrayList<AccountItem> list = new ArrayList<>();

        double balanceOfEntryafterDate = 0;

        String sqlStatSummary;

        sqlStatSummary = "SELECT strftime('%m-%Y',dd.trans_date) AS Month, "
                + "sum(dd.amount ) As TotalBalance FROM details_tbl dd "
                + "inner join accounts_tbl aa on dd.account_no = aa.account_no "
                + "where  aa.ctgry_no   = "
                + categoryNo + " and strftime('%m-%Y',dd.trans_date) is not null  "
                + " and date(dd.trans_date) between ? and ?"
                + " and dd.c_id=" + customerId
                + " and aa.account_name like ? "
                + " Group By  strftime('%m-%Y',dd.trans_date) order by dd.trans_date";

        openConnection();

        // The bind values must follow the order of the ? marks: fromDate, then toDate, then the
        // wrapped search text.
        Cursor c = db.rawQuery(sqlStatSummary, new String[]{String.valueOf(fromDate),
                String.valueOf(toDate), "%" + searchText + "%"});

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();
                account.setMonth_year(c.getString(0));
                account.setAmount(c.getDouble(1));

                //RUNNING BALANCE
                balanceOfEntryafterDate += c.getDouble(1);
                account.setBalance(balanceOfEntryafterDate);

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the monthly totals of the accounts in the specified category whose name
     * contains the search text, between two dates.
     *
     * @param categoryNo The category no.
     * @param fromDate   date from.
     * @param toDate     date to.
     * @param searchText search text.
     *
     * @return the monthly totals with their running balance.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(
            int categoryNo, String fromDate, String toDate, String searchText) {

        ArrayList<AccountItem> list = new ArrayList<>();

        double balanceOfEntryafterDate = 0;

        String sqlStatSummary;

        sqlStatSummary = "SELECT strftime('%m-%Y',dd.trans_date) "
                + "AS Month, sum(dd.amount ) As TotalBalance "
                + "FROM details_tbl dd "
                + "inner join accounts_tbl aa on dd.account_no = aa.account_no "
                + "where  aa.ctgry_no   = "
                + categoryNo + " and strftime('%m-%Y',dd.trans_date) is not null  "
                + " and date(dd.trans_date) between ? and ?"
                + " and aa.account_name like ? "
                + " Group By  strftime('%m-%Y',dd.trans_date) order by dd.trans_date";

        openConnection();

        // The bind order is fromDate, toDate and then the search pattern, matching the order of
        // the ? marks in the statement.
        Cursor c = db.rawQuery(sqlStatSummary, new String[]{String.valueOf(fromDate),
                String.valueOf(toDate), "%" + searchText + "%"});

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();
                account.setMonth_year(c.getString(0));
                account.setAmount(c.getDouble(1));

                //RUNNING BALANCE
                balanceOfEntryafterDate += c.getDouble(1);
                account.setBalance(balanceOfEntryafterDate);

                list.add(account);
            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the entries of the specified account.
     *
     * @param acc_no       The account no.
     * @param order_type   order type.
     * @param balanceAfter balance after.
     *
     * @return the account's entries.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new(
            int acc_no, Constants.ORDER_TYPE order_type, double balanceAfter) {

        ArrayList<AccountItem> list = new ArrayList<>();

        String sqlStatSummary;

        String order_temp;

        // Only DATE_ASC and the two balance orders have their own clause. DATE_DEC, and any other
        // value, falls to newest date first.
        switch (order_type) {
            case DATE_ASC:
                order_temp = " order by trans_date;";
                break;
            case BALANCE_ASC:
                order_temp = " order by t_b;";
                break;
            case BALANCE_DEC:
                order_temp = " order by t_b desc;";
                break;
            default:
                order_temp = " order by trans_date desc;";
                break;
        }

        // t_b is the absolute value of amount, with a null amount treated as 0. The BALANCE_ASC
        // and BALANCE_DEC orders sort on this column, so entries are ranked by size whatever their
        // sign.
        sqlStatSummary = "select account_no , amount,trans_date,"
                + "details,trans_id , transfer_id , tranfer_account_no , img_path , "
                + "(case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + acc_no
                + order_temp;

        openConnection();

        Cursor c = db.rawQuery(sqlStatSummary, null);

        double balanceOfEntryafterDate = 0;

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();

                account.setAccount_no(c.getInt(0));

                account.setAmount(c.getDouble(1));

                account.setTrans_date(c.getString(2));

                account.setDetails(c.getString(3));

                account.setTrans_id(c.getLong(4));

                account.setTransfer_id(c.getInt(5));

                account.setTranfer_account(c.getInt(6));

                // img_path is copied only when the column is non-null. Otherwise whatever
                // AccountItem holds by default is kept.
                if (c.getString(7) != null) {
                    account.setImg_path(c.getString(7));
                }

                // Only the two date orders produce a total balance. For the balance orders no case
                // matches, and the entries are returned without a total set.
                switch (order_type) {
                    // In DATE_ASC the total starts at 0 and adds each amount. For example, amounts
                    // 30 and 20 give totals of 30 and 50.
                    case DATE_ASC:
                        balanceOfEntryafterDate = balanceOfEntryafterDate + c.getDouble(1);
                        account.setTotal_balance(balanceOfEntryafterDate);
                        break;
                    // In DATE_DEC, balanceAfter must be the balance after the newest entry. Each
                    // row shows the current value, and then that row's amount is taken off. For
                    // example, with balanceAfter 100 and amounts 30 then 20, the rows show 100 and
                    // 70, and 50 remains.
                    case DATE_DEC:
                        account.setTotal_balance(balanceAfter);
                        balanceAfter -= c.getDouble(1);
                        break;
                }

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the entries of the specified account for one customer id.
     *
     * @param acc_no       The account no.
     * @param order_type   order type.
     * @param balanceAfter balance after.
     * @param c_id         customer id.
     *
     * @return the account's entries.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new(
            int acc_no, Constants.ORDER_TYPE order_type, double balanceAfter, int c_id) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        String sqlStatSummary;

        String order_temp;

        switch (order_type) {
            case DATE_ASC:
                order_temp = " order by trans_date;";
                break;
            case BALANCE_ASC:
                order_temp = " order by t_b;";
                break;
            case BALANCE_DEC:
                order_temp = " order by t_b desc;";
                break;
            default:
                order_temp = " order by trans_date desc;";
                break;
        }

        sqlStatSummary = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path , (case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b  from details_tbl where account_no =" + acc_no + " and c_id=" + c_id + order_temp;

        openConnection();

        // There are no bind arguments. The account number and customer id are placed directly into
        // the SQL text.
        Cursor c = db.rawQuery(sqlStatSummary, null);

        double balanceOfEntryafterDate = 0;

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();

                account.setAccount_no(c.getInt(0));

                account.setAmount(c.getDouble(1));

                account.setTrans_date(c.getString(2));

                account.setDetails(c.getString(3));

                account.setTrans_id(c.getLong(4));

                account.setTransfer_id(c.getInt(5));

                account.setTranfer_account(c.getInt(6));

                if (c.getString(7) != null) {
                    account.setImg_path(c.getString(7));
                }

                switch (order_type) {
                    case DATE_ASC:
                        balanceOfEntryafterDate = balanceOfEntryafterDate + c.getDouble(1);
                        account.setTotal_balance(balanceOfEntryafterDate);
                        break;
                    case DATE_DEC:
                        account.setTotal_balance(balanceAfter);
                        balanceAfter -= c.getDouble(1);
                        break;
                }

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the entries of the specified account for one customer id whose details
     * contain the search text.
     *
     * @param acc_no       The account no.
     * @param order_type   order type.
     * @param balanceAfter balance after.
     * @param c_id         customer id.
     * @param searchText   search text.
     *
     * @return the account's entries.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new(
            int acc_no, Constants.ORDER_TYPE order_type, double balanceAfter, int c_id,
            String searchText) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        String sqlStatSummary;

        String order_temp;

        switch (order_type) {
            case DATE_ASC:
                order_temp = " order by trans_date;";
                break;
            case BALANCE_ASC:
                order_temp = " order by t_b;";
                break;
            case BALANCE_DEC:
                order_temp = " order by t_b desc;";
                break;
            default:
                order_temp = " order by trans_date desc;";
                break;
        }

        sqlStatSummary = "select account_no , amount,trans_date,details,"
                + "trans_id , transfer_id , tranfer_account_no , img_path , "
                + "(case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + acc_no + " and c_id="
                + c_id + " and details like ?"
                + order_temp;

        openConnection();

        // Only entries whose details contain the search text are returned. The running totals are
        // sums over those matching entries alone.
        Cursor c = db.rawQuery(sqlStatSummary, new String[]{"%" + searchText + "%"});

        double balanceOfEntryafterDate = 0;

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();

                account.setAccount_no(c.getInt(0));

                account.setAmount(c.getDouble(1));

                account.setTrans_date(c.getString(2));

                account.setDetails(c.getString(3));

                account.setTrans_id(c.getLong(4));

                account.setTransfer_id(c.getInt(5));

                account.setTranfer_account(c.getInt(6));

                if (c.getString(7) != null) {
                    account.setImg_path(c.getString(7));
                }

                switch (order_type) {
                    case DATE_ASC:
                        balanceOfEntryafterDate = balanceOfEntryafterDate + c.getDouble(1);
                        account.setTotal_balance(balanceOfEntryafterDate);
                        break;
                    case DATE_DEC:
                        account.setTotal_balance(balanceAfter);
                        balanceAfter -= c.getDouble(1);
                        break;
                }

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the entries of the specified account for one customer id between two dates,
     * together with a row for the balance before the start date.
     *
     * @param acc_no       The account no.
     * @param order_type   order type.
     * @param balanceAfter balance after.
     * @param c_id         customer id.
     * @param fromDate     date from.
     * @param toDate       date to.
     *
     * @return the account's entries.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new(int acc_no,
                                                                              Constants.ORDER_TYPE order_type,
                                                                              double balanceAfter,
                                                                              int c_id,
                                                                              String fromDate,
                                                                              String toDate) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        //PREVIOUS BALANCE
        double previous_b = getAccountTotalBalanceBeforeDate(acc_no, c_id, fromDate);

        // balance_a is the starting point for DATE_DEC: the given balanceAfter plus the balance
        // before the range. For example, with balanceAfter 40 and previous_b 60, the newest
        // in-range row shows 100.
        double balance_a = balanceAfter + previous_b;

        String sqlStatSummary;

        String order_temp;

        // Only DATE_ASC sorts oldest first here. Every other order, including the balance orders,
        // sorts newest first. Only DATE_ASC and DATE_DEC get totals and the previous-balance row.
        switch (order_type) {
            case DATE_ASC:
                order_temp = " order by trans_date;";
                break;
            default:
                order_temp = " order by trans_date desc;";
                break;
        }

        sqlStatSummary = "select account_no , amount,trans_date,details,"
                + "trans_id , transfer_id , tranfer_account_no , img_path , "
                + "(case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + acc_no + " and c_id=" + c_id + " and date(trans_date)"
                + " between ? and ?"
                + order_temp;

        openConnection();

        // The bounds are compared inclusively against date(trans_date), so they must be in
        // YYYY-MM-DD form.
        Cursor c = db.rawQuery(sqlStatSummary,
                new String[]{String.valueOf(fromDate), String.valueOf(toDate)});

        double balanceOfEntryafterDate = 0;

        // For DATE_ASC the previous-balance row goes first and seeds the running sum. For example,
        // with previous_b 50 and amounts 10 and -5, the totals are 50, 60 and 55.
        if (order_type == Constants.ORDER_TYPE.DATE_ASC) {
            AccountItem previous_o = new AccountItem();

            previous_o.setPreviousBalance(true);

            previous_o.setAccount_no(0);

            previous_o.setAmount(previous_b);

            previous_o.setPrevous_b(previous_b);

            previous_o.setTrans_date(fromDate);

            // This fixed text is the label shown for the previous-balance row. Its account number,
            // transaction id and transfer fields are all 0, and its date is fromDate.
            // isPreviousBalance marks it as not being a real entry.
            previous_o.setDetails("الرصيد السابق");

            previous_o.setTrans_id(0L);

            previous_o.setTransfer_id(0);

            previous_o.setTranfer_account(0);

            previous_o.setTotal_balance(previous_b);

            balanceOfEntryafterDate = balanceOfEntryafterDate + previous_b;

            previous_o.setTotal_balance(balanceOfEntryafterDate);

            list.add(previous_o);
        }

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();

                account.setAccount_no(c.getInt(0));

                account.setAmount(c.getDouble(1));

                account.setTrans_date(c.getString(2));

                account.setDetails(c.getString(3));

                account.setTrans_id(c.getLong(4));

                account.setTransfer_id(c.getInt(5));

                account.setTranfer_account(c.getInt(6));

                if (c.getString(7) != null) {
                    account.setImg_path(c.getString(7));
                }
                switch (order_type) {
                    case DATE_ASC:
                        balanceOfEntryafterDate = balanceOfEntryafterDate + c.getDouble(1);
                        account.setTotal_balance(balanceOfEntryafterDate);
                        break;
                    case DATE_DEC:
                        account.setTotal_balance(balance_a);
                        balance_a -= c.getDouble(1);
                        break;
                }

                list.add(account);

            } while (c.moveToNext());
        }

        // For DATE_DEC the previous-balance row is added last, after all in-range rows. Its total
        // is whatever is left of balance_a once every in-range amount has been subtracted. For
        // example, with a start of 100 and amounts 30 and 20, it shows 50.
        if (order_type == Constants.ORDER_TYPE.DATE_DEC) {
            AccountItem previous_o = new AccountItem();

            previous_o.setPreviousBalance(true);

            previous_o.setAccount_no(0);

            previous_o.setAmount(previous_b);

            previous_o.setPrevous_b(previous_b);

            previous_o.setTrans_date(fromDate);

            previous_o.setDetails("الرصيد السابق");

            previous_o.setTrans_id(0L);

            previous_o.setTransfer_id(0);

            previous_o.setTranfer_account(0);

            previous_o.setTotal_balance(previous_b);

            // This replaces the total set on the line above, so the row shows the remainder of
            // balance_a rather than previous_b.
            previous_o.setTotal_balance(balance_a);

            list.add(previous_o);
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the entries of the specified account whose details contain the search text.
     *
     * @param acc_no       The account no.
     * @param order_type   order type.
     * @param balanceAfter balance after.
     * @param searchText   search text.
     *
     * @return the account's entries.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new(
            int acc_no, Constants.ORDER_TYPE order_type, double balanceAfter,
            String searchText) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        String sqlStatSummary;

        String order_temp;

        switch (order_type) {
            case DATE_ASC:
                order_temp = " order by trans_date;";
                break;
            case BALANCE_ASC:
                order_temp = " order by t_b;";
                break;
            case BALANCE_DEC:
                order_temp = " order by t_b desc;";
                break;
            default:
                order_temp = " order by trans_date desc;";
                break;
        }

        sqlStatSummary = "select account_no , amount,trans_date,"
                + "details,trans_id , transfer_id , tranfer_account_no , img_path , "
                + "(case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + acc_no
                + " and details like ?"
                + order_temp;

        openConnection();

        // The search applies to details, not to the account name, unlike the monthly summary
        // methods.
        Cursor c = db.rawQuery(sqlStatSummary, new String[]{"%" + searchText + "%"});

        double balanceOfEntryafterDate = 0;

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();

                account.setAccount_no(c.getInt(0));

                account.setAmount(c.getDouble(1));

                account.setTrans_date(c.getString(2));

                account.setDetails(c.getString(3));

                account.setTrans_id(c.getLong(4));

                account.setTransfer_id(c.getInt(5));

                account.setTranfer_account(c.getInt(6));

                if (c.getString(7) != null) {
                    account.setImg_path(c.getString(7));
                }

                switch (order_type) {
                    case DATE_ASC:
                        balanceOfEntryafterDate = balanceOfEntryafterDate + c.getDouble(1);
                        account.setTotal_balance(balanceOfEntryafterDate);
                        break;
                    case DATE_DEC:
                        account.setTotal_balance(balanceAfter);
                        balanceAfter -= c.getDouble(1);
                        break;
                }

                list.add(account);

            } while (c.moveToNext());
        }

        closeConnection();

        return list;
    }

    /**
     * Gets the entries of the specified account between two dates, together with
     * a row for the balance before the start date.
     *
     * @param acc_no       The account no.
     * @param order_type   order type.
     * @param balanceAfter balance after.
     * @param fromDate     date from.
     * @param toDate       date to.
     *
     * @return the account's entries.
     * */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new(int acc_no,
                                                                              Constants.ORDER_TYPE order_type,
                                                                              double balanceAfter,
                                                                              String fromDate,
                                                                              String toDate) {

        ArrayList<AccountItem> list = new ArrayList<AccountItem>();

        //PREVIOUS BALANCE
        double previous_b = getAccountTotalBalanceBeforeDate(acc_no, fromDate);

        double balance_a = balanceAfter + previous_b;

        String sqlStatSummary;

        String order_temp;

        switch (order_type) {
            case DATE_ASC:
                order_temp = " order by trans_date;";
                break;
            default:
                order_temp = " order by trans_date desc;";
                break;
        }

        sqlStatSummary = "select account_no , amount,trans_date,details,"
                + "trans_id , transfer_id , tranfer_account_no , img_path , "
                + "(case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + acc_no + " and date(trans_date)"
                + " between ? and ?"
                + order_temp;

        openConnection();

        // The bounds are compared inclusively against date(trans_date), so they must be in
        // YYYY-MM-DD form.
        Cursor c = db.rawQuery(sqlStatSummary,
                new String[]{String.valueOf(fromDate), String.valueOf(toDate)});

        double balanceOfEntryafterDate = 0;

        // This mirrors the customer overload. The previous-balance row is put first for DATE_ASC
        // and last for DATE_DEC. No such row is added for any other order.
        if (order_type == Constants.ORDER_TYPE.DATE_ASC) {
            AccountItem previous_o = new AccountItem();

            previous_o.setPreviousBalance(true);

            previous_o.setAccount_no(0);

            previous_o.setAmount(previous_b);

            previous_o.setPrevous_b(previous_b);

            previous_o.setTrans_date(fromDate);

            previous_o.setDetails("الرصيد السابق");

            previous_o.setTrans_id(0L);

            previous_o.setTransfer_id(0);

            previous_o.setTranfer_account(0);

            previous_o.setTotal_balance(previous_b);

            balanceOfEntryafterDate = balanceOfEntryafterDate + previous_b;

            previous_o.setTotal_balance(balanceOfEntryafterDate);

            list.add(previous_o);
        }

        if (c.moveToFirst()) {
            do {
                AccountItem account = new AccountItem();

                account.setAccount_no(c.getInt(0));

                account.setAmount(c.getDouble(1));

                account.setTrans_date(c.getString(2));

                account.setDetails(c.getString(3));

                account.setTrans_id(c.getLong(4));

                account.setTransfer_id(c.getInt(5));

                account.setTranfer_account(c.getInt(6));

                if (c.getString(7) != null) {
                    account.setImg_path(c.getString(7));
                }
                switch (order_type) {
                    case DATE_ASC:
                        balanceOfEntryafterDate = balanceOfEntryafterDate + c.getDouble(1);
                        account.setTotal_balance(balanceOfEntryafterDate);
                        break;
                    case DATE_DEC:
                        account.setTotal_balance(balance_a);
                        balance_a -= c.getDouble(1);
                        break;
                }

                list.add(account);

            } while (c.moveToNext());
        }

        // Here the total ends as balance_a minus every in-range amount, and it replaces the
        // previous_b value set just above.
        if (order_type == Constants.ORDER_TYPE.DATE_DEC) {
            AccountItem previous_o = new AccountItem();

            previous_o.setPreviousBalance(true);

            previous_o.setAccount_no(0);

            previous_o.setAmount(previous_b);

            previous_o.setPrevous_b(previous_b);

            previous_o.setTrans_date(fromDate);

            previous_o.setDetails("الرصيد السابق");

            previous_o.setTrans_id(0L);

            previous_o.setTransfer_id(0);

            previous_o.setTranfer_account(0);

            previous_o.setTotal_balance(previous_b);

            previous_o.setTotal_balance(balance_a);

            list.add(previous_o);
        }

        closeConnection();

        return list;
    }

    /**
     * Builds the statement list for one account between two dates, with a running balance shown
     * according to order_type. A row for the balance before datefrom goes first whenever that
     * balance is not zero. totalBalance is used only for DATE_DEC, as the balance after the newest
     * row; the method counts it down row by row. For orders other than DATE_ASC and DATE_DEC,
     * total_balance is left unset on the rows read from the table.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_new_hold(int account_id, Constants.ORDER_TYPE order_type, double totalBalance, String datefrom, String dateto) {
        double SumBalance = 0.0;
        ArrayList<AccountItem> list = new ArrayList<>();
        // Must be read before openConnection, because that helper works with the same connection
        // and this method closes it only at the end.
        double BalanceBeforeDate_val = getAccountTotalBalanceBeforeDate(account_id, datefrom);
        String postfix;
        // With an opening balance the rows are always fetched oldest first, whatever order_type
        // asks for. A running sum that starts from the opening row only makes sense in date order.
        // The order_type switch below still decides how total_balance is filled.
        if (BalanceBeforeDate_val != 0) {
            postfix = " order by trans_date;";

        } else {
            switch (order_type) {
                case DATE_ASC:
                    postfix = " order by trans_date;";
                    break;
                case BALANCE_ASC:
                    // t_b is the absolute amount, so balance order sorts by size and ignores
                    // whether an amount is a debit or a credit. For example, -40 sorts after 30.
                    postfix = " order by t_b;";
                    break;
                case BALANCE_DEC:
                    postfix = " order by t_b desc;";
                    break;
                default:
                    postfix = " order by trans_date desc;";
                    break;
            }
        }

        // The case expression turns a null amount into 0 and flips negative amounts to positive.
        // It feeds the t_b sort only; the amount column itself is returned unchanged.
        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path" +
                " , (case when " +
                " amount is null then 0 " +
                " when " +
                " amount < 0 then amount * -1" +
                " else amount end) t_b " +
                " from details_tbl" +
                " where account_no =" + account_id + " and date(trans_date) between ? and ?" + postfix;

        openConnection();

        // add previous balance row when it is not zero
        if (BalanceBeforeDate_val != 0) {
            AccountItem accountItem = new AccountItem();
            accountItem.setAccount_no(0);
            accountItem.setAmount(BalanceBeforeDate_val);
            double balance = BalanceBeforeDate_val;
            accountItem.setPrevous_b(BalanceBeforeDate_val);
            accountItem.setTrans_date(datefrom);
            accountItem.setDetails("الرصيد السابق");
            accountItem.setTrans_id(0);
            accountItem.setTransfer_id(0);
            accountItem.setTranfer_account(0);
            accountItem.setTotal_balance(BalanceBeforeDate_val);
            switch (order_type) {

                // Ascending: the running sum starts from the opening balance. For example, an
                // opening balance of 50 followed by 30 and -10 gives 50, 80, 70.
                case DATE_ASC:
                    SumBalance = balance + 0;
                    accountItem.setTotal_balance(SumBalance);
                    break;
                // Descending: the opening row shows the full totalBalance. Its value is then taken
                // off, so the remaining rows count down from what is left.
                case DATE_DEC:
                    SumBalance = 0;
                    accountItem.setTotal_balance(totalBalance);
                    totalBalance = totalBalance - BalanceBeforeDate_val;
                    break;
                default:
                    break;
            }

            list.add(accountItem);
        }


        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto)});

        if (cursor.moveToFirst()) {
            do {
                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                // img_path is set only when the column is not null, so the item keeps whatever
                // default AccountItem gives it.
                if (cursor.getString(7) != null) {
                    accountItem.setImg_path(cursor.getString(7));
                }
                switch (order_type) {

                    case DATE_ASC:
                        // Each row shows the balance after its own amount is added, which relies
                        // on the query's date order.
                        SumBalance = SumBalance + cursor.getDouble(1);
                        accountItem.setTotal_balance(SumBalance);
                        break;
                    case DATE_DEC:
                        // The row shows the balance before its amount is removed. For example, a
                        // totalBalance of 100 with rows of 30 then 20 shows 100, then 70, and
                        // leaves 50.
                        accountItem.setTotal_balance(totalBalance);
                        totalBalance = totalBalance - cursor.getDouble(1);
                        break;
                    default:
                        break;
                }
                list.add(accountItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Returns every row for the account, newest first. Each row gets row_seqence, counted from 1
     * in that order.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_old(int account_id) {
        ArrayList<AccountItem> list = new ArrayList<>();
        int count = 0;
        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl where account_no =" + account_id + " order by trans_date desc;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                count = count + 1;
                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));
                // The sequence follows the descending date order, so 1 is the most recent
                // transaction.
                accountItem.setRow_seqence(count);

                list.add(accountItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Looks up rows by account name rather than id. It uses the FeedEntry column names, so the
     * column order here must match the getter indexes below. The name is passed as a bound
     * argument.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_old(String account_name) {
        ArrayList<AccountItem> list = new ArrayList<>();
        String selectQuery = "SELECT " + FeedEntry.getColmnAccountName() + "," + FeedEntry.getColmnAmount() + "," + FeedEntry.getColmnAmountType() + "," + FeedEntry.getColmnTransDate() + "," + FeedEntry.getColmnAlarm() + "," + FeedEntry.getColmnDetails() + "," + FeedEntry.getColmnTotalBalance() + "," +
                FeedEntry.getColmnTransId() + " FROM " + FeedEntry.getTableDetails() + " WHERE " + FeedEntry.getColmnAccountName() + " =? ORDER BY " + FeedEntry.getColmnTransDate() + " desc";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(account_name)});
        if (cursor.moveToFirst()) {
            do {
                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_name(cursor.getString(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setAmount_type(cursor.getInt(2));
                accountItem.setTrans_date(cursor.getString(3));
                accountItem.setAlaram_date(cursor.getString(4));
                accountItem.setDetails(cursor.getString(5));
                accountItem.setBalance(cursor.getDouble(6));
                accountItem.setTrans_id(cursor.getLong(7));
                list.add(accountItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Returns all rows for the account, oldest first, with no balance calculated.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id) {
        ArrayList<AccountItem> list = new ArrayList<>();

        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl where account_no =" + account_id + " order by trans_date;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Returns all rows oldest first. Each item's balance is the cumulative sum up to and including
     * that row, so the last item holds the account total. The row order is always by date whatever
     * order_type is.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, Constants.ORDER_TYPE order_type) {
        ArrayList<AccountItem> list = new ArrayList<>();
        double Sum_Balance_before_order = 0;
        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl" +
                "  where account_no =" + account_id + " order by trans_date;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                // The sum is taken before the item is added, so each row's balance includes its
                // own amount. For example, amounts 10, -4 and 6 give 10, 6 and 12.
                Sum_Balance_before_order = Sum_Balance_before_order + cursor.getDouble(1);
                accountItem.setBalance(Sum_Balance_before_order);
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));
                list.add(accountItem);
            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }

    /**
     * Same as the two-argument version, limited to one c_id. No balance is calculated.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, Constants.ORDER_TYPE order_type, int c_id) {
        ArrayList<AccountItem> list = new ArrayList<>();

        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl" +
                "  where account_no =" + account_id + " and c_id=" + c_id + "  order by trans_date;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Rows whose details contain the given text, within one c_id, oldest first. The running
     * balance covers only the rows that match, not the whole account.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, Constants.ORDER_TYPE order_type, int c_id, String details) {
        double total_balance = 0;
        ArrayList<AccountItem> list = new ArrayList<>();
        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path" +
                "  from details_tbl" +
                "  where account_no =" + account_id + " and c_id=" + c_id + "  and details like ? order by trans_date;";
        openConnection();

        // The text is wrapped in % signs so it matches anywhere in details. Any % or _ inside the
        // text still acts as a LIKE wildcard. An empty string matches every non-null details
        // value.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + details + "%"});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                total_balance = total_balance + cursor.getDouble(1);
                accountItem.setBalance(total_balance);
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }

    /**
     * Same as the version above but across all c_id values. The running balance again counts only
     * the rows that match.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, Constants.ORDER_TYPE order_type, String details) {
        double total_balance = 0;
        ArrayList<AccountItem> list = new ArrayList<>();
        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path" +
                "  from details_tbl" +
                "  where account_no =" + account_id + " and details like ? order by trans_date;";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + details + "%"});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                total_balance = total_balance + cursor.getDouble(1);
                accountItem.setBalance(total_balance);
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }

        closeConnection();
        return list;
    }

    /**
     * Rows in the date range, oldest first, with no opening balance and no running total.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, String datefrom, String dateto) {
        ArrayList<AccountItem> list = new ArrayList<>();
        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl " +
                "where account_no =" + account_id + "  and date(trans_date) between ? and ? order by trans_date;";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto)});
        if (cursor.moveToFirst()) {
            do {
                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Only DATE_ASC gives oldest first; every other order_type, including the balance orders,
     * falls back to newest first.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, String datefrom, String dateto, Constants.ORDER_TYPE order_type) {
        ArrayList<AccountItem> list = new ArrayList<>();
        String postfix;
        switch (order_type) {

            case DATE_ASC:
                postfix = " order by trans_date;";
                break;
            case DATE_DEC:
                postfix = " order by trans_date desc;";
                break;
            default:
                postfix = " order by trans_date desc;";
                break;
        }
        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl " +
                "where account_no =" + account_id + "  and date(trans_date) between ? and ?" + postfix;
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto)});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Date range and c_id filter, always oldest first.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, String datefrom, String dateto, Constants.ORDER_TYPE order_type, int c_id) {
        ArrayList<AccountItem> list = new ArrayList<>();

        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl " +
                "where account_no =" + account_id + "  and date(trans_date) between ? and ? and c_id=" + c_id + "  order by trans_date;";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto)});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Date range, c_id and details text together. Only DATE_ASC sorts ascending; anything else
     * gives newest first.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, String datefrom, String dateto, Constants.ORDER_TYPE order_type, int c_id, String detaile) {
        ArrayList<AccountItem> list = new ArrayList<>();
        String postfix;
        switch (order_type) {

            case DATE_ASC:
                postfix = " order by trans_date;";
                break;
            case DATE_DEC:
                postfix = " order by trans_date desc;";
                break;
            default:
                postfix = " order by trans_date desc;";
                break;
        }
        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl " +
                "where account_no =" + account_id + "  and date(trans_date) between ? and ? and c_id=" + c_id + "  and details like ?" + postfix;
        openConnection();

        // Bound arguments must follow the order of the ? marks: from date, to date, then the LIKE
        // pattern.
        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto), "%" + detaile + "%"});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Date range and details text without a c_id filter. The ordering rule is the same as in the
     * overload above.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp(int account_id, String datefrom, String dateto, Constants.ORDER_TYPE order_type, String detaile) {
        ArrayList<AccountItem> list = new ArrayList<>();
        String postfix;
        switch (order_type) {

            case DATE_ASC:
                postfix = " order by trans_date;";
                break;
            case DATE_DEC:
                postfix = " order by trans_date desc;";
                break;
            default:
                postfix = " order by trans_date desc;";
                break;
        }
        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id ,  tranfer_account_no , img_path  from details_tbl " +
                " where account_no =" + account_id + "  and date(trans_date) between ? and ? and details like ?" + postfix;
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto), "%" + detaile + "%"});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);

            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * All rows for one c_id, oldest first, with a cumulative balance per row. order_type_rpt does
     * not change the query.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp2(int account_id, Constants.ORDER_TYPE_RPT order_type_rpt, int c_id) {
        ArrayList<AccountItem> list = new ArrayList<>();
        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl " +
                " where account_no =" + account_id + " and c_id=" + c_id + "  order by trans_date;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);
        double auxiliary_total_balance = 0;
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem = new AccountItem();
                accountItem.setAccount_no(cursor.getInt(0));
                accountItem.setAmount(cursor.getDouble(1));
                auxiliary_total_balance = auxiliary_total_balance + cursor.getDouble(1);
                accountItem.setBalance(auxiliary_total_balance);
                accountItem.setTrans_date(cursor.getString(2));
                accountItem.setDetails(cursor.getString(3));
                accountItem.setTrans_id(cursor.getLong(4));
                accountItem.setTransfer_id(cursor.getInt(5));
                accountItem.setTranfer_account(cursor.getInt(6));
                accountItem.setImg_path(cursor.getString(7));

                list.add(accountItem);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Report version of the statement. The opening row is always first, even when the earlier
     * balance is 0, and it is flagged with setPreviousBalance(true). The following rows carry a
     * running balance that starts from it.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp2(int account_id, String datefrom, String dateto, Constants.ORDER_TYPE order_type) {
        ArrayList<AccountItem> list = new ArrayList<>();
        double sum = 0;
        // Called before openConnection so its own use of the connection is done before this query
        // opens it again.
        double BalanceBeforeDate_val = getAccountTotalBalanceBeforeDate(account_id, datefrom);
        AccountItem accountItem = new AccountItem();
        accountItem.setPreviousBalance(true);
        accountItem.setAccount_no(0);
        accountItem.setAmount(BalanceBeforeDate_val);
        // Seeding the sum with the opening balance makes every later balance the true account
        // balance, not just the total for the range. For example, an opening balance of 100
        // followed by -30 gives 100 then 70.
        sum = sum + BalanceBeforeDate_val;
        accountItem.setBalance(sum);
        accountItem.setPrevous_b(BalanceBeforeDate_val);
        accountItem.setTrans_date(datefrom);
        accountItem.setDetails("الرصيد السابق");
        accountItem.setTrans_id(0);
        accountItem.setTransfer_id(0);
        accountItem.setTranfer_account(0);
        accountItem.setTotal_balance(BalanceBeforeDate_val);
        list.add(accountItem);
        String selectQuery_from_after = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl " +
                "where account_no =" + account_id + "  and date(trans_date) between ? and ? order by trans_date;";
        openConnection();

        // Rows must come back in date order for the running sum to be correct, so the query
        // ignores order_type.
        Cursor cursor = db.rawQuery(selectQuery_from_after, new String[]{String.valueOf(datefrom), String.valueOf(dateto)});
        if (cursor.moveToFirst()) {
            do {

                AccountItem accountItem1 = new AccountItem();
                accountItem1.setAccount_no(cursor.getInt(0));
                accountItem1.setAmount(cursor.getDouble(1));
                sum = sum + cursor.getDouble(1);
                accountItem1.setBalance(sum);
                accountItem1.setTrans_date(cursor.getString(2));
                accountItem1.setDetails(cursor.getString(3));
                accountItem1.setTrans_id(cursor.getLong(4));
                accountItem1.setTransfer_id(cursor.getInt(5));
                accountItem1.setTranfer_account(cursor.getInt(6));
                accountItem1.setImg_path(cursor.getString(7));

                list.add(accountItem1);

            } while (cursor.moveToNext());
        }
        closeConnection();
        return list;
    }

    /**
     * Lists one account's transactions for one customer between date_from and date_to inclusive,
     * preceded by an opening-balance row; mOrderType is accepted but the order is always ascending
     * by trans_date.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp2 (int account_no,
                                                                               String date_from,
                                                                               String date_to,
                                                                               Constants.ORDER_TYPE mOrderType,
                                                                               int customer_id) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();


        //getting pre balance

        double prebal= getAccountTotalBalanceBeforeDate( account_no,  customer_id,  date_from );


        // first row carries the balance before date_from
        AccountItem temp_item = new AccountItem();
        temp_item.setPreviousBalance(true);
        // Account number 0 and ids 0 mark this as a synthetic row rather than a stored
        // transaction; setPreviousBalance(true) is the flag readers can test for it.
        temp_item.setAccount_no(0);
        temp_item.setAmount(prebal);

        double totalBal = 0.0;

        totalBal += prebal;
        temp_item.setBalance(totalBal);
        temp_item.setPrevous_b(prebal);
        // The opening row is dated date_from so it sorts ahead of the fetched rows, which all fall
        // on or after that date.
        temp_item.setTrans_date(date_from);
      temp_item.setDetails("الرصيد السابق");
      temp_item.setTrans_id(0);
      temp_item.setTransfer_id(0);
      temp_item.setTranfer_account(0);
        temp_item.setTotal_balance(prebal);
      acList.add(temp_item);

        String whereClause = "account_no =" + account_no;
        whereClause += "  and date(trans_date) between ? and ?";
        whereClause += " and c_id=" + customer_id;

        String orderByClause = "  order by trans_date;";

        String query = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl where "+whereClause + orderByClause;
        // The connection is opened here and closed after the loop; the cursor is read fully before
        // closeConnection, since its rows are not usable once the database is closed.
        openConnection();
       // The dates are bound as arguments while account_no and customer_id are concatenated into
       // the SQL; date(trans_date) compares on the date part only, so a date_to of a given day
       // still includes rows timestamped later that same day.
       Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date_from), String.valueOf(date_to)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AccountItem ai = new AccountItem();
                // The running total adds rows in trans_date order, so each row's balance is prebal
                // plus every amount up to and including it; e.g. prebal 100 then amounts -30 and
                // 50 give balances 70 and 120.
                ai.setAccount_no((cursor.getInt(0)));
                ai.setAmount(cursor.getDouble(1));
                // The amount is signed, so a negative row lowers the running total; the total
                // starts from prebal, not zero, which keeps the first real row continuous with the
                // opening row.
                totalBal=totalBal+cursor.getDouble(1);
                ai.setBalance(totalBal);
                ai.setTrans_date(cursor.getString(2));
                ai.setDetails(cursor.getString(3));
                ai.setTrans_id(cursor.getLong(4));
                ai.setTransfer_id(cursor.getInt(5));
                ai.setTranfer_account(cursor.getInt(6));
                ai.setImg_path(cursor.getString(7));
                acList.add(ai);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return acList;
    }
    /**
     * Same as the customer-filtered listing, but both the opening balance and the rows are limited
     * to transactions whose details contain the given text.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp2 (int    account_no,
                                                                               String date_from,
                                                                               String date_to,
                                                                               Constants.ORDER_TYPE mOrderType,
                                                                               int customer_id , String details) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();


        //getting pre balance

        double prebal= getAccountTotalBalanceBeforeDate( account_no,  customer_id,  date_from  ,details);


        // first row carries the balance before date_from
        AccountItem temp_item = new AccountItem();
        temp_item.setPreviousBalance(true);
        temp_item.setAccount_no(0);
        temp_item.setAmount(prebal);

        double totalBal = 0.0;

        totalBal += prebal;
        temp_item.setBalance(totalBal);
        temp_item.setPrevous_b(prebal);
        temp_item.setTrans_date(date_from);
        temp_item.setDetails("الرصيد السابق");
        temp_item.setTrans_id(0);
        temp_item.setTransfer_id(0);
        temp_item.setTranfer_account(0);
        temp_item.setTotal_balance(prebal);
        acList.add(temp_item);

        String whereClause = "account_no =" + account_no;
        whereClause += "  and date(trans_date) between ? and ?";
        whereClause += " and c_id=" + customer_id;
        whereClause+="  and details like ?";

        String orderByClause = " order by trans_date;";

        String query = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path  from details_tbl where "+whereClause + orderByClause;
        openConnection();
        // The search text is wrapped in % on both sides, so it matches anywhere in details; an
        // empty string matches every row with non-null details, and a null text becomes the
        // literal "null".
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date_from), String.valueOf(date_to), "%" + details + "%"});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AccountItem ai = new AccountItem();
                ai.setAccount_no((cursor.getInt(0)));
                ai.setAmount(cursor.getDouble(1));
                totalBal=totalBal+cursor.getDouble(1);
                ai.setBalance(totalBal);
                ai.setTrans_date(cursor.getString(2));
                ai.setDetails(cursor.getString(3));
                ai.setTrans_id(cursor.getLong(4));
                ai.setTransfer_id(cursor.getInt(5));
                ai.setTranfer_account(cursor.getInt(6));
                ai.setImg_path(cursor.getString(7));
                acList.add(ai);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return acList;
    }
    /**
     * Variant without a customer filter: rows for the account from every customer, limited by date
     * range and details text.
     */
    public synchronized ArrayList<AccountItem> getSpecificAccountsDetails_rp2 (int account_no,
                                                                               String date_from,
                                                                               String date_to,
                                                                               Constants.ORDER_TYPE mOrderType,
                                                                               String details) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();


        //getting pre balance

        double prebal= getAccountTotalBalanceBeforeDate( account_no, date_from,details );


        // first row carries the balance before date_from
        AccountItem temp_item = new AccountItem();
        temp_item.setPreviousBalance(true);
        temp_item.setAccount_no(0);
        temp_item.setAmount(prebal);

        double totalBal = 0.0;
        totalBal += prebal;
        temp_item.setBalance(totalBal);
        temp_item.setPrevous_b(prebal);
        temp_item.setTrans_date(date_from);
        temp_item.setDetails("الرصيد السابق");
        temp_item.setTrans_id(0);
        temp_item.setTransfer_id(0);
        temp_item.setTranfer_account(0);
        temp_item.setTotal_balance(prebal);
        acList.add(temp_item);

        String whereClause = "account_no =" + account_no;
        whereClause += "  and date(trans_date) between ? and ?";

        whereClause+=" and details like ?";

        String orderByClause = " order by trans_date;";

        String query = "select account_no , amount,trans_date,details,trans_id , transfer_id ,  tranfer_account_no , img_path  from details_tbl  where "+whereClause + orderByClause;
        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date_from), String.valueOf(date_to), "%" + details + "%"});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AccountItem ai = new AccountItem();
                ai.setAccount_no((cursor.getInt(0)));
                ai.setAmount(cursor.getDouble(1));
                totalBal=totalBal+cursor.getDouble(1);
                ai.setBalance(totalBal);
                ai.setTrans_date(cursor.getString(2));
                ai.setDetails(cursor.getString(3));
                ai.setTrans_id(cursor.getLong(4));
                ai.setTransfer_id(cursor.getInt(5));
                ai.setTranfer_account(cursor.getInt(6));
                ai.setImg_path(cursor.getString(7));
                acList.add(ai);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return acList;
    }

    /**
     * Splits the stored total_balance of every account in category c_id into a credit sum and a
     * debit sum; zero counts as credit.
     */
    public synchronized Balance getSummaryBalance(int c_id) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select total_balance from accounts_tbl where ctgry_no = " + c_id;
        openConnection();

        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /**
     * Unlike getSummaryBalance, this sums individual transaction amounts joined from details_tbl
     * rather than the stored per-account totals, so the two can differ if total_balance is out of
     * step with the details.
     */
    public synchronized Balance getSummaryBalance2(int c_id) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        // The inner join drops accounts that have no transactions, which contribute nothing either
        // way.
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id;
        openConnection();

        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /**
     * Same sums restricted to transactions belonging to customer_id through dd.c_id.
     */
    public synchronized Balance getSummaryBalance2(int c_id, int customer_id) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and dd.c_id=" + customer_id;
        openConnection();

        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /**
     * Filters by account name, not transaction details, so every transaction of a matching account
     * is counted.
     */
    public synchronized Balance getSummaryBalance2(int c_id, String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa  inner join details_tbl dd on aa.account_no = dd.account_no where aa.ctgry_no = " + c_id + " and aa.account_name like ?";

        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /**
     * Date range is inclusive at both ends and compared on the date part of trans_date.
     */
    public synchronized Balance getSummaryBalance2(int c_id, String from, String to) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and date(dd.trans_date) between ? and ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to)});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /**
     * Combines the customer filter with the inclusive date range.
     */
    public synchronized Balance getSummaryBalance2(int c_id, String from, String to, int customer_id) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and dd.c_id=" + customer_id + " "
                + "and date(dd.trans_date) between ? and ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to)});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /**
     * Customer filter plus account-name search, with the search text matched anywhere in
     * account_name.
     */
    public synchronized Balance getSummaryBalance2_withSearch(int c_id, int customer_id,String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and dd.c_id=" + customer_id + " "
                + "and aa.account_name like ?";

        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    public synchronized Balance getSummaryBalance2_withSearch(int c_id, String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id
                + " and aa.account_name like ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }


    /**
     * All filters at once: category, customer, inclusive date range and account-name search;
     * argument order must match the placeholder order, dates first, then the pattern.
     */
    public synchronized Balance getSummaryBalance2_withSearch( int c_id, String from, String to,int customer_id,String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and dd.c_id=" + customer_id + " "
                + "and date(dd.trans_date) between ? and ? and aa.account_name like ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to), "%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    public synchronized Balance getSummaryBalance2_withSearch( int c_id, String from, String to,String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " "
                + "and date(dd.trans_date) between ? and ? and aa.account_name like ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to), "%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    /**
     * Credit and debit sums for one account across all customers and dates.
     */
    public synchronized Balance getSummaryBalance_details(int a_no) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select amount from  details_tbl " +
                " where account_no = " + a_no;
        openConnection();

        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }


    public synchronized Balance getSummaryBalance_details(int a_no,int customer_id) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select amount from  details_tbl " +
                " where account_no = " + a_no + " and c_id= "+customer_id;
        openConnection();

        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    /**
     * Here the search applies to the transaction details text, unlike the category summaries,
     * which search account_name.
     */
    public synchronized Balance getSummaryBalance_details_search(int a_no,int customer_id,String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select amount from  details_tbl " +
                " where account_no = " + a_no + " and c_id= "+customer_id
                +" and details like ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    /**
     * Despite the name, this overload filters by date range, not by text.
     */
    public synchronized Balance getSummaryBalance_details_search(int a_no,int customer_id, String from,String to) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select amount from  details_tbl " +
                " where account_no = " + a_no + " and c_id= "+customer_id
                +" and date(trans_date) between ? and ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to)});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    public synchronized Balance getSummaryBalance_details_search(int a_no, String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select amount from  details_tbl " +
                " where account_no = " + a_no
                +" and details like ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    /**
     * Date-range overload without a customer filter; the bounds are inclusive.
     */
    public synchronized Balance getSummaryBalance_details_search(int a_no, String from,String to) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select amount from  details_tbl " +
                " where account_no = " + a_no
                +" and date(trans_date) between ? and ?";

        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to)});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }


    /**
     * The user_currency value is compared against dd.c_id, the same column the other methods
     * filter by customer id.
     */
    public synchronized Balance getSummaryBalance_withCurrency(int c_id, int user_currency) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and dd.c_id=" + user_currency + "";
        openConnection();

        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }
    /**
     * Adds an account-name search on top of the category and c_id filters.
     */
    public synchronized Balance getSummaryBalance_withCurrency(int c_id, int user_currency,String search_text) {

        ArrayList<AccountItem> acList = new ArrayList<AccountItem>();
        Balance b = new Balance();
        String query = "select dd.amount from accounts_tbl aa inner join " +
                "details_tbl dd on aa.account_no = dd.account_no where " +
                "aa.ctgry_no = " + c_id + " and dd.c_id=" + user_currency
                + " and aa.account_name like ?";
        openConnection();

        Cursor cursor = db.rawQuery(query, new String[]{"%" + search_text + "%"});
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                cursor.getDouble(0);

                // non-negative values count as credit, negative ones as debit
                if (cursor.getDouble(0) >= 0) {
                    b.setCredit(b.getCredit() + cursor.getDouble(0));
                } else {
                    b.setDebit(b.getDebit() + cursor.getDouble(0));
                }


            } while (cursor.moveToNext());
        }
        closeConnection();

        return b;
    }

    /*
     * Data-access methods for the accounts, details, currency and category tables. Each method opens
     * the shared static connection before its query and calls closeConnection() before returning.
     */
    /**
     * Totals per currency and account for all entries dated strictly before the given day, for
     * carrying balances into a closing. Credit sums only positive amounts, and debit sums only
     * negative ones, so debit is zero or negative. For example, amounts 100, -30 and 50 give
     * credit 150 and debit -30.
     */
    public synchronized ArrayList<AccountItem> getTotalAccountsForClosing(String date) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        // date(trans_date) drops any time part, so every entry on the given day itself is left
        // out.
        String selectQuery = "SELECT c_id, account_no, sum(CASE when amount > 0 THEN amount ELSE 0 END) credit, sum(CASE when amount < 0 THEN amount ELSE 0 END) debit  FROM "
                + "details_tbl" + " WHERE date(trans_date) < ? GROUP BY c_id, account_no ORDER BY account_no" +  ";";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        // No matching rows gives an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                AccountItem a = new AccountItem();
                a.setCurrency_id(cursor.getInt(0));
                a.setAccount_no(cursor.getInt(1));
                a.setCredit(cursor.getDouble(2));
                a.setDebit(cursor.getDouble(3));

                aList.add(a);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return aList;
    }

	/**
	 * Grand total over the stored per-account balance column, not over the detail rows.
	 */
	public synchronized double getTotalBalance() {
		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		double x = 0;
		String selectQuery = "SELECT SUM("
				+ FeedEntry.getColmnTotalBalance() + ") FROM "
				+ FeedEntry.getTableAccounts();
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, null);

		// An aggregate query always returns exactly one row, so the loop body runs once. With no
		// rows in the table, SUM is NULL and getDouble reads it as 0.
		if (cursor.moveToFirst()) {
			do {
				AccountItem a = new AccountItem();
				x = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return x;
	}
	
	/**
	 * Live balance of one account, summed over all of its detail rows in every currency.
	 */
	public synchronized double getTotalBalance(int account_no) {
		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		double x = 0;
		String selectQuery = "select sum(amount) from details_tbl  where account_no = "
				+ account_no;
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				x = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return x;
	}

    public synchronized double getTotalBalance(int accountNo, int currency_id) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        // Like the account-only total, but limited to one currency. If nothing matches, SUM is
        // NULL and the result is 0.
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and c_id= "+ currency_id +" ;";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }


    // get ACCOUNT TOTAL BALANCE BY SEARCH KEY

    public synchronized double getTotalBalance(int accountNo, int currency_id, String details) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        // The search key is wrapped in % on both sides, so any substring of details matches. For
        // example, "rent" matches "May rent paid".
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and c_id= "+ currency_id +" and details like ?";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + details + "%"});

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }

    // get ACCOUNT TOTAL BALANCE BY DATE

    public synchronized double getTotalBalance(int accountNo, int currency_id, String from, String to) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        // BETWEEN includes both ends, so entries on the from and to days are counted. Both bounds
        // must be in the same text form that date() produces, or the comparison is made on text
        // that does not line up.
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and c_id= "+ currency_id +" and date(trans_date) between ? and ?";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to)});

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }

    // get ACCOUNT TOTAL BALANCE BY DATE
	public synchronized double getTotalBalance(int accountNo, String from, String to) {
		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		double x = 0;
		String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and date(trans_date) between ? and ?";
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to)});

		if (cursor.moveToFirst()) {
			do {
				x = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return x;
	}

    // get ACCOUNT TOTAL BALANCE BY SEARCH KEY
    public synchronized double getTotalBalance(int accountNo, String details) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and details like ?";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + details + "%"});

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }


    /**
     * Next free transfer id, one above the largest in use. For example, if the largest is 7, the
     * result is 8.
     */
    public synchronized int getTranferID() {

		int transfer_id = 0;

		// If no row has a transfer id, max() is NULL, getInt reads it as 0, and the check below
		// then turns that into 1.
		String selectQuery = "select max(transfer_id+1) from  details_tbl;";
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				transfer_id = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		
		// Transfer ids therefore start at 1, which leaves 0 free to mark a row that is not a
		// transfer.
		if (transfer_id==0) transfer_id = 1;

		return transfer_id;
	}	

	/**
	 * True when at least one account row has this alarm request id and account number.
	 */
	public synchronized boolean isAccountExists(int alarm_req_id, int account_no) {
		String selectQuery = "select * from accounts_tbl where alram_req_id ="
				+ alarm_req_id + " and account_no = " + account_no;
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}


    public synchronized boolean isAccountExists(String account_name) {
        String selectQuery = "select * from accounts_tbl where account_name =?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(account_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }


    public synchronized boolean isAccountExists_old(int account_no) {
		String selectQuery = "select * from accounts_tbl where account_no ="
				 + account_no;
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}

	/**
	 * alarm_status is stored as the text 'true' or 'false', matching the values written by
	 * setAlaram and updateAlaramStatus.
	 */
	public synchronized boolean isAlarmValid(int alarm_req_id, int account_no) {
		String selectQuery = "select * from accounts_tbl where alram_req_id ="
				+ alarm_req_id + " and account_no = " + account_no
				+ " and alarm_status = "+"'true' ";
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}
	
	public synchronized boolean isCurrencyExists(int c_id) {
		String selectQuery = "select * from Currency_tbl where c_id ="
				+ c_id ;
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}

    /**
     * Duplicate-name check for a rename. The row being edited, c_id = id, is left out, so keeping
     * the same name does not count as a clash.
     */
    public synchronized boolean isCurrencyExists(int id,String c_name) {
        String selectQuery = "select * from Currency_tbl where c_name =? and c_id <> "+ id ;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(c_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    public synchronized boolean isCurrencyExists(String c_name) {
        String selectQuery = "select * from Currency_tbl where c_name =?;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(c_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    public synchronized boolean isCategoryExists(int ctgry_no,String ctgry_name) {
        // Same rename rule as for currencies: the category's own row is excluded.
        String selectQuery = "select * from gategory_tbl where ctgry_name =? and ctgry_no <> "+ ctgry_no ;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ctgry_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    public synchronized boolean isCategoryExists(String ctgry_name) {
        String selectQuery = "select * from gategory_tbl where ctgry_name =?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ctgry_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the number of detail rows pointing at this image path, not a 0/1 flag. A caller can
     * test it against 1 to see whether the image is shared.
     */
    public synchronized int isImagePathExists(String img_path){
        int flag = 0;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + FeedEntry.getTableDetails() + " WHERE img_path =?" ;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(img_path)});
        flag = cursor.getCount();
        cursor.close();
        closeConnection();
        return flag;
    }

	/**
	 * Returns the count of accounts using this alarm request id. Zero means the id is unused.
	 */
	public synchronized int isRequestID(int req_id) {

		int status = 0;
		// Select All Query
		String selectQuery = "SELECT  * FROM "
				+ "accounts_tbl" + " WHERE alram_req_id = "+req_id;
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, null);
		status = cursor.getCount();
		cursor.close();
		closeConnection();
		return status;
	}
	


	// get details by account no

	public synchronized ArrayList<AccountItem> new_day(int accountNo,Constants.ORDER_TYPE OrderType, double sumaryAmount,int currency_id) {

		// Newest first is the default whenever OrderType matches none of the cases.
		String order  = " order by trans_date desc;";

		switch (OrderType) {
			case DATE_ASC:
				order  = " order by trans_date;";

				break;
			case DATE_DEC:
				order  = " order by trans_date desc;";

				break;
			case BALANCE_ASC:
				order  = " order by t_b;";

				break;
			case BALANCE_DEC:
				order  = " order by t_b desc;";
				break;
			default:
				break;
		}

		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		// t_b is the absolute amount, with NULL treated as 0, so the balance orders rank by size
		// no matter the sign. For example, -80 sorts above 50 in descending order.
		String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path , "
				+" (case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
				+ " from details_tbl where account_no =" + accountNo + " and c_id="+currency_id+ order;

		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);


		if (cursor.moveToFirst()) {
			// ascending order builds the running balance up from zero
			double ascBalance = 0;
			do {
				AccountItem a = new AccountItem();
				a.setAccount_no(cursor.getInt(0));
				a.setAmount(cursor.getDouble(1));
				a.setTrans_date(cursor.getString(2));
				a.setDetails(cursor.getString(3));
                // details2 keeps the raw text, because details may be replaced below by a transfer
                // label.
                a.setDetails2(cursor.getString(3));

                a.setTrans_id(cursor.getLong(4));
				a.setTransfer_id(cursor.getInt(5));
				a.setTranfer_account(cursor.getInt(6));


                // img_path is set only when the column is not NULL, so the item keeps its own
                // default otherwise.
                if (cursor.getString(7) != null)
                a.setImg_path(cursor.getString(7));

				// This reads the transfer_id column. A value above 0 marks the row as one side of
				// a transfer.
				int transID = cursor.getInt(5);
				String desc = cursor.getString(3);
				double amount = cursor.getDouble(1);
				int tranferAccountNo = cursor.getInt(6);
				if (transID > 0) {

						if (desc != null && desc.length()>0){
							StringBuilder sb = new StringBuilder();
							// The sign of the amount picks the label. A negative amount is shown
							// as "Transfer from", and a positive or zero amount as "Transfer To",
							// followed by the other account's name.
							if (amount < 0)
								sb.append("Transfer from: ").
								append(getAccountName(tranferAccountNo)).
								append("\n").append(desc);
							else
								sb.append("Transfer To: ").
								append(getAccountName(tranferAccountNo)).
								append("\n").append(desc);
							a.setDetails(sb.toString());
						} else{
							StringBuilder sb = new StringBuilder();
							if (amount < 0)
								sb.append("Transfer from: ").
								append(getAccountName(tranferAccountNo));
							else
								sb.append("Transfer To: ").
								append(getAccountName(tranferAccountNo));
							a.setDetails(sb.toString());

					}
				}
				// DATE_ASC builds the balance upward from zero. For example, amounts 100 and -30
				// give 100, then 70. DATE_DEC starts from sumaryAmount, which must be the current
				// total for this account and currency. Each row shows the balance before its own
				// amount is taken off. For example, a total of 120 with rows 50 and -30 gives 120,
				// then 70. Balance orders leave total_balance untouched, because a running sum has
				// no meaning in that order.
				switch (OrderType) {
					case DATE_ASC:
						ascBalance = ascBalance + cursor.getDouble(1);
						a.setTotal_balance(ascBalance);
						break;
					case DATE_DEC:
						a.setTotal_balance(sumaryAmount);
						sumaryAmount = sumaryAmount - cursor.getDouble(1);
						break;
					default:
						break;
				}

				aList.add(a);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return aList;
	}

	// get details by account no


    public synchronized ArrayList<AccountItem> new_day2(int accountNo,Constants.ORDER_TYPE OrderType, double sumaryAmount) {

        String order = " order by trans_date desc;";

        switch (OrderType) {
            case DATE_ASC:
                order = " order by trans_date;";

                break;
            case DATE_DEC:
                order = " order by trans_date desc;";

                break;
            case BALANCE_ASC:
                order = " order by t_b;";

                break;
            case BALANCE_DEC:
                order = " order by t_b desc;";
                break;
            default:
                break;
        }

        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path , "
                + " (case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + accountNo +  order;

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            // ascending order builds the running balance up from zero
            double ascBalance = 0;
            do {
                AccountItem a = new AccountItem();
                a.setAccount_no(cursor.getInt(0));
                a.setAmount(cursor.getDouble(1));
                a.setTrans_date(cursor.getString(2));
                a.setDetails(cursor.getString(3));
                a.setDetails2(cursor.getString(3));

                a.setTrans_id(cursor.getLong(4));
                a.setTransfer_id(cursor.getInt(5));
                a.setTranfer_account(cursor.getInt(6));


                if (cursor.getString(7) != null)
                a.setImg_path(cursor.getString(7));

                int transID = cursor.getInt(5);
                String desc = cursor.getString(3);
                double amount = cursor.getDouble(1);
                int tranferAccountNo = cursor.getInt(6);
                if (transID > 0) {

                    if (desc != null && desc.length()>0){
                        StringBuilder sb = new StringBuilder();
                        if (amount < 0)
                            sb.append("Transfer from: ").
                                    append(getAccountName(tranferAccountNo)).
                                    append("\n").append(desc);
                        else
                            sb.append("Transfer To: ").
                                    append(getAccountName(tranferAccountNo)).
                                    append("\n").append(desc);
                        a.setDetails(sb.toString());
                    } else{
                        StringBuilder sb = new StringBuilder();
                        if (amount < 0)
                            sb.append("Transfer from: ").
                                    append(getAccountName(tranferAccountNo));
                        else
                            sb.append("Transfer To: ").
                                    append(getAccountName(tranferAccountNo));
                        a.setDetails(sb.toString());

                    }
                }
                // Running balance follows the same rules as in new_day.
                switch (OrderType) {
                    case DATE_ASC:
                        ascBalance = ascBalance + cursor.getDouble(1);
                        a.setTotal_balance(ascBalance);
                        break;
                    case DATE_DEC:
                        a.setTotal_balance(sumaryAmount);
                        sumaryAmount = sumaryAmount - cursor.getDouble(1);
                        break;
                    default:
                        break;
                }

                aList.add(a);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return aList;
    }


	/**
	 * Deletes the account row or rows whose name matches exactly. Detail rows are not touched
	 * here.
	 */
	public synchronized void removeAccount(String ctgry_name) {
		String deleteQuery = "DELETE FROM  "
				+ FeedEntry.getTableAccounts() + " WHERE "
				+ FeedEntry.getColmnAccountName() + " = ?";
		openConnection();
		db.execSQL(deleteQuery, new Object[]{String.valueOf(ctgry_name)});
		closeConnection();
	}

	public synchronized void removeAccountٍDetails(AccountItem a) {
		String deleteQuery = "DELETE FROM  "
				+ FeedEntry.getTableDetails() + " WHERE "
				+ FeedEntry.getColmnTransId() + " = " + a.getTrans_id();
		openConnection();
		
		db.execSQL(deleteQuery);
		closeConnection();
	}

    /**
     * Deletes detail rows by account name, using the same name column as the accounts table.
     */
    public synchronized void removeAccountٍDetails(String ctgry_name) {
        String deleteQuery = "DELETE FROM  "
                + FeedEntry.getTableDetails() + " WHERE "
                + FeedEntry.getColmnAccountName() + " = ?" ;
        openConnection();
        db.execSQL(deleteQuery, new Object[]{String.valueOf(ctgry_name)});
        closeConnection();


    }

    public synchronized void removeAccountٍDetails2(AccountItem a) {
        String deleteQuery = "DELETE FROM  "
                + FeedEntry.getTableDetails() + " WHERE "
                + FeedEntry.getColmnTransId() + " = " + a.getTrans_id();
        openConnection();

        db.execSQL(deleteQuery);
        closeConnection();
    }



	/**
	 * Removes every detail row sharing this transfer id, which clears both sides of a transfer in
	 * one call.
	 */
	public synchronized void removeAccountٍDetails_tranfer(AccountItem a) {
		String deleteQuery = "DELETE FROM  "
				+ "details_tbl" + " WHERE "
				+ "transfer_id" + " = " + a.getTransfer_id();
		openConnection();
		db.execSQL(deleteQuery);
		closeConnection();
	}

	/**
	 * Stores the alarm date and sequence id and marks the alarm active as the text "true". Returns
	 * true only if at least one account row was updated. Every row with this account number is
	 * updated.
	 */
	public boolean setAlaram(int accountNo, String alaramDate, int alarmSeqId) {

		ContentValues args = new ContentValues();
		args.put(FeedEntry.getColmnAlarmDate(), alaramDate);
		args.put(FeedEntry.getColmnAlarmSeqId(), alarmSeqId);
		args.put(FeedEntry.getColmnAlarmStatus(), "true");
		
		openConnection();
		long X = 0;
		X = db.update(FeedEntry.getTableAccounts(), args,
				"account_no=" + accountNo, null);
		closeConnection();
		return X > 0;
		
	}

	/**
	 * Only the status is changed, to "false". The date and sequence arguments are not written.
	 */
	public boolean updateAlaramStatus(int accountNo, String alaramDate, int alarmSeqId) {

		ContentValues args = new ContentValues();
		args.put(FeedEntry.getColmnAlarmStatus(), "false");

		openConnection();
		long X = 0;
		X = db.update(FeedEntry.getTableAccounts(), args,
				"account_no=" + accountNo, null);
		closeConnection();
		return X > 0;

	}

    public boolean updateCategoryName(int catgryNo, String ctgryName) {

        ContentValues args = new ContentValues();
        args.put("ctgry_name", ctgryName);
        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableCategory(), args,
                "ctgry_no=" + catgryNo, null);
        closeConnection();
        return X > 0;
    }

    public boolean updateCurrencyName(int cId, String cName) {

        ContentValues args = new ContentValues();
        args.put("c_name", cName);
        openConnection();
        long X = 0;
        X = db.update("Currency_tbl", args,
                "c_id=" + cId, null);
        closeConnection();
        return X > 0;
    }

    /**
     * Rewrites amount, date, details and image path of one entry, matched by trans_id. The
     * currency is kept. Returns false when no row has that id.
     */
    public boolean updateDetail(AccountItem account) {
        ContentValues args = new ContentValues();
        args.put("amount", account.getAmount());
        // The date goes through formatDate before storage, so the date() filters elsewhere read it
        // in the stored form.
        args.put("trans_date", formatDate(account
                .getTrans_date()));
        args.put("details", account.getDetails());
        args.put("img_path", account.getImg_path());
        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableDetails(), args,
                "trans_id=" + account.getTrans_id(), null);

        closeConnection();
        return X > 0;
    }

    /**
     * Same as the other update, but also moves the entry to another currency.
     */
    public boolean updateDetail(AccountItem account, int currency_id) {
        ContentValues args = new ContentValues();
        args.put("amount", account.getAmount());
        args.put("trans_date", formatDate(account
                .getTrans_date()));
        args.put("details", account.getDetails());
        args.put("img_path", account.getImg_path());
        args.put("c_id", currency_id);

        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableDetails(), args,
                "trans_id=" + account.getTrans_id(), null);

        closeConnection();
        return X > 0;

    }

    public boolean updateListCurrency(long  transId, int currency_id) {
        ContentValues args = new ContentValues();
        args.put("c_id", currency_id);
        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableDetails(), args,
                "trans_id=" + transId, null);
        closeConnection();
        return X > 0;
    }

    public boolean updateMainAccount(int accountNo, String accountName, String mobileNo) {
        ContentValues args = new ContentValues();
        // Name and mobile are trimmed before storage, so both must be non-null or trim() throws.
        args.put(FeedEntry.getColmnAccountName(), accountName.trim());
        args.put(FeedEntry.getColmnMobile(), mobileNo.trim());

        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableAccounts(), args,
                "account_no=" + accountNo, null);

        closeConnection();
        return X > 0;

    }

    public boolean updateMainAccount(int accountNo, String accountName, String mobileNo, int catgry_no) {
        ContentValues args = new ContentValues();
        args.put(FeedEntry.getColmnAccountName(), accountName.trim());
        args.put(FeedEntry.getColmnMobile(), mobileNo.trim());
        args.put(FeedEntry.getColmnCtgryNo(), catgry_no);

        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableAccounts(), args,
                "account_no=" + accountNo, null);

        closeConnection();
        return X > 0;

    }


    /**
     * Sets the stored total balance for the account with this exact name. The number is placed in
     * the SQL through Java's double-to-text conversion, so a value such as 1.0E7 is written in
     * that form.
     */
    public synchronized void updateTotalBalance(double x, String accountName) {

        String updateQuery = "update " + FeedEntry.getTableAccounts() +
                " set " + FeedEntry.getColmnTotalBalance() + " = " +x + " where "  +  FeedEntry.getColmnAccountName() + " = ?" ;
        openConnection();

        db.execSQL(updateQuery, new Object[]{String.valueOf(accountName)});
        closeConnection();
    }
}
