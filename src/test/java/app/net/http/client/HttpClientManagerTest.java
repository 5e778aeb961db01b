/*
 * Exercises HttpApi and the HttpClientManager singleton against a MockWebServer on the loopback
 * address. A JSON post, a plain get and an asynchronous post each consume one queued response, in
 * order. The failure test points at a server that is already shut down and checks each path's
 * fallback status: 500 for the synchronous post, -1 in the async post's callback, and 500 for the
 * text post, whose callback is delivered through the main looper.
 */
package app.net.http.client;

import android.os.Looper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    @Test
    public void postJsonGetAndPostAsyncReachTheLocalServer() throws Exception {
        MockWebServer server = start();
        // Responses are served in queue order, so the three calls below must run in this order to
        // get one, two, three.
        for (String b : new String[]{"one", "two", "three"}) server.enqueue(new MockResponse().setBody(b));
        HttpResult posted = new HttpApi().postJson(server.url("/cfg").toString(), "{\"a\":1}");
        RecordedRequest rq = server.takeRequest();
        assertEquals("POST", rq.getMethod());
        assertEquals("{\"a\":1}", rq.getBody().readUtf8());
        assertEquals(200, posted.getStatusCode());
        assertEquals("one", posted.getBody());
        assertEquals("two", HttpClientManager.getInstance().get(server.url("/g").toString()).getBody());
        assertEquals("GET", server.takeRequest().getMethod());
        BlockingQueue<HttpResult> results = new ArrayBlockingQueue<>(1);
        HttpClientManager.getInstance().postAsync(server.url("/t").toString(), null, results::add, "");
        // poll waits up to five seconds for the callback, which arrives without the main looper
        // being run.
        assertEquals("three", results.poll(5, TimeUnit.SECONDS).getBody());
        assertEquals("/t", server.takeRequest().getPath());
        server.shutdown();
    }

    @Test
    public void failuresKeepTheDefaultResultOrReportMinusOne() throws Exception {
        MockWebServer server = start();
        // Taking the URL and then shutting the server down gives an address that refuses
        // connections.
        String dead = server.url("/x").toString();
        server.shutdown();
        HttpResult r = HttpClientManager.getInstance().postJson(dead, "{}");
        // A failed synchronous post returns the default status 500 rather than throwing.
        assertEquals(500, r.getStatusCode());
        BlockingQueue<HttpResult> results = new ArrayBlockingQueue<>(2);
        HttpClientManager.getInstance().postAsync(dead, null, results::add, "");
        assertEquals(-1, results.poll(5, TimeUnit.SECONDS).getStatusCode());
        new HttpApi().postTextAsync(dead, "x", results::add);
        HttpResult onMain = null;
        // The text post's callback arrives through the main looper, so the loop alternates idling
        // with short polls, up to 500 turns.
        for (int i = 0; i < 500 && onMain == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            onMain = results.poll(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(500, onMain.getStatusCode());
    }
}
