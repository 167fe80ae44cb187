/*
 * Guards the app behind a locally stored password and offers a Google Drive route for a forgotten
 * one. Typing in the field or tapping login compares the entry with the password from
 * SharedPrefrenceManager. A match marks the session logged in and finishes with RESULT_OK. The
 * forgot-password button asks for confirmation, signs in to Google and builds a Drive client. It
 * then finds or creates the app folder, creates a file there and lists files to confirm that a
 * date-named file exists. One progress dialog spans this asynchronous chain, and showToastMessage
 * closes it.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.CustomDialog.ResetPassWordDilog;
import app.renlalix.com.myaccounts_pro.Drivev3.DriveServiceHelper;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

public class LoginActivity extends AppCompatActivity {
    /**
     * Kept so anonymous listeners and dialogs can reach the activity as a Context.
     */
    Context context =  this;
    static final int REQ_CODE_LOGING_ACTVITY = 1122;
    Button btn_change_pass;
    /**
     * Shared by showProgress, hideProgress and the forgot-password click guard; null or hidden
     * means no Drive flow is running.
     */
    ProgressDialog progress;
    EditText pass_word1 ;
    Button forgot_pass ;
    /**
     * Request code that routes the Google sign-in result back into onActivityResult.
     */
    protected static final int REQUEST_CODE_SIGN_IN = 101;
    /**
     * Stays null until a sign-in succeeds; createBackup and onBackUpSuccess check it before use.
     */
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * Holds the name of the last Drive file examined in onBackUpSuccess.
     */
    String fileNames = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.e("700990","LoginActivity");

         pass_word1 = (EditText) findViewById(R.id.pass_word1);
        pass_word1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("700990","afterTextChanged");
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("700990","beforeTextChanged");
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so a correct entry logs in without pressing the login button;
            // the text is trimmed first, so surrounding spaces are ignored here. With a stored
            // value of 1234, typing the fourth digit finishes the activity.
            if(pass_word1.getText().toString().trim().equals(SharedPrefrenceManager.getUserPass(context)) ){

                setUserLoggedIn();
                // An empty Intent with RESULT_OK tells the calling activity that the password was
                // accepted.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            Log.d("700990","onTextChanged");
            }
        });
       btn_change_pass = (Button) findViewById(R.id.btn_change_pass);
       btn_change_pass.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new ResetPassWordDilog(context).show();
           }
       });

        forgot_pass = (Button) findViewById(R.id.forgot_pass);
        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the click while a progress dialog is showing, so a second Drive flow
                // can't start on top of the running one.
                if(progress == null || !progress.isShowing())
                    makeDriveBupForgotPassDialog();
            }
        });
       startLoginButtonListener();
    }


    /**
     * Attaches the explicit login check: unlike the text watcher, the field is compared untrimmed,
     * and a mismatch puts an error on the field instead of finishing.
     */
    private void startLoginButtonListener(){
       final Button btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText status_txt = (EditText) findViewById(R.id.status_txt);

                if(pass_word1.getText().toString().equals(SharedPrefrenceManager.getUserPass(context))){
                    setUserLoggedIn();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    pass_word1.setError(getString(R.string.incorrect_pass));
                }
            }
        });
    }

    /**
     * Accepts 4 to 8 characters inclusive, and an empty string gets its own message. For example,
     * a length of 3 or 9 sets password_length_error and returns false. Errors always go on
     * pass_word1, whatever text was passed in, and a passing text clears the error.
     */
    private boolean checkPassStrength(String text){
        EditText pass_text = (EditText) findViewById(R.id.pass_word1);

        if (text.length() == 0) {
            pass_text.setError(getString(R.string.can_not_be_empty));
            return false;
        } else if (text.length() < 4 || text.length() > 8) {
            pass_text.setError(getString(R.string.password_length_error));
            return false;
        }
        pass_text.setError(null);
        return true;
    }

    /**
     * Checks the strength of the first text, then requires exact equality with the second; a
     * strength failure returns false and leaves the strength message in place.
     */
    private boolean checkPassWord(String pass_text1, String pass_text2) {
        EditText pass_text = (EditText) findViewById(R.id.pass_word1);
        boolean result = checkPassStrength(pass_text1);
        if (result) {
            if (pass_text1.equals(pass_text2)) {
                pass_text.setError(null);
                return true;
            } else {
                pass_text.setError(getString(R.string.passwords_not_matching));
                return false;
            }
        }
        return false;
    }
    private void setUserLoggedIn() {
        // Set the flag to true, indicating the user is logged in
         SessionInfo.setUser_logged(true);
    }

    /**
     * Creates a fresh dialog on each call and stores it in progress; back can dismiss it, but a
     * touch outside cannot.
     */
    private void showProgress(String message_title){
        progress = new ProgressDialog(this);
        progress.setTitle(message_title);
        progress.setMessage(getString(R.string.please_wait));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }
    /**
     * Cancels the dialog and clears the field so the forgot-password guard allows a new attempt; a
     * null field does nothing.
     */
    private void hideProgress(){
        if(progress !=null){
            try {
                progress.cancel();
                progress = null;
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of closing this screen, clears the logged-in flag and brings the home screen
        // forward in a new task, so the app moves to the background and no result is sent to the
        // caller.
        SessionInfo.setUser_logged(false);
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Asks for confirmation before any Google sign-in; back can't dismiss the dialog, only its two
     * buttons can.
     */
    private void makeDriveBupForgotPassDialog(){

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(context);

        dialog_builder.setTitle(getString(R.string.attention_str));
        dialog_builder.setMessage(R.string.confirm_back_up_drive)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        requestSignIn();

                    }
                }).setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();

            }
        });

        AlertDialog dialog =dialog_builder.create();
        dialog.show();


    }

    /**
     * Starts a sign-in activity using {@link #REQUEST_CODE_SIGN_IN}.
     */
    private void requestSignIn() {
        // Email is requested because handleSignInResult stores it, and the Drive file scope
        // matches the one the credential asks for later.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                // A cancelled sign-in or missing data also shows the connection message.
                if (resultCode == RESULT_OK && data != null) {
                    handleSignInResult(data);
                }else{
                    showToastMessage(getString(R.string.check_internet_conn));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the {@code result} of a completed sign-in activity initiated from {@link
     * #requestSignIn()}.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    // Save the account email to shared preferences
                    SharedPrefrenceManager.setDriveBackupEmail(context,googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));

                    // Binds the credential to the signed-in account so Drive calls run as that
                    // user.
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName("Drive API Migration")
                                    .build();

                    // From here on, createBackup and the later steps can use the helper.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

                    // Create Folder If Not existed
                    createBackup();
                })
                .addOnFailureListener(exception ->  showToastMessage(getString(R.string.check_internet_conn)));
    }


    /**
     * Starts the Drive chain behind a progress dialog; every failure listener in the chain routes
     * through showToastMessage, which hides that dialog.
     */
    private void createBackup(){
        if (mDriveServiceHelper != null) {
            showProgress(getString(R.string.exporting_to_drive));

            // Check if App Folder is created, if not exist, then creates one.
            mDriveServiceHelper.checkExistedFolder()
                    .addOnSuccessListener(folderId -> checkFolderStatus(folderId))
                    .addOnFailureListener(exception -> showToastMessage(getString(R.string.check_internet_conn)));
        }else{
            showToastMessage(getString(R.string.check_internet_conn));
        }
    }
    private void checkFolderStatus(String folderId){
        // A null id means no folder was found, so one is created and its new id is used instead.
        if (folderId == null) {
            if(mDriveServiceHelper !=null){
                mDriveServiceHelper.createAppFolder()
                        .addOnSuccessListener(id -> createFileInFolder(id))
                        .addOnFailureListener(exception -> showToastMessage(getString(R.string.check_internet_conn)));
            }
        } else {
            createFileInFolder(folderId);
        }
    }

    private void createFileInFolder(String folderID){
        // The returned file id is not used; success is confirmed afterwards by looking the file up
        // by name.
        mDriveServiceHelper.createFileInFolder_forgotPass(folderID)
                .addOnSuccessListener(fileID -> {
                    // Check if the file is create successfully
                    onBackUpSuccess(getFileName_forgetPass());

                })
                .addOnFailureListener(exception ->
                        showToastMessage(getString(R.string.check_internet_conn)));
    }

    /**
     * Lists files and looks for an exact name match. The first match reports code 1, while no
     * match, a failed listing or a null helper report code 2.
     */
    private void onBackUpSuccess(final String fileName){
        if (mDriveServiceHelper != null) {

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        for (File file : fileList.getFiles()) {
                            // Overwritten on each pass, so after the loop it names the last file
                            // checked.
                            fileNames = file.getName();
                            if (file.getName().equals(fileName)) {

                                // The exported file exists, so notify the user.
                                endActivityTaskOnSuccess(1);
                                return;
                            }
                        }
                        endActivityTaskOnSuccess(2);

                    })
                    .addOnFailureListener(exception ->{
                        endActivityTaskOnSuccess(2);

                    });
        }else{
            endActivityTaskOnSuccess(2);
        }
    }
    /**
     * Builds the name from the current date in dd-MMM-yyyy form, followed by _Password.db; the
     * month abbreviation follows the device locale. The date is taken when the lookup runs, so it
     * matches only a file named for that same day.
     */
    private String getFileName_forgetPass(){
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        String fileNameWithDate = formattedDate + "_Password.db";
        return fileNameWithDate;
    }
    /**
     * Code 1 shows the exported message, and any other value shows the connection message; both
     * paths hide the progress dialog through showToastMessage.
     */
    private void endActivityTaskOnSuccess(int resultCODE){
        if (resultCODE == 1) {
            showToastMessage(getString(R.string.data_exported));
        } else {
            showToastMessage(getString(R.string.check_internet_conn));
        }
    }
    /**
     * Hides any progress dialog before showing a long toast, so every step of the Drive flow that
     * reports a message also clears the spinner.
     */
    private void showToastMessage(String message){
        hideProgress();
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
}
