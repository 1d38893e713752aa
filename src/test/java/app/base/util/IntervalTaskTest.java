/*
 * Runs an IntervalTask with a 20 ms interval and counts its onJobStarted calls. It advances the
 * task's own looper clock through start, pause, restart and destroy.
 */
package app.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntervalTaskTest {
    @Test
    public void runsEachIntervalStopsOnPauseResumesAndEnds() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        IntervalTask task = new IntervalTask(RuntimeEnvironment.getApplication(), 20L, "test") {
            @Override
            public void onJobStarted() {
                runs.incrementAndGet();
            }
        };
        task.start();
        // The task is a thread with its own looper; that looper's shadow is advanced, not the main
        // one.
        ShadowLooper looper = shadowOf(task.getLooper());
        looper.idleFor(Duration.ofMillis(60));
        // 60 ms at 20 ms per run gives 3 runs.
        assertEquals(3, runs.get());

        task.pauseTask();
        looper.idleFor(Duration.ofMillis(200));
        // 200 ms would have been 10 more runs; while paused, none happen.
        assertEquals(3, runs.get());

        task.start();
        looper.idleFor(Duration.ofMillis(40));
        // 40 ms after the restart adds 2 runs, for 5 in all.
        assertEquals(5, runs.get());

        task.destroyTask();
        // destroyTask must end the thread; join waits up to 2 s before isAlive is checked.
        task.join(2000);
        assertFalse(task.isAlive());
    }
}
