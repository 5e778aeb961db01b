/*
 * Keeps the SDK's remote configuration. It fetches the configuration over HTTP with device and app
 * parameters, stores an accepted response in preferences with a randomized expiry, and serves a
 * code-to-interval map parsed from that stored JSON. refreshIfNeeded runs fetchConfig only when
 * needsRefresh allows it, based on network state, a missing config and the stored expiry, while
 * forceRefresh calls fetchConfig directly. saveConfig writes the expiry that needsRefresh later
 * reads. getIntervalMap fills the static intervalCache from the stored JSON on first use and falls
 * back to fixed defaults when nothing usable is found.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.PrefsUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;
import com.xiaomi.onetrack.util.AppInfoManager;
import com.xiaomi.onetrack.thread.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程SDK配置条件的存取管理;
 */
public class RemoteConfigManager {

    private static final String PREF_KEY_CONFIG = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private static final String PREF_KEY_TIME = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    private static final String PREF_KEY_ID = Base64DecryptUtils.decrypt(new byte[]{}, 106);
    private static final String PREF_KEY_ALT = Base64DecryptUtils.decrypt(new byte[]{}, 184);
    /**
     * 48 hours is 172,800,000 ms. needsRefresh treats any stored expiry further ahead than this as
     * invalid, because saveConfig never sets one more than 48 hours out.
     */
    private static final long CONFIG_EXPIRE_MS = 1000 * 60 * 60 * 48;
    public static final String SERVER_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    /**
     * A shared, thread-safe cache filled lazily by getIntervalMap. Nothing in this class clears
     * it, so once it has entries it is returned without rereading preferences.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    /**
     * Posts ConfigRefreshTask to TaskExecutor and returns at once, without waiting for the
     * refresh.
     */
    public static void scheduleRefresh() {
        TaskExecutor.post(new ConfigRefreshTask());
    }

    public static void refreshIfNeeded() {
        if (needsRefresh()) {
            fetchConfig();
        } else {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 83));
        }
    }

    /**
     * When the cache is filled, returns the live cache map itself. Otherwise it parses the stored
     * JSON array and keeps only entries where both code and interval are positive; for example,
     * {code:2, interval:0} is dropped. A missing array or bad JSON throws into the catch, which
     * logs it, and the method then returns the defaults if the cache is still empty.
     */
    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String cachedConfig = PrefsUtils.getConfigJson();
            if (!TextUtils.isEmpty(cachedConfig)) {
                JSONArray arr = new JSONObject(cachedConfig)
                        .optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 120));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    int code = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 223));
                    int interval = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 127));
                    if (code > 0 && interval > 0) {
                        intervalCache.put(code, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 240) + e.toString());
        }
        // The defaults are a new HashMap on each call, so a caller's edits to that map do not
        // last, unlike edits to the returned cache.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    /**
     * Skips the network and expiry checks of refreshIfNeeded and fetches on the calling thread.
     */
    public static void forceRefresh() {
        fetchConfig();
    }

    /**
     * The order matters: with no network this returns false even when no config is stored.
     * Examples: an expiry of now minus 1 ms gives true, now plus 50 h gives true (as when the
     * clock was set back), and now plus 30 h gives false.
     */
    private static boolean needsRefresh() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 130));
            return false;
        }
        if (TextUtils.isEmpty(PrefsUtils.getConfigJson())) {
            return true;
        }
        long savedTime = PrefsUtils.getConfigExpireTime();
        return savedTime < System.currentTimeMillis() ||
                (savedTime - System.currentTimeMillis()) > CONFIG_EXPIRE_MS;
    }

    /**
     * Returns without a request when PermissionChecker reports a restriction. Only an IOException
     * from the request is caught. The string parameters are posted to the URL from AppInfoManager,
     * and the raw response goes straight to saveConfig.
     */
    private static void fetchConfig() {
        if (PermissionChecker.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), OaidManager.getInstance().getOaid(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 184), PermissionChecker.getDeviceId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 218), PermissionChecker.getOsVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 82), PermissionChecker.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 7) : HexDecryptUtils.decrypt(new byte[]{}, 23));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 72));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), AppContext.getAppVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), PermissionChecker.getRegion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 2), DeviceUtil.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 250), PermissionChecker.getRomVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 99));
            String acid = AppInfoManager.getInstance().getConfigUrl();
            String response = HttpUtils.postWithParams(acid, params, true);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 29) + acid + HexDecryptUtils.decrypt(new byte[]{}, 148) + response);
            saveConfig(response);
        } catch (IOException e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 1) + e.toString());
        }
    }

    /**
     * Fallback used only when no positive code/interval pair was cached: 1 maps to 1000, 2 to
     * 15000, and 3 to 15 * 60 * 1000 = 900000.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 15 * 60 * 1000);
        return map;
    }

    /**
     * Returns on an empty response or a nonzero status without touching the stored expiry, so the
     * next refreshIfNeeded tries again. With status 0 the expiry is set to a value from now +
     * 86,400,000 to now + 172,799,999 ms, even when the nested object is absent; in that case the
     * stored config and aid stay as they were.
     */
    private static void saveConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 247));
            if (status != 0) {
                return;
            }
            String aid = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 223));
            JSONObject rspObj = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 169));
            if (rspObj != null) {
                JSONObject cfgObj = rspObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                if (cfgObj != null) {
                    AppInfoManager.getInstance().updateConfig(cfgObj);
                }
                // Stores the nested response object rather than the whole reply; getIntervalMap
                // later reads its array from this string.
                PrefsUtils.setConfigJson(rspObj.toString());
                PrefsUtils.setAid(aid);
            }
            // Next refresh: 24h plus random up to 24h
            PrefsUtils.setConfigExpireTime(System.currentTimeMillis() + 1000 * 60 * 60 * 24 +
                    new Random().nextInt(1000 * 60 * 60 * 24));
        } catch (JSONException e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 138) + e.toString());
        }
    }
}
