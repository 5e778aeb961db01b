/*
 * Builds the encrypted JSON payloads for ad requests. buildRequestBody gathers an
 * installed-package flag, device info, position flags, a sampled app version and the ad types this
 * position supports. buildParams gathers device identifiers gated by a remote setting, a runtime
 * value and a log counter. Both serialize the JSON, pass it through encodeData (encrypt, then
 * URL-safe Base64), and return an empty string if anything throws. decodeData reverses the
 * encoding.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceField;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.info.InfoProvider;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayloadBuilder {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 71);

    public static String buildRequestBody(String posId) {
        try {
            JSONObject body = new JSONObject();
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                    PackageChecker.isInstalled(SdkContext.getInstance().getContext(),
                            HexDecryptUtils.decrypt(new byte[]{}, 121)));
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                    InfoProvider.getInfo());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                    AdFlagUtil.buildMaskedFlags(posId));
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    AppVersionUtils.getSampledAppVersion());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 244),
                    buildAdTypeSupport(posId));
            String json = body.toString();
            String encode = encodeData(json);
            GDTLogger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 129), json, encode);
            return encode;
        } catch (Exception e) {
            GDTLogger2.logError(TAG, e.getMessage());
            return "";

        }

    }

    public static String buildParams(Map<String, Object> extra) {
        // The tracking event is fired before any other work, so it runs even if building fails
        // later.
        EventReporter.report(1408000, null);
        try {
            int baseCount = 0;
            Object value;
            // baseCount stays 0 unless extra is non-null and holds a String under that key, in
            // which case it becomes that string's index in LogConfig.
            if (extra != null && (value = extra.get(HexDecryptUtils.decrypt(new byte[]{}, 44))) instanceof String) {
                baseCount = LogConfig.getInstance().indexOf((String) value);

            }
            int count = LogConfig.getInstance().size();
            JSONObject body = new JSONObject();
            // Only a settings value of exactly 1 adds the second identifier and the Android ID
            // field; the default of 0 leaves both out.
            boolean enableAndroidId = SdkContext.getInstance().getSettings()
                    .getInt(HexDecryptUtils.decrypt(new byte[]{}, 204), 0) == 1;
            Pair<String, String> androidInfo = DeviceIdentifiers.getIdentifierPair();
            if (androidInfo != null) {
                // The first identifier is added whenever the pair is non-null, whatever the
                // setting.
                body.put(HexDecryptUtils.decrypt(new byte[]{}, 208), androidInfo.first);
                if (enableAndroidId) {
                    body.put(HexDecryptUtils.decrypt(new byte[]{}, 86), androidInfo.second);
                }
            }
            if (enableAndroidId) {
                body.put(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                        DeviceField.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
            }
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), RuntimeInfo.getValue());
            // The counter is the index plus the LogConfig size, so index 2 with 5 entries gives 7.
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 159),
                    baseCount + count);
            String json = body.toString();
            String encode = encodeData(json);
            GDTLogger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 121), json, encode);
            return encode;
        } catch (Exception e) {
            GDTLogger2.logError(TAG, e.getMessage());
        }
        return "";
    }


    /**
     * Maps each supported ad type code, as a string key, to 2. Splash is always present and the
     * others depend on checks for the position; full-screen and rewarded each need both a type
     * check and a flag.
     */
    public static JSONObject buildAdTypeSupport(String posId) throws JSONException {
        JSONObject body = new JSONObject();

        body.put(String.valueOf(AdType.SPLASH.code), 2);// 开屏
        if (com.qq.e.comm.plugin.intersitial2.InterstitialSupport.isEnabled(posId)) { // 插屏
            body.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
        }

        if (com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport.isEnabled(posId)) { // 模板广告
            body.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
        }

        Context context = SdkContext.getInstance().getContext();
        if (AdTypeChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 208), context,
                posId) && AdHelper.isFlagSet(HexDecryptUtils.decrypt(new byte[]{}, 165),
                posId)) { // 全屏广告
            body.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (AdTypeChecker.isSupported(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                context, posId) && AdHelper.isFlagSet(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                posId)) { // 激励广告
            body.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        }
        return body;
    }

    public static String encodeData(String data) throws CryptoUtils.CryptoException {
        String encoderData = "";
        // Null or empty input logs an error and returns an empty string without encrypting.
        if (TextUtils.isEmpty(data)) {
            GDTLogger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 163),
                    Base64DecryptUtils.decrypt(new byte[]{}, 189));
        } else {
            // The bytes use Charsets.DEFAULT, the same charset decodeData uses to rebuild the
            // string. URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the output on one
            // line.
            encoderData = Base64.encodeToString(CryptoUtils.encryptData(data.getBytes(Charsets.DEFAULT)),
                    Base64.URL_SAFE | Base64.NO_WRAP);
            // replaceAll treats the pattern as a regular expression and removes every match.
            encoderData = encoderData.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 237), "");
            GDTLogger2.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 206) + data + Base64DecryptUtils.decrypt(new byte[]{}, 198)
                    + encoderData);
        }
        return encoderData;
    }

    /**
     * Returns an empty string for null or empty input, or when decryption returns null; malformed
     * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static String decodeData(String encrypted) throws CryptoUtils.CryptoException {
        if (!TextUtils.isEmpty(encrypted)) {
            byte[] rawData = Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
            byte[] byteArray = CryptoUtils.decryptData(rawData);
            if (byteArray != null) {
                return new String(byteArray, Charsets.DEFAULT);
            }
        }
        return "";
    }
}
