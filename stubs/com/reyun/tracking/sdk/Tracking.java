/*
 * Stand-in for the ReYun tracking SDK's entry class com.reyun.tracking.sdk.Tracking (not served by any registry).
 * It sends nothing: it keeps the app key and channel it was started with, the account that registered, each
 * payment and each event, where the caller can read them back. The device id is one random UUID per start.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Tracking {
    public static boolean debugMode;
    public static boolean started;
    public static String appKey;
    public static String channelId;
    public static String registeredAccount;
    private static String deviceId;
    public static final List<String> payments = new ArrayList<>();
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    private Tracking() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void initWithKeyAndChannelId(Application application, String key, String channel) {
        appKey = key;
        channelId = channel;
        started = true;
        deviceId = UUID.randomUUID().toString();
    }

    public static synchronized String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public static synchronized void setRegisterWithAccountID(String accountId) {
        registeredAccount = accountId;
    }

    public static synchronized void setPayment(String transactionId, String paymentType, String currency, float amount) {
        payments.add(transactionId + " " + paymentType + " " + currency + " " + amount);
    }

    public static synchronized void setEvent(String eventName, Map<String, String> params) {
        Log.i("Tracking", eventName + " " + params);
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventName, params));
    }

    public static synchronized void exitSdk() {
        started = false;
    }
}
