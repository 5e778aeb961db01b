/*
 * Runs the event reporting pipeline against a local MockWebServer. Events tracked through
 * ReportManager are stored in ReportUploader, and reaching 30 pending events triggers an upload of
 * the batch. A failed upload keeps all the rows. Pausing the game activity uploads them again and
 * clears them. Setup uses MmkvStore to point the report URL and the remote config at the server
 * before init.
 */
package app.device.json;

import android.app.Activity;
import android.os.SystemClock;

import app.data.local.storage.database.ReportUploader;
import app.main.StartRunner;
import app.util2.MmkvStore;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    private final MockWebServer server = new MockWebServer();
    private Activity game;

    @Before
    public void startServer() throws Exception {
        // Launching the app first brings up the game activity whose pause later triggers an
        // upload.
        game = StartRunner.launch();
        server.start();
        MmkvStore.putString("report_remote_url", server.url("/report").toString());
        MmkvStore.putString(RemoteConfigManager.KEY_CONFIG,
                "{\"priority\":[\"battle\",\"\"],\"lists\":{\"shop_view\":2}}");
        ReportManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        ReportManager.getInstance().stopReporting();
        server.shutdown();
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, because the pending count changes only
     * after the upload response has been handled.
     */
    private static void waitForPending(int count) throws InterruptedException {
        for (int i = 0; i < 100 && ReportUploader.getInstance().getPendingCount() != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, ReportUploader.getInstance().getPendingCount());
    }

    @Test
    public void eventsAreStoredAndSentAtThirtyAndFailedBatchesStay() throws Exception {
        ReportManager manager = ReportManager.getInstance();
        assertTrue("the app's start has started the pipeline", manager.startTime > 0);
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200));
        manager.track("shop_view", new HashMap<String, Object>());
        for (int i = 0; i < 29; i++) {
            manager.track("battle", new HashMap<String, Object>());
        }
        assertEquals(0, server.getRequestCount());
        // Thirty events were tracked yet 29 are pending, so one of them is not stored; no request
        // has gone out because the pending count has not reached 30.
        assertEquals(29, ReportUploader.getInstance().getPendingCount());

        // the 30th pending event starts an upload; the server fails it, so all 30 rows stay
        manager.track("battle", new HashMap<String, Object>());
        RecordedRequest failed = server.takeRequest(5, TimeUnit.SECONDS);
        // takeRequest returns null after five seconds without a request; the body is a JSON array
        // with one element per pending row.
        assertEquals(30, new JSONArray(failed.getBody().readUtf8()).length());
        waitForPending(30);

        // pausing the game screen that the start brought up (the app's lifecycle fan-out hands it on) reports its
        // session time and uploads what is pending (the duration event itself is dropped at run time: its hidden
        // parameter keys are all "")
        SystemClock.sleep(1000);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(30, new JSONArray(sent.getBody().readUtf8()).length());
        waitForPending(0);
    }
}
