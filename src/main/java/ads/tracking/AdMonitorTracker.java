/*
 * Reports ad events by building an AdAction on a worker thread, attaching the ad's monitor URLs
 * for that event, then sending it through the inherited analytics tracker. trackAsync runs
 * createAction, then sendMonitorUrls, then sendAction, so the monitor URLs are added before the
 * action leaves. Only click monitor URLs are rewritten: rewriteUrl reads a JSON map from one query
 * parameter, replaces each value with a report code converted by DeviceInfo.pxToDp, and writes the
 * map back. trackEvent passes no codes, so a CLICK sent that way carries no click monitors.
 */
package ads.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.ThreadPools;
import app.collect.info.DeviceInfo;
import app.net.UrlUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdMonitorTracker<T extends BaseAdInfo> extends AnalyticsTracker {


    public AdMonitorTracker(Context context, String trackerName) {
        super(context, trackerName);
    }


    /**
     * Picks the monitor URL list for the event. An event outside these five, or a null adInfo,
     * leaves the list null, so nothing is logged or added.
     */
    public void sendMonitorUrls(AdAction action, AdEvent adEvent, AdReportCodes codes, T adInfo) {
        String event = "";
        List<String> urls = null;
        if (adInfo != null) {
            if (adEvent == AdEvent.CLICK) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 242);
                // rewriteUrls returns null when codes is null, so click monitors are dropped in
                // that case.
                urls = rewriteUrls(codes, adInfo.getClickMonitorUrls());
            } else if (adEvent == AdEvent.VIEW) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 63);
                urls = adInfo.getViewMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_START) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 234);
                urls = adInfo.getPlayMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 62);
                urls = adInfo.getStopMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_FINISH) {
                event = Base64DecryptUtils.decrypt(new byte[]{}, 182);
                urls = adInfo.getFinishMonitorUrls();
            }
            // An empty list is skipped just like a null one; the log line holds the event label
            // and the URLs as a JSON array.
            if (null != urls && urls.size() > 0) {
                String dataJson = GsonHolder.b().toJson(urls);
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 42) + event + HexDecryptUtils.decrypt(new byte[]{}, 147) + dataJson;
                AppLog.logInfo(
                        Base64DecryptUtils.decrypt(new byte[]{}, 89),
                        msg
                );
                // Must run before sendAction, which only sends what is already on the action.
                action.addAdMonitor(urls);
            }
        }
    }

    /**
     * The task reads adSlotId when it runs on ThreadPools.workerPool, not when it is queued, so a
     * later change to adSlotId can still affect it.
     */
    public void trackAsync(final AdEvent event, final T info, final AdReportCodes codes) {
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // With a null info the passback stays null, and createAction then adds no passback
                // parameter.
                String passback = null;
                if (null != info) {
                    passback = info.getAdPassBack();
                }
                AdAction action = createAction(adSlotId, event, codes, passback);
                sendMonitorUrls(action, event, codes, info);
                sendAction(action);
            }
        });
    }

    /**
     * Returns the URL unchanged when parsing throws, the parameter is missing or empty, or the
     * JSON is not a string map. Otherwise each entry with a non-empty key and value gets a new
     * value: the first marker found in the old value picks one codes field, converted by pxToDp.
     * Entries with an empty key or value are dropped, so {"a":"","b":"x"} with no marker in "x"
     * becomes {"b":"-999"}.
     */
    public final String rewriteUrl(String url, AdReportCodes codes) {
        String monitorJson = null;
        Map<String, String> maps = null;
        try {
            Uri uri = Uri.parse(url);
            monitorJson = uri.getQueryParameter(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        } catch (Exception e) {
            // unparsable url: left unchanged below
        }
        if (TextUtils.isEmpty(monitorJson)) {
            return url;
        }
        try {
            Gson gson = new Gson();
            // A LinkedHashMap keeps the keys in their JSON order, so the rewritten map lists them
            // in the same order.
            maps = gson.fromJson(monitorJson, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            // invalid json: left unchanged below
        }
        if (null == maps) {
            return url;
        }
        Map<String, String> rewriteParams = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            if (null == entry) {
                continue;
            }
            // Value written when no marker below matches.
            int w = -999;
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // The checks run in this order and the first match wins, so a value containing several
            // markers takes the earliest field. codes is dereferenced only on a match.
            if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 78))) {
                w = DeviceInfo.pxToDp(context, codes.videoCode);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                w = DeviceInfo.pxToDp(context, codes.heightCode);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
                w = DeviceInfo.pxToDp(context, codes.viewCode);
            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
                w = DeviceInfo.pxToDp(context, codes.styleCode);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                w = DeviceInfo.pxToDp(context, codes.sizeCode);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                w = DeviceInfo.pxToDp(context, codes.typeCode);
            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 179))) {
                w = DeviceInfo.pxToDp(context, codes.widthCode);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                w = DeviceInfo.pxToDp(context, codes.clickCode);
            }
            rewriteParams.put(key, String.valueOf(w));
        }
        String rewriteJson = "";
        try {
            // If encoding throws, the parameter is replaced with an empty string.
            rewriteJson = URLEncoder.encode(GsonHolder.b().toJson(rewriteParams), HexDecryptUtils.decrypt(new byte[]{}, 183));
        } catch (Exception e) {
            // encoding failed: an empty value is used
        }
        url = UrlUtils.replaceParam(url, HexDecryptUtils.decrypt(new byte[]{}, 88), rewriteJson);
        return url;
    }

    /**
     * Returns null when either argument is null. Empty URLs are skipped, so the result can be
     * shorter than origins; despite its name, empty holds the rewritten URLs.
     */
    public final List<String> rewriteUrls(AdReportCodes codes, List<String> origins) {
        if (codes == null || origins == null) {
            return null;
        }
        List<String> empty = new ArrayList<>();
        for (int i = 0; i < origins.size(); i++) {
            String url = origins.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            url = rewriteUrl(url, codes);
            empty.add(url);
        }
        return empty;
    }

    /**
     * No codes are passed, so createAction adds no code parameters and click monitors are not
     * attached.
     */
    public void trackEvent(AdEvent adEvent, T info) {
        trackAsync(adEvent, info, null);
    }

}
