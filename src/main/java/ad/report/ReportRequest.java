/*
 * Builds a POST request carrying hardware, device, app, event and report data, parses the JSON
 * reply, and records each outcome as an AnalyticsTracker event keyed by config.key. fetchAd must
 * run first, because it stores the context, params and start time that buildRequest, parseBody,
 * onResponseReceived and the JSON helpers later read from the fields. The send itself goes through
 * loadFromCache, which delegates to requestSigned from BaseApiRequest. Outcomes tracked are a
 * successful result, a failed result with or without a count, an unsuccessful HTTP status, and a
 * parse error.
 */
package ad.report;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.http.BaseApiRequest;
import app.net.http.HttpResponse;
import app.net.http.Result;
import app.net.response.JsonApiResponse;
import app.net.response.RequestParams;
import app.util.AppLog;
import app.util.AppState;
import app.analytics.AnalyticsTracker;
import app.device.info.DeviceInfoCollector;
import app.collect.report.ReportBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseApiRequest<JsonApiResponse>
{
    /**
     * Assigned only in fetchAd and read elsewhere without null checks, so every other method
     * depends on fetchAd having run.
     */
    public RequestParams config;
    public Context context;
    /**
     * Wall-clock milliseconds taken when fetchAd starts, passed as the time value of the events
     * tracked in fetchAd and parseBody.
     */
    public long startTime;

    public ReportRequest(String str) {
        super(str);
    }

    @Override
    public JsonApiResponse parseBody(String str) {
        try {
            JsonApiResponse create = JsonApiResponse.create(str);
            // Only a successful reply with data changes the tracking switch, and a missing flag in
            // the data defaults to enabled.
            if (create.isSuccess() && create.getData() != null) {
                AnalyticsTracker.setEnabled(create.getData().optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 97), true));
            }
            return create;
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 199), e);
            String str2 = this.config.key;
            long j = this.startTime;
            String message = e.getMessage();
            AnalyticsTracker.trackSimpleEvent(str2, Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 109), j, message);
            return null;
        }
    }


    /**
     * Returns a one-element array whose object holds the config key and version; if a put throws,
     * the object is never added and the array comes back empty.
     */
    public final JSONArray buildEventArray() {
        JSONArray jSONArray = new JSONArray();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 251), this.config.key);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), this.config.version);
            jSONArray.put(jSONObject);
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 156), e);
        }
        return jSONArray;
    }

    @Override
    public void onResponseReceived(HttpResponse httpResponse, long j) {
        // The base handling runs first, and only a non-null response that reports failure is
        // logged and tracked.
        super.onResponseReceived(httpResponse, j);
        if (httpResponse != null && !httpResponse.isSuccess()) {
            AppLog.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 214));
            String str = this.config.key;
            // The detail value is a fixed prefix followed by the status code, so a 500 reply ends
            // the string in 500.
            AnalyticsTracker.trackSimpleEvent(str, Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 95), j, Base64DecryptUtils.decrypt(new byte[]{}, 62) + httpResponse.getStatusCode());
        }
    }

    public Result<JsonApiResponse> fetchAd(Context context2, RequestParams requestParams) {
        this.context = context2;
        this.config = requestParams;
        this.startTime = System.currentTimeMillis();
        // A null result skips all tracking and is returned unchanged.
        Result<JsonApiResponse> loadFromCache = loadFromCache();
        if (loadFromCache != null) {
            if (loadFromCache.isSuccess()) {
                String str = this.config.key;
                // Success is tracked with an empty detail string.
                AnalyticsTracker.trackSimpleEvent(str, HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 214), this.startTime, "");
            } else {
                String str2;
                String str3;
                String str4;
                String str5;
                // A non-zero count in the response is reported; otherwise the failure status
                if (!(loadFromCache.getData() == null || loadFromCache.getData().getCount() == 0)) {
                    str2 = this.config.key;
                    str5 = "" + loadFromCache.getData().getCount();
                    str4 = Base64DecryptUtils.decrypt(new byte[]{}, 82);
                    str3 = HexDecryptUtils.decrypt(new byte[]{}, 18);
                } else {
                    str2 = this.config.key;
                    str5 = loadFromCache.getError().name();
                    str4 = HexDecryptUtils.decrypt(new byte[]{}, 232);
                    str3 = HexDecryptUtils.decrypt(new byte[]{}, 238);
                }
                // In both failure branches, the event uses the stored start time and the chosen
                // detail, either the count as text or the error enum name.
                AnalyticsTracker.trackSimpleEvent(str2, str4, str3, this.startTime, str5);
            }
        }
        return loadFromCache;
    }

    /**
     * Holds one fixed key and value pair; a failure is ignored and leaves the object empty.
     */
    public final JSONObject buildEmptyExtras() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 240));
        } catch (Exception ignored) {
        }
        return jSONObject;
    }

    @Override
    public HttpRequest buildRequest() {
        HttpRequest request = HttpRequest.a(this.endpoint);
        request.a(HttpRequest.Method.POST);
        try {
            // The body fields are built in this order, and any exception stops the build; for
            // example, if buildBaseJson throws, none of the request parameters below are set, but
            // the request is still returned.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), buildBaseJson());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), DeviceInfoCollector.buildDeviceInfo(this.context));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), DeviceInfoCollector.buildAppInfo(this.context));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), buildEventArray());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 14), buildEmptyExtras());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), ReportBuilder.buildReport(this.context, this.config.value));
            // The whole body goes out as one string parameter, next to the config key and the
            // fixed number 2.1 as text.
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 18), jSONObject.toString());
            request.b(HexDecryptUtils.decrypt(new byte[]{}, 11), this.config.key);
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 195), String.valueOf(2.1));
            request.a(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 149));
            // The payload and request are logged only in debug mode.
            if (AppState.isDebugMode()) {
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 250), jSONObject.toString());
                AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 32), request.toString());
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 49), e);
        }
        return request;
    }


    @Override
    public String getUrl() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 65);
    }


    public Result<JsonApiResponse> loadFromCache() {
        // Uses the context stored by fetchAd and two fixed strings; its Result is the value
        // fetchAd inspects and returns.
        return requestSigned(context, Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 154));
    }

    public final JSONObject buildBaseJson() throws JSONException {
        // Adds one fixed pair to the hardware info object, and a JSONException propagates to the
        // catch in buildRequest.
        JSONObject buildHardwareInfo = DeviceInfoCollector.buildHardwareInfo(this.context);
        buildHardwareInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 58));
        return buildHardwareInfo;
    }
}
