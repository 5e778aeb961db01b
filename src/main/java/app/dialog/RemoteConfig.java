/*
 * Holds remote configuration values, loaded first from a local MMKV cache and then from a server
 * response. sharedInstance gets the singleton and calls ensureLoaded, which parses the cached
 * JSON. fetchConfig requests fresh JSON through StatsReporter, and saveConfig caches the response
 * and parses it, so parseConfig is where JSON keys become fields. The channel, host and
 * network-type getters prefer non-empty SplashConfig values and fall back to the parsed fields or
 * built-in defaults. The three report methods build an address from a host, the pod number and
 * values from az calls, then open it through PushLauncher.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.bootstrap.init.StatsReporter;
import app.config.remote.SplashConfig;
import app.push.model.PushLauncher;
import app.singleton.SingletonBase;
import app.util2.DebugLog;
import app.util2.MmkvStore;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig extends SingletonBase {

    /**
     * -1 means no status is known yet; fetchConfig uses this to decide when to invoke its
     * callback.
     */
    public int statusCode = -1;
    public String serverUrl = "";
    public String extra = "";
    public String channel = Base64DecryptUtils.decrypt(new byte[]{}, 250);
    public String host = HexDecryptUtils.decrypt(new byte[]{}, 247);
    /**
     * -1 means not yet resolved; getNetworkType fills it lazily, and a parseConfig run that
     * reaches its reset sets it to at least 0.
     */
    public int networkType = -1;
    /**
     * Set only by saveConfig after a non-empty server response; while it is true, fetchConfig
     * makes no further requests.
     */
    public boolean loaded = false;
    public boolean loadRequested = false;
    public int interval = 1;

    public static RemoteConfig sharedInstance() {
        RemoteConfig instance = (RemoteConfig) SingletonBase.getInstance(RemoteConfig.class);
        instance.ensureLoaded();
        return instance;
    }

    /**
     * loadRequested makes the cache read happen at most once per instance, even if no server
     * response ever arrives.
     */
    public final void ensureLoaded() {
        if (loaded || loadRequested)
            return;
        loadRequested = true;
        String cached = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 54), "");
        parseConfig(cached);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Every key is optional, and a field keeps its earlier value when its key is missing. If an
     * exception is thrown, the assignments already made stay and the later keys are skipped.
     */
    public final void parseConfig(String jsonStr) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 118) + jsonStr);

        // A null or empty string leaves every field as it was.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 44)))
                    channel = json.getString(HexDecryptUtils.decrypt(new byte[]{}, 149));
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 30)))
                    host = json.getString(HexDecryptUtils.decrypt(new byte[]{}, 91));
                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 83)))
                    statusCode = Integer.parseInt(json.getString(HexDecryptUtils.decrypt(new byte[]{}, 216)));
                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 8)))
                    serverUrl = json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 18));
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 70)))
                    interval = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 248));
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 7)))
                    json.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                // networkType and extra are reset before their keys are read, unlike the fields
                // above. Example: if the earlier JSON set extra to "x" and the new JSON lacks that
                // key, extra becomes "".
                networkType = 0;
                extra = "";
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 33)))
                    networkType = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 104));
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 185)))
                    extra = json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback runs at most once per call: right away if a status is already known, otherwise
     * when the first response arrives, even if that response leaves the status at -1. If loaded is
     * true and the status is still -1, the callback never runs.
     */
    public void fetchConfig(final ResultCallback callback) {
        if (statusCode != -1 && callback != null) {
            callback.onResult(statusCode);
        }

        if (!loaded) {
            String url = az.FWgbbuTgJEPt(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 86));
            // Part of the base address between the two markers, appended as the last parameter
            String hostName = url.substring(url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 247)) + 2, url.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 142)) - 1);
            url = url + HexDecryptUtils.decrypt(new byte[]{}, 53) + az.UJTtshMXXKI() + HexDecryptUtils.decrypt(new byte[]{}, 100) + az.ohHwMdlteYr() + Base64DecryptUtils.decrypt(new byte[]{}, 106) + az.nfPHwOyFe() + HexDecryptUtils.decrypt(new byte[]{}, 230) + SplashConfig.getInstance().getConfigInfo() + Base64DecryptUtils.decrypt(new byte[]{}, 202) + hostName;

            StatsReporter.requestConfig(url, new StatsReporter.Callback() {
                @Override
                public void onResult(String body) {
                    // Read before saveConfig, because saveConfig can overwrite statusCode.
                    boolean firstLoad = RemoteConfig.this.statusCode == -1;
                    RemoteConfig.this.saveConfig(body);
                    if (callback != null && firstLoad) {
                        callback.onResult(RemoteConfig.this.statusCode);
                    }
                }
            });
        }
    }

    /**
     * An empty body leaves loaded false, so a later fetchConfig will request the configuration
     * again.
     */
    public final void saveConfig(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        loaded = true;
        // The raw body is stored before parsing, so it is kept even if parseConfig fails on it.
        MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 1), jsonStr);
        parseConfig(jsonStr);
    }

    /**
     * The address is the primary host, a fixed segment, the pod number and two az values, joined
     * by fixed separators.
     */
    public void reportEvent(Activity activity, int podNumber) {
        String baseUrl = getPrimaryHost();
        String url = baseUrl + Base64DecryptUtils.decrypt(new byte[]{}, 9) + podNumber + HexDecryptUtils.decrypt(new byte[]{}, 33);
        url = url + az.YsWdkTZQrnKWzIcH() + Base64DecryptUtils.decrypt(new byte[]{}, 97) + az.ohHwMdlteYr();
        PushLauncher.sharedInstance().startDetail(activity, url, HexDecryptUtils.decrypt(new byte[]{}, 225), "");
    }

    /**
     * Unlike reportEvent, the pod number appears twice in the address, which starts from the
     * backup host.
     */
    public void reportBackupEvent(Activity activity, int podNumber) {
        String baseUrl = getBackupHost();
        String url = baseUrl + Base64DecryptUtils.decrypt(new byte[]{}, 10) + podNumber + HexDecryptUtils.decrypt(new byte[]{}, 133) + az.YsWdkTZQrnKWzIcH() + HexDecryptUtils.decrypt(new byte[]{}, 143) + podNumber + HexDecryptUtils.decrypt(new byte[]{}, 139) + az.ohHwMdlteYr();
        PushLauncher.sharedInstance().startDetail(activity, url, Base64DecryptUtils.decrypt(new byte[]{}, 199), "");
    }

    /**
     * The channel value, not a host, is used as the base of the address here.
     */
    public void reportTaggedEvent(Activity activity, int podNumber) {
        String channel = getChannel();
        String url = channel + HexDecryptUtils.decrypt(new byte[]{}, 4) + podNumber + HexDecryptUtils.decrypt(new byte[]{}, 207) + az.YsWdkTZQrnKWzIcH() + HexDecryptUtils.decrypt(new byte[]{}, 173) + podNumber + Base64DecryptUtils.decrypt(new byte[]{}, 145) + az.ohHwMdlteYr();
        PushLauncher.sharedInstance().startDetail(activity, url, Base64DecryptUtils.decrypt(new byte[]{}, 129), "");
    }

    public interface ResultCallback {
        void onResult(int result);
    }

    public String getExtra() {
        return extra;
    }

    /**
     * A non-empty SplashConfig channel always takes priority over the parsed one.
     */
    public String getChannel() {
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getChannel())) {
            return SplashConfig.getInstance().getChannel();
        }
        return channel;
    }

    /**
     * Once any parseConfig run has reached its reset, networkType is no longer -1, so SplashConfig
     * is not consulted. Before that, an empty SplashConfig value gives 2.
     */
    public int getNetworkType() {
        if (networkType == -1) {
            networkType = !TextUtils.isEmpty(SplashConfig.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 166)))
                    ? Integer.parseInt(SplashConfig.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 142)))
                    : 2;
        }
        return networkType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getPrimaryHost() {
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getPrimaryHost())) {
            return SplashConfig.getInstance().getPrimaryHost();
        }
        return host;
    }

    /**
     * There is no parsed field to fall back on; an empty SplashConfig value gives a built-in
     * default instead.
     */
    public String getBackupHost() {
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getBackupHost())) {
            return SplashConfig.getInstance().getBackupHost();
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 19);
    }

    public int getInterval() {
        return interval;
    }
}
