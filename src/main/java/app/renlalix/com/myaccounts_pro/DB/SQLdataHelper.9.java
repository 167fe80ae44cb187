package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

public class SQLdataHelper {
    private static SQLiteDatabase db;

    /**
     * Builds a category statement for one currency (_c_id) between two dates, inclusive. Row 0 is
     * always a synthetic opening-balance item, and the matching transactions follow it.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_no, String fromdate, String todate, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();
        // The opening balance comes from getAccountTotalBalanceBeforeDate_category for the same
        // category, currency and start date, so it covers what happened before fromdate.
        double previous_balance = getAccountTotalBalanceBeforeDate_category(cat_no,
                _c_id, fromdate);

        // Any order type other than the two name sorts falls back to ascending trans_date. This
        // includes the date variants, which never sort descending here.
        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";

                break;
        }
        // The opening-balance row uses zeros for account, transaction and transfer ids, and
        // isPreviousBalance is set to true. Consumers should use that flag, not the ids, to tell
        // it apart from real rows. It always stays first, whatever the sort order.
        AccountItem previous_balance_item = new AccountItem();
        previous_balance_item.setPreviousBalance(true);
        previous_balance_item.setAccount_no(0);
        previous_balance_item.setAmount(previous_balance);
        previous_balance_item.setPrevous_b(previous_balance);
        // The row is dated at fromdate so it sits at the start of the date range.
        previous_balance_item.setTrans_date(fromdate);
        // This fixed label is shown as the account name of the opening row.
        previous_balance_item.setAccount_name("الرصيد السابق");
        previous_balance_item.setTrans_id(0);
        previous_balance_item.setTransfer_id(0);
        previous_balance_item.setTranfer_account(0);
        previous_balance_item.setTotal_balance(previous_balance);
        account_list.add(previous_balance_item);

        // cat_no and _c_id are ints concatenated into the SQL, so only digits reach the statement
        // text. The dates are bound as arguments. date() normalises trans_date to YYYY-MM-DD text,
        // so fromdate and todate must use that same format for BETWEEN to compare correctly.
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no + " and dd.c_id =" + _c_id + " and date(dd.trans_date) between ? and ?"
                + order_type;
        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{fromdate, todate});

        // Column indices 0 to 8 follow the select list order. Reordering the selected columns
        // means updating every getter below.
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }


    /**
     * Same as the currency statement, but it also keeps only accounts whose name contains
     * INPUT_number. The opening balance is computed with the same name filter, so it matches the
     * rows listed.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_no, String fromdate, String todate, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id,
                                                                     String INPUT_number) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();
        double previous_balance = getAccountTotalBalanceBeforeDate_category(cat_no,
                _c_id, fromdate,INPUT_number);

        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }
        AccountItem previous_balance_item = new AccountItem();
        previous_balance_item.setPreviousBalance(true);
        previous_balance_item.setAccount_no(0);
        previous_balance_item.setAmount(previous_balance);
        previous_balance_item.setPrevous_b(previous_balance);
        previous_balance_item.setTrans_date(fromdate);
        previous_balance_item.setAccount_name("الرصيد السابق");
        previous_balance_item.setTrans_id(0);
        previous_balance_item.setTransfer_id(0);
        previous_balance_item.setTranfer_account(0);
        previous_balance_item.setTotal_balance(previous_balance);
        account_list.add(previous_balance_item);

        // the name filter is bound as an argument
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no + " and dd.c_id =" + _c_id + " and aa.account_name like ? and date(dd.trans_date) between ? and ?"
                + order_type;
        openConnection();
        // The pattern is %input%, a substring match. An empty input matches every non-null name. A
        // % or _ inside the input acts as a wildcard. SQLite LIKE ignores case only for ASCII
        // letters.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + INPUT_number + "%", fromdate, todate});

        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Name-filtered statement with no currency condition, so rows from all currencies are mixed
     * together. The opening balance is likewise computed without a currency.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails(int cat_no, String fromdate, String todate, Constants.ORDER_TYPE_RPT detailstype_item , String INPUT_number) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();


        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }

        // Unlike the other overloads, the balance is computed after the order type is chosen.
        // Neither step depends on the other.
        double previous_balance = getAccountTotalBalanceBeforeDate_category(cat_no,
                 fromdate,INPUT_number);
        AccountItem previous_balance_item = new AccountItem();
        previous_balance_item.setPreviousBalance(true);
        previous_balance_item.setAccount_no(0);
        previous_balance_item.setAmount(previous_balance);
        previous_balance_item.setPrevous_b(previous_balance);
        previous_balance_item.setTrans_date(fromdate);
        previous_balance_item.setAccount_name("الرصيد السابق");
        previous_balance_item.setTrans_id(0);
        previous_balance_item.setTransfer_id(0);
        previous_balance_item.setTranfer_account(0);
        previous_balance_item.setTotal_balance(previous_balance);
        account_list.add(previous_balance_item);


        // the name filter is bound as an argument
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no + " and aa.account_name like ? and date(dd.trans_date) between ? and ?"
                + order_type;
        openConnection();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + INPUT_number + "%", fromdate, todate});
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Lists every transaction of a category with no date range and no currency filter, and there
     * is no opening-balance row. An empty category gives an empty list.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails_100(int cat_no, Constants.ORDER_TYPE_RPT detailstype_item) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();
        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }

        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no
                + order_type;

        openConnection();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Same as the unfiltered listing, but limited to one currency.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails_100(int cat_no, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id) {

        String order_type = "";
        ArrayList<AccountItem> account_list = new ArrayList<>();

        switch (detailstype_item) {
            case NAME_ASC:
                order_type = " order by aa.account_name ";
                break;
            case NAME_DEC:
                order_type = " order by aa.account_name DESC ";
                break;
            default:
                order_type = " order by dd.trans_date";
                break;
        }

        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no +" and dd.c_id ="+_c_id
                + order_type;

        openConnection();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));

                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }
    /**
     * Lists one currency's transactions whose account name contains name_of_item, again with no
     * date range.
     */
    public synchronized ArrayList<AccountItem> getAllCategoryDetails_100(int cat_no, Constants.ORDER_TYPE_RPT detailstype_item , int _c_id,String name_of_item) {

        ArrayList<AccountItem> account_list = new ArrayList<>();

        // No case assigns anything, so the result is always ascending by trans_date, whatever
        // detailstype_item is.
        switch (detailstype_item) {

            case DATE_DESC:
                break;
            case DATE_ASC:
                break;
        }

        // the name filter is bound as an argument
        String query = "select dd.account_no , dd.amount,dd.trans_date,dd.details,dd.trans_id , dd.transfer_id , dd.tranfer_account_no \n" +
                ", dd.img_path  , aa.account_name\n" +
                " from details_tbl dd \n" +
                " inner join accounts_tbl aa on aa.account_no = dd.account_no\n" +
                " where aa.ctgry_no =" + cat_no +" and aa.account_name like ? and dd.c_id ="+_c_id
                + " order by dd.trans_date;";

        openConnection();
        // The only bound argument is the %name% pattern. cat_no and _c_id are ints placed in the
        // text.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + name_of_item + "%"});
        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setAccount_no(cursor.getInt(0));
                acc.setAmount(cursor.getDouble(1));
                acc.setTrans_date(cursor.getString(2));
                acc.setDetails(cursor.getString(3));
                acc.setTrans_id(cursor.getLong(4));
                acc.setTransfer_id(cursor.getInt(5));
                acc.setTranfer_account(cursor.getInt(6));
                acc.setImg_path(cursor.getString(7));
                acc.setAccount_name(cursor.getString(8));
                account_list.add(acc);

            } while (cursor.moveToNext());
        }
        closeConnection();

        return account_list;
    }

    /**
     * Lists every category with its number of accounts. The left outer join keeps categories that
     * have no accounts, and count(ac.ctgry_no) gives them 0 because it counts only non-null joined
     * keys.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Categories taken from view_main_activity_noCur, one row per category.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList(Constants.ORDER_TYPE_CAT type_cat) {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        String order_type = "";
        switch (type_cat) {
            // trans_date is neither grouped nor aggregated, so a date sort uses the value SQLite
            // takes from one row of each group.
            case DATE_ASC:
                order_type = " order by trans_date";
                break;
            case DATE_DESC:
                order_type = " order by trans_date desc";
                break;
            case CAT_DATE_DESC:
                order_type = " order by ctgry_no desc";
                break;
            default:
                order_type = " order by ctgry_no";
                break;
        }
        // The order clause is appended after group by, so it must be a complete ORDER BY fragment
        // with a leading space.
        String query = "select ctgry_no ,ctgry_name  from view_main_activity_noCur   group  by ctgry_no ,ctgry_name " + order_type;

        openConnection();
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Same query and result shape as getCategoryList().
     */
    public synchronized ArrayList<CategoryItem> getCategoryListForCategory() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Same as getCategoryListForCategory, except category 1 is always left out.
     */
    public synchronized ArrayList<CategoryItem> getCategoryListForCategory_pen() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   where cc.ctgry_no <> 1 group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {
                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Returns categories as AccountItem objects with only the category number and name set. There
     * is no account count and no error handling, so a failing query throws to the caller.
     */
    public synchronized ArrayList<AccountItem> getCategoryList_() {
        ArrayList<AccountItem> categoryList = new ArrayList<>();
        openConnection();
        Cursor cursor = db.rawQuery("select ctgry_no , ctgry_name from gategory_tbl", null);

        if (cursor.moveToFirst()) {
            do {
                AccountItem acc = new AccountItem();
                acc.setCatNo(cursor.getInt(0));
                acc.setCategory_name(cursor.getString(1));
                categoryList.add(acc);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return categoryList;
    }

    /**
     * Same query as getCategoryList(). The "noCurrency" name refers to the absence of any currency
     * column.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_noCurrency() {
        ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();

        openConnection();
        try {
            Cursor cursor = db.rawQuery("select cc.ctgry_no , cc.ctgry_name , count(ac.ctgry_no) from gategory_tbl cc left outer join accounts_tbl ac  on ac.ctgry_no  =  cc.ctgry_no   group by  cc.ctgry_no , cc.ctgry_name;", null);
            if (cursor.moveToFirst()) {

                do {
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setAccountCount(cursor.getInt(2));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * One row per category and currency pair from view_main_activity, ordered by category and then
     * newest date.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new() {
        ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
        openConnection();
        try {
            Cursor cursor = db.rawQuery("select ctgry_no ,ctgry_name , c_name, c_id  from view_main_activity   group  by ctgry_no ,ctgry_name , c_name, c_id  order by ctgry_no asc , trans_date desc;", null);
            if (cursor.moveToFirst()) {

                do {
                    // These reads discard their values and have no effect on the result.
                    cursor.getInt(0);
                    cursor.getString(1);
                    cursor.getString(2);
                    cursor.getInt(3);

                    // currencies other than id 1 are listed only when they have entries in details_tbl
                    if (cursor.getInt(3) != 1) {
                        // A count of zero or less skips the pair. Inside do-while, continue jumps
                        // to moveToNext, so the loop still advances.
                        if (checkIfCurrencyHasDataInDetails_Tbl(cursor.getInt(3), cursor.getInt(0)) <= 0) {
                            continue;
                        }
                    }
                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setCurrency_name(cursor.getString(2));
                    obj.setCurrency_id(cursor.getInt(3));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }

    /**
     * Like the version above, but the order is chosen by the caller and no currency is skipped for
     * lacking details.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new(Constants.ORDER_TYPE_CAT type) {
        ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
        String order_by = "";
        switch (type) {
            case CAT_DATE_DESC:
                // Some fragments end with a semicolon and DATE_DESC does not. Either form works
                // because nothing follows the order clause.
                order_by = " order by ctgry_no desc , trans_date desc;";
                break;
            case DATE_ASC:
                order_by = " order by trans_date asc;";
                break;
            case DATE_DESC:
                order_by = " order by trans_date desc";
                break;
            default:
                order_by = " order by ctgry_no asc , trans_date desc;";
                break;
        }
        // ifnull(c_id,1) reports a missing currency as id 1. c_id is not grouped, so each category
        // and currency-name group gets the c_id from one of its rows.
        String query = "select ctgry_no ,ctgry_name , c_name, ifnull( c_id,1) c_id  from view_main_activity   group  by ctgry_no ,ctgry_name , c_name" + order_by;
        // The full statement is logged at info level so the chosen ordering can be checked.
        Log.i("773926", "getCategoryList_with_currency_new: " + query);
        openConnection();
        try {
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    cursor.getInt(0);
                    cursor.getString(1);
                    cursor.getString(2);
                    cursor.getInt(3);

                    CategoryItem obj = new CategoryItem();
                    obj.setCatNo(cursor.getInt(0));
                    obj.setCatName(cursor.getString(1));
                    obj.setCurrency_name(cursor.getString(2));
                    obj.setCurrency_id(cursor.getInt(3));
                    categoryList.add(obj);
                } while (cursor.moveToNext());
            }
            closeConnection();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            return null;
        }
        return categoryList;
    }


}
