package com.sf.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;

import app.config.remote.SplashConfig;
import app.bootstrap.init.SdkHost;
import app.download.task.ExecutorManager;
import app.report.ReportPoller;
import app.sdk.ModuleListener;
import app.track.callback.SessionTracker;
import app.track.callback.StringCallback;
import app.util2.AndroidUtils;
import app.util2.DebugLog;
import app.util2.MmkvStore;

import java.util.HashMap;
import java.util.Map;

public class TrackingAdapter extends ModuleListener {

    public static final String defaultKey = null;
    public static final String defaultValue = null;
    private boolean trackingStarted = false;
    private boolean initialized = false;

    public TrackingAdapter() {
    }

    @Override
    public boolean initialize(Context context) {
        if (initialized) {
            return true;
        }

        initialized = true;

        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 107));
        Tracking.setDebugMode(true);
        az.oumb(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 73));

        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 87)).append(az.EImbezLsgOXBZCGydRvf());
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 36)).append(az.ElwREJPlBRjE());
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 129)).append(az.PFElvLstdlEUkK());
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 135)).append(az.UDORnlUF());
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 18), sb.toString());

        SessionTracker.getInstance().setReportListener(new StringCallback() {
            @Override
            public void onResult(String info) {
                TrackingAdapter.this.onEvent(info, null);
            }
        });
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long time = System.currentTimeMillis();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String msg = new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 213)).append(activity.getLocalClassName()).toString();
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 1), msg);
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashConfig.instance().getSplashActivityName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPurchase(double priceInUsd, String transactionId, int quantity, double unitPriceInUsd, int subscriptionStatus) {
    }

    @Override
    public void onLogout(Context context, String userId) {
    }

    @Override
    public void onLogin(Context context, String userId, String extra) {
    }

    @Override
    public void onLocation(double lat, double lon, int accuracy) {
    }

    @Override
    public void onRegister(Context context, String username, HashMap<String, String> params) {
    }

    @Override
    public void onCustomEvent(Context context, String eventName, HashMap<String, String> params) {
    }

    public void onEvent(String eventName, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 119)).append(eventName).append(HexDecryptUtils.decrypt(new byte[]{}, 163)).append(params != null ? params.toString() : HexDecryptUtils.decrypt(new byte[]{}, 105));
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 67), sb.toString());

        startTracking();
        if (eventName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 85))) {
            reportPayment();
        } else if (eventName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
            return;
        } else {
            Tracking.setEvent(eventName, params);
        }
    }

    public void startTracking() {
        if (trackingStarted) {
            return;
        }
        trackingStarted = true;
        String key = AndroidUtils.getMetaDataString(SdkHost.instance().getActiveContext(), HexDecryptUtils.decrypt(new byte[]{}, 170));
        Tracking.initWithKeyAndChannelId(SdkHost.instance().getApplication(), key, az.ohHwMdlteYr());
        if (key.length() > 3) {
            az.qFrwW();
            String pPkg = az.pgwxNq();
            if (TextUtils.isEmpty(pPkg) || TextUtils.equals(pPkg, HexDecryptUtils.decrypt(new byte[]{}, 217))) {
                new ReportPoller().poll();
            }
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TrackingAdapter.this.reportDeviceId();
            }
        });
    }

    private void reportPayment() {
        long currentTime = System.currentTimeMillis() + 455;
        long totalMoney = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 179), 0);
        float amountInUsd = 1.0f;
        if (totalMoney > 0) {
            amountInUsd = totalMoney / 200000.0f;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 138)).append(totalMoney).append(HexDecryptUtils.decrypt(new byte[]{}, 168)).append(Base64DecryptUtils.decrypt(new byte[]{}, 0)).append(amountInUsd);
        DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 167), sb.toString());
        Tracking.setPayment(String.valueOf(currentTime), HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 16), amountInUsd);
    }

    private void reportDeviceId() {
        try {
            String deviceId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 14), "");
            if (TextUtils.isEmpty(deviceId)) {
                // Give the tracking SDK time to produce a device id before reading it
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 158), deviceId);
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 225), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 226)).append(deviceId).toString());
            }
            DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 200), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 215)).append(deviceId).toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
