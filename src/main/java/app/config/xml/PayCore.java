/*
 * Singleton holding the pay context, a foreground flag toggled by onResume and onPause, a pay-type
 * flag that only ever becomes true, and a set of handled events keyed by category plus event name.
 */
package app.config.xml;

import android.content.Context;

import java.util.HashSet;

/**
 * 功能：支付核心状态：是否在前台、支付方式是否变更过，以及已处理过的事件（同一事件只转一次订单）。
 */
public class PayCore {
    private static final PayCore INSTANCE = new PayCore();

    public Context context;
    public boolean resumed;
    public boolean payTypeChanged;
    public final HashSet<String> storedEvents = new HashSet<>();

    public static PayCore getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPayTypeChanged() {
        payTypeChanged = true;
    }

    /** 功能：该类别下的事件已处理过时返回 true。 */
    public boolean handleEvent(String category, String eventName) {
        // Keys are plain concatenation, so "ab" with "c" and "a" with "bc" give the same key.
        // storeEvent must be called after handling for the next check to return true.
        return storedEvents.contains(category + eventName);
    }

    public void storeEvent(String category, String eventName) {
        storedEvents.add(category + eventName);
    }
}
