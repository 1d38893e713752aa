package app.storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import app.base.util.MmkvPrefs;

import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {
    @Test
    public void dialogThenPickerThenTheGrantIsKeptAndAFileIsWrittenAndRead() throws Exception {
        MmkvPrefs.Companion.getInstance().putLong("current_mode", 2L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StorageAccess.hasStorageAccess(activity));
        StorageAccess.requestStorageAccess(activity, MainActivity.REQUEST_FILE_PICK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_storage_access_msg).replaceAll("<[^>]+>", ""),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(MainActivity.REQUEST_FILE_PICK, picker.requestCode);
        activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent()
                .setData(android.net.Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertTrue(StorageAccess.hasStorageAccess(activity));

        File own = File.createTempFile("settings", ".ini");
        DocumentFile document = DocumentFile.fromFile(own);
        try (OutputStream out = StorageAccess.openDocumentOutputStream(activity, document)) {
            out.write("fps=60".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = StorageAccess.openDocumentInputStream(activity, document)) {
            assertEquals("fps=60", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
