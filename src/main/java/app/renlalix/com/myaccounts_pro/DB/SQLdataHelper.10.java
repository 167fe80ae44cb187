package app.renlalix.com.myaccounts_pro.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts_pro.Data.CategoryItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

public class SQLdataHelper {
    private static SQLiteDatabase db;

    /**
     * Lists each category with every currency linked to it in category_currency. The left join
     * keeps currencies that have no details_tbl rows, and the loop then filters those out. Returns
     * an empty list when nothing matches, and returns null instead of a list when any exception is
     * thrown, so callers must handle both.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new_hold(){
        ArrayList<CategoryItem> categoryItem =new ArrayList<CategoryItem>();
        openConnection();
        try {
            Cursor mycursor =db.rawQuery(
                    "select  gg.ctgry_no ," +
                    " gg.ctgry_name, " +
                    "cc.c_name ," +
                    "aa.c_id " +
                    " from category_currency aa " +
                    "left outer join  details_tbl dd on dd.c_id  = aa.c_id " +
                    "inner join Currency_tbl cc on cc.c_id  = aa.c_id " +
                    "inner join gategory_tbl gg on gg.ctgry_no= aa.ctgry_no " +
                    "group by gg.ctgry_name, cc.c_name " +
                    "order by gg.ctgry_no, dd.trans_date desc;",null);
            // moveToFirst is false on an empty result, which skips the loop and leaves the list
            // empty.
            if (mycursor.moveToFirst()){
                CategoryItem catitem =null;
                do {
                    int catno =mycursor.getInt(0);
                    String catname = mycursor.getString(1);
                    String c_name =mycursor.getString(2);
                    int c_id =mycursor.getInt(3);
                    // Currencies other than id 1 are listed only when the category has entries in them
                    if(mycursor.getInt(3)!=1) {
                        // checkIfCurrencyHasDataInDetails_Tbl takes the currency id first and the
                        // category number second; swapping them would check the wrong pair.
                        if (checkIfCurrencyHasDataInDetails_Tbl(mycursor.getInt(3), mycursor.getInt(0)) > 0) {
                            catitem = new CategoryItem();
                            catitem.setCatNo(mycursor.getInt(0));
                            catitem.setCatName(mycursor.getString(1));
                            catitem.setCurrency_name(mycursor.getString(2));
                            catitem.setCurrency_id(mycursor.getInt(3));
                        } else {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // the cursor still advances and the skipped row is not added.
                            continue;
                        }
                    }
                    else {
                        catitem = new CategoryItem();
                        catitem.setCatNo(mycursor.getInt(0));
                        catitem.setCatName(mycursor.getString(1));
                        catitem.setCurrency_name(mycursor.getString(2));
                        catitem.setCurrency_id(mycursor.getInt(3));
                    }
                    categoryItem.add(catitem);

                }while (mycursor.moveToNext());
            }
            closeConnection();
            return categoryItem;
        } catch (Exception e) {
            Log.d("Error",e.getMessage());
            return null;
        }
    }
    /**
     * Same listing as the no-argument version, but it reads from view_main_activity and sorts by
     * the given order. CAT_DATE_DESC sorts by category descending, then by newest date. DATE_ASC
     * and DATE_DESC sort by date only. Any other value sorts by category ascending, then by newest
     * date. Returns null on any exception.
     */
    public synchronized ArrayList<CategoryItem> getCategoryList_with_currency_new_hold(Constants.ORDER_TYPE_CAT by){
        ArrayList<CategoryItem> categoryItem =new ArrayList<CategoryItem>();
        String sqlquery = "";
        String orderQuery = "";
        switch (by){
            case CAT_DATE_DESC:
                orderQuery = " order by ctgry_no desc , trans_date desc;";
                break;
            case DATE_ASC:
                orderQuery = " order by trans_date;";
                break;
            case DATE_DESC:
                orderQuery =  " order by trans_date desc";
                break;
            default:
                // Each order clause starts with a space because it is appended straight after
                // "c_id ". Without that space the SQL would read "c_idorder".
                orderQuery = " order by ctgry_no asc , trans_date desc;";
                break;
        }
        // Grouping on all four selected columns gives one row per category and currency pair.
        sqlquery = "select ctgry_no ," +
                "ctgry_name , " +
                "c_name, " +
                "c_id "+
                " from view_main_activity " +
                "  group  by ctgry_no ," +
                "ctgry_name , " +
                "c_name, " +
                "c_id "+
                orderQuery;
        openConnection();

        try {
            Cursor mycursor =db.rawQuery(sqlquery,null);
            if (mycursor.moveToFirst()){
                CategoryItem catitem =null;
                do {
                    int catno =mycursor.getInt(0);
                    String catname = mycursor.getString(1);
                    String c_name =mycursor.getString(2);
                    int c_id =mycursor.getInt(3);
                    // Currencies other than id 1 are listed only when the category has entries in them
                    if(mycursor.getInt(3)!=1) {
                        if (checkIfCurrencyHasDataInDetails_Tbl(mycursor.getInt(3), mycursor.getInt(0)) > 0) {
                            catitem = new CategoryItem();
                            catitem.setCatNo(mycursor.getInt(0));
                            catitem.setCatName(mycursor.getString(1));
                            catitem.setCurrency_name(mycursor.getString(2));
                            catitem.setCurrency_id(mycursor.getInt(3));
                        } else {
                            // continue still runs moveToNext here, so rows without data in that
                            // currency are dropped without stopping the loop.
                            continue;
                        }
                    }
                    else {
                        catitem = new CategoryItem();
                        catitem.setCatNo(mycursor.getInt(0));
                        catitem.setCatName(mycursor.getString(1));
                        catitem.setCurrency_name(mycursor.getString(2));
                        catitem.setCurrency_id(mycursor.getInt(3));
                    }
                    categoryItem.add(catitem);

                }while (mycursor.moveToNext());
            }
            closeConnection();
            return categoryItem;
        } catch (Exception e) {
            Log.d("Error",e.getMessage());
            return null;
        }
    }

    /**
     * Per-category totals across all currencies and all dates. Credit sums only the positive
     * amounts. Debit sums only the negative amounts and so stays negative. total_balance is the
     * plain sum, which always equals Credit plus Debit. For example, amounts of 100, -30 and 50
     * give Credit 150, Debit -30 and total 120. This method has no try block, so query errors
     * propagate to the caller.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport(){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
               openConnection();
        // Both joins are inner joins, so a category with no accounts, or whose accounts have no
        // details rows, does not appear in the result at all.
        Cursor mycursor =db.rawQuery("SELECT cc.ctgry_no , cc.ctgry_name ,sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit,sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ,sum (dd.amount) total_balance " +
                " FROM accounts_tbl aa " +
                "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no " +
                "group by cc.ctgry_no , cc.ctgry_name;",null);
        // An empty result gives an empty list, never null.
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Same totals as the no-argument report, but limited to one currency and to an inclusive date
     * range. fromdate and todate are compared as text against date(trans_date), which yields
     * YYYY-MM-DD. The bounds must use that same form or the comparison misorders them. A range
     * where fromdate is later than todate matches nothing.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport(String fromdate, String todate,int currrency_id){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
               "SELECT cc.ctgry_no , cc.ctgry_name ," +
                "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                "sum (dd.amount) total_balance " +
                " FROM accounts_tbl aa " +
                "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no " +
                "where date(dd.trans_date) between ? and ? "+
                " and dd.c_id = "+currrency_id+" " +
                "group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        // String.valueOf on a null String returns the text "null", so a null bound is compared as
        // that literal word rather than as SQL NULL.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(fromdate), String.valueOf(todate)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency over all dates, ordered by category number. A currency
     * id with no details rows gives an empty list.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(int currrency_id){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                "cc.ctgry_name ," +
                "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                "sum (dd.amount) total_balance " +
                " FROM accounts_tbl aa " +
                "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no " +
                " where dd.c_id = "+currrency_id+" group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency inside an inclusive YYYY-MM-DD date range, sorted by
     * the given order. NAME_ASC and NAME_DEC sort by category name. Any other value falls back to
     * category number.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(String fromdate, String todate, int currrency_id, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                // Each order clause starts with a space because it is appended directly after
                // "cc.ctgry_name". Without that space the SQL would read "ctgry_nameorder".
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no where date(dd.trans_date) between ? and ? "+
                        " and dd.c_id = "+currrency_id+" " +
                        "group by cc.ctgry_no , cc.ctgry_name"+order;
        openConnection();

        // The two values bind to the two ? placeholders in order, so fromdate must come first.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(fromdate), String.valueOf(todate)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals over every currency inside an inclusive date range. Amounts in different
     * currencies are summed together into one figure per category.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(String fromdate, String todate, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no where date(dd.trans_date) between ? and ? " +
                        "group by cc.ctgry_no , cc.ctgry_name "+order;
        // Order is chosen the same way as in the currency-filtered overload: by name ascending or
        // descending, otherwise by category number.
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(fromdate), String.valueOf(todate)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency over all dates, in the chosen order. Both the currency
     * filter and the order clause are appended to the query text.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport22(int currrency_id, Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no  where dd.c_id = "+currrency_id+" " +
                        "group by cc.ctgry_no , cc.ctgry_name"+order;
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }
    /**
     * Per-category totals over every currency and every date, in the chosen order. Mixed-currency
     * amounts add into a single figure.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no group by cc.ctgry_no , cc.ctgry_name "+order;
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals over every currency and every date, always ordered by category number.
     * The result matches the ORDER_TYPE_RPT overload when that overload uses its default order.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_pen(){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        Cursor mycursor =db.rawQuery(sqlquery,null);
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Per-category totals for one currency, counting only accounts whose name contains queryname
     * anywhere. The pattern wraps the bound value in % on both sides. An empty queryname therefore
     * matches every account with a non-null name. SQLite LIKE ignores case only for ASCII letters
     * by default. A % or _ inside queryname acts as a wildcard, not as a literal character.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch(int currrency_id,String queryname){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no  " +
                        "where dd.c_id = "+currrency_id+" and aa.account_name like '%' || ? || '%' group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        // A null queryname is bound as the text "null", so it matches only names that contain that
        // word.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(queryname)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }


    /**
     * Same name search as the overload above, but without a currency filter, so amounts in all
     * currencies sum together. Results are ordered by category number.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch(String queryname){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no where aa.account_name like '%' || ? || '%' group by cc.ctgry_no , cc.ctgry_name order by cc.ctgry_no;";
        openConnection();

        // The search text is bound as a parameter, so quotes in it are matched literally and do
        // not change the query.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(queryname)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }

    /**
     * Name search for one currency, with the chosen sort. Order is by category name ascending or
     * descending, otherwise by category number. The currency id is concatenated into the text,
     * while the search term is bound to the single ? placeholder.
     */
    public synchronized ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch2(int currrency_id,String queryname,Constants.ORDER_TYPE_RPT order_type){
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String order = "";
        switch (order_type){
            case NAME_ASC:
                order =  " order by cc.ctgry_name ";
                break;
            case NAME_DEC:
                order = " order by cc.ctgry_name DESC ";
                break;
            default:
                order = " order by cc.ctgry_no ";
                break;
        }
        ArrayList<CategoriesBalanceItem> balanceItems =new ArrayList<CategoriesBalanceItem>();
        String sqlquery =
                "SELECT cc.ctgry_no , " +
                        "cc.ctgry_name ," +
                        "sum(CASE WHEN dd.amount > 0 then dd.amount  ELSE 0 END) Credit," +
                        "sum(CASE WHEN dd.amount < 0 then dd.amount  ELSE 0 END)  Debit ," +
                        "sum (dd.amount) total_balance " +
                        " FROM accounts_tbl aa " +
                        "  INNER JOIN details_tbl dd ON aa.account_no = dd.account_no " +
                        " INNER JOIN gategory_tbl cc on cc.ctgry_no = aa.ctgry_no  " +
                        "where dd.c_id = "+currrency_id+" and aa.account_name like '%' || ? || '%' " +
                        "group by cc.ctgry_no , cc.ctgry_name"+order;
        openConnection();

        // This is the only bound argument, matching the one ? in the LIKE pattern.
        Cursor mycursor =db.rawQuery(sqlquery,new String[]{String.valueOf(queryname)});
        if (mycursor.moveToFirst()){
            do {
                CategoriesBalanceItem categoriesBalanceItem = new CategoriesBalanceItem();
                categoriesBalanceItem.setCat_no(mycursor.getInt(0));
                categoriesBalanceItem.setCategory_name(mycursor.getString(1));
                categoriesBalanceItem.setCredit(mycursor.getDouble(2));
                categoriesBalanceItem.setDebit(mycursor.getDouble(3));
                categoriesBalanceItem.setTotal_balance(mycursor.getDouble(4));
                balanceItems.add(categoriesBalanceItem);
            }while (mycursor.moveToNext());
        }
        closeConnection();
        return balanceItems;
    }
}
