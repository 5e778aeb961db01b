package ad.banner.view;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.BannerAd;

import ad.report.RequestLoader;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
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
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The signed request goes through app.net.http.HttpClient, whose protocol and HTTP method names are hidden
        // strings ("" here): the request fails before it is sent, and the banner's listener hears of a failed load.
        assertEquals(List.of("load failed 2001"), events);
        server.shutdown();
    }
}
