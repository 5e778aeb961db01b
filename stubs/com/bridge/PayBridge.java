/*
 * Stand-in for the pay report bridge of the pay SDK (not served by any registry). It sends nothing: it keeps each
 * reported order and pay channel in `orders` / `channels`, where the caller can read them back.
 */
package com.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PayBridge {
    public static final List<HashMap<String, String>> orders = new ArrayList<>();
    public static final List<String> channels = new ArrayList<>();

    private PayBridge() {
    }

    public static void reportOrder(HashMap<String, String> order) {
        orders.add(order);
    }

    public static void reportPayChannel(int source, String name) {
        channels.add(source + " " + name);
    }
}
