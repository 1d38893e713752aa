/*
 * Static wrappers: the check defers to PermissionUtils, and the request only opens the settings
 * page and returns nothing, so whether permission was granted has to be read again with
 * canDrawOverlays afterwards.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.permission.util.PermissionUtils;

/**
 * The booster's check for, and request of, the permission to draw over other apps.
 */
public class OverlayPermissionHelper {

	public static boolean canDrawOverlays(Context context) {
		return PermissionUtils.canDrawOverlays(context);
	}

	/**
	 * Opens the system screen where the user grants it to this app.
	 */
	public static void requestPermission(Activity activity) {
		// The package: URI opens the page for this app directly instead of the list of all apps.
		activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
	}
}
