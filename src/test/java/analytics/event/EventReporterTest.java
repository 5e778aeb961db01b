/*
 * Checks that EventReporter.initAnalytics starts Umeng with the channel value it reads from
 * az.values and sets MobclickAgent's page mode to LEGACY_MANUAL, and that trackEvent passes an
 * event name with its parameter map on to MobclickAgent.
 */
package analytics.event;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void initStartsUmengOnTheTrackingChannelAndEventsCarryTheirParams() {
        az.values.put("ohHwMdlteYr", "channel-9");
        EventReporter.initAnalytics(RuntimeEnvironment.getApplication());
        assertEquals("channel-9", UMConfigure.channel);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        EventReporter.trackEvent("open_shop", Map.of("item", (Object) "sword"));
        // The last entry is taken because earlier events may already sit in the shared static
        // list.
        Map.Entry<String, Map<String, Object>> sent = MobclickAgent.events.get(MobclickAgent.events.size() - 1);
        assertEquals("open_shop", sent.getKey());
        assertEquals("sword", sent.getValue().get("item"));
    }
}
