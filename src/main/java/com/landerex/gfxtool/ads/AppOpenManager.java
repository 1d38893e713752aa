/*
 * Shows an AdMob app-open ad each time the app process comes to the foreground, and keeps one
 * loaded ad ready for the next time. The constructor registers for per-activity callbacks, which
 * track the activity the ad is shown over, and for process lifecycle events, whose ON_START runs
 * showAdIfAvailable. A cached ad is usable for four hours after it loads. Every path that cannot
 * show an ad calls loadAd, and a dismissed or failed ad is dropped and replaced. VIP status and
 * the remote config switch block both loading and showing. Audience Network ad activities also get
 * an AdsSkipFragment and a command handler that closes them.
 */
package com.landerex.gfxtool.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ads.skip.AdsSkipFragment;
import app.command.CommandManager;
import app.command.SimpleCommand;
import app.util.Logger;
import app.util.RemoteConfig;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.landerex.gfxtool.MainApp;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 开屏广告管理器
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final String TAG = "AppOpenManager";

    /**
     * loadAd overwrites this with the remote config value before every request, so a change to
     * that value takes effect on the next load.
     */
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Non-null while a loaded ad waits to be shown; the load callback sets it, and dismissal or a
     * failure to show clears it.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Last activity that was started or resumed; the ad is shown over it.
     */
    public Activity currentActivity;

    /**
     * Static, so every instance shares it; it is raised only once the ad is on screen and lowered
     * again on dismissal.
     */
    public static boolean isShowingAd = false;

    /**
     * Stays 0 until the first successful load, and appOpenAd is still null then, so isAdAvailable
     * is false either way.
     */
    public long loadTime = 0;

    /**
     * Calls MainApp.getInstance() straight away, so the manager must be built after the
     * application object exists.
     */
    public AppOpenManager() {
        MainApp.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * The bound is strict: with numHours = 4 the limit is 14,400,000 ms, so an ad loaded 3 h 59
     * min ago passes and one loaded exactly 4 h ago fails.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return (dateDifference < numMilliSecondsPerHour * numHours);
    }

    /**
     * Starts a new request unless a fresh ad is cached, the user is VIP, or the remote switch is
     * off; the result arrives later through loadCallback.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // VIP 不显示广告
        if (MainApp.getInstance().isVip()) {
            return;
        }

        if (!RemoteConfig.getInstance().getBoolean("ads_open_enableshow")) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.d(TAG, "onAppOpenAdLoaded");
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure is only logged; the next try comes from the next showAdIfAvailable
                // call or the next dismissal.
                Log.e(TAG, loadAdError.toString());
            }
        };

        AdRequest request = createAdRequest();

        adUnitId = RemoteConfig.getInstance().getString("admob_open_id_title");

        AppOpenAd.load(
                MainApp.getInstance(),
                adUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);

    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * An ad older than four hours stays referenced but counts as unavailable, which also lets
     * loadAd request a replacement.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    /**
     * Each refusal still calls loadAd so an ad may be ready next time; loadAd repeats the VIP and
     * switch checks, so in those two cases it returns without a request.
     */
    public void showAdIfAvailable() {
        // 广告正在显示
        if (isShowingAd) {
            Logger.log(TAG, "Can not show ad.");
            loadAd();
            return;
        }

        // 不可用->加载一个
        if (!isAdAvailable()) {
            Logger.log(TAG, "Can not show ad.");
            loadAd();
            return;
        }

        // VIP 不显示广告
        if (MainApp.getInstance().isVip()) {
            Logger.log(TAG, "Can not show ad.");
            loadAd();
            return;
        }

        if (!RemoteConfig.getInstance().getBoolean("ads_open_enableshow")) {
            Logger.log(TAG, "Can not show ad.");
            loadAd();
            return;
        }

        Logger.log(TAG, "Will show ad.");
        // The ad can be shown only once: dismissal drops it, clears the showing flag and preloads
        // the next one.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        AppOpenManager.this.appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad is single-use: drop it and load another, as after a dismissal.
                        AppOpenManager.this.appOpenAd = null;
                        loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // getCanonicalName returns null for anonymous and local classes, hence the emptiness check
        // before comparing with the Audience Network activity's name.
        String fullClassName = activity.getClass().getCanonicalName();
        if (!TextUtils.isEmpty(fullClassName) && fullClassName.equals(AudienceNetworkActivity.class.getCanonicalName())) {
            final Fragment fragment = AdsSkipFragment.newInstance();
            // Held weakly so the handler kept by CommandManager does not keep the ad activity
            // alive.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // The handler under id 101 detaches the fragment and finishes the activity. It does
            // nothing if the activity was collected, destroyed or is already finishing.
            CommandManager.registerHandler(101, new SimpleCommand() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }

                    activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    activity.finish();
                }
            });

            // commitAllowingStateLoss keeps the commit from throwing if the activity has already
            // saved its state.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "AdsSkipFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        String fullClassName = activity.getClass().getCanonicalName();
        // Removing the saved fragment state stops the framework from recreating the added fragment
        // on restore; onActivityCreated adds a new one instead.
        if (!TextUtils.isEmpty(fullClassName) && fullClassName.equals(AudienceNetworkActivity.class.getCanonicalName())) {
            if (bundle != null) {
                bundle.remove("android:fragments");
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ProcessLifecycleOwner sends ON_START when the app's first activity starts, so this runs
        // when the app enters the foreground, not on every activity change.
        showAdIfAvailable();
        Logger.log(TAG, "onStart");
    }

}
