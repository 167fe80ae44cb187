/*
 * Lets the user either set a password or enter it, choosing the mode by
 * SharedPrefrenceManager.isFirstLogin. When that is false, both fields must match and be 4 to 8
 * characters long. On success it records first login, saves the password, returns RESULT_OK and
 * copies the database to a dated file in the app folder on external storage. When it is true, the
 * first field must equal the stored password, after which SessionInfo marks the user logged in and
 * RESULT_OK is returned. Back and cancel ask for confirmation and return RESULT_CANCELED.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Application.NewMessageNotification;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActitvityPassRegister extends AppCompatActivity {
    static final int REQ_CODE_LOGING_ACTVITY = 1122;
    Toolbar toolbar;
    Context context = this;
    NewMessageNotification notification;
    Button btn_cancel;


    /**
     * Each error is set on the first field. A later setError replaces the earlier one, so only the
     * last message shows. Lengths 4 through 8 inclusive pass: 3 characters fail, 4 pass, 9 fail.
     */
    private boolean checkPassStrength(String mPass1) {
        EditText mPass1_txt;
        mPass1_txt = (EditText) findViewById(R.id.pass_word1);

        if (mPass1.length() == 0) {
            mPass1_txt.setError(getString(R.string.passwords_not_matching));

            mPass1_txt.setError(getString(R.string.can_not_be_empty));
            return false;
        } else {

            if (mPass1.length() < 4 || mPass1.length() > 8) {
                mPass1_txt.setError(getString(R.string.passwords_not_matching));
                mPass1_txt.setError(getString(R.string.password_length_error));

                return false;
            }
        }
        mPass1_txt.setError(null);

        return true;

    }

    /**
     * Strength is checked only on the first password. The second must be an exact, case-sensitive
     * match, and the mismatch error is also shown on the first field.
     */
    private boolean checkPassWord(String mPass1, String mPass2) {
        EditText mPass1_txt;
        mPass1_txt = (EditText) findViewById(R.id.pass_word1);

        if (checkPassStrength(mPass1) == false) {
            return false;
        } else if (!mPass1.equals(mPass2)) {
            mPass1_txt.setError(getString(R.string.passwords_not_matching));

            return false;
        }
        mPass1_txt.setError(null);
        return true;

    }

    private void setUserLoggedIn() {
        SessionInfo.setUser_logged(true);

    }

    private void showToastMessage(String msg) {
        Toast.makeText(ActitvityPassRegister.this, msg
                , Toast.LENGTH_LONG).show();

    }

    private void startLoginButtonListener() {
        Button btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                EditText mPass1_txt, mPass2_txt, mStatus_txt;
                mPass1_txt = (EditText) findViewById(R.id.pass_word1);
                mPass2_txt = (EditText) findViewById(R.id.pass_word2);
                mStatus_txt = (EditText) findViewById(R.id.status_txt);

                final String mPassUser1 = mPass1_txt.getText().toString();
                final String mPassUser2 = mPass2_txt.getText().toString();
                // The false branch creates a password and the true branch verifies one.
                if (SharedPrefrenceManager.isFirstLogin(context) == false) {
                    boolean statsu;
                    statsu = checkPassWord(mPassUser1, mPassUser2);
                    if (statsu == true) {
                        SharedPrefrenceManager.setFirstLogin(context);
                        SharedPrefrenceManager.saveUsersData(mPassUser1, context);

                        Intent intent = new Intent();

                        setResult(RESULT_OK, intent);

                        // finish() only schedules teardown, so the backup below still runs after
                        // the result is set.
                        finish();


                        // The path ends with a separator so doBackUp can append the file name
                        // directly.
                        String path_cloud=  String.valueOf(Environment.getExternalStorageDirectory())
                                + File.separator + Constants.APP_FOLDER + File.separator;

                        doBackUp( path_cloud);

                    }

                } else {
                    // A plain equality check against the stored value. On mismatch the screen
                    // stays open with an error.
                    if (!mPassUser1.equals(SharedPrefrenceManager.getUserPass(context))) {
                        mPass1_txt.setError(getString(R.string.invalid_password2));

                        return;
                    }
                    setUserLoggedIn();
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
    }

    /**
     * Creates the app folder if missing. If mkdirs fails, no backup is made and nothing is shown.
     * The file name is today's yyyy-MM-dd followed by _after_change_pass_backup.db, appended to
     * path2.
     */
    private void doBackUp(String path2) {

        File _path_cloud1;

        _path_cloud1 = new File(Environment.getExternalStorageDirectory()
                + File.separator + Constants.APP_FOLDER);
        boolean success = true;
        if (!_path_cloud1.exists()) {
            success = _path_cloud1.mkdirs();
        }
        if (success) {
            String backup_file_name = getTodayDate() + "_after_change_pass" + "_backup";

            File backupDB = new File(Environment.getExternalStorageDirectory()
                    + File.separator + Constants.APP_FOLDER, backup_file_name + ".db");

            String path_cloud = path2 + backup_file_name + ".db";

            backup(path_cloud);
        }
    }

    private String getTodayDate() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Copies myaccounts.db in 1024-byte chunks until read returns -1. try-with-resources closes
     * both streams. The toast and notification appear only after a full copy; any exception is
     * printed and nothing is shown.
     */
    public void backup(String path_cloud) {

        String dbPath = SessionInfo.getContext().getDatabasePath("myaccounts.db").toString();
        try {
            File currentDB = new File(dbPath);
            try (FileInputStream inputStream = new FileInputStream(currentDB);
                 OutputStream outputStream = new FileOutputStream(path_cloud)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            }

            Toast.makeText(context.getApplicationContext(), R.string.password_backup, Toast.LENGTH_LONG).show();
            NewMessageNotification.notify(context, getString(R.string.password_backup), "Auto Backup");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back action with a dialog that cannot be dismissed by tapping outside.
     * Yes returns RESULT_CANCELED and finishes; cancel stays on the screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.attention_str);

        builder.setMessage(R.string.pass_not_saved_do_you_leave)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);

                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_register);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The variable refers to the second password field. It is hidden when isFirstLogin is
        // true, so the verify mode shows a single field.
        EditText _status_txt = (EditText) findViewById(R.id.pass_word2);
        notification = new NewMessageNotification();

        btn_cancel = findViewById(R.id.btn_cancel);
        // The cancel button asks for the same kind of confirmation as back, but with a different
        // message.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.attention_str));

                builder.setMessage(R.string.you_did_enable_pass)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent();
                                setResult(RESULT_CANCELED, intent);

                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        if (SharedPrefrenceManager.isFirstLogin(this)) {

            _status_txt.setVisibility(View.GONE);
        }
        startLoginButtonListener();

    }
}
