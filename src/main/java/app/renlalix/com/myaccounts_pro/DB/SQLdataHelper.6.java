package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

/**
 * Every query below runs on the shared static handle, opened by openConnection() and released by
 * closeConnection() inside each call.
 */
public class SQLdataHelper {

    /**
     * Static, so every instance of this helper works through the same handle.
     */
    private static SQLiteDatabase db;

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

}
