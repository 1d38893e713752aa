/*
 * Tests WhiteListManager's list of package names, which builds on AppRepository. Before each test
 * AppRepository is reset and given two installed apps, Alpha and Beta. The tests cover membership,
 * the app list with ticks, and the filter down to launchable apps.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.model.AppEntry;
import modules.booster.main.model.AppInfo;

import com.landerex.gamebooster.activity.ActivityAddAppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhiteListManagerTest {
    private final WhiteListManager whiteList = WhiteListManager.getInstance();

    @Before
    public void setUp() {
        AppRepository.instance = null;
        AppRepository.getInstance().init();
        ActivityAddAppTest.install("com.example.alpha", "Alpha");
        ActivityAddAppTest.install("com.example.beta", "Beta");
    }

    @Test
    public void addsChecksAndRemoves() {
        // An empty package name is not in the list.
        assertFalse(whiteList.isInWhiteList(""));
        whiteList.addToWhiteList("com.example.alpha");
        // Alpha is added twice, yet one removal below takes it out, so duplicates are not counted.
        whiteList.addToWhiteList("com.example.alpha");
        whiteList.addToWhiteList("com.example.beta");
        assertTrue(whiteList.isInWhiteList("com.example.alpha"));
        whiteList.removeFromWhiteList("com.example.alpha");
        assertFalse(whiteList.isInWhiteList("com.example.alpha"));
        assertTrue(whiteList.isInWhiteList("com.example.beta"));
    }

    @Test
    public void appListIsSortedByLabelAndTicksTheWhiteListed() {
        whiteList.addToWhiteList("com.example.alpha");
        List<AppInfo> apps = whiteList.getAppList();
        assertEquals(2, apps.size());
        // Beta, not white-listed, comes first and is unticked; Alpha comes second and is ticked.
        assertEquals("Beta", apps.get(0).app.label.toString());
        assertFalse(apps.get(0).checked);
        assertEquals("Alpha", apps.get(1).app.label.toString());
        assertTrue(apps.get(1).checked);
    }

    @Test
    public void launchableAppsDropUnknownPackages() {
        Context context = RuntimeEnvironment.getApplication();
        // Only alpha gets a launcher activity registered with the package manager, so only it
        // resolves as launchable.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.alpha");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example.alpha";
        resolveInfo.activityInfo.name = "com.example.alpha.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
        whiteList.addToWhiteList("com.example.alpha");
        whiteList.addToWhiteList("com.example.beta");
        // gone is never installed.
        whiteList.addToWhiteList("com.example.gone");

        // Only alpha is in the launchable list. Beta stays white-listed even though it has no
        // launcher, while the uninstalled gone is dropped from the white list itself.
        List<AppEntry> apps = whiteList.getLaunchableWhiteListApps();
        assertEquals(1, apps.size());
        assertEquals("com.example.alpha", apps.get(0).packageName);
        assertTrue(whiteList.isInWhiteList("com.example.beta"));
        assertFalse(whiteList.isInWhiteList("com.example.gone"));
    }
}
