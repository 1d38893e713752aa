/*
 * Walks StorageAccess through its full grant flow on a launched MainActivity: the explanation
 * dialog, the document tree picker, the returned grant, and then a write and a read of a file
 * under Android/data. The ExternalStorageDocuments provider is registered under the system
 * documents authority and maps each document id onto a temporary folder. The streams that
 * StorageAccess opens therefore land on real files.
 */
package app.storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.widget.TextView;


import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.activty.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {
    @Test
    public void dialogThenPickerThenTheGrantIsKeptAndAFileIsWrittenAndRead() throws Exception {
        MainActivity activity = MainActivityTest.launch(2);
        assertFalse(StorageAccess.hasStorageAccess(activity));
        StorageAccess.requestStorageAccess(activity, MainActivity.REQUEST_FILE_PICK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog renders the HTML in the string, so the tags are stripped from the resource
        // text before comparing.
        assertEquals(activity.getString(R.string.dialog_storage_access_msg).replaceAll("<[^>]+>", ""),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming the dialog launches the tree picker for a result, with the request code that
        // was passed in.
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(MainActivity.REQUEST_FILE_PICK, picker.requestCode);
        // The returned tree is primary:Android/data with read and write grant flags. After this
        // result hasStorageAccess reports true.
        activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent()
                .setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertTrue(StorageAccess.hasStorageAccess(activity));

        // root must be set before the provider serves any call, because file() resolves every path
        // against it.
        ExternalStorageDocuments.root = Files.createTempDirectory("primary").toFile();
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, "com.android.externalstorage.documents");
        // A plain filesystem path inside the granted Android/data tree, which StorageAccess turns
        // into a document in that tree.
        String own = "/storage/emulated/0/Android/data/com.example.game/settings.ini";
        try (OutputStream out = StorageAccess.openOutputStream(activity, own)) {
            out.write("fps=60".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = StorageAccess.openInputStream(activity, own)) {
            assertEquals("fps=60", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The system's documents provider for the primary storage, over a folder of the test's own. */
    public static class ExternalStorageDocuments extends ContentProvider {
        static File root;

        /**
         * Drops the document id up to its first colon and resolves the rest under root, so
         * primary:Android/data/x.ini becomes root/Android/data/x.ini. An id with no colon is used
         * whole, since indexOf gives -1 and the substring starts at 0. Parent folders are made so
         * that a first write succeeds.
         */
        static File file(Uri uri) {
            String id = DocumentsContract.getDocumentId(uri);
            File file = new File(root, id.substring(id.indexOf(':') + 1));
            file.getParentFile().mkdirs();
            return file;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers any query with one row. The flags column reports write support and every
            // other requested column gets text/plain.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = DocumentsContract.Document.COLUMN_FLAGS.equals(projection[i])
                        ? DocumentsContract.Document.FLAG_SUPPORTS_WRITE : "text/plain";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string is parsed into ParcelFileDescriptor flags, so w creates or truncates
            // the mapped file and r reads it.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
