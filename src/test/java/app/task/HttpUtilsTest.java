/*
 * Runs HttpUtils against a local HTTP server on loopback that serves hello at /page and has no
 * other path.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base is then built from the address
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "hello".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * pingLatency answers through a callback, so Long.MIN_VALUE marks that no answer has come yet.
     * The loop sleeps 10 ms and idles the main looper up to 500 times, about five seconds, in case
     * the callback is posted there.
     */
    private long ping(String url) throws InterruptedException {
        AtomicLong latency = new AtomicLong(Long.MIN_VALUE);
        HttpUtils.pingLatency(url, latency::set);
        for (int i = 0; i < 500 && latency.get() == Long.MIN_VALUE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return latency.get();
    }

    @Test
    public void fetchesAPageAndPingsIt() throws Exception {
        assertEquals("hello", HttpUtils.fetchUrl(base + "/page"));
        // A path the server does not serve gives null.
        assertNull(HttpUtils.fetchUrl(base + "/missing"));
        assertTrue(ping(base + "/page") >= 0);
        // A failed ping reports -1.
        assertEquals(-1, ping(base + "/missing"));
    }
}
