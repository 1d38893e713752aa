/*
 * Exercises AdsController with a fresh singleton for each test. setUp clears the static instance,
 * zeroes the stored no-show count and calls updateNoShowCount three times. It then runs
 * main-looper work so that both engines report a loaded ad. A listener counts onAdClosed calls,
 * and closes arrive through the main looper, so closed changes only after idle.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.base.util.MmkvPrefs;
import app.util.RemoteConfig;

import com.landerex.gfxtool.MainApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {
    private AdsController controller;
    private int closed;
    private final AdsListener listener = new AdsListener() {
        @Override
        public void onAdClosed() {
            closed++;
        }
    };

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new controller, so no state
        // carries over from an earlier test.
        AdsController.instance = null;
        controller = AdsController.getInstance();
        MmkvPrefs.getInstance().putLong("ads_noshow_count", 0L);
        controller.updateNoShowCount();
        controller.updateNoShowCount();
        assertFalse(controller.admobEngine.isInitialized());
        // The test expects the engines to stay uninitialised through two calls and to have ads
        // loaded once the third call's queued work runs.
        controller.updateNoShowCount();
        idle(0);
        assertTrue(controller.admobEngine.isAdLoaded() && controller.facebookEngine.isAdLoaded());
        controller.addListener(listener);
    }

    @After
    public void tearDown() {
        // Clearing the singleton drops any RemoteConfig values a test edited.
        RemoteConfig.instance = null;
    }

    /**
     * Runs main-looper tasks due within ms on the fake clock; idle(0) runs only what is already
     * due.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void shownAdMobAdReportsItsClose() {
        assertTrue(controller.showInterstitial(null));
        // Still zero right after showing, because the close is delivered later on the looper.
        assertEquals(0, closed);
        idle(0);
        assertEquals(1, closed);
        // The close is also logged under the tag Gfx, with the ad's source in a Bundle.
        assertTrue(ShadowLog.getLogsForTag("Gfx").stream().anyMatch(l -> l.msg.contains("ads_it_ad_closed Bundle[{source=AdMob}]")));
    }

    @Test
    public void gatesPacingAndNetworkChoice() {
        // A VIP user gets no ad; VIP is cleared before the next gate, so each gate is tested
        // alone.
        MainApp.getInstance().setVip(true);
        assertFalse(controller.showInterstitial(null));
        MainApp.getInstance().setVip(false);
        // Turning the remote ads_enableshow switch off also blocks showing.
        RemoteConfig.getInstance().values.put("ads_enableshow", false);
        assertFalse(controller.showInterstitial(null));
        RemoteConfig.getInstance().values.put("ads_enableshow", true);
        // With ads_show_first_fb set, the facebookEngine ad is expected to be the one shown:
        // afterwards it is no longer loaded, while the admobEngine ad still is.
        RemoteConfig.getInstance().values.put("ads_show_first_fb", true);

        assertTrue(controller.showInterstitial(null));
        assertFalse(controller.facebookEngine.isAdLoaded());
        assertTrue(controller.admobEngine.isAdLoaded());
        idle(0);
        assertEquals(1, closed);

        // After a shown ad, the test expects the next two calls to be refused and the third to
        // show.
        assertFalse(controller.showInterstitial(null));
        assertFalse(controller.showInterstitial(null));
        // With the listener removed before the third show, closed stays at 1 even though that ad
        // closes too.
        controller.removeListener(listener);
        assertTrue(controller.showInterstitial(null));
        idle(0);
        assertEquals(1, closed);
    }
}
