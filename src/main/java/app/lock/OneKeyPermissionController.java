/*
 * Singleton that holds the current ConfigManager's permission items, answers questions about them,
 * and opens OneKeyPermissionActivity. getInstance creates the controller with the application
 * context and caches an activity helper from BasicConfig's current activity. setPermissionInfo
 * must come first for getPermissionItems, hasUngrantedPermissions and hasSingleItem, which
 * dereference permissionInfo without a check. getStatus, setPermissionState and
 * shouldShowPermissionPage handle a null permissionInfo.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.accessibility.service.ActivityHandler;
import app.accessibility.service.ConfigManager;
import app.base.util.LogUtil;
import app.config2.BasicConfig;
import app.permission.util.AccessStatusChecker;
import app.rules.d.PermissionItem;

import com.vallenor.permission.sdk.ui.OneKeyPermissionActivity;

import java.util.List;

public class OneKeyPermissionController {
    /**
     * Sent as the "onekey_need_ui" extra by the intent-based launch methods; showPermission uses
     * its own argument instead.
     */
    public int needUi = 1;
    public ConfigManager permissionInfo = null;
    public static OneKeyPermissionController instance;
    /**
     * Static helper filled by getInstance or lazily by showPermission, and returned by
     * getPermissionUi.
     */
    public static OneKeyPermissionActivity activity;
    public Context context = null;

    /**
     * Returns false with no info or exactly one item. Otherwise it returns true only when every
     * item has a non-null action: for items [A, B] it returns true, and for [A, null] it returns
     * false.
     */
    private boolean shouldShowPermissionPage(Context context) {
        if (permissionInfo == null) {
            return false;
        }
        if (hasSingleItem()) {
            return false;
        }
        return !hasMissingPermission();
    }

    /**
     * A null item list counts as nothing missing; otherwise it returns true at the first item
     * whose action is null.
     */
    private boolean hasMissingPermission() {
        List<PermissionItem> permissionItems = permissionInfo.getCurrentConfig().permissionItems;
        if (permissionItems == null) {
            return false;
        }
        for (PermissionItem item : permissionItems) {
            if (item.getAction() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first item whose intent does not resolve to STATE_SUCCESS, and false for
     * an empty list. The log line resolves each status a second time.
     */
    public boolean hasUngrantedPermissions() {
        List<PermissionItem> permissionItems = permissionInfo.getCurrentConfig().permissionItems;
        for (PermissionItem item : permissionItems) {
            LogUtil.logInfo("OneKeyPermissionController", "permission " + item.getName() + " is " +
                    "STATE_SUCCESS = " + (AccessStatusChecker.resolveStatus(context, item.getIntent(), AccessStatusChecker.STATE_SUCCESS) == AccessStatusChecker.STATE_SUCCESS));
            if (AccessStatusChecker.resolveStatus(context, item.getIntent(), AccessStatusChecker.STATE_SUCCESS) != AccessStatusChecker.STATE_SUCCESS) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSingleItem() {
        return permissionInfo.getCurrentConfig().permissionItems.size() == 1;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Only the first call's
     * context is used, and it is reduced to the application context.
     */
    public static synchronized OneKeyPermissionController getInstance(Context context) {
        if (instance == null) {
            instance = new OneKeyPermissionController(context.getApplicationContext());
            if (BasicConfig.getInstance().getActivity() != null) {
                activity = OneKeyPermissionActivity.getInstance(BasicConfig.getInstance().getActivity());
            }
        }

        return instance;
    }

    public OneKeyPermissionController(Context context) {
        this.context = context;
    }

    public void startPermissionActivity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, OneKeyPermissionActivity.class);
            // Needed because the stored context may be the application context, and a non-Activity
            // context must start activities in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("onekey_need_ui", needUi);
            context.startActivity(intent);
        } catch (Exception e) {
            // Launch failures are printed and swallowed, so the caller gets no signal that nothing
            // opened.
            e.printStackTrace();
        }
    }

    public void startPermissionFunction(Context context, String function) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, OneKeyPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("onekey_need_ui", needUi);
            intent.putExtra("onekey_function", function);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPermissionFunctionWithArgs(Context context, int action, int needUi,
            String function) {
        showPermission(context, function, needUi);
    }

    /**
     * Does nothing when BasicConfig has no current activity; otherwise it creates the helper if
     * needed and forwards the function name and needUi.
     */
    public void showPermission(Context context, String function, int needUi) {
        Activity activity = BasicConfig.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        if (OneKeyPermissionController.activity == null) {
            OneKeyPermissionController.activity = OneKeyPermissionActivity.getInstance(activity);
        }
        OneKeyPermissionController.activity.showPermission(function, needUi);
    }

    public void launchPermissionActivity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, OneKeyPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("onekey_need_ui", needUi);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPermissionInfo(ConfigManager info) {
        this.permissionInfo = info;
    }

    public List<PermissionItem> getPermissionItems() {
        return permissionInfo.getCurrentConfig().permissionItems;
    }

    public void setPermissionState(int status) {
        // Does nothing when there is no info or no listener.
        if (permissionInfo != null && permissionInfo.getListener() != null) {
            permissionInfo.getListener().setState(status);
        }
    }

    public int getStatus() {
        // Returns 0 when no config has been set.
        return permissionInfo != null ? permissionInfo.getCurrentConfig().getStatusInfo().getStatus() : 0;
    }

    public boolean isInfoNull() {
        return permissionInfo == null;
    }

    public ActivityHandler getPermissionUi() {
        return activity;
    }
}
