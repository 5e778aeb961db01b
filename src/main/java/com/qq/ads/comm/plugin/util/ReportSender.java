/*
 * Sends fire-and-forget GET requests through NetworkExecutor. The shorter overloads default to
 * high priority, no headers and no callback, and all of them end in the four-argument version. An
 * empty url is only logged. Without a caller callback, a built-in one logs the status code or the
 * exception message.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.network.NetworkExecutor;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.network.http.UrlHttpRequest;

import java.util.Map;

public class ReportSender {
    public static void requestGet(final String url) {
        requestGet(url, true, null);
    }

    public static void requestGet(final String url, final boolean isHighPriority) {
        requestGet(url, isHighPriority, null);
    }

    public static void requestGet(final String url, final boolean isHighPriority, final HttpCallback httpCallback) {
        requestGet(url, isHighPriority, null, httpCallback);
    }

    public static void requestGet(final String url, final boolean isHighPriority, final Map<String, String> headers, final HttpCallback callback) {
        // A null or empty url is logged and dropped, and the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 232), new Object[0]);
        } else {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 239) + url, new Object[0]);
            final HttpRequest2 request = new UrlHttpRequest(url, HttpRequest2.Method.GET, null);
            // A null map adds no headers; otherwise each entry becomes a header in the map's
            // iteration order.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 117), LogUtils.requestToString(request));
            // isHighPriority maps to High or Low, and a null callback is replaced by a
            // logging-only one, so results are never delivered to the caller.
            NetworkExecutor.getInstance().submit(request, isHighPriority ? RequestPriority.Level.High : RequestPriority.Level.Low, callback == null ? new HttpCallback() {
                @Override
                public void onResponse(HttpRequest2 httpRequest2, HttpResponse httpResponse) {
                    // The captured final url ties each logged status code to its request.
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126) + url
                            + Base64DecryptUtils.decrypt(new byte[]{}, 56) + httpResponse.getStatusCode(),
                            new Object[0]);
                }

                @Override
                public void onException(Exception exception) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 91) + url
                            + Base64DecryptUtils.decrypt(new byte[]{}, 25) + exception.getMessage());
                }
            } : callback);
        }
    }
}
