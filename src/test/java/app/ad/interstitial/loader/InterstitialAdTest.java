/*
 * Walks an InterstitialAd through a failed load, a show and close, and a failed video download,
 * recording each listener callback in order. After the failed load, the loader's adInfo is set by
 * hand so that show has an ad to render. ResourceCallback is then driven directly to produce the
 * download error.
 */
package app.ad.interstitial.loader;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.manager.AdEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void interstitialLoadFailsThenItsScreenShowsAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A CopyOnWriteArrayList is used because callbacks may be added from another thread while
        // the test thread reads the list.
        List<String> events = new CopyOnWriteArrayList<>();
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.loadAd("interstitial-slot", new InterstitialAd.InterstitialAdLoadListener() {
            @Override public void onAdRequestSuccess() { events.add("requested"); }
            @Override public void onAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String message) { events.add("load failed " + code); }
        });
        // Waits for the first callback; here the load ends in onAdLoadFailed with code 2001, and
        // neither success callback fires.
        AdEvents.await(() -> !events.isEmpty());
        assertEquals(List.of("load failed 2001"), events);

        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 41;
        ad.summary = "Big sale";
        interstitial.loader.adInfo = ad;
        interstitial.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root holds a panel whose second child is the close button; clicking
        // it closes the dialog and fires onAdClosed without onAdClick.
        ViewGroup panel = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) panel.getChildAt(1)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("load failed 2001", "show", "closed"), events);

        // a video ad whose video cannot be downloaded fails its load
        BaseAdInfo video = new BaseAdInfo();
        video.videoUrl = "video-41";
        events.clear();
        // ResourceCallback is an inner class, so it is created through the loader instance;
        // onError for the video URL reports load failure 3000.
        interstitial.loader.new ResourceCallback(video).onError("video-41");
        AdEvents.await(() -> !events.isEmpty());
        assertEquals(List.of("load failed 3000"), events);
    }
}
