/*
 * Gives the rest of the app read and write streams for storage paths, choosing how to open them by
 * Android version. Below API 30, paths are opened directly as files. From API 30, the same path is
 * rewritten as a Storage Access Framework document URI inside the primary Android/data tree, which
 * only works after the user has granted that tree. requestStorageAccess shows a prompt and then
 * launches the tree picker, and hasStorageAccess looks for the persisted grant, so callers check
 * and request access before opening streams. The open methods return null instead of throwing
 * FileNotFoundException.
 */
package app.storage;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.helper.LogMessageBuilder;
import app.util.DialogHelper;

import com.landerex.gfxtool.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageAccess {

    /**
     * Filled on the first getInstance call; every method here is static, so the instance holds no
     * state.
     */
    public static StorageAccess instance;

    public static StorageAccess getInstance() {
        if (instance == null) {
            instance = new StorageAccess();
        }
        return instance;
    }

    public static DocumentFile getDocumentFile(Context context, String path) {
        // Drops one trailing slash so the encoded document id does not end in %2F.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Strips the external storage prefix and encodes the remaining slashes; for example
        // "/storage/emulated/0/Android/data/pkg/a.ini" is appended as
        // "Android%2Fdata%2Fpkg%2Fa.ini".
        return DocumentFile.fromSingleUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.replace("/storage/emulated/0/", "").replace("/", "%2F")));
    }

    public static InputStream openDocumentInputStream(Context context, DocumentFile document) {
        InputStream inputStream = null;
        if (document != null) {
            try {
                // Writability is required even for reading, so a document that can only be read
                // still yields null.
                if (document.canWrite()) {
                    inputStream = context.getContentResolver().openInputStream(document.getUri());
                }
            } catch (FileNotFoundException unused) {
            }
        }
        return inputStream;
    }

    public static String getTreeUri(String path) {
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Builds the same text that getDocumentFile parses; "/storage/emulated/0/Android/data/"
        // ends up as "...document/primary%3AAndroid%2Fdata".
        return LogMessageBuilder.concat("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A", path.replace("/storage/emulated/0/", "").replace("/", "%2F"));
    }

    /**
     * The view argument is ignored; the signature has the shape of a click handler that also needs
     * the dialog.
     */
    public static  void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void requestStorageAccess(Activity activity, int requestCode) {
        try {
            // Below API 30 nothing is shown, because plain file access is used there and no grant
            // is needed.
            if (isScopedStorage()) {
                DialogHelper.showLayoutDialog(activity, R.layout.dialog_storage_access, (dialog, root) -> {
                    TextView message = root.findViewById(R.id.message);
                    Button secondaryButtonCancel = root.findViewById(R.id.dialog_btn_cancel);
                    Button secondaryButton = root.findViewById(R.id.dialog_btn_confirm);

                    message.setText(Html.fromHtml(activity.getResources().getString(R.string.dialog_storage_access_msg)));
                    secondaryButtonCancel.setOnClickListener(new DismissClickListener(dialog));
                    // Confirm closes the prompt first and then opens the system folder picker.
                    secondaryButton.setOnClickListener(view -> {
                        dialog.dismiss();
                        try {
                            // The picker's starting folder is Android/data under external storage,
                            // encoded the same way as the document URIs.
                            Uri parse = Uri.parse(getTreeUri(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"));
                            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                            // Asks for read and write access that can be persisted and that covers
                            // everything below the chosen folder, which is what hasStorageAccess
                            // later looks for.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            // EXTRA_INITIAL_URI exists only from API 26, so older versions open
                            // the picker at its default location.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.putExtra("android.provider.extra.INITIAL_URI", parse);
                            }
                            // The chosen tree comes back to the activity's onActivityResult under
                            // requestCode; any failure here is silently dropped.
                            activity.startActivityForResult(intent, requestCode);
                        } catch (Exception e3) {
                        }
                    });
                });
            }
        } catch (Exception e) {
        }
    }

    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasStorageAccess(Context context) {
        if (!isScopedStorage()) {
            return true;
        }
        ContentResolver contentResolver = context.getContentResolver();
        for (UriPermission next : contentResolver.getPersistedUriPermissions()) {
            // Needs a read grant on exactly the primary Android/data tree; a grant on a parent or
            // child folder does not match this string.
            if (next.isReadPermission() && next.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                return true;
            }
        }
        return false;
    }

    public static InputStream openInputStream(Context context, String path) {
        try {
            if (isScopedStorage()) {
                return openDocumentInputStream(context, getDocumentFile(context, path));
            } else {
                // Direct file access; a missing file raises FileNotFoundException, which the catch
                // turns into null.
                return new FileInputStream(path);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static OutputStream openDocumentOutputStream(Context context, DocumentFile document) {
        OutputStream outputStream = null;
        if (document != null) {
            try {
                if (document.canWrite()) {
                    outputStream = context.getContentResolver().openOutputStream(document.getUri());
                }
            } catch (FileNotFoundException unused) {
            }
        }
        return outputStream;
    }

    /**
     * Same null-on-failure rule as openInputStream, for writing.
     */
    public static OutputStream openOutputStream(Context context, String path) {
        try {
            if (isScopedStorage()) {
                return openDocumentOutputStream(context, getDocumentFile(context, path));
            } else {
                // FileOutputStream truncates an existing file and creates a missing one.
                return new FileOutputStream(path);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

}
