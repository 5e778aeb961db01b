/*
 * Sends ad event and click reports as GET requests and keeps two static in-memory stores: urlMap
 * maps a URL to its encoded return code, and reportedKeys records each position-and-bidder pair
 * already reported. reportEvent and reportClick first fire a tracking event. When isEnabled is on,
 * they then skip any pair already recorded; otherwise they send the report URL with its tokens
 * replaced and record the pair. Encoding goes through ReportPayloadBuilder.encodeData, and the
 * methods that send or cache log encryption failures instead of throwing them.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdReportCache {

    public static final Map<String, String> urlMap = new HashMap<String, String>();
    public static final Set<String> reportedKeys = new HashSet<String>();
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 68);

    /**
     * Encrypts the decimal text of value, so 3 is encoded as the string "3"; an encryption failure
     * propagates as CryptoException.
     */
    public static String encodeInt(int value) throws CryptoUtils.CryptoException {
        return ReportPayloadBuilder.encodeData(String.valueOf(value));
    }

    /**
     * Returns the encoded value that cacheUrl stored for url and drops it from the map, or returns
     * null when nothing is stored.
     */
    public static String removeUrl(String url) {
        return urlMap.remove(url);
    }

    /**
     * Appends the bidder's hash code to key, so the same position with a different IBidding object
     * gives a different entry; a null iBidding throws NullPointerException.
     */
    public static String buildKey(String key, IBidding iBidding) {
        return key + iBidding.hashCode();
    }

    public static void reportEvent(int adType, int retCode, String key, String posId,
            AdData adData, ReportCallback reportCallback, IBidding iBidding) {
        // The tracking event with retCode is fired before the duplicate check, so it goes out on
        // every call.
        EventReporter.reportWithValue(1408005, reportCallback, Integer.valueOf(retCode));
        // Duplicates are looked up by posId here, not by key.
        boolean cacheReport = isEnabled() && isReported(posId, iBidding);
        if (cacheReport) {
            GDTLogger2.logFormat(TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 217));
            return;
        }
        GDTLogger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 88),
                adType, retCode, key, posId);
        // Only retCode 1 with ad data sends a report URL. Codes 2, 3, 4 and 10001 with null ad
        // data send an error report (5051 for 2, 5052 for the rest), and every other case sends
        // nothing.
        switch (retCode) {
            case 10001:
                if (adData == null) {
                    reportError(posId, 5052);
                    break;
                }
                break;
            case 1:
                if (adData != null) {
                    // The number encoded into this URL is adType, not retCode.
                    sendReplacedUrl(adData.getEventReportUrl(), key, adType);
                }
                break;
            case 2:
                if (adData == null) {
                    reportError(posId, 5051);
                    break;
                }
                break;
            case 3:
            case 4:
                if (adData == null) {
                    reportError(posId, 5052);
                    break;
                }
                break;
            default:
                break;
        }

        // The pair is recorded even when isEnabled is false, so switching it on later in the same
        // process also suppresses pairs already sent.
        reportedKeys.add(buildKey(posId, iBidding));
    }

    public static void reportClick(int adType, AdData adData, String key, ReportCallback reportCallback, IBidding iBidding) {
        EventReporter.report(1408004, reportCallback);
        // Unlike reportEvent, duplicates here are keyed on key itself.
        boolean cacheReport = isEnabled() && isReported(key, iBidding);
        if (cacheReport) {
            GDTLogger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 218));
            return;
        }
        if (adData != null) {
            sendUrl(adData.getClickReportUrl(), adType);
        }

        reportedKeys.add(buildKey(key, iBidding));
    }

    /**
     * Stores the encoded retCode under url for a later removeUrl; a null or empty url is ignored,
     * and nothing is stored if encryption fails.
     */
    public static void cacheUrl(String url, int retCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String value = encodeInt(retCode);
            GDTLogger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 57), value);
            urlMap.put(url, value);
        } catch (CryptoUtils.CryptoException e) {
            GDTLogger2.logThrowable(TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 96) + e.getMessage(), e);
        }
    }

    public static void sendReplacedUrl(String url, String mark, int adType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String mRetCode = encodeInt(adType);
            GDTLogger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    adType, mRetCode, mark);
            // String.replace swaps every literal occurrence of each token in turn: first the
            // encoded adType, then mark, then a fixed replacement text.
            String u = url.replace(HexDecryptUtils.decrypt(new byte[]{}, 135), mRetCode)
                    .replace(Base64DecryptUtils.decrypt(new byte[]{}, 143), mark)
                    .replace(HexDecryptUtils.decrypt(new byte[]{}, 178),
                            HexDecryptUtils.decrypt(new byte[]{}, 76));
            ReportSender.requestGet(u, true);
        } catch (CryptoUtils.CryptoException e) {
            GDTLogger2.logThrowable(TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 137) + e.getMessage(), e);
        }
    }

    /**
     * Only a settings value of exactly 1 enables duplicate suppression; a missing setting defaults
     * to 0.
     */
    public static boolean isEnabled() {
        return SdkContext.getInstance().getSettings()
                .getInt(HexDecryptUtils.decrypt(new byte[]{}, 219), 0) == 1;
    }


    public static void sendUrl(String url, int retCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String mRetCode = encodeInt(retCode);
            GDTLogger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 11),
                    retCode, mRetCode);
            String u = url.replace(HexDecryptUtils.decrypt(new byte[]{}, 121), mRetCode);
            ReportSender.requestGet(u, true);
        } catch (CryptoUtils.CryptoException e) {
            GDTLogger2.logThrowable(TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 116) + e.getMessage(), e);
        }
    }

    public static boolean isReported(String key, IBidding iBidding) {
        String keyValue = buildKey(key, iBidding);
        return reportedKeys.contains(keyValue);
    }

    /**
     * Builds the error URL from a fixed base, appends posId and errCode as parameters (5051 is
     * sent as the text "5051"), and sends it unencrypted.
     */
    public static void reportError(String posId, int errCode) {
        String url = HexDecryptUtils.decrypt(new byte[]{}, 5);
        url = ParamUtils.addParam(url, HexDecryptUtils.decrypt(new byte[]{}, 224),
                posId);
        url = ParamUtils.addParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 58),
                String.valueOf(errCode));
        GDTLogger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 157), url);
        ReportSender.requestGet(url, true);
    }
}
