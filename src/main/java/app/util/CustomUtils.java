/*
 * Static Android helpers: game package lookup and listing, installed-package checks, store and
 * share intents, version queries, notch measurement and an app restart. Persistent values go
 * through MmkvPrefs under ConfigKeys names, and getCurrentMode falls back to RemoteConfig when
 * nothing is stored. getInstalledGamePackages combines GAME_PACKAGES, isPackageInstalled and the
 * saved selection into GameVersionBean rows. getVersionCode feeds the version range check in
 * DialogHelper.showTipDialog.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;

import app.base.util.MmkvPrefs;
import app.gfx.data.GameVersionBean;

import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;

import java.util.ArrayList;

public class CustomUtils {

    /**
     * 获取当前线上服功能模式
     */
    public static long getCurrentMode() {
        // A stored 0, which is also the default, means no mode is saved. The remote fallback gives
        // 2 for the new style and 1 otherwise, and it is not written back, so the mode follows
        // remote config until one is stored.
        long currentMode = MmkvPrefs.Companion.getInstance().getLong(ConfigKeys.CURRENT_MODE, 0);
        //取不到当前模式，使用远程配置的模式
        if (currentMode == 0) {
            currentMode = RemoteConfig.getInstance().isNewStyle() ? 2 : 1; // 1 or 2
        }
        return currentMode;
    }


    /**
     * Order matters: indexOfGamePackage returns positions in this array, and
     * getInstalledGamePackages lists packages in this order. The last entry, index 7, is the same
     * string as ConfigKeys.FREE_FIRE_PACKAGE.
     */
    public static String[] GAME_PACKAGES = {
            "com.tencent.ig",
            "com.tencent.tmgp.pubgmhd",
            "com.pubg.krmobile",
            "com.vng.pubgmobile",
            "com.rekoo.pubgm",
            "com.tencent.iglite",
            "com.tencent.igce",
            "com.dts.freefireth"
    };

    /**
     * Returns the index of the given package name in GAME_PACKAGES,
     * or -1 if not found.
     */
    public static int indexOfGamePackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) return -1;
        // Matching is exact and case-sensitive; null or empty input returns -1 without scanning.
        for (int i = 0; i < GAME_PACKAGES.length; i++) {
            if (packageName.equals(GAME_PACKAGES[i])) return i;
        }
        return -1;
    }


    public static PackageInfo getPackageInfoOrNull(Context context, String pkgName) {
        // A null context falls back to the application instance. Any failure, including an unknown
        // package, yields null rather than an exception.
        if(context == null) context = MainApp.getInstance();
        if(TextUtils.isEmpty(pkgName)) return null;
        try{
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        }catch (Throwable ex){
            return null;
        }
    }

    public static final String LOG_TAG = "CustomUtils";

    public static void saveNotchInfo(Activity activity) {
        boolean is_Notch = false;
        int notchHeight = 0;
        try {
            // DisplayCutout exists only from API 28, so on older devices nothing is saved and
            // readers get their own defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getRootWindowInsets has values only once the decor view is attached, so this
                // should run after the window is shown. An exception here is caught and logged,
                // and nothing is saved.
                DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    is_Notch = true;
                    notchHeight = displayCutout.getSafeInsetTop();
                    Logger.e(LOG_TAG, "is_Notch is: " + is_Notch + ", notchHeight:" + notchHeight);
                }
                // Both values are written even when no cutout is found, so false and 0 overwrite
                // any earlier values.
                MmkvPrefs.Companion.getInstance().putBoolean("is_notch", is_Notch);
                MmkvPrefs.Companion.getInstance().putInt("notch_height", notchHeight);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Tries three targets in turn: the market URI in the com.android.vending package, then the
     * same intent bound to package pk, then a store web URL with no package set. A non-empty seach
     * switches every step from the details page of pakname to a search. An empty pakname returns
     * before any attempt, even when a search term is given.
     */
    public static void openStore(Context context, String pakname, String pk, String seach) {
        if (pakname.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        if (seach.isEmpty()) {
            sb.append("market://details?id=");
            sb.append(pakname);
        } else {
            sb.append("market://search?q=");
            sb.append(seach);
        }
        Uri uri = Uri.parse(sb.toString());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // The new-task flag is needed because context may not be an Activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            it.setPackage("com.android.vending");
            context.startActivity(it);
        } catch (Exception e) {
            try {
                it.setPackage(pk);
                context.startActivity(it);
            } catch (Exception ee) {
                StringBuilder sb2 = new StringBuilder();
                if (seach.isEmpty()) {
                    sb2.append("https://play.google.com/store/apps/details?id=");
                    sb2.append(pakname);
                } else {
                    sb2.append("https://play.google.com/store/search?q=");
                    sb2.append(seach);
                    sb2.append("&c=apps");
                }
                Uri uri2 = Uri.parse(sb2.toString());
                Intent it2 = new Intent(Intent.ACTION_VIEW, uri2);
                it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(it2);
                } catch (Exception ignored) {

                }
            }
        }
    }

    public static void shareApp(Context context){

        try
        {
            // The link is built from this app's own package name, so it needs no configuration.
            String shareBody = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="+context.getPackageName()+"\n\n";
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.sharevia)));

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void setVip(boolean isVip) {
        MmkvPrefs.Companion.getInstance().putBoolean(ConfigKeys.IS_VIP, isVip);
    }


    public static boolean isVip() {
        return MmkvPrefs.Companion.getInstance().getBoolean(ConfigKeys.IS_VIP, false);
    }


    public static boolean isPackageInstalled(Context context,String pkgName) {
        return getPackageInfoOrNull(context, pkgName) != null;
    }

    public static ArrayList<GameVersionBean> getInstalledGamePackages(Context context) {
        ArrayList<GameVersionBean> installedPkgs = new ArrayList<>();
        // This is empty when nothing has been chosen, and then no row is marked.
        String selectedPackage = MmkvPrefs.Companion.getInstance().getString(ConfigKeys.SELECTED_PACKAGE, "");
        for (String pkg : GAME_PACKAGES) {
            if (isPackageInstalled(context, pkg)) {
                try {
                    // Package info is fetched again after the install check; if the package
                    // vanishes in between, NameNotFoundException skips it.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Falls back to the package name when no label is returned.
                    String name = applicationInfo.loadLabel(context.getPackageManager()) != null ? applicationInfo.loadLabel(context.getPackageManager()).toString() : pkg;
                    String versionName = packageInfo.versionName;
                    if (TextUtils.isEmpty(versionName)) {
                        versionName = "";
                    }

                    // Entries in the array are distinct, so at most one row is marked as selected.
                    boolean selected = !TextUtils.isEmpty(selectedPackage) && TextUtils.equals(selectedPackage, pkg);
                    installedPkgs.add(new GameVersionBean(name, pkg, versionName, applicationInfo, selected));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return installedPkgs;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid among the running processes. If none matches, a
        // RuntimeException is thrown instead of returning null.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        if (processName == null) {
            throw new RuntimeException("processName = null");
        }
        return processName;
    }

    public static String getVersionName(Context context) {
        // The result stays "" only when the app's own package is not found; otherwise it is
        // whatever versionName holds.
        String version = "";
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode() {
        PackageManager pm = MainApp.getInstance().getPackageManager();
        int versionCode = -1;
        try {
            // Get version info from the application
            PackageInfo pi = pm.getPackageInfo(MainApp.getInstance().getPackageName(), 0);
            // Reads the int versionCode field; -1 signals that the lookup failed.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("", e.toString());
        }
        return versionCode;
    }

    public static void restartApp(Context mContext) {
        try {
            // Schedules MainActivity to open as a fresh launcher task 100 ms later through an RTC
            // alarm, then kills this process. The alarm has to be set before killProcess, because
            // nothing after that call is sure to run. Any exception is swallowed, so if a step
            // fails the app keeps running.
            Intent i = new Intent(mContext, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            PendingIntent intent = PendingIntent.getActivity(
                    mContext.getApplicationContext(), 0, i,
                    PendingIntent.FLAG_ONE_SHOT);
            am.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            System.gc();

        } catch (Exception ignored) {
        }
    }

}
