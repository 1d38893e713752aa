/*
 * Drives FreeFireFragment's launch flow: an ad first, then either an offer to open the store page
 * or a launch of the game. When an overlay feature is on, the flow first asks for screen-capture
 * consent with request code 4098. After a granted result it stops the other installed package in
 * the background, starts LanteVikMainService for the game, shows a message, and launches the game
 * about 3 s later. A cancelled result brings up a retry dialog that asks again.
 */
package app.gfx.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.ads.AdsController;
import app.screenshot.LocalScreenShotManager;

import com.fb.lantevik.LanteVikMainService;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.activty.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FreeFireFragmentTest {
    @Before
    public void forgetEarlierCaptureConsent() throws Exception {
        // LocalScreenShotManager keeps a private static instance that may hold consent from an
        // earlier test. It is set to null so each test starts without it.
        Field instance = LocalScreenShotManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // AsyncTasks run inline on the calling thread, so their results exist before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Counts app opens until AdMob has an interstitial loaded, as the launch flows need. */
    static void interstitialReady() {
        AdsController ads = AdsController.getInstance();
        // Gives at most three rounds of updateNoShowCount plus a main-looper idle, and stops as
        // soon as an ad is loaded.
        for (int i = 0; i < 3 && !ads.admobEngine.isAdLoaded(); i++) {
            ads.updateNoShowCount();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void notInstalledOffersTheStore() {
        MainActivity activity = MainActivityTest.launch(2);
        interstitialReady();
        activity.freeFireFragment.tryShowAdThenLaunch();
        // No dialog appears synchronously; the not-installed dialog appears only after the main
        // looper runs.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_freefire_not_installed),
                ((TextView) dialog.findViewById(R.id.dialog_textview_message)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        // Confirming opens a store link whose query ends with the game's package id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.dts.freefireth"));
    }

    @Test
    public void overlayFeaturesAskForCaptureConsentThenLaunchOnItsResult() {
        NewAllFragmentTest.install("com.dts.freefireth");
        MainActivity activity = MainActivityTest.launch(2);
        FreeFireFragment fragment = activity.freeFireFragment;
        shadowOf(activity).clearNextStartedActivities();
        // A granted 4098 result with no consent request outstanding starts nothing.
        activity.onActivityResult(4098, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        PubgSharePrefManager.Companion.getInstance(activity).setPubgResourceMapSwitch(true);
        fragment.isNeedAfterAds = true;
        // With the resource map on, closing the ad asks for capture consent rather than launching
        // the game.
        fragment.onAdClosed();
        assertEquals(4098, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Gives the activity a second installed package that the granted result should stop.
        activity.installedPackages.add("com.example.chat");
        activity.onActivityResult(4098, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package passed to killBackgroundProcesses, so the other installed
        // package was stopped.
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        assertTrue(shadowOf(activity).getAllStartedServices().stream().anyMatch(assist -> assist.getComponent() != null
                && LanteVikMainService.class.getName().equals(assist.getComponent().getClassName())
                && "com.dts.freefireth".equals(assist.getStringExtra("package_name"))));
        assertEquals(activity.getString(R.string.message_rocket_feeling, "com.dts.freefireth"), activity.messageView.getText().toString());
        // The game starts only after the 3 s delay that follows the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.dts.freefireth", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // Marks consent as pending, so a cancelled result is treated as a refusal and brings up a
        // retry dialog.
        fragment.awaitingProjection = true;
        activity.onActivityResult(4098, Activity.RESULT_CANCELED, null);
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.dialog_btn_confirm).performClick();
        assertEquals(4098, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
