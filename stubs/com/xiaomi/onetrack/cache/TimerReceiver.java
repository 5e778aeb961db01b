/*
 * Stand-in for the OneTrack SDK's upload timer receiver (not served by any registry): each tick runs the in-tree
 * ScheduleTask for its UploadHandler off the main thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.thread.TaskExecutor;

public class TimerReceiver extends BroadcastReceiver {
    public final UploadHandler handler;

    public TimerReceiver(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.post(new ScheduleTask(this));
    }
}
