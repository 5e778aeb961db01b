/*
 * Decides how an ad's callbacks are delivered, using server config, per-position flags and the
 * ad's extension JSON. getAdStrategy reads a per-position strategy; values above 10000 are not
 * used directly but translated through PositionIdMapper. computeCallbackTypes combines that
 * strategy with isAdValid and isFeatureEnabled into a stack of callback type codes and reports the
 * mapping it used. saveFlag stores a possibly mapped flag in SharedPreferences under buildKey,
 * which isFlagSet reads back for positions whose configured value exceeds 10000.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.service.SdkService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.json.JsonHelper;
import com.qq.e.comm.plugin.position.PositionIdMapper;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHelper {
    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 150);
    /**
     * Last mapped strategy seen by computeCallbackTypes, shared by every call; Integer.MIN_VALUE
     * means none yet, so the first call skips the change report.
     */
    public static int lastAdId = Integer.MIN_VALUE;

    /**
     * Primary and secondary ad types each read their own config key for the position, defaulting
     * to 1; any other type gets 0.
     */
    public static int getAdStrategy(AdData data) {
        String key;
        if (AdTypeChecker.isPrimaryType(data)) {
            key = Base64DecryptUtils.decrypt(new byte[]{}, 247);
        } else if (AdTypeChecker.isSecondaryType(data)) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 201);
        } else {
            return 0;
        }
        return SdkContext.getInstance().getConfig().getInt(key, data.getPosId(), 1);
    }

    public static String buildKey(String posId, String advId) {
        Object[] params = new Object[]{posId, advId};
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 45), params);
    }

    /**
     * Empty posId or advId is only logged. Otherwise the configured value is stored as it is, or
     * mapped first when it is above 10000; a mapping miss stores 0.
     */
    public static void saveFlag(String posId, String advId, AdData data) {
        if (TextUtils.isEmpty(advId) || TextUtils.isEmpty(posId)) {
            LogUtils.logError(LOG_TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 106) + advId
                    + HexDecryptUtils.decrypt(new byte[]{}, 126) + posId);
        } else {
            int adId = SdkContext.getInstance().getConfig().getInt(posId, advId, 0);
            // Values above 10000 are resolved through the position mapping
            if (adId > 10000) {
                adId = PositionIdMapper.getInstance().getValue(data.getMappingKey(), String.valueOf(adId), 0);
            }

            SdkContext.getInstance().getContext()
                    .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 84), 0).edit()
                    .putInt(buildKey(posId, advId), adId).apply();
        }
    }

    /**
     * Builds a stack that always holds 10 at the bottom; push adds at the head, so a later 3 or 2
     * comes first, e.g. [3, 10].
     */
    public static Deque<Integer> computeCallbackTypes(AdData data) {
        boolean isFlagged = isAdValid(data);
        boolean isValid = isFeatureEnabled(data);
        int id = getAdStrategy(data);
        if (id > 10000) {
            int mappedId = PositionIdMapper.getInstance().getValue(data.getMappingKey(), String.valueOf(id), 0);
            if (mappedId > 0) {
                // Example: with isValid and isFlagged both true, callbackType is 3 | 4 = 7; with
                // both false it is 1.
                int callbackType = isValid ? 3<<0 : 1<<0;
                callbackType |= isFlagged ? 1<<2 : 0;
                LogUtils.logFormat(
                        LOG_TAG,
                        Base64DecryptUtils.decrypt(new byte[]{}, 235),
                        new Object[]{mappedId, callbackType});
                ReportSender.report(
                        9411106, ReportCallback.from(data), mappedId, callbackType, null);
                // Reports 0 when the mapped strategy equals the previous call's and 1 when it
                // changed, then remembers the new one.
                if (lastAdId != Integer.MIN_VALUE) {
                    int status = lastAdId == mappedId ? 0 : 1;
                    ReportSender.report(9411104, ReportCallback.from(data), status);
                }

                lastAdId = mappedId;
            }
        }

        Deque<Integer> result = new LinkedList<Integer>();
        result.push(10);
        // When both checks pass, the strategy picks the extra type: a mapped id replaces the
        // configured one, and a mapping miss sets id to 0. A final id of 3 or 2 is pushed; any
        // other value pushes nothing.
        if (isFlagged && isValid) {
            if (id > 10000) {
                int mappedId = PositionIdMapper.getInstance().getValue(data.getMappingKey(), String.valueOf(id), 0);
                if (mappedId > 0) {
                    data.setMappedStrategy(mappedId);
                    // The recorded number packs both ids: configured 10005 mapped to 2 gives 10005
                    // * 100 + 2 = 1000502.
                    ServiceLocator.get(data.getServiceKey(), SdkService.class)
                            .record(id * 100 + mappedId);
                }
                id = mappedId;
            }

            if (id == 3) {
                result.push(3);
            } else if (id == 2) {
                result.push(2);
            }
        } else if (!isAdValid(data)) {
            if (isFeatureEnabled(data)) {
                result.push(2);
            }
        } else {
            result.push(3);
        }

        return result;
    }

    /**
     * Empty ids are logged and give false. Values up to 10000 come straight from config; larger
     * ones are replaced by the value saved under buildKey, with 0 when nothing was saved. Only a
     * final value of exactly 1 counts as set.
     */
    public static boolean isFlagSet(String posId, String advId) {
        if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(advId)) {
            LogUtils.logError(LOG_TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 178) + posId
                    + HexDecryptUtils.decrypt(new byte[]{}, 57) + advId);
            return false;
        }

        int adId = SdkContext.getInstance().getConfig().getInt(posId, advId, 0);
        if (adId > 10000) {
            adId = SdkContext.getInstance()
                    .getContext()
                    .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 254), 0)
                    .getInt(buildKey(posId, advId), 0);
        }

        return adId == 1;
    }

    public static boolean hasMappedStrategy(AdData data) {
        return getAdStrategy(data) > 10000;
    }

    public static boolean isAdValid(AdData data) {
        return AdValidationChain.validateAll(data);
    }

    /**
     * Non-empty ext JSON decides alone through hasExtJsonContent; otherwise the per-type config
     * flag must be 1 (default 1) and the device must not be low-end.
     */
    public static boolean isFeatureEnabled(AdData data) {
        boolean hasJson = !TextUtils.isEmpty(data.getExtJson());
        boolean toStatusBar = false;
        if (hasJson) {
            toStatusBar = hasExtJsonContent(data);
        } else {
            String key = AdTypeChecker.isPrimaryType(data)
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 224)
                    : HexDecryptUtils.decrypt(new byte[]{}, 227);
            boolean isNet = SdkContext.getInstance()
                    .getConfig()
                    .getInt(key, data.getPosId(), 1) == 1;
            if (isNet && !DeviceInfo.isLowEndDevice()) {
                toStatusBar = true;
            }
        }

        return toStatusBar;
    }

    /**
     * Parses the ext JSON, unwraps it through JsonHelper, then parses two nested string fields in
     * turn; the result is true only when the innermost object has at least one key.
     */
    public static boolean hasExtJsonContent(AdData data) {
        boolean result = false;
        String encryptedChar = data.getExtJson();
        if (!TextUtils.isEmpty(encryptedChar)) {
            try {
                JSONObject encrypted = new JSONObject(encryptedChar);
                encryptedChar = JsonHelper.getInstance().unwrap(encrypted)
                        .optString(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                if (!TextUtils.isEmpty(encryptedChar)) {
                    encrypted = new JSONObject(encryptedChar);
                    String jsonObj = encrypted.optString(Base64DecryptUtils.decrypt(new byte[]{}, 140));
                    // A missing field makes optString return an empty string, and parsing that
                    // throws JSONException, which leaves the result false.
                    int jsonObjLength = new JSONObject(jsonObj).length();
                    if (jsonObjLength > 0) {
                        result = true;
                    }
                }
            } catch (JSONException e) {
                // malformed content counts as no content
            }
        }

        return result;
    }
}
