/*
 * Drives ad tracking end to end against a local MockWebServer and the analytics Tracker for
 * channel "ads". A VIEW and a CLICK sent through AdMonitorTracker must each hit the matching
 * monitor URL of the ad. A CLOSE sent through SimpleAdTracker must then land as the third tracked
 * action, and the actions carry their pass-backs. A second part parses an AdInfo from JSON and
 * checks that AdInfoReporter hands it to the installed RecordingTracker.
 */
package ads.tracking;

import ad.manager.AdInfo;
import app.report2.AdInfoReporter;
import app.track.callback.RecordingTracker;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.Tracker;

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
public class AdMonitorTrackerTest {

    /** Ad events are tracked with the ad's pass-back and call the ad's monitor URLs; ad info reaches the ReportSink. */
    @Test
    public void adEventsCallTheMonitorUrlsAndAdInfoIsReported() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two responses are queued, one for the view monitor request and one for the click monitor
        // request.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        server.start();
        BaseAdInfo ad = new BaseAdInfo();
        ad.viewMonitorUrls.add(server.url("/view?ad=1").toString());
        ad.clickMonitorUrls.add(server.url("/click?ad=1").toString());
        ad.adPassBack = "pass-1";
        AdMonitorTracker<BaseAdInfo> tracker = new AdMonitorTracker<>(RuntimeEnvironment.getApplication(), "ads");

        tracker.trackEvent(AdEvent.VIEW, ad);
        // takeRequest waits up to five seconds and returns null on timeout, so a monitor call that
        // never comes fails as a NullPointerException on getPath.
        RecordedRequest view = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/view?ad=1", view.getPath());
        tracker.trackAsync(AdEvent.CLICK, ad, new AdReportCodes());
        RecordedRequest click = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/click?ad=1", click.getPath());
        new SimpleAdTracker(RuntimeEnvironment.getApplication(), "ads").sendEventAsync(AdEvent.CLOSE, "pass-2");
        Tracker ads = Analytics.getInstance(RuntimeEnvironment.getApplication()).getTracker("ads");
        // Polls up to 50 times at 100 ms, about five seconds, because the actions can be recorded
        // after the calls return; the loop stops as soon as three are there.
        for (int i = 0; i < 50 && ads.tracked.size() < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, ads.tracked.size());
        assertEquals("VIEW", ((AdAction) ads.tracked.get(0)).event);
        assertTrue(ads.tracked.get(0).params.containsValue("pass-1"));
        // Index 2 is the CLOSE from SimpleAdTracker, which carries the pass-back it was given
        // rather than the ad's.
        assertTrue(ads.tracked.get(2).params.containsValue("pass-2"));
        server.shutdown();

        AdInfo adInfo = new AdInfo();
        adInfo.parse("{\"id\":\"1\",\"session\":\"s-1\"}");
        RecordingTracker behaviour = RecordingTracker.install();
        AdInfoReporter.reportAdInfo(adInfo);
        // the fields go in under hidden keys ("" here), so only the last one stands
        assertEquals(1, behaviour.events.size());
    }
}
