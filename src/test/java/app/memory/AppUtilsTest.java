/*
 * Checks the memory and app helpers against shadowed system services. Available memory is
 * formatted with a unit, and installed packages are listed with their system flag. A force stop is
 * issued as a background kill, and a shell command runs as a real process. The second test sets a
 * manufacturer for which the kill helper does nothing.
 */
package app.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager am = context.getSystemService(ActivityManager.class);

    @Test
    public void reportsMemoryListsAppsAndStopsOne() throws Exception {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 1536 × 1024 × 1024 bytes is 1.5 × 1024³, which formatSize shows as "1.5 GB". Zero comes
        // back as a bare "0" with no unit.
        memoryInfo.availMem = 1536L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memoryInfo);
        assertEquals("1.5 GB", AppUtils.formatSize((long) AppUtils.getAvailableMemory(context)));
        assertEquals("0", AppUtils.formatSize(0));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.system";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Only the one installed package is listed, and FLAG_SYSTEM makes its systemApp true.
        ArrayList<AppInfo> apps = AppUtils.getInstalledApps(context);
        assertEquals(1, apps.size());
        assertTrue(apps.get(0).systemApp);

        // With false as the last argument, the stop is recorded by the shadow as a background kill
        // of that package.
        AppUtils.forceStopApp("com.example.system", am, false);
        assertEquals("com.example.system", shadowOf(am).getBackgroundPackage());

        File marker = new File(tmp.getRoot(), "ran");
        // The file only exists if the command really ran, so its presence in the temporary folder
        // proves it.
        AppUtils.runShellCommand("touch " + marker);
        assertTrue(marker.exists());
    }

    @Test
    public void killsNothingOnLgeDevices() {
        // For this manufacturer killBackgroundApp issues no kill, so the shadow records no
        // package.
        ShadowBuild.setManufacturer("LGE");
        AppUtils.killBackgroundApp("com.example.app", am);
        assertNull(shadowOf(am).getBackgroundPackage());
    }
}
