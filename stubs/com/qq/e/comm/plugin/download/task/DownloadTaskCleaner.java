/*
 * Stand-in for the ad SDK's cleaner of unfinished APK downloads (the SDK and its download manager are not
 * served by any registry): there are no download tasks here, so clean only counts its runs.
 */
package com.qq.e.comm.plugin.download.task;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadTaskCleaner {
    public static final AtomicInteger runs = new AtomicInteger();

    private DownloadTaskCleaner() {
    }

    public static void clean(Context context) {
        runs.incrementAndGet();
    }
}
