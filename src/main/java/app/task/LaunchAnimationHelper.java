/*
 * Walks a copy of the given list, so the caller's list may change meanwhile. It asks AppUtils to
 * kill the background processes of each package except the target, this app's own package and any
 * package WhiteListManager reports. BoosterService calls it when an added app comes to the front.
 */
package app.task;

import android.app.ActivityManager;
import android.content.Context;

import app.memory.AppUtils;

import com.landerex.gfxtool.MainApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Frees memory for a game that is being launched: the background processes of the installed apps
 * that are neither the game nor on the white list are killed.
 */
public class LaunchAnimationHelper {
    public static void showLaunch(List<String> installedPackages, String pkg) {
        ActivityManager activityManager = (ActivityManager) MainApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (String installed : new ArrayList<>(installedPackages)) {
            // Leaving out the app's own package keeps the booster from killing its own process.
            if (!installed.equals(pkg) && !installed.equals(MainApp.getInstance().getPackageName())
                    && !WhiteListManager.getInstance().isInWhiteList(installed)) {
                AppUtils.killBackgroundApp(installed, activityManager);
            }
        }
    }
}
