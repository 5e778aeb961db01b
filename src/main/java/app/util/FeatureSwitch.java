/*
 * Keeps an on/off flag in a PrefsStore: setFeatureEnabled writes one of two strings under a key,
 * and isStoredFlagSet compares the stored value with a fixed string. isFeatureEnabled consults the
 * stored flag only when its argument is false.
 */
package app.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class FeatureSwitch {

    /**
     * Created lazily by whichever of isStoredFlagSet or setFeatureEnabled runs first, then reused
     * by both.
     */
    public static PrefsStore store;

    public static boolean isFeatureEnabled(boolean enabled) {
        // A true argument returns at once without touching the store.
        if (enabled) {
            return true;
        }
        return isStoredFlagSet();
    }

    public static boolean isStoredFlagSet() {
        if (store == null) {
            store = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        }
        // A missing key yields the supplied default string, which then goes through the same
        // comparison.
        return TextUtils.equals(store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 17)), Base64DecryptUtils.decrypt(new byte[]{}, 68));
    }

    public static void setFeatureEnabled(boolean enabled) {
        if (store == null) {
            store = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 32));
        }
        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 195), enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 214) : Base64DecryptUtils.decrypt(new byte[]{}, 229));
    }
}
