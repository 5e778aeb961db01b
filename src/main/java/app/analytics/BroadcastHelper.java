/*
 * Sends a parameterless broadcast through the application context, and each method picks one of
 * two intent actions from a boolean. Nothing is returned and no receiver result is awaited.
 */
package app.analytics;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppState;

public class BroadcastHelper {

    public static void sendToggleBroadcast(boolean toggleState) {
        if (toggleState) {
            AppState.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 246)));
        } else {
            AppState.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 116)));
        }
    }

    /**
     * Uses its own pair of action strings, separate from the pair in sendToggleBroadcast.
     */
    public static void sendReverseToggleBroadcast(boolean toggleState) {
        if (toggleState) {
            AppState.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 16)));
        } else {
            AppState.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
        }
    }
}
