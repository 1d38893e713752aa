package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fb.lantevik.accessibility.RobotAccessibilityService;

@RunWith(RobolectricTestRunner.class)
public class SettingsAccessibilityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> reports = new ArrayList<>();

    private static AccessibilityNodeInfo node(String text, AccessibilityNodeInfo parent) {
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setText(text);
        if (parent != null) {
            shadowOf(parent).addChild(n);
        }
        return n;
    }

    @Test
    public void pressesTheAppRowThenTurnsTheSwitchOnAndReports() {
        RobotAccessibilityService service = Robolectric.setupService(RobotAccessibilityService.class);
        SettingsProvider provider = new SettingsProvider(app, "com.android.settings") {
            public String[] providerNodes() { return new String[]{"GFX Tool", "Permit usage access"}; }
            public String[] providerTitle() { return new String[]{"Usage access"}; }
        };
        SettingsAccessibility automation = new SettingsAccessibility(app, service, provider) {
            public String getPackage() { return "com.android.settings"; }
            public void broadcastWhenChecked(boolean on) { reports.add(on); }
            public Context getContext() { return app; }
            public AccessibilityService getService() { return service; }
            public int getID() { return 1; }
        };
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");

        AccessibilityNodeInfo list = node("Usage access", null);
        AccessibilityNodeInfo row = node(null, list);
        row.setClickable(true);
        node("GFX Tool", row);
        shadowOf(service).setRootInActiveWindow(list);
        automation.onAccessibilityEvent(event);
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(row).getPerformedActions());
        assertTrue(reports.isEmpty());

        AccessibilityNodeInfo page = node("Usage access", null);
        AccessibilityNodeInfo line = node(null, page);
        node("Permit usage access", line);
        AccessibilityNodeInfo toggle = node(null, line);
        toggle.setCheckable(true);
        shadowOf(service).setRootInActiveWindow(page);
        automation.onAccessibilityEvent(event);
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(toggle).getPerformedActions());
        assertEquals(List.of(true), reports);
    }
}
