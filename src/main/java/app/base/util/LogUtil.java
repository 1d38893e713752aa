/*
 * Holds logging constants and a string formatter that falls back to the raw pattern when there are
 * no arguments or when formatting fails.
 */
package app.base.util;

public class LogUtil {

    public static final boolean DEBUG = false;
    public static final String TAG = "GFX";

    public static String format(String fmt, Object... args) {
        try {
            // With null or empty args the pattern comes back untouched, so a lone "%" in it never
            // throws. For example, format("%d%%", 5) gives "5%", while format("%d", "x") throws,
            // the stack trace is printed, and "%d" is returned.
            if (null != args && 0 != args.length) {
                return String.format(fmt, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fmt;
    }

    public static void logThrowable(String tag, String fmt, Throwable t, Object... args) {
    }

    public static void logVerbose(String tag, String fmt, Object... args) {
    }

    public static void logDebug(String tag, String fmt, Object... args) {
    }

    public static void logInfo(String tag, String fmt, Object... args) {
    }

    public static void logWarn(String tag, String fmt, Object... args) {
    }

    public static void logError(String tag, String fmt, Object... args) {
    }
}
