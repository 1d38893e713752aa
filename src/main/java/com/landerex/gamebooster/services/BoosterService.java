/*
 * A main-thread Handler runs checkTask every CHECK_INTERVAL milliseconds. Each run asks
 * ForegroundAppTracker for the top package and passes it to boostIfNeeded. That method remembers
 * the last package seen, so a game that stays in front is boosted once rather than on every tick.
 * The boost reads the added set and the cached package list from AppRepository, so AppRepository
 * must already be initialised.
 */
package com.landerex.gamebooster.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.task.AppRepository;
import app.task.ForegroundAppTracker;
import app.task.LaunchAnimationHelper;

/**
 * Auto boost, running while the booster's switch is on: it looks at the app in front every few
 * seconds, and when an app added to boost comes to the front it kills the background processes
 * of the other installed apps that are not white-listed.
 */
public class BoosterService extends Service {
    public static final long CHECK_INTERVAL = 3000L;

    /**
     * The main looper, so every check and boost runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only checkTask touches this, always on the main thread, so it needs no lock.
     */
    public String lastTopPackage;

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            boostIfNeeded(ForegroundAppTracker.getInstance().getTopPackage());
            // Rescheduled after the work, so the gap is 3000 ms plus the time the boost took.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from stacking a second loop.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        // Sticky: after a kill the service is recreated and the loop starts again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Boosts once each time the app in front changes to an app added to boost.
     */
    public void boostIfNeeded(String topPackage) {
        // A null reading leaves lastTopPackage unchanged, so the same app seen again after an
        // unknown reading is not boosted again.
        if (topPackage == null || topPackage.equals(lastTopPackage)) {
            return;
        }
        // This is set before the boost-set check, so a non-added app also resets it. For example,
        // leaving game G for app X and returning to G boosts G again.
        lastTopPackage = topPackage;
        if (!AppRepository.getInstance().getAddedApps().contains(topPackage)) {
            return;
        }
        LaunchAnimationHelper.showLaunch(AppRepository.getInstance().getPackageNames(), topPackage);
    }
}
