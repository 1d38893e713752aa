/*
 * Checks what MainApp's start-up has done by the time the test runs. The app is the registered
 * instance in MainApp, BasicConfig, AppContextHolder and AppRepository. The open-ad manager and
 * billing processor exist, the looper crash catcher is running and ReportSdk has its app id.
 * postDelayed runs its task on the main looper after the delay. A second onCreate with
 * current_mode 2 also starts GfxDataManager.
 */
package com.landerex.gfxtool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.base.util.MmkvPrefs;
import app.config2.BasicConfig;
import app.gfx.data.GfxDataManager;
import app.screen.AppContextHolder;
import app.task.AppRepository;
import app.util.LooperCrashCatcher;
import common.report.ReportSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    @Test
    public void startUpInitialisesTheProcess() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertSame(app, MainApp.getInstance());
        assertSame(app, BasicConfig.getInstance().getContext());
        assertTrue(AppContextHolder.instance.getAppContext() instanceof MainApp);
        assertSame(app, AppRepository.getInstance().context);
        assertNotNull(MainApp.appOpenManager);
        assertNotNull(app.getBillingProcessor());
        assertTrue(LooperCrashCatcher.isRunning());
        assertEquals("YOUR_APP_ID", ReportSdk.appId);

        boolean[] ran = {false};
        // The task records whether it ran on the main thread; idleFor moves the clock the full 500
        // ms so it runs.
        app.postDelayed(() -> ran[0] = Looper.myLooper() == Looper.getMainLooper(), 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ran[0]);

        // A user in engine mode: start-up also brings up the recommended-settings store.
        MmkvPrefs.getInstance().putLong("current_mode", 2L);
        // Cleared first, so the assert below proves that this onCreate set it again.
        GfxDataManager.getInstance().initialized = false;
        app.onCreate();
        assertTrue(GfxDataManager.getInstance().initialized);
    }
}
