package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

public class SQLdataHelper {

    private static SQLiteDatabase db;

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
}
