package app.floatwindow;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.permission.OverlayPermissionChecker;
import app.permission.util.PermissionUtils;
import app.rom.RomInfoManager;

/**
 * Phone-maker checks for the overlay permission. checkLegacyRomPermission and checkRomPermission
 * return true when the overlay is denied; checkMeizuPermission returns true when it is granted.
 */
public class RomPermissionChecker {

    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    private static boolean hasProp(String key) {
        return !TextUtils.isEmpty(RomInfoManager.getSystemProperty(key));
    }

    public static boolean isMiui() {
        return hasProp("ro.miui.ui.version.name");
    }

    public static boolean isEmui() {
        return hasProp("ro.build.version.emui");
    }

    public static boolean isSmartisan() {
        return maker("smartisan");
    }

    public static boolean isLenovo() {
        return maker("lenovo");
    }

    public static boolean isHuawei() {
        return maker("huawei");
    }

    public static boolean isMeizu() {
        return maker("meizu") || Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isOppo() {
        return maker("oppo");
    }

    public static boolean isGionee() {
        return maker("gionee");
    }

    public static boolean isVivo() {
        return OverlayPermissionChecker.isVivo();
    }

    public static boolean checkLegacyRomPermission(Context context) {
        return !PermissionUtils.checkOp(context, 24);
    }

    public static boolean checkMeizuPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PermissionUtils.canDrawOverlays(context) : PermissionUtils.checkOp(context, 24);
    }

    public static boolean checkRomPermission(Context context) {
        return !PermissionUtils.checkOp(context, 24);
    }
}
