/*
 * Formats a byte count as kilobytes or megabytes using Locale.ENGLISH, so the decimal separator
 * does not follow the device locale.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {

    public static String formatSize(long size) {
        // The test is strictly greater than 1 MiB, so 1048576 bytes still goes to formatKb as
        // 1024.0, while 2097152 gives 2.0 megabytes.
        if (size > (1024 * 1024)) {
            return formatMb(size);
        }
        return formatKb(size);
    }

    public static String formatKb(long size) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 239),
                size / 1024.0f);
    }

    public static String formatMb(long size) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 208),
                size / (1024.0f * 1024));
    }
}
