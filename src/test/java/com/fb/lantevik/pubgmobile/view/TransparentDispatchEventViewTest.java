/*
 * Sets up the accessibility service, switches on both the sight and the resource map, and starts
 * the assist. It then taps the small-map window. The tap must hide the crosshair and put a
 * ScreenShotEvent on RxBus that starts capture with an 800 ms delay. Events are collected from
 * subscription onwards, and the service is destroyed at the end.
 */
package com.fb.lantevik.pubgmobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.accessibility.LanteVikAccessibilityService;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.accessibility.service.ConfigData;
import app.config.base.common.bus.RxBus;
import app.event.ScreenShotEvent;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class TransparentDispatchEventViewTest {

    @Test
    public void tapOnTheSmallMapHidesTheCrosshairAndRestartsCaptureAt800() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        // Marks this package's service as enabled in secure settings, in the package/class form
        // the platform uses.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ConfigData.ACCESSIBILITY_SERVICE);
        LanteVikAccessibilityService accessibility = Robolectric.setupService(LanteVikAccessibilityService.class);
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection
        // to run the service's connect path.
        ReflectionHelpers.callInstanceMethod(accessibility, "onServiceConnected");
        PubgSharePrefManager prefs = PubgSharePrefManager.Companion.getInstance(app);
        prefs.setPubgSightSwitch(true);
        // Both switches on, so both the small-map window and the sight window exist.
        prefs.setPubgResourceMapSwitch(true);
        List<ScreenShotEvent> requests = new ArrayList<>();
        // Subscribed before startAssist so that no capture request the assist sends is missed.
        RxBus.getDefault().observe(ScreenShotEvent.class).subscribe(requests::add);
        AssistTestSupport.startAssist(app);

        TransparentDispatchEventView smallMap = AssistTestSupport.window(app, TransparentDispatchEventView.class);
        PUBGSightView sight = AssistTestSupport.window(app, PUBGSightView.class);
        assertEquals(View.VISIBLE, smallMap.getVisibility());
        assertEquals(View.VISIBLE, sight.getVisibility());

        // The tap goes to the window's first child; idling runs the hide and the event that the
        // tap posts.
        smallMap.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sight.getVisibility());
        // Only the newest event is checked, since earlier requests may already be in the list.
        ScreenShotEvent request = requests.get(requests.size() - 1);
        assertTrue(request.isStart());
        assertEquals(800, request.getDelay());
        // Tears the service down so it does not carry over into later tests.
        ReflectionHelpers.callInstanceMethod(accessibility, "onDestroy");
    }
}
