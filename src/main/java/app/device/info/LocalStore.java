/*
 * Wraps one static PrefsStore: save writes a string under a key from the decrypt helper, and load
 * reads a string under its own key, passing an empty string as the default.
 */
package app.device.info;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.PrefsStore;

public class LocalStore {

    public static PrefsStore store = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 178));

    public static void save(String name) {
        store.putString(HexDecryptUtils.decrypt(new byte[]{}, 250), name);
    }

    public static String load() {
        return store.getString(HexDecryptUtils.decrypt(new byte[]{}, 12), "");
    }

}
