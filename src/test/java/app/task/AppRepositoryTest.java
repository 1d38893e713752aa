/*
 * Tests AppRepository's list of installed packages and its kept set of added apps. The singleton
 * is cleared and initialised before each test, and once more inside the test, so reading the list
 * after addApp shows the choice outlives the instance.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import com.landerex.gamebooster.activity.ActivityAddAppTest;
import modules.booster.main.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    @Before
    public void setUp() {
        AppRepository.instance = null;
        AppRepository.getInstance().init();
        // One package, labelled Game, is installed through the shared helper.
        ActivityAddAppTest.install("com.example.game", "Game");
    }

    @Test
    public void listsInstalledAppsAndKeepsTheAddedOnes() {
        assertEquals(Arrays.asList("com.example.game"), AppRepository.getInstance().loadInstalledPackages());
        assertEquals("Game", AppRepository.getInstance().getAppEntry("com.example.game").label.toString());
        // A package that is not installed gives null, not an entry.
        assertNull(AppRepository.getInstance().getAppEntry("com.example.absent"));

        AppRepository.getInstance().addApp("com.example.game");
        AppRepository.instance = null;
        AppRepository.getInstance().init();
        List<AppInfo> apps = AppRepository.getInstance().getInstalledApps();
        assertEquals(1, apps.size());
        // The new instance marks the app as added, so the choice was stored outside the old one.
        assertTrue(apps.get(0).checked);

        AppRepository.getInstance().removeApp("com.example.game");
        // After removal the app is still listed as installed but no longer checked.
        assertFalse(AppRepository.getInstance().getInstalledApps().get(0).checked);
    }
}
