package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;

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
}
