/*
 * A mutable holder of one event name, readable through the field or getEventName.
 */
package app.sdk.report.model;

/**
 * 功能：一条上报事件（事件名）。
 */
public class EventInfo {
    public String eventName;

    public EventInfo(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
