package ads.nativead.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import ad.manager.AdEvents;
import ad.manager.AdInfo;
import ad.manager.AdManager4;
import ad.manager.ConfigMap;
import ads.mediation.bridge.MediationAdSource;
import ads.nativead.layout.BannerAdView2;
import video.ad.overlay.AdOverlayImpl;
import app.main.StartRunner;

import com.yh.qhdzz.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {

    /**
     * A loaded feed ad shown through AdManager4.tryShowAd: NativeAdController picks the view by the ad's action and
     * ad type (a typed ad under the hidden action "" gets BannerAdView2), which the caller's handler puts on screen;
     * its close button takes it down and reports the close.
     */
    @Test
    public void nativeAdViewIsChosenShownAndClosed() throws Exception {
        Activity game = StartRunner.launch();
        AdManager4 manager = AdManager4.getManager();
        manager.loadAdSource(MediationAdSource.class.getName());
        ConfigMap config = new ConfigMap();
        config.load("{\"\":\"mediation\"}");
        manager.loadAd(config);
        AdEvents events = AdEvents.listen();
        String token = "{\"\":\"7\",\"id\":\"7\",\"channel\":\"mediation\",\"unit\":\"feed-7\",\"tracker\":\"1\"}";
        manager.loadAdFromString(token);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdEvents.await(() -> events.events.contains("status 7 1"));

        AdInfo show = AdEvents.ad(token);
        show.params.put("type", "banner");
        show.putExtra("", "120");
        // the banner measures the screen through the window service, whose name is hidden ("" here)
        ShadowContextImpl services = Shadow.extract(game.getApplication().getBaseContext());
        services.setSystemService("", game.getSystemService(Context.WINDOW_SERVICE));
        manager.tryShowAd(show, AdEvents.host(game));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View close = game.findViewById(R.id.z4_);
        BannerAdView2 view = (BannerAdView2) game.findViewById(R.id.bm9).getParent().getParent();
        assertSame(game.findViewById(android.R.id.content), view.getParent());
        // its two layouts and its SDK's show callback report one show
        assertEquals(events.events.toString(), 1, java.util.Collections.frequency(events.events, "SHOWN 7"));
        assertNotNull("the close button shows a picture", ((ImageView) close).getDrawable());

        // a size that is not a number fails the layout of a new view in place of a crash
        AdInfo stored = manager.getAdById(7);
        stored.putExtra("", "wide");
        new BannerAdView2(game.getApplication(), (AdOverlayImpl) manager.getAdViewFor(stored));
        // a banner whose top lies below the screen is not laid out
        stored.putExtra("", "5000");
        assertNull(new BannerAdView2(game.getApplication(), (AdOverlayImpl) manager.getAdViewFor(stored)).getLayoutParams());
        stored.putExtra("", "120");
        services.removeSystemService("");

        close.performClick();
        assertNull(view.getParent());
        assertTrue(events.events.toString(), events.events.contains("closed 7"));

    }
}
