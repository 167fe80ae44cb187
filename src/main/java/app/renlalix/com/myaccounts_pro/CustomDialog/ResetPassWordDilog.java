/*
 * Lets the user change the app password from a dialog. The reset button compares the typed old
 * password with the one returned by SharedPrefrenceManager.getUserPass. It then checks the new
 * password's length and its confirmation, and opens a non-cancelable AlertDialog. Pressing yes
 * there saves the new password and copies the app's database file into a date-named file in the
 * app folder on external storage, followed by a toast and a notification. The fields pass1 and
 * pass2 carry the typed values from the reset handler to the confirm handler, so the save uses
 * whatever pass1 held when reset was last pressed.
 */
package app.renlalix.com.myaccounts_pro.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts_pro.Application.NewMessageNotification;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.R;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResetPassWordDilog extends Dialog {
    NewMessageNotification notification ;
    Context context;
    /**
     * Set by the reset click handler before sendSMSConfirmDialog opens; the positive button reads
     * pass1, so these must be filled first.
     */
    String pass1 = "" ,pass2 = "";

    public ResetPassWordDilog(Context context) {
        super(context);
        this.context = context ;
    }

    /**
     * Accepts lengths 4 to 8 inclusive; empty input gets its own message, while 3 or 9 characters
     * get the length message. Errors always go on the pass_word1 field and are cleared there on
     * success. It uses findViewById, so it only works after onCreate has set the content view.
     */
    private boolean checkPassStrength(String pass_word) {
        String message = "";
        EditText editText = findViewById(R.id.pass_word1);
        if (pass_word.length() == 0) {
            message = "لا يمكن ان يترك الحقل فارغا";
            editText.setError(message);
            return false;
        }
        else if(pass_word.length() >= 4 && pass_word.length() <= 8){
            editText.setError(null);
            return true;

        } else {
            message = "طول كلمة السر غير صحيح";
            editText.setError(message);
            return false;

        }
    }

    /**
     * Only the first password goes through the length check; the second is compared with equals,
     * so "1234" against "1234 " fails. A mismatch error is shown on the first field, not the
     * confirmation field.
     */
    private boolean checkPassWord(String pass_word1 , String pass_word2) {
        EditText editText = findViewById(R.id.pass_word1);

        if(checkPassStrength(pass_word1)){

            if(pass_word1.equals(pass_word2)){
                editText.setError(null);
                return true;
            }else {
                editText.setError("كلمة السر غير مطابقة");
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * The copy only happens if the folder already exists or mkdirs creates it; otherwise nothing
     * is written and no message appears. The target name is the date in yyyy-MM-dd form plus
     * "_after_change_pass_backup.db", so a second change on the same day writes to the same file,
     * which FileOutputStream replaces.
     */
    private void doBackUp(String fromPath){
        File dir = new File(Environment.getExternalStorageDirectory()
                + File.separator + Constants.APP_FOLDER);

        if (dir.exists() || dir.mkdirs()) {

            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + Constants.APP_FOLDER,getTodayDate()+"_after_change_pass_backup" + ".db");
            backup(fromPath+getTodayDate()+"_after_change_pass_backup" + ".db");
        }

    }

    /**
     * SimpleDateFormat here uses the device's default time zone, so the date in the file name
     * follows local time.
     */
    private String getTodayDate(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(new Date());
        return formattedDate;
    }

    /**
     * setCancelable(false) means back or an outside tap won't close it; only the two buttons do.
     * On yes, the password is saved before the backup runs, and this password dialog closes last.
     */
    private void sendSMSConfirmDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("تنبية");
        builder.setMessage("سيتم تغيير كلمة المرور هل تريد الاستمرار؟")
                .setCancelable(false)
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPrefrenceManager.saveUsersData(pass1,context);
                        Toast.makeText(context.getApplicationContext(), "تم تغيير كلمة المرور بنجاح", Toast.LENGTH_SHORT).show();

                        String fromPath = Environment.getExternalStorageDirectory() + File.separator + Constants.APP_FOLDER+File.separator;
                        doBackUp(fromPath);
                        dismiss();
                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Copies "myaccounts.db", resolved through SessionInfo's context, in 1024-byte chunks until
     * read returns -1. Try-with-resources closes both streams. Any exception, such as a missing
     * source file or no write access, is only printed, and it skips the toast and notification
     * because they come after the copy inside the try.
     */
    public void backup(String new_file_path){
        String oldFilePath = SessionInfo.getContext().getDatabasePath("myaccounts.db").toString();

        try {
            File fromFile = new File(oldFilePath);
            try (FileInputStream in = new FileInputStream(fromFile);
                 OutputStream out = new FileOutputStream(new_file_path)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                out.flush();
            }
            Toast.makeText(context.getApplicationContext(), "تم عمل نسخ احتياطي للبيانات في حال نسيان كلمة المرور", Toast.LENGTH_LONG).show();
            NewMessageNotification.notify(context,"تم عمل نسخ احتياطي للبيانات في حال نسيان كلمة المرو","النسخ الإحتياطي");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset_pass_custom_dialog);


        notification = new NewMessageNotification();

        ImageButton btn_back = findViewById(R.id.img_btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        Button btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed old password must equal the stored one exactly. An empty field gets
                // its own error before that comparison. The confirmation dialog opens only when
                // all checks pass.
                String old_pass = SharedPrefrenceManager.getUserPass(context);
                EditText txt_old_pass = findViewById(R.id.old_pass_txt);

                EditText txt_pass1 = findViewById(R.id.pass_word1);
                EditText txt_pass2 = findViewById(R.id.pass_word2);

                pass1 = txt_pass1.getText().toString();
                pass2 = txt_pass2.getText().toString();

                if(txt_old_pass.getText().toString().length() ==0){
                    txt_old_pass.setError("لا يمكن أن يترك الحقل خالياً");
                }else {
                    if(txt_old_pass.getText().toString().equals(old_pass)){
                        if(checkPassWord(pass1,pass2)){
                            sendSMSConfirmDialog();
                        }

                    }else {
                        txt_old_pass.setError("كلمة المرور القديمة غير صحيحةً");
                    }
                }

            }

        });
    }
}
