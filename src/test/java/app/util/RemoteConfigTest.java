/*
 * Fetches the remote config singleton and checks that boolean, long and string lookups still
 * return the bundled defaults. It also checks that an unknown boolean key reads as false.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void shippedDefaultsHoldAfterFetch() {
        RemoteConfig config = RemoteConfig.getInstance();
        config.fetch();

        assertTrue(config.getBoolean("ads_enableshow"));
        assertEquals(2L, config.getLong("ads_show_local_deltacount"));
        assertEquals(ConfigKeys.ADFB_NATIVE_UNIT_ID, config.getString("adfb_native_id_title"));
        assertEquals("", config.getString("ads_owner_url"));
        assertFalse(config.getBoolean("no_such_key"));
        assertEquals(1L, CustomUtils.getCurrentMode());
    }
}
