package com.daldavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.splashscreen.SplashActivity;

import app.config.remote.SplashConfig;
import app.idcard.AgeGateManager;
import app.idcard.ReportClient;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

public class SdkInitializer {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 6);
    public static boolean inited;

    public void init(final Context context) {
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 143) + inited);
        if (inited) {
            return;
        }
        inited = true;
        boolean splashEnabled = SplashConfig.instance().isSplashEnabled();
        boolean trackingEnabled = SplashConfig.instance().isTrackingEnabled();
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 64) + trackingEnabled + HexDecryptUtils.decrypt(new byte[]{}, 76) + splashEnabled);
        if (splashEnabled) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, SplashActivity.class.getName());
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (!ReportClient.isSdkPresent() && trackingEnabled) {
            MainThreadPoster.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    try {
                        AgeGateManager.getInstance().checkAgeGate(context);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }
}
