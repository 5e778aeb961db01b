/*
 * Sends HTTP requests for the tracking client and returns each response body as a string, or null
 * when the request fails. postBytes uploads a raw byte body with identifying headers taken from
 * ConfigManager, AppContext and NetworkUtils. get and postWithParams both go through doRequest,
 * which builds a form-encoded query with buildQuery and either appends it to the URL or writes it
 * as the body, depending on the method string. buildQuery can append a signature made by
 * signParams, which hashes the sorted parameters, while resolveRedirects separately probes a URL
 * and follows redirects by hand to decide whether it is reachable.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.HashUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 242);
    /**
     * Counts redirects followed, not requests: resolveRedirects can issue up to four requests, the
     * original plus three follow-ups.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String UNUSED_TEXT_105 = Base64DecryptUtils.decrypt(new byte[]{}, 105);
    private static final String UNUSED_TEXT_0 = HexDecryptUtils.decrypt(new byte[]{}, 0);
    private static final String UNUSED_TEXT_48 = Base64DecryptUtils.decrypt(new byte[]{}, 48);
    private static final String UNUSED_TEXT_15 = HexDecryptUtils.decrypt(new byte[]{}, 15);
    private static final String UNUSED_TEXT_97 = HexDecryptUtils.decrypt(new byte[]{}, 97);
    private static final String UNUSED_TEXT_40 = HexDecryptUtils.decrypt(new byte[]{}, 40);
    /**
     * 10,000 ms to connect and 15,000 ms to read, applied to every connection opened in this
     * class.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 15 * 1000;

    public static final String SHARED_TEXT_102 = HexDecryptUtils.decrypt(new byte[]{}, 102);
    public static final String SHARED_TEXT_219 = Base64DecryptUtils.decrypt(new byte[]{}, 219);
    public static final String SHARED_TEXT_182 = Base64DecryptUtils.decrypt(new byte[]{}, 182);
    public static final String SHARED_TEXT_215 = HexDecryptUtils.decrypt(new byte[]{}, 215);
    public static final String SHARED_TEXT_65 = Base64DecryptUtils.decrypt(new byte[]{}, 65);


    /**
     * No instances; every member is static.
     */
    private HttpUtils(){

    }

    /**
     * The body must be non-null, because its length is read in the first log line before the try,
     * so a null body throws NullPointerException outside the catch. Any IOException during
     * connect, write or read is logged and turns the result into null.
     */
    public static String postBytes(String url,byte[] body) throws IOException {
        Logger.debug(LOG_TAG,HexDecryptUtils.decrypt(new byte[]{}, 244) + url + HexDecryptUtils.decrypt(new byte[]{}, 35) + body.length);
        InputStream inputStream = null;
        OutputStream os = null;
        HttpURLConnection httpURLConnection = null;
        String response = null;
        try {
            URL mURL = new URL(url);
            httpURLConnection = (HttpURLConnection) mURL.openConnection();

            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);

            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 75));
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 127));

            // getIds must return at least two entries; only index 1 is sent, as a header and in
            // the debug log. An ArrayIndexOutOfBoundsException is not an IOException, so it
            // escapes the catch, though the finally block still runs.
            String[] mIds = ConfigManager.getInstance().getIds();

            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 109), mIds[1]);
            // Request timestamp in epoch milliseconds, taken while headers are set, just before
            // the body is written.
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 55), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 147), NetworkUtils.getNetType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 7), AppContext.getClientInfo());
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 100));

            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 183) + mIds[1]);
            // getOutputStream connects, so every setRequestProperty call must come before it;
            // HttpURLConnection rejects header changes once connected.
            os = httpURLConnection.getOutputStream();
            os.write(body, 0, body.length);
            os.flush();

            int responseCode = httpURLConnection.getResponseCode();
            // HttpURLConnection.getInputStream throws for status codes of 400 and above, so such
            // responses end in the catch and return null instead of an error body.
            inputStream = httpURLConnection.getInputStream();
            byte[] data = HexUtils.readBytes(inputStream);
            Logger.debug(LOG_TAG,String.format(Base64DecryptUtils.decrypt(new byte[]{}, 112),url,responseCode));
            response = new String(data, HexDecryptUtils.decrypt(new byte[]{}, 141));
        }catch (IOException e){
            Logger.error(LOG_TAG,String.format(HexDecryptUtils.decrypt(new byte[]{}, 84),url,e.getMessage()));
        }finally {
            // These cleanup calls run even when a failure came before a stream or the connection
            // was assigned, so they can receive null.
            HexUtils.closeQuietly(inputStream);
            HexUtils.closeQuietly(os);
            HexUtils.disconnect(httpURLConnection);
        }
        return response;
    }

    /**
     * The two-argument form signs the query by default.
     */
    public static String postWithParams(String url, Map<String, String> params) throws IOException {
        return postWithParams(url,params,true);
    }

    public static String postWithParams(String url, Map<String, String> params,boolean refer) throws IOException {
        return doRequest(HexDecryptUtils.decrypt(new byte[]{}, 144), url, params,refer);
    }

    /**
     * Answers true for an empty or null url, for 1xx, 2xx and 4xx responses, and after the
     * redirect limit; answers false for 5xx and for most exceptions.
     */
    public static boolean resolveRedirects(String url) {
        if(TextUtils.isEmpty(url)) {
            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 145));
            return true;
        }

        HttpURLConnection connection = null;
        int count = 0;
        int responseCode = 0;
        String nextUrl = url;
        try {
            // Trace with every hop answering 302: pass one requests url with count 0, passes two
            // to four raise count to 1, 2 and 3, and the loop then exits after four requests.
            while (count < MAX_REDIRECTS) {
                // responseCode holds the previous pass's code and starts at 0, so the first pass
                // requests the given url unchanged.
                if(responseCode/100 == 3) {
                    count++;
                    // The target is read from the previous connection's header before the variable
                    // is reassigned below.
                    nextUrl = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 75) + nextUrl);
                }

                connection = (HttpURLConnection) new URL(nextUrl).openConnection();
                // Automatic following is turned off so each 3xx reaches this loop and is counted
                // against the limit.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);

                responseCode = connection.getResponseCode();
                Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 183) + nextUrl + HexDecryptUtils.decrypt(new byte[]{}, 160) + responseCode);

                // For example 200 or 404 returns true here, 503 returns false below, and 302 moves
                // on to the next pass.
                if(responseCode/100 != 5 && responseCode/100 != 3) {
                    return true;
                }
                // server errors fail, redirects are followed
                if(responseCode/100 != 3) {
                    return false;
                }
            }
            // Reached only when the last answer was still a redirect; this is still reported as
            // reachable.
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 70));
            return true;
        }catch (ProtocolException e){
            // A ProtocolException counts as success only when its message contains a fixed marker;
            // a null or empty message returns false.
            if(TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                return false;
            }
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 90));
            return true;
        }catch (Exception e){
            // Any other failure, including a malformed URL or a connect timeout, returns false.
            Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 118) + e.getMessage());
            return false;
        }finally {
            try {
                // Only the connection currently held in the variable is disconnected here.
                HexUtils.disconnect(connection);
            } catch (Exception e) {
                // ignored
            }
        }
    }



    /**
     * With null params no query and no signature are built, so the refer flag has no effect.
     */
    public static String get(String url) throws IOException {
        return get(url,null,false);
    }

    /**
     * With params the query is signed by default.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url,params,true);
    }

    public static String get(String url, Map<String, String> params,boolean refer) throws IOException {
        return doRequest(HexDecryptUtils.decrypt(new byte[]{}, 188), url, params,refer);
    }

    /**
     * Never throws: any Exception is logged and null returned. A query is built only when params
     * is non-null, and an unmatched method string leaves the connection's default request method.
     */
    private static String doRequest(String method, String url, Map<String, String> params, boolean refer) {
        String query = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream os = null;
        String responseStr = null;
        try {
            String fullUrl = url;
            query = params == null ? null : buildQuery(params, refer);
            // When method matches this constant and a query exists, the query is joined to the URL
            // after a separator and nothing is written as a body.
            if(HexDecryptUtils.decrypt(new byte[]{}, 104).equals(method) && query != null) {
                fullUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 212) + query;
            }

            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Matching this constant only sets the request method; no body is written.
            if(Base64DecryptUtils.decrypt(new byte[]{}, 78).equals(method)) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 1));
            }else if(HexDecryptUtils.decrypt(new byte[]{}, 4).equals(method) && query != null) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 28));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                connection.setDoOutput(true);
                byte[] bytes = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                os = connection.getOutputStream();
                os.write(bytes, 0, bytes.length);
                os.flush();
            }

            // getResponseCode sends the request if it has not gone out yet.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] data = HexUtils.readBytes(inputStream);

            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 128), url, responseCode));
            responseStr = new String(data, HexDecryptUtils.decrypt(new byte[]{}, 10));
        }catch (Exception e){
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 41), e);
        }finally {
            HexUtils.closeQuietly(inputStream);
            HexUtils.closeQuietly(os);
            HexUtils.disconnect(connection);
        }

        return responseStr;
    }

    /**
     * Entries with a null or empty key are dropped, and a null value is replaced by a fixed string
     * before encoding. On UnsupportedEncodingException the error is logged and whatever was built
     * so far is returned.
     */
    private static String buildQuery(Map<String, String> params, boolean refer) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                if (TextUtils.isEmpty(param.getKey())) {
                    continue;
                }

                // The first kept pair gets no separator and each later one gets one, so a skipped
                // leading entry leaves no stray separator.
                if(sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                }

                sb.append(URLEncoder.encode(param.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 27)));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                sb.append(URLEncoder.encode(param.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 114) : param.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 219)));
            }

            // The signature covers the whole map, but signParams appends a null value as the text
            // "null" rather than the replacement used in the pairs above.
            if(refer) {
                String querySign = signParams(params);
                // With no kept pairs the signature pair becomes the entire query, with no leading
                // separator.
                if(sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                }

                sb.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 36)));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 31));
                sb.append(URLEncoder.encode(querySign, HexDecryptUtils.decrypt(new byte[]{}, 114)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 167));
        }
        return sb.toString();
    }

    /**
     * Returns a hash over every non-empty key and its value, concatenated with no separators in
     * sorted key order. Null params are allowed and produce the hash of the suffix alone.
     */
    public static String signParams(Map<String, String> params ) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            // Keys use natural String order, which is case-sensitive: "B" sorts before "a". For
            // {b:"2", a:"1"} the text becomes "a1b2" followed by the fixed suffix.
            Collections.sort(keys);
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(params.get(key));
                }
            }
        }
        // The suffix is appended in every case, so even empty input hashes a
        // non-empty-length-independent fixed string.
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        return HashUtils.hash(sb.toString());
    }
}
