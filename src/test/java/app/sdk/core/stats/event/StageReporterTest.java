/*
 * Runs a local JDK HTTP server on a free loopback port, with one path answering 200 and another
 * answering 404. It checks that StageReporter.requestConfig hands its callback the body for a 200
 * and an empty string for anything else. The callback is awaited through a latch, so the test
 * waits for it with a timeout whichever thread it arrives on.
 */
package app.sdk.core.stats.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageReporterTest {

    @Test
    public void requestConfigHandsOnTheBodyOnlyForA200() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> reply(exchange, 200, "{\"on\":1}"));
        server.createContext("/gone", exchange -> reply(exchange, 404, "missing"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("{\"on\":1}", request(base + "/ok"));
            assertEquals("", request(base + "/gone"));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges, and it runs
            // even when an assertion fails.
            server.stop(0);
        }
    }

    private static String request(String url) throws InterruptedException {
        // The one-slot array carries the body out of the lambda; countDown before await makes that
        // write visible to the waiting test thread.
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        StageReporter.requestConfig(url, body -> {
            result[0] = body;
            done.countDown();
        });
        // Fails after ten seconds if the callback never fires.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // Sends the exact byte length, so the client reads a fixed-length body.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
