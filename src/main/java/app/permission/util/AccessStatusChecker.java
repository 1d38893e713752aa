/*
 * Decides whether the permission a settings intent leads to is granted, choosing the check by the
 * intent's action. The overlay-settings action checks overlay permission, the usage-access action
 * checks the usage-stats app op, and anything else checks accessibility.
 */
package app.permission.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import app.permission.OverlayPermissionChecker;
import app.rules.model.IntentInfo;

/** Whether the permission behind a settings screen is held. */
public class AccessStatusChecker {
    public static final int STATE_DENIED = 1;
    public static final int STATE_SUCCESS = 3;

    /** Returns grantedState when held, STATE_DENIED when not. */
    public static int resolveStatus(Context context, IntentInfo info, int grantedState) {
        boolean granted;
        String action = info.getIntent().getAction();
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            granted = OverlayPermissionChecker.checkFloatPermission(context);
        } else if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(action)) {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow reports a mode instead of throwing. Only MODE_ALLOWED counts, so a
            // default or ignored mode reads as denied.
            granted = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } else {
            // Every other action, including a null one, falls through to the accessibility check.
            granted = SystemUtils.isAccessibilityEnabled(context);
        }
        // The caller chooses the success code; passing STATE_SUCCESS yields 3 when held and 1 when
        // not.
        return granted ? grantedState : STATE_DENIED;
    }
}
