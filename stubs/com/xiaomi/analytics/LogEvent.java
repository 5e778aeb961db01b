/*
 * Stand-in for the Xiaomi Analytics SDK's LogEvent (not served by any registry): only the id types a tracked
 * action is sent with.
 */
package com.xiaomi.analytics;

public final class LogEvent {
    private LogEvent() {
    }

    public enum IdType { TYPE_DEFAULT, TYPE_GUID }
}
