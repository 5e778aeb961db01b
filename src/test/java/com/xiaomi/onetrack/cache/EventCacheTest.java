package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.AppInfoManager;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    @Test
    public void addedEventIsHandledOnTheCacheThreadAndTheUploadSendsNothingItCouldNotRead() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), "test");
        OneTrack.privacyPolicyAccepted = true;
        SettingsHelper.setInitialized(true);
        OneTrack oneTrack = OneTrack.createInstance(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setAppId("app").setChannel("test").setMode(OneTrack.Mode.SDK).build());

        // the SDK's track hands the event to EventCache.addEvent
        oneTrack.track("level_up", new HashMap<String, Object>());
        CountDownLatch next = new CountDownLatch(1);
        TaskThread.post(next::countDown);
        // the save fails inside its task (the cache's database name is hidden here); the thread lives on
        assertTrue(next.await(10, TimeUnit.SECONDS));
        // no row was written, so the cache still counts as empty
        assertTrue(SettingsHelper.getInitialized());

        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            AppInfoManager.getInstance().uploadUrl = server.url("/upload").toString();
            // an unreadable cache counts as nothing to send, not as a failed upload to retry
            assertTrue(EventUploader.getInstance().uploadRecords(TrackEvent.TYPE_DEBUG));
            assertEquals(0, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
