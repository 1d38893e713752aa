/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here: the
 * common part of its full-screen ads. Callbacks arrive later on the main looper, as from the SDK;
 * a shown ad reports shown, then dismissed, and shows nothing.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        if (shown == null) return;
        shown.onAdShowedFullScreenContent();
        post(shown::onAdDismissedFullScreenContent);
    }
}
