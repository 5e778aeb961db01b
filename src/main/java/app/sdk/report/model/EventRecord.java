/*
 * A mutable holder of one enabled flag, readable directly or through isEnabled.
 */
package app.sdk.report.model;

/**
 * 功能：事件的保存记录：是否启用（启用时事件转为支付订单）。
 */
public class EventRecord {
    public boolean enabled;

    public EventRecord(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
