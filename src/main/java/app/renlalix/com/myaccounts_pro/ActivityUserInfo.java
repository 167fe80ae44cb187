/*
 * Loads the five stored details into the form on open, lets the user pick a logo image, and writes
 * all five back only when Save is pressed. The picked image is copied at once into a private file
 * and shown, but its path stays in logo_path until Save. The copy always goes to the same file
 * name, so each pick replaces the previous logo file, whether or not the user then saves.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's business details that head every PDF report: name, address, mobile, email and a logo
 * image. They are kept with SharedPrefrenceManager.setuserInfo, and MyFragment3.setDefaultReportData
 * reads them back with getUserInfo. The logo picked from the gallery is copied into the app's files,
 * and that file's path is what LOGO_PATH_INFO_D holds.
 */
public class ActivityUserInfo extends AppCompatActivity {
    /**
     * Request code that lets onActivityResult recognise the result of the image picker.
     */
    public static final int PICK_IMAGE = 546;
    Toolbar toolbar;
    Context context = this;
    EditText txt_name, txt_address, txt_mobile, txt_email;
    ImageView img_logo;
    /**
     * Absolute path of the logo file. It is read from preferences on open, replaced after a
     * successful pick, and stored under LOGO_PATH_INFO_D on save.
     */
    String logo_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (EditText) findViewById(R.id.txt_name);
        txt_address = (EditText) findViewById(R.id.txt_address);
        txt_mobile = (EditText) findViewById(R.id.txt_mobile);
        txt_email = (EditText) findViewById(R.id.txt_email);
        img_logo = (ImageView) findViewById(R.id.img_logo);

        // The fields start with the stored values, so pressing Save without any edits writes the
        // same values back.
        txt_name.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.NAME_INFO_D));
        txt_address.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.ADDRESS_INFO_D));
        txt_mobile.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.MOBILE_INFO_D));
        txt_email.setText(SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.EMAIL_INFO_D));
        logo_path = SharedPrefrenceManager.getUserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);
        // The stored logo is shown only if its file still exists.
        showLogo();

        Button btn_logo = (Button) findViewById(R.id.btn_logo);
        btn_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_img)), PICK_IMAGE);
            }
        });

        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each text value is trimmed before it is stored, e.g. " Shop " is saved as
                // "Shop".
                SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.NAME_INFO_D, txt_name.getText().toString().trim());
                SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.ADDRESS_INFO_D, txt_address.getText().toString().trim());
                SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.MOBILE_INFO_D, txt_mobile.getText().toString().trim());
                SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.EMAIL_INFO_D, txt_email.getText().toString().trim());
                // The path is saved as it stands, either the stored one or the one from the latest
                // successful pick.
                SharedPrefrenceManager.setuserInfo(context, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D, logo_path);
                Toast.makeText(context, R.string.seetings_saved, Toast.LENGTH_SHORT).show();
                // The screen closes right after saving.
                finish();
            }
        });
    }

    private void showLogo() {
        // With no file at that path, the image view is left unchanged.
        if (new File(logo_path).exists()) {
            img_logo.setImageBitmap(BitmapFactory.decodeFile(logo_path));
        }
    }

    /**
     * Copies the picked image into the app's files as the report logo; the path is stored on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result that carries no Uri, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Every pick is written to this same file, so it replaces the last logo.
            File logo = new File(getFilesDir(), "report_logo");
            try (InputStream input = getContentResolver().openInputStream(uri);
                 OutputStream output = new FileOutputStream(logo)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                // logo_path changes only after the whole image has been copied; on a failure it
                // keeps its previous value.
                logo_path = logo.getAbsolutePath();
                showLogo();
            } catch (Exception e) {
                // Any error while opening or copying the image shows the failure toast.
                Toast.makeText(context, R.string.failed_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
