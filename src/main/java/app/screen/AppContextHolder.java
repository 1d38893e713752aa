/*
 * Holds one process-wide Context that only the first setAppContext call stores; that call also
 * asks PlayServicesHelper to initialize if available. Later calls are ignored, so the first
 * caller's Context wins.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.content.Context;

import app.vision.PlayServicesHelper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@SuppressLint("StaticFieldLeak")
public final class AppContextHolder {
    public static Context appContext;
    public static final AppContextHolder instance = new AppContextHolder();

    @NotNull
    public final Context getAppContext() {
        Context context = appContext;
        // Reading before any setAppContext call throws a NullPointerException instead of returning
        // null.
        if (context == null) {
            Intrinsics.throwNpe();
        }

        return context;
    }

    public final void setAppContext(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (appContext == null) {
            appContext = context;
            PlayServicesHelper.INSTANCE.initializeIfAvailable(context);
        }

    }
}
