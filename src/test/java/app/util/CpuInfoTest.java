/*
 * Seeds CpuInfo's static caches directly so the name lookups use the given model. It clears them
 * after each test so no value carries over.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuInfoTest {
    @After
    public void clearCache() {
        // Both caches are static, so a value left by one test would change the results of the
        // next.
        CpuInfo.cachedCpu = null;
        CpuInfo.cachedPlatform = null;
    }

    @Test
    public void platformNameMapsHisiliconKirinAsOneFamily() {
        CpuInfo.CpuModel model = new CpuInfo.CpuModel();
        model.setFullName("HisiliconKirin970");
        CpuInfo.cachedCpu = model;
        assertEquals("ql970", CpuInfo.getPlatformName());
        assertEquals("HisiliconKirin970", CpuInfo.getCpuName());
    }
}
