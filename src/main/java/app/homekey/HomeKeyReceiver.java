/*
 * Reacts to screen-off and close-system-dialogs broadcasts by hiding the shared GuideOverlay
 * singleton. For the home-key and lock reasons it also calls
 * AccessibilityFacadeActivity.cancelAndFinish when SystemUtils reports accessibility as disabled.
 * The receiver keeps no state; every decision comes from the intent's action and its "reason"
 * extra.
 */
package app.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.lock.GuideOverlay;
import app.permission.util.SystemUtils;

import com.vallenor.permission.sdk.accessibilityopen.AccessibilityFacadeActivity;

public class HomeKeyReceiver extends BroadcastReceiver {
    public final static String TAG = "HomeKeyReceiver";

    /**
     * The close-system-dialogs broadcast carries its cause under this key, and the value is
     * matched against the REASON_ constants below.
     */
    public static final String EXTRA_REASON = "reason";

    public static final String REASON_RECENT_APPS = "recentapps";
    public static final String REASON_HOME_KEY = "homekey";
    public static final String REASON_LOCK = "lock";
    public static final String REASON_ASSIST = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            GuideOverlay.getInstance().hide();
        }
        // A screen-off intent also reaches this check but does not match, so all it does is hide
        // the overlay.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(EXTRA_REASON);
            Log.d(TAG, "reason " + reason);
            // Home and lock fall through to the accessibility check, while recent apps and assist
            // hide the overlay and stop. Any other reason, including a missing extra, returns with
            // the overlay untouched.
            if(REASON_HOME_KEY.equals(reason)) {
                GuideOverlay.getInstance().hide();
            } else if(REASON_RECENT_APPS.equals(reason)) {
                GuideOverlay.getInstance().hide();
                return;
            } else if(REASON_LOCK.equals(reason)) {
                // the overlay is left as is; only the accessibility check runs
            } else if(REASON_ASSIST.equals(reason)) {
                GuideOverlay.getInstance().hide();
                return;
            } else {
                return;
            }

            openAccessibilityIfNeeded(context);
        }
    }

    private void openAccessibilityIfNeeded(Context context) {
        if(!SystemUtils.isAccessibilityEnabled(context)) {
            AccessibilityFacadeActivity.cancelAndFinish(context);
        }
    }
}
