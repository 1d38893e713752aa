/*
 * Wraps Audience Network interstitials behind AdsEngine. initAds starts the SDK and, on success,
 * marks the engine initialized, notifies listeners and calls loadAd. loadAd replaces any earlier
 * ad object and wires a listener that tracks load state, reports events and reloads after each
 * dismissal. The first ad to load may be shown at once, with no caller, if remote config allows
 * it, the user is not VIP and it arrived within a timeout counted from engine creation;
 * cancelFirstAutoShow in the controller can turn that off. adLoaded, the SDK's loaded state and
 * invalidation together decide readiness.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;

import app.ads.AdsEngine;
import app.ads.AdsListener;
import app.util.Logger;
import app.util.RemoteConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.landerex.gfxtool.MainApp;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookEngine extends AdsEngine {
    public static final String TAG = "FbAdsEngine";

    public InterstitialAd interstitialAd;

    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean adLoaded = new AtomicBoolean(false);
    /**
     * Cleared by the first load callback whether or not it ends in a show, or earlier by
     * markFirstLoadDone.
     */
    public AtomicBoolean firstLoadPending = new AtomicBoolean(true);
    /**
     * Start point for ads_first_show_timeout; the controller creates this engine on first use, so
     * the timeout runs from then, not from SDK initialization.
     */
    public long createTime = 0;

    public FacebookEngine(Context context) {
        super(context);

        createTime = System.currentTimeMillis();
    }

    private void loadAd() {
        // Reset first so isAdLoaded reports false while the old ad is destroyed and the new one
        // loads.
        adLoaded.set(false);

        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }

        // Create the interstitial unit with a placement ID.
        String itAdId = RemoteConfig.getInstance().getString("adfb_it_id_title");
        this.interstitialAd = new InterstitialAd(this.context, itAdId);

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Interstitial ad failed to load
                try {
                    Logger.debug(TAG, "onInterstitialAdLoadFailed:" + adError.getErrorMessage());
                    // A failed load is not retried here; a new load starts only after a dismissal
                    // or another loadIfReady call.
                    adLoaded.set(false);
                    for (AdsListener listener : listeners)
                        listener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
                } catch (Exception ex) {
                    Logger.debug(TAG, ex.toString());
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Logger.debug(TAG, "onInterstitialAdLoaded");
                adLoaded.set(true);
                for (AdsListener listener : listeners) listener.onAdLoaded();
                // compareAndSet lets only the first load ever auto-show, and only once.
                // cancelFirstAutoShow can cancel it before it fires.
                if (firstLoadPending.compareAndSet(true, false) && RemoteConfig.getInstance().getBoolean("ads_first_enableshow") && !MainApp.getInstance().isVip()) {
                    // When first booting, if ad is ready within the configured timeout, use cache directly
                    if (System.currentTimeMillis() - createTime > RemoteConfig.getInstance().getLong("ads_first_show_timeout")) {
                        Logger.debug(TAG, "first show timout");
                    } else {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
                try {
                    Logger.debug(TAG, "onInterstitialAdClosed");
                    for (AdsListener listener : listeners) listener.onAdClosed();
                    adLoaded.set(false);
                    interstitialAd.destroy();
                    interstitialAd = null;

                    // Each dismissal starts a fresh load with a new ad object.
                    loadAd();
                } catch (Exception ex) {
                    Logger.debug(TAG, ex.toString());
                }
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial displayed callback
                Logger.debug(TAG, "onInterstitialDisplayed");
            }
        };

        InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();
        this.interstitialAd.loadAd(interstitialLoadAdConfig);
    }

    @Override
    public void initAds() {
        AudienceNetworkAds.buildInitSettings(MainApp.getInstance())
                .withInitListener(initResult -> {
                    // A failed initialization is not retried; initialized stays false and
                    // loadIfReady loads nothing.
                    if (initResult.isSuccess()) {
                        Logger.info(TAG, "initAds is Ok");
                        initialized.set(true);
                        for (AdsListener listener : listeners) listener.onInitSucceed();

                        loadIfReady();
                    }
                })
                .initialize();
    }

    @Override
    public void loadIfReady() {
        if (isInitialized()) this.loadAd();
    }

    @Override
    public boolean isInitialized() {
        return initialized.get();
    }

    @Override
    public boolean isAdLoaded() {
        // adLoaded is checked first, so the SDK methods are reached only after a load callback has
        // set it; it also stays false after an error or dismissal even while an SDK object exists.
        return adLoaded.get() && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    @Override
    public void markFirstLoadDone() {
        firstLoadPending.set(false);
    }

    @Override
    public void showAd(Activity activity) {
        // The activity is unused because this SDK's show takes none; the SDK checks are repeated
        // so an ad invalidated since isAdLoaded is not shown.
        if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) interstitialAd.show();
    }

    @Override
    public String getName() {
        return "AdFb";
    }
}
