package app.renlalix.com.myaccounts_pro.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.renlalix.com.myaccounts_pro.DB.DatabaseHelper.FeedEntry;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import java.util.ArrayList;

public class SQLdataHelper {
    private static SQLiteDatabase db;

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
}
