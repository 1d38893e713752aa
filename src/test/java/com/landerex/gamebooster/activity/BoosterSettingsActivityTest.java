/*
 * Covers BoosterSettingsActivity: row taps toggle packages in WhiteListManager, and the switch
 * turns the KEY_AUTO_BOOST flag on and off. The switch also starts or stops BoosterService, and
 * without overlay permission it first opens DrawOverlayActivity and waits for its result. Opening
 * the screen also shows an interstitial ad. setUp rebuilds AppRepository and installs one game, so
 * each test sees the same single row.
 */
package com.landerex.gamebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landerex.gamebooster.R;
import com.landerex.gamebooster.services.BoosterService;

import app.ads.AdsController;
import app.ads.AdsListener;
import app.base.util.MmkvPrefs;
import app.task.AppRepository;
import app.task.WhiteListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class BoosterSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRepository.instance = null;
        AppRepository.getInstance().init();
        ActivityAddAppTest.install("com.example.game", "Game");
    }

    /**
     * Reads the flag from the default shared preferences; false when it has never been written.
     */
    private boolean autoBoost() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("KEY_AUTO_BOOST", false);
    }

    @Test
    public void togglingARowEditsTheWhiteList() {
        BoosterSettingsActivity activity = Robolectric.buildActivity(BoosterSettingsActivity.class).setup().get();
        assertEquals("Game", activity.apps.get(0).app.label.toString());
        RecyclerView list = activity.findViewById(R.id.mainRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // The first tap puts the package on the white list and the second takes it off again.
        assertTrue(WhiteListManager.getInstance().isInWhiteList("com.example.game"));
        row.performClick();
        assertFalse(WhiteListManager.getInstance().isInWhiteList("com.example.game"));
    }

    @Test
    public void switchStartsAndStopsTheService() {
        // With overlays allowed, the switch acts at once, without asking for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        BoosterSettingsActivity activity = Robolectric.buildActivity(BoosterSettingsActivity.class).setup().get();
        shadowOf(app).clearStartedServices(); // MainApp binds the billing service
        activity.switchButton.performClick();
        assertTrue(autoBoost());
        // The service start and stop are read from Robolectric's queues of started and stopped
        // services.
        assertEquals(BoosterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        activity.switchButton.performClick();
        assertFalse(autoBoost());
        assertEquals(BoosterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void switchAsksForTheOverlayPermissionFirst() {
        // With overlays refused, the switch leaves the flag off and opens DrawOverlayActivity for
        // a result.
        ShadowSettings.setCanDrawOverlays(false);
        BoosterSettingsActivity activity = Robolectric.buildActivity(BoosterSettingsActivity.class).setup().get();
        shadowOf(app).clearStartedServices(); // MainApp binds the billing service
        activity.switchButton.performClick();
        assertFalse(autoBoost());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DrawOverlayActivity.class.getName(), request.intent.getComponent().getClassName());

        // Permission is granted before the result is delivered, since the activity can check the
        // permission again when it gets RESULT_OK.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        // Only after the OK result are the flag set and the service started.
        assertTrue(autoBoost());
        assertEquals(BoosterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void opensWithAnInterstitial() {
        // A fresh AdsController with its no-show count set to 0 and raised three times, so every
        // test starts from the same ad state.
        AdsController.instance = null;
        AdsController ads = AdsController.getInstance();
        MmkvPrefs.getInstance().putLong("ads_noshow_count", 0L);
        for (int i = 0; i < 3; i++) {
            ads.updateNoShowCount();
        }
        // Pending ad work settles before the listener is added, so no earlier close is counted.
        ShadowLooper.idleMainLooper();
        // An array, because the anonymous listener cannot assign a local variable.
        int[] closed = {0};
        ads.addListener(new AdsListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        Robolectric.buildActivity(BoosterSettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Opening the screen leads to exactly one interstitial close.
        assertEquals(1, closed[0]);
    }
}
