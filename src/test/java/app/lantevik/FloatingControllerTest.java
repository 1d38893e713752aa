/*
 * Runs the floating controller's start-up path in one test. The overlay check reads the
 * system-alert-window app op. The screen-capture consent request starts an activity for result.
 * Handling the result records the grant in LocalScreenShotManager and calls back. Starting the
 * assist sends a start intent to LanteVikMainService. AssistTestSupport.reset clears shared state
 * first, and a live ScreenShotService binder is registered so that any bind to that service during
 * the test reaches a real instance.
 */
package app.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.LanteVikMainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import app.screenshot.LocalScreenShotManager;
import app.screenshot.ScreenShotService;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class FloatingControllerTest {

    @Test
    public void checksOverlayAsksConsentHandlesItAndStartsTheAssist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class).create().get();
        // Robolectric does not create a service on bind, so the binder of a created
        // ScreenShotService is registered for its component; without it, a bind gets no
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenShotService.class), service.onBind(null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // In a test Binder.getCallingUid() is the app's own uid. Flipping the op from MODE_ERRORED
        // to MODE_ALLOWED shows that hasPermission reads the op on each call rather than keeping
        // an earlier answer.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(FloatingController.permissionChecker.hasPermission(app));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(FloatingController.permissionChecker.hasPermission(app));

        FloatingController.Companion.requestMediaProjection(activity);
        // The request code is compared as a fixed number, so changing the controller's code breaks
        // this check.
        assertEquals(4098, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        AtomicBoolean handled = new AtomicBoolean();
        FloatingController.instance.handleResult(activity, Activity.RESULT_OK, new Intent(), () -> {
            handled.set(true);
            return Unit.INSTANCE;
        });
        // Draining the main looper lets anything handleResult posted run before handled and the
        // stored grant are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handled.get());
        assertTrue(LocalScreenShotManager.getInstance(app).isMediaProjectionPermissionAllowed());

        // The third argument becomes the boolean start extra of the service intent, next to the
        // package_name extra.
        FloatingController.Companion.startFloating(activity, "com.tencent.ig", true);
        Intent started = AssistTestSupport.startedService(app, LanteVikMainService.class);
        assertEquals("com.tencent.ig", started.getStringExtra("package_name"));
        assertTrue(started.getBooleanExtra("start", false));
    }
}
