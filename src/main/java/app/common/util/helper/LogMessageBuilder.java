package app.common.util.helper;

import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Spinner;

import app.gfx.tool.strings.StringDecoder;

/**
 * Small string helpers shared by the log calls of the app, plus the spinner-preference steps of
 * the graphics settings, whose keys are hidden strings.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder build(String text) {
        return new StringBuilder(text);
    }

    public static String build(String text, boolean value) {
        return text + value;
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String concat(String text, String value) {
        return text + value;
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** d - (a - b) * c: moves from d towards d - c as b goes from a - 1 to a. */
    public static float interpolate(int a, float b, int c, int d) {
        return d - (a - b) * c;
    }

    /** Stores the spinner's position under key and returns the next hidden key. */
    public static String putSelection(Spinner spinner, SharedPreferences.Editor editor, String key, long nextEncodedKey) {
        editor.putInt(key, spinner.getSelectedItemPosition());
        return StringDecoder.decode(nextEncodedKey);
    }

    public static void restoreSelection(long encodedKey, SharedPreferences prefs, int defaultPosition, Spinner spinner) {
        spinner.setSelection(prefs.getInt(StringDecoder.decode(encodedKey), defaultPosition));
    }

    /** The shared storage root, which the game's relative data paths follow. */
    public static void appendRootPath(StringBuilder builder) {
        builder.append(Environment.getExternalStorageDirectory().getPath()).append('/');
    }
}
