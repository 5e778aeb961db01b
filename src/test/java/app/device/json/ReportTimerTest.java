/*
 * Checks that a pending event is uploaded on ReportManager's timer and not by batch size. With the
 * upload interval stored as 1 in MmkvStore, a single tracked battle event still reaches the mock
 * server, as a one-element JSON array.
 */
package app.device.json;

import app.data.local.storage.database.ReportUploader;
import app.util2.MmkvStore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReportTimerTest {

    @Test
    public void pendingEventsGoOutOnTheUploadTimer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(200));
        server.start();
        MmkvStore.putString("report_remote_url", server.url("/report").toString());
        MmkvStore.putLong("report_upload_interval", 1);
        MmkvStore.putString(RemoteConfigManager.KEY_CONFIG, "{\"priority\":[\"battle\",\"\"]}");
        ReportManager.getInstance().init(RuntimeEnvironment.getApplication());
        ReportManager.getInstance().track("battle", new HashMap<String, Object>());
        // One pending event is well below the 30 that start a batch upload, so the request awaited
        // next comes from the interval timer.
        assertEquals(1, ReportUploader.getInstance().getPendingCount());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(1, new JSONArray(request.getBody().readUtf8()).length());
        // stopReporting runs before the server shuts down, so no timed upload goes to it
        // afterwards.
        ReportManager.getInstance().stopReporting();
        server.shutdown();
    }
}
