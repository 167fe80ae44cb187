package app.renlalix.com.myaccounts_pro.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

/**
 * Every query method is synchronized on the instance, while db is a static field shared by all
 * instances. Two separate SQLdataHelper objects can therefore run queries at the same time.
 */
public class SQLdataHelper
{
	private static SQLiteDatabase db;

	/**
	 * Lists the accounts in one category that have at least one detail row. The inner join drops
	 * accounts with no details. Balance here is the stored ac.total_balance, not a sum of the
	 * detail amounts.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category2(int category_id,	Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// Any ORDER_TYPE value without its own case keeps the default: newest transaction first.
		String order = " order by dd.trans_date desc";

		switch (odr) {
			case ACCOUNT_ASC:
				// These fragments have no leading space. That works only because the query text
				// ends in spaces right before order is appended.
				order = "order by ac.account_no";
				break;
			case ACCOUNT_DEC:
				order = "order by ac.account_no  desc";
				break;
			case DATE_ASC:
				order = "order by dd.trans_date";
				break;
			case DATE_DEC:
				order = "order by dd.trans_date desc";
				break;
			case BALANCE_ASC:
				order = "order by ac.total_balance ";
				break;
			case BALANCE_DEC:
				order = "order by ac.total_balance desc";
				break;
			case NAME_ASC:
				order = "order by ac.account_name ";
				break;
			default:
				order = " order by dd.trans_date desc";
				break;
		}

		// A null total_balance is reported as 0. The column order of this select must match the
		// getter indexes 0 to 10 below.
		String query = "select ac.account_name,cc.ctgry_name , (case when  ac.total_balance is null then 0 else ac.total_balance end), " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ," +
				" ac.trans_date  " +
				" from  accounts_tbl ac  " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" inner join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+ order ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		// When no row matches, moveToFirst is false and an empty list is returned.
		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				// Count of joined detail rows for the account.
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Report variant. The balance is the signed sum of detail amounts for one company, restricted
	 * to detail rows whose date falls in a range.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category2(int category_id,	String date1, String date2,
			int companyId,Constants.ORDER_TYPE_RPT odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// t_b is the absolute value of the summed amount, so sorting by balance ranks by size
		// whatever the sign. For example, sums of -150 and 90 give t_b values of 150 and 90, so
		// with the descending default the -150 account comes first.
		String order = " order by t_b desc ";

		 switch (odr){
			 case ACCOUNT_ASC:
				 order = " order by ac.account_no ";
				 break;
			 case ACCOUNT_DEC:
				 order = " order by ac.account_no desc";
				 break;
			 case DATE_ASC:
				 order = " order by dd.trans_date ";
				 break;
			 case DATE_DEC:
				 order = " order by dd.trans_date desc";
				 break;
			 case BALANCE_ASC:
				 order = " order by t_b ";
				 break;
			 case BALANCE_DEC:
				 order = " order by t_b desc";
				 break;
			 case NAME_ASC:
				 order = " order by ac.account_name ";
				 break;
			 case NAME_DEC:
				 order = " order by ac.account_name DESC ";
				 break;
			 default:
				 order = " order by t_b desc ";
				 break;
		 }

		// A null amount counts as 0 in tot_bb. Column 2 keeps the sign, while t_b is used only for
		// ordering. trans_date is the latest detail date for the account.
		String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, " +
				" cc.ctgry_no , max(distinct dd.trans_date) trans_date   " +
				" ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b " +
				" from  accounts_tbl ac  " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" inner join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" and dd.c_id = " +companyId +
				"  and date(dd.trans_date) between ? and ?" +
				" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+ order ;

		openConnection();
		// dates are bound as parameters; String.valueOf keeps a null date as the text "null"
		Cursor my_Cur = db.rawQuery(query, new String[]{String.valueOf(date1), String.valueOf(date2)});

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Reads from view_account_details instead of joining the tables, filtered by company and
	 * category. Grouping is by account_name only, so two accounts with the same name are merged
	 * into one row.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category3(int category_id, int companyId, Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by dd.trans_date desc";

		// In these fragments the column names are unqualified because they refer to the view's own
		// columns.
		switch (odr) {
			case ACCOUNT_ASC:
				order = " order by account_no";
				break;
			case ACCOUNT_DEC:
				order = " order by account_no  desc";
				break;
			case DATE_ASC:
				order = " order by trans_date";
				break;
			case DATE_DEC:
				order = " order by trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by account_name ";
				break;
			default:
				order = " order by dd.trans_date desc";
				break;
		}

		// count(trans_counts) counts the non-null view rows per group. The balance in column 2 is
		// signed, and t_b is its absolute value. c_name is selected but not read into the item.
		String query = "select account_name,ctgry_name ,sum (real_t_balance),count(trans_counts) trans_counts ,"+
				"account_no , mobile,alarm_date,"+
				" alram_req_id, alarm_status, ctgry_no , trans_date ,  case when sum(real_t_balance) < 0 then " +
				" sum(real_t_balance) * -1 else sum(real_t_balance) end t_b, c_name  from view_account_details " +
				" where  c_id = " +companyId +" and ctgry_no = "+category_id+" group by account_name "+ order  ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Same query as getAccountsList_Category3. Any exception, including one partway through
	 * reading the cursor, still closes the connection and returns the rows gathered so far, which
	 * may be none.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category3_new(int category_id, int companyId, Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();
		try {
			String order = " order by dd.trans_date desc";

			switch (odr) {
				case ACCOUNT_ASC:
					order = " order by account_no";
					break;
				case ACCOUNT_DEC:
					order = " order by account_no  desc";
					break;
				case DATE_ASC:
					order = " order by trans_date";
					break;
				case DATE_DEC:
					order = " order by trans_date desc";
					break;
				case BALANCE_ASC:
					order = " order by t_b ";
					break;
				case BALANCE_DEC:
					order = " order by t_b desc";
					break;
				case NAME_ASC:
					order = " order by account_name ";
					break;
				default:
					order = " order by dd.trans_date desc";
					break;
			}

			String query = "select account_name,ctgry_name ,sum (real_t_balance),count(trans_counts) trans_counts ," +
					"account_no , mobile,alarm_date," +
					" alram_req_id, alarm_status, ctgry_no , trans_date ,  case when sum(real_t_balance) < 0 then " +
					" sum(real_t_balance) * -1 else sum(real_t_balance) end t_b, c_name  from view_account_details " +
					" where  c_id = " + companyId + " and ctgry_no = " + category_id + " group by account_name " + order;

			openConnection();
			Cursor my_Cur = db.rawQuery(query, null);

			if (my_Cur.moveToFirst()) {
				do {

					AccountItem account = new AccountItem();
					account.setAccount_name(my_Cur.getString(0));
					account.setCategory_name(my_Cur.getString(1));
					account.setBalance(my_Cur.getDouble(2));
					account.setAnt_details_count(my_Cur.getInt(3));
					account.setAccount_no(my_Cur.getInt(4));
					account.setMobile(my_Cur.getString(5));
					account.setAlaram_date(my_Cur.getString(6));
					account.setAlarm_intent_req_id(my_Cur.getInt(7));
					account.setAlarmStatus(my_Cur.getString(8));
					account.setCatNo(my_Cur.getInt(9));
					account.setTrans_date(my_Cur.getString(10));

					categories.add(account);

				} while (my_Cur.moveToNext());
			}
			closeConnection();

			return categories;
		}catch (Exception e){
			closeConnection();

			return categories;
		}
	}

	/**
	 * Same view query as getAccountsList_Category3 but with no c_id filter, so amounts from every
	 * company are summed together into one balance per account name.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category3_noCurrency(int category_id, Constants.ORDER_TYPE odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by dd.trans_date desc";

		switch (odr) {
			case ACCOUNT_ASC:
				order = " order by account_no";
				break;
			case ACCOUNT_DEC:
				order = " order by account_no  desc";
				break;
			case DATE_ASC:
				order = " order by trans_date";
				break;
			case DATE_DEC:
				order = " order by trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by account_name ";
				break;
			default:
				order = " order by dd.trans_date desc";
				break;
		}

		String query = "select account_name,ctgry_name ,sum (real_t_balance),count(trans_counts) trans_counts ,"+
				"account_no , mobile,alarm_date,"+
				" alram_req_id, alarm_status, ctgry_no , trans_date ,  case when sum(real_t_balance) < 0 then " +
				" sum(real_t_balance) * -1 else sum(real_t_balance) end t_b, c_name  from view_account_details " +
				" where ctgry_no = "+category_id+" group by account_name "+ order  ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Like the dated getAccountsList_Category2 report, but with no company or date filter. All
	 * detail rows of the category count toward each account.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category4(int category_id,Constants.ORDER_TYPE_RPT odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by t_b desc ";

		switch (odr){
			case ACCOUNT_ASC:
				order = " order by ac.account_no ";
				break;
			case ACCOUNT_DEC:
				order = " order by ac.account_no desc";
				break;
			case DATE_ASC:
				order = " order by dd.trans_date ";
				break;
			case DATE_DEC:
				order = " order by dd.trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by ac.account_name ";
				break;
			case NAME_DEC:
				order = " order by ac.account_name DESC ";
				break;
			default:
				order = " order by t_b desc ";
				break;
		}

		String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, " +
				"cc.ctgry_no , max(distinct dd.trans_date) trans_date " +
				"  ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b " +
				"  from  accounts_tbl ac  " +
				"inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				"inner join  details_tbl dd on ac.account_no = dd.account_no " +
				"where ac.ctgry_no = " +category_id +" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+ order ;

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));
				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Dated report across all companies. Its column layout differs from the other methods: index 3
	 * is trans_date, and no detail count is selected or set.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category4(int category_id,String date1,	String date2,
																	Constants.ORDER_TYPE_RPT odr)
	{
		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		String order = " order by t_b desc ";

		switch (odr){
			case ACCOUNT_ASC:
				order = " order by ac.account_no ";
				break;
			case ACCOUNT_DEC:
				order = " order by ac.account_no desc";
				break;
			case DATE_ASC:
				order = " order by dd.trans_date ";
				break;
			case DATE_DEC:
				order = " order by dd.trans_date desc";
				break;
			case BALANCE_ASC:
				order = " order by t_b ";
				break;
			case BALANCE_DEC:
				order = " order by t_b desc";
				break;
			case NAME_ASC:
				order = " order by ac.account_name ";
				break;
			case NAME_DEC:
				order = " order by ac.account_name DESC ";
				break;
			default:
				order = " order by t_b desc ";
				break;
		}

		// distinct together with group by ac.account_name gives one row per account name.
		String query = "select distinct ac.account_name, cc.ctgry_name , sum(case when " +
				"  dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" max(distinct dd.trans_date) trans_date , ac.account_no , ac.mobile, " +
				"ac.alarm_date, ac.alram_req_id, ac.alarm_status,  cc.ctgry_no " +
				"  ,case when sum(dd.amount) < 0 then sum(dd.amount) * -1 else sum(dd.amount) end t_b " +
				"  from  accounts_tbl ac " +
				"inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				"left join  details_tbl dd on ac.account_no = dd.account_no " +
				"where ac.ctgry_no ="+category_id+"  and date(dd.trans_date) between ? and ?" +
				" group by ac.account_name "+ order ;

		openConnection();
		// dates are bound as parameters; String.valueOf keeps a null date as the text "null"
		Cursor my_Cur = db.rawQuery(query, new String[]{String.valueOf(date1), String.valueOf(date2)});

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				// Column 3 is the max detail date here, not a count. The indexes follow this
				// select, not the one in the other methods.
				account.setTrans_date(my_Cur.getString(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}


	/**
	 * Lists a category's accounts with the stored total_balance and the account's own trans_date.
	 * There is no company or date filter.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category_old(int category_id) {

		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// The left join is used only so the result can be ordered by detail date. With distinct,
		// an account can appear more than once if its other selected values differ.
		String query = "select distinct ac.account_name, cc.ctgry_name , case when  ac.total_balance is null then 0 else ac.total_balance end, " +
				" ac.trans_date , ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, " +
				" cc.ctgry_no   from  accounts_tbl ac " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" left join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" order by dd.trans_date desc";

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setTrans_date(my_Cur.getString(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}

	/**
	 * Per-company balance summed from the detail amounts. The order is fixed on the signed tot_bb,
	 * so the largest positive sums come first and the most negative come last.
	 */
	public synchronized ArrayList<AccountItem> getAccountsList_Category_penlsls(int category_id, int companyId) {

		ArrayList<AccountItem> categories = new ArrayList<AccountItem>();

		// A null amount adds 0. The inner join leaves out accounts with no detail row for
		// companyId.
		String query = "select ac.account_name,cc.ctgry_name , sum(case when   dd.amount is null then 0 else dd.amount end) tot_bb, " +
				" count(dd.account_no) ,ac.account_no , ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no , ac.trans_date   " +
				" from  accounts_tbl ac  " +
				" inner join gategory_tbl cc on cc.ctgry_no = ac.ctgry_no " +
				" inner join  details_tbl dd on ac.account_no = dd.account_no " +
				" where ac.ctgry_no ="+category_id+" and dd.c_id = " +companyId +
				" group by ac.account_name, cc.ctgry_name , ac.account_no " +
				", ac.mobile, ac.alarm_date, ac.alram_req_id, ac.alarm_status, cc.ctgry_no ,ac.trans_date  "+
				" order by tot_bb desc";

		openConnection();
		Cursor my_Cur = db.rawQuery(query, null);

		if (my_Cur.moveToFirst())
		{
			do {

				AccountItem account = new AccountItem();
				account.setAccount_name(my_Cur.getString(0));
				account.setCategory_name(my_Cur.getString(1));
				account.setBalance(my_Cur.getDouble(2));
				account.setAnt_details_count(my_Cur.getInt(3));
				account.setAccount_no(my_Cur.getInt(4));
				account.setMobile(my_Cur.getString(5));
				account.setAlaram_date(my_Cur.getString(6));
				account.setAlarm_intent_req_id(my_Cur.getInt(7));
				account.setAlarmStatus(my_Cur.getString(8));
				account.setCatNo(my_Cur.getInt(9));
				account.setTrans_date(my_Cur.getString(10));

				categories.add(account);

			} while (my_Cur.moveToNext());
		}
		closeConnection();

		return categories;
	}


}
