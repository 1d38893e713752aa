/*
 * Tests how RomInfoManager turns device traits into a ROM id, matching rules that RomInfoParser
 * loads against build fields and system properties. Both singletons are cleared before each test,
 * and cleared again inside a test before the device changes. That way the next getInstance builds
 * a fresh instance that looks at the device again.
 */
package app.rom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import app.config2.BasicConfig;
import app.floatwindow.RomPermissionChecker;
import app.permission.util.SystemUtils;

@RunWith(RobolectricTestRunner.class)
public class RomInfoManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setContext(app);
        RomInfoManager.instance = null;
        RomInfoParser.instance = null;
    }

    @Test
    public void shippedRulesGiveFirstMatchingRomOrUnknown() {
        // On the default Robolectric device no shipped rule matches, so the unknown id comes back.
        assertEquals(RomInfoManager.UNKNOWN_ROM_ID, RomInfoManager.getInstance(app).getRomId(false));
        RomInfoManager.instance = null;
        // A manufacturer of vivo matches the shipped rule for id 3.
        ShadowBuild.setManufacturer("vivo");
        assertEquals(3, RomInfoManager.getInstance(app).getRomId(false));
    }

    @Test
    public void systemPropertyRuleIdentifiesMiui() {
        // MIUI is found through a system property, not a build field, and
        // RomPermissionChecker.isMiui agrees with the manager's result.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        assertEquals(1, RomInfoManager.getInstance(app).getRomId(false));
        assertTrue(RomPermissionChecker.isMiui());
    }

    @Test
    public void unknownKeysAreSkipped() throws Exception {
        // The rules file in the permission directory carries unknown keys at the top level, in the
        // ROM item and in the feature item. The parser must skip them and still read rom 7.
        File file = new File(SystemUtils.getPermissionDir(), RomConfig.PermissionFiles.CM_PERMISSION_FILE);
        try (FileWriter w = new FileWriter(file)) {
            w.write("{\"new\":{\"a\":[1]},\"version\":2,\"rom_items\":[{\"rom_id\":7,\"extra\":\"x\",\"feature_items\":"
                    + "[{\"key\":\"BRAND\",\"value\":\"acme\",\"condition\":\"equal\",\"note\":1}]}]}");
        }
        // The brand Acme must match the rule value acme under the condition equal, so that
        // comparison ignores letter case.
        ShadowBuild.setBrand("Acme");
        assertEquals(7, RomInfoManager.getInstance(app).getRomId(false));
        // The parser still reaches LOADED even though the file has extra keys.
        assertEquals(ParseState.LOADED, RomInfoParser.instance.state);
    }
}
