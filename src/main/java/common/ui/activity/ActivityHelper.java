package common.ui.activity;

import android.app.Activity;

/**
 * Per-screen set-up run before setContentView. The code shows no set-up beyond the call, so it
 * does nothing.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
    }
}
