/*
 * Helpers for classifying the active network and for following HTTP redirects by hand.
 * getNetworkType2 returns the mobile network type as a string, and for LTE on Android Q and later
 * it passes the type through checkServiceState. checkServiceState may replace the type with 10013
 * when the service-state text contains one of two marker strings. That check prefers the state of
 * the default data subscription from getDefaultDataSubId, fetched by reflection, and falls back to
 * the plain TelephonyManager state. followRedirects reissues requests for 301/302/303 responses up
 * to a configured limit, copying timeouts and headers, and reports either the overflow or the hops
 * taken.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 描述: 网络相关工具
 */
public class NetworkUtils {
    /**
     * 根据服务状态修正网络类型: 服务状态文本匹配时返回 10013，否则返回传入的类型
     */
    public static int checkServiceState(Context context, int netType) {
        // 只有开关打开时才需要额外判断状态!
        if (SdkContext.getInstance().getSettings().isServiceStateCheckEnabled()) {
            // Any failure, including a null TelephonyManager, lands in the outer catch and leaves
            // netType unchanged.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Base64DecryptUtils.decrypt(new byte[]{}, 42));
                ServiceState serviceState = null;

                // 优先通过反射获取默认数据卡的服务状态
                int defaultSubscriptionId = getDefaultDataSubId();
                if (defaultSubscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    String getServiceMethodStr =
                            HexDecryptUtils.decrypt(new byte[]{}, 248);
                    try {
                        // Looks up a TelephonyManager method that takes a subscription id, using
                        // the name from HexDecryptUtils; setAccessible allows a non-public one. If
                        // lookup or invoke fails, serviceState stays null and the public
                        // getServiceState is used.
                        Method m = TelephonyManager.class.getDeclaredMethod(getServiceMethodStr, int.class);
                        m.setAccessible(true);
                        serviceState = (ServiceState) m.invoke(tm, defaultSubscriptionId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (serviceState == null) {
                    serviceState = tm.getServiceState();
                }
                if (serviceState != null) {
                    String serviceStateStr = serviceState.toString();
                    boolean bixing = containsStateMarker(serviceStateStr);

                    if (bixing) {
                        // For example, netType 13 with matching state text becomes 10013; without
                        // a match, 13 is returned unchanged.
                        netType = 10013;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return netType;
    }

    public static String getNetworkType2() {
        Context context = SdkContext.getInstance().getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Base64DecryptUtils.decrypt(new byte[]{}, 207));
            // Only an active mobile network yields a value; Wi-Fi, no network, or any exception
            // returns null.
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String networkType;
                int netType =
                        ((TelephonyManager) context.getSystemService(
                                HexDecryptUtils.decrypt(new byte[]{}, 21))).getNetworkType();
                // Type 0 is TelephonyManager's unknown type, so the subtype of the active
                // NetworkInfo is used instead.
                if (netType == 0) {
                    netType = activeNetworkInfo.getSubtype();
                }

                // LTE 且配置开启时，再按服务状态修正网络类型
                if (netType == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 231), 1) == 1) {
                    networkType = String.valueOf(checkServiceState(context, netType));
                } else {
                    networkType = "" + netType;
                }
                return networkType;
            }
        } catch (Exception e) {
        }
        return null;
    }

    // 手动跟随重定向，超过配置的次数时上报并抛出异常
    public static HttpURLConnection followRedirects(HttpURLConnection urlConnection) throws IOException {
        // Null input returns null without reporting anything.
        if (urlConnection != null) {
            // 默认最多 3 次
            int maxRedirectCount =
                    SdkContext.getInstance().getConfig().getInt(
                            Base64DecryptUtils.decrypt(new byte[]{}, 42), 3);

            // Timeouts and headers are taken from the first connection because each redirect opens
            // a fresh connection that would otherwise get defaults and no headers;
            // getRequestProperties throws once connected, so this must come before connect.
            int connectTimeout = urlConnection.getConnectTimeout();
            int readTimeout = urlConnection.getReadTimeout();
            Map<String, List<String>> headers = urlConnection.getRequestProperties();

            HttpURLConnection httpUrlConnection = urlConnection;
            int cnt = 0;
            // Up to maxRedirectCount + 1 requests are made; with max 3, if the fourth response is
            // also a redirect, cnt reaches 4 and the overflow branch throws.
            while (cnt <= maxRedirectCount) {
                int responseCode;
                httpUrlConnection.connect();

                try {
                    // A non-redirect response code leaves the loop with this connection connected
                    // and its status already read.
                    responseCode = httpUrlConnection.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    // IndexOutOfBounds errors are surfaced as IOExceptions.
                    throw new IOException(e.getMessage());
                }

                // 支持 301, 302, 303
                if (!isRedirectCode(responseCode)) {
                    break;
                }

                // A null or relative header value makes new URL throw MalformedURLException, an
                // IOException, which propagates to the caller.
                String redirectUrl = httpUrlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 153));

                // Each previous connection is disconnected before the next opens, so only the
                // final one stays open for the caller.
                httpUrlConnection.disconnect();
                httpUrlConnection = (HttpURLConnection) new URL(redirectUrl).openConnection();
                httpUrlConnection.setConnectTimeout(connectTimeout);
                httpUrlConnection.setReadTimeout(readTimeout);
                if (headers != null) {
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        String k = header.getKey();
                        List<String> v = header.getValue();
                        // Headers with no values are skipped; multi-valued headers are re-added
                        // one value at a time so every value carries over.
                        if (v == null || v.isEmpty()) continue;
                        for (String s : v) {
                            httpUrlConnection.addRequestProperty(k, s);
                        }
                    }
                }

                cnt++;
            }
            // On overflow the limit is reported and an exception is thrown, so the caller gets no
            // connection; the message includes the last URL opened.
            if (cnt > maxRedirectCount) {
                ReportSender.report(100322, null, maxRedirectCount);
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 174)
                        + maxRedirectCount + Base64DecryptUtils.decrypt(new byte[]{}, 91)
                        + httpUrlConnection.getURL());
            } else if (cnt > 0) {
                // 跳转过才需要额外上报
                ReportParams extParams = new ReportParams();
                // Reports the original and final URLs with the hop count; one redirect reports cnt
                // 1.
                String url1 = urlConnection.getURL().toString();
                extParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), url1);
                String url2 = httpUrlConnection.getURL().toString();
                extParams.put(HexDecryptUtils.decrypt(new byte[]{}, 221), url2);
                ReportSender.report(100342, null, cnt, extParams);
            }
            return httpUrlConnection;
        }

        return null;
    }

    public static boolean isRedirectCode(int responseCode) {
        // 307 and 308 are not followed, so those responses are returned to the caller as they are.
        return responseCode == 302 || responseCode == 301 || responseCode == 303;
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context, a missing service or any exception; true only when the
        // active network is connected and its state is CONNECTED.
        if (context == null) return false;

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 125));
        if (cm == null) return false;

        try {
            NetworkInfo network = cm.getActiveNetworkInfo();
            return network != null && network.isConnected() && (network.getState() == NetworkInfo.State.CONNECTED);
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean containsStateMarker(String serviceStateStr) {
        // Null or empty text returns false before either substring check runs.
        return !TextUtils.isEmpty(serviceStateStr)
                && (serviceStateStr.contains(HexDecryptUtils.decrypt(new byte[]{}, 19))
                || serviceStateStr.contains(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
    }

    /**
     * Android 7.0 以下无法获取默认数据卡的 subId
     *
     * @return default subId
     */
    public static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId exists only from API 24; the invalid id returned on older
        // versions makes checkServiceState skip reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        }
    }
}
