package ad.manager;

import app.main.StartRunner;
import app.track.callback.RecordingTracker;

import com.iivmzt.csvslr;
import com.reyun.tracking.utils.az;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    static final MockWebServer server = new MockWebServer();

    /** The config server (az's setting, read under a hidden key: "" here) is set before the app starts. */
    @BeforeClass
    public static void configServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ads\":{\"level_end\":\"{}\"}}"));
        server.start();
        az.oumb("", server.url("/config?d=").toString());
        az.oumb("ohHwMdlteYr", "pkg-1"); // the ids go in under hidden keys ("" here): the last one stands
    }

    /**
     * The ad module's init fetches the remote ad config and keeps it, and applies the config at hand (none on the
     * first start); applied at the next start, it is the ad core's config.
     */
    @Test
    public void remoteAdConfigIsFetchedAtStartAndApplied() throws Exception {
        StartRunner.launch();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/config?d="));
        assertTrue(new String(android.util.Base64.decode(request.getPath().substring(10), 0)).contains("pkg-1"));
        assertFalse(csvslr.lZokfNBhheRBP("level_end"));

        RecordingTracker behaviour = RecordingTracker.install();
        AdConfigLoader loader = AdConfigLoader.getInstance();
        boolean applied = false;
        for (int i = 0; i < 50 && !applied; i++) {
            Thread.sleep(100);
            applied = loader.applyConfigJson();
        }
        assertTrue(applied);
        assertTrue(csvslr.lZokfNBhheRBP("level_end"));
        assertFalse(behaviour.events.isEmpty());
        server.shutdown();
    }
}
