/*
 * Stores one on/off resolution switch in the private "ConfigShare" SharedPreferences file. Reads
 * default to on when the value is unset, so hasResolutionSetting tells an explicit choice apart
 * from the default. Writes use apply and reach disk asynchronously.
 */
package app.util;

import android.content.Context;

public class ResolutionPrefs {

    public static final String PREFS_NAME = "ConfigShare";
    public static final String RESOLUTION_ON_KEY = "KEY_RESOLUTION_ON";

    public static void setResolutionOn(Context context, boolean isOn) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(RESOLUTION_ON_KEY, isOn)
                .apply();
    }


    public static boolean isResolutionOn(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(RESOLUTION_ON_KEY, true);//默认开启
    }


    public static boolean hasResolutionSetting(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .contains(RESOLUTION_ON_KEY);
    }
}
