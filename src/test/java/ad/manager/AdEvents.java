/*
 * Event lines take fixed shapes, such as "status 9 1", "SHOWN 9" and "closed 9". Other tests
 * compare these strings whole or search them with contains and frequency. The static helpers
 * listen, host, await and ad set up a listener, a host for ad views, a wait and a parsed AdInfo
 * without touching AdManager internals.
 */
package ad.manager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Records what AdManager3 reports to its listeners, and attaches ad views to an activity as the game host does. */
public class AdEvents implements AdManager3.AdEventListener {
    public final List<String> events = new ArrayList<>();

    public static AdEvents listen() {
        AdEvents events = new AdEvents();
        AdManager3.getInstance4().addListener(events);
        return events;
    }

    public static AdActionHandler host(final Activity activity) {
        return new AdActionHandler() {
            @Override
            public void handleAdAction(View adView, String markVersion) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }

    /** Idles the main looper until done holds (at most 5 s): an ad request answers from another thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The loop is 200 rounds of 25 ms, and it returns quietly when time runs out. Callers must
        // therefore assert afterwards, because a timeout surfaces only as a failed assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Running the main looper's posted tasks lets callbacks that other threads handed to
            // the main thread reach the listeners.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static AdInfo ad(String json) {
        AdInfo ad = new AdInfo();
        ad.parse(json);
        return ad;
    }

    @Override
    public void onAdLoaded(AdInfo ad) {
        events.add("loaded " + ad.getId());
    }

    @Override
    public void onAdStatusChanged(AdInfo info, int state) {
        events.add("status " + info.getId() + " " + state);
    }

    @Override
    public void onAdEvent(AdInfo info, AdType type, NativeAdInfo adInfo) {
        // AdType prints its enum constant name, which gives lines such as "SHOWN 9" and "COMPLETED
        // 9".
        events.add(type + " " + info.getId());
    }

    @Override
    public void onAdClosed(AdInfo ad) {
        events.add("closed " + ad.getId());
    }
}
