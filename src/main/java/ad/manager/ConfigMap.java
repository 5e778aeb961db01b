/*
 * Wraps a token map parsed by TokenStore and returns "" for any missing key. load accepts a parse
 * only when it contains one required key and otherwise keeps the earlier values. getChannel and
 * getAppId are fixed-key lookups.
 */
package ad.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.image.TokenStore;

import java.util.HashMap;

public class ConfigMap {
    public HashMap<String, String> values = null;

    public boolean load(String raw) {
        HashMap<String, String> parsed = TokenStore.parseTokenMap(raw);
        if (parsed.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
            this.values = parsed;
            return true;
        }
        return false;
    }

    public String get(String key) {
        HashMap<String, String> map = this.values;
        String val = map != null ? map.get(key) : null;
        // A missing key, a null value and a map that was never loaded all give "", never null.
        return val == null ? "" : val;
    }

    public String getChannel() {
        return get(HexDecryptUtils.decrypt(new byte[]{}, 89));
    }

    public String getAppId() {
        return get(Base64DecryptUtils.decrypt(new byte[]{}, 63));
    }
}
