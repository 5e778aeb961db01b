/*
 * Stand-in for the pay plugin base class of the pay SDK (not served by any registry). PaySdkManager creates the
 * plugins named in its config and sends them orders. This stand-in bills nothing: a plugin is ready, and each order
 * it is given comes back unpaid (status 1, message "unpaid") through PaySdkManager.finishOrder, which reports it.
 * The lifecycle calls are kept in `events`.
 */
package com.gw.pft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.config.xml.PaySdkManager;
import app.config.xml.StyleConfig;

public class AdPlugin {
    public int source;
    public int type;
    public final List<String> events = new ArrayList<>();

    public AdPlugin() {
    }

    public boolean isReady() {
        return true;
    }

    public boolean isActive() {
        return false;
    }

    public int getAdSource() {
        return source;
    }

    public int getAdType() {
        return type;
    }

    public String getLoaderName() {
        return getClass().getName();
    }

    public boolean canLoad(Context context) {
        return true;
    }

    /** Takes an order: nothing is billed, so it is answered unpaid. */
    public void requestAd(Context context, StyleConfig order) {
        order.setStatusCode(1);
        order.setMessage("unpaid");
        PaySdkManager.getSdkManager().finishOrder(order);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("result");
    }

    public void onActivityCreate(Activity activity) {
        events.add("create");
    }

    public void onActivityResume(Activity activity) {
        events.add("resume");
    }

    public void onActivityStop(Activity activity) {
        events.add("stop");
    }

    public void onActivityDestroy(Activity activity) {
        events.add("destroy");
    }

    public void onNewIntent(Intent intent) {
        events.add("intent");
    }

    public void onStatusChanged(String orderId, String resultCode, int status, String currency, String message,
                                String itemName, int channel, int payChannel, String extra) {
        events.add("status " + orderId + " " + status);
    }
}
