/*
 * Stores order settings in the host activity's preferences, writes bitmaps as JPEG files into an
 * Images folder on external storage, and asks for contact permission when needed. As an Observer
 * it receives Google Drive sync status values. It turns each one into shared SessionInfo flags and
 * a progress bar colour and visibility. A nested AsyncTask polls connectivity once a second while
 * SessionInfo says a sync is running, posting connected or disconnected statuses on the main
 * thread through ObservableObject. pBar must be assigned before any status arrives, because
 * update() uses it on every call.
 */
package app.renlalix.com.myaccounts_pro;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Application.ObservableObject;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SMSSerialHandler;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class MyFragment3 extends Fragment implements Observer {
    /*progressBar*/
    ProgressBar pBar;

    /**
     * savebitmap writes to img_name plus ".jpg", so set it before each save; two saves under the
     * same name write to the same file.
     */
    String img_name = "";


    /**
     * Returns true when READ_CONTACTS is already held or the API level is below 23. Otherwise it
     * starts a runtime request with code 1221 and returns false at once. The user's answer arrives
     * later through onRequestPermissionsResult with that code.
     */
    public boolean readContactPermissionGranted2() {
        boolean b =true;
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity","Permission is granted2");
                b = true;
            } else {
                Log.v("Google Drive Activity","Permission is revoked2");
                // The Fragment form of requestPermissions sends the result to this fragment rather
                // than to the activity.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1221);
                b = false;
            }
        }
        else
        { //permission is automatically granted on sdk versions < 23 upon installation
            Log.v("Google Drive Activity","Permission is granted2");
            b = true;
        }
        return b;
    }




    /**
     * getPreferences is scoped to the host activity's class, so these keys are shared by every
     * fragment of that activity. getActivity() must be non-null, so call this only while attached.
     * apply() writes to disk in the background.
     */
    void saveOrderType(String orderType){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putString("order_type",orderType);
        editor.apply();
    }


    /**
     * Same store as saveOrderType but under its own key, so the two order types are kept apart.
     */
    void saveOrderType_rpt(String orderType){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putString("order_type_rpt",orderType);
        editor.apply();
    }

    /**
     * A third independent key in the same activity-scoped preferences.
     */
    void saveOrderType_rpt_public(String orderType){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putString("order_type_rpt_p",orderType);
        editor.apply();
    }
    /**
     * Creates the APP_FOLDER/Images directory under the external storage root if needed, then
     * writes the bitmap as a quality-95 JPEG. It returns null if the directory can't be made or
     * anything throws, so callers must check for null.
     */
    public File savebitmap(Bitmap bmp) {

        try {
            File filedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER, "Images");
            if (!filedir.exists()) {
                if (!filedir.mkdirs()) {
                    Log.d("Google Drive Activity", "Oops! Failed create " + "Images" + " directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File file = new File(filedir.getPath() + File.separator + img_name + ".jpg");

            // The whole compressed JPEG is built in memory before the file is opened, so the file
            // is written in one call.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);

            // createNewFile returns false for an existing file and the result is ignored.
            // FileOutputStream then truncates it, so an older image with the same name is
            // replaced.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
            return file;

        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Same steps as savebitmap, but the file name comes from SMSSerialHandler.getSerialNumber(). A
     * repeated serial number replaces the earlier image.
     */
    public File savebitmap_gallary(Bitmap bmp) {

        try {
            File filedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER, "Images");
            if (!filedir.exists()) {
                if (!filedir.mkdirs()) {
                    Log.d("Google Drive Activity", "Oops! Failed create " + "Images" + " directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String serailNumber =SMSSerialHandler.getSerialNumber();
            File file = new File(filedir.getPath() + File.separator + serailNumber + ".jpg");

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);

            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
            return file;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stored beside the order-type keys in the same activity-scoped preferences.
     */
    void setOrderEnabled(boolean status){
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = pref.edit();

        editor.putBoolean("order_enabled",status);
        editor.apply();
    }



    public void test_test() {
        updateListViewAdapter();
    }





    /**
     * The argument is cast straight to GOOGLE_DRIVE_SYN_STATUS, so any other type throws
     * ClassCastException. If drive auto-backup is off in SharedPrefrenceManager, the bar is hidden
     * whatever the status. getContext() is used, so this must run while the fragment is attached.
     */
    @Override
    public void update(Observable observable, Object o) {
        Constants.GOOGLE_DRIVE_SYN_STATUS  googleDrive_SYN_STATUS =  (Constants.GOOGLE_DRIVE_SYN_STATUS ) o;
        if(SharedPrefrenceManager.getUserAutoBackup_drive_syn(getActivity())) {
            // Connectivity statuses from the polling task only recolour and show the bar: primary
            // colour when online, red when offline. They leave the session flags unchanged.
            if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED){
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED){
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.radio_red), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.STARTED){
                // Setting syn_process to true is what keeps the polling loop in
                // AsyncTaskCheckInterNetConn_syn2 running.
                SessionInfo.setSyn_process(true);
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.IN_PROCESS){
                SessionInfo.setSyn_process(true);
                SessionInfo.setSyn_process_internetStatus(true);

                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS){
                Log.d("DRIVE-SYN333","Constants.GOOGLE_DRIVE_SYN_STATUS.SUCCESS");
                // Clearing syn_process makes the polling loop exit at its next check, within about
                // one second.
                SessionInfo.setSyn_process(false);
                pBar.setVisibility(View.GONE);
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET){
                // syn_process stays true so polling goes on, while the internet flag records that
                // the connection is down.
                SessionInfo.setSyn_process(true);
                SessionInfo.setSyn_process_internetStatus(false);
                Log.d("DRIVE-SYN333","Constants.GOOGLE_DRIVE_SYN_STATUS.FAILED_NO_INTERNET");
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.radio_red), PorterDuff.Mode.SRC_IN);
                pBar.setVisibility(View.VISIBLE);
                Log.d("DRIVE-SYN333", "AsyncTask Started New Task: ");
            }else if(googleDrive_SYN_STATUS == Constants.GOOGLE_DRIVE_SYN_STATUS.DATA_IS_UP_TO_DATE){
                // Ends the sync the same way SUCCESS does, and also marks the connection as
                // available.
                SessionInfo.setSyn_process_internetStatus(true);
                SessionInfo.setSyn_process(false);
                pBar.setVisibility(View.GONE);
            }
        }else{
            pBar.setVisibility(View.GONE);
        }
    }

    /* Internet Connection Manger */
    private static class AsyncTaskCheckInterNetConn_syn2 extends AsyncTask<String,Integer,String> {
        /**
         * Shared by all instances: set in onPreExecute and cleared in onPostExecute. A cancelled
         * AsyncTask gets onCancelled instead of onPostExecute, so after a cancel this stays true.
         */
        public static boolean tasStatus = false;
        @Override
        protected String doInBackground(String... strings) {
            try {
                Log.d("please","AsyncTaskCheckInterNetConn_syn(doInBackground): Started");
                int j = 0;
                // Loops while the shared syn_process flag is set and the task isn't cancelled. For
                // example, a SUCCESS status clears the flag, and the loop ends after the current
                // one-second sleep.
                while(SessionInfo.isSyn_process() && !isCancelled()){
                    try {
                        Log.d("please","check internet status[looping] : "+j+" isCancelled(): "+isCancelled());
                        if(isOnline()){
                            // The status is posted through a main-looper Handler because update()
                            // changes views, which must happen on the UI thread. The message code
                            // 1 isn't read by handleMessage.
                            Handler handler = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(Message inputMessage)
                                {

                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_CONNECTED);
                                }
                            };
                            handler.sendEmptyMessage(1);
                        }else{
                            Handler handler = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(Message inputMessage)
                                {

                                    ObservableObject.getInstance().updateValue(Constants.GOOGLE_DRIVE_SYN_STATUS.INTERNET_CHECK_TASK_DIS_CONNECTED);
                                }
                            };
                            handler.sendEmptyMessage(1);
                        }
                        // An interrupt from cancel(true) lands in the catch below. The loop
                        // condition then sees isCancelled() and stops, while other exceptions are
                        // logged and polling continues.
                        Thread.sleep(1000);
                    }catch (Exception e){
                        Log.d("please","check internet status[looping] Exception : "+e.getMessage());
                    }
                    j++;
                }

                // "1" marks a normal exit from the loop; "-1" is returned only if something throws
                // outside the inner try.
                return "1";

            }catch(Exception e) {
                return "-1";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            tasStatus = false;
            Log.d("please","AsyncTaskCheckInterNetConn_syn(onPostExecute): Started");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tasStatus = true;
            Log.d("please","AsyncTaskCheckInterNetConn_syn(onPreExecute): Started");
            Log.d("please","check internet status[Started]");

        }


    }
}
