/*
 * Static pass-throughs to the AnalyticsSdk singleton: the event methods report a named event with
 * one value or a string map, and the pay methods report purchases in two argument shapes; no state
 * is kept here.
 */
package com.obsanex;

import app.sdk.AnalyticsSdk;

import java.util.HashMap;

public final class qnitfi {

    /**
     * Private so the class is used only through its static methods.
     */
    private qnitfi() {
    }

    public static native void jDRwDkNRyqV();

    // ========== event ==========
    public static void FcSmGnSCgBhfpdMcfJh(String name, String value) {
        AnalyticsSdk.getInstance().event(name, value);
    }

    public static void sPvV(String name, HashMap<String, String> param) {
        AnalyticsSdk.getInstance().event(name, param);
    }

    // ========== pay ==========
    public static void KFMnQjRBZGkV(double money, String currency, int quantity, double pricePerUnit, int channel) {
        AnalyticsSdk.getInstance().pay(money, currency, quantity, pricePerUnit, channel);
    }

    public static void tbyhrq(double amount, double cashAmount, int paymentType) {
        AnalyticsSdk.getInstance().pay(amount, cashAmount, paymentType);
    }
}
