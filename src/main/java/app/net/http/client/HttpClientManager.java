/*
 * Owns one shared OkHttpClient and turns GET and POST calls into HttpResult values. getInstance
 * lazily builds the instance, and its constructor sets the client's timeouts from a new
 * HttpConfig. GET paths append query parameters through buildUrl. The POST helpers create a
 * RequestBody from a decoded media type and pass it to executeForText, which reads the reply as a
 * string, or to executeForBytes, which keeps raw bytes. Synchronous methods block the caller,
 * while postAsync enqueues the call and reports back on an OkHttp worker thread.
 */
package app.net.http.client;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util2.DebugLog;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";

    public static HttpClientManager instance;
    public HttpConfig config;

    /**
     * postAsync stores this status when the request fails, which keeps it apart from the 500 that
     * every HttpResult starts with.
     */
    public static int DEFAULT_ERROR_CODE = -1;

    public OkHttpClient client;

    public static String getTag() {
        return TAG;
    }

    public static ReentrantLock instanceLock = new ReentrantLock();

    /**
     * The unlocked null test skips locking once the instance exists. The second test, under the
     * lock, stops two threads that both saw null from each building a manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            instanceLock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            instanceLock.unlock();
        }
        return instance;
    }

    /**
     * Each timeout is in seconds, 60 by default, and the client connects directly without a proxy.
     * An exception here is swallowed, which leaves client null.
     */
    public HttpClientManager() {
        try {
            this.config = new HttpConfig();
            OkHttpClient.Builder bld = new OkHttpClient.Builder();
            bld.connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY);
            client = bld.build();
        } catch (Exception e) {
            // NO_OP
        }
    }

    /**
     * Appends params to url in the map's iteration order. A null map returns url itself, and an
     * empty map returns an equal copy. With two entries and a url lacking the decoded marker, the
     * result is url, pControl2, key1, pControl3, value1, then pControl4, key2, pControl5, value2.
     * If the marker is already in url, every entry takes the pControl4 and pControl5 form.
     */
    public final String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            //如果params==null，不做URL处理，直接返回URL
            return url;
        }
        StringBuilder newUrl = new StringBuilder(url);
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        boolean isContains = url.contains(
                pControl);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //仅当URL中不含pControl时，第一个参数使用单独的前缀拼接，其余参数统一拼接
            if (first && !isContains) {
                String pControl2 = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                newUrl.append(pControl2);
                String pControl3 = HexDecryptUtils.decrypt(new byte[]{}, 39);
                newUrl.append(entry.getKey()).append(pControl3).
                        append(entry.getValue());
                first = false;
            } else {
                String pControl4 = HexDecryptUtils.decrypt(new byte[]{}, 205);
                String pControl5 = HexDecryptUtils.decrypt(new byte[]{}, 89);
                newUrl.append(pControl4).append(entry.getKey()).
                        append(pControl5).append(entry.getValue());
            }
        }
        return newUrl.toString();
    }

    public HttpResult get(String url) {
        return this.getWithParams(url, null);
    }

    /**
     * Blocks until the response arrives. If the call or the body read throws, the trace is printed
     * and the result keeps whatever was already set. That can be the real status with an empty
     * body, or the 500 default when nothing was set.
     */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(buildUrl(url, params))
                .get().build();
        HttpResult result = new HttpResult();
        try {
            Response ret = client.newCall(request).execute();
            result.setStatusCode(ret.code());
            result.setMessage(ret.message());
            // string() reads the whole response body into memory and closes it.
            result.setBody(ret.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult postJson(String url, String json) {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        MediaType type = MediaType.parse(pControl);
        RequestBody reqBody = RequestBody.create(type, json);
        return executeForText(url, reqBody);
    }

    /**
     * The reply is read as bytes, so only rawBody is filled and body stays empty.
     * postBinaryForText sends the same kind of body but reads the reply as text.
     */
    public HttpResult postBinary(String url, byte[] body) {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 157);
        MediaType type = MediaType.parse(pControl);
        RequestBody reqBody = RequestBody.create(type, body);
        return executeForBytes(url, reqBody);
    }

    public HttpResult postBinaryForText(String url, byte[] body) {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 118);
        MediaType type = MediaType.parse(pControl);
        RequestBody reqBody = RequestBody.create(type, body);
        return executeForText(url, reqBody);
    }

    /**
     * Logs url and the body's toString, then posts synchronously. A failure is logged as a warning
     * and leaves the partly filled HttpResult, as in getWithParams.
     */
    public HttpResult executeForText(String url, RequestBody reqBody) {
        String pControl = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        String pControl2 = Base64DecryptUtils.decrypt(new byte[]{}, 199);
        DebugLog.i(getTag(), pControl +
                url +
                pControl2 + (reqBody.toString()));

        Request request = new Request.Builder().
                url(url).post(reqBody).build();
        HttpResult result = new HttpResult();
        try {
            Response ret = client.newCall(request).execute();
            result.setStatusCode(ret.code());
            result.setMessage(ret.message());
            result.setBody(ret.body().string());
        } catch (Exception e) {
            DebugLog.w(getTag(), e.getMessage());
        }
        return result;
    }

    /**
     * Same flow as executeForText, except the response body is stored as bytes through setRawBody.
     */
    public HttpResult executeForBytes(String url, RequestBody reqBody) {
        String pControl = HexDecryptUtils.decrypt(new byte[]{}, 202);
        String pControl2 = HexDecryptUtils.decrypt(new byte[]{}, 201);
        DebugLog.i(getTag(), pControl +
                url +
                pControl2 + (reqBody.toString()));

        Request request = new Request.Builder().
                url(url).post(reqBody).build();
        HttpResult result = new HttpResult();
        try {
            Response ret = client.newCall(request).execute();
            result.setStatusCode(ret.code());
            result.setMessage(ret.message());
            result.setRawBody(ret.body().bytes());
        } catch (Exception e) {
            DebugLog.w(getTag(), e.getMessage());
        }
        return result;
    }

    /**
     * Builds a GET request to buildUrl(url, params) carrying tag, then enqueues it and returns at
     * once. The callback runs on an OkHttp worker thread, not the main thread. If building the
     * request throws, for example on a malformed url, the trace is printed and callback is never
     * called.
     */
    public void postAsync(final String url, final Map<String, String> params,
                          final HttpApi.ResultCallback callback, String tag) {
        try {
            Request request = new Request.Builder().
                    url(buildUrl(url, params)).
                    tag(tag).get().build();
            final HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String pControl = HexDecryptUtils.decrypt(new byte[]{}, 231);
                    DebugLog.i(getTag(), pControl +
                            e.toString());

                    if (callback != null) {
                        // On failure the callback receives status -1 and the exception message,
                        // and the body stays empty.
                        result.setStatusCode(DEFAULT_ERROR_CODE);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    String pControl = HexDecryptUtils.decrypt(new byte[]{}, 8);
                    DebugLog.i(getTag(), pControl + response.toString());

                    // When callback is null, the response body is never read.
                    if (callback != null) {
                        result.setStatusCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
