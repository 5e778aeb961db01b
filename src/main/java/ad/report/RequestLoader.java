/*
 * Work runs on ThreadPools.workerPool: load sends the request only when endpoint is set, and
 * parseAds turns a successful answer's array into BaseAdInfo objects. Every outcome ends in
 * exactly one callback on params.source, from the worker thread. No endpoint, an exception, a
 * failed result, no array or no parsed ads all end in onError with error 2001. Parsed ads are also
 * stored in the shared BaseAdInfo.adInfoMap under their ids.
 */
package ad.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.model.error.AdErrorInfo;
import app.net.http.Result;
import app.net.response.JsonApiResponse;
import app.net.response.RequestParams;
import app.util.AppLog;
import app.util.AppState;
import app.util.ThreadPools;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a slot's ad request (ReportRequest) to the ad server on a worker thread and hands the ads of the answer, or
 * the error, to the request's callback. The ad server's address is `endpoint` (the ad SDK held it; not in this app).
 */
public class RequestLoader {
    /**
     * Static, so it is shared by every loader; while it is empty, each load ends in onError.
     */
    public static String endpoint;

    public void load(final RequestParams params) {
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                List<BaseAdInfo> ads = null;
                try {
                    if (!TextUtils.isEmpty(endpoint)) {
                        Result<JsonApiResponse> result = new ReportRequest(endpoint).fetchAd(AppState.getContext(), params);
                        ads = parseAds(result);
                    }
                } catch (Exception e) {
                    // The error is only logged here; the empty result below turns it into onError.
                    AppLog.logError("RequestLoader", "ad request failed", e);
                }
                // An empty list counts as failure, so onSuccess never gets an empty list.
                if (ads == null || ads.isEmpty()) {
                    params.source.onError(new AdErrorInfo(MimoAdError.ERROR_2001));
                } else {
                    params.source.onSuccess(ads);
                }
            }
        });
    }

    /**
     * Gives null for a missing or failed result or no array, and a possibly empty list otherwise.
     */
    static List<BaseAdInfo> parseAds(Result<JsonApiResponse> result) {
        JSONArray array = result == null || !result.isSuccess() || result.getData() == null ? null
                : result.getData().getValidArray();
        if (array == null) {
            return null;
        }
        Gson gson = GsonHolder.b();
        List<BaseAdInfo> ads = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each array item is read as a JSON string; items that Gson turns into null are
            // skipped.
            BaseAdInfo ad = gson.fromJson(array.optString(i), BaseAdInfo.class);
            if (ad != null) {
                // A later ad with the same id replaces the earlier one in the shared map.
                BaseAdInfo.adInfoMap.put(ad.getId(), ad);
                ads.add(ad);
            }
        }
        return ads;
    }
}
