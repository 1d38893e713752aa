/*
 * Helpers for a memory booster: they read free memory, format byte counts, list installed packages
 * and stop apps. forceStopApp calls killBackgroundApp and then restrictBackground, which runs an
 * appops shell command through runShellCommand. Failures along that chain are caught and dropped
 * instead of being passed to the caller.
 */
package app.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

	/**
	 * Returns the ActivityManager's available memory in bytes as a float, or Float.MIN_VALUE when
	 * no context is given.
	 */
	public static float getAvailableMemory(Context context) {
		if (context == null) {
			return Float.MIN_VALUE;
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	public static String formatSize(long bytes) {
		if (bytes <= 0) return "0";

		// i is the power of 1024 at or below bytes. For 1536, log10(1536)/log10(1024) is about
		// 1.06, so i is 1, the value becomes 1.5 and the result is "1.5 KB"; 500 gives i of 0 and
		// "500 B".
		int i = (int) (Math.log10(bytes) / Math.log10(1024));
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
		return decimalFormat.format(bytes / Math.pow(1024, i)) + " " + (new String[]{"B", "KB", "MB", "GB", "TB"})[i];
	}

	public static void runShellCommand(String command) {
		Process process = null;
		try {
			BufferedReader input;
			process = Runtime.getRuntime().exec(command);
			input = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Reads stdout to the end so the child cannot block on a full pipe before waitFor; the
			// output itself is thrown away.
			while (input.readLine() != null) {
			}
			process.waitFor();
			return;
		} catch (IOException e) {
			return;
		} catch (InterruptedException e2) {
			return;
		} finally {
			// Closes the process's streams, which the reader above reads from.
			if (process != null) {
				process.destroy();
			}
		}
	}

	public static void killBackgroundApp(String pkg, ActivityManager activityManager) {
		String manufacturer = Build.MANUFACTURER;
		// Nothing happens when the maker string contains "LGE" or when either argument is null.
		if ((manufacturer == null || !manufacturer.contains("LGE")) && pkg != null && activityManager != null) {
			try {
				activityManager.killBackgroundProcesses(pkg);
			} catch (Exception e2) {
				e2.printStackTrace();
				// If killBackgroundProcesses throws, restartPackage is tried for the same package
				// instead.
				activityManager.restartPackage(pkg);
			}
		}
	}

	public static void forceStopApp(String packageName, ActivityManager activityManager, boolean skipBackgroundRestriction) {
		killBackgroundApp(packageName, activityManager);
		// The appops step is skipped when skipBackgroundRestriction is true; anything it throws,
		// even an Error, is swallowed.
		if (!skipBackgroundRestriction) {
			try {
				restrictBackground(packageName);
			} catch (Throwable th) {
			}
		}
	}

	public static boolean isSystemApp(PackageInfo packageInfo) {
		return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static ArrayList<AppInfo> getInstalledApps(Context context) {
		ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
		List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < apps.size(); i++) {
			PackageInfo appInfo = apps.get(i);
			// The app's own package is left out, and icons are not loaded, so each AppInfo built
			// here has a null icon.
			if (!appInfo.packageName.equals(context.getPackageName())) {
				appInfoList.add(new AppInfo(context, appInfo.packageName, null, isSystemApp(appInfo)));
			}
		}
		return appInfoList;
	}

	public static void restrictBackground(String packageName) {
		// Runs only on API 24 (N) and later; on older devices nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				runShellCommand("cmd appops set " + packageName + " RUN_IN_BACKGROUND ignore");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
