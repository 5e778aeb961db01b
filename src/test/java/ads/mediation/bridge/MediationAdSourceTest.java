/*
 * Exercises MediationAdSource through its agents. Before each test the game is started, the
 * adapter is loaded into AdManager4 and a config naming the "mediation" channel is applied. Each
 * ad type is driven by agent calls, then a wait with AdEvents.await for a view or a load status,
 * then clicks on views found by their text. The test checks two records: AdManager3 listener lines
 * in events, and messages sent to the game, captured in UnityPlayer.messages, which game() drains
 * so that each section sees only its own messages.
 */
package ads.mediation.bridge;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.manager.AdEvents;
import ad.manager.AdInfo;
import ad.manager.AdManager4;
import ad.manager.ConfigMap;
import app.main.StartRunner;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediationAdSourceTest {
    Activity activity;
    MediationAdSource adapter;
    AdEvents events;

    @Before
    public void start() throws Exception {
        activity = StartRunner.launch();
        AdManager4.getManager().loadAdSource(MediationAdSource.class.getName());
        // The adapter is looked up by its NAME constant; a lookup only succeeds after loadAdSource
        // has registered it.
        adapter = (MediationAdSource) AdManager4.getManager().findAdSource(MediationAdSource.NAME);
        ConfigMap config = new ConfigMap();
        config.load("{\"\":\"mediation\"}");
        // loadAd must accept the config naming the mediation channel, or no agent would get ads to
        // load.
        assertTrue(AdManager4.getManager().loadAd(config));
        events = AdEvents.listen();
        // idle(0) runs tasks already due without moving the clock forward.
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** What reached the game since the last call: the texts of its UnitySendMessage calls. */
    static List<String> game() {
        List<String> texts = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // Only the third element, the message text, is compared; the other elements are not
            // checked.
            texts.add(message[2]);
        }
        // Clearing the buffer makes each call return only the messages sent since the previous
        // call.
        UnityPlayer.messages.clear();
        return texts;
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string
     * exactly, or null. contentEquals also compares styled CharSequence text.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Banner, splash, full-screen interstitial, rewarded video and feed ad through the adapter's agents. The game hears
     * each show once ("true" and the keyword), each click once (the keyword) and each result once (two messages whose
     * format and keys are hidden, "" here); a load is no click.
     */
    @Test
    public void mediationAdsShowAndReport() throws Exception {
        // Drops messages sent during startup so the banner section starts from an empty record.
        game();
        // banner: loaded, shown at the bottom, taken down when closed
        AdInfo bannerAd = AdEvents.ad("{\"id\":\"1\",\"unit\":\"banner-1\",\"keyword\":\"bar\"}");
        bannerAd.onShowStart();
        adapter.baseBannerAgent.onAttach(bannerAd, AdEvents.host(activity));
        AdEvents.await(() -> find(content(), "Ad banner-1") != null);
        View banner = find(content(), "Ad banner-1");
        assertNotNull(banner);
        FrameLayout container = (FrameLayout) banner.getParent();
        // The banner's container sits at the bottom, centred horizontally.
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        banner.performClick();
        // The show sends "true" plus the keyword, and the click sends the keyword alone: "truebar"
        // then "bar".
        assertEquals("[truebar, bar]", game().toString());
        // Calling this agent method after the show detaches the banner's container from the
        // screen.
        adapter.baseBannerAgent.onStart(bannerAd);
        assertNull(container.getParent());
        assertTrue(events.events.toString(), events.events.contains("status 1 1"));
        // splash: shown, released and closed on skip
        AdInfo splashAd = AdEvents.ad("{\"id\":\"2\",\"slot\":\"splash-2\",\"unit\":\"splash-2\",\"keyword\":\"open\"}");
        adapter.baseSplashAgent.onResult(splashAd, AdEvents.host(activity));
        AdEvents.await(() -> find(content(), "Ad splash-2") != null);
        // The skip button is found while the splash is up and clicked after the ad click; idle(1)
        // then lets the removal run.
        View skip = find(content(), "Close");
        find(content(), "Ad splash-2").performClick();
        assertEquals("[trueopen, open]", game().toString());
        skip.performClick();
        idle(1);
        assertNull(find(content(), "Ad splash-2"));
        assertTrue(events.events.toString(), events.events.contains("closed 2"));
        // full-screen interstitial: a close after it was shown rewards
        AdInfo fullAd = AdEvents.ad("{\"id\":\"3\",\"slot\":\"full-3\",\"keyword\":\"full\",\"type\":\"interstitial\"}");
        // The first agent call loads the ad, which the wait for "status 3 1" confirms, and the
        // second puts it on screen.
        adapter.baseIntersitialAgent.onPause(fullAd);
        AdEvents.await(() -> events.events.contains("status 3 1"));
        adapter.baseIntersitialAgent.onCreate(fullAd);
        idle(1);
        find(content(), "Ad full-3").performClick();
        find(content(), "Close").performClick();
        assertNull(find(content(), "Ad full-3"));
        assertTrue(events.events.toString(), events.events.contains("COMPLETED 3"));
        // After the show and click messages come the two result messages, here an empty text and
        // {"":""}.
        assertEquals("[truefull, full, , {\"\":\"\"}]", game().toString());
        // rewarded video: closed before the end, no reward; watched to the end, reward
        AdInfo skipped = AdEvents.ad("{\"id\":\"4\",\"slot\":\"reward-4\"}");
        adapter.baseRewardVideoAgent.onStop(skipped);
        AdEvents.await(() -> events.events.contains("status 4 1"));
        // Shown and closed at once without advancing the clock, so the video never counts as
        // watched.
        adapter.baseRewardVideoAgent.onPause(skipped);
        assertNotNull(find(content(), "Ad reward-4"));
        find(content(), "Close").performClick();
        assertFalse(events.events.toString(), events.events.contains("COMPLETED 4"));

        game();
        AdInfo watched = AdEvents.ad("{\"id\":\"5\",\"slot\":\"reward-5\",\"keyword\":\"gift\",\"type\":\"video\"}");
        adapter.baseRewardVideoAgent.onStop(watched);
        AdEvents.await(() -> events.events.contains("status 5 1"));
        adapter.baseRewardVideoAgent.onPause(watched);
        // Advancing the clock by the full video length makes the later close count as watched,
        // which yields "COMPLETED 5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.VIDEO_MILLIS));
        find(content(), "Ad reward-5").performClick();
        find(content(), "Close").performClick();
        assertTrue(events.events.toString(), events.events.contains("COMPLETED 5"));
        assertTrue(events.events.toString(), events.events.contains("closed 5"));
        assertEquals("[truegift, gift, , {\"\":\"\"}]", game().toString());
        // feed ad: fills an overlay, the call to action on its button
        AdInfo feedAd = AdEvents.ad("{\"id\":\"6\",\"unit\":\"feed-6\"}");
        // The feed ad shows no view by itself; it fills the ad's overlay with an action text, a
        // description and a view for the caller.
        adapter.baseMsgAgent.onCreateHook(feedAd);
        AdEvents.await(() -> events.events.contains("status 6 1"));
        assertEquals("Open", feedAd.overlay.getActionText());
        assertEquals("Description feed-6", feedAd.overlay.getDescription());
        assertNotNull(feedAd.overlay.getView());
        // each load is reported once
        for (String load : List.of("status 1 1", "status 3 1", "status 5 1", "status 6 1")) {
            assertEquals(events.events.toString(), 1, Collections.frequency(events.events, load));
        }
    }
}
