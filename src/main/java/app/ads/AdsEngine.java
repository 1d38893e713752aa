package app.ads;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One ad network's interstitial. Listeners may be added and removed while callbacks iterate them.
 */
public abstract class AdsEngine {
    public Context context;
    public List<AdsListener> listeners = new CopyOnWriteArrayList<>();

    public AdsEngine(Context context) {
        this.context = context;
    }

    public abstract void initAds();

    public abstract void loadIfReady();

    public abstract boolean isInitialized();

    public abstract boolean isAdLoaded();

    public abstract void showAd(Activity activity);

    public abstract String getName();

    /** Cancels an automatic first show; only an engine that has one overrides this. */
    public void markFirstLoadDone() {
    }
}
