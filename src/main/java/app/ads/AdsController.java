/*
 * Decides when an interstitial ad is shown, using a Facebook Audience Network engine and an AdMob
 * engine that are created lazily and each given an analytics listener. updateNoShowCount keeps a
 * stored counter and starts the engines, which then load ads, only once that counter reaches a
 * remote-config threshold. showInterstitial checks VIP status, remote config and whether either
 * engine has an ad ready, throttles shows with an in-memory counter, and passes the show to the
 * preferred engine. Caller listeners are added to both engines, so they hear events from either
 * network.
 */
package app.ads;

import android.app.Activity;

import app.ads.admob.AdMobEngine;
import app.ads.facebook.FacebookEngine;
import app.base.util.MmkvPrefs;
import app.util.Analytics;
import app.util.Logger;
import app.util.RemoteConfig;

import com.landerex.gfxtool.MainApp;

public class AdsController {
    public static final String TAG = "AdsCtrl";
    /**
     * Null until ensureEnginesCreated runs, which the listener methods, showInterstitial and
     * updateNoShowCount call before using them.
     */
    public AdsEngine admobEngine, facebookEngine;
    public volatile static AdsController instance;
    /**
     * Starting with canShow true lets the first eligible call show at once; after a show,
     * showCount counts later eligible calls.
     */
    public long showCount = 3;
    public boolean canShow = true;
    public boolean initRequested;

    /**
     * Double-checked lazy singleton: the volatile field lets the unlocked check see a fully built
     * instance, and the lock is taken on Analytics.class.
     */
    public static AdsController getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new AdsController();
                }
            }
        }

        return instance;
    }

    /**
     * Called first in showInterstitial, so a manual show request stops the Facebook engine from
     * auto-showing its first loaded ad later.
     */
    public void cancelFirstAutoShow() {
        if (facebookEngine != null) facebookEngine.markFirstLoadDone();
    }

    public void addListener(AdsListener listener) {
        ensureEnginesCreated();
        if (facebookEngine != null && listener != null) facebookEngine.listeners.add(listener);
        if (admobEngine != null && listener != null) admobEngine.listeners.add(listener);
    }

    /**
     * Show IT Ads
     *
     * @return Is ads will show
     */
    public boolean showInterstitial(Activity activity) {
        try {
            cancelFirstAutoShow();

            if (MainApp.getInstance().isVip()) return false;
            if (!RemoteConfig.getInstance().getBoolean("ads_enableshow")) return false;

            // Returning here when no ad is ready leaves the throttle untouched, so these calls do
            // not count toward ads_show_local_deltacount.
            ensureEnginesCreated();
            if (!((facebookEngine != null && facebookEngine.isAdLoaded()) || (admobEngine != null && admobEngine.isAdLoaded())))
                return false;

            // Example with ads_show_local_deltacount 3: after a show showCount is 0; the next
            // eligible calls raise it to 1, 2 and 3 and return false, and the fourth raises it to
            // 4, which is above 3, so that call shows.
            if (!canShow) {
                this.showCount++;
                if (this.showCount > RemoteConfig.getInstance().getLong("ads_show_local_deltacount")) {
                    this.showCount = 0;
                    canShow = true;
                }
            }

            if (canShow) {
                Logger.debug(TAG, "mAdsEngine.showInterstitialAd");
                this.showCount = 0;
                canShow = false;

                AdsEngine dispatchEngine;
                // ads_show_first_fb picks the network tried first; the other one is used only when
                // the preferred one has nothing loaded.
                if (RemoteConfig.getInstance().getBoolean("ads_show_first_fb")) {
                    if (facebookEngine.isAdLoaded()) {
                        dispatchEngine = facebookEngine;
                    } else {
                        if (!admobEngine.isAdLoaded()) return true;
                        dispatchEngine = admobEngine;
                    }
                } else {
                    if (admobEngine.isAdLoaded()) {
                        dispatchEngine = admobEngine;
                    } else {
                        if (!facebookEngine.isAdLoaded()) return true;
                        dispatchEngine = facebookEngine;
                    }
                }

                dispatchEngine.showAd(activity);
                return true;
            }
        } catch (Exception ex) {
            Logger.debug(TAG, ex.toString());
        }

        return false;
    }

    public boolean showInterstitialWithListener(Activity activity, AdsListener listener) {
        return false;
    }

    public void ensureEnginesCreated() {
        if (facebookEngine == null) {
            facebookEngine = new FacebookEngine(MainApp.getInstance());
            facebookEngine.listeners.add(new AdsEventListener(facebookEngine.getName()));
        }

        if (admobEngine == null) {
            admobEngine = new AdMobEngine(MainApp.getInstance());
            admobEngine.listeners.add(new AdsEventListener(admobEngine.getName()));
        }
    }

    public void removeListener(AdsListener listener) {
        ensureEnginesCreated();

        try{
            if (facebookEngine != null && listener != null) {
                Logger.debug(TAG, "mAdsFBEngine removeLister");
                facebookEngine.listeners.remove(listener);
            }
            if (admobEngine != null && listener != null) {
                Logger.debug(TAG, "mAdsAdmobEngine removeLister");
                admobEngine.listeners.remove(listener);
            }
        }catch(Exception ex) {
            Logger.debug(TAG, ex.toString());
        }
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Example with ads_show_deltacount 2: stored counts 0 and 1 are each raised and saved, and on
     * the next eligible call the stored 2 is not below 2, so it resets to 0, canShow is set and
     * uninitialized engines get initAds. The count is kept in MMKV, so these calls add up across
     * app runs.
     */
    public void updateNoShowCount() {
        try {
            if (initRequested) return;
            ensureEnginesCreated();
            if (MainApp.getInstance().isVip() || !RemoteConfig.getInstance().getBoolean("ads_enableshow")) return;

            Long noshowCount = MmkvPrefs.getInstance().getLong("ads_noshow_count", 0L);
            Logger.debug(TAG, "noshowCount:" + noshowCount);

            if (noshowCount < RemoteConfig.getInstance().getLong("ads_show_deltacount")) {
                noshowCount++;
                MmkvPrefs.getInstance().putLong("ads_noshow_count", noshowCount).commit();
            } else {
                canShow = true;
                MmkvPrefs.getInstance().putLong("ads_noshow_count", 0L).commit();
                ensureEnginesCreated();
                if (facebookEngine != null && !facebookEngine.isInitialized()) {
                    Logger.debug(TAG, "mAdsFBEngine.initAds");
                    facebookEngine.initAds();
                    initRequested = true;
                }
                if (admobEngine != null && !admobEngine.isInitialized()) {
                    Logger.debug(TAG, "mAdsAdmobEngine.initAds");
                    admobEngine.initAds();
                    initRequested = true;
                }
            }
        } catch (Exception ex) {
            Logger.debug(TAG, ex.toString());
        }
    }
}
