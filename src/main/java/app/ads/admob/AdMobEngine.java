/*
 * Wraps AdMob interstitials behind the AdsEngine interface. initAds starts the Mobile Ads SDK and,
 * when its callback arrives, marks the engine initialized, notifies listeners and starts loading.
 * Loading goes through loadAdIfNeeded, which spaces requests at least six seconds apart and stops
 * after a remote-config number of successful loads. Each loaded ad gets a full-screen callback
 * that clears it and loads the next one when it is dismissed or fails to show. Listeners in the
 * inherited list hear init, load, load-failure and close events.
 */
package app.ads.admob;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ads.AdsEngine;
import app.ads.AdsListener;
import app.util.Logger;
import app.util.RemoteConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.landerex.gfxtool.MainApp;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobEngine extends AdsEngine {
    public static final String TAG = "AdMobAdsEngine";
    public InterstitialAd interstitialAd;
    public long lastLoadTime = 0;
    /**
     * Starts at 1 and grows only on a successful load, so with admob_it_load_maxcount 3 at most
     * three ads load; failed loads do not count and are retried.
     */
    public int loadAttempts = 1;
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public AdMobEngine(Context context) {
        super(context);
    }

    @Override
    public void initAds() {
        MobileAds.initialize(context, initializationStatus -> {
            // A null status leaves the engine uninitialized, so no ad load starts in that case.
            if (initializationStatus != null) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                initialized.set(true);

                for (AdsListener listener : listeners) listener.onInitSucceed();

                loadIfReady();
            }
        });
    }

    @Override
    public void loadIfReady() {
        if (isInitialized()) loadAdIfNeeded();
    }

    @Override
    public boolean isInitialized() {
        return initialized.get();
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        String itAdId = RemoteConfig.getInstance().getString("admob_it_id_title");
        InterstitialAd.load(this.context, itAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                AdMobEngine.this.interstitialAd = ad;
                lastLoadTime = System.currentTimeMillis();
                AdMobEngine.this.loadAttempts++;
                Logger.debug(TAG, "onAdLoaded:" + AdMobEngine.this.loadAttempts);
                for (AdsListener listener : listeners) listener.onAdLoaded();

                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        AdMobEngine.this.interstitialAd = null;
                        for (AdsListener listener : listeners) listener.onAdClosed();
                        Logger.debug(TAG, "The ad was dismissed.");
                        loadAdIfNeeded();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        AdMobEngine.this.interstitialAd = null;
                        for (AdsListener listener : listeners) listener.onAdClosed();
                        Logger.debug(TAG, "The ad failed to show.");
                        loadAdIfNeeded();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Logger.debug(TAG, "The ad was shown.");
                        loadAdIfNeeded();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger.debug(TAG, loadAdError.getMessage());
                // Clearing the ad and stamping lastLoadTime makes the retry below wait out the
                // six-second spacing instead of firing at once.
                AdMobEngine.this.interstitialAd = null;
                lastLoadTime = System.currentTimeMillis();
                loadAdIfNeeded();

                // A listener that throws is caught here so the exception stays inside the SDK
                // callback; listeners after it in the list are skipped.
                try {
                    for (AdsListener listener : listeners)
                        listener.onAdLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                } catch (Exception ex) {
                    Logger.debug(TAG, ex.toString());
                }
            }
        });
    }

    private void loadAdIfNeeded() {
        if (this.interstitialAd == null && this.loadAttempts <= RemoteConfig.getInstance().getLong("admob_it_load_maxcount")) {
            long nowTime = System.currentTimeMillis();
            // Example: if the last load finished 2000 ms ago, the request is posted with a 4000 ms
            // delay; a lastLoadTime of 0 means nothing has finished loading yet, so the request
            // goes out at once.
            if (lastLoadTime != 0 && (nowTime - lastLoadTime) < 6000) {
                MainApp.getInstance().postDelayed(() -> AdMobEngine.this.requestAd(), Math.abs(6000 - (nowTime - lastLoadTime)));
            } else {
                requestAd();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing when no ad is stored; the stored ad is cleared only by the full-screen
        // callbacks.
        if (this.interstitialAd != null) this.interstitialAd.show(activity);
    }

    @Override
    public String getName() {
        return "AdMob";
    }
}
