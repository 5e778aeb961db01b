/*
 * Collects nearby Wi-Fi access points as strings of an upper-cased BSSID with a decoded substring
 * removed, joined to its signal level, strongest first and capped at limit entries. The list is
 * cached in a volatile static field, and double-checked locking on the class lets only one thread
 * build it. Later calls return the cached list whatever context or limit they pass. The time spent
 * in getScanResults is reported in coarse buckets, and getWifiSignature forwards to the native
 * bridge.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

public class WifiScanner {

    public static volatile List<String> cachedWifiList;

    public static List<String> scanWifiList(Context context, int limit) {
        // Permission is checked before the cache on every call, so a cached list is withheld once
        // permission is gone.
        if (!PermissionUtil.hasPermission(context)) {
            return null;
        }

        if (cachedWifiList == null) {
            synchronized (WifiScanner.class) {
                if (cachedWifiList == null) {
                    List<String> tempList = new ArrayList<>();
                    try {
                        long startTime = System.currentTimeMillis();
                        WifiManager wifiManager = (WifiManager) context.getSystemService(
                                HexDecryptUtils.decrypt(new byte[]{}, 13));
                        List<ScanResult> resultList = wifiManager.getScanResults();
                        long duration = System.currentTimeMillis() - startTime;
                        reportScanTime((int) duration);

                        if (resultList == null || resultList.size() == 0) {
                            // Returning here leaves cachedWifiList null, so an empty or null scan
                            // is retried on the next call.
                            return null;
                        }

                        // Strongest signal first
                        Collections.sort(resultList, new ScanResultComparator());
                        int count = 0;
                        for (ScanResult scanResult : resultList) {
                            LogUtils.log(scanResult.SSID + Base64DecryptUtils.decrypt(new byte[]{}, 76) +
                                    scanResult.BSSID + HexDecryptUtils.decrypt(new byte[]{}, 150) + scanResult.level);

                            // A null BSSID throws here, and the catch below ends the loop.
                            String bssid = scanResult.BSSID.replace(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 101), "").toUpperCase();
                            tempList.add(bssid + HexDecryptUtils.decrypt(new byte[]{}, 124) + scanResult.level);

                            // count is pre-incremented, so a limit of 3 keeps three entries; a
                            // limit of zero or less never matches and keeps every result.
                            if (++count == limit) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // On an exception the entries gathered so far, possibly none, are still
                        // cached and never rescanned.
                        LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 166) + e.getMessage());
                    }
                    cachedWifiList = new ArrayList<>(tempList);
                }
            }
        }
        return cachedWifiList;
    }

    public static void reportScanTime(int duration) {
        if (duration > 100) {
            // For example 450 ms reports 4, 1000 ms reports 10, 1001 ms reports 11 and 2500 ms
            // reports 12; 100 ms or less is not reported.
            int extra = duration > 100 && duration <= 1000 ? duration / 100 : duration / 1000 + 10;
            com.qq.e.comm.plugin.report.ReportSender.reportWithValue(9120001, null, extra);
        }
    }

    public static String getWifiSignature(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    public static class ScanResultComparator implements Comparator<ScanResult> {
        public ScanResultComparator() {}

        @Override
        public int compare(ScanResult left, ScanResult right) {
            // Levels are small dBm values, so subtracting them cannot overflow and puts higher,
            // less negative levels first.
            return right.level - left.level;
        }
    }
}
