/*
 * Persists app settings as key-value pairs in SharedPreferences through static get/set pairs, each
 * opening its file by name on every call. Most values live in "config_pref" and the password sits
 * in "auth_preference". The three interstitial values each use their own file, whose key matches
 * the file name. Setters write with apply(), so a later getter in the same process sees the new
 * value at once while the disk write finishes in the background. Each getter supplies its own
 * default for an absent key, and those defaults decide first-run behaviour.
 */
package app.renlalix.com.myaccounts_pro.Utiity;

import android.content.Context;
import android.content.SharedPreferences;

import app.renlalix.com.myaccounts_pro.Data.Constants;

public class SharedPrefrenceManager {
	/**
	 * getUserAlarmDate returns this until a value has been saved; it is an HH:mm:ss time of day,
	 * not a date.
	 */
	static final String DEFAULT_BACKUP_TIME="00:30:00";

	/**
	 * Saves the string as given, with no format check; getUserAlarmDate returns it verbatim.
	 */
	public static void setUserAlarmDate(Context context, String date) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("user_alarm_date", date);
		edit.apply();
	}
	
	public static String getUserAlarmDate(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		String onMsg = preferences.getString("user_alarm_date",
				DEFAULT_BACKUP_TIME);
		return onMsg;
	}

	/**
	 * The auto-backup flags default to false, so each backup mode reads as off until its setter
	 * writes true.
	 */
	public static boolean getUserAutoBackup(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("use_bk", false);
		return status;
	}
	public static boolean getUserAutoBackup_drive(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("use_bk_drive", false);
		return status;
	}

	public static boolean getUserAutoBackup_drive_syn(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("use_bk_drive_syn", false);
		return status;
	}
	/**
	 * Returns 0 when no interval has been saved.
	 */
	public static int getUserAutoBackup_drive_syn_min_intrval(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		int status = preferences.getInt("drive_syn_min_intrval", 0);
		return status;
	}
	/**
	 * Reads drive_auto_bk_count, which is 0 until setDriveAutoBackUpTryCounts writes a value.
	 * Nothing here increments it, so callers read it, add to it and write it back.
	 */
	public static int getDriveAutoBackUpTryCounts(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		return preferences.getInt("drive_auto_bk_count", 0);
	}
	/**
	 * Sound is on by default and stays true until setNotificationSound stores false.
	 */
	public static boolean getNotificationSound(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("notif_sound", true);
		return status;
	}

	/**
	 * apply() returns before the write reaches disk, so a change made just before the process dies
	 * can be lost.
	 */
	public static void setNotificationSound(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("notif_sound", status);
		edit.apply();
	}
	/**
	 * time_detail defaults to true when unset.
	 */
	public static boolean getTimeOption(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("time_detail", true);
		return status;
	}
	public static void setTimeOption(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("time_detail", status);
		edit.apply();
	}
	/**
	 * Holds only the on/off flag for password protection. The password itself lives in the
	 * separate auth_preference file, so the two are written independently.
	 */
	public static boolean getUserPassSecurity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("use_pass", false);
		return status;
	}

	/**
	 * Returns null, not an empty string, when no password has been saved.
	 */
	public static String getUserPass(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("auth_preference", Context.MODE_PRIVATE);
        String pass = sharedPreferences.getString("user_password", null);
        return pass;
    }

	/**
	 * Takes the password first and the context second, unlike the other setters. Overwrites any
	 * earlier value in auth_preference.
	 */
	public static void saveUsersData(String password, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auth_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_password", password);
        editor.apply();
    }
	
	/**
	 * Turning this flag on does not check that getUserPass has a value; the password is stored
	 * separately by saveUsersData.
	 */
	public static void setUserPassSecurity(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("use_pass", status);
		edit.apply();
	}
	
	//database upadted date
	public static long getDataBaseLastUpdatedDate(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		// A stored value of 0 cannot be told apart from one never recorded, since 0 is also the
		// default.
		long onMsg = preferences.getLong("db_changed",
				0);
		return onMsg;
	}
	public static void setDriveAutoBackUpTryCounts(Context context,int counts){
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		preferences.edit().putInt("drive_auto_bk_count", counts).apply();
	}
	/**
	 * Three independent timestamps are kept: db_changed, db_changed_drive and
	 * db_changed_drive_syn. Each has its own getter/setter pair, and all three default to 0.
	 */
	public static long getDataBaseLastUpdatedDate_drive(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		long onMsg = preferences.getLong("db_changed_drive", 0);
		return onMsg;
	}
	/**
	 * This flag is persisted with a default of false. It keeps its last written value across app
	 * restarts until set_drive_syn_inprocess changes it.
	 */
	public static boolean get_drive_syn_inprocess(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean onMsg = preferences.getBoolean("drive_syn_inprocess", false);
		return onMsg;
	}

	public static long getDataBaseLastUpdatedDate_drive_SYN(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		long onMsg = preferences.getLong("db_changed_drive_syn", 0);
		return onMsg;
	}
	/**
	 * Replaces the timestamp unconditionally, so an older value passed in overwrites a newer one.
	 */
	public static void setDataBaseLastUpdatedDate(Context context, long date) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("db_changed", date);
		edit.apply();
	}
	public static void setDataBaseLastUpdatedDate_drive(Context context, long date) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("db_changed_drive", date);
		edit.apply();
	}
	public static void setDataBaseLastUpdatedDate_drive_SYN(Context context, long date) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("db_changed_drive_syn", date);
		edit.apply();
	}
	public static void set_drive_syn_inprocess(Context context, boolean inprocess) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("drive_syn_inprocess", inprocess);
		edit.apply();
	}
	public static void setUserAutoBackup(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("use_bk", status);
		edit.apply();
	}
	public static void setUserAutoBackup_drive(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("use_bk_drive", status);
		edit.apply();
	}
	public static void setUserAutoBackup_drive_syn(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("use_bk_drive_syn", status);
		edit.apply();
	}

	public static void setUserAutoBackup_drive_syn_min_intrval(Context context, int min) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("drive_syn_min_intrval", min);
		edit.apply();
	}
	/**
	 * Uses its own file, adds_count_details, with a key of the same name, so it is kept apart from
	 * the config_pref values.
	 */
	public static void setInterstitialCount_Details2(Context context, int count) {
		SharedPreferences preferences = context.getSharedPreferences(
				"adds_count_details", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("adds_count_details", count);
		edit.apply();
	}

	/**
	 * Returns 0 until a count has been written.
	 */
	public static int getInterstitialCount_Details2(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"adds_count_details", Context.MODE_PRIVATE);
		int count = preferences.getInt("adds_count_details", 0);
		return count;
	}
	/**
	 * Despite the name, this stores a boolean, in yet another file, details_adds_pref.
	 */
	public static void setInterstitialCount_Details(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"details_adds_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("details_adds_pref", status);
		edit.apply();
	}

	public static boolean getInterstitialCount_Details(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"details_adds_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("details_adds_pref", false);
		return status;
	}
	/**
	 * Counter in adds_count_pref, defaulting to 0; callers handle reading, incrementing and
	 * resetting it.
	 */
	public static void setInterstitialCount(Context context, int count) {
		SharedPreferences preferences = context.getSharedPreferences(
				"adds_count_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("adds_count_pref", count);
		edit.apply();
	}

	public static int getInterstitialCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"adds_count_pref", Context.MODE_PRIVATE);
		int count = preferences.getInt("adds_count_pref", 0);
		return count;
	}

	/**
	 * The phrase defaults to "Debit" until a custom one is saved. setCreditPhrase and
	 * getCreditPhrase work the same way with "Credit".
	 */
	public static void setDebitPhrase(Context context, String phrase) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("debit_phrase", phrase);
		edit.apply();
	}
	public static String getDebitPhrase(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		String status = preferences.getString("debit_phrase", "Debit");
		return status;
	}
	public static void setCreditPhrase(Context context, String phrase) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("credit_phrase", phrase);
		edit.apply();
	}
	public static String getCreditPhrase(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		String status = preferences.getString("credit_phrase", "Credit");
		return status;
	}

	/**
	 * Defaults to true when header_info is unset.
	 */
	public static boolean getMainActivityHader(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("header_info", true);
		return status;
	}

	public static void setMainActivityHader(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("header_info", status);
		edit.apply();
	}

	/**
	 * use_currency defaults to true.
	 */
	public static boolean getCurrencySetting(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("use_currency", true);
		return status;
	}
	public static void setCurrencySetting(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("use_currency", status);
		edit.apply();
	}

	/**
	 * Looks up a string keyed by data.toString() in config_pref and returns "" when it is absent.
	 * Changing what toString() returns would orphan values already saved under the old key.
	 */
	public static String   getUserInfo(Context context,Constants.USER_INFO_DATA data) {

		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		String status = preferences.getString(data.toString(), "");
		return status;
	}
	/**
	 * Writes under the same data.toString() key that getUserInfo reads.
	 */
	public static void setuserInfo(Context context,Constants.USER_INFO_DATA data, String status) {
		SharedPreferences preferences= context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(data.toString(), status);
		edit.apply();
	}
	/**
	 * Returns false until setBranchConfiged runs; no method here resets it to false.
	 */
	public static boolean isBranchConfigured(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean configure = preferences.getBoolean("branch_configured", false);
		return configure;
	}
	
	public static void setBranchConfiged(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("branch_configured", true);
		edit.apply();
	}
	
	/**
	 * Returns the logged_in flag, which is false on a fresh install and true once setFirstLogin
	 * has run, so a false result marks the first login.
	 */
	public static boolean isFirstLogin(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		boolean isLogged = preferences.getBoolean("logged_in", false);
		return isLogged;
	}
	
	/**
	 * Only ever writes true; nothing in this class clears it.
	 */
	public static void setFirstLogin(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("logged_in", true);
		edit.apply();
	}
	

/**
 * Returns "" when no Drive email has been saved.
 */
public static String getDriveBackupEmail(Context context) {
	
	SharedPreferences preferences = context.getSharedPreferences(
			"config_pref", Context.MODE_PRIVATE);
	String email = preferences.getString("drive_email", "");
	return email;
}

	/**
	 * Stores the email as given, overwriting any earlier one.
	 */
	public static void setDriveBackupEmail(Context context,String email) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"config_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("drive_email", email);
		edit.apply();
	}
}
