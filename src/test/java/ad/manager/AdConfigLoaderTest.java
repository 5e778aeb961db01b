package ad.manager;

import android.content.Context;

import app.main.StartRunner;
import app.sdk.behavior.BehaviorReporter;

import com.iivmzt.csvslr;
import com.reyun.tracking.utils.az;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {

    /** The remote ad config is fetched from the config server (az's setting), kept, and handed to the ad core. */
    @Test
    public void remoteAdConfigIsFetchedAndApplied() throws Exception {
        StartRunner.launch();
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ads\":{\"level_end\":\"{}\"}}"));
        server.start();
        az.serverUrl = server.url("/config?d=").toString();
        az.packageId = "pkg-1"; // the ids go in under hidden keys ("" here): the last one stands
        AdConfigLoader loader = AdConfigLoader.getInstance();
        assertFalse(loader.applyConfigJson());

        loader.reportStartup(context);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/config?d="));
        assertTrue(new String(android.util.Base64.decode(request.getPath().substring(10), 0)).contains("pkg-1"));
        int tracked = BehaviorReporter.getInstance().events.size();
        boolean applied = false;
        for (int i = 0; i < 50 && !applied; i++) {
            Thread.sleep(100);
            applied = loader.applyConfigJson();
        }
        assertTrue(applied);
        assertTrue(csvslr.lZokfNBhheRBP("level_end"));
        assertTrue(BehaviorReporter.getInstance().events.size() > tracked);
        server.shutdown();
    }
}
