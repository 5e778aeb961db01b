/*
 * Sends a bare ad event with an optional passback. sendEventAsync builds the action on
 * ThreadPools.workerPool without report codes, so it carries only the common parameters, the event
 * name and the passback, and then sends it.
 */
package ads.tracking;

import android.content.Context;

import app.util.ThreadPools;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

public class SimpleAdTracker extends AnalyticsTracker {

    public SimpleAdTracker(Context context, String trackerName) {
        super(context, trackerName);
    }

    public void sendEventAsync(final AdEvent adEvent, final String passback) {
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                AdAction action = createAction(adSlotId, adEvent, null, passback);
                sendAction(action);
            }
        });
    }
}
