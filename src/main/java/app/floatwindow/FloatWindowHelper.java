/*
 * Reports whether this app may show floating windows as one of the integer status codes, using
 * vendor content providers and the system overlay check. getFloatWindowStatus calls
 * Settings.canDrawOverlays by reflection on two named models. Otherwise, or if that call throws,
 * it queries the secure provider, and it falls back to queryVivoPermissionStatus when no cursor is
 * obtained. isFloatWindowAllowed instead reads the launcher favorites table through
 * getLauncherShortcutPermission, which takes its context from BasicConfig. Every query closes its
 * cursor in a finally block.
 */
package app.floatwindow;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import app.base.util.LogUtil;
import app.config2.BasicConfig;
import app.permission.OverlayPermissionChecker;
import java.lang.reflect.Method;

public class FloatWindowHelper {
    public static final int STATUS_ALLOWED = 0;
    public static final int STATUS_DENIED = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_UNKNOWN = 3;
    public static final String LAUNCHER_FAVORITES_URI = "content://com.bbk.launcher2.settings/favorites?notify=false";

    public static final String ALLOW_FLOAT_WINDOW_URI = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";


    public static int queryVivoPermissionStatus(Context context) {
        Cursor cursor = null;
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String[] selectionArgs = new String[]{pkgName};
        try {
            cursor = context.getContentResolver().query(uri, null, "pkgname = ?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The provider's currentmode value is returned as is, not mapped onto the STATUS_
                // constants.
                return cursor.getInt(cursor.getColumnIndex("currentmode"));
            }
        } catch (Exception e) {
            LogUtil.logThrowable("VivoHelper", "getFloatPermissionStatus2 failed, ", e);
            // A failure and a missing row both report STATUS_DENIED.
            return STATUS_DENIED;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // Reached when the query gives no cursor or an empty one.
        return STATUS_DENIED;
    }

    public static boolean checkVivoFloatPermission() {
        return OverlayPermissionChecker.isVivo();
    }

    public static int getFloatWindowStatus(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context is null");

        int result = STATUS_DENIED;

        // On these models the system overlay check is used; if it fails, fall back to the secure provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ("vivo 1812".equals(Build.MODEL) || "vivo X21A".equals(Build.MODEL))) {
            try {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                // The method is static, so it is invoked with a null receiver; if reflection
                // throws, control falls through to the secure provider query below.
                boolean status = (Boolean) method.invoke(null, context);
                if (status) {
                    result = STATUS_ALLOWED;
                } else {
                    result = STATUS_DENIED;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Cursor cursor = null;
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse(ALLOW_FLOAT_WINDOW_URI);
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgName};
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                cursor.getColumnNames();
                if (cursor.moveToFirst()) {
                    // A matching row returns its value directly; the finally block then only
                    // closes the cursor, so the fallback query is skipped.
                    return cursor.getInt(cursor.getColumnIndex("currentlmode"));
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable("VivoHelper", "getVivoFloatPermissionStatus failed, ", e);
        } finally {
            // A null cursor here covers both a null query result and an exception thrown before
            // assignment, so both reach the fallback. An empty but non-null cursor leaves result
            // at STATUS_DENIED.
            if (cursor != null) {
                cursor.close();
            } else {
                // No secure provider available: ask the permission manager instead
                result = queryVivoPermissionStatus(context);
            }
        }

        return result;
    }

    /**
     * True only when the launcher reports STATUS_ALLOWED; pending, denied and unknown all give
     * false.
     */
    public static boolean isFloatWindowAllowed() {
        if (getLauncherShortcutPermission() == STATUS_ALLOWED)
            return true;
        return false;
    }

    public static boolean hasFloatPermission() {
        return checkVivoFloatPermission();
    }

    @Deprecated
    public static boolean isAllowedInSecureProvider(Context context) {
        // A null context is replaced with the context held by BasicConfig rather than rejected.
        if (context == null) {
            context = BasicConfig.getInstance().getContext();
        }
        boolean findIt = false;
        Cursor cursor = null;
        try {
            // All rows are fetched without a selection and scanned for this package below.
            cursor = context.getContentResolver().query(Uri.parse(ALLOW_FLOAT_WINDOW_URI), null, null, null, null);
            if (cursor == null)
                return false;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String pkgName = cursor.getString(cursor.getColumnIndex("pkgname"));
                int allow = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                // A row counts only if its package name equals this app's exactly and its mode is
                // 0; the scan stops at the first such row.
                if (!TextUtils.isEmpty(pkgName) && pkgName.compareTo(context.getPackageName()) == 0 && allow == 0) {
                    findIt = true;
                    break;
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return findIt;
    }

    public static int getLauncherShortcutPermission() {
        Context context = BasicConfig.getInstance().getContext();
        Cursor c = null;
        // Stays STATUS_UNKNOWN when there is no cursor, no matching row, or the query throws.
        int shortcutPermission = STATUS_UNKNOWN;
        try {
            c = context.getContentResolver().query(Uri.parse(LAUNCHER_FAVORITES_URI), null, null, null, null);
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    String intent = c.getString(c.getColumnIndex("intent"));
                    int temp = c.getInt(c.getColumnIndex("shortcutPermission"));
                    // Matching is a prefix test on the intent string. A later matching row
                    // overwrites an earlier value unless the scan has already stopped. Example:
                    // temp 0x12 gives 0x12 & 0x0f = 2, which is STATUS_PENDING.
                    if (!TextUtils.isEmpty(intent) && intent.startsWith(context.getPackageName())) {
                        // only the low four bits hold the permission state
                        shortcutPermission = 0x0f & temp;
                    }
                    // Checked after every row, but the value changes only on matching rows, so the
                    // loop ends at the first matching row whose masked value is 0.
                    if (shortcutPermission == STATUS_ALLOWED) {
                        break;
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return shortcutPermission;
    }
}
