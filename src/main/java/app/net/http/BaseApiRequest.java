/*
 * Sends one API call and turns the reply into a Result. execute stores the credentials, asks the
 * subclass for a request through buildRequest, adds a device id header, signs the request, sends
 * it through the given HttpRequester, then hands the reply to parseResponse. The credentials are
 * instance fields written inside execute, so concurrent calls on one instance share them.
 * Subclasses supply the request, the URL used in log tags, and the body parser that builds the
 * typed response.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.AppLog;
import app.util.IdGenerator;
import app.net.SignedQueryBuilder;
import app.stream.StreamUtils;

import org.json.JSONObject;

/**
 * Base class for API requests providing signing, response parsing, and error handling.
 * Builds requests, applies a signature, sends through a {@link HttpRequester}, and maps responses
 * into {@link Result} containing concrete {@link JsonResponse} subtypes.
 */
public abstract class BaseApiRequest<T extends JsonResponse> {

    // === Core request state ===
    public final String endpoint;
    /**
     * Written by execute on each call and read by signRequest, which uses these fields rather than
     * the method arguments.
     */
    public String appId;
    public String appSecret;

    /**
     * Constructor.
     *
     * @param endpoint API endpoint
     */
    public BaseApiRequest(String endpoint) {
        // A null or empty endpoint fails at construction with IllegalArgumentException.
        if (TextUtils.isEmpty(endpoint)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 0x4b));
        }
        this.endpoint = endpoint;
        System.currentTimeMillis();
    }

    // === Public API ===

    public final Result<T> requestSigned(Context context, String appId, String appSecret) {
        return request(context, appId, appSecret, null);
    }

    public final Result<T> request(Context context, String appId, String appSecret,
                                   JSONObject params) {
        HttpClient client = new HttpClient();
        // Each call builds a new HttpClient and delegates to execute.
        return execute(client, context, appId, appSecret);
    }

    // === Core execution ===

    public final Result<T> execute(HttpRequester requester, Context context, String appId,
                                   String appSecret) {
        try {
            // The credentials must be stored before signRequest runs, because signing reads only
            // these fields.
            this.appId = appId;
            this.appSecret = appSecret;

            // Build request
            HttpRequest request = buildRequest();
            // Headers are added first; signRequest then adds the app id and signature values to
            // the same request.
            request = applyHeaders(request);
            signRequest(request);

            AppLog.logInfo(getLogTag(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x43) + request.toString());

            // Network
            long start = System.currentTimeMillis();
            HttpResponse response = requester.execute(request);
            // The hook receives the start time so a subclass can measure elapsed time; the default
            // does nothing.
            onResponseReceived(response, start);

            return parseResponse(response);
        } catch (Exception e) {
            // An exception from building, signing, sending or parsing, including one thrown by
            // parseBody, ends here and becomes an EXCEPTION failure instead of propagating.
            AppLog.logError(getLogTag(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x4d), e);
            return Result.failure(Error.EXCEPTION);
        }
    }

    public void onResponseReceived(HttpResponse response, long startTime) {
        // no-op
    }

    // === Request building ===

    /**
     * Builds the {@link HttpRequest} instance.
     */
    public abstract HttpRequest buildRequest();

    /**
     * Request URL string.
     *
     * @return full URL
     */
    public abstract String getUrl();

    public final HttpRequest applyHeaders(HttpRequest request) {
        // A null request is passed through unchanged; signRequest then only logs, and the
        // requester receives null.
        if (request == null) {
            return null;
        }

        final String deviceInfo = getDeviceInfo();
        // Stores the id from getDeviceInfo under a fixed name through b.
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 0xB6), deviceInfo);
        return request;
    }

    // === Signing ===

    public final void signRequest(HttpRequest request) {
        if (request == null) {
            AppLog.logWarn(getLogTag(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x7D));
            return;
        }
        // Without both credentials the request is still sent, unsigned, and only a warning is
        // logged.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            AppLog.logWarn(getLogTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x4d));
            return;
        }

        String appId = this.appId;
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 0x3a), appId);

        // The signature is derived from the request's c, e and f values together with the secret;
        // the secret itself is never added to the request.
        String signature = SignedQueryBuilder.buildSignedQuery(
                request.c(),
                request.e(),
                request.f(),
                appSecret);

        request.b(HexDecryptUtils.decrypt(new byte[]{}, 0xc4), signature);
    }

    public final String getDeviceInfo() {
        return IdGenerator.generateId();
    }

    // === Response parsing ===

    public final Result<T> parseResponse(HttpResponse response) {
        String body = readBody(response);
        // A null response, null content or unreadable stream all reach this check and give
        // NULL_RESPONSE.
        if (TextUtils.isEmpty(body)) {
            AppLog.logWarn(getLogTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x5e));
            return Result.failure(Error.NULL_RESPONSE);
        }

        // A parser that returns null gives INVALID_RESPONSE.
        T data = parseBody(body);
        if (data == null) {
            AppLog.logWarn(getLogTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x70));
            return Result.failure(Error.INVALID_RESPONSE);
        }

        // Success is checked before validity, so a failed reply with no content reports SERVER;
        // both this case and NO_CONTENT still return the parsed data so callers can read its
        // message or fields.
        if (!data.isSuccess()) {
            AppLog.logWarn(getLogTag(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0xec) + data.getMessage());
            return Result.create(data, Error.SERVER);
        }

        if (!data.isValid()) {
            AppLog.logWarn(getLogTag(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0xe9));
            return Result.create(data, Error.NO_CONTENT);
        }

        return Result.success(data);
    }

    public final String readBody(HttpResponse response) {
        if (response == null || response.getContent() == null) {
            return null;
        }

        byte[] bytes = StreamUtils.readStream(response.getContent());
        if (bytes == null) {
            return null;
        }

        // Decodes with the platform default charset, which is UTF-8 on Android.
        String body = new String(bytes);
        AppLog.logInfo(getLogTag(), String.format(
                HexDecryptUtils.decrypt(new byte[]{}, 0x37), body));
        return body;
    }

    public abstract T parseBody(String body);

    // === Utility ===

    public final String getLogTag() {
        // getUrl is called every time a tag is needed, so the tag changes with it.
        return getUrl() + HexDecryptUtils.decrypt(new byte[]{}, 0x85)
                + Base64DecryptUtils.decrypt(new byte[]{}, 0x39);
    }
}
