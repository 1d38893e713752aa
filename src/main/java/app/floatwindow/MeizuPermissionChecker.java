package app.floatwindow;

import android.os.Build;

/** Meizu phones keep the overlay switch in app ops from KitKat on. */
public class MeizuPermissionChecker {
    public static boolean isMeizuPermissionSupported() {
        return RomPermissionChecker.isMeizu() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
