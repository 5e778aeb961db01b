/*
 * Handles a tap on a download notification: it checks each string extra against the downloads
 * NotificationHelper knows and opens every matching file that exists.
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.notification.util.NotificationHelper;
import app.util2.FileOpener;

/**
 * 功能：点击下载通知：打开该通知地址已下载完成的文件。
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // Every string extra is tried as a notification address, not one known key. Several
        // matching extras open several files.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                File file = NotificationHelper.getInstance(context).getFile((String) value);
                // A download that was never recorded, or whose file was removed, is skipped
                // quietly.
                if (file != null && file.exists()) {
                    FileOpener.openFile(context, file);
                }
            }
        }
    }
}
