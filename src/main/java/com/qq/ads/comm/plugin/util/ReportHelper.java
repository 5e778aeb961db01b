/*
 * Gives each reporting event a named method that sends a fixed event code, plus optional values,
 * to ReportSender, or passes timing values to ReportTiming. Callers supply a ReportCallback, or
 * AdData from which ReportCallback.from builds one. reportInterstitialError alone picks its code
 * at run time, from the ad type and phase, and builds error parameters through buildErrorParams.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

public class ReportHelper {

    /**
     * Sends event 1401001 with the code in the second value slot and the other slots null.
     */
    public static void reportEventWithArg(ReportCallback callback, int code) {
        ReportSender.report(1401001, callback, null, code, null);
    }

    public static void reportCompletion(ReportCallback callback) {
        ReportSender.report(1401005, callback);
    }

    public static void reportClose(ReportCallback callback) {
        ReportSender.report(1401000, callback);
    }

    public static void reportExposure(ReportCallback callback) {
        ReportSender.report(1401002, callback);
    }

    /**
     * This and reportSecondEvent both send event 1401007 and differ only in the result, 1001 here
     * and 1002 there.
     */
    public static void reportFirstEvent(ReportCallback callback) {
        ReportSender.reportResult(1401007, callback, 1001);
    }

    public static void reportSecondEvent(ReportCallback callback) {
        ReportSender.reportResult(1401007, callback, 1002);
    }

    /**
     * Success maps to 1030023 and failure to 1030022.
     */
    public static void reportBooleanEvent(boolean success, ReportCallback callback) {
        ReportSender.report(success ? 1030023 : 1030022, callback);
    }

    /**
     * Success maps to 1030020 and failure to 1030017; the params go in the last slot either way.
     */
    public static void reportConditionalParams(
            boolean success,
            ReportCallback callback,
            ReportParams params) {
        ReportSender.report(success ? 1030020 : 1030017, callback, null, null, params);
    }

    /**
     * This and the status methods that follow differ only in the event code, each between 9411000
     * and 9411008, and pass the caller's code as the value.
     */
    public static void reportStatusCode(ReportCallback callback, int code) {
        ReportSender.report(9411007, callback, code);
    }

    public static void reportStatusCodeAlt(ReportCallback callback, int code) {
        ReportSender.report(9411006, callback, code);
    }

    public static void reportStatusCodeC(ReportCallback callback, int code) {
        ReportSender.report(9411004, callback, code);
    }

    public static void reportStatusD(ReportCallback callback, int code) {
        ReportSender.report(9411008, callback, code);
    }

    public static void reportStatusE(ReportCallback callback, int code) {
        ReportSender.report(9411002, callback, code);
    }

    public static void reportStatusF(ReportCallback callback, int code) {
        ReportSender.report(9411000, callback, code);
    }

    public static void reportStatusG(ReportCallback callback, int code) {
        ReportSender.report(9411001, callback, code);
    }

    public static void reportStatusH(ReportCallback callback, int code) {
        ReportSender.report(9411003, callback, code);
    }

    /**
     * Uses 9411005 with a fixed value of 3 and the given params; reportPending sends 9411009 with
     * the same fixed 3.
     */
    public static void reportStatusWithParams(ReportCallback callback, ReportParams params) {
        ReportSender.report(9411005, callback, 3, params);
    }

    public static void reportPending(ReportCallback callback) {
        ReportSender.report(9411009, callback, 3);
    }

    public static void reportDownloadEvent(ReportCallback callback) {
        ReportSender.report(1030013, callback);
    }

    /**
     * The timing methods only delegate to ReportTiming and add no event codes of their own.
     */
    public static void reportTimingStart(ReportCallback callback, long time) {
        ReportTiming.reportStart(callback, time);
    }

    public static void reportTimingRange(ReportCallback callback, long start, long end) {
        ReportTiming.reportRange(callback, start, end);
    }

    public static void reportTimingD(ReportCallback callback, long time) {
        ReportTiming.reportCost(callback, time);
    }

    public static void reportTimingE(ReportCallback callback, long time) {
        ReportTiming.reportElapsed(callback, time);
    }

    public static void reportTimingEnd(ReportCallback callback, long time) {
        ReportTiming.reportEnd(callback, time);
    }

    /**
     * Puts the code, start and end into three params and sends them as event 1130105;
     * reportAdTimingAlt does the same with event 1130104 and its own keys.
     */
    public static void reportAdTiming(AdData data, int code, long start, long end) {
        ReportCallback callback = ReportCallback.from(data);
        ReportParams params = new ReportParams()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 172), Integer.valueOf(code))
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 78), Long.valueOf(start))
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 195), Long.valueOf(end));
        ReportSender.report(1130105, callback, null, null, params);
    }

    public static void reportAdStart(AdData data) {
        ReportSender.report(1130103, ReportCallback.from(data));
    }

    public static void reportAdTimingAlt(AdData data, int code, long start, long end) {
        ReportCallback callback = ReportCallback.from(data);
        ReportParams params = new ReportParams()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 245), Integer.valueOf(code))
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 73), Long.valueOf(start))
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 180), Long.valueOf(end));
        ReportSender.report(1130104, callback, null, null, params);
    }

    public static void reportInterstitialError(
            AdType type,
            boolean isStart,
            ReportCallback callback,
            int code,
            Exception e) {
        int event;
        // Example: UNIFIED_INTERSTITIAL_FULLSCREEN gives 1030009 at start and 1030007 otherwise;
        // UNIFIED_INTERSTITIAL gives 1031007 or 1031008; any other type reports nothing.
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = isStart ? 1030009 : 1030007;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            event = isStart ? 1031007 : 1031008;
        } else {
            return;
        }
        // Error details are only attached when the operation failed
        ReportParams params = isStart ? null : buildErrorParams(e, null);
        ReportSender.reportResult(event, callback, code, params);
    }

    /**
     * Each entry is added only when its source is non-null, and the exception's message is put as
     * returned, even if that is null. reportInterstitialError passes a null detail, so only the
     * message appears there.
     */
    public static ReportParams buildErrorParams(Exception e, String detail) {
        ReportParams params = new ReportParams();
        if (e != null) {
            String msg = e.getMessage();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), msg);
        }
        if (detail != null) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 129), detail);
        }
        return params;
    }

}
