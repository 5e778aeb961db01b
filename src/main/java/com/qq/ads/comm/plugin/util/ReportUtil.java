/*
 * Sends a report by passing a URL to ReportSender.requestGet. The URL comes either from an
 * extension JSON object, skipped for items of ad type 1, or from AdData when its report flag is
 * on.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.model.AdData;

import org.json.JSONObject;

public class ReportUtil {

    public static void reportByItem(AdItem item, JSONObject extJsonObj) {

        if (item != null && extJsonObj != null) {
            if (item.getAdType() != 1) {

                reportUrl(extJsonObj.optString(Base64DecryptUtils.decrypt(new byte[0], 194)));
            }
        }
    }

    public static void reportByAdData(AdData adData) {

        if (adData != null && adData.isReportEnabled()) {

            reportUrl(adData.getReportUrl());
        }
    }

    public static void reportUrl(String reportUrl) {

        // Null or empty URLs are dropped, so callers can pass optString results, which are "" when
        // a key is missing.
        if (!TextUtils.isEmpty(reportUrl)) {

            ReportSender.requestGet(reportUrl, true);
        }
    }
}
