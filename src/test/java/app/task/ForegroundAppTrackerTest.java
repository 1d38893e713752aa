/*
 * Checks that ForegroundAppTracker takes the top package from usage stats, picking the record with
 * the latest last-used time, and gives null when there are none.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class ForegroundAppTrackerTest {
    /**
     * Adds one daily usage record whose window runs from 0 to Long.MAX_VALUE, so any query range
     * includes it. Between packages only lastTimeUsed differs.
     */
    private void used(String pkg, long lastTimeUsed) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                        .setLastTimeUsed(lastTimeUsed).build());
    }

    @Test
    public void topPackageIsTheLastUsedAndNoneWithoutStats() {
        assertNull(ForegroundAppTracker.getInstance().getTopPackage());
        used("com.example.later", 2000);
        // The earlier record is added second, so the answer must come from comparing times, 2000
        // over 1000, not from the order they were added.
        used("com.example.earlier", 1000);
        assertEquals("com.example.later", ForegroundAppTracker.getInstance().getTopPackage());
    }
}
