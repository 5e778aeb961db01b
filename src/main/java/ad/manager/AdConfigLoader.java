/*
 * Loads and resolves the SDK's ad configuration, then hands the result to csvslr. getRemoteConfig
 * caches a RemoteConfig. resolveConfigJson prefers that config's JSON and falls back to a string
 * saved in SpHelper, reporting which path it took through Services.tracker. applyConfigJson passes
 * a non-empty result on only once SdkHost is initialized. reportStartup posts three az values to a
 * remote URL on a background task and stores the response body in SpHelper, while scanAssetConfigs
 * builds the entries map from XML assets, at most once per instance.
 */
package ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.iivmzt.csvslr;
import com.reyun.tracking.utils.az;

import app.config.remote.RemoteConfig;
import app.sdk.config.ConfigManager;
import app.bootstrap.init.SdkHost;
import app.bootstrap.init.StatsReporter;
import app.download.task.DownloadTask;
import app.download.task.ExecutorManager;
import app.sdk.core.Services;
import app.singleton.SingletonBase;
import app.util2.DebugLog;
import app.util2.SpHelper;
import app.util2.StringBase64;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AdConfigLoader extends SingletonBase {
    /**
     * Holds key/value pairs from the XML assets, keyed by the lowercased key. Only
     * scanAssetConfigs fills it.
     */
    public HashMap<String, String> entries = new HashMap<>();
    /**
     * Stays null until getRemoteConfig runs, and is loaded again on each call for as long as
     * RemoteConfig.load returns null.
     */
    public RemoteConfig config = null;
    /**
     * Lets scanAssetConfigs run only once. It is set before the scan, so a scan that fails part
     * way is never retried.
     */
    public boolean scanned = false;

    public AdConfigLoader() {
        Base64DecryptUtils.decrypt(new byte[]{}, 37);
    }

    public static AdConfigLoader getInstance() {
        return (AdConfigLoader) getInstance(AdConfigLoader.class);
    }

    public RemoteConfig getRemoteConfig(Context context) {
        if (this.config == null) {
            this.config = RemoteConfig.load(context);
        }
        return this.config;
    }

    /**
     * Builds a JSON object from three az values and Base64-encodes it onto the base URL, then
     * posts it off the calling thread. The response body is saved in SpHelper as returned.
     */
    public void reportStartup(Context context) {
        StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 12));
        String baseURL = az.FWgbbuTgJEPt(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 59));
        DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 227) + baseURL);
        JSONObject object = new JSONObject();
        // A JSONException is ignored, so any fields put before the failure still go into the URL.
        try {
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), az.UJTtshMXXKI());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), az.nfPHwOyFe());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 77), az.ohHwMdlteYr());
        } catch (JSONException e) {
        }
        // The whole JSON text is Base64-encoded and appended directly to baseURL; no separator is
        // added here.
        String requestUrl = baseURL + StringBase64.encode(object.toString());
        // Copied into a final local so the anonymous task can capture it.
        final String url = requestUrl;
        ExecutorManager.getInstance().submit(new DownloadTask() {
            @Override
            public void doWork() {
                // The request body is empty, so all of the data travels in the URL.
                HttpResult response = new HttpApi().postJson(url, "");
                StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 13));
                String data = response.getBody();
                SpHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                        Base64DecryptUtils.decrypt(new byte[]{}, 157),
                        data);
            }
        });
    }

    // Collects key/value pairs from the XML files in the configured asset directory.
    public void scanAssetConfigs(Context context) {
        // Only the first call scans. Later calls keep the existing entries even if the asset list
        // has changed since.
        if (!this.scanned) {
            this.scanned = true;
            // Cleared after the flag is set, so entries hold only this scan's results.
            this.entries.clear();
            // Any I/O or parse failure ends the whole scan silently and keeps whatever was already
            // added. Because scanned is already true, the scan is not retried.
            try {
                String assetDir = ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 4));
                // list returns names relative to assetDir, so each file is opened by joining the
                // directory, a separator string and the name.
                String[] assets = context.getAssets().list(assetDir);
                if (assets != null && assets.length > 0) {
                    for (String assetName : assets) {
                        // Only names ending with the configured suffix are parsed; all other
                        // assets are skipped.
                        if (assetName.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                            InputStream inStream = context.getAssets().open(assetDir + HexDecryptUtils.decrypt(new byte[]{}, 135) + assetName);
                            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inStream).getDocumentElement();
                            if (root != null) {
                                String key = null;
                                // Reads only the first element with this tag name, wherever it
                                // sits under the root.
                                Element keyEl = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 251)).item(0);
                                if (keyEl != null) {
                                    key = keyEl.getTextContent();
                                }
                                if (key != null && !this.entries.containsKey(key)) {
                                    Element valEl = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 138)).item(0);
                                    // A file with a key but no value element adds nothing.
                                    if (valEl != null) {
                                        this.entries.put(key.toLowerCase(), valEl.getTextContent());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
            } catch (ParserConfigurationException e) {
            } catch (SAXException e) {
            }
        }
    }

    /**
     * Prefers the RemoteConfig JSON, then the string stored in SpHelper, and returns "" if both
     * are empty. Every call builds a tracker event whose params always hold one fixed pair, plus a
     * second pair when the remote JSON is empty and a third when the stored value is empty too.
     * For example, with no remote config and nothing stored, params hold three entries and "" is
     * returned.
     */
    public final String resolveConfigJson() {
        String configJson;
        RemoteConfig remoteConfig = getRemoteConfig(SdkHost.getInstance().getAppContext());
        HashMap<String, String> params = new HashMap<>();
        if (remoteConfig != null) {
            configJson = remoteConfig.getConfigJson();
        } else {
            configJson = "";
        }
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 164));
        if (TextUtils.isEmpty(configJson)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 110));
            configJson = SpHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 79), "");
        }
        if (TextUtils.isEmpty(configJson)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 67));
        }
        // The event is skipped when no tracker is set, but the JSON is returned either way.
        if (Services.tracker != null) {
            Services.tracker.event3(SdkHost.getInstance().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 151), params);
        }
        return configJson;
    }

    /**
     * Returns true only when a non-empty JSON was resolved and SdkHost reports it is initialized.
     * resolveConfigJson, with its tracker event, runs even when the host is not initialized.
     */
    public boolean applyConfigJson() {
        String configJson = resolveConfigJson();
        if (TextUtils.isEmpty(configJson) || !SdkHost.getInstance().isInitialized()) {
            return false;
        }
        csvslr.hmTr(configJson);
        return true;
    }
}
