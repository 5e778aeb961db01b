/*
 * Checks how the SDK sends reports. Tracking URLs go as GET requests to a local MockWebServer,
 * which is started fresh for each test and shut down after it. Bidding-related notices are
 * recorded only once per bidding object in AdReportCache, and each event is appended to the global
 * ReportSender.events list. A sampling setting decides whether device info stays in
 * SharedPreferences, and a TokenBucket limits the rate while Robolectric's system clock is
 * advanced.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportSender;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** Job: reports (tracking GETs to a local server, once-per-bidding notices, sampling, rate limit). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port; URLs are built with server.url.
        server.start(0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits at most 5 s; if no request arrives, this returns null and the caller's assertion fails
     * instead of hanging.
     */
    private RecordedRequest next() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void trackingUrlsAreFetchedWithAGet() throws Exception {
        // One queued response for each of the three GETs this test expects.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse());
        }
        // the macro values come from the settings (the key is hidden: "")
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put("", new JSONObject().put("CLICK", "7").toString()));
        // The fully qualified name selects this package's ReportSender, not the imported
        // report.ReportSender.
        com.qq.ads.comm.plugin.util.ReportSender.requestGet(server.url("/direct?a=1").toString(), true);
        RecordedRequest direct = next();
        assertEquals("GET", direct.getMethod());
        assertEquals("/direct?a=1", direct.getPath());

        AdData ad = new AdData();
        ad.reportUrl = server.url("/report").toString();
        // With reportEnabled unset, this call sends nothing; the request count of 3 checked at the
        // end shows it.
        ReportUtil.reportByAdData(ad);
        ad.reportEnabled = true;
        ReportUtil.reportByAdData(ad);
        assertEquals("/report", next().getPath());

        // The __CLICK__ macro is replaced by the configured value 7.
        FeatureSwitches.trackAndDispatch(server.url("/track").toString() + "?c=__CLICK__");
        assertEquals("/track?c=7", next().getPath());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void biddingNoticeIsReportedOncePerBiddingObject() throws Exception {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 1));
        IBidding first = new IBidding() { };
        IBidding second = new IBidding() { };
        AdData ad = new AdData();
        int before = ReportSender.events.size();
        // The same position and bidding object are reported twice; isReported then holds only for
        // the object already used.
        AdReportCache.reportEvent(AdType.SPLASH.code, 10001, "key", "pos1", ad, new ReportCallback(), first);
        assertTrue(AdReportCache.isReported("pos1", first));
        assertFalse(AdReportCache.isReported("pos1", second));
        AdReportCache.reportEvent(AdType.SPLASH.code, 10001, "key", "pos1", ad, new ReportCallback(), first);
        AdReportCache.reportClick(AdType.SPLASH.code, null, "click", new ReportCallback(), second);
        assertTrue(AdReportCache.isReported("click", second));
        ReportEvent last = ReportSender.events.get(ReportSender.events.size() - 1);
        assertEquals(1408004, last.id);
        // Three events are added across the two reportEvent calls and the reportClick call, and
        // the last has id 1408004.
        assertEquals(before + 3, ReportSender.events.size());

        // The error report carries id 1030007 and takes its code from the 4 passed in.
        ReportHelper.reportInterstitialError(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, false, null, 4, new Exception("x"));
        last = ReportSender.events.get(ReportSender.events.size() - 1);
        assertEquals(1030007, last.id);
        assertEquals(Integer.valueOf(4), last.code);
    }

    @Test
    public void samplingKeepsOrClearsTheDeviceInfo() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        // With 100 in the settings, applySampling stores the device info; with 0 it removes the
        // stored value.
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 100));
        SamplingPolicy.getInstance().applySampling("device-1");
        assertEquals(DeviceInfoUtil.getDeviceInfo(), prefs.getString("", null));
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 0));
        SamplingPolicy.getInstance().applySampling("device-1");
        assertNull(prefs.getString("", null));
    }

    @Test
    public void tokenBucketRefillsUnderSteadyCalls() {
        // With the clock held still, 61 calls get a token and the 62nd finds the bucket empty.
        TokenBucket bucket = new TokenBucket(60);
        assertFalse(bucket.refillAndIsEmpty());
        for (int i = 0; i < 60; i++) {
            assertFalse(bucket.refillAndIsEmpty());
        }
        assertTrue(bucket.refillAndIsEmpty());
        // one token a second: calls every half second get one every other call
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // After 500 ms no whole token has built up, so the bucket is still empty; at 1000 ms one
        // token arrives and is used, and at 1500 ms the bucket is empty again.
        assertTrue(bucket.refillAndIsEmpty());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(bucket.refillAndIsEmpty());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(bucket.refillAndIsEmpty());
    }
}
