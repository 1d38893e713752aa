/*
 * Both static fields stay null until init and setAppId run; init keeps the application context,
 * not the one passed in.
 */
package common.report;

import android.content.Context;

/**
 * Holder of the report set-up made at start-up: the application context and the app id.
 */
public class ReportSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context) {
        // The application context lives as long as the process, so holding it in a static field
        // does not keep an activity alive.
        ReportSdk.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        ReportSdk.appId = appId;
    }
}
