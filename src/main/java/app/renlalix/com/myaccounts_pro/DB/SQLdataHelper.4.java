package app.renlalix.com.myaccounts_pro.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.renlalix.com.myaccounts_pro.DB.DatabaseHelper.FeedEntry;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.AlarmItem;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import java.util.ArrayList;

// Database query and update methods for accounts, categories, currencies and transaction details.
public class SQLdataHelper {
    /**
     * One static handle is shared by every instance, so the synchronized methods open and close it
     * around each query. Without the lock, one call could close the handle while another is still
     * reading.
     */
    private static SQLiteDatabase db;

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



}
