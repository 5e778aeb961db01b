/*
 * Sends an event carrying the given map to Services.reportSink after adding marketType under a
 * fixed key. Nothing happens when no sink is set.
 */
package app.util2;

import android.content.Context;

import app.sdk.core.Services;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class StatsReporter {
    public static void report(Context context, String marketType, HashMap<String, String> map) {
        if (Services.reportSink != null) {
            // The caller's map is changed in place, so the added entry stays in it after the call.
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), marketType);
            Services.reportSink.event3(context, HexDecryptUtils.decrypt(new byte[]{}, 74), map);
        }
    }
}
