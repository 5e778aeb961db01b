/*
 * Sends GET or POST requests over HttpURLConnection and wraps the reply in an HttpResponse. A
 * static initializer installs a process-wide default HTTPS socket factory that delegates to an
 * SSLContext factory and passes every socket it creates through configureSocket. execute calls
 * openConnection2, which sets headers, method and timeouts and writes the form body for POST
 * before connecting. It follows one 301 or 302 by opening a fresh connection to the URL from the
 * reply header. Only a 200 reply carries a body stream, which is wrapped for gzip when the content
 * encoding matches; any exception makes execute return null.
 */
package app.net.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.AppLog;
import app.util.TimeUtils;
import app.stream.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient implements HttpRequester {

    /**
     * Three times TimeUtils.ONE_SECOND_MS, applied as both the connect and read timeout by the
     * one-argument execute.
     */
    public static final int DEFAULT_TIMEOUT = 3 * TimeUtils.ONE_SECOND_MS;

    static {
        // Runs once when the class loads, and setDefaultSSLSocketFactory affects every
        // HttpsURLConnection opened afterwards in the process, not only this client's. If
        // getInstance or init fails, the error is only printed and the platform default factory
        // stays in place.
        try {
            SSLSocketFactory fixSSLSocketFactory = new SSLSocketFactory() {
                public SSLSocketFactory delegate;

                {
                    // The instance initializer runs when the anonymous factory is built; passing
                    // null to init selects the default key managers, trust managers and random
                    // source, and its checked exceptions reach the catch blocks below.
                    SSLContext sslContext = SSLContext.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 63));
                    sslContext.init(null, null, null);
                    this.delegate = sslContext.getSocketFactory();
                }

                // Each createSocket overload forwards to the delegate and then runs
                // configureSocket, so every socket this factory returns is configured the same
                // way.
                @Override
                public Socket createSocket(String s, int i) throws IOException, UnknownHostException {
                    Socket socket = delegate.createSocket(s, i);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(String s, int i, InetAddress inetAddress, int i1)
                        throws IOException, UnknownHostException {
                    Socket socket = delegate.createSocket(s, i, inetAddress, i1);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
                    Socket socket = delegate.createSocket(inetAddress, i);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1)
                        throws IOException {
                    Socket socket = delegate.createSocket(inetAddress, i, inetAddress1, i1);

                    return configureSocket(socket);
                }

                // Layers SSL over an already connected socket; the boolean tells whether closing
                // the SSL socket also closes the underlying one.
                @Override
                public Socket createSocket(Socket socket, String s, int i, boolean b)
                        throws IOException {
                    Socket delegateSocket = delegate.createSocket(socket, s, i, b);
                    return configureSocket(delegateSocket);
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    // Cipher suite queries pass straight through; only the enabled protocol list
                    // is altered.
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                // A null or non-SSL socket is returned untouched; an SSLSocket has its enabled
                // protocols replaced by the array given before it is returned.
                public final Socket configureSocket(Socket socket) {
                    if (socket == null || !(socket instanceof SSLSocket)) {
                        return socket;
                    }
                    ((SSLSocket) socket).setEnabledProtocols(new String[]{});
                    return socket;
                }
            };
            HttpsURLConnection.setDefaultSSLSocketFactory(fixSSLSocketFactory);
        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Returns a connection that is connected but whose response has not been read; the caller
     * reads the status and body. A request whose method is not GET gets the second method name,
     * but a body is written only for POST.
     */
    public final HttpURLConnection openConnection2(String url, HttpRequest httpRequest, int timeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

        // A null header list adds no request properties.
        List<StringPair> headers = httpRequest.b();

        if (headers != null) {
            for (StringPair pair : headers) {
                conn.setRequestProperty(pair.getFirst(), pair.getSecond());
            }

        }


        conn.setRequestMethod(httpRequest.d() == HttpRequest.Method.GET ?
                Base64DecryptUtils.decrypt(new byte[]{}, 249) :
                Base64DecryptUtils.decrypt(new byte[]{}, 221));

        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);

        // writeBody calls setDoOutput, which must happen before the connection opens, so this runs
        // before connect; opening the output stream already connects, so the connect below adds
        // nothing for POST.
        if (httpRequest.d() == HttpRequest.Method.POST) {
            writeBody(conn, httpRequest);
        }

        conn.connect();

        return conn;
    }


    @Override
    public HttpResponse execute(HttpRequest httpRequest) {
        return this.execute(httpRequest, DEFAULT_TIMEOUT);
    }

    public HttpResponse execute(HttpRequest httpRequest,
                                int timeout) {
        try {

            HttpURLConnection conn = openConnection2(httpRequest.a(), httpRequest, timeout);
            int responseCode;
            String responseMessage;

            responseCode = conn.getResponseCode();
            responseMessage = conn.getResponseMessage();

            final String redirectedUrl;
            // Only 301 and 302 are followed, and only once: if the second reply is also a
            // redirect, it is returned as a non-200 response. If the location header is missing,
            // building the URL throws and execute returns null.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                redirectedUrl = conn.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 205));
                // The first connection is released before the second is opened.
                conn.disconnect();
                AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 65) + responseCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 232) + responseMessage +
                        HexDecryptUtils.decrypt(new byte[]{}, 165) + redirectedUrl +
                        HexDecryptUtils.decrypt(new byte[]{}, 232));

                // The same headers, method, timeout and, for POST, the same body are sent again to
                // the new URL.
                conn = openConnection2(redirectedUrl, httpRequest, timeout);
                responseCode = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
            }
            // The log tag and text depend on whether the server sent a status message; an empty
            // message logs only the code.
            String responseMessageTag = TextUtils.isEmpty(responseMessage) ?
                    HexDecryptUtils.decrypt(new byte[]{}, 83) :
                    HexDecryptUtils.decrypt(new byte[]{}, 154);

            String responseMessageBody = TextUtils.isEmpty(responseMessage) ?
                    HexDecryptUtils.decrypt(new byte[]{}, 59) + responseCode :
                    Base64DecryptUtils.decrypt(new byte[]{}, 84) + responseCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 46) + responseMessage;

            AppLog.logInfo(responseMessageTag, responseMessageBody);

            // Any status other than 200, including other 2xx codes, gives a response with a null
            // stream and a length of 0, so callers must check isSuccess before reading content.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return new HttpResponse(responseCode, responseMessage, 0, null);
            } else {
                InputStream inputStream = conn.getInputStream();
                // The encoding header is lowercased with the default locale before the substring
                // check, so for example "GZIP" and "gzip" are treated the same; when it matches,
                // the body is read through a GZIPInputStream.
                if (!TextUtils.isEmpty(conn.getContentEncoding())) {
                    String contentEncoding = conn.getContentEncoding().toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 112)) >= 0) {
                        inputStream = new GZIPInputStream(conn.getInputStream());
                    }
                }
                // The length comes from the header and is -1 when unknown; the caller owns the
                // returned stream and must close it.
                HttpResponse response = new HttpResponse(responseCode, responseMessage, conn.getContentLength(), inputStream);
                return response;
            }
        } catch (Exception e) {
            // Every failure ends here, so callers of execute must handle a null result as well as
            // a non-200 status.
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 133), e);
            return null;
        }
    }

    /**
     * Builds a form body from f(): each pair whose key and value are both non-empty is URL-encoded
     * as key, separator, value and a trailing separator. Null pairs or pairs with an empty key or
     * value are skipped; for example, with (a,1), (b,""), (c,2) only a and c are written. Errors
     * are swallowed, so a missing or partial body is not reported, and the writer is always closed
     * in finally.
     */
    public final void writeBody(HttpURLConnection conn, HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            conn.setDoOutput(true);
            List<StringPair> params = request.f();
            // With a null or empty list nothing is written, though output has already been
            // enabled.
            if (params != null && params.size() > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    StringPair pair = params.get(i);
                    if (pair == null || TextUtils.isEmpty(pair.getFirst()) || TextUtils.isEmpty(pair.getSecond())) {
                    } else {
                        body.append(URLEncoder.encode(pair.getFirst(), HexDecryptUtils.decrypt(new byte[]{}, 125))).append(Base64DecryptUtils.decrypt(new byte[]{}, 123)).append(URLEncoder.encode(pair.getSecond(), HexDecryptUtils.decrypt(new byte[]{}, 125))).append(Base64DecryptUtils.decrypt(new byte[]{}, 94));
                    }
                }
                // Removes the last character appended; if every pair was skipped the body is empty
                // and nothing is removed.
                if (body.length() > 0) {
                    body.deleteCharAt(body.length() - 1);
                }
                // An empty body is still written when every pair was skipped.
                writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(body.toString());
                writer.flush();
            }
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(writer);
        }
    }

}
