/*
 * Holds one process-wide wrapper around an analytics client. init must run before track, since
 * track uses the client that init creates and stores. init sets network access, the channel and
 * app ID, turns off automatic activity tracking, marks the privacy policy as accepted, and sets
 * debug mode from DebugConfig.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import app.core.config.debug.DebugConfig;

import java.util.Map;

/**
 * 统计管理器
 */
public class OneTrackManager {

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread can see a partly
     * built instance.
     */
    public static volatile OneTrackManager instance;
    public OneTrack oneTrack;

    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used here and below so that the client does not hold on to a
        // short-lived Activity.
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(Base64DecryptUtils.decrypt(new byte[]{}, 93))
                .setAutoTrackActivityAction(false)
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 15))
                .build();
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // The client is told the privacy policy was accepted; no user choice is checked in this
        // code.
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDebugMode(DebugConfig.getInstance().debugEnabled);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 236));
    }

    public void track(String event, Map<String, Object> params) {
        // This throws if init has not run, because oneTrack is still null.
        oneTrack.track(event, params);
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 173) + event;
        MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 236), msg);
    }
}
