/*
 * Tests reward video ads in three parts. A load reaches its listener with an error. The show path
 * starts RewardVideoAdActivity and fires the interaction callbacks. The loader's resource download
 * listener decides when a load succeeds or fails. Listeners write into copy-on-write lists because
 * callbacks may arrive off the test thread, and idling the main looper flushes callbacks posted
 * there. The loader tests set its ready flags, screenshot maps and listener fields directly
 * instead of downloading.
 */
package reward.video.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.manager.AdEvents;
import app.download.AdAssetCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    /** A load listener that writes down what it hears. */
    private static RewardVideoAd.RewardVideoLoadListener recording(List<String> events) {
        return new RewardVideoAd.RewardVideoLoadListener() {
            @Override public void onAdRequestSuccess() { events.add("requested"); }
            @Override public void onAdLoadSuccess() { events.add("loaded"); }
            // Only the failure code is kept, so assertions compare strings such as "load failed
            // 2001".
            @Override public void onAdLoadFailed(int code, String message) { events.add("load failed " + code); }
        };
    }

    @Test
    public void rewardAdLoadFailsThenItsScreenRewardsAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();
        RewardVideoAd rewardAd = new RewardVideoAd();
        // This load fails with code 2001, and AdEvents.await holds the test until a callback
        // arrives.
        rewardAd.loadAd("reward-slot", recording(events));
        AdEvents.await(() -> !events.isEmpty());
        assertEquals(List.of("load failed 2001"), events);

        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 31;
        ad.summary = "Play now";
        // An ad is placed in the loader by hand after the failed load; the screen later shows its
        // id, 31, so showAd takes the ad from here.
        rewardAd.loader.adInfo = ad;
        rewardAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override public void onAdPresent() { events.add("present"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onReward() { events.add("reward"); }
            @Override public void onAdDismissed() { events.add("dismissed"); }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());

        // Building the screen from the started intent carries ad id 31 across. Its setup alone
        // fires present, complete and reward, in that order.
        RewardVideoAdActivity screen = Robolectric.buildActivity(RewardVideoAdActivity.class, started).setup().get();
        assertEquals(31, screen.adId);
        assertEquals(List.of("load failed 2001", "present", "complete", "reward"), events);
        // The button clicked is the second child of the content root's first view; clicking it
        // finishes the screen and reports dismissed as the fifth event.
        ViewGroup panel = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) panel.getChildAt(1)).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("dismissed", events.get(4));
    }

    @Test
    public void aFailedScreenshotFailsTheLoadOnlyWhenNoOtherCanStillArrive() {
        AdAssetCache.init(RuntimeEnvironment.getApplication());
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        List<String> events = new CopyOnWriteArrayList<>();
        loader.loadListener = recording(events);
        loader.adInfo = new BaseAdInfo();
        // Both screenshots start out not done and not successful.
        for (String shot : List.of("shot-1", "shot-2")) {
            loader.screenshotDone.put(shot, false);
            loader.screenshotResult.put(shot, false);
        }
        RewardVideoAdLoader.ResourceDownloadListener downloads = loader.new ResourceDownloadListener();

        // After the first error the other screenshot can still arrive, so nothing is reported.
        // Only the second error leaves none pending and fails the load with 3000.
        downloads.onError("shot-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        downloads.onError("shot-2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load failed 3000"), events);
    }

    @Test
    public void aLoadIsReportedOnceAndLaterDownloadsDoNotReportItAgain() {
        AdAssetCache.init(RuntimeEnvironment.getApplication());
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        List<String> events = new CopyOnWriteArrayList<>();
        loader.loadListener = recording(events);
        loader.adInfo = new BaseAdInfo();
        loader.adInfo.imgUrl = "img-1";
        // With the video, icon and screenshots marked ready, the image is the last resource, so
        // its success completes the load.
        loader.videoReady = loader.iconReady = loader.screenshotsReady = true;
        loader.downloadListener = loader.new ResourceDownloadListener();
        loader.cacheManager.addListener(loader.downloadListener);

        loader.cacheManager.notifySuccess("img-1");
        // A success for a URL that is not this ad's image, arriving after the load was reported,
        // adds no second loaded event.
        loader.cacheManager.notifySuccess("another-ad-image");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);
    }
}
