/*
 * Events only reach the app log, through Logger.info under the Analytics tag; one eager instance
 * is shared.
 */
package app.util;

import android.os.Bundle;

/**
 * Event log of the app: each event is written to the log with its parameters.
 */
public class Analytics {
    public static final String TAG = "Analytics";
    public static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    /** The parameters may be null. */
    public void logEvent(String name, Bundle params) {
        // A null bundle logs the bare name; otherwise the Bundle's toString follows after a space.
        Logger.info(TAG, name + (params == null ? "" : " " + params));
    }
}
