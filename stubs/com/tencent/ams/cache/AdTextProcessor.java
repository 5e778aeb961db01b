/*
 * Stand-in for the ad SDK's URL macro renderer (not served by any registry). startInit keeps the macro values
 * given as a JSON object of name to value; renderText puts each value in place of "__NAME__" in the text.
 */
package com.tencent.ams.cache;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

public final class AdTextProcessor {
    private static final AdTextProcessor INSTANCE = new AdTextProcessor();
    private volatile JSONObject macros = new JSONObject();

    public static AdTextProcessor getInstance() {
        return INSTANCE;
    }

    public void startInit(Context context, String config) {
        try {
            macros = TextUtils.isEmpty(config) ? new JSONObject() : new JSONObject(config);
        } catch (Exception e) {
            macros = new JSONObject();
        }
    }

    public String renderText(String text) {
        String result = text;
        for (Iterator<String> it = macros.keys(); it.hasNext(); ) {
            String name = it.next();
            result = result.replace("__" + name + "__", macros.optString(name));
        }
        return result;
    }
}
