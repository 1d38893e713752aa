/*
 * Keeps a white list of package names in SharedPreferences as one comma-separated string under
 * WHITE_LIST_KEY, with each name followed by a comma, such as "a,b,". Every method rereads and
 * splits that string, so no list is cached in memory. getLaunchableWhiteListApps and getAppList
 * combine it with AppRepository entries, and getLaunchableWhiteListApps also removes names that
 * have no entry there.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.model.AppEntry;
import modules.booster.main.model.AppInfo;

import com.landerex.gfxtool.MainApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhiteListManager {
	public static final String WHITE_LIST_KEY = "KEY_APP_WHITE_LIST";
	public static WhiteListManager instance;

	public static WhiteListManager getInstance() {
		if (instance == null) {
			instance = new WhiteListManager();
		}
		return instance;
	}

	public List<AppEntry> getLaunchableWhiteListApps() {
		// split drops the trailing empty piece, so "a,b," gives ["a", "b"].
		List<String> whiteList = Arrays.asList(MainApp.getInstance().getSharedPreferences("com.tnvmedia.xbooster.appmanager", Context.MODE_PRIVATE).getString(WHITE_LIST_KEY, "").split(","));
		List<AppEntry> result = new ArrayList<>();
		Intent appLauncherCheckIntent = new Intent(Intent.ACTION_MAIN);
		appLauncherCheckIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = MainApp.getInstance().getPackageManager();
		for (String packageName : whiteList) {
			// The app's own package is never returned, even if it is listed.
			if (!TextUtils.equals(packageName, MainApp.getInstance().getPackageName())) {
				AppEntry appEntry = AppRepository.getInstance().getAppEntry(packageName);
				if (appEntry == null) {
					// no entry for this package: drop it from the white list
					removeFromWhiteList(packageName);
					// The removal edits the stored string, not whiteList, so this loop still sees
					// the old entries.
					continue;
				}
				// One intent is reused; setPackage replaces the previous package on each pass, and
				// only packages that have a launcher activity are kept.
				appLauncherCheckIntent.setPackage(packageName);
				List<ResolveInfo> resList = pm.queryIntentActivities(appLauncherCheckIntent, 0);
				if (resList != null && !resList.isEmpty()) {
					result.add(appEntry);
				}
			}
		}
		return result;
	}

	public boolean isInWhiteList(String packageName) {
		List<String> whiteList = Arrays.asList(MainApp.getInstance().getSharedPreferences("com.tnvmedia.xbooster.appmanager", Context.MODE_PRIVATE).getString(WHITE_LIST_KEY, "").split(","));
		for (int i = 0; i < whiteList.size(); i++) {
			// A null or empty name is never reported as listed; otherwise the match must be exact.
			if (!TextUtils.isEmpty(packageName)) {
				if (whiteList.get(i).equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	public List<AppInfo> getAppList() {
		List<String> packageList = AppRepository.getInstance().getPackageNames();
		List<AppInfo> list = new ArrayList<>();
		for (String application : packageList) {
			AppInfo appInfo = new AppInfo();
			appInfo.app = AppRepository.getInstance().getAppEntry(application);
			// Each call rereads the preferences, once for every package.
			appInfo.checked = isInWhiteList(application);
			list.add(appInfo);
		}
		// Sorts by label in descending order.
		Collections.sort(list, ReverseAppNameComparator.INSTANCE);
		return list;
	}

	public void removeFromWhiteList(String packageName) {
		SharedPreferences sharedPreferences = MainApp.getInstance().getSharedPreferences("com.tnvmedia.xbooster.appmanager", Context.MODE_PRIVATE);
		List<String> whiteList = Arrays.asList(sharedPreferences.getString(WHITE_LIST_KEY, "").split(","));
		StringBuilder sb = new StringBuilder();
		// Every copy of packageName is dropped and the rest are rewritten with trailing commas:
		// removing "b" from "a,b,c," stores "a,c,".
		for (int i = 0; i < whiteList.size(); i++) {
			if (!whiteList.get(i).equals(packageName)) {
				sb.append(whiteList.get(i));
				sb.append(",");
			}
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(WHITE_LIST_KEY, sb.toString());
		// apply() updates memory at once and writes to disk in the background.
		editor.apply();
	}

	public void addToWhiteList(String packageName) {
		SharedPreferences sharedPreferences = MainApp.getInstance().getSharedPreferences("com.tnvmedia.xbooster.appmanager", Context.MODE_PRIVATE);
		String savedPackages = sharedPreferences.getString(WHITE_LIST_KEY, "");
		List<String> whiteList = Arrays.asList(savedPackages.split(","));
		// Appends only when the name is absent, so "a," plus "b" becomes "a,b," and adding it
		// again changes nothing.
		if (!whiteList.contains(packageName)) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(WHITE_LIST_KEY, savedPackages + packageName + ",");
			editor.apply();
		}
	}

}
