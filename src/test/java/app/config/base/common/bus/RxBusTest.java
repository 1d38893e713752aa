/*
 * Checks that RxBus delivers each posted event only to subscribers of that event's exact class,
 * and stops once the returned Disposable is disposed. It also checks that delayed posts wait at
 * least the delay, and that a timed registration ends by itself.
 */
package app.config.base.common.bus;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {
    /**
     * Two unrelated event classes, so delivery by class can be told apart.
     */
    static class Ping {
    }

    static class Pong {
    }

    @Test
    public void eventReachesOnlySubscribersOfItsClass() {
        // Runs the same checks on the shared default bus and on one made with create. The
        // assertions run straight after post, so delivery is expected before post returns.
        for (RxBus bus : new RxBus[]{RxBus.getDefault(), RxBus.create(16, "Buffered")}) {
            List<Object> pings = new CopyOnWriteArrayList<>();
            List<Object> pongs = new CopyOnWriteArrayList<>();
            Disposable a = bus.subscribe(Ping.class, pings::add);
            Disposable b = bus.subscribe(Pong.class, pongs::add);
            bus.post(new Ping());
            // The bus name is the assertion message, showing which of the two buses failed.
            assertEquals(bus.getName(), 1, pings.size());
            assertEquals(bus.getName(), 0, pongs.size());
            a.dispose();
            // After disposing a, this second Ping must not be counted.
            bus.post(new Ping());
            assertEquals(bus.getName(), 1, pings.size());
            b.dispose();
        }
    }

    @Test
    public void postDelayedDeliversAfterTheDelay() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        long start = System.currentTimeMillis();
        Disposable d = RxBus.getDefault().subscribe(Ping.class, ping -> latch.countDown());
        RxBus.getDefault().postDelayed(new Ping(), 300);
        // Right after postDelayed the latch is still 1, so nothing was delivered synchronously.
        assertEquals(1, latch.getCount());
        // Waits up to 5 s, well past the 300 ms delay, so a slow thread does not fail the test.
        latch.await(5, TimeUnit.SECONDS);
        assertEquals(0, latch.getCount());
        assertEquals(true, System.currentTimeMillis() - start >= 300);
        d.dispose();
    }

    @Test
    public void registrationWithTimeoutEnds() throws Exception {
        List<Object> got = new CopyOnWriteArrayList<>();
        // The last argument is 1. After a 1.3 s sleep the second Pong is not received, so the
        // registration has ended by then.
        RxBus.getDefault().register(Pong.class, got::add, 1);
        RxBus.getDefault().post(new Pong());
        Thread.sleep(1300);
        RxBus.getDefault().post(new Pong());
        assertEquals(1, got.size());
    }
}
