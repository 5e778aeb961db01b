/*
 * Joins two strings with a decoded separator through ParamUtils.append, but only when both are
 * non-empty and their combined length fits a configured limit that defaults to 2000. When the
 * limit is exceeded it logs both strings, sends a report with a fixed code and returns the left
 * string unchanged. The two joining methods differ only in config key, separator, log text and
 * report code. containsParam checks a string against two decoded arguments via
 * ParamUtils.contains.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StringConcatUtil {
    public static boolean containsParam(String string) {
        return ParamUtils.contains(string, Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 1));
    }

    public static String appendWithLimitSecondary(String left, String right) {
        if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
            // The limit is read from the config on every call, so a changed value applies at once.
            int maxLength = com.qq.e.comm.plugin.core.SdkContext.getInstance().getConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 126), 2000);
            // Only append while the combined length stays within the configured limit
            if (left.length() + right.length() <= maxLength) {
                return ParamUtils.append(left, Base64DecryptUtils.decrypt(new byte[]{}, 109), right);
            }
            // With 1500 characters on the left and 600 on the right, 2100 exceeds the default 2000
            // and left is returned unchanged.
            Object[] args = {left, right};
            LogUtils.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 100), args);
            com.qq.e.comm.plugin.report.ReportSender.report(100162, null);
            return left;
        }
        // An empty left or right also returns left as is, which may be null.
        return left;
    }

    /**
     * Returns a String, not a boolean: either the joined value or the original left.
     */
    public static String isValidString(String left, String right) {
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return left;
        }

        int maxLength = com.qq.e.comm.plugin.core.SdkContext.getInstance().getConfig()
                .getInteger(HexDecryptUtils.decrypt(new byte[]{}, 29), 2000);
        if (left.length() + right.length() <= maxLength) {
            return ParamUtils.append(left, HexDecryptUtils.decrypt(new byte[]{}, 119), right);
        }

        LogUtils.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 237),
                HexDecryptUtils.decrypt(new byte[]{}, 93), left, right);
        com.qq.e.comm.plugin.report.ReportSender.report(100022, null);
        return left;
    }
}
