/*
 * Tests the splash path. SplashAdController shows a template in a container, reports "show",
 * counts down once a second from 5 and reports "dismissed" when the count ends, while destroy
 * stops the count. SplashAd.loadAndShow, with no request endpoint set, reports a failed load with
 * code 2001 through the same listener.
 */
package ad.splash.controller;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.report.RequestLoader;

import ad.manager.AdEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * A concurrent list, because a load result may be reported from the request thread while the
     * test thread reads the list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdDismissed() { events.add("dismissed"); }
        @Override public void onAdRenderFailed() { events.add("render failed"); }
        @Override public void onAdLoadFailed(int code, String message) { events.add("load failed " + code); }
    };

    @Test
    public void splashTemplateCountsDownAndGoesAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 21;
        ad.upId = "splash-slot";
        ad.imgLocalPath = "/data/ad/splash.png";

        SplashAdController controller = new SplashAdController();
        controller.showAd(ad, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show"), events);
        assertEquals(1, container.getChildCount());
        // The count starts at 5 (the destroyed splash below stays at 5); ticks at 1 s and 2 s
        // bring it to 3, and the extra 100 ms covers the second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100));
        assertEquals(3, controller.countDown);
        // 5,100 ms in total have passed, so the count has run out and "dismissed" follows "show";
        // no "loaded" or "click" is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000));
        assertEquals(List.of("show", "dismissed"), events);

        // a splash destroyed while it shows stops counting down
        SplashAdController shown = new SplashAdController();
        shown.showAd(ad, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed right after showing, this splash is still at 5 after 2,100 ms, so no tick ran.
        shown.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100));
        assertEquals(5, shown.countDown);
    }

    @Test
    public void splashRequestReportsAFailedLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no endpoint the request fails, and the listener hears "load failed 2001" instead of
        // "loaded".
        RequestLoader.endpoint = null;
        new SplashAd().loadAndShow(new FrameLayout(activity), "splash-slot", listener);
        // Waits, running main-looper tasks, until the listener has heard anything at all.
        AdEvents.await(() -> !events.isEmpty());
        assertEquals(List.of("load failed 2001"), events);
    }
}
