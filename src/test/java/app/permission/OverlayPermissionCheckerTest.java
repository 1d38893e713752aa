/*
 * Exercises the overlay permission request end to end. The request opens the manage-overlay
 * settings screen with a guide on top and reports START. A TimerTask then polls the overlay app
 * op, reports GRANT, saves a flag in MmkvPrefs and returns to the main activity. Grants can also
 * arrive as SettingCheckedEvent posts on RxBus, polling ends with TIMEOUT after a fixed number of
 * ticks, and cancelCheck stops both. Events go into a CopyOnWriteArrayList because polling reports
 * from the timer thread while the test thread reads the list.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import app.base.util.MmkvPrefs;
import app.config.base.common.bus.RxBus;
import app.event.SettingCheckedEvent;
import app.floatwindow.FloatWindowHelper;
import app.permission.request.PermissionRequestState;
import app.permission.request.PermissionType;
import app.permission.util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<PermissionRequestState> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // Clearing prefs and denying the op before each test keeps a saved grant flag or an
        // allowed op from leaking in from another test.
        MmkvPrefs.getInstance().init(app);
        MmkvPrefs.getInstance().clear();
        setOverlayOp(AppOpsManager.MODE_ERRORED);
    }

    @After
    public void tearDown() {
        // Stops any polling a test left running, so it cannot report into the next test.
        OverlayPermissionChecker.cancelCheck();
    }

    private void setOverlayOp(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Waits up to 100 × 50 ms = 5 s for the state. On timeout it returns quietly and leaves the
     * assertions to fail.
     */
    private void await(PermissionRequestState state) throws InterruptedException {
        for (int i = 0; i < 100 && !events.contains(state); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
        }
    }

    @Test
    public void requestOpensSettingsWithGuideThenPollingReportsGrant() throws Exception {
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "OverlaySettings";
        // Registers an activity for the exact settings intent the request builds, including its
        // package: data URI.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OverlayPermissionChecker.requestOverlayPermission(activity, (state, type) -> events.add(state));

        // startActivities puts the guide on top of the settings screen
        Intent guide = shadowOf(app).getNextStartedActivity();
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, first.getAction());
        assertEquals("package:" + app.getPackageName(), first.getDataString());
        assertEquals("com.vallenor.permission.sdk.accessibilityopen.AccessibilityFacadeActivity",
                guide.getComponent().getClassName());
        assertEquals(PermissionRequestState.START, events.get(0));

        // Half a second of polling while the op is still denied must not report GRANT.
        TimeUnit.MILLISECONDS.sleep(500);
        assertFalse(events.contains(PermissionRequestState.GRANT));
        setOverlayOp(AppOpsManager.MODE_ALLOWED);
        await(PermissionRequestState.GRANT);
        // Exactly START then GRANT; a second GRANT or a TIMEOUT would change the count.
        assertEquals(2, events.size());
        assertEquals(PermissionRequestState.GRANT, events.get(1));
        assertTrue(MmkvPrefs.getInstance().getBoolean(PermissionUtils.FLOAT_WINDOW_KEY, false));

        // The return to the main activity only appears after 300 ms of main-looper time is played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("com.landerex.gfxtool.activty.MainActivity", back.getComponent().getClassName());
    }

    @Test
    public void vivoOpensBothItsPermissionScreensWithoutPolling() {
        // With this manufacturer the request opens two permission screens and starts no polling,
        // so no event is reported.
        ShadowBuild.setManufacturer("vivo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverlayPermissionChecker.requestOverlayPermission(activity, (state, type) -> events.add(state));
        Intent manager = shadowOf(app).getNextStartedActivity();
        // the iqoo screen went first, with the same Intent object, which Robolectric keeps as changed after
        assertTrue(shadowOf(app).getNextStartedActivity() == manager);
        // The target is the manufacturer's permission detail screen, and the package to show
        // travels as the packagename extra.
        assertEquals("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity", manager.getComponent().flattenToShortString());
        assertEquals(app.getPackageName(), manager.getStringExtra("packagename"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void overlayEventGrantsAndCancelStopsListening() {
        OverlayPermissionChecker.startAutoConfirmService(app, (state, type) -> events.add(state));
        // Events for another permission type, or with false, add nothing; the single event so far
        // comes from starting the service.
        RxBus.getDefault().post(new SettingCheckedEvent(PermissionType.USAGE.getValue(), true));
        RxBus.getDefault().post(new SettingCheckedEvent(PermissionType.OVERLAY.getValue(), false));
        assertEquals(1, events.size());
        RxBus.getDefault().post(new SettingCheckedEvent(PermissionType.OVERLAY.getValue(), true));
        assertEquals(PermissionRequestState.GRANT, events.get(1));

        // Starting again adds one event, and cancelling at once unhooks the bus, so the last post
        // leaves three events.
        OverlayPermissionChecker.startAutoConfirmService(app, (state, type) -> events.add(state));
        OverlayPermissionChecker.cancelCheck();
        RxBus.getDefault().post(new SettingCheckedEvent(PermissionType.OVERLAY.getValue(), true));
        assertEquals(3, events.size());
    }

    @Test
    public void pollingTimesOutAfterItsTicks() {
        OverlayPermissionChecker.startAutoConfirmService(app, (state, type) -> events.add(state));
        // The task is kept before cancelCheck so this thread can run its ticks by hand without the
        // timer also running them.
        java.util.TimerTask poll = OverlayPermissionChecker.timerTask;
        // the ticks are run here instead of every 200 ms on the timer thread
        OverlayPermissionChecker.cancelCheck();
        // 550 ticks stay under the limit and 601 are past it, so TIMEOUT comes between tick 551
        // and tick 601, about 110 to 120 s at the 200 ms period.
        for (int i = 0; i < 550; i++) {
            poll.run();
        }
        assertFalse(events.contains(PermissionRequestState.TIMEOUT));
        for (int i = 0; i < 51; i++) {
            poll.run();
        }
        assertEquals(PermissionRequestState.TIMEOUT, events.get(events.size() - 1));
        // The op stays denied throughout, so no tick reports GRANT.
        assertFalse(events.contains(PermissionRequestState.GRANT));
    }

    @Test
    public void checksFollowThePhone() {
        // Both checks start false because setUp denies the op. Setting canDrawOverlays alone then
        // turns every check true.
        assertFalse(OverlayPermissionChecker.checkFloatPermission(app));
        assertFalse(PermissionUtils.hasOverlayAccess(app));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(OverlayPermissionChecker.checkFloatPermission(app));
        assertTrue(PermissionUtils.hasOverlayAccess(app));
        assertTrue(PermissionUtils.canDrawOverlays(app));
    }

    /**
     * Answers every query with one row. Its pkgname is the first selection argument, or a fixed
     * package when no arguments are given, and its currentlmode is 0.
     */
    public static class VivoProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"pkgname", "currentlmode"});
            cursor.addRow(new Object[]{args == null ? "com.landerex.gfxtool" : args[0], 0});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void vivoStatusComesFromItsSecureProvider() {
        ShadowBuild.setManufacturer("vivo");
        // Before the provider is registered, the status is DENIED and the float permission check
        // fails.
        assertEquals(FloatWindowHelper.STATUS_DENIED, FloatWindowHelper.getFloatWindowStatus(app));
        assertFalse(OverlayPermissionChecker.checkFloatPermission(app));
        // Registering the provider under this authority lets the helper read mode 0 for the
        // package, which it reports as ALLOWED.
        Robolectric.buildContentProvider(VivoProvider.class).create("com.iqoo.secure.provider.secureprovider");
        assertEquals(FloatWindowHelper.STATUS_ALLOWED, FloatWindowHelper.getFloatWindowStatus(app));
        assertTrue(FloatWindowHelper.isAllowedInSecureProvider(app));
        assertTrue(PermissionUtils.hasOverlayAccess(app));
    }
}
