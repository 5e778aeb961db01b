/*
 * Small predicates over ad response values: code 100 means success, ids must be non-empty and at
 * most 12 characters, and app ids are tested for a fixed prefix.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.request.result.JsonChecker;

public class AdValueChecks {

    public static boolean isCodeOk(JsonChecker adCode) {
        return adCode.getCode() == 100;
    }

    public static boolean isValidLength(String adId) {
        return !TextUtils.isEmpty(adId) && adId.length() <= 12;
    }

    /**
     * Throws NullPointerException for a null adAppId, whereas isValidLength treats null as
     * invalid.
     */
    public static boolean hasPrefix(String adAppId) {
        return adAppId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 243));
    }
}
