/*
 * Stand-in for the OneTrack SDK's internal key and text codec (not served by any registry). getKey is this
 * install's own AES key (16 random bytes, made once and kept in the SDK's preferences); text forms are Base64
 * without line breaks: encode(byte[]) and base64Encode give text, encode(String), decode and base64Decode give bytes.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.event.AppContext;

import java.security.SecureRandom;

public final class Codec {
    private Codec() {
    }

    public static synchronized byte[] getKey() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
        String stored = prefs.getString("cache_key", "");
        if (stored.isEmpty()) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = base64Encode(key);
            prefs.edit().putString("cache_key", stored).apply();
        }
        return base64Decode(stored);
    }

    public static String encode(byte[] data) {
        return base64Encode(data);
    }

    public static byte[] encode(String text) {
        return base64Decode(text);
    }

    public static byte[] decode(String text) {
        return base64Decode(text);
    }

    public static String base64Encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }
}
