/*
 * Wraps string settings held in MmkvStore behind one shared instance. Each accessor decodes its
 * key when it is called, then either reads the value with an empty-string default or writes the
 * value turned into a string.
 */
package app.idcard;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.MmkvStore;

public class PrefsStore {
    public static PrefsStore instance;


    /**
     * The context argument is not read; the first call creates the instance and every later call
     * returns that same one.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public String getSavedText() {
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 125), "");
    }

    public void setSavedText(String text) {
        // Appending "" turns a null text into the string "null" instead of storing null.
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[] {}, 139), text + "");
    }

    public void setSavedCount(int count) {
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[] {}, 133), count + "");
    }

    public String getSavedName() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[] {}, 146), "");
    }

    public void setSavedName(String name) {
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[] {}, 119), name + "");
    }
}
