/*
 * Turns ad-closed, init-succeeded and ad-loaded callbacks from one engine into Analytics events
 * that carry the engine's name under "source"; other callbacks are left to the adapter base class.
 */
package app.ads;

import android.os.Bundle;

import app.util.Analytics;

public class AdsEventListener extends AdsListener.AdsListenerAdapter {
    public String source;

    public AdsEventListener(String source) {
        this.source = source;
    }

    @Override
    public void onAdClosed() {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        Analytics.getInstance().logEvent("ads_it_ad_closed", bundle);
    }

    @Override
    public void onInitSucceed() {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        Analytics.getInstance().logEvent("ads_init_succeed", bundle);
    }

    @Override
    public void onAdLoaded() {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        Analytics.getInstance().logEvent("ads_it_ad_loaded", bundle);
    }
}
