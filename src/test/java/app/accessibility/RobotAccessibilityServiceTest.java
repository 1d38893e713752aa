/*
 * Checks how SystemUtils.isAccessibilityEnabled reads the secure settings, using Robolectric's
 * settings store. It also checks that the manifest declares RobotAccessibilityService the way the
 * system requires before binding an accessibility service.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission.util.SystemUtils;
import com.fb.lantevik.accessibility.RobotAccessibilityService;

@RunWith(RobolectricTestRunner.class)
public class RobotAccessibilityServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enabledListMustNameThisAppsService() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Another app's service alone must not count, even with the master switch on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.app/.Svc");
        assertFalse(SystemUtils.isAccessibilityEnabled(app));
        // Entries are joined with colons; the flattened component name of this app's service has
        // to be found among them.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Svc:" + new ComponentName(app, RobotAccessibilityService.class).flattenToString());
        assertTrue(SystemUtils.isAccessibilityEnabled(app));
        // With the master switch off, the result is false even though the list still names the
        // service.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(SystemUtils.isAccessibilityEnabled(app));
    }

    @Test
    public void serviceIsDeclaredWithItsXml() throws Exception {
        ServiceInfo info = app.getPackageManager().getServiceInfo(
                new ComponentName(app, RobotAccessibilityService.class), PackageManager.GET_META_DATA);
        // The system binds an accessibility service only when it is guarded by this permission.
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission);
        // getInt gives 0 when the meta-data entry is absent, so non-zero means it points at a
        // resource.
        assertTrue(info.metaData.getInt("android.accessibilityservice") != 0);
    }
}
