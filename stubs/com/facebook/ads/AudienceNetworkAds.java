/*
 * Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served
 * here: initialisation succeeds, reported on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    /**
     * The context is ignored here; the real SDK initialises itself with it.
     */
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(() -> true));
        }
    }
}
