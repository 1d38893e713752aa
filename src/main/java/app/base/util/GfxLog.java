/*
 * Sends tagged messages to Android logcat at debug, error or info level. Every message goes out
 * under the one fixed "Gfx" tag, and the caller's tag is folded into the message text, so a single
 * logcat filter catches them all.
 */
package app.base.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GfxLog {
    public final static GfxLog INSTANCE = new GfxLog();
    public static final String LOG_TAG = "Gfx";

    public final void debug(@NotNull String tag, @NotNull String log) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(log, "log");
        // For tag "Cam" and log "ready", logcat shows "Cam: ready" under tag "Gfx"; a null
        // argument fails the check above with an exception first.
        Log.d(LOG_TAG, "" + tag + ": " + log);
    }

    public final void error(@NotNull String tag, @NotNull String log) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(log, "log");
        Log.e(LOG_TAG, "" + tag + ": " + log);
    }

    public final void info(@NotNull String tag, @NotNull String log) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(log, "log");
        Log.i(LOG_TAG, "" + tag + ": " + log);
    }
}
