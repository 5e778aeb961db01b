/*
 * Turns a JSON object into an AdInfo2, checks whether ad data carries a usable one, and picks a
 * display color for an ad from a JSON array read from the SDK config. parseInfo and hasInfo share
 * one rule: both no and id must be non-empty. getColor starts from a fixed default color and only
 * overrides it with a matching config entry. Every JSON key and fallback string is produced by a
 * decrypt call.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigUtil {

    public static AdInfo2 parseInfo(JSONObject jsonObject) {
        AdInfo2 info = new AdInfo2();
        info.no = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        info.id = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 146));
        // A missing or empty no or id rejects the whole object with null rather than returning a
        // partial one; hasInfo tests the same two fields.
        if (TextUtils.isEmpty(info.no) || TextUtils.isEmpty(info.id)) {
            return null;
        }
        JSONArray logoArr = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        // An absent or empty array leaves logos at its AdInfo2 default; otherwise each slot takes
        // optString of the entry.
        if (logoArr != null && logoArr.length() > 0) {
            info.logos = new String[logoArr.length()];
            for (int i = 0, l = logoArr.length(); i < l; i++) {
                info.logos[i] = logoArr.optString(i);
            }
        }
        info.name = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        info.desc = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 17));
        info.icon = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 225));
        // Only an empty icon is replaced, and AdDataParser.isValidAdType on the same JSON chooses
        // which of two fixed strings is used.
        if (TextUtils.isEmpty(info.icon)) {
            info.icon = AdDataParser.isValidAdType(jsonObject) ?
                    HexDecryptUtils.decrypt(new byte[]{}, 199) :
                    Base64DecryptUtils.decrypt(new byte[]{}, 203);
        }
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                HexDecryptUtils.decrypt(new byte[]{}, 223) + info.toString());
        return info;
    }

    public static boolean hasInfo(AdData data) {
        if (data != null) {
            // Null data, a null ad info, or an empty no or id all give false.
            return data.getAdInfo() != null && !TextUtils.isEmpty(
                    data.getAdInfo().no) && !TextUtils.isEmpty(data.getAdInfo().id);
        }
        return false;
    }

    public static int getColor(AdData adData) {
        // This default is what comes back when adData is null, the config cannot be parsed, or no
        // entry has the style key.
        int result = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 210));
        if (adData != null) {
            String json = SdkContext.getInstance().getConfig()
                    .getString(HexDecryptUtils.decrypt(new byte[]{}, 169));
            String str = HexDecryptUtils.decrypt(new byte[]{}, 225) + json;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 191), str);
            // An empty config value is swapped for a built-in JSON string so that parsing still
            // has input.
            if (TextUtils.isEmpty(json)) {
                json = HexDecryptUtils.decrypt(new byte[]{}, 28);
            }
            // Ad type code 25 uses a fixed style key instead of the ad's own style key.
            String currentStyle = adData.getAdType().getCode() == 25 ?
                    Base64DecryptUtils.decrypt(new byte[]{}, 213) :
                    adData.getStyleKey();
            try {
                JSONArray jsonArray = new JSONArray(json);
                int len = jsonArray.length();
                // The loop never breaks, so the last entry with a non-empty color wins: if entries
                // 0 and 2 both hold the key, entry 2's color is returned.
                for (int i = 0; i < len; ++i) {
                    String color = jsonArray.getJSONObject(i).optString(currentStyle);
                    if (!TextUtils.isEmpty(color)) {
                        result = Color.parseColor(color);
                    }
                }
            } catch (Exception e) {
                // A bad color string or a non-object element ends the scan here, and result keeps
                // the default or the last color parsed before the failure.
                e.printStackTrace();
            }
        }
        return result;
    }
}
