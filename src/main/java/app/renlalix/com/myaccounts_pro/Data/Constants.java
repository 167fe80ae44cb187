/*
 * Gathers shared keys and fixed values: enums for sort orders, report user fields and sync states,
 * plus intent extra and action names, preference file and key names, alarm request codes and ad
 * unit ids. Fields marked final are compile-time constants copied into callers. The rest are plain
 * public static fields that any code could reassign at run time.
 */
package app.renlalix.com.myaccounts_pro.Data;

public class Constants {
    /**
     * Sort choices for account lists. ORDER_TYPE_RPT below repeats these and adds NAME_DEC and
     * NON.
     */
    public enum ORDER_TYPE {ACCOUNT_ASC, ACCOUNT_DEC, DATE_ASC, DATE_DEC, BALANCE_ASC, BALANCE_DEC,NAME_ASC}

    ;
    /**
     * Alarm state is kept as text, so comparisons must use these exact strings.
     */
    public static String ALARM_STATUS_TRUE = "true";
    public static String ALARM_STATUS_FALSE = "false";
    public final static String DOWNLOAD_PHRASE = "You can download the app from the the following link for free";
    /**
     * Takes DOWNLOAD_PHRASE's value when the class initialises. Reassigning either one later does
     * not change the other.
     */
    public static String APP_SHARE_TITLE =DOWNLOAD_PHRASE;

    public static String APP_SHARE_THROUGH_APP_TITEL = "My Accounts App";


    public enum ORDER_TYPE_NO_CURRENCY {ACCOUNT_ASC, CAT_CREATE_ASC, CAT_CREATE_DESC, DATE_ASC, DATE_DESC}

    ;

    public enum ORDER_TYPE_CAT {ACCOUNT_ASC, CAT_DATE_ASC, CAT_DATE_DESC, DATE_ASC, DATE_DESC}

    ;

    public static String INTENT_VAR_ACCNT_NAME = "ACCOUNT_NAME";
    public static String INTENT_VAR_MOBILE = "MOBILE_NO";
    public static String INTENT_VAR_ACCNT_NO = "ACCOUNT_NO";
    public static String INTENT_VAR_CATEGORY_NO = "CATEGORY_NO";
    public static String INTENT_VAR_CATEGORY_NAME = "CATEGORY_NAME";
    public static String INTENT_VAR_ALARM_STATUS = "ALARM_STATUS";


    public static String INTENT_VAR_ACCNT_NAME_ACTION = "DETAILS_ACTION";

    public static String APP_FOLDER = "My Accounts";
    public static String StringAPP_NAME = "My Accounts";
    public static String FOLDER_LOGO = "LOGO";

    public enum ORDER_TYPE_RPT {ACCOUNT_ASC, ACCOUNT_DEC, DATE_ASC, DATE_DEC, BALANCE_ASC, BALANCE_DEC,NAME_ASC,NAME_DEC,NON}

    ;

    /**
     * SharedPreferences file names are each paired with the key names listed right after them,
     * such as auth_preference with user_password.
     */
    public static final String AUTHENTICATION_SHARED_PREFERENCE = "auth_preference";
    public static final String USER_PASSWORD = "user_password";

    public static final String ADS_COUNT_PREFERENCE = "adds_count_pref";
    public static final String ADS_COUNT_DETAILS = "adds_count_details";

    public static final String DetailsActivity_ADS_THRESHOLD = "details_adds_pref";

    public static String DETAILS_ACTIVITY_interstitialAd_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String MAIN_ACTIVITY_interstitialAd_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    public static String ACCOUNT_REMINDER_INTENT_ACTION = "account_reminder";
    public static String DRIVE_SYN_INTENT_ACTION = "drive_syn";
    public static String AUTO_BACK_UP_INTENT_ACTION = "auto_back_up";
    public static String AUTO_BACK_UP_INTENT_ACTION_REPEAT = "drive_repeat";


    /**
     * These request codes hold distinct values (2001, 1533, 1012, 1010), so each can be told apart
     * when a result or alarm comes back.
     */
    public  static int ALARM_GOOGLE_DRIVE_SYN =2001;

    public static int REQUEST_PERMISSION_SETTING = 1533;
    public  static String ALARM_INTENT_ACCOUNT_NO = "intent_alrm_acnt_no";


    public static final String LOGGED_IN_PREF_PARM = "logged_in";
    public static final String CONFIG_PREFERENCE = "config_pref";
    public static final String CONFIG_BRANCE_PREF_PARM = "branch_configured";

    public static final String IMAGE_DIRECTORY_NAME = "Images";


    public enum USER_INFO_DATA { NAME_INFO_D,ADDRESS_INFO_D,MOBILE_INFO_D,EMAIL_INFO_D,LOGO_PATH_INFO_D,NON }; // user information data


    public static int REQ_CODE_ALRM_AUTO_BACKUP_DRIVE = 1012;
    public static int REQ_CODE_ALRM_AUTO_BACKUP = 1010;



    /**
     * States for a sync run, including separate connected and disconnected results of an internet
     * check, plus UNKNOWN.
     */
    public enum  GOOGLE_DRIVE_SYN_STATUS {STARTED,IN_PROCESS,SUCCESS,FAILED_NO_INTERNET,DATA_IS_UP_TO_DATE,INTERNET_CHECK_TASK_CONNECTED,INTERNET_CHECK_TASK_DIS_CONNECTED,UNKNOWN};


    public static final String PRIVICY_POLICY_URL="https://privacy-policy.example/home";
    public static final String PLAY_STORE_URL ="https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts_pro";
    public static final String OUR_APPS ="https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";

}
