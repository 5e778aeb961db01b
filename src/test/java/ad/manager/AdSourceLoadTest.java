package ad.manager;

import android.os.Looper;

import ads.mediation.bridge.MediationAdSource;
import app.main.MainActivity;
import app.util2.AssetArchiveReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSourceLoadTest {

    /**
     * The adapter class listed in assets/ad_sources.xml loads as an AdSource, and the activity lifecycle reaches it:
     * a destroyed activity takes its banners down. At attach AdManager4 reads that asset, but the directory (a
     * manifest meta-data value) and the element name are hidden strings, "" here, so no class name is found.
     */
    @Test
    public void listedAdapterLoadsAndGetsTheActivityLifecycle() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        AdManager4 manager = AdManager4.getManager();
        assertTrue(AssetArchiveReader.readConfigEntries(RuntimeEnvironment.getApplication(), "").toString().contains(MediationAdSource.class.getName()));
        assertTrue(AdManager4.adSourceClassNames.isEmpty());

        manager.loadAdSource(MediationAdSource.class.getName());
        manager.loadAdSource(String.class.getName());
        assertEquals(1, manager.adSources.size());
        MediationAdSource adapter = (MediationAdSource) manager.findAdSource("Mediation");

        AdInfo banner = AdEvents.ad("{\"id\":\"1\",\"unit\":\"banner-1\"}");
        banner.onShowStart();
        adapter.baseBannerAgent.onAttach(banner, AdEvents.host(game.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adapter.bannerAdManager.layouts.size());
        game.pause().stop().destroy();
        assertEquals(0, adapter.bannerAdManager.layouts.size());
    }
}
