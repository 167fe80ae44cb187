package app.renlalix.com.myaccounts_pro.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

/**
 * Every query method here is synchronized on the instance and opens the shared static connection
 * before its query. It closes that connection only after the cursor has been fully read, so the
 * list is built entirely while the connection is open.
 */
public class SQLdataHelper {

    private static SQLiteDatabase db;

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

}
