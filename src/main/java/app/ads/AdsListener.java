package app.ads;

/**
 * Callbacks of the ad engines. Each is a no-op by default, so a listener overrides only those it
 * needs.
 */
public interface AdsListener {
    default void onInitSucceed() {
    }

    default void onAdRequested() {
    }

    default void onAdLoaded() {
    }

    default void onAdLoaded(int from, String name) {
    }

    default void onAdLoadFailed(int code, String message) {
    }

    default void onStatusChanged(int newStatus, String msg) {
    }

    default void onAdShown() {
    }

    default void onAdImpression() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdDismissed() {
    }

    default void onAdSkipped() {
    }

    default void onAdFailed() {
    }

    default void onAdError(int code, String message) {
    }

    default void onAdRewarded() {
    }

    default void onRewarded() {
    }

    default void onAdReward(int amount, String type) {
    }

    class AdsListenerAdapter implements AdsListener {
    }
}
