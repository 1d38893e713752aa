/*
 * Covers how the assist layer picks, builds and keeps alive the per-game assist. The resolver maps
 * package names to an assist class, and the reflective instantiator picks a constructor from the
 * arguments it is given. The keep-alive service runs in the foreground, and the service manager
 * shows or hides the floating ball as the foreground package changes. Foreground changes are faked
 * by bringToFront, which adds a usage event and advances the looper of the
 * ForgroundActivityCheckingTask singleton. setUp resets shared state before every test because the
 * manager and the checking task are singletons.
 */
package app.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.Bitmap;
import app.event.CapturedScreenBitmapChanged;
import app.pubg.overlay.PubgDataFactory;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.LanteVikMainService;
import com.fb.lantevik.alive.KeepAliveService;
import com.fb.lantevik.interfaces.IRecognizationTask;
import com.fb.lantevik.pubgmobile.PUBGLanteVikService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.assist.LanteVikResolver;
import app.assist.ReflectiveInstantiator;
import app.common.window.ForgroundActivityCheckingTask;
import app.config.base.common.bus.RxBus;
import app.event.WindowStateChangedEvent;
import app.ui.skin.SettingFloatingView;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class LanteVikServiceManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
    }

    @Test
    public void resolverGivesThePubgAssistOnlyForKnownGames() {
        // Two package names map to the same assist class. Any other name, including another game,
        // yields null rather than a default assist.
        assertTrue(LanteVikResolver.INSTANCE.resolveAssist(app, "com.tencent.ig") instanceof PUBGLanteVikService);
        assertTrue(LanteVikResolver.INSTANCE.resolveAssist(app, "com.dts.freefireth") instanceof PUBGLanteVikService);
        assertNull(LanteVikResolver.INSTANCE.resolveAssist(app, "com.mobile.legends"));
        assertNull(LanteVikResolver.INSTANCE.resolveAssist(app, "com.example.other"));
    }

    /** A recognition task with constructors taking fewer and more arguments than the assist passes. */
    public static class ContextTask implements IRecognizationTask {
        /**
         * Records which Context the chosen constructor received, so the test can tell whether an
         * overload that drops the argument ran.
         */
        final Context context;

        public ContextTask(Context context) {
            this.context = context;
        }

        /**
         * Stores null, so choosing this no-argument constructor would fail the assertSame below.
         */
        public ContextTask() {
            this(null);
        }

        /**
         * This overload also stores the context, so the assertion below only rules out the
         * no-argument constructor.
         */
        public ContextTask(Context context, Object extra) {
            this(context);
        }

        @Override public void addComparingResource() {}
        @Override public void setGamePackageName(String packageName) {}
        @Override public void onScreenCaptured(Bitmap screenBitmap) {}
    }

    @Test
    public void assistTasksAreBuiltWithTheConstructorTakingTheirArguments() {
        // createInstance gets exactly one argument, app, and the task must hold that same object.
        assertSame(app, ReflectiveInstantiator.INSTANCE.createInstance(ContextTask.class, app).context);
    }

    @Test
    public void keepAliveServiceRunsInTheForeground() {
        KeepAliveService keepAlive = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(keepAlive).getLastForegroundNotification());
        // The channel id is compared literally, so renaming the notification channel breaks this
        // check.
        assertEquals("gameassit_daemon", shadowOf(keepAlive).getLastForegroundNotification().getChannelId());
    }

    /**
     * Fakes a foreground switch. It adds a MOVE_TO_FOREGROUND usage event stamped now, then plays
     * 1100 ms on the checking task's own looper so a check reads the event. It then drains the
     * main looper so anything the check posted there runs.
     */
    private void bringToFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The class is just packageName + ".Main", since the checks here only look at the package.
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                .setClass(packageName + ".Main").setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        shadowOf(ForgroundActivityCheckingTask.Companion.getInstance(app).getLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orientationIsReportedAgainOnTicksAfterAForegroundChange() {
        List<Boolean> orientations = new ArrayList<>();
        ForgroundActivityCheckingTask task = ForgroundActivityCheckingTask.Companion.getInstance(app);
        // The listener receives a boolean, which the test reads as landscape. start() begins the
        // task's checks.
        task.addOrientationChangeListener(landscape -> {
            orientations.add(landscape);
            return Unit.INSTANCE;
        }).start();
        bringToFront("com.tencent.ig");
        // The check that sees the foreground change reports no orientation yet.
        assertTrue(orientations.isEmpty());

        // One more 1000 ms on the task's looper reports the orientation exactly once, as true.
        shadowOf(task.getLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Collections.singletonList(true), orientations);
    }

    /**
     * A missing SettingFloatingView window counts as hidden, as does one that is present but not
     * VISIBLE.
     */
    private boolean ballShown() {
        SettingFloatingView ball = AssistTestSupport.window(app, SettingFloatingView.class);
        return ball != null && ball.getVisibility() == View.VISIBLE;
    }

    @Test
    public void assistFollowsTheForegroundGameUntilStopped() throws Exception {
        // Carries the same extras that FloatingController.startFloating sends: the game package
        // and start=true.
        Intent start = new Intent().putExtra("package_name", "com.tencent.ig").putExtra("start", true);
        // Creating the service and delivering this start command mark the manager as started, with
        // the package as current.
        ServiceController<LanteVikMainService> service = Robolectric.buildService(LanteVikMainService.class, start).create().startCommand(0, 1);
        LanteVikServiceManager manager = LanteVikServiceManager.Companion.getInstance(app);
        assertTrue(manager.isStarted());
        assertEquals("com.tencent.ig", manager.getCurrentPackageName());

        bringToFront("com.tencent.ig");
        // With the game in front, the ball is shown and the keep-alive service is started.
        assertTrue(ballShown());
        assertNotNull(AssistTestSupport.startedService(app, KeepAliveService.class));

        // Any other package in front hides the ball and stops the keep-alive service.
        bringToFront("com.android.launcher");
        assertFalse(ballShown());
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Back in the game through a window change, the views wait until the game screen is recognised.
        RxBus.getDefault().post(new WindowStateChangedEvent("com.tencent.ig", "com.tencent.ig.Main"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ballShown());
        // A blank frame with only the start-button region painted is enough for recognition to
        // accept the game screen.
        Bitmap frame = AssistTestSupport.blankFrame(app);
        AssistTestSupport.paint(app, frame, PubgDataFactory.PUBG_START_BUTTON_REGION);
        // The frame goes in as a captured-screen event. The main looper is then drained so the
        // resulting view update runs before the check.
        RxBus.getDefault().post(new CapturedScreenBitmapChanged(frame));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ballShown());

        // Sending start=false on the same controller with a new start id is the stop path. It
        // clears the started flag and hides the ball.
        service.withIntent(new Intent().putExtra("package_name", "com.tencent.ig").putExtra("start", false)).startCommand(0, 2);
        assertFalse(manager.isStarted());
        assertFalse(ballShown());
    }
}
