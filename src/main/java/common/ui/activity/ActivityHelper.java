/*
 * Forwards the given activity to the shared BasicConfig instance through setActivity; nothing else
 * happens here.
 */
package common.ui.activity;

import android.app.Activity;

import app.config2.BasicConfig;

/**
 * Set-up each screen runs before its content: it becomes the current activity of BasicConfig.
 */
public class ActivityHelper {
    public static void init(Activity activity) {
        BasicConfig.getInstance().setActivity(activity);
    }
}
