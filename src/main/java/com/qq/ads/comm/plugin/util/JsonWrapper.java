/*
 * Wraps an org.json JSONObject so that callers can chain put calls that do not throw. Every
 * constructor leaves json non-null, and each put skips empty keys and prints JSON errors instead
 * of passing them on, then returns this for chaining.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    public JSONObject json;

    public JsonWrapper() {
        this.json = new JSONObject();
    }

    public JsonWrapper(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * Null, blank, or text whose lowercase form equals the HexDecryptUtils value yields an empty
     * object; so does text that fails to parse.
     */
    public JsonWrapper(String jsonString) {
        try {
            this.json = (jsonString == null
                                    || jsonString.trim().isEmpty()
                                    || jsonString.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 33)))
                    ? new JSONObject()
                    : new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException; that is caught here and the
     * key is left unset.
     */
    public JsonWrapper put(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public JsonWrapper put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Unlike the numeric overloads, this one skips an empty string value, so the key is not added
     * at all.
     */
    public JsonWrapper put(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * A null value is skipped rather than stored.
     */
    public JsonWrapper put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public JsonWrapper put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
