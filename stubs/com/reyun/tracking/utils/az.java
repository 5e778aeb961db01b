/*
 * Stand-in for com.reyun.tracking.utils.az, the obfuscated static helper of the ReYun tracking SDK (not served by
 * any registry). Here: a byte <-> text codec (Base64, no line breaks) for values the app keeps in its store.
 * The tracking state getters (user id, counters) return what the SDK holds: nothing has been tracked here, so
 * the user id is "" and the counters 0. Other members are added as their callers come in.
 * The SDK's settings and device facts (channel, app version, ids, ...) are kept in `values`, filled by its
 * setters (oumb), and read back by their getters: "" while nothing was given.
 * The ad switch (OEvHxc) is a setting too, ads on by default. The tracking settings that the app's INI loader and its
 * debug config screen set are kept there too. It opens an app-store page or an address from the activity it was
 * handed, when something on the device can show it.
 */
package com.reyun.tracking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.util.HashMap;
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

    public static final Map<String, String> values = new HashMap<>();

    private static String value(String name) {
        synchronized (values) {
            String value = values.get(name);
            return value == null ? "" : value;
        }
    }

    /** Keeps one setting of the SDK. */
    public static void oumb(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    /** The value of a setting, or the default. */
    public static String FWgbbuTgJEPt(String key, String defaultValue) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? defaultValue : value;
        }
    }

    /** The hashed app id of the given context (its package name while none was set). */
    public static String PTmxw(Context context) {
        String value = value("PTmxw");
        return value.isEmpty() && context != null ? context.getPackageName() : value;
    }

    /** The identifier of a device id kind. */
    public static String NwspQOUBoemJbL(String kind) {
        return value("NwspQOUBoemJbL" + kind);
    }

    /** Int facts: network status, network kind and session time. */
    public static int DzfPCR() {
        return intValue("DzfPCR");
    }

    public static int XxlIdooKMkcObhx() {
        return intValue("XxlIdooKMkcObhx");
    }

    public static long MtvOLxFelMxouXCkkmez() {
        String value = value("MtvOLxFelMxouXCkkmez");
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }

    private static int intValue(String name) {
        String value = value(name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Starts the SDK's own reporting after init. */
    public static boolean reportingStarted;

    public static void qFrwW() {
        reportingStarted = true;
    }

    public static String CCDFrdHKv() {
        return value("CCDFrdHKv");
    }

    public static String DgFAjxh() {
        return value("DgFAjxh");
    }

    public static String EImbezLsgOXBZCGydRvf() {
        return value("EImbezLsgOXBZCGydRvf");
    }

    public static String ElwREJPlBRjE() {
        return value("ElwREJPlBRjE");
    }

    public static String HecXLZtqdWlbSlWm() {
        return value("HecXLZtqdWlbSlWm");
    }

    public static String HgPBnS() {
        return value("HgPBnS");
    }

    public static String OQOKuFJSvxEYj() {
        return value("OQOKuFJSvxEYj");
    }

    public static String PFElvLstdlEUkK() {
        return value("PFElvLstdlEUkK");
    }

    public static String REYPMBJTdQev() {
        return value("REYPMBJTdQev");
    }

    public static String RtNktqcBRCyd() {
        return value("RtNktqcBRCyd");
    }

    public static String UDORnlUF() {
        return value("UDORnlUF");
    }

    public static String UJTtshMXXKI() {
        return value("UJTtshMXXKI");
    }

    public static String UddEkeMwsWOBtUdKWWP() {
        return value("UddEkeMwsWOBtUdKWWP");
    }

    public static String mfmuvAznxwjoCPZSpItf() {
        return value("mfmuvAznxwjoCPZSpItf");
    }

    public static String nfPHwOyFe() {
        return value("nfPHwOyFe");
    }

    public static String ohHwMdlteYr() {
        return value("ohHwMdlteYr");
    }

    public static String pgwxNq() {
        return value("pgwxNq");
    }

    public static String pqFvLZVL() {
        return value("pqFvLZVL");
    }

    public static String qBoooAJmeTEweFScGpK() {
        return value("qBoooAJmeTEweFScGpK");
    }

    public static String tHdL() {
        return value("tHdL");
    }

    public static String vESAiDbmxIDFSSE() {
        return value("vESAiDbmxIDFSSE");
    }

    public static String xdZqnAEMp() {
        return value("xdZqnAEMp");
    }

    public static String xjFcNcNBqMyrT() {
        return value("xjFcNcNBqMyrT");
    }

    public static String zQnVjSwwdsgTQfLzSJsc() {
        return value("zQnVjSwwdsgTQfLzSJsc");
    }

    public static String NZsLRl() {
        return value("NZsLRl");
    }

    /** The ad switch (0 = ads off). */
    public static int adSwitch = 1;

    public static int OEvHxc() {
        return adSwitch;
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

    /* Tracking settings (the INI file and the debug config screen set them, the screen reads them back). */
    public static void cXqXd(String value) { oumb("key", value); }
    public static String IEJufWDmSuMAdlgIO() { return value("key"); }
    public static void SrYJDZ(String value) { oumb("account", value); }
    public static String tFKGSHIcZxsZd() { return value("account"); }
    public static void i1I1i1I(String value) { oumb("channel", value); }
    public static String i1iIIiII() { return value("channel"); }
    public static void iII1iI(String value) { oumb("dataType", value); }
    public static String iiii1I() { return value("dataType"); }
    public static void i11i1IIi(String value) { oumb("token", value); }
    public static String i11I1Ii() { return value("token"); }
    public static void iiI1Ii11(String value) { oumb("net", value); }
    public static String ii1iiiiI() { return value("net"); }
    public static void i1iIiI(String value) { oumb("time", value); }
    public static String i1Ii1() { return value("time"); }
    public static void i1III1i(String value) { oumb("language", value); }
    public static String iiii1I11() { return value("language"); }
    public static void ii1II1I1(String value) { oumb("location", value); }
    public static String vAiuZ() { return value("location"); }
    public static void I1I(String value) { oumb("name", value); }
    public static String VIDWIOfXbMPtxRM() { return value("name"); }
    public static void KCtEO(int value) { oumb("DzfPCR", String.valueOf(value)); }

    public static String YsWdkTZQrnKWzIcH() {
        return value("YsWdkTZQrnKWzIcH");
    }

    public static String sVfxlI() {
        return value("sVfxlI");
    }

    public static String i1i11II1() {
        return value("i1i11II1");
    }

    public static String ii1Ii1II() {
        return value("ii1Ii1II");
    }

    public static String mqeKDN() {
        return value("mqeKDN");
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
