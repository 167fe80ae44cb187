/*
 * Holds session state shared across the whole process. As the Application subclass, its
 * constructor stores the instance so static code can get the application context through
 * getContext. Static fields keep login, sync and startup flags, plus two tables keyed by fragment
 * tag: one of ints, one of strings. All of it lives in static memory and returns to its declared
 * defaults whenever the process restarts.
 */
package app.renlalix.com.myaccounts_pro.Application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import java.util.Hashtable;

public class SessionInfo extends Application {

    /**
     * Set only when the system constructs the application; until then getContext returns null.
     */
    private static SessionInfo instance;

    private static boolean user_logged = false;
    private static boolean syn_process = false;
    private static boolean syn_process_internetStatus = false;
    private static int show_drive_dyn_warning_msg = 2;

    public SessionInfo() {
        instance = this; //can find out the application object (context) from the other classes
    }    // constructor

    public static Context getContext() {
        return instance;
    }

    public static int getShow_drive_dyn_warning_msg() {
        return show_drive_dyn_warning_msg;
    }

    public static Hashtable<String, Integer> get_frg_hash_tbl() {
        return frg_list_pos;
    }

    /**
     * An unknown tag returns 0, the same as a stored 0. isExist_frg_list_pos tells the two cases
     * apart.
     */
    public static int get_frg_list_pos(String frg_tag) {
        if (frg_list_pos.containsKey(frg_tag)) {
            return frg_list_pos.get(frg_tag);
        }
        return 0;
    }

    /**
     * A missing tag yields an empty string rather than null.
     */
    public static String get_frg_list_pos2(String frg_tag) {
        if (frg_list_pos2.containsKey(frg_tag)) {
            return frg_list_pos2.get(frg_tag);
        }
        return "";
    }

    public static boolean isApp_started() {
        return app_started;
    }

    public static boolean isApp_started_main() {
        return app_started_main;
    }

    public static boolean isApp_started_settings() {
        return app_started_settings;
    }

    public static boolean isExist_frg_list_pos(String frg_tag) {
        return frg_list_pos.containsKey(frg_tag);
    }

    public static boolean isSyn_process() {
        return syn_process;
    }

    public static boolean isSyn_process_internetStatus() {
        return syn_process_internetStatus;
    }

    public static boolean isUser_logged() {
        return user_logged;
    }

    /**
     * Removing a tag that is not stored does nothing.
     */
    public static void remove_frg_list_pos(String frg_tag) {
        frg_list_pos.remove(frg_tag);
    }

    public static void setApp_started(boolean app_started) {
        SessionInfo.app_started = app_started;
    }

    public static void setApp_started_main(boolean app_started_main) {
        SessionInfo.app_started_main = app_started_main;
    }

    public static void setApp_started_settings(boolean app_started_main_settings) {
        SessionInfo.app_started_settings = app_started_main_settings;
    }

    public static void setShow_drive_dyn_warning_msg(int show_drive_dyn_warning_msg) {
        SessionInfo.show_drive_dyn_warning_msg = show_drive_dyn_warning_msg;
    }

    public static void setSyn_process(boolean syn_process) {
        SessionInfo.syn_process = syn_process;
    }

    public static void setSyn_process_internetStatus(boolean syn_process_internetStatus) {
        SessionInfo.syn_process_internetStatus = syn_process_internetStatus;
    }


    public static void setUser_logged(boolean user_logged) {
        SessionInfo.user_logged = user_logged;
    }

    public static void set_frg_list_pos(String frg_tag, int int_frst_tm) {
        frg_list_pos.put(frg_tag, int_frst_tm);
    }

    public static void set_frg_list_pos2(String frg_tag, String tree_dpth_arry_string) {
        frg_list_pos2.put(frg_tag, tree_dpth_arry_string);
    }

    /**
     * Although declared after the methods, these are initialised when the class loads, before any
     * static method can read them. Hashtable rejects null keys and values, so passing a null tag
     * or null string to the setters throws.
     */
    private static boolean app_started = false;
    private static boolean app_started_main = false;
    private static boolean app_started_settings = false;
    private static Hashtable<String, Integer> frg_list_pos = new Hashtable<String, Integer>();
    private static Hashtable<String, String> frg_list_pos2 = new Hashtable<String, String>();

    /**
     * MultiDex.install has to run here, before classes outside the primary dex file are loaded. On
     * API 21+ it does nothing, because the runtime loads every dex file itself.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
