/*
 * Stand-in for the OneTrack SDK's receiver of the app events that trigger an upload (not served by any registry):
 * each broadcast is handed to the in-tree ActionReceiverTask off the main thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.thread.TaskExecutor;

public class AppEventHub extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.post(new ActionReceiverTask(this, intent));
    }
}
