/*
 * Stand-in for com.reyun.tracking.utils.az, the obfuscated static helper of the ReYun tracking SDK (not served by
 * any registry). Here: a byte <-> text codec (Base64, no line breaks) for values the app keeps in its store.
 * The tracking state getters (user id, counters) return what the SDK holds: nothing has been tracked here, so
 * the user id is "" and the counters 0. It keeps the tracking settings that the app's INI loader and its debug
 * config screen set and read back; the ids and server values it would get from its server are "". It opens an
 * app-store page or an address from the activity it was handed, when something on the device can show it.
 * Other members are added as their callers come in.
 */
package com.reyun.tracking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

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

    /*
     * Tracking settings (the INI file and the debug config screen set them, the screen reads them back):
     * key, account, channel, data type, token, network, time, language, location, name and the tracking mode.
     */
    public static final HashMap<String, String> settings = new HashMap<>();
    public static int mode;

    private static String setting(String name) {
        String value = settings.get(name);
        return value == null ? "" : value;
    }

    public static void cXqXd(String value) { settings.put("key", value); }
    public static String IEJufWDmSuMAdlgIO() { return setting("key"); }
    public static void SrYJDZ(String value) { settings.put("account", value); }
    public static String tFKGSHIcZxsZd() { return setting("account"); }
    public static void i1I1i1I(String value) { settings.put("channel", value); }
    public static String i1iIIiII() { return setting("channel"); }
    public static void iII1iI(String value) { settings.put("dataType", value); }
    public static String iiii1I() { return setting("dataType"); }
    public static void i11i1IIi(String value) { settings.put("token", value); }
    public static String i11I1Ii() { return setting("token"); }
    public static void iiI1Ii11(String value) { settings.put("net", value); }
    public static String ii1iiiiI() { return setting("net"); }
    public static void i1iIiI(String value) { settings.put("time", value); }
    public static String i1Ii1() { return setting("time"); }
    public static void i1III1i(String value) { settings.put("language", value); }
    public static String iiii1I11() { return setting("language"); }
    public static void ii1II1I1(String value) { settings.put("location", value); }
    public static String vAiuZ() { return setting("location"); }
    public static void I1I(String value) { settings.put("name", value); }
    public static String VIDWIOfXbMPtxRM() { return setting("name"); }
    public static void KCtEO(int value) { mode = value; }
    public static int DzfPCR() { return mode; }

    /* Ids and server values the SDK gets from its server or the device: none here, so "". */
    public static String ohHwMdlteYr() { return ""; }
    public static String UJTtshMXXKI() { return ""; }
    public static String nfPHwOyFe() { return ""; }
    public static String YsWdkTZQrnKWzIcH() { return ""; }
    public static String qBoooAJmeTEweFScGpK() { return ""; }
    public static String sVfxlI() { return ""; }
    public static String xdZqnAEMp() { return ""; }
    public static String CCDFrdHKv() { return ""; }
    public static String xjFcNcNBqMyrT() { return ""; }
    public static String i1i11II1() { return ""; }
    public static String pqFvLZVL() { return ""; }
    public static String ii1Ii1II() { return ""; }
    public static String UddEkeMwsWOBtUdKWWP() { return ""; }
    public static String mqeKDN() { return ""; }
    public static String HecXLZtqdWlbSlWm() { return ""; }

    /** The SDK's server address for a path: no server is set here, so "". */
    public static String FWgbbuTgJEPt(String path, String query) { return ""; }

    /** The value under a key of a report map, "" when absent. */
    public static String SgYHsAifbdkOqAo(HashMap map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** A time formatted with a date pattern. */
    public static String lxXszNoEheANScz(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static Activity activity;

    /** Keeps the activity that the next store page opens from. */
    public static void GqjYqo(Activity current) { activity = current; }

    /** Opens the app-store page of a package from the kept activity; false when nothing can show it. */
    public static boolean sdOoNKSN(String packageName) {
        return activity != null && MZmKtsqQo(activity, packageName);
    }

    /** Opens an address with whatever app shows it, from the kept activity; false when nothing can. */
    public static boolean i1iIiii1(String url) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /** Opens the app-store page of a package; false when nothing can show it. */
    public static boolean MZmKtsqQo(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
