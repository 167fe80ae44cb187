package app.renlalix.com.myaccounts_pro.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

public class SQLdataHelper {

    private static SQLiteDatabase db;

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
}
