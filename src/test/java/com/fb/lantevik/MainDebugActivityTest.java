/*
 * Tests the start button of the debug activity. setUp resets the singletons and registers a real
 * ScreenShotService binder with the shadow application, so binding the capture service connects.
 * One test follows the consent path: the button requests a permission activity for a result, and
 * an OK result is fed back. The main service is then started for the ticked game, the saved
 * selection is kept and a launcher activity is opened. The other test shows that with no game
 * ticked nothing is requested or started.
 */
package com.fb.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.base.util.MmkvPrefs;
import app.lantevik.R;
import app.screenshot.LocalScreenShotManager;
import app.screenshot.ScreenShotService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class MainDebugActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        ScreenShotService service = Robolectric.setupService(ScreenShotService.class);
        // Registers the service's binder for its component name, so a bind to ScreenShotService
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenShotService.class), service.onBind(null));
    }

    @Test
    public void startAsksConsentThenStartsTheAssistForTheTickedGame() {
        // Saved position 1 ticks the game package checkbox when the activity starts.
        MmkvPrefs.getInstance().putInt("pkgPos", 1);
        ComponentName gallery = new ComponentName("com.meizu.media.gallery", "com.meizu.media.gallery.Main");
        // Registers another app's activity with a launcher intent filter, so the test can check it
        // is opened after the assist starts.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, launcher);
        MainDebugActivity activity = Robolectric.buildActivity(MainDebugActivity.class).setup().get();
        assertTrue(((CheckBox) activity.findViewById(R.id.pubgPkg)).isChecked());

        activity.findViewById(R.id.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Consent is asked through startActivityForResult with request code 100.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // Cleared so that the next started activity read at the end is the one launched after
        // consent, not the request.
        shadowOf(activity).clearNextStartedActivities();

        // Sends RESULT_OK back to the activity, as if the user granted capture.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocalScreenShotManager.getInstance(app).isMediaProjectionPermissionAllowed());
        Intent started = AssistTestSupport.startedService(app, LanteVikMainService.class);
        assertEquals("com.tencent.ig", started.getStringExtra("package_name"));
        // The saved position is unchanged after the start.
        assertEquals(1, MmkvPrefs.getInstance().getInt("pkgPos", -1));
        assertEquals(gallery, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void noTickedGameToastsAndStartsNothing() {
        // Capture permission is granted in advance, so only the missing game can stop the start.
        LocalScreenShotManager.bindService(app).mediaProjectionPermissionResult(Activity.RESULT_OK, new Intent());
        // Position 5 ticks no game checkbox.
        MmkvPrefs.getInstance().putInt("pkgPos", 5);
        MainDebugActivity activity = Robolectric.buildActivity(MainDebugActivity.class).setup().get();

        activity.findViewById(R.id.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No consent request is made.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("请选择调试的游戏包名", ShadowToast.getTextOfLatestToast());
        assertNull(AssistTestSupport.startedService(app, LanteVikMainService.class));
    }
}
