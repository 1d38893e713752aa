/*
 * Finds which app is in front. queryTopPackage asks UsageStatsManager for stats from the last 30
 * seconds and picks the package that was used most recently. The private getTopProcess instead
 * walks the running processes and returns the first one that is visible or in the foreground. Both
 * get system services from the MainApp singleton, and the class has no instance fields, so the
 * shared INSTANCE holds no state.
 */
package app.task;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import app.common.util.helper.LogMessageBuilder;

import com.landerex.gfxtool.MainApp;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ForegroundAppTracker {
	public static final String TAG = "PackageStateHelper";

	public static ForegroundAppTracker INSTANCE = new ForegroundAppTracker();

	public static ForegroundAppTracker getInstance() {
		return INSTANCE;
	}

	public String getTopPackage() {
		return queryTopPackage();
	}

	public static String queryTopPackage() {
		UsageStatsManager usageStatsManager = (UsageStatsManager) MainApp.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
		if (usageStatsManager == null) {
			return null;
		}
		long endTime = System.currentTimeMillis();
		// Usage stats of the last 30 seconds.
		List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, endTime - 30000L, endTime);
		if (stats == null) {
			return null;
		}
		// A TreeMap keyed by lastTimeUsed sorts ascending, so lastKey is the latest use; when two
		// entries share a timestamp, the later one in the list replaces the earlier.
		SortedMap<Long, UsageStats> statsSortedMap = new TreeMap<>();
		for (UsageStats usageStats : stats) {
			statsSortedMap.put(usageStats.getLastTimeUsed(), usageStats);
		}
		// Null comes back when the service is missing, the list is null or it is empty, so callers
		// must handle null.
		if (statsSortedMap.size() == 0) {
			return null;
		}
		String topPackageName = statsSortedMap.get(statsSortedMap.lastKey()).getPackageName();
		// LogUtils.verbose has an empty body, so this line only builds the message string.
		LogUtils.verbose(TAG, LogMessageBuilder.concat("Top activity package name = ", topPackageName));
		return topPackageName;
	}

	private String getTopProcess() {
		boolean isBackground;
		KeyguardManager keyguardManager = (KeyguardManager) MainApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
		// While the lock screen is up, no process is reported.
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			return null;
		}
		ActivityManager activityManager = (ActivityManager) MainApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			LogUtils.debug(TAG, LogMessageBuilder.build("info.processName:").append(appProcess.processName).toString());
			// Only IMPORTANCE_FOREGROUND and IMPORTANCE_VISIBLE count. The first such process in
			// list order wins, and its process name, not a package name, is returned.
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				isBackground = false;
			} else {
				isBackground = true;
			}
			LogUtils.debug(TAG, LogMessageBuilder.build("processName:").append(appProcess.processName).append(" isBackground:").append(isBackground).toString());
			if (!isBackground) {
				return appProcess.processName;
			}
		}
		return null;
	}

}
