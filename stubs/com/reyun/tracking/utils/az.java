/*
 * Stand-in for com.reyun.tracking.utils.az, the obfuscated static helper of the ReYun tracking SDK (not served by
 * any registry). Here: a byte <-> text codec (Base64, no line breaks) for values the app keeps in its store.
 * The tracking state getters (user id, counters) return what the SDK holds: nothing has been tracked here, so
 * the user id is "" and the counters 0. Other members are added as their callers come in.
 */
package com.reyun.tracking.utils;

import android.util.Base64;

public final class az {
    private az() {
    }

    /** Bytes to text. */
    public static String i1Iii1i1(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Text back to bytes ("" gives no bytes). */
    public static byte[] ii11Ii11(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    public static String userId = "";
    public static int firstCount;
    public static int secondCount;
    public static int thirdCount;

    /** The tracked user id. */
    public static String MiCigSx() {
        return userId;
    }

    public static int ucbyHBJVOjOLLljUJiy() {
        return firstCount;
    }

    public static int yreHPWAXsI() {
        return secondCount;
    }

    public static int gPmWJb() {
        return thirdCount;
    }
}
