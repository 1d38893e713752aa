/*
 * Robolectric tests drive the app-wide AppOpenManager held in MainApp and the skip overlay placed
 * over the Audience Network activity. They move the main looper's virtual clock by hand, so
 * main-looper work runs only when idle() is called. The manager tests load an ad, let its result
 * arrive, call onStart and read the static isShowingAd flag. The skip tests read the countdown
 * text on the overlay's button as virtual time passes.
 */
package com.landerex.gfxtool.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;


import app.ads.skip.AdsSkipFragment;
import app.util.RemoteConfig;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.landerex.gfxtool.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * Runs every main-looper task due within ms of virtual time; idle(0) runs only tasks already
     * due, such as results posted during the call before it.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        // isShowingAd is static and outlives each test, so it is cleared here; otherwise a test
        // left showing would make the next one's assertions meaningless.
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void loadedAdShowsOnAppStart() {
        AppOpenManager manager = MainApp.appOpenManager;
        manager.loadAd();
        idle(0);
        // The field is read only after idle(0), so a load result posted to the main looper has
        // already been delivered.
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);

        // onStart raises the flag synchronously, but the dismissal arrives on a later looper turn.
        // After it the manager holds a different ad object, so a fresh load followed the
        // dismissal.
        MainApp.appOpenManager.onStart();
        assertTrue(AppOpenManager.isShowingAd);
        idle(0);
        assertFalse(AppOpenManager.isShowingAd);
        assertNotSame(loaded, manager.appOpenAd);
    }

    @Test
    public void noShowWhenOldVipOrSwitchedOff() {
        AppOpenManager manager = MainApp.appOpenManager;
        manager.loadAd();
        idle(0);
        // Ages the load by four hours (4 × 3,600,000 ms), which the test expects to be too old for
        // onStart to show.
        manager.loadTime -= 4 * 3600000L;
        MainApp.appOpenManager.onStart();
        assertFalse(AppOpenManager.isShowingAd);

        idle(0);
        // VIP is set on the app instance and turned back off before the remote-config case runs.
        MainApp.getInstance().setVip(true);
        MainApp.appOpenManager.onStart();
        assertFalse(AppOpenManager.isShowingAd);

        MainApp.getInstance().setVip(false);
        // Writes the switch straight into the singleton's value map to turn showing off.
        RemoteConfig.getInstance().values.put("ads_open_enableshow", false);
        MainApp.appOpenManager.onStart();
        assertFalse(AppOpenManager.isShowingAd);
        // Clears the singleton so the false value written above does not carry into other tests.
        RemoteConfig.instance = null;
    }

    @Test
    public void skipOverAudienceNetworkAdClosesItAfterCountdown() {
        AudienceNetworkActivity activity = Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get();
        idle(0);
        AdsSkipFragment skip = (AdsSkipFragment) activity.getFragmentManager().findFragmentByTag("AdsSkipFragment");
        TextView button = skip.skipButton;
        // The countdown starts at 5 and drops by one every 1000 ms, and a click while it is still
        // counting leaves the activity open.
        assertEquals("Skip(5)", button.getText().toString());
        idle(1000);
        assertEquals("Skip(4)", button.getText().toString());
        button.performClick();
        assertFalse(activity.isFinishing());

        // 5000 more ms (6 s in all) is past the end of the count, so the label becomes plain Skip
        // and a click finishes the activity.
        idle(5000);
        assertEquals("Skip", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipMadeAgainAfterTheCountdownStillCloses() {
        AudienceNetworkActivity activity = Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get();
        idle(0);
        AdsSkipFragment skip = (AdsSkipFragment) activity.getFragmentManager().findFragmentByTag("AdsSkipFragment");
        idle(5000);
        // Detaching and reattaching destroys and rebuilds the fragment's view after the count has
        // ended. The rebuilt button must show Skip and still close the activity rather than
        // restart the countdown.
        activity.getFragmentManager().beginTransaction().detach(skip).commitNow();
        activity.getFragmentManager().beginTransaction().attach(skip).commitNow();
        idle(1000);
        assertEquals("Skip", skip.skipButton.getText().toString());
        skip.skipButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
