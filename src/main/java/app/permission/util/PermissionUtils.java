/*
 * Decides whether the app may draw overlay windows by choosing a check based on the detected ROM
 * and the SDK level. The helpers call hidden or newer framework methods through reflection.
 * isOverlayCheckable() gates hasOverlayAccess(), which otherwise assumes permission. The class
 * also checks whether an intent has a matching activity and can launch a fixed permissions-editor
 * screen.
 */
package app.permission.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.base.util.MmkvPrefs;
import app.floatwindow.FloatWindowHelper;
import app.floatwindow.FlymeDetector;
import app.floatwindow.MeizuPermissionChecker;
import app.floatwindow.RomPermissionChecker;
import app.rules.model.IntentInfo;

import java.lang.reflect.Method;
import java.util.List;

public class PermissionUtils {

    /**
     * True on API 22 and above, and on older releases only when one of the ROM or helper probes
     * matches.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOverlayCheckable()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ||
                RomPermissionChecker.isMiui()
                || RomPermissionChecker.isSmartisan()
                || RomPermissionChecker.isLenovo()
                || RomPermissionChecker.isHuawei()
                || RomPermissionChecker.isMeizu()
                || RomPermissionChecker.isOppo()
                || FlymeDetector.isFlymeVersionAtLeast(45)
                || MeizuPermissionChecker.isMeizuPermissionSupported()
                ||FloatWindowHelper.hasFloatPermission();
    }

    /**
     * This is the preference key that the EMUI branch below reads.
     */
    public final static String FLOAT_WINDOW_KEY = "float_window_permission";

    /**
     * The branches are tested in order and the first match decides. For example, a Meizu device on
     * API 24 takes the third branch rather than the fourth.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        if (context == null) {
            return false;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        boolean isDenyRom = true;
        if (RomPermissionChecker.isEmui()) {
            MmkvPrefs mmkvPrefs = MmkvPrefs.Companion.getInstance();
            // Reads only the stored FLOAT_WINDOW_KEY flag, which OverlayPermissionChecker stores
            // once the overlay is granted. The system is not queried.
            return mmkvPrefs.getBoolean(FLOAT_WINDOW_KEY, false);
        } else if (RomPermissionChecker.isMiui() || RomPermissionChecker.isHuawei()) {
            // Here and in the Meizu branch, the checker's result is stored as isDenyRom and
            // returned negated.
            isDenyRom = RomPermissionChecker.checkLegacyRomPermission(context);
        } else if (RomPermissionChecker.isMeizu() && sdkInt >= Build.VERSION_CODES.N ||
                RomPermissionChecker.isSmartisan() ||
                RomPermissionChecker.isOppo() ||
                RomPermissionChecker.isGionee()) {
            // These ROMs return the checker's result unchanged.
            return RomPermissionChecker.checkMeizuPermission(context);
        } else if (RomPermissionChecker.isMeizu()) {
            isDenyRom = RomPermissionChecker.checkRomPermission(context);
        } else if (FloatWindowHelper.hasFloatPermission() && sdkInt < Build.VERSION_CODES.N) {
            // This branch applies only below API 24 and only when the helper reports float
            // permission.
            return (FloatWindowHelper.getFloatWindowStatus(context) == FloatWindowHelper.STATUS_ALLOWED);
        } else {
            if (sdkInt >= Build.VERSION_CODES.M) {
                return PermissionUtils.canDrawOverlays(context);
            } else {
                // This is the fallback for API levels below 23 when no ROM matched.
                return PermissionUtils.checkOp(context, 24);
            }
        }
        return !isDenyRom;
    }

    public static final int OP_SYSTEM_ALERT_WINDOW = 45;
    public static final int SDK_NOUGAT = 24;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService
                    (Context.APP_OPS_SERVICE);
            // The method is looked up by name and signature at run time, and any missing method or
            // invocation error ends in the catch and returns false.
            Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int
                    .class, String.class);
            // This passes Binder.getCallingUid(), which is the app's own uid when no binder call
            // is in progress.
            int result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context
                    .getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("HJW", "checkOp failed", e);
        }
        return false;
    }

    /**
     * Below API 23 this always returns true, and a reflection failure also ends in true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            try {
                if (RomPermissionChecker.isVivo()) {
                    // Vivo devices use the helper's status and compare it with
                    // AppOpsManager.MODE_ALLOWED.
                    return (FloatWindowHelper.getFloatWindowStatus(context)== AppOpsManager.MODE_ALLOWED)?true:false;
                } else {
                    // Settings.canDrawOverlays is static, so it is invoked with a null receiver.
                    Class<?> clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    return (Boolean) canDrawOverlays.invoke(null, context);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns true only when the query succeeds with no matching activity; null arguments or an
     * exception give false.
     */
    public static boolean isActivityMissing(Context context, IntentInfo intentInfo) {
        if (context != null && intentInfo != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = intentInfo.getIntent();
            try {
                List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return list.size() <= 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When isOverlayCheckable() is false, permission is assumed and no check runs.
     */
    public static boolean hasOverlayAccess(Context context) {
        boolean isPermitted = true;
        if (isOverlayCheckable()) {
            isPermitted = checkFloatWindowPermission(context);
        }
        return isPermitted;
    }

    /**
     * Any failure, including a null intentInfo or an activity that cannot be started, is caught
     * and yields false.
     */
    public static boolean openPermissionEditor(Context context, IntentInfo intentInfo) {
        try {
            Intent intent = new Intent();
            // The class name is fixed, and only the package comes from intentInfo.
            ComponentName componentName = new ComponentName(intentInfo.getPackageName(),
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");

            intent.setComponent(componentName);
            intent.setPackage(intentInfo.getPackageName());
            String dataUri = intentInfo.getDataUri();
            if (dataUri != null) {
                intent.setData(Uri.parse(dataUri));
            }
            // This runs after the component, package and data are set, so whatever intentInfo
            // applies to the intent comes last.
            intentInfo.applyTo(intent);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
