/*
 * Keeps one ad request's values in two string maps: params, filled from a token string or merged
 * maps, and extras, written at runtime. Getters read one or both maps and give "" or 0 when a
 * value is missing or not a number. Lifecycle methods move the int state (loading, showing,
 * closed, timeout) and status (loaded, failed, closed), then report to AdManager3's instance,
 * AdRegistry or the debug log. Many public methods are aliases that forward to one shared method.
 * Static helpers send stats events and tracking GETs.
 */
package ad.manager;

import android.text.TextUtils;

import app.bootstrap.init.SdkHost;
import app.download.task.ExecutorManager;
import app.image.TokenStore;
import app.net.http.client.HttpClientManager;
import app.util2.DebugLog;
import app.util2.StatsReporter;
import video.ad.overlay.AdOverlay;
import video.ad.overlay.AdOverlayImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：一条广告请求的记录。参数来自 JSON 令牌串（id、channel、format、type、style、placement、offset 等），
 * 保存附加值与状态，并把加载、展示、点击、关闭、奖励等事件回报给 AdManager3。
 */
public class AdInfo {
    /**
     * Prefix for every debug log line and for toString output.
     */
    public static final String TAG = "AdInfo";

    /** 主来源：游戏自己的聚合（来源号 0）。 */
    public static final int MAIN_SOURCE = 0;

    /**
     * Status holds the ad's result; it stays 0 until a load, failure or close sets it.
     */
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_CLOSED = 3;

    /**
     * State holds the lifecycle step; it is 0 before prepare, and isActive counts 0, loading and
     * showing as active.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_SHOWING = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_TIMEOUT = 4;

    public interface NativeLoadListener {
        void onLoaded(AdOverlay overlay);

        void onFailed(String code, String reason);
    }

    public interface AdDestroyAction {
        void onDestroy();
    }

    public enum AdEventType {
        FALLBACK, FAILED, CLICKED, SHOWN, SHOW_FAILED, SHOW, ERROR, PRIMARY, SECONDARY, TERTIARY
    }

    /**
     * extras wins over params wherever both are merged, as in getReportParams, and getInt and
     * getString read extras first.
     */
    public HashMap<String, String> params = new HashMap<>();
    public HashMap<String, String> extras = new HashMap<>();
    /**
     * Only removeChild touches this list here.
     */
    public final List<AdInfo> children = new ArrayList<>();
    public int status;
    public int state;
    public int bindState;
    public String unitId = "";
    public String adUnitId = "";
    public boolean rendered;
    public boolean attached;
    public NativeLoadListener nativeLoadListener;
    public AdDestroyAction destroyAction;
    /**
     * Set by attachOverlay and cleared by release.
     */
    public AdOverlayImpl overlay;

    public AdInfo() {
    }

    public AdInfo(HashMap<String, String> map) {
        updateParams(map);
    }

    /**
     * Replaces params as a whole, and only when the parsed map has an "id" key; otherwise the old
     * params stay and the result is false.
     */
    public boolean parse(String raw) {
        HashMap<String, String> map = TokenStore.parseTokenMap(raw);
        if (!map.containsKey("id")) {
            return false;
        }
        this.params = map;
        return true;
    }

    /**
     * Adds or overwrites keys; a null map is ignored.
     */
    public void updateParams(HashMap<String, String> map) {
        if (map != null) {
            this.params.putAll(map);
        }
    }

    /**
     * On a key clash the other ad's value wins; merging an ad into itself is skipped.
     */
    public void mergeFrom(AdInfo other) {
        if (other != null && other != this) {
            this.params.putAll(other.params);
            this.extras.putAll(other.extras);
        }
    }

    public void updateFrom(AdInfo other) {
        mergeFrom(other);
    }

    public String getParam(String key) {
        String value = this.params.get(key);
        return value == null ? "" : value;
    }

    /**
     * A missing key gives "", which fails to parse and yields 0, as does "12a"; a stored "0" and a
     * missing key look the same.
     */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Missing or unparsable ids give 0; the next three methods return this same id.
     */
    public int getId() {
        return getIntParam("id");
    }

    public int getAdId() {
        return getId();
    }

    public int getLayoutRes() {
        return getId();
    }

    public int layoutRes() {
        return getId();
    }

    public String getChannel() {
        return getParam("channel");
    }

    public String getFormat() {
        return getParam("format");
    }

    public String getAdType() {
        return getParam("type");
    }

    public String getStyle() {
        return getParam("style");
    }

    public String getPlacement() {
        return getParam("placement");
    }

    public String getPlacementId() {
        return getParam("unit");
    }

    public String getSlotId() {
        return getParam("slot");
    }

    public String getContainerId() {
        return getParam("container");
    }

    public String getKeyword() {
        return getParam("keyword");
    }

    public String getPlatform() {
        return getParam("platform");
    }

    public String getUrl() {
        return getParam("url");
    }

    public String getName() {
        return getParam("name");
    }

    public String getSummary() {
        return getParam("summary");
    }

    public String getActionType() {
        return getParam("action");
    }

    public String getSourceName() {
        return getParam("source");
    }

    public String getSourceId() {
        return getParam("sourceId");
    }

    public String getSessionId() {
        return getParam("session");
    }

    public String getAdParam() {
        return getParam("param");
    }

    public String getShowPosition() {
        return getParam("position");
    }

    public String getPackageName() {
        return getParam("package");
    }

    public String getPhoneModel() {
        return getParam("model");
    }

    public int getTemplateType() {
        return getIntParam("template");
    }

    public int getAdStyle() {
        return getIntParam("adStyle");
    }

    /**
     * Only the exact string "1" counts as true.
     */
    public boolean isVideoAd() {
        return "1".equals(getParam("video"));
    }

    public int getOffset() {
        return getIntParam("offset");
    }

    public int getLayoutType() {
        return getIntParam("layout");
    }

    public int getCode() {
        return getIntParam("code");
    }

    /**
     * Gives -1 when the key is absent, but 0 when it is present and not a number.
     */
    public int getTrackerId() {
        return this.params.containsKey("tracker") ? getIntParam("tracker") : -1;
    }

    public int getLoadIndex() {
        return this.params.containsKey("index") ? getIntParam("index") : -1;
    }

    public boolean isExempt() {
        return "1".equals(getParam("exempt"));
    }

    /**
     * True unless the value is exactly "0", so a missing key counts as reportable.
     */
    public boolean isReportable() {
        return !"0".equals(getParam("report"));
    }

    /**
     * True when the container is missing or empty.
     */
    public boolean useDefaultContainer() {
        return TextUtils.isEmpty(getContainerId());
    }

    public boolean isTracked() {
        return "1".equals(getParam("tracked"));
    }

    /**
     * False only after markClosed, onShowRejected or markEnded.
     */
    public boolean isActive() {
        return this.state != STATE_CLOSED && this.state != STATE_TIMEOUT;
    }

    /**
     * Compares ids only, so two ads that both lack an id (both 0) count as the same ad.
     */
    public boolean isSameAd(AdInfo other) {
        return other != null && other.getId() == getId();
    }

    /**
     * Returns a new map, so callers may change it; extras overwrite params, e.g. params {a=1} with
     * extras {a=2} gives {a=2}.
     */
    public HashMap<String, String> getReportParams() {
        HashMap<String, String> report = new HashMap<>(this.params);
        report.putAll(this.extras);
        return report;
    }

    /**
     * Returns the live map, so writes to it land in this ad.
     */
    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public String getExtra(String key) {
        String value = this.extras.get(key);
        return value == null ? "" : value;
    }

    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public void putValue(String key, String value) {
        putExtra(key, value);
    }

    public void setAdParam(String key, String value) {
        putExtra(key, value);
    }

    /**
     * Unlike getExtras, returns the merged copy of params and extras.
     */
    public Object getExtra() {
        return getReportParams();
    }

    public String getConfig(String key) {
        return getString(key);
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    public String getAdValue(String key) {
        return getString(key);
    }

    public int getIntExtra(String key) {
        return getInt(key);
    }

    public String getAdExtra() {
        return getParam("extra");
    }

    /**
     * Tries extras first and falls back to params when the extras value is missing or not a
     * number, e.g. extras x="abc" with params x="5" gives 5.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getExtra(key));
        } catch (NumberFormatException e) {
            return getIntParam(key);
        }
    }

    /**
     * An empty extras value falls back to params.
     */
    public String getString(String key) {
        String value = getExtra(key);
        return TextUtils.isEmpty(value) ? getParam(key) : value;
    }

    /**
     * Splits a comma list and drops empty pieces, so "a,,b" gives [a, b] and a missing key gives
     * an empty list.
     */
    public List<String> getTrackingUrls(String event) {
        List<String> urls = new ArrayList<>();
        for (String url : getString(event).split(",")) {
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    public Map<String, String> getTrackingParams() {
        return getReportParams();
    }

    public int getStatus() {
        return this.status;
    }

    public int getState() {
        return this.state;
    }

    public int getAdStatus() {
        return this.status;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setNativeLoadListener(NativeLoadListener listener) {
        this.nativeLoadListener = listener;
    }

    public void setDestroyAction(AdDestroyAction action) {
        this.destroyAction = action;
    }

    /**
     * The overlay is stored before the listener runs, so the listener can already read it.
     */
    public void attachOverlay(AdOverlayImpl overlay) {
        this.overlay = overlay;
        if (this.nativeLoadListener != null) {
            this.nativeLoadListener.onLoaded(overlay);
        }
    }

    public void removeChild(AdInfo child) {
        this.children.remove(child);
    }

    /**
     * This and setState write to extras and leave the status and state fields unchanged.
     */
    public void setStatus(String key, String value) {
        putExtra(key, value);
    }

    public void setState(String key, String value) {
        putExtra(key, value);
    }

    public void addEvent(String name, String value) {
        trackEvent(name, value);
    }

    /**
     * Only logs; nothing is sent.
     */
    public void trackEvent(String name, String value) {
        DebugLog.i(TAG, getId() + " " + name + " " + value);
    }

    /**
     * prepare, refresh, reload and onLoadStart all set loading and leave status as it was.
     */
    public void prepare() {
        this.state = STATE_LOADING;
    }

    public void refresh() {
        prepare();
    }

    public void reload() {
        prepare();
    }

    public void onLoadStart() {
        this.state = STATE_LOADING;
    }

    /**
     * Status is set before dispatching, so listeners see the ad as loaded.
     */
    public void markLoaded() {
        this.status = STATUS_LOADED;
        AdManager3.getInstance4().dispatchAdEvent(this);
    }

    /** The SDK's ready and load-complete callbacks follow markLoaded, which has reported the load. */
    public void markReady() {
        trackEvent("load", "ready");
    }

    public void notifyLoadComplete() {
        trackEvent("load", "complete");
    }

    /**
     * The listener hears first; reportFailed then sets the failed status and tells AdManager3.
     */
    public void onLoadFailed(String code, String reason) {
        if (this.nativeLoadListener != null) {
            this.nativeLoadListener.onFailed(code, reason);
        }
        reportFailed(code, reason);
    }

    public void reportFailed(String code, String reason) {
        this.status = STATUS_FAILED;
        trackEvent(code, reason);
        AdManager3.getInstance4().notifyAdFailed(this);
    }

    public void reportError(String code, String reason) {
        reportFailed(code, reason);
    }

    /**
     * These four-argument variants join event, reason and extra with no separator into a single
     * reason string.
     */
    public void reportError(String event, String code, String reason, String extra) {
        reportFailed(code, event + reason + extra);
    }

    public void reportFailure(String event, String code, String reason, String extra) {
        reportFailed(code, event + reason + extra);
    }

    public void reportLoadFailure(String event, String code, String reason, String extra) {
        reportFailed(code, event + reason + extra);
    }

    public void reportLoadError(String event, String code, String reason, String extra) {
        reportFailed(code, event + reason + extra);
    }

    /**
     * Logs only; status and state stay unchanged.
     */
    public void reportStatus(String event, String code, String reason, String extra) {
        trackEvent(event, code + reason + extra);
    }

    public void reportEvent(String event, String code, String reason, String extra) {
        trackEvent(event, code + reason + extra);
    }

    public void reportEvent(String event, String value) {
        trackEvent(event, value);
    }

    public void trackEvent(String event, String code, String reason, String extra) {
        trackEvent(event, code + reason + extra);
    }

    /** Showing starts by loading the ad for display. */
    public void onShowStart() {
        this.state = STATE_LOADING;
    }

    /** The banner's show callback. */
    public void onShowStarted() {
        onShown();
    }

    /**
     * Sets loading, not showing; only onShown and onVisible set showing.
     */
    public void markShowing() {
        this.state = STATE_LOADING;
    }

    public void markRendered() {
        this.rendered = true;
    }

    public void onShowFailed(String code, String reason) {
        reportFailed(code, reason);
    }

    /**
     * Closes the state without markClosed, so nothing is dispatched and a later finish does
     * nothing.
     */
    public void onShowRejected() {
        this.state = STATE_CLOSED;
    }

    /**
     * The state changes before both AdManager3 calls, so markShown sees showing if it is called
     * during them.
     */
    public void onShown() {
        this.state = STATE_SHOWING;
        AdManager3.getInstance4().onAdDisplayed(this);
        AdManager3.getInstance4().notifyAdShown(this, null);
    }

    /** Follows onShown for the same show. */
    public void onDisplayed() {
        trackEvent("show", "displayed");
    }

    /** Each layout of a native ad and its SDK's show callback mark it shown: the first reports the show. */
    public void markShown() {
        // The guard makes only the first call report: a second layout's markShown finds showing
        // and stops.
        if (this.state != STATE_SHOWING) {
            onShown();
        }
    }

    /**
     * Unlike markShown, reports each time it is called.
     */
    public void recordShown() {
        onShown();
    }

    public void onShowFinished() {
        trackEvent("show", "finished");
    }

    /**
     * Sets showing without reporting, so a later markShown will not report either.
     */
    public void onVisible() {
        this.state = STATE_SHOWING;
    }

    public void onHidden(int duration) {
        trackEvent("hidden", String.valueOf(duration));
    }

    /**
     * Logs, tells AdRegistry and then AdManager3; there is no guard, so each call and each alias
     * reports again.
     */
    public void onClicked() {
        trackEvent("click", getSlotId());
        AdRegistry.getInstance().notifyClick(this);
        AdManager3.getInstance4().notifyAdClicked(this);
    }

    public void markClicked() {
        onClicked();
    }

    public void recordClick() {
        onClicked();
    }

    public void reportClick() {
        onClicked();
    }

    /**
     * Reports completion only; state and status stay unchanged.
     */
    public void onRewardGranted() {
        AdManager3.getInstance4().notifyAdCompleted(this);
    }

    public void rewardUser() {
        onRewardGranted();
    }

    /**
     * Both fields change before dispatching, so listeners see the closed ad.
     */
    public void markClosed() {
        this.state = STATE_CLOSED;
        this.status = STATUS_CLOSED;
        AdManager3.getInstance4().dispatchAdEvent(this);
    }

    /**
     * After a timeout finish still runs, since it only skips the closed state.
     */
    public void markEnded() {
        this.state = STATE_TIMEOUT;
    }

    public void pauseAd() {
        trackEvent("pause", getSlotId());
    }

    public void onDismissed() {
        finish();
    }

    public void notifyClosed() {
        finish();
    }

    public void reportClose() {
        finish();
    }

    /**
     * The guard makes repeated calls and aliases do nothing after the first; markClosed runs
     * before closeAd.
     */
    public void finish() {
        if (this.state != STATE_CLOSED) {
            markClosed();
            AdManager3.getInstance4().closeAd(this);
        }
    }

    public void recycle() {
        release();
    }

    public void onRelease() {
        release();
    }

    public void destroy() {
        release();
    }

    /**
     * The field is cleared before the action runs, so a second or nested release does not run it
     * twice.
     */
    public void release() {
        AdDestroyAction action = this.destroyAction;
        this.destroyAction = null;
        if (action != null) {
            action.onDestroy();
        }
        this.overlay = null;
    }

    /**
     * Sends a one-entry map keyed by the type's name; String.valueOf turns a null extra into
     * "null".
     */
    public static void reportEvent(String event, AdEventType type, Object extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put(type.name(), String.valueOf(extra));
        StatsReporter.report(SdkHost.instance().getActiveContext(), event, map);
    }

    /** Calls each tracking URL (a GET with the ad's parameters) off the main thread. */
    public static void sendTracking(final List<String> urls, final AdEventType type, final Map<String, String> params) {
        // A null or empty list sends nothing; otherwise one background task calls every URL in
        // list order.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpClientManager.getInstance().getWithParams(url, params);
                    } catch (IllegalArgumentException e) {
                        // A bad URL is logged and the loop goes on to the next one.
                        DebugLog.w(TAG, type + " " + url + " " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public String toString() {
        // Prints the tag followed by both maps.
        return TAG + this.params + this.extras;
    }
}
