/*
 * Converts an ad JSON object into AdInfo and AdDetail model objects and extracts its target URL.
 * The type checks decide the layout: isSpecialAd tests one field for 38, and isValidAdType accepts
 * types 19, 12, 5 and 38 but rejects 19 and 12 when a flag field equals 1. parseAdInfo and
 * getTargetUrl both test isSpecialAd first and then isValidAdType. In the special layout, values
 * are read flat from a nested data object with defaults. In the other layout, they come from
 * deeper objects with fallbacks to the data object.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdDetail;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class AdDataParser {

    /**
     * Accepts exactly four type codes; every other value, including the 0 that optInt returns for
     * a missing key, is unsupported.
     */
    public static boolean isSupportedAdType(int adType) {

        return adType == 19 || adType == 12
            || adType == 5 || adType == 38;
    }

    /**
     * A subset of isSupportedAdType; isValidAdType uses it to reject these two codes when the flag
     * field is 1.
     */
    public static boolean isSpecialAdType(int adType) {

        return adType == 19 || adType == 12;
    }

    /**
     * jsonObject must be non-null, because it is dereferenced straight away, unlike in the other
     * methods here. If the data object is missing, the result carries no fields at all.
     */
    public static AdInfo parseAdInfo(JSONObject jsonObject) {

        AdInfo info = new AdInfo();

        JSONObject dataObj = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 196));
        if (dataObj != null) {
            // The ad detail is parsed whenever present, independent of which type branch runs
            // below.
            JSONObject adDetailObj = dataObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 132));
            if (adDetailObj != null) {
                info.setAdDetail(parseAdDetail(adDetailObj));
            }
        }

        // In the special layout, a missing rating defaults to 5 and a missing apk size defaults to
        // 100000; the other values use the optX defaults ("" for strings, 0 for numbers, NaN for
        // doubles).
        if (isSpecialAd(jsonObject) && dataObj != null) {

            info.setPackageName(dataObj.optString(Base64DecryptUtils.decrypt(new byte[0], 9)));
            info.setRating(dataObj.optInt(HexDecryptUtils.decrypt(new byte[0], 80), 5));
            info.setApkSize(dataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 228), 100000L));
            info.setScore(dataObj.optDouble(HexDecryptUtils.decrypt(new byte[0], 4)));
            info.setAppName(dataObj.optString(HexDecryptUtils.decrypt(new byte[0], 183)));
            info.setApkChecksum(dataObj.optString(Base64DecryptUtils.decrypt(new byte[0],
                203)));
            info.setDescription(dataObj.optString(Base64DecryptUtils.decrypt(new byte[0],
                65)));
            info.setDownloadCount(dataObj.optLong(Base64DecryptUtils.decrypt(new byte[0],
                104)));

            // Runs after the package name is set, so the lookup uses the parsed name, which is ""
            // when the key is absent.
            info.setApkOperation(ApkManager.getInstance().getApkOperation(info.getPackageName()));
        }
        else {

            // Reached for any type isValidAdType accepts, including the case where isSpecialAd was
            // true but the data object was null, in which case nothing more is read.
            if (isValidAdType(jsonObject) && dataObj != null) {

                JSONObject autoExplainObj =
                    dataObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[0],
                        166));
                // Without this nested object, only the ad detail is filled in.
                if (autoExplainObj != null) {

                    JSONObject appInfoObj =
                        autoExplainObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0],
                            60));
                    // The package name comes from the nested app info object when it exists,
                    // otherwise from its parent.
                    if (appInfoObj != null) {
                        info.setPackageName(appInfoObj.optString(HexDecryptUtils.decrypt(new byte[0],
                            56)));
                    } else {
                        info.setPackageName(autoExplainObj.optString(Base64DecryptUtils.decrypt(new byte[0],
                            154)));
                    }

                    info.setRating(dataObj.optInt(HexDecryptUtils.decrypt(new byte[0], 118)));
                    info.setScore(dataObj.optDouble(HexDecryptUtils.decrypt(new byte[0], 202)));
                    info.setAppName(dataObj.optString(Base64DecryptUtils.decrypt(new byte[0], 81)));
                    info.setDescription(dataObj.optString(HexDecryptUtils.decrypt(new byte[0], 158)));
                    info.setDownloadCount(dataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 126)));

                    info.setApkOperation(ApkManager.getInstance().getApkOperation(info.getPackageName()));

                    // For size and checksum, the apk object under the advert info wins. If the apk
                    // object is missing, the size comes from the data object and no checksum is
                    // set. If the advert info is missing, both come from the data object.
                    JSONObject advertInfoObj =
                        autoExplainObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 151));
                    if (advertInfoObj != null) {

                        JSONObject apkInfoObj =
                            advertInfoObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0],
                                81));
                        if (apkInfoObj != null) {

                            info.setApkSize(apkInfoObj.optLong(Base64DecryptUtils.decrypt(new byte[0],
                                92)));
                            info.setApkChecksum(apkInfoObj.optString(HexDecryptUtils.decrypt(new byte[0], 222)));
                        } else {

                            info.setApkSize(dataObj.optLong(Base64DecryptUtils.decrypt(new byte[0],
                                198)));
                        }
                    } else {
                        info.setApkSize(dataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 106)));
                        info.setApkChecksum(dataObj.optString(HexDecryptUtils.decrypt(new byte[0], 13)));
                    }
                }
            }
        }

        return info;
    }

    /**
     * Returns null for null input, for a type neither check accepts, or when the description
     * object is missing. Otherwise the result is an optString value, which may be "".
     */
    public static String getTargetUrl(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        JSONObject dataObj =
            jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 30));

        // The special layout keeps the URL directly on the data object.
        if (isSpecialAd(jsonObject) && dataObj != null) {
            return dataObj.optString(HexDecryptUtils.decrypt(new byte[0], 122));
        }
        if (isValidAdType(jsonObject) && dataObj != null) {

            JSONObject descObj =
                dataObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0],
                    199));
            if (descObj == null) {
                return null;
            }

            JSONObject linkInfoObj =
                descObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 141));
            // Falls back to a field on the description object when it has no nested link object.
            if (linkInfoObj == null) {
                return descObj.optString(HexDecryptUtils.decrypt(new byte[0], 176));
            } else {
                return linkInfoObj.optString(HexDecryptUtils.decrypt(new byte[0], 17));
            }
        }
        return null;
    }

    /**
     * True only when the type field equals 38; null input or a missing field (optInt gives 0)
     * yields false.
     */
    public static boolean isSpecialAd(JSONObject jsonObject) {

        if (jsonObject != null) {
            if (jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 128))
                == 38) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: flag 1 with type 12 gives false; flag 0 with type 12 gives true; type 7 gives false
     * whatever the flag; null input gives false.
     */
    public static boolean isValidAdType(JSONObject jsonObject) {

        boolean result = false;

        if (jsonObject != null) {
            boolean isImageType = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 109)) == 1;
            int adType = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[0], 2));
            if (isImageType && isSpecialAdType(adType)) {
                result = false;
            } else {
                result = isSupportedAdType(adType);
            }
        }
        return result;
    }

    /**
     * Missing keys leave "" for strings and 0 for the size, as optString and optLong return.
     */
    public static AdDetail parseAdDetail(JSONObject jsonObject) {

        AdDetail detail = new AdDetail();

        detail.setName(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[0], 32)));
        detail.setVersion(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[0], 54)));
        detail.setSize(jsonObject.optLong(Base64DecryptUtils.decrypt(new byte[0], 86)));
        detail.setDeveloper(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 150)));
        detail.setPrivacyLink(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[0], 222)));
        detail.setPermissionLink(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 161)));

        return detail;
    }
}
