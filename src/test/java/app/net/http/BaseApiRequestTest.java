/*
 * Tests BaseApiRequest through a small subclass that posts one parameter and parses JSON with
 * JsonApiResponse. One test sends a signed request through the real HTTP client path to a local
 * server. The other passes a stub HttpRequester to execute() and walks the result rules. A null
 * response, signing only when a secret is given, an unparseable body, a non-zero code, a zero code
 * and a thrown exception each map to their own outcome.
 */
package app.net.http;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.response.JsonApiResponse;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseApiRequestTest {
    static class Req extends BaseApiRequest<JsonApiResponse> {
        Req(String url) {
            super(url);
        }

        /**
         * Builds a POST to the stored endpoint carrying the single parameter k=v, the first of the
         * parameters counted later.
         */
        @Override public HttpRequest buildRequest() {
            HttpRequest r = HttpRequest.a(endpoint);
            r.a(HttpRequest.Method.POST);
            r.b("k", "v");
            return r;
        }

        @Override public String getUrl() {
            return endpoint;
        }

        /**
         * A body that is not JSON yields null, which the base class reports as INVALID_RESPONSE.
         */
        @Override public JsonApiResponse parseBody(String body) {
            try {
                return JsonApiResponse.create(body);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    @Test
    public void signedCallThroughHttpClientEndsOnTheErrorPath() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"\":0}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Result<JsonApiResponse> r = new Req(server.url("/api").toString())
                .requestSigned(RuntimeEnvironment.getApplication(), "app", "secret");
        // The HTTP method names are hidden ("" here), so HttpURLConnection refuses the request before sending it.
        assertEquals(Error.NULL_RESPONSE, r.getError());
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void signingAndResponseRules() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<HttpRequest> sent = new ArrayList<>();
        String[] body = {null};
        // The stub records every request and returns a 200 response wrapping body[0], or null
        // while body[0] is null, so each step changes the outcome by setting body[0].
        HttpRequester requester = req -> {
            sent.add(req);
            return body[0] == null ? null : new HttpResponse(200, "OK", 0, new ByteArrayInputStream(body[0].getBytes()));
        };
        Req req = new Req("http://127.0.0.1/api");
        // With no response the call ends in NULL_RESPONSE, but the request was still built and
        // recorded.
        assertEquals(Error.NULL_RESPONSE, req.execute(requester, ctx, "app", "secret").getError());
        // own param, then device id, app id and signature
        assertEquals(4, sent.get(0).f().size());
        assertEquals("app", sent.get(0).f().get(2).getSecond());
        // A null secret skips signing and leaves two parameters instead of four.
        req.execute(requester, ctx, "app", null);
        assertEquals("no secret: not signed", 2, sent.get(1).f().size());
        body[0] = "not json";
        assertEquals(Error.INVALID_RESPONSE, req.execute(requester, ctx, "app", "s").getError());
        // A parsed code of 3 is a server error, yet the parsed response still comes back as data
        // so the caller can read the code.
        body[0] = "{\"\":3}";
        Result<JsonApiResponse> server = req.execute(requester, ctx, "app", "s");
        assertEquals(Error.SERVER, server.getError());
        assertEquals(3, server.getData().code);
        // A zero code with nothing else in the body ends in NO_CONTENT.
        body[0] = "{\"\":0}";
        assertEquals(Error.NO_CONTENT, req.execute(requester, ctx, "app", "s").getError());
        // An exception thrown by the requester is caught and reported as EXCEPTION rather than
        // passed on.
        assertEquals(Error.EXCEPTION, req.execute(r -> { throw new IllegalStateException(); }, ctx, "a", "s").getError());
    }
}
