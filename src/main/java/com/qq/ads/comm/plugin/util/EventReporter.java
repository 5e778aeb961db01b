/*
 * Builds report events and hands them to ReportSender. Each method creates a ReportEvent with a
 * fixed event id, the caller's timestamp, result code and callback, and a ReportParams map of
 * extra fields, then sends it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

public class EventReporter {
    /**
     * Reports event 2020001 with two parameters, the version read from the shared SdkContext
     * settings and the result message. The callback is set before send so the event already
     * carries it when ReportSender takes it.
     */
    public static void reportEventWithVersion(long timestamp, int resultCode, String resultMessage, ReportCallback callback) {
        ReportEvent event = new ReportEvent(2020001).
                setTimestamp(timestamp).
                setCode(resultCode);
        event.setCallback(callback);
        int currentVersion = SdkContext.getInstance().getSettings().getVersion();
        ReportParams params = new ReportParams();
        params.
                put(HexDecryptUtils.decrypt(new byte[]{-124, -16},
                        234), currentVersion).
                put(Base64DecryptUtils.decrypt(new byte[]{}, 219), resultMessage);
        event.setParams(params);
        ReportSender.send(event);
    }

    /**
     * Same flow with event 2020002, but the only parameter is the operation name and there is no
     * version lookup.
     */
    public static void reportEvent(long timestamp, int resultCode, String operationName, ReportCallback callback) {
        ReportEvent event = new ReportEvent(2020002).
                setTimestamp(timestamp).
                setCode(resultCode);
        event.setCallback(callback);
        ReportParams params = new ReportParams();
        params.
                put(Base64DecryptUtils.decrypt(new byte[]{},
                        59), operationName);
        event.setParams(params);
        ReportSender.send(event);
    }
}
