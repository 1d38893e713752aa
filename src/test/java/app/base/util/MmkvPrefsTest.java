/*
 * Writes one value of each supported type through the shared MmkvPrefs, then reads them all back
 * through a second, freshly initialised instance. This shows the values live in the store rather
 * than in the object.
 */
package app.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvPrefsTest {
    @Test
    public void valuesPersistAcrossInstancesAndCanBeRemoved() {
        MmkvPrefs prefs = MmkvPrefs.Companion.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        // Each put returns the prefs, so the writes chain.
        prefs.putBoolean("b", true).putInt("i", 3).putLong("l", 4L).putFloat("f", 1.5f)
                .putString("s", "x").putStringSet("set", Collections.singleton("y"));

        // A new instance made with the plain constructor sees the same data once it is initialised
        // with the same context.
        MmkvPrefs fresh = new MmkvPrefs();
        fresh.init(RuntimeEnvironment.getApplication());
        assertTrue(fresh.getBoolean("b", false));
        assertEquals(3, fresh.getInt("i", 0));
        assertEquals(4L, fresh.getLong("l", 0));
        assertEquals(1.5f, fresh.getFloat("f", 0), 0);
        assertEquals("x", fresh.getString("s", null));
        assertEquals(Collections.singleton("y"), fresh.getStringSet("set", null));

        fresh.remove("s");
        // A removal made through one instance is visible through the shared one.
        assertFalse(MmkvPrefs.getInstance().contains("s"));
        fresh.clear();
        // After clear, the read falls back to the default given, 0.
        assertEquals(0, prefs.getInt("i", 0));
    }
}
