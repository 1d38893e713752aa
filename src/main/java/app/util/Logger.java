/*
 * Static entry points that forward to the GfxLog object. String.valueOf turns a null tag or
 * message into the text "null" instead of passing null on.
 */
package app.util;

import app.base.util.GfxLog;

/**
 * Static log facade of the app; every entry goes through GfxLog under its shared tag.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        GfxLog.INSTANCE.debug(String.valueOf(tag), String.valueOf(message));
    }

    public static void log(String tag, String message) {
        // log behaves exactly like debug; both write at GfxLog's debug level.
        GfxLog.INSTANCE.debug(String.valueOf(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        GfxLog.INSTANCE.info(String.valueOf(tag), String.valueOf(message));
    }

    /**
     * e writes at GfxLog's error level.
     */
    public static void e(String tag, String message) {
        GfxLog.INSTANCE.error(String.valueOf(tag), String.valueOf(message));
    }
}
