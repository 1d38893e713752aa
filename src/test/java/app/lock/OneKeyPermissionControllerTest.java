/*
 * Drives the one-key permission flow and its guide overlay. The first test starts the controller
 * for one named permission and builds OneKeyPermissionActivity from the intent it launched. It
 * checks that the activity opens the guide and the matching settings screen at once, lists each
 * permission row with its state, and plays those states onto the row icons after a delay. The
 * second test runs the guide's finger-and-toggle animation and checks how close-system-dialog
 * broadcasts remove it. setUp clears the controller's static instance and activity so each test
 * gets a new controller.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.accessibility.service.ConfigManager;
import app.config2.BasicConfig;
import app.permission.util.AccessStatusChecker;
import app.permission.util.ScreenUtils;
import com.landerex.gfxtool.R;
import com.vallenor.permission.sdk.accessibilityopen.AccessibilityFacadeActivity;
import com.vallenor.permission.sdk.ui.OneKeyPermissionActivity;
import com.vallenor.permission.sdk.ui.view.scanresult.ScanResultLayout;
import com.vallenor.permission.sdk.ui.widget.LogoView;
import com.vallenor.permission.sdk.ui.widget.ToggleButton;

@RunWith(RobolectricTestRunner.class)
public class OneKeyPermissionControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setContext(app);
        OneKeyPermissionController.instance = null;
        OneKeyPermissionController.activity = null;
    }

    @Test
    public void controllerStartsScreenThatShowsEachItemsState() {
        OneKeyPermissionController controller = OneKeyPermissionController.getInstance(app);
        ConfigManager config = ConfigManager.getInstance(app);
        List<Integer> states = new ArrayList<>();
        // Every state the config reports is collected; only the first one is checked, after the
        // activity is built.
        config.setListener(states::add);
        controller.setPermissionInfo(config);
        // A new app has nothing granted, so the controller reports work to do before any screen
        // opens.
        assertTrue(controller.hasUngrantedPermissions());

        controller.startPermissionFunction(app, "Usage access");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyPermissionActivity.class.getName(), intent.getComponent().getClassName());
        // Zero is the default passed to getIntExtra, so a missing onekey_need_ui extra fails this
        // check just like a wrong value.
        assertEquals(1, intent.getIntExtra("onekey_need_ui", 0));
        // a new app has no usage access
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Set before the activity is built, since the activity reads the usage state while it sets
        // up.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        OneKeyPermissionActivity activity = Robolectric.buildActivity(OneKeyPermissionActivity.class, intent).setup().get();

        // the named function is opened at once, with the switch guide on top
        Intent guide = shadowOf(app).getNextStartedActivity();
        // Intents come out in the order they were started: the guide first, then the usage access
        // settings screen.
        assertEquals(AccessibilityFacadeActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        LinearLayout list = activity.findViewById(R.id.perm_items);
        // There are three rows. The overlay row is shown activated and the usage row is shown
        // selected.
        assertEquals(3, list.getChildCount());
        ScanResultLayout overlay = (ScanResultLayout) list.getChildAt(0);
        ScanResultLayout usage = (ScanResultLayout) list.getChildAt(1);
        assertEquals("Display over other apps", overlay.getMainTitle());
        assertTrue(overlay.isActivated());
        assertTrue(usage.isSelected());
        LogoView logo = activity.findViewById(R.id.perm_logo);
        // The logo starts expanded, with both its exclamation and circle bitmaps created.
        assertTrue(logo.expanded);
        assertNotNull(logo.exclamationBitmap);
        assertNotNull(logo.circleBitmap);
        // The first state the listener received is STATE_DENIED.
        assertEquals(Integer.valueOf(AccessStatusChecker.STATE_DENIED), states.get(0));

        // the reveal plays the new state onto the icon
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After 1100 ms each row's icon carries the same activated or selected state as its row.
        assertTrue(overlay.mainIcon1.isActivated());
        assertTrue(usage.mainIcon1.isSelected());

        // Clicking the usage row again starts the guide, which the next line discards, and then
        // the usage access settings screen.
        usage.performClick();
        shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void guidePlaysItsRoundAndHomeKeyClosesIt() {
        // Building the facade shows the GuideOverlay singleton. Its animator is kept now because
        // the test still needs it after the overlay drops its view.
        ActivityController<AccessibilityFacadeActivity> facade = Robolectric.buildActivity(AccessibilityFacadeActivity.class).setup();
        GuideOverlay overlay = GuideOverlay.getInstance();
        GuideAnimator animator = overlay.animator;
        ImageView finger = facade.get().findViewById(R.id.perm_guide_finger);
        ToggleButton toggle = facade.get().findViewById(R.id.perm_guide_toggle);

        // 2100 ms plays one full round. The toggle reaches fraction 1, the finger has moved 101
        // dp, and the finger is back on its normal drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1f, toggle.fraction, 0);
        assertEquals(ScreenUtils.dp2px(101), finger.getTranslationX(), 0);
        assertEquals(R.drawable.accessibility_super_finger_normal, shadowOf(finger.getDrawable()).getCreatedFromResId());

        // The recentapps reason removes the overlay and stops the animator but leaves the facade
        // activity running.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.view);
        assertTrue(animator.stopped);
        assertFalse(facade.get().isFinishing());

        // The overlay is shown again on the guide root so that the homekey case starts from a
        // visible overlay.
        overlay.show(facade.get().findViewById(R.id.perm_guide_root));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.view);
        // Unlike recentapps, the homekey reason also finishes the facade activity.
        assertTrue(facade.get().isFinishing());
        assertNotNull(animator);
    }
}
