package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.DB.DatabaseHelper.FeedEntry;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

public class SQLdataHelper {
    private static SQLiteDatabase db;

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

}
