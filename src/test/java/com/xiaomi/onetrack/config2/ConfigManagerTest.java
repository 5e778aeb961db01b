package com.xiaomi.onetrack.config2;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.config.ConfigReporter;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.AppInfoManager;
import com.xiaomi.onetrack.util.PrefsUtils;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), "test");
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AppInfoManager.getInstance().configUrl = server.url("/config").toString();
        AppInfoManager.getInstance().policyUrl = server.url("/policy").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void keyExchangeWaitsForThePrivacyGateAndAFailedOneLeavesNoIdsToUploadWith() {
        OneTrack.privacyPolicyAccepted = false;
        assertSame(ConfigManager.EMPTY_JSON, ConfigManager.getInstance().fetchConfig());

        OneTrack.privacyPolicyAccepted = true;
        // the exchange stops at making the AES key (the cipher names are hidden here) and is handled
        assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getIds());
        assertEquals(0, server.getRequestCount());
        assertEquals("", PrefsUtils.getEncryptedConfig());
        assertFalse(SettingsHelper.shouldUpload());
    }

    @Test
    public void cloudPolicyAnswerSuppressesItsEventsAndAFailedRequestDoesNot() {
        OneTrack.privacyPolicyAccepted = true;
        // the request stops at its hidden HTTP method and is handled: nothing is sent, the event stays due
        ConfigReporter.uploadList(Collections.singletonList("level_up"));
        assertEquals(0, server.getRequestCount());
        assertTrue(ConfigReporter.isStale("level_up"));

        // an answer with code 0 (its keys are hidden strings, "" here) suppresses the events for 30 min
        ConfigReporter.handleResponse("{\"\":0}", Collections.singletonList("level_up"));
        assertFalse(ConfigReporter.isStale("level_up"));
        assertTrue(ConfigReporter.isStale("other"));
    }
}
