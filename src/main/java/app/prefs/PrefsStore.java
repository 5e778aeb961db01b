/*
 * Maps small integer slots to string keys in a key-value store reached through MmkvStore, and
 * saves or loads byte arrays and ints under those keys. Each method picks its key with a switch
 * over the slot. Slots outside the listed cases are ignored on save and give a default on load.
 * Byte arrays pass through az on the way in and out, and init keeps no state, so no call order is
 * needed.
 */
package app.prefs;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.util2.MmkvStore;

public final class PrefsStore {

    public static void init(Context context) {
    }

    /**
     * Accepts slots 19 to 22, 24 and 25; any other slot, including 23, returns without writing
     * anything.
     */
    public static void saveBytes(int index, byte[] data) {
        String key;
        switch (index) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 21);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 22);
                break;
            case 21:
                key = HexDecryptUtils.decrypt(new byte[]{}, 247);
                break;
            case 22:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                break;
            case 24:
                key = HexDecryptUtils.decrypt(new byte[]{}, 10);
                break;
            case 25:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 92);
                break;
            default:
                return;
        }
        // The stored value is whatever string az.i1Iii1i1 returns for data.
        MmkvStore.putString(key, az.i1Iii1i1(data));
    }

    /**
     * Uses the same slots as saveBytes; an unlisted slot returns the bytes of an empty string
     * rather than null.
     */
    public static byte[] loadBytes(int index) {
        String key;
        switch (index) {
            case 19:
                key = HexDecryptUtils.decrypt(new byte[]{}, 137);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 92);
                break;
            case 21:
                key = HexDecryptUtils.decrypt(new byte[]{}, 231);
                break;
            case 22:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 130);
                break;
            case 24:
                key = HexDecryptUtils.decrypt(new byte[]{}, 223);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 240);
                break;
            default:
                return "".getBytes();
        }
        // A missing key reads as an empty string, which az.ii11Ii11 then receives like any stored
        // value.
        return az.ii11Ii11(MmkvStore.getString(key, ""));
    }

    /**
     * Only slots 12 and 23 are written; every other slot returns silently.
     */
    public static void saveInt(int index, int value) {
        String key;
        switch (index) {
            case 12:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 197);
                break;
            case 23:
                key = HexDecryptUtils.decrypt(new byte[]{}, 72);
                break;
            default:
                return;
        }
        MmkvStore.putInt(key, value);
    }

    /**
     * Yields 0 for slots other than 12 and 23, for a missing key, and when building the key or
     * reading throws.
     */
    public static int loadInt(int index) {
        int value = 0;
        try {
            String key;
            switch (index) {
                case 12:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 187);
                    break;
                case 23:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 169);
                    break;
                default:
                    return value;
            }
            return MmkvStore.getInt(key, 0);
        } catch (Exception e) {
            // The exception is printed, not rethrown, so a caller cannot tell a failure from a
            // stored zero.
            e.printStackTrace();
            return value;
        }
    }
}
