/*
 * Supplies a process-wide remote configuration, held as a JSON object, to callers that need the
 * pair of values returned by getIds. Lookup goes through three tiers: the in-memory cachedConfig,
 * then a copy kept in preferences and wrapped by KeyStoreCipher, then a network fetch. The fetch
 * sends a freshly generated symmetric key under RSA so that the server can encrypt its reply with
 * it. The decrypted result is cached in memory and written back to preferences along with an
 * update time.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.util.AppInfoManager;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;
import com.xiaomi.onetrack.util.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    public static final JSONObject EMPTY_JSON;
    private static final String CHECKSUM_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 169);
    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 9);
    private static final String CONFIG_SECRET = HexDecryptUtils.decrypt(new byte[]{}, 207);
    private static final String CONFIG_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 158);

    public static final class SingletonHolder {
        /**
         * Built on first access of the holder class, so the context is read from AppContext only
         * once, when getInstance is first called.
         */
        private static final ConfigManager INSTANCE = new ConfigManager(null);

        private SingletonHolder() {
        }

        public static ConfigManager get() {
            return INSTANCE;
        }
    }

    static {
        EMPTY_JSON = new JSONObject();
    }

    private Context context;
    /**
     * Null until a stored or fetched config is loaded; once set, loadConfig never reads
     * preferences or the network again for this instance.
     */
    private JSONObject cachedConfig = null;
    /**
     * Slot 0 and slot 1 are rewritten by every getIds call, and the same array object is handed
     * back to each caller.
     */
    private String[] cachedIds = new String[2];

    public ConfigManager(Marker marker) {
        this();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.get();
    }

    private void logCacheState() {
        if (Logger.debugEnabled) {
            // Both slots must be non-empty for the first message; a missing config leaves both as
            // empty strings, so the second branch is taken.
            if (!TextUtils.isEmpty(cachedIds[0]) && !TextUtils.isEmpty(cachedIds[1])) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 247));
            } else {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 112));
            }
        }
    }

    // Memory cache first, then stored config, then a network fetch
    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = readStoredConfig();
            // Only a successful read is cached, so a null from preferences falls through to
            // fetchConfig on every call until something is stored.
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        return config == null ? fetchConfig() : config;
    }

    private JSONObject readStoredConfig() {
        try {
            String stored = PrefsUtils.getEncryptedConfig();
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            // Any failure, whether an unreadable value, a KeyStoreCipher error or text that is not
            // JSON, is caught below and turns into null, which makes loadConfig fetch from the
            // network.
            return new JSONObject(KeyStoreCipher.decrypt(this.context, stored));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that two callers cannot interleave writes into the shared cachedIds array;
     * loadConfig may block on a network request here.
     */
    public synchronized String[] getIds() {
        JSONObject config = loadConfig();
        String[] ids = this.cachedIds;
        String value = "";
        // With no config, both slots get an empty string; optString also yields an empty string
        // when the key is absent.
        ids[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 75)) : value;
        String[] cached = this.cachedIds;
        if (config != null) {
            value = config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 183));
        }
        cached[1] = value;
        logCacheState();
        return this.cachedIds;
    }

    /**
     * Returns EMPTY_JSON when restricted, otherwise whatever cachedConfig holds after the attempt,
     * which is the previous value (possibly null) if the request, parsing or decryption fails or
     * the reply is incomplete.
     */
    public JSONObject fetchConfig() {
        try {
            if (PermissionChecker.isRestricted(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                return EMPTY_JSON;
            }
            // The key lives only in this local variable; it must be the same one sent to the
            // server, since it is the one used to decrypt the reply further down.
            byte[] secretKey = CipherUtils.generateKey();
            byte[] encryptedKey = RsaUtils.encrypt(secretKey);
            String[] params = {Base64DecryptUtils.decrypt(new byte[]{}, 128), Codec.base64Encode(encryptedKey)};

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(params[0], params[1]);
            String response = HttpUtils.postWithParams(AppInfoManager.getInstance().getConfigUrl(), paramsMap, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject responseJson = new JSONObject(response);
                int code = responseJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 217));
                JSONObject data = responseJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 123));
                // Only a zero code with a data object is accepted; any other reply leaves
                // cachedConfig and preferences untouched.
                if (code == 0 && data != null) {
                    String encodeContent = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 182));
                    String checksum = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    if (!TextUtils.isEmpty(encodeContent) && !TextUtils.isEmpty(checksum)) {
                        // The decrypted bytes are re-encoded as Base64 before storing, so the
                        // stored content is text rather than raw bytes.
                        String content = Codec.base64Encode(CipherUtils.decrypt(Codec.base64Decode(encodeContent), secretKey));
                        JSONObject storedJson = new JSONObject();
                        storedJson.put(HexDecryptUtils.decrypt(new byte[]{}, 130), content);
                        storedJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), checksum);
                        this.cachedConfig = storedJson;
                        // The memory cache is set before the preference write, so if
                        // KeyStoreCipher or the write throws, this process still uses the new
                        // config while the stored copy and update time stay as they were.
                        PrefsUtils.setEncryptedConfig(KeyStoreCipher.encrypt(this.context, storedJson.toString()));
                        PrefsUtils.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 23) + e.toString());
        }
        return this.cachedConfig;
    }

    private ConfigManager() {
        this.context = AppContext.getContext();
    }
}
