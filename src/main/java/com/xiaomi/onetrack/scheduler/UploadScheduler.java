package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SettingsHelper;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class UploadScheduler {
    private final static String tag = null;
    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        public void scheduleWithBackoff(int msg) {
            if (!hasMessages(msg)) {
                long backOff = SettingsHelper.getUploadInterval(msg);
                Logger.debug(HexDecryptUtils.decrypt(
                        new byte[]{},
                        65),
                        Base64DecryptUtils.decrypt(
                                new byte[]{},
                                217) + msg + HexDecryptUtils.decrypt(
                                new byte[]{},
                                236) + backOff);
                scheduleDelayed(msg, backOff);
            } else {
                Logger.debug(Base64DecryptUtils.decrypt(
                        new byte[]{},
                        101),
                        HexDecryptUtils.decrypt(
                                new byte[]{},
                                240) + msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug(HexDecryptUtils.decrypt(
                    new byte[]{},
                    246),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            67) + msg.what);
            if (msg.what == MSG_CHECK) {
                boolean available = NetworkUtils.isNetworkConnected();
                Logger.debug(Base64DecryptUtils.decrypt(
                        new byte[]{},
                        81),
                        Base64DecryptUtils.decrypt(
                                new byte[]{},
                                234) + available);
                if (available) {
                    scheduleDelayed(0, 1000l);
                }
            } else {
                UploadTask.runUpload();
            }
        }

        private void scheduleDelayed(final int msg, long delayMillis) {
            removeMessages(msg);
            Logger.debug(HexDecryptUtils.decrypt(
                    new byte[]{},
                    127),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            208) + msg + Base64DecryptUtils.decrypt(
                            new byte[]{},
                            46) + delayMillis);
            sendEmptyMessageDelayed(msg, delayMillis);
        }

        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }
    }
    private SchedulerHandler handler = null;
    private static volatile UploadScheduler instance = null;
    private static final int MSG_CHECK = 10;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(HexDecryptUtils.decrypt(
                    new byte[]{},
                    149))) {

                handler.scheduleWithBackoff(MSG_CHECK);
            }
        }
    };

    private UploadScheduler() {
        HandlerThread ht = new HandlerThread(HexDecryptUtils.decrypt(
                new byte[]{},
                175));
        ht.start();

        handler = new UploadScheduler.SchedulerHandler(ht.getLooper());
        registerReceiver(AppContext.getContext());
    }

    /**
     * 按配置的间隔安排一次上传
     */
    public void requestCheck() {
        handler.scheduleWithBackoff(0);
    }

    /**
     * 懒加载单例
     */
    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }


    private void registerReceiver(Context context) {
        if (context == null) return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(
                    new byte[]{},
                    149));
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception ex) {
            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    188),
                    HexDecryptUtils.decrypt(
                            new byte[]{},
                            158) + ex);
        }
    }
}
