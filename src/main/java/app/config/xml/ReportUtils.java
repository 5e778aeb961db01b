/*
 * Builds a StyleConfig whose title is the event's name, with every other field left at its
 * default.
 */
package app.config.xml;

import app.sdk.report.model.EventInfo;

/**
 * 功能：把上报事件转成支付订单（订单标题为事件名）。
 */
public final class ReportUtils {
    private ReportUtils() {
    }

    public static StyleConfig toReportBody(EventInfo eventInfo) {
        StyleConfig order = new StyleConfig();
        order.setTitle(eventInfo.getEventName());
        return order;
    }
}
