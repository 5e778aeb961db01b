/*
 * Reads an integer list from SDK settings to test membership, and adds ad-related query parameters
 * to URLs through ParamUtils. appendQueryParams tags a URL only for product types 1 and 4, adding
 * a value chosen from the media's orientation plus the placement type. Other ads, null ad data and
 * empty URLs come back unchanged.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;

import java.util.HashSet;
import java.util.Set;

public class UrlUtils {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 66);

    public static boolean containsId(String param, int id) {
        // The settings string is looked up under a fixed key and the given param, with a default,
        // then split on a separator into tokens that are parsed as integers.
        String keyValue = SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 79), param, HexDecryptUtils.decrypt(new byte[]{}, 136));
        String[] exclusionList = keyValue.split(HexDecryptUtils.decrypt(new byte[] {(byte) -104}, 180));
        Set<Integer> exclusionSet = new HashSet<Integer>();
        // The try wraps the whole loop, so the first token that is not a number stops parsing.
        // Example: for tokens 3, x, 7 the set holds only 3, and containsId(param, 7) returns
        // false.
        try {
            for (String exclusionIdentifier : exclusionList) {
                exclusionSet.add(Integer.parseInt(exclusionIdentifier));
            }
        } catch (Exception e) {
            LogUtils.log(TAG, e.getMessage());
        }
        return exclusionSet.contains(id);
    }

    public static String appendQueryParams(String url, AdData adData) {
        String resultUrl = url;
        if (!TextUtils.isEmpty(url) && adData != null && (adData.getProductType() == 1 || adData.getProductType() == 4)) {
            String typeValue = HexDecryptUtils.decrypt(new byte[]{}, 212);
            if (adData.hasMediaSize()) {
                // Width greater than height picks one value, and equal or taller media pick the
                // other. Media without a size keep the default value.
                typeValue = adData.getMediaWidth() > adData.getMediaHeight() ? HexDecryptUtils.decrypt(new byte[]{}, 65) : Base64DecryptUtils.decrypt(new byte[]{}, 231);
            }

            resultUrl = ParamUtils.putParameter(url, HexDecryptUtils.decrypt(new byte[]{}, 76), typeValue);
            String placementType = String.valueOf(adData.getPlacement().type);
            resultUrl = ParamUtils.putParameter(resultUrl, Base64DecryptUtils.decrypt(new byte[]{}, 147), placementType);
        }
        return resultUrl;
    }

    public static String appendUrlParam(String urlString, String defaultSpace) {
        return ParamUtils.addParameter(urlString, Base64DecryptUtils.decrypt(new byte[]{}, 222), defaultSpace);
    }

}
