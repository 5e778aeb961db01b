package app.track.callback;

import com.reyun.tracking.utils.az;
import com.tracking.EventTracker;

import app.track.model.ReportConfig;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void playTimeRuleFiresAtItsThresholdReportsOnceAndSendsItsCode() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"\":200}"));
        server.start();
        az.values.put("", server.url("/rule?d=").toString());
        ConfigParser.getInstance().parse("[{\"title\":\"played\",\"code\":1,\"items\":[{\"action\":1,\"visible\":1,"
                + "\"sortOrder\":60,\"index\":100,\"rank\":4,\"name\":\"time\",\"title\":\"played\",\"key\":\"\"}]}]");
        ReportConfig config = ConfigParser.getInstance().configs.get(0);
        ReportConfig.ConfigItem item = config.getItems().get(0);
        final List<String> reported = new ArrayList<>();
        SessionTracker.instance = null;
        SessionTracker tracker = SessionTracker.getInstance(); // first use: its state is restored (loadState)
        tracker.setReportListener(reported::add);
        tracker.totalTime = 0;

        // what sendEvent does for each config (sendEvent itself drops every event here: its hidden names are "")
        // the tracker reads the real clock in whole seconds, so a second may pass between two reads
        tracker.lastTick -= 30;
        tracker.processEvent("battle", null, item);
        assertEquals(30, tracker.totalTime, 1);
        assertFalse(tracker.checkConfigCounts(config));

        tracker.lastTick -= 40;
        tracker.processEvent("battle", null, item);
        assertEquals(70, tracker.totalTime, 2);
        assertTrue(tracker.checkConfigCounts(config));
        tracker.reportSessionResult(false, config);
        assertEquals(List.of("played"), reported);
        assertFalse(tracker.checkConfigCounts(config));

        // code 1 is sent to the rule server; its answer 200 hands the config to the tracking SDK
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().startsWith("/rule?d="));
        for (int i = 0; i < 100 && EventTracker.events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(config.getJson(), EventTracker.events.get(0).getValue().get(""));
        server.shutdown();

        // a config is complete only when each of its rules is: an unmet rule ahead of a met one keeps it open
        ReportConfig twoRules = new ReportConfig(new org.json.JSONObject("{\"title\":\"both\",\"items\":["
                + "{\"action\":1,\"visible\":1,\"sortOrder\":600,\"index\":100,\"rank\":4,\"name\":\"long\",\"key\":\"\"},"
                + "{\"action\":1,\"visible\":1,\"sortOrder\":60,\"index\":100,\"rank\":4,\"name\":\"short\",\"key\":\"\"}]}"));
        for (ReportConfig.ConfigItem rule : twoRules.getItems()) {
            tracker.processEvent("battle", null, rule);
        }
        assertEquals(1, twoRules.getItems().get(1).getChildren().size());
        assertFalse(tracker.checkConfigCounts(twoRules));
    }
}
