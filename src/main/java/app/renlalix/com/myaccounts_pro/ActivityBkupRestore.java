/*
 * Backs up the app database into the backup folder and restores a chosen copy from it. onCreate
 * wires the list and the backup button, and both go through getBackupFolder, so what is saved and
 * what is listed come from the same folder. copyFile does every byte copy. fileNames holds the
 * list's data and is rebuilt by updateListViewAdapter after each backup, so a clicked position
 * maps to the right file. After a restore the category screen is started and this one is finished.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Local backup and restore of the database file. A backup is a copy of myaccounts.db in the app's
 * "My Accounts" folder, named by date as the other backups of the app are; the list shows the .db
 * files of that folder, and a confirmed pick is copied over the database, after which the main
 * screen is opened again on the restored data.
 */
public class ActivityBkupRestore extends AppCompatActivity {
    Toolbar toolbar;
    Context context = this;
    ListView listv_bkup;
    /**
     * Names shown in the list, in the same order as its rows; the click handler indexes it by
     * position, so it is always replaced together with the adapter.
     */
    ArrayList<String> fileNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bkup_restore);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listv_bkup = (ListView) findViewById(R.id.listv_bkup);
        // The adapter is filled before the click listener is set, so fileNames is not null when a
        // row is clicked.
        updateListViewAdapter();
        listv_bkup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The file is rebuilt from the folder and the clicked name, e.g. position 2 picks
                // the third name of the sorted list.
                showConfirmRestore(new File(getBackupFolder(), fileNames.get(position)));
            }
        });

        Button btn_bkup = (Button) findViewById(R.id.btn_bkup);
        btn_bkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = getBackupFolder();
                boolean success = true;
                // mkdirs creates the folder and any missing parents on the first backup; if it
                // fails, the copy is skipped and the failure toast shows.
                if (!folder.exists()) {
                    success = folder.mkdirs();
                }
                // The yyyy-MM-dd prefix makes the sorted list run in date order, and the random
                // suffix makes a second backup on the same day unlikely to reuse a name; the .db
                // ending is what the list filters on.
                if (success && copyFile(SessionInfo.getContext().getDatabasePath("myaccounts.db"), new File(folder, getTodayDate() + "_sys_backup_" + ActivitySettings.GenerateRandomNumber(5) + ".db"))) {
                    Toast.makeText(context, R.string.mn_bk_saved, Toast.LENGTH_LONG).show();
                    // The list is refreshed so that the new file appears.
                    updateListViewAdapter();
                } else {
                    Toast.makeText(context, R.string.failed_try_again, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The same folder as ActivitySettings' backups: the app's documents folder from Android 11,
     * the shared storage root before.
     */
    private File getBackupFolder() {
        // From Android 11 (API R) the folder sits under the app's own documents directory; earlier
        // versions use the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + Constants.APP_FOLDER);
        } else {
            return new File(Environment.getExternalStorageDirectory() + File.separator + Constants.APP_FOLDER);
        }
    }

    private void updateListViewAdapter() {
        fileNames = new ArrayList<>();
        // list returns null when the folder does not exist or cannot be read, which leaves the
        // list empty.
        String[] names = getBackupFolder().list();
        if (names != null) {
            // Date-prefixed names sort oldest first.
            Arrays.sort(names);
            for (String name : names) {
                // Only .db files are listed; any other files in the folder are skipped.
                if (name.endsWith(".db")) {
                    fileNames.add(name);
                }
            }
        }
        listv_bkup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fileNames));
    }

    private void showConfirmRestore(final File backup) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.attention_str));
        // Because the dialog is not cancelable, only its two buttons close it.
        builder.setMessage(R.string.data_resotr_continue)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The copy is made beside the database and put in its place only when
                        // whole, so a failed copy leaves the database as it was.
                        File database = SessionInfo.getContext().getDatabasePath("myaccounts.db");
                        File copy = new File(database.getPath() + ".part");
                        // The rename runs only after a successful copy; a failed rename also shows
                        // the failure toast.
                        if (copyFile(backup, copy) && copy.renameTo(database)) {
                            Toast.makeText(context, R.string.data_restored, Toast.LENGTH_LONG).show();
                            // The category screen is started afresh and this screen is finished,
                            // so Back does not return here after a restore.
                            Intent intent = new Intent(context, ActivityAccountCtgry.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, R.string.failed_try_again, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(R.string.dismiss_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Copies in 4096-byte chunks and returns true only when the whole stream was written; any
     * exception, such as a missing source, prints its trace and returns false. The target is
     * created or overwritten, and try-with-resources closes both streams.
     */
    private boolean copyFile(File from, File to) {
        try (InputStream input = new FileInputStream(from);
             OutputStream output = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the stream, so the > 0 test stops the loop there.
            while ((read = input.read(buffer, 0, 4096)) > 0) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getTodayDate() {
        // The year-month-day order with zero padding makes string order match date order.
        SimpleDateFormat f_date = new SimpleDateFormat("yyyy-MM-dd");
        return f_date.format(new Date());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
