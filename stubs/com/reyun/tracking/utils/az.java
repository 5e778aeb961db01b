/*
 * Stand-in for com.reyun.tracking.utils.az, the obfuscated static helper of the ReYun tracking SDK (not served by
 * any registry). Here: a byte <-> text codec (Base64, no line breaks) for values the app keeps in its store.
 * The tracking state getters (user id, counters) return what the SDK holds: nothing has been tracked here, so
 * the user id is "" and the counters 0. The ad switch, the config server and the app ids are settings (fields
 * below), ads on by default and the server unset. Other members are added as their callers come in.
 */
package com.reyun.tracking.utils;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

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

    /** Settings: the ad switch (0 = ads off), the config server's base URL and the app's ids. */
    public static int adSwitch = 1;
    public static String serverUrl = "";
    public static String appId = "";
    public static String channelId = "";
    public static String packageId = "";

    public static int OEvHxc() {
        return adSwitch;
    }

    /** The config server's base URL. */
    public static String FWgbbuTgJEPt(String name, String fallback) {
        return serverUrl;
    }

    public static String UJTtshMXXKI() {
        return appId;
    }

    public static String nfPHwOyFe() {
        return channelId;
    }

    public static String ohHwMdlteYr() {
        return packageId;
    }

    /** The value under key in map, as text ("" when absent). */
    public static String SgYHsAifbdkOqAo(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The time formatted with the pattern. */
    public static String lxXszNoEheANScz(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
