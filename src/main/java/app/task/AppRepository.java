/*
 * Keeps a process-wide cache of installed packages keyed by package name, filled from AppUtils and
 * the PackageManager whenever a lookup finds it empty. It also keeps the boost set, stored as a
 * string set in private preferences and read fresh on every call. init must run first, because
 * every method reaches the context it stores. getInstalledApps joins the two, listing each cached
 * package and marking those in the boost set. The cache methods share the instance lock.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.config2.BasicConfig;
import app.memory.AppUtils;
import app.model.AppEntry;
import modules.booster.main.model.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The booster's app store: one AppEntry per installed package (the app's own left out), read
 * from the PackageManager on first use, and the apps added to boost, kept in the preferences.
 */
public class AppRepository {
	public static final String BOOST_LIST_KEY = "KEY_BOOST_APP_LIST";
	public static AppRepository instance;

	public Context context;
	/**
	 * A LinkedHashMap keeps the order AppUtils returned, and getPackageNames and getInstalledApps
	 * preserve it.
	 */
	public final Map<String, AppEntry> entries = new LinkedHashMap<>();

	public static synchronized AppRepository getInstance() {
		if (instance == null) {
			instance = new AppRepository();
		}
		return instance;
	}

	/**
	 * Takes the application context that BasicConfig holds.
	 */
	public void init() {
		context = BasicConfig.getInstance().getContext();
	}

	/**
	 * Reads the installed packages again and returns their names.
	 */
	public synchronized List<String> loadInstalledPackages() {
		PackageManager pm = context.getPackageManager();
		// Clearing first means an uninstalled package drops out of the cache on reload.
		entries.clear();
		for (app.memory.AppInfo installed : AppUtils.getInstalledApps(context)) {
			AppEntry entry = new AppEntry();
			entry.packageName = installed.packageName;
			try {
				entry.label = pm.getApplicationInfo(installed.packageName, 0).loadLabel(pm);
			} catch (PackageManager.NameNotFoundException e) {
				// A package removed between listing and lookup is skipped rather than cached
				// without a label.
				continue;
			}
			entries.put(entry.packageName, entry);
		}
		// A copy, so callers cannot change the cache's key set.
		return new ArrayList<>(entries.keySet());
	}

	public synchronized List<String> getPackageNames() {
		// An empty cache, including a device where AppUtils lists nothing, triggers a full reload
		// on every call.
		return entries.isEmpty() ? loadInstalledPackages() : new ArrayList<>(entries.keySet());
	}

	/**
	 * Null when the package is not installed.
	 */
	public synchronized AppEntry getAppEntry(String packageName) {
		if (entries.isEmpty()) {
			loadInstalledPackages();
		}
		return entries.get(packageName);
	}

	/**
	 * The installed apps, each checked when it is added to boost.
	 */
	public List<AppInfo> getInstalledApps() {
		// Read once, so every app is checked against the same snapshot of the boost set.
		Set<String> added = getAddedApps();
		List<AppInfo> apps = new ArrayList<>();
		for (String packageName : getPackageNames()) {
			AppInfo appInfo = new AppInfo();
			appInfo.app = getAppEntry(packageName);
			appInfo.checked = added.contains(packageName);
			apps.add(appInfo);
		}
		return apps;
	}

	public Set<String> getAddedApps() {
		// Copied into a new HashSet because the set that getStringSet returns must not be
		// modified; addApp and removeApp edit this copy.
		return new HashSet<>(getPreferences().getStringSet(BOOST_LIST_KEY, new HashSet<String>()));
	}

	public void addApp(String packageName) {
		Set<String> added = getAddedApps();
		added.add(packageName);
		// The whole set is written back, and apply persists it asynchronously. Adding a package
		// that is already present leaves the set unchanged.
		getPreferences().edit().putStringSet(BOOST_LIST_KEY, added).apply();
	}

	public void removeApp(String packageName) {
		Set<String> added = getAddedApps();
		// Removing a package that is not in the set still rewrites the same set.
		added.remove(packageName);
		getPreferences().edit().putStringSet(BOOST_LIST_KEY, added).apply();
	}

	private SharedPreferences getPreferences() {
		// A fixed file name; changing it would lose every stored boost set.
		return context.getSharedPreferences("com.tnvmedia.xbooster.appmanager", Context.MODE_PRIVATE);
	}
}
