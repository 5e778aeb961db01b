/*
 * Logs the current thread name, then runs BackgroundWorker.process with the running flag set to
 * true before the call and back to false after it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class WorkerTask implements Runnable {
    @Override
    public void run() {
        LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 53), Thread.currentThread().getName());

        BackgroundWorker.setRunning(true);

        BackgroundWorker.process();

        BackgroundWorker.setRunning(false);
    }
}
