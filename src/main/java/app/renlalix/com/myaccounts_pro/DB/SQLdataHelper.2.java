package app.renlalix.com.myaccounts_pro.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import java.util.ArrayList;

/**
 * The report methods are synchronized, but db is static and shared across instances.
 */
public class SQLdataHelper {
    private static SQLiteDatabase db;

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

}
