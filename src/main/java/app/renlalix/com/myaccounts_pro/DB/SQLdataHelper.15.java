package app.renlalix.com.myaccounts_pro.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.renlalix.com.myaccounts_pro.DB.DatabaseHelper.FeedEntry;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import java.util.ArrayList;

/**
 * Data-access methods for the accounts, details, currency and category tables. Each method opens
 * the shared static connection before its query and calls closeConnection() before returning.
 */
public class SQLdataHelper {

	private static SQLiteDatabase db = null;


    /**
     * Totals per currency and account for all entries dated strictly before the given day, for
     * carrying balances into a closing. Credit sums only positive amounts, and debit sums only
     * negative ones, so debit is zero or negative. For example, amounts 100, -30 and 50 give
     * credit 150 and debit -30.
     */
    public synchronized ArrayList<AccountItem> getTotalAccountsForClosing(String date) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        // date(trans_date) drops any time part, so every entry on the given day itself is left
        // out.
        String selectQuery = "SELECT c_id, account_no, sum(CASE when amount > 0 THEN amount ELSE 0 END) credit, sum(CASE when amount < 0 THEN amount ELSE 0 END) debit  FROM "
                + "details_tbl" + " WHERE date(trans_date) < ? GROUP BY c_id, account_no ORDER BY account_no" +  ";";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        // No matching rows gives an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                AccountItem a = new AccountItem();
                a.setCurrency_id(cursor.getInt(0));
                a.setAccount_no(cursor.getInt(1));
                a.setCredit(cursor.getDouble(2));
                a.setDebit(cursor.getDouble(3));

                aList.add(a);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return aList;
    }

	/**
	 * Grand total over the stored per-account balance column, not over the detail rows.
	 */
	public synchronized double getTotalBalance() {
		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		double x = 0;
		String selectQuery = "SELECT SUM("
				+ FeedEntry.getColmnTotalBalance() + ") FROM "
				+ FeedEntry.getTableAccounts();
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, null);

		// An aggregate query always returns exactly one row, so the loop body runs once. With no
		// rows in the table, SUM is NULL and getDouble reads it as 0.
		if (cursor.moveToFirst()) {
			do {
				AccountItem a = new AccountItem();
				x = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return x;
	}
	
	/**
	 * Live balance of one account, summed over all of its detail rows in every currency.
	 */
	public synchronized double getTotalBalance(int account_no) {
		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		double x = 0;
		String selectQuery = "select sum(amount) from details_tbl  where account_no = "
				+ account_no;
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				x = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return x;
	}

    public synchronized double getTotalBalance(int accountNo, int currency_id) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        // Like the account-only total, but limited to one currency. If nothing matches, SUM is
        // NULL and the result is 0.
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and c_id= "+ currency_id +" ;";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }


    // get ACCOUNT TOTAL BALANCE BY SEARCH KEY

    public synchronized double getTotalBalance(int accountNo, int currency_id, String details) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        // The search key is wrapped in % on both sides, so any substring of details matches. For
        // example, "rent" matches "May rent paid".
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and c_id= "+ currency_id +" and details like ?";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + details + "%"});

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }

    // get ACCOUNT TOTAL BALANCE BY DATE

    public synchronized double getTotalBalance(int accountNo, int currency_id, String from, String to) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        // BETWEEN includes both ends, so entries on the from and to days are counted. Both bounds
        // must be in the same text form that date() produces, or the comparison is made on text
        // that does not line up.
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and c_id= "+ currency_id +" and date(trans_date) between ? and ?";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to)});

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }

    // get ACCOUNT TOTAL BALANCE BY DATE
	public synchronized double getTotalBalance(int accountNo, String from, String to) {
		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		double x = 0;
		String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and date(trans_date) between ? and ?";
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to)});

		if (cursor.moveToFirst()) {
			do {
				x = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return x;
	}

    // get ACCOUNT TOTAL BALANCE BY SEARCH KEY
    public synchronized double getTotalBalance(int accountNo, String details) {
        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        double x = 0;
        String selectQuery = "select sum(amount) from details_tbl  where account_no = "+ accountNo + " and details like ?";
        openConnection();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + details + "%"});

        if (cursor.moveToFirst()) {
            do {
                x = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return x;
    }


    /**
     * Next free transfer id, one above the largest in use. For example, if the largest is 7, the
     * result is 8.
     */
    public synchronized int getTranferID() {

		int transfer_id = 0;

		// If no row has a transfer id, max() is NULL, getInt reads it as 0, and the check below
		// then turns that into 1.
		String selectQuery = "select max(transfer_id+1) from  details_tbl;";
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				transfer_id = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		closeConnection();
		
		// Transfer ids therefore start at 1, which leaves 0 free to mark a row that is not a
		// transfer.
		if (transfer_id==0) transfer_id = 1;

		return transfer_id;
	}	

	/**
	 * True when at least one account row has this alarm request id and account number.
	 */
	public synchronized boolean isAccountExists(int alarm_req_id, int account_no) {
		String selectQuery = "select * from accounts_tbl where alram_req_id ="
				+ alarm_req_id + " and account_no = " + account_no;
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}


    public synchronized boolean isAccountExists(String account_name) {
        String selectQuery = "select * from accounts_tbl where account_name =?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(account_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }


    public synchronized boolean isAccountExists_old(int account_no) {
		String selectQuery = "select * from accounts_tbl where account_no ="
				 + account_no;
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}

	/**
	 * alarm_status is stored as the text 'true' or 'false', matching the values written by
	 * setAlaram and updateAlaramStatus.
	 */
	public synchronized boolean isAlarmValid(int alarm_req_id, int account_no) {
		String selectQuery = "select * from accounts_tbl where alram_req_id ="
				+ alarm_req_id + " and account_no = " + account_no
				+ " and alarm_status = "+"'true' ";
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}
	
	public synchronized boolean isCurrencyExists(int c_id) {
		String selectQuery = "select * from Currency_tbl where c_id ="
				+ c_id ;
		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0)
			return true;
		else
			return false;
	}

    /**
     * Duplicate-name check for a rename. The row being edited, c_id = id, is left out, so keeping
     * the same name does not count as a clash.
     */
    public synchronized boolean isCurrencyExists(int id,String c_name) {
        String selectQuery = "select * from Currency_tbl where c_name =? and c_id <> "+ id ;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(c_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    public synchronized boolean isCurrencyExists(String c_name) {
        String selectQuery = "select * from Currency_tbl where c_name =?;";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(c_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    public synchronized boolean isCategoryExists(int ctgry_no,String ctgry_name) {
        // Same rename rule as for currencies: the category's own row is excluded.
        String selectQuery = "select * from gategory_tbl where ctgry_name =? and ctgry_no <> "+ ctgry_no ;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ctgry_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    public synchronized boolean isCategoryExists(String ctgry_name) {
        String selectQuery = "select * from gategory_tbl where ctgry_name =?";
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ctgry_name)});
        if (cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the number of detail rows pointing at this image path, not a 0/1 flag. A caller can
     * test it against 1 to see whether the image is shared.
     */
    public synchronized int isImagePathExists(String img_path){
        int flag = 0;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + FeedEntry.getTableDetails() + " WHERE img_path =?" ;
        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(img_path)});
        flag = cursor.getCount();
        cursor.close();
        closeConnection();
        return flag;
    }

	/**
	 * Returns the count of accounts using this alarm request id. Zero means the id is unused.
	 */
	public synchronized int isRequestID(int req_id) {

		int status = 0;
		// Select All Query
		String selectQuery = "SELECT  * FROM "
				+ "accounts_tbl" + " WHERE alram_req_id = "+req_id;
		openConnection();

		Cursor cursor = db.rawQuery(selectQuery, null);
		status = cursor.getCount();
		cursor.close();
		closeConnection();
		return status;
	}
	


	// get details by account no

	public synchronized ArrayList<AccountItem> new_day(int accountNo,Constants.ORDER_TYPE OrderType, double sumaryAmount,int currency_id) {

		// Newest first is the default whenever OrderType matches none of the cases.
		String order  = " order by trans_date desc;";

		switch (OrderType) {
			case DATE_ASC:
				order  = " order by trans_date;";

				break;
			case DATE_DEC:
				order  = " order by trans_date desc;";

				break;
			case BALANCE_ASC:
				order  = " order by t_b;";

				break;
			case BALANCE_DEC:
				order  = " order by t_b desc;";
				break;
			default:
				break;
		}

		ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

		// t_b is the absolute amount, with NULL treated as 0, so the balance orders rank by size
		// no matter the sign. For example, -80 sorts above 50 in descending order.
		String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path , "
				+" (case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
				+ " from details_tbl where account_no =" + accountNo + " and c_id="+currency_id+ order;

		openConnection();
		Cursor cursor = db.rawQuery(selectQuery, null);


		if (cursor.moveToFirst()) {
			// ascending order builds the running balance up from zero
			double ascBalance = 0;
			do {
				AccountItem a = new AccountItem();
				a.setAccount_no(cursor.getInt(0));
				a.setAmount(cursor.getDouble(1));
				a.setTrans_date(cursor.getString(2));
				a.setDetails(cursor.getString(3));
                // details2 keeps the raw text, because details may be replaced below by a transfer
                // label.
                a.setDetails2(cursor.getString(3));

                a.setTrans_id(cursor.getLong(4));
				a.setTransfer_id(cursor.getInt(5));
				a.setTranfer_account(cursor.getInt(6));


                // img_path is set only when the column is not NULL, so the item keeps its own
                // default otherwise.
                if (cursor.getString(7) != null)
                a.setImg_path(cursor.getString(7));

				// This reads the transfer_id column. A value above 0 marks the row as one side of
				// a transfer.
				int transID = cursor.getInt(5);
				String desc = cursor.getString(3);
				double amount = cursor.getDouble(1);
				int tranferAccountNo = cursor.getInt(6);
				if (transID > 0) {

						if (desc != null && desc.length()>0){
							StringBuilder sb = new StringBuilder();
							// The sign of the amount picks the label. A negative amount is shown
							// as "Transfer from", and a positive or zero amount as "Transfer To",
							// followed by the other account's name.
							if (amount < 0)
								sb.append("Transfer from: ").
								append(getAccountName(tranferAccountNo)).
								append("\n").append(desc);
							else
								sb.append("Transfer To: ").
								append(getAccountName(tranferAccountNo)).
								append("\n").append(desc);
							a.setDetails(sb.toString());
						} else{
							StringBuilder sb = new StringBuilder();
							if (amount < 0)
								sb.append("Transfer from: ").
								append(getAccountName(tranferAccountNo));
							else
								sb.append("Transfer To: ").
								append(getAccountName(tranferAccountNo));
							a.setDetails(sb.toString());

					}
				}
				// DATE_ASC builds the balance upward from zero. For example, amounts 100 and -30
				// give 100, then 70. DATE_DEC starts from sumaryAmount, which must be the current
				// total for this account and currency. Each row shows the balance before its own
				// amount is taken off. For example, a total of 120 with rows 50 and -30 gives 120,
				// then 70. Balance orders leave total_balance untouched, because a running sum has
				// no meaning in that order.
				switch (OrderType) {
					case DATE_ASC:
						ascBalance = ascBalance + cursor.getDouble(1);
						a.setTotal_balance(ascBalance);
						break;
					case DATE_DEC:
						a.setTotal_balance(sumaryAmount);
						sumaryAmount = sumaryAmount - cursor.getDouble(1);
						break;
					default:
						break;
				}

				aList.add(a);
			} while (cursor.moveToNext());
		}
		closeConnection();
		return aList;
	}

	// get details by account no


    public synchronized ArrayList<AccountItem> new_day2(int accountNo,Constants.ORDER_TYPE OrderType, double sumaryAmount) {

        String order = " order by trans_date desc;";

        switch (OrderType) {
            case DATE_ASC:
                order = " order by trans_date;";

                break;
            case DATE_DEC:
                order = " order by trans_date desc;";

                break;
            case BALANCE_ASC:
                order = " order by t_b;";

                break;
            case BALANCE_DEC:
                order = " order by t_b desc;";
                break;
            default:
                break;
        }

        ArrayList<AccountItem> aList = new ArrayList<AccountItem>();

        String selectQuery = "select account_no , amount,trans_date,details,trans_id , transfer_id , tranfer_account_no , img_path , "
                + " (case when  amount is null then 0  when  amount < 0 then amount * -1 else amount end) t_b "
                + " from details_tbl where account_no =" + accountNo +  order;

        openConnection();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            // ascending order builds the running balance up from zero
            double ascBalance = 0;
            do {
                AccountItem a = new AccountItem();
                a.setAccount_no(cursor.getInt(0));
                a.setAmount(cursor.getDouble(1));
                a.setTrans_date(cursor.getString(2));
                a.setDetails(cursor.getString(3));
                a.setDetails2(cursor.getString(3));

                a.setTrans_id(cursor.getLong(4));
                a.setTransfer_id(cursor.getInt(5));
                a.setTranfer_account(cursor.getInt(6));


                if (cursor.getString(7) != null)
                a.setImg_path(cursor.getString(7));

                int transID = cursor.getInt(5);
                String desc = cursor.getString(3);
                double amount = cursor.getDouble(1);
                int tranferAccountNo = cursor.getInt(6);
                if (transID > 0) {

                    if (desc != null && desc.length()>0){
                        StringBuilder sb = new StringBuilder();
                        if (amount < 0)
                            sb.append("Transfer from: ").
                                    append(getAccountName(tranferAccountNo)).
                                    append("\n").append(desc);
                        else
                            sb.append("Transfer To: ").
                                    append(getAccountName(tranferAccountNo)).
                                    append("\n").append(desc);
                        a.setDetails(sb.toString());
                    } else{
                        StringBuilder sb = new StringBuilder();
                        if (amount < 0)
                            sb.append("Transfer from: ").
                                    append(getAccountName(tranferAccountNo));
                        else
                            sb.append("Transfer To: ").
                                    append(getAccountName(tranferAccountNo));
                        a.setDetails(sb.toString());

                    }
                }
                // Running balance follows the same rules as in new_day.
                switch (OrderType) {
                    case DATE_ASC:
                        ascBalance = ascBalance + cursor.getDouble(1);
                        a.setTotal_balance(ascBalance);
                        break;
                    case DATE_DEC:
                        a.setTotal_balance(sumaryAmount);
                        sumaryAmount = sumaryAmount - cursor.getDouble(1);
                        break;
                    default:
                        break;
                }

                aList.add(a);
            } while (cursor.moveToNext());
        }
        closeConnection();
        return aList;
    }


	/**
	 * Deletes the account row or rows whose name matches exactly. Detail rows are not touched
	 * here.
	 */
	public synchronized void removeAccount(String ctgry_name) {
		String deleteQuery = "DELETE FROM  "
				+ FeedEntry.getTableAccounts() + " WHERE "
				+ FeedEntry.getColmnAccountName() + " = ?";
		openConnection();
		db.execSQL(deleteQuery, new Object[]{String.valueOf(ctgry_name)});
		closeConnection();
	}

	public synchronized void removeAccountٍDetails(AccountItem a) {
		String deleteQuery = "DELETE FROM  "
				+ FeedEntry.getTableDetails() + " WHERE "
				+ FeedEntry.getColmnTransId() + " = " + a.getTrans_id();
		openConnection();
		
		db.execSQL(deleteQuery);
		closeConnection();
	}

    /**
     * Deletes detail rows by account name, using the same name column as the accounts table.
     */
    public synchronized void removeAccountٍDetails(String ctgry_name) {
        String deleteQuery = "DELETE FROM  "
                + FeedEntry.getTableDetails() + " WHERE "
                + FeedEntry.getColmnAccountName() + " = ?" ;
        openConnection();
        db.execSQL(deleteQuery, new Object[]{String.valueOf(ctgry_name)});
        closeConnection();


    }

    public synchronized void removeAccountٍDetails2(AccountItem a) {
        String deleteQuery = "DELETE FROM  "
                + FeedEntry.getTableDetails() + " WHERE "
                + FeedEntry.getColmnTransId() + " = " + a.getTrans_id();
        openConnection();

        db.execSQL(deleteQuery);
        closeConnection();
    }



	/**
	 * Removes every detail row sharing this transfer id, which clears both sides of a transfer in
	 * one call.
	 */
	public synchronized void removeAccountٍDetails_tranfer(AccountItem a) {
		String deleteQuery = "DELETE FROM  "
				+ "details_tbl" + " WHERE "
				+ "transfer_id" + " = " + a.getTransfer_id();
		openConnection();
		db.execSQL(deleteQuery);
		closeConnection();
	}

	/**
	 * Stores the alarm date and sequence id and marks the alarm active as the text "true". Returns
	 * true only if at least one account row was updated. Every row with this account number is
	 * updated.
	 */
	public boolean setAlaram(int accountNo, String alaramDate, int alarmSeqId) {

		ContentValues args = new ContentValues();
		args.put(FeedEntry.getColmnAlarmDate(), alaramDate);
		args.put(FeedEntry.getColmnAlarmSeqId(), alarmSeqId);
		args.put(FeedEntry.getColmnAlarmStatus(), "true");
		
		openConnection();
		long X = 0;
		X = db.update(FeedEntry.getTableAccounts(), args,
				"account_no=" + accountNo, null);
		closeConnection();
		return X > 0;
		
	}

	/**
	 * Only the status is changed, to "false". The date and sequence arguments are not written.
	 */
	public boolean updateAlaramStatus(int accountNo, String alaramDate, int alarmSeqId) {

		ContentValues args = new ContentValues();
		args.put(FeedEntry.getColmnAlarmStatus(), "false");

		openConnection();
		long X = 0;
		X = db.update(FeedEntry.getTableAccounts(), args,
				"account_no=" + accountNo, null);
		closeConnection();
		return X > 0;

	}

    public boolean updateCategoryName(int catgryNo, String ctgryName) {

        ContentValues args = new ContentValues();
        args.put("ctgry_name", ctgryName);
        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableCategory(), args,
                "ctgry_no=" + catgryNo, null);
        closeConnection();
        return X > 0;
    }

    public boolean updateCurrencyName(int cId, String cName) {

        ContentValues args = new ContentValues();
        args.put("c_name", cName);
        openConnection();
        long X = 0;
        X = db.update("Currency_tbl", args,
                "c_id=" + cId, null);
        closeConnection();
        return X > 0;
    }

    /**
     * Rewrites amount, date, details and image path of one entry, matched by trans_id. The
     * currency is kept. Returns false when no row has that id.
     */
    public boolean updateDetail(AccountItem account) {
        ContentValues args = new ContentValues();
        args.put("amount", account.getAmount());
        // The date goes through formatDate before storage, so the date() filters elsewhere read it
        // in the stored form.
        args.put("trans_date", formatDate(account
                .getTrans_date()));
        args.put("details", account.getDetails());
        args.put("img_path", account.getImg_path());
        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableDetails(), args,
                "trans_id=" + account.getTrans_id(), null);

        closeConnection();
        return X > 0;
    }

    /**
     * Same as the other update, but also moves the entry to another currency.
     */
    public boolean updateDetail(AccountItem account, int currency_id) {
        ContentValues args = new ContentValues();
        args.put("amount", account.getAmount());
        args.put("trans_date", formatDate(account
                .getTrans_date()));
        args.put("details", account.getDetails());
        args.put("img_path", account.getImg_path());
        args.put("c_id", currency_id);

        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableDetails(), args,
                "trans_id=" + account.getTrans_id(), null);

        closeConnection();
        return X > 0;

    }

    public boolean updateListCurrency(long  transId, int currency_id) {
        ContentValues args = new ContentValues();
        args.put("c_id", currency_id);
        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableDetails(), args,
                "trans_id=" + transId, null);
        closeConnection();
        return X > 0;
    }

    public boolean updateMainAccount(int accountNo, String accountName, String mobileNo) {
        ContentValues args = new ContentValues();
        // Name and mobile are trimmed before storage, so both must be non-null or trim() throws.
        args.put(FeedEntry.getColmnAccountName(), accountName.trim());
        args.put(FeedEntry.getColmnMobile(), mobileNo.trim());

        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableAccounts(), args,
                "account_no=" + accountNo, null);

        closeConnection();
        return X > 0;

    }

    public boolean updateMainAccount(int accountNo, String accountName, String mobileNo, int catgry_no) {
        ContentValues args = new ContentValues();
        args.put(FeedEntry.getColmnAccountName(), accountName.trim());
        args.put(FeedEntry.getColmnMobile(), mobileNo.trim());
        args.put(FeedEntry.getColmnCtgryNo(), catgry_no);

        openConnection();
        long X = 0;
        X = db.update(FeedEntry.getTableAccounts(), args,
                "account_no=" + accountNo, null);

        closeConnection();
        return X > 0;

    }


    /**
     * Sets the stored total balance for the account with this exact name. The number is placed in
     * the SQL through Java's double-to-text conversion, so a value such as 1.0E7 is written in
     * that form.
     */
    public synchronized void updateTotalBalance(double x, String accountName) {

        String updateQuery = "update " + FeedEntry.getTableAccounts() +
                " set " + FeedEntry.getColmnTotalBalance() + " = " +x + " where "  +  FeedEntry.getColmnAccountName() + " = ?" ;
        openConnection();

        db.execSQL(updateQuery, new Object[]{String.valueOf(accountName)});
        closeConnection();
    }


 }
