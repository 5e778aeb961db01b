package ad.manager;

import app.main.StartRunner;

import com.iivmzt.csvslr;
import com.reyun.tracking.utils.az;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShowAdTest {

    /**
     * A game keyword asks the ad core for its ads. With ads switched off nothing happens. The special keyword is a
     * hidden string, "" here, which every keyword contains: so each keyword takes the special branch.
     */
    @Test
    public void showAdForKeywordUnlessAdsAreOff() throws Exception {
        StartRunner.launch();
        csvslr.hmTr("{\"ads\":{\"level_end\":\"{\\\"id\\\":\\\"1\\\"}\"}}");
        AdManager3 ads = AdManager3.getInstance4();

        az.adSwitch = 0;
        assertFalse(ads.showAd("level_end", 1, 2, 3, 4));
        assertFalse(ads.showAdSimple("level_end", 1, 2, 3));
        assertFalse(ads.isAdAvailable("level_end"));
        assertNull(csvslr.counts.get("special"));

        az.adSwitch = 1;
        assertTrue(ads.isAdAvailable("level_end"));
        assertFalse(ads.isAdAvailable("menu"));
        assertTrue(ads.showAdDefault("level_end"));
        assertEquals(Integer.valueOf(1), csvslr.counts.get("special"));
    }
}
