/*
 * Drives one ad through load, show, click, tip, reward and finish by hand, and checks that each
 * stage reaches AdManager3's listeners (through AdEvents), a slot in AdManager3's adSlots, a
 * callback stored in AdRegistry under the ad's id, and the keyword counters in csvslr. Slot and
 * registry callbacks all append to one list, so a single string comparison checks both which of
 * them fire and in what order.
 */
package ad.manager;

import android.app.Activity;
import android.widget.TextView;

import app.main.StartRunner;

import com.iivmzt.csvslr;
import com.yh.qhdzz.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdEventFanOutTest {
    /**
     * Both anonymous receivers below write here, so the expected string shows how slot and
     * registry calls interleave.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * An ad's events reach AdManager3's listeners, the slot bound to it, the registry's callback and the ad core's
     * counters; a displayed ad with a tip (extra under a hidden key, "" here) shows the tip banner over the game.
     */
    @Test
    public void adEventsFanOutAndTheTipBannerShows() throws Exception {
        Activity game = StartRunner.launch();
        AdEvents events = AdEvents.listen();
        // Stored under 9 because the ad parsed below has id "9"; of these five callbacks only
        // onShow appears in the expected list.
        AdRegistry.getInstance().callbacksById.put(9, new AdRegistry.Callback() {
            public void onClick(AdInfo adInfo) {
                calls.add("registry click");
            }

            public void onClose(AdInfo adInfo) {
                calls.add("registry close");
            }

            public void onError(AdInfo adInfo, NativeAdInfo nativeAdInfo) {
                calls.add("registry error");
            }

            public void onReward(AdInfo adInfo) {
                calls.add("registry reward");
            }

            public void onShow(AdInfo adInfo) {
                calls.add("registry show");
            }
        });
        AdSlot slot = new AdSlot();
        // Matches the ad's "index":"3"; the assertSame after markLoaded checks that the load bound
        // this ad to this slot.
        slot.loadIndex = 3;
        slot.listener = new AdSlot.Listener() {
            public void onClose() {
                calls.add("slot close");
            }

            public void onError(NativeAdInfo info) {
                calls.add("slot error");
            }

            public void onEvent(NativeAdInfo info) {
                calls.add("slot event");
            }

            public void onLoadResult(boolean success) {
                calls.add("slot result " + success);
            }

            public void onLoaded() {
                calls.add("slot loaded");
            }

            public void onNoFill() {
                calls.add("slot no fill");
            }

            public void onReward() {
                calls.add("slot reward");
            }

            public void onShow() {
                calls.add("slot show");
            }
        };
        // The final assertion finds adSlots empty after finish, so closing the ad takes its slot
        // out of this list.
        AdManager3.getInstance4().adSlots.add(slot);

        AdInfo ad = AdEvents.ad("{\"id\":\"9\",\"index\":\"3\",\"keyword\":\"level_end\"}");
        // The tip text is read back from tv_tip once the ad has been shown.
        ad.putExtra("", "Watch to the end for the bonus");
        // Gives "slot loaded" in calls, while listeners get "status 9 1" and no "loaded 9" line.
        ad.markLoaded();
        assertSame(ad, slot.getAd());
        ad.onShown();
        // The click reaches listeners as "CLICKED 9" but adds nothing to calls, since neither
        // receiver records a click here.
        ad.recordClick();
        TextView tip = game.findViewById(R.id.tv_tip);
        assertEquals("Watch to the end for the bonus", tip.getText().toString());
        // Taking the tip action removes the banner, so tv_tip is no longer found in the activity.
        AdManager3.getInstance4().onTipAction("");
        assertNull(game.findViewById(R.id.tv_tip));
        ad.onRewardGranted();
        ad.finish();

        // a load is no click; the registry forgets an ad-id callback once it has shown
        assertEquals("[slot loaded, registry show, slot show, slot event, slot reward, slot close]", calls.toString());
        // Listeners see status 1 at load, then SHOWN, CLICKED and COMPLETED in order, and status 3
        // followed by closed at finish.
        assertEquals("[status 9 1, SHOWN 9, CLICKED 9, COMPLETED 9, status 9 3, closed 9]", events.events.toString());
        // The counter keys join the keyword, a '#', and either the AdType ordinal or "closed";
        // each stage counts once for the one ad.
        assertEquals(Integer.valueOf(1), csvslr.counts.get("level_end#" + AdType.SHOWN.ordinal()));
        assertEquals(Integer.valueOf(1), csvslr.counts.get("level_end#" + AdType.COMPLETED.ordinal()));
        assertEquals(Integer.valueOf(1), csvslr.counts.get("level_end#closed"));
        assertTrue(AdManager3.getInstance4().adSlots.isEmpty());
    }
}
