/*
 * Opens UTF-8 JSON readers from a file in a directory or from the app's assets. Every missing file
 * or open error becomes null. The caller receives an open reader and must close it.
 */
package app.permission.util;

import android.content.Context;
import android.util.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** Opens a JsonReader on a file in a directory or on an asset; null when there is none. */
public class JsonFileReader {
    public static JsonReader open(String dir, String name) {
        File file = new File(dir, name);
        // new File(null, name) would resolve name alone, so the explicit null check is what
        // rejects a missing directory. A missing file or a directory also yields null.
        if (dir == null || !file.isFile()) {
            return null;
        }
        try {
            return new JsonReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    public static JsonReader open(Context context, String name) {
        try {
            return new JsonReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}
