package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

/**
 * Every query method here opens the shared static connection, reads its cursor fully, then closes
 * it, so results must be copied out before closeConnection is called.
 */
public class SQLdataHelper {

    /**
     * Static, so every instance of this helper shares one handle, which openConnection and
     * closeConnection set up and release around each query.
     */
    private static SQLiteDatabase db;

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
}
