package ad.banner.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.report.RequestLoader;
import app.main.StartRunner;
import app.util.AppState;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import ad.manager.AdEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void bannerRequestGoesToTheAdServerSettingAndItsFailureReachesTheListener() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RequestLoader.endpoint = server.url("/ad").toString();
        List<String> events = new CopyOnWriteArrayList<>();
        new BannerAd().loadAd("banner-slot", new BannerAd.BannerLoadListener() {
            @Override public void onBannerAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String message) { events.add("load failed " + code); }
        });
        AdEvents.await(() -> !events.isEmpty());
        // The signed request goes through app.net.http.HttpClient, whose protocol and HTTP method names are hidden
        // strings ("" here): the request fails before it is sent, and the banner's listener hears of a failed load.
        assertEquals(List.of("load failed 2001"), events);
        server.shutdown();
    }

    @Test
    public void aServedListWithNoAdFailsTheLoadOnTheMainThread() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        BannerAd banner = new BannerAd();
        banner.controller.loadListener = new BannerAd.BannerLoadListener() {
            @Override public void onBannerAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String message) {
                events.add("load failed " + code + (Looper.myLooper() == Looper.getMainLooper() ? " on the main thread" : ""));
            }
        };
        banner.controller.processAdList(new java.util.ArrayList<>());
        AdEvents.await(() -> !events.isEmpty());
        assertEquals(List.of("load failed 2001 on the main thread"), events);
    }

    /**
     * A banner with a template type goes to BannerAdController3, whose view loads the ad's image with Glide. Its views
     * are looked up by hidden names (id 0 here), so Glide's request gets no picture view and the banner is not drawn.
     */
    @Test
    public void templateBannerLoadsItsImageThroughGlide() throws Exception {
        Activity activity = StartRunner.launch();
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 12;
        ad.upId = "banner-slot";
        ad.templateType = "1";
        ad.imgLocalPath = new File(activity.getCacheDir(), "banner.png").getPath();
        BannerAd banner = new BannerAd();
        banner.controller.mCurrentAd = ad;
        banner.showAd(activity, new FrameLayout(activity), 1f, null);
        // the image is set on the main looper from a worker thread: idle it until that throws
        Throwable stop = assertThrows(Throwable.class, () -> AdEvents.await(() -> false));
        assertTrue(String.valueOf(stop), stop instanceof NullPointerException);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(
                f -> f.getClassName().equals("com.bumptech.glide.RequestBuilder") && f.getMethodName().equals("into")));
    }

    /** The carousel: a refresh tick while the banner is hidden waits for the next tick; the activity's pause stops it. */
    @Test
    public void carouselRefreshesOnceTheBannerIsSeenUpToItsMaxCountAndPausesWithTheActivity() {
        AppState.appContext = RuntimeEnvironment.getApplication(); // this test's app, not an earlier test's
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        FrameLayout container = new FrameLayout(activity);
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 11;
        ad.upId = "banner-slot";
        ad.circulationMaxTime = 2;
        ad.refreshInterval = 1_000;
        BannerAd banner = new BannerAd();
        banner.controller.mCurrentAd = ad;
        banner.showAd(activity, container, 360, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the banner view reports itself shown (its layouts are looked up by hidden names, so it is not drawn here)
        banner.controller.interactionListenerWrapper.onAdShow();
        ShadowLooper work = shadowOf(banner.controller.mHandler.getLooper());
        work.idleFor(Duration.ofMillis(1_100));
        assertEquals("hidden: no refresh", 2, banner.controller.adCount);

        activity.setContentView(container);
        // the window manager shows the app's window (Robolectric leaves it hidden until told)
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        work.idleFor(Duration.ofMillis(1_000));
        assertEquals("seen: refreshed", 1, banner.controller.adCount);

        screen.pause();
        work.idleFor(Duration.ofMillis(3_000));
        assertEquals("paused", 1, banner.controller.adCount);
        screen.resume();
        work.idleFor(Duration.ofMillis(3_000));
        assertEquals("max count reached", 0, banner.controller.adCount);
        banner.destroy();
    }
}
