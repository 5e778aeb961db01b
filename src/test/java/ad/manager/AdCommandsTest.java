/*
 * Drives the ad manager through its JSON string commands: it registers a mediation source, loads
 * ads from tokens, then checks, updates, builds and dismisses the loaded ad. Results come back as
 * status and closed events collected by AdEvents, and the steps depend on one another, since each
 * works on the ad with id 7 loaded earlier.
 */
package ad.manager;

import android.os.Looper;

import ads.mediation.bridge.MediationAdSource;
import app.main.StartRunner;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.iivmzt.csvslr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdCommandsTest {

    /**
     * The game's string commands. An ad token is a JSON object; AdManager4 finds a loaded ad by the value under a
     * hidden key ("" here), so each token carries its id there too.
     */
    @Test
    public void stringCommandsLoadCheckUpdateBuildAndDismiss() throws Exception {
        StartRunner.launch();
        AdManager4 manager = AdManager4.getManager();
        manager.loadAdSource(MediationAdSource.class.getName());
        ConfigMap config = new ConfigMap();
        // The test expects load to report false for an object without the key-less entry and true
        // for one that has it, and the accepted config lets loadAd succeed.
        assertFalse(config.load("{\"appId\":\"1\"}"));
        assertTrue(config.load("{\"\":\"mediation\"}"));
        assertTrue(manager.loadAd(config));
        AdEvents events = AdEvents.listen();

        // A short load delay lets the two-second idle below run the delayed load for the mediation
        // token.
        manager.findAdSource("mediation").setDelayLoadAdTime(1);
        String token = "{\"\":\"7\",\"id\":\"7\",\"channel\":\"mediation\",\"unit\":\"feed-7\"}";
        manager.loadAdFromString(token);
        // No source is registered under the channel "other", so this token is expected to end as
        // status 2 for id 8, against status 1 for the loaded id 7.
        manager.loadAdFromString("{\"id\":\"8\",\"channel\":\"other\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdEvents.await(() -> events.events.contains("status 7 1"));
        assertNotNull(manager.getAdViewFor(manager.getAdById(7)));
        assertTrue(events.events.toString(), events.events.contains("status 7 1"));
        assertTrue(events.events.toString(), events.events.contains("status 8 2"));

        events.events.clear();
        // Once the list is cleared, checking the loaded token must add exactly one event, its
        // status 1.
        manager.checkAd(token);
        assertEquals("[status 7 1]", events.events.toString());
        manager.updateAdState(token, true, 0);
        assertEquals(AdInfo.STATE_SHOWING, manager.getAdById(7).getState());

        // After hmTr maps the name level_end to the same token, building that name returns the
        // view of ad 7, while the unmapped name menu gives null.
        csvslr.hmTr("{\"ads\":{\"level_end\":\"" + token.replace("\"", "\\\"") + "\"}}");
        assertSame(manager.getAdViewFor(manager.getAdById(7)), manager.buildAdView("level_end"));
        assertNull(manager.buildAdView("menu"));

        // The close runs on the main looper, so idling it is what makes the closed event appear
        // and removes ad 7 from the manager.
        manager.dismissAd(token);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.events.toString(), events.events.contains("closed 7"));
        assertNull(manager.getAdById(7));
        // a refresh of several ids whose first matches no loaded ad is passed over
        manager.refreshAd("{\"id\":\"9\"}" + HexDecryptUtils.decrypt(new byte[]{20}, 55) + "{\"id\":\"7\"}");
    }
}
