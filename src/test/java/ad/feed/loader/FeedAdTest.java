/*
 * Checks the feed ad in two parts: a load whose listener hears only a failure, and a controller
 * that binds a hand-built ad to a container and reports it shown only after the container joins
 * the activity's window. Both parts share one event list, so the later assertions see the load
 * failure first.
 */
package ad.feed.loader;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.manager.AdEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    @Test
    public void feedLoadFailsAndABoundAdIsExposedOnceVisible() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();
        FeedAd feed = new FeedAd();
        // The test expects this load to end in exactly one listener call, the failure with code
        // 2001, and neither the request nor the cache callback.
        feed.load("feed-slot", new FeedAd.FeedLoadListener() {
            @Override public void onAdRequestSuccess() { events.add("requested"); }
            @Override public void onAdResourceCached() { events.add("cached"); }
            @Override public void onAdLoadFailed(int code, String message) { events.add("load failed " + code); }
        });
        // The listener may be called off the test's thread, so the test waits here until an event
        // arrives before it checks the list.
        AdEvents.await(() -> !events.isEmpty());
        assertEquals(List.of("load failed 2001"), events);

        FrameLayout container = new FrameLayout(activity);
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 51;
        ad.upId = "feed-slot";
        // The ad is bound straight to a fresh controller, skipping any load, so only show, click
        // and video events can follow from here.
        FeedAdController controller = new FeedAdController();
        controller.bind(activity, container, ad, new FeedAd.FeedInteractionListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onVideoStart() { events.add("start"); }
            @Override public void onVideoPause() { events.add("pause"); }
            @Override public void onVideoResume() { events.add("resume"); }
            @Override public void onRenderFail(int code, String message) { events.add("render failed " + code); }
        });
        // While the container is in no window, a second of main-looper time must add no show
        // event, and the list keeps its single load failure.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, events.size());
        // Attaching the container makes it visible, and within the next second the controller
        // reports the ad shown once.
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of("load failed 2001", "show"), events);
        controller.release();
    }
}
