package app.renlalix.com.myaccounts_pro.Drivev3;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the app's Drive REST calls on a single background thread; every method returns a Task whose
 * listeners run on the main thread. The backups live in the app folder (Constants.APP_FOLDER).
 * The system property drive.rootUrl, when set, sends the calls to that address instead of Drive's
 * own (the Drive replacement of stubs/, see the README).
 */
public class DriveServiceHelper {

    public static final String ROOT_URL_SETTING = "drive.rootUrl";
    private static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final String DB_MIME_TYPE = "application/x-sqlite3";
    private static final String SYN_FILE_NAME = "MyAccounts_syn.db";

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        String rootUrl = System.getProperty(ROOT_URL_SETTING);
        if (rootUrl != null) {
            driveService = new Drive.Builder(
                    driveService.getRequestFactory().getTransport(),
                    driveService.getJsonFactory(),
                    driveService.getRequestFactory().getInitializer())
                    .setApplicationName(driveService.getApplicationName())
                    .setRootUrl(rootUrl)
                    .build();
        }
        mDriveService = driveService;
    }

    /**
     * The id of the app folder, or null when there is none yet.
     */
    public Task<String> checkExistedFolder() {
        return Tasks.call(mExecutor, () -> {
            FileList result = list("mimeType = '" + FOLDER_MIME_TYPE + "' and name = '" + Constants.APP_FOLDER + "' and trashed = false");
            if (result.getFiles() == null || result.getFiles().isEmpty()) {
                return null;
            }
            return result.getFiles().get(0).getId();
        });
    }

    public Task<String> createAppFolder() {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setName(Constants.APP_FOLDER)
                    .setMimeType(FOLDER_MIME_TYPE);
            File folder = mDriveService.files().create(metadata).setFields("id").execute();
            return folder.getId();
        });
    }

    /**
     * Uploads the database file into the folder: kind 3 is the manual backup, any other kind the
     * daily automatic one. Returns the new file's id.
     */
    public Task<String> createFileInFolder(String folderId, int kind) {
        return Tasks.call(mExecutor, () -> {
            String fileName;
            if (kind == 3) {
                fileName = "MyAccounts_" + getTodayDate() + ".db";
            } else {
                fileName = getTodayDate() + "_MyAccounts_auto.db";
            }
            return create(fileName, DB_MIME_TYPE, folderId, getDatabaseContent());
        });
    }

    /**
     * The sync copy: one file in the folder, replaced by each sync. Returns its id.
     */
    public Task<String> createFileInFolder_SYN(String folderId, int kind) {
        return Tasks.call(mExecutor, () -> {
            FileList existing = list("name = '" + SYN_FILE_NAME + "' and '" + folderId + "' in parents and trashed = false");
            if (existing.getFiles() == null || existing.getFiles().isEmpty()) {
                return create(SYN_FILE_NAME, DB_MIME_TYPE, folderId, getDatabaseContent());
            }
            Drive.Files.Update update = mDriveService.files().update(existing.getFiles().get(0).getId(), null, getDatabaseContent());
            update.getMediaHttpUploader().setDirectUploadEnabled(true);
            return update.setFields("id").execute().getId();
        });
    }

    /**
     * Uploads a text file holding the user's password, named dd-MMM-yyyy_Password.db.
     */
    public Task<String> createFileInFolder_forgotPass(String folderId) {
        return Tasks.call(mExecutor, () -> {
            return create(getTodayDate() + "_Password.db", "text/plain", folderId, ByteArrayContent.fromString("text/plain",
                    SharedPrefrenceManager.getUserPass(SessionInfo.getContext())));
        });
    }

    /**
     * The files (not folders) the app can see, with their ids and names.
     */
    public Task<FileList> queryFiles() {
        return Tasks.call(mExecutor, () -> list("mimeType != '" + FOLDER_MIME_TYPE + "' and trashed = false"));
    }

    /**
     * Downloads the file and puts it in place of the database file once it is whole. Returns its
     * name and an empty content.
     */
    public Task<Pair<String, String>> retriveDriveFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            File metadata = mDriveService.files().get(fileId).execute();
            java.io.File temp = getPartFile();
            try (OutputStream output = new FileOutputStream(temp)) {
                mDriveService.files().get(fileId).executeMediaAndDownloadTo(output);
            }
            replaceDatabase(temp);
            return Pair.create(metadata.getName(), "");
        });
    }

    /**
     * The file's name and its text content.
     */
    public Task<Pair<String, String>> readFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            File metadata = mDriveService.files().get(fileId).execute();
            String name = metadata.getName();
            try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                return Pair.create(name, stringBuilder.toString());
            }
        });
    }

    /**
     * Copies a document picked with createFilePickerIntent and puts it in place of the database
     * file once it is whole. Returns its display name and an empty content.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework2(ContentResolver contentResolver, Uri uri) {
        return Tasks.call(mExecutor, () -> {
            String name;
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex("_display_name"));
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }
            java.io.File temp = getPartFile();
            try (InputStream input = contentResolver.openInputStream(uri);
                 OutputStream output = new FileOutputStream(temp)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            }
            replaceDatabase(temp);
            return Pair.create(name, "");
        });
    }

    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /** The ids and names of the files that match the query. */
    private FileList list(String query) throws IOException {
        FileList result = new FileList().setFiles(new ArrayList<>());
        String pageToken = null;
        do {
            FileList page = mDriveService.files().list()
                    .setQ(query)
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageToken(pageToken)
                    .execute();
            if (page.getFiles() != null) {
                result.getFiles().addAll(page.getFiles());
            }
            pageToken = page.getNextPageToken();
        } while (pageToken != null);
        return result;
    }

    /** Uploads the content as a new file in the folder, in one request. Returns the file's id. */
    private String create(String name, String mimeType, String folderId, AbstractInputStreamContent content) throws IOException {
        File metadata = new File()
                .setName(name)
                .setMimeType(mimeType)
                .setParents(Collections.singletonList(folderId));
        Drive.Files.Create create = mDriveService.files().create(metadata, content);
        create.getMediaHttpUploader().setDirectUploadEnabled(true);
        return create.setFields("id").execute().getId();
    }

    private java.io.File getDatabaseFile() {
        return SessionInfo.getContext().getDatabasePath("myaccounts.db");
    }

    /** Where a restore is written first, so that a failed one leaves the database whole. */
    private java.io.File getPartFile() {
        return new java.io.File(getDatabaseFile().getPath() + ".part");
    }

    private void replaceDatabase(java.io.File restored) throws IOException {
        if (!restored.renameTo(getDatabaseFile())) {
            throw new IOException("Could not replace the database file.");
        }
    }

    private FileContent getDatabaseContent() {
        return new FileContent(DB_MIME_TYPE, getDatabaseFile());
    }

    private String getTodayDate() {
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(Calendar.getInstance().getTime());
    }
}
