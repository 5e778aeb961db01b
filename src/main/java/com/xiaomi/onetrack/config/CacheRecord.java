/*
 * Plain mutable holder for one cached configuration row, filled field by field, for example by
 * QueryCallable.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {
    public String key;
    public long expireTime;
    public long timestamp;
    public JSONObject extras;
    public String content;
    public String type;
    public long percent;

    @Override
    public String toString() {
        // Builds a readable dump of key, expireTime, timestamp, content and extras; type and
        // percent are left out, and a null extras prints as null.
        return HexDecryptUtils.decrypt(new byte[]{}, 29) +
                key + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 59) +
                expireTime +
                HexDecryptUtils.decrypt(new byte[]{}, 179) +
                timestamp +
                HexDecryptUtils.decrypt(new byte[]{}, 233) +
                content + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 174) +
                extras +
                '\'' + '}';
    }
}
