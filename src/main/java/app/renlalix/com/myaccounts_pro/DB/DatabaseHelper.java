/*
 * Creates and migrates the SQLite database "myaccounts.db" at schema version 2. onCreate builds
 * the full schema on a fresh install: the category, accounts, currency and details tables, seed
 * rows, and three reporting views that join them. onUpgrade brings a version-1 database to the
 * same shape by adding the currency column and table, dropping three triggers and creating the
 * views. onOpen turns on foreign key enforcement for each connection, which the cascade clauses
 * rely on. FeedEntry supplies most table and column names used to build the SQL, though some names
 * are written literally in the statements.
 */
package app.renlalix.com.myaccounts_pro.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The same literal name is used by ResetPassWordDilog.backup, so renaming it here would make
     * that copy read a different file.
     */
    public static final String DATABASE_NAME = "myaccounts.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this; raising it
     * needs a matching branch in onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;



    DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. Order matters: gategory_tbl must exist
     * before the seed insert into it, and Currency_tbl is seeded on an empty table, so
     * AUTOINCREMENT gives 'Local' id 1 and 'Foreign' id 2. That makes the default c_id 1 in
     * details_tbl point at 'Local'.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("555000000 myDataBase","Created");
        // Category names are UNIQUE, so inserting a duplicate name fails.
        String SQL_CREATE_TABLE_GATEGORY = "CREATE TABLE IF NOT EXISTS " + FeedEntry.getTableCategory()+ " ( " +
                FeedEntry.getColmnCtgryNo()         + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE , " +
                FeedEntry.getColmnCtgryName()       + " VARCHAR UNIQUE);";

         db.execSQL(SQL_CREATE_TABLE_GATEGORY);

        // account_no alone is UNIQUE, and (account_name, ctgry_no) is unique too, so one name can
        // appear in two categories but not twice in one. Once foreign keys are on, deleting a
        // category also deletes its accounts.
        String SQL_CREATE_TABLE_ACCOUNTS = "CREATE TABLE IF NOT EXISTS " + FeedEntry.getTableAccounts() + " ( " +
                "`" + FeedEntry.getColmnAccountName()     + "` VARCHAR, " +
                "`" + FeedEntry.getColmnCtgryNo()         + "` INTEGER, "+
                "`" + FeedEntry.getColmnTotalBalance()    + "` NUMERIC DEFAULT 0, "+
                "`" + FeedEntry.getColmnTransDate()       + "` DATETIME, " +
                "`" + FeedEntry.getColmnAccountNo()       + "` INTEGER UNIQUE, " +
                "`" + FeedEntry.getColmnMobile()          + "` TEXT, " +
                "`" + FeedEntry.getColmnAlarmDate()       + "` TEXT, " +
                "`" + FeedEntry.getColmnAlarmSeqId()      + "` INTEGER, " +
                "`" + FeedEntry.getColmnAlarmStatus()     + "` TEXT DEFAULT 'false', " +
                "PRIMARY KEY(`account_name`,`ctgry_no`,`account_no`), "+
                "CONSTRAINT `fk_ctgry_no` FOREIGN KEY(`ctgry_no`) REFERENCES `gategory_tbl`(`ctgry_no`) ON DELETE CASCADE ON UPDATE CASCADE, "+
                "CONSTRAINT `UC_accounts_tbl` UNIQUE(`account_name`,`ctgry_no`));";

        db.execSQL(SQL_CREATE_TABLE_ACCOUNTS);

        String SQL_CREATE_TABLE_CURRENCY ="CREATE TABLE IF NOT EXISTS Currency_tbl  ( "+
                "`c_id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "+
                "`c_name` UNIQUE NOT NULL);";
         db.execSQL(SQL_CREATE_TABLE_CURRENCY);
         String insLocalCurrency = "insert into Currency_tbl (c_name) values ('Local');";
         db.execSQL(insLocalCurrency);

         String insForegnCurrency = "insert into Currency_tbl (c_name) values ('Foreign');";
         db.execSQL(insForegnCurrency);

         // Category 1 is inserted with an explicit number, so later categories get numbers from 2
         // up. An upgraded database renames this row instead of inserting it.
         String insOriginal = "insert into gategory_tbl (ctgry_no,ctgry_name) values (1,'Main');";
         db.execSQL(insOriginal);

        // c_id defaults to 1, the first seeded currency. Deleting an account cascades to its
        // detail rows. fk_c_id has no action clause, so while foreign keys are on, deleting a
        // currency that detail rows still use fails.
        String SQL_CREATE_TABLE_DETAILS = "CREATE TABLE IF NOT EXISTS "  + FeedEntry.getTableDetails() + " ( " +
                "`" + FeedEntry.getColmnAccountNo()           +  "` INTEGER, "+
                "`" + FeedEntry.getColmnAmount()              +  "` NUMERIC, "+
                "`" + FeedEntry.getColmnTransDate()           +  "` DATETIME, " +
                "`" + FeedEntry.getColmnDetails()             +  "` VARCHAR, " +
                "`" + FeedEntry.getColmnTransId()             +  "` INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "`" + FeedEntry.getColmnTotalBalance()        +  "` NUMERIC, "+
                "`transfer_id` INTEGER, " +
                "`tranfer_account_no` INTEGER, " +
                "`" + FeedEntry.getColmnImgPath()             +  "` TEXT , " +
                "`c_id` INTEGER default 1, " +
                "CONSTRAINT `fk_account_no` FOREIGN KEY(`account_no`) REFERENCES `accounts_tbl`(`account_no`) ON DELETE CASCADE ON UPDATE CASCADE ," +
                "CONSTRAINT `fk_c_id` FOREIGN KEY(`c_id`) REFERENCES `Currency_tbl`(`c_id`) );";

        db.execSQL(SQL_CREATE_TABLE_DETAILS);


        // Left joins keep accounts with no detail rows; such an account gets c_name 'Local', c_id
        // 1, real_t_balance 0 and trans_counts 0. Rows are grouped per account, currency and
        // transaction date, so an account with two dates yields two rows. t_b is the sum's
        // absolute value: amounts 50 and -80 give real_t_balance -30, and since -30 is not above
        // 0, t_b is -30 * -1 = 30.
        String CRT_view_account_details =
        "CREATE VIEW view_account_details AS " +
        "select COALESCE(cur.c_name,'Local') c_name, COALESCE(dd.c_id,1) c_id, ac.account_name account_name, cc.ctgry_name ctgry_name, " +
        "sum(case when dd.amount is null then 0 else dd.amount end) real_t_balance, " +
        "count(dd.account_no) trans_counts, ac.account_no account_no, ac.mobile mobile, ac.alarm_date alarm_date, " +
        "ac.alram_req_id alram_req_id, ac.alarm_status alarm_status, cc.ctgry_no ctgry_no, dd.trans_date trans_date, " +
        " (case when dd.amount is null then 0 when sum (dd.amount) > 0 then sum (dd.amount) else sum (dd.amount) * -1 end ) t_b " +
        " from accounts_tbl ac " +
        " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
        " left outer join details_tbl dd on dd.account_no = ac.account_no  " +
        " left outer join Currency_tbl cur on cur.c_id = dd.c_id " +
        " group by ac.account_name, cc.ctgry_name , ac.account_no ,dd.c_id ,dd.trans_date;";
        db.execSQL(CRT_view_account_details);


        // Every category appears at least once, even with no accounts. When there is no detail
        // row, c_name falls back to 'Local' while c_id stays null.
        String CREATE_VIEW_MAIN_ACTIVITY ="CREATE VIEW view_main_activity  AS " +
            "SELECT dd.trans_date," +
        "       gg.ctgry_no," +
        "       gg.ctgry_name," +
        "       ifnull(cc.c_name, 'Local') c_name," +
        "       cc.c_id" +
        "  FROM gategory_tbl gg" +
        "       LEFT OUTER JOIN" +
        "       accounts_tbl aa ON gg.ctgry_no = aa.ctgry_no" +
        "       LEFT OUTER JOIN\n" +
        "       details_tbl dd ON dd.account_no = aa.account_no" +
        "       LEFT OUTER JOIN" +
        "       Currency_tbl cc ON cc.c_id = dd.c_id;";

        db.execSQL(CREATE_VIEW_MAIN_ACTIVITY);

        // Same joins as view_main_activity but without the currency columns, giving one row per
        // detail row and at least one row per category.
        String CREATE_VIEW_MAIN_ACTIVITY_noCur =
        "CREATE VIEW view_main_activity_noCur " +
        "AS SELECT dd.trans_date, " +
        "gg.ctgry_no, " +
        "gg.ctgry_name " +
        "FROM " +
        "gategory_tbl gg " +
        " LEFT OUTER JOIN " +
        "accounts_tbl aa ON aa.ctgry_no = gg.ctgry_no " +
        "  LEFT OUTER JOIN " +
        "details_tbl dd ON dd.account_no = aa.account_no;";

        db.execSQL(CREATE_VIEW_MAIN_ACTIVITY_noCur);


        Log.e("555000000 myDataBase","onUpgrade");

    }

    /**
     * Builds a two-table schema keyed on account_name, with separate debit and credit columns.
     * Neither onCreate nor onUpgrade calls it. Its CREATE TABLE statements have no IF NOT EXISTS,
     * so they fail if those tables already exist.
     */
    public void onCreate_old(SQLiteDatabase db) {
                Log.e("555000000 myDataBase","Created");
        String SQL_CREATE_TABLE_ACCOUNTS = "CREATE TABLE accounts_tbl (" +
                DatabaseHelper.FeedEntry.getColmnAccountName() + " VARCHAR  PRIMARY KEY," +
                DatabaseHelper.FeedEntry.getColmnTotalBalance() + " NUMERIC," +
                DatabaseHelper.FeedEntry.getColmnTransDate() + " DATETIME);";
        db.execSQL(SQL_CREATE_TABLE_ACCOUNTS);

        String SQL_CREATE_TABLE_DETAILS = "CREATE TABLE details_tbl (" +
                "  account_name VARCHAR  REFERENCES accounts_tbl ON DELETE CASCADE" +
                "  ON UPDATE CASCADE," +
                "  debit NUMERIC," +
                "  credit NUMERIC," +
                "  trans_date DATETIME," +
                "  alarm_date DATETIME," +
                "  total_balance NUMERIC," +
                "  details VARCHAR," +
                "  trans_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                " );";

        db.execSQL(SQL_CREATE_TABLE_DETAILS);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        db.execSQL("PRAGMA " + "foreign_keys" + " = ON;");
        db.execSQL("PRAGMA " + "automatic_index" + "=ON;");
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The only branch handles a move from version 1. SQLiteOpenHelper runs this inside a
        // transaction, so any failing statement rolls back the whole step and the stored version
        // stays unchanged.
        if (oldVersion < 2) {


            String upd = "update gategory_tbl set ctgry_name = 'عام' where ctgry_no = 1;";
            db.execSQL(upd);

            // Existing detail rows get c_id 1, which becomes the first currency inserted below,
            // because the new table's AUTOINCREMENT starts at 1.
            String alter_details_tbl = "ALTER TABLE details_tbl ADD COLUMN c_id INTEGER DEFAULT 1;";
            db.execSQL(alter_details_tbl);

            String SQL_CREATE_TABLE_CURRENCY ="CREATE TABLE Currency_tbl  ( "+
                    "`c_id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "+
                    "`c_name` UNIQUE NOT NULL);";
            db.execSQL(SQL_CREATE_TABLE_CURRENCY);
            String insLocalCurrency = "insert into Currency_tbl (c_name) values ('محلي');";
            db.execSQL(insLocalCurrency);
            String insForegnCurrency = "insert into Currency_tbl (c_name) values ('أجنبي');";
            db.execSQL(insForegnCurrency);

            // DROP TRIGGER has no IF EXISTS, so all three triggers must exist in the version-1
            // database, or the upgrade throws.
            String drp_trig_d = "DROP TRIGGER trigger_delete_details;";
            db.execSQL(drp_trig_d);
            String drp_trig_i = "DROP TRIGGER trigger_insert_details;";
            db.execSQL(drp_trig_i);
            String drp_trig_u = "DROP TRIGGER trigger_update_details;";
            db.execSQL(drp_trig_u);

            // This matches the view in onCreate, except the fallback currency name is the same
            // text as the first row inserted into Currency_tbl above, so upgraded databases show a
            // consistent name.
            String CRT_view_account_details =
                    "CREATE VIEW view_account_details AS " +
                            "select COALESCE(cur.c_name,'محلي') c_name, COALESCE(dd.c_id,1) c_id, ac.account_name account_name, cc.ctgry_name ctgry_name, " +
                            "sum(case when dd.amount is null then 0 else dd.amount end) real_t_balance, " +
                            "count(dd.account_no) trans_counts, ac.account_no account_no, ac.mobile mobile, ac.alarm_date alarm_date, " +
                            "ac.alram_req_id alram_req_id, ac.alarm_status alarm_status, cc.ctgry_no ctgry_no, dd.trans_date trans_date, " +
                            " (case when dd.amount is null then 0 when sum (dd.amount) > 0 then sum (dd.amount) else sum (dd.amount) * -1 end ) t_b " +
                            " from accounts_tbl ac " +
                            " inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
                            " left outer join details_tbl dd on dd.account_no = ac.account_no  " +
                            " left outer join Currency_tbl cur on cur.c_id = dd.c_id " +
                            " group by ac.account_name, cc.ctgry_name , ac.account_no ,dd.c_id ,dd.trans_date;";
            db.execSQL(CRT_view_account_details);


            String CREATE_VIEW_MAIN_ACTIVITY ="CREATE VIEW view_main_activity  AS " +
                    "SELECT dd.trans_date," +
                    "       gg.ctgry_no," +
                    "       gg.ctgry_name," +
                    "       ifnull(cc.c_name, 'محلي') c_name," +
                    "       cc.c_id" +
                    "  FROM gategory_tbl gg" +
                    "       LEFT OUTER JOIN" +
                    "       accounts_tbl aa ON gg.ctgry_no = aa.ctgry_no" +
                    "       LEFT OUTER JOIN\n" +
                    "       details_tbl dd ON dd.account_no = aa.account_no" +
                    "       LEFT OUTER JOIN" +
                    "       Currency_tbl cc ON cc.c_id = dd.c_id;";

            db.execSQL(CREATE_VIEW_MAIN_ACTIVITY);

            String CREATE_VIEW_MAIN_ACTIVITY_noCur =
                    "CREATE VIEW view_main_activity_noCur " +
                            "AS SELECT dd.trans_date, " +
                            "gg.ctgry_no, " +
                            "gg.ctgry_name " +
                            "FROM " +
                            "gategory_tbl gg " +
                            " LEFT OUTER JOIN " +
                            "accounts_tbl aa ON aa.ctgry_no = gg.ctgry_no " +
                            "  LEFT OUTER JOIN " +
                            "details_tbl dd ON dd.account_no = aa.account_no;";
            db.execSQL(CREATE_VIEW_MAIN_ACTIVITY_noCur);

        }
    }
    /**
     * Table and column names exposed through static getters. Implementing BaseColumns adds _ID and
     * _COUNT constants, though none of the tables built here has an _id column.
     */
    public static class FeedEntry implements BaseColumns {
        private static final String TABLE_DETAILS     = "details_tbl";
        private static final String TABLE_ACCOUNTS    = "accounts_tbl";
        private static final String TABLE_CATEGORY    = "gategory_tbl";

        private static final String COLMN_CTGRY_NO              = "ctgry_no";
        private static final String COLMN_CTGRY_NAME            = "ctgry_name";
        private static final String COLMN_ACCOUNT_NAME          = "account_name";
        private static final String COLMN_TOTAL_BALANCE         = "total_balance";
        private static final String COLMN_TRANS_DATE            = "trans_date";
        private static final String COLMN_ACCOUNT_NO            = "account_no";
        private static final String COLMN_MOBILE                = "mobile";
        private static final String COLMN_DEFAULT_GROUP         = "default_group";
        /**
         * COLMN_ALARM and COLMN_ALARM_DATE hold the same name, so getColmnAlarm and
         * getColmnAlarmDate refer to one column.
         */
        private static final String COLMN_ALARM                 = "alarm_date";
        private static final String COLMN_ALARM_DATE            = "alarm_date";
        /**
         * The spelling alram_req_id is the actual column name, and both versions of
         * view_account_details select it, so this value must keep that spelling.
         */
        private static final String COLMN_ALARM_SEQ_ID          = "alram_req_id";
        private static final String COLMN_TRANS_ID              = "trans_id";
        private static final String COLMN_DETAILS               = "details";
        private static final String COLMN_AMOUNT                = "amount";
        private static final String COLMN_CREDIT                = "credit";
        private static final String COLMN_DEBIT                 = "debit";
        private static final String COLMN_BALANCE               = "balance";
        private static final String COLMN_AMOUNT_TYPE           = "amount_type";
        private static final String COLMN_ALARM_STATUS          = "alarm_status";
        private static final String COLMN_IMG_PATH              = "img_path";

        private static final String COLMN_CURRENCY              = "currency";


        public static String getColmnImgPath(){return COLMN_IMG_PATH;}

        public static String getColmnAccountNo(){return COLMN_ACCOUNT_NO;}
        public static String getColmnCtgryNo() {return COLMN_CTGRY_NO;}
        public static String getColmnMobile(){return COLMN_MOBILE;}
        public static String getColmnAlarmSeqId(){return COLMN_ALARM_SEQ_ID;}

        public static String getColmnAccountName(){return COLMN_ACCOUNT_NAME;}
        public static String getColmnCtgryName(){return COLMN_CTGRY_NAME;}
        public static String getColmnAlarmDate(){return COLMN_ALARM_DATE;}
        public static String getColmnTransDate(){return COLMN_TRANS_DATE;}
        public static String getTableAccounts(){return TABLE_ACCOUNTS;}
        public static String getColmnDefaultGroup(){return COLMN_DEFAULT_GROUP;}
        public static String getColmnDetails(){return COLMN_DETAILS;}
        public static String getColmnAmount(){return COLMN_AMOUNT;}
        public static String getTableCategory(){return TABLE_CATEGORY;}
        public static String getColmnTotalBalance(){return COLMN_TOTAL_BALANCE;}
        public static String getColmnTransId(){return COLMN_TRANS_ID;}
        public static String getColmnCredit(){return COLMN_CREDIT;}
        public static String getColmnDebit(){return COLMN_DEBIT;}
        public static String getColmnBalance(){return COLMN_BALANCE;}
        public static String getColmnAmountType(){return COLMN_AMOUNT_TYPE;}
        public static String getColmnAlarmStatus(){return COLMN_ALARM_STATUS;}

        public static String getColmnAlarm(){return COLMN_ALARM;}
        public static String getTableDetails(){return TABLE_DETAILS;}

    }

}
