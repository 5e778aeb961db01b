/*
 * Stand-in for the runtime of the string-hiding tool that the app was built with.
 * It does no decoding: decrypt returns the given bytes as they stand, so every hidden string is "" here.
 */
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
