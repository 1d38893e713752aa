/*
 * Drives RobotAccessibilityService with two window-state events from the settings package, each
 * over a hand-built node tree. It checks the clicks the service performs and the events it posts
 * on RxBus. On the list page, the clickable row holding the app's label must be clicked and
 * nothing reported. On the detail page, the checkable node beside the permission line must be
 * clicked, followed by exactly one SettingCheckedEvent.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.base.common.bus.RxBus;
import app.event.SettingCheckedEvent;
import app.permission.request.PermissionType;
import com.fb.lantevik.accessibility.RobotAccessibilityService;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class SettingsAccessibilityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<SettingCheckedEvent> reports = new ArrayList<>();

    /**
     * Children are attached through the shadow because the node's own addChild takes a View, not a
     * node.
     */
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
        RobotAccessibilityService.Companion.setEnabled(true);
        RobotAccessibilityService service = Robolectric.setupService(RobotAccessibilityService.class);
        service.setUsageStat(new UsageStatAccessibilityImpl(app, service, "com.android.settings"));
        // the settings app, whose strings name the page, is not installed here
        UsageStatProvider provider = (UsageStatProvider) service.getUsageStat().provider;
        provider.setTitle(new String[]{"Usage access"});
        provider.setNode("Permit usage access");
        // Subscribed before either event, so anything posted while the service handles them lands
        // in reports.
        Disposable d = RxBus.getDefault().subscribe(SettingCheckedEvent.class, reports::add);
        // One event object serves both pages; only the root of the active window changes between
        // them.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");

        // List page: the root carries the page title, and the label sits inside a clickable row
        // that has no text of its own.
        AccessibilityNodeInfo list = node("Usage access", null);
        AccessibilityNodeInfo row = node(null, list);
        row.setClickable(true);
        node("GFX Tool", row);
        shadowOf(service).setRootInActiveWindow(list);
        service.onAccessibilityEvent(event);
        // The single click goes to the clickable row, not to the label node whose text matched.
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(row).getPerformedActions());
        // Opening the app's page is not yet a grant, so nothing may be reported at this step.
        assertTrue(reports.isEmpty());

        // Detail page: the same title, with a line that holds the permission text beside an
        // untitled checkable toggle.
        AccessibilityNodeInfo page = node("Usage access", null);
        AccessibilityNodeInfo line = node(null, page);
        node("Permit usage access", line);
        AccessibilityNodeInfo toggle = node(null, line);
        toggle.setCheckable(true);
        shadowOf(service).setRootInActiveWindow(page);
        service.onAccessibilityEvent(event);
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(toggle).getPerformedActions());
        // Disposed before comparing, so no later post can change the list.
        d.dispose();
        // Exactly one report, compared with equals: the USAGE type's value with checked true.
        assertEquals(List.of(new SettingCheckedEvent(PermissionType.USAGE.getValue(), true)), reports);
    }
}
