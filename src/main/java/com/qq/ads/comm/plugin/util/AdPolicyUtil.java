/*
 * Static helpers for an ad SDK cover three jobs: converting an ad's timestamp to the
 * elapsed-realtime clock and deriving its cache expiry, classifying ads by integer type codes, and
 * filtering a JSON ad array by whether each ad's target package is installed. parseAdArray checks
 * the nested response structure and hands back the ad array with a pair of result codes.
 * filterAdObjects then removes ads that match the install rule, queues an APK action for each in
 * one ApkActionBatch, and sends reports about them. Configuration and the application context come
 * from the SdkContext singleton. One process-wide cached flag records whether the host app
 * declares a particular permission, and checkTargetSdk reads it.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.ApkActionBatch;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.position.PositionIdMapper;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.stats.AdErrorReporter;
import com.qq.e.comm.plugin.stats.RequestKeyBuilder;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPolicyUtil {
    /**
     * Null means not yet computed; hasRequestedPermission sets it once under the class lock, and
     * volatile lets the double-checked read outside the lock see the published value.
     */
    public static volatile Boolean permissionRequested;

    /**
     * Returns a time on the SystemClock.elapsedRealtime base. The ad's own timestamp is used only
     * when it has an expire time and the timestamp is not in the future; every other case,
     * including a null ad, falls back to the current elapsed time.
     */
    public static long getAdElapsedTime(AdData adData) {
        if (adData != null) {
            long timestamp = adData.getTimestamp();
            if (adData.hasExpireTime() && timestamp <= System.currentTimeMillis()) {
                // Wall-clock timestamps are converted to the elapsed-realtime base
                if (timestamp >= 157680000000L) {
                    // Example: a timestamp 600000 ms before currentTimeMillis becomes
                    // elapsedRealtime minus 600000, so later comparisons against elapsedRealtime
                    // still work.
                    return timestamp - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                }
                // Below the threshold the value is taken as already on the elapsed base, and it is
                // kept only if it is not ahead of the current elapsed time.
                if (timestamp <= SystemClock.elapsedRealtime()) {
                    return timestamp;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Checks the download flag first; for download ads, getAppInfo must be non-null. Only an
     * install state of exactly 1 from ApkManager counts as installed.
     */
    public static boolean isAppInstalled(Context context, AdData adData) {
        return adData.isAppDownload() && ApkManager.getInstance().getInstallState(context, adData.getAppInfo().getPackageName()) == 1;
    }

    public static int getVersion() {
        return 1;
    }

    /**
     * expireTime is on the elapsedRealtime base; zero or negative means no expiry and always
     * yields false.
     */
    public static boolean isExpired(long expireTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean z = false;
        if (elapsedRealtime > expireTime && expireTime > 0L) {
            long overdue = elapsedRealtime - expireTime;
            // The overdue time is split into hours, minutes and seconds for the log; e.g. 3723000
            // ms overdue gives 1, 2 and 3.
            Object[] args = {elapsedRealtime, expireTime, overdue / 3600000L, overdue / 60000L % 60L, overdue / 1000L % 60L};
            GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[0], 167), args));
            z = true;
        }
        return z;
    }

    /**
     * Expiry is the ad's base time plus a timeout in minutes. A positive per-ad timeout wins.
     * Otherwise a config key chosen by ad type is read for the placement, with 1560 minutes as the
     * default.
     */
    public static long getCacheExpireTime(AdData adData) {
        String decrypt;
        long adElapsedTime = getAdElapsedTime(adData);
        int i = 1560;
        if (adData.getTimeoutMinutes() > 0) {
            i = adData.getTimeoutMinutes();
        } else {
            switch (adData.getAdType()) {
                case NATIVEEXPRESSAD:
                case NATIVEUNIFIEDAD:
                case EXPRESS2:
                    decrypt = Base64DecryptUtils.decrypt(new byte[0], 95);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    decrypt = Base64DecryptUtils.decrypt(new byte[0], 41);
                    break;
                case Banner2:
                    decrypt = HexDecryptUtils.decrypt(new byte[0], 34);
                    break;
                case SPLASH:
                    decrypt = HexDecryptUtils.decrypt(new byte[0], 218);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    decrypt = HexDecryptUtils.decrypt(new byte[0], 201);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    decrypt = Base64DecryptUtils.decrypt(new byte[0], 90);
                    break;
                case UNIFIED_BANNER:
                    decrypt = HexDecryptUtils.decrypt(new byte[0], 34);
                    break;
                default:
                    decrypt = "";
                    break;
            }
            int intValue = SdkContext.getInstance().getConfig().getIntValue(adData.getPlacementId(), decrypt, 1560);
            // Values above 10000 refer to a mapped position setting
            i = (intValue <= 0 || intValue > 10000) ? intValue > 10000 ? PositionIdMapper.getInstance().resolve(adData.getPositionKey(), String.valueOf(intValue), 1560) : i : intValue;
        }
        // The cast to long happens before multiplying, so large minute counts do not overflow int;
        // e.g. 30 minutes adds 1800000 ms, and the 1560 default adds 93600000 ms.
        return adElapsedTime + (((long) i) * 60 * 1000);
    }

    @Deprecated
    public static boolean isTypeThreeJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isTypeThree(jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 237)));
    }

    @Deprecated
    public static boolean isSpecialJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isSpecialType(jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 78)));
    }

    @Deprecated
    public static boolean isAnySpecialJson(JSONObject jSONObject) {
        // True if the object passes either of the two deprecated JSON checks above.
        return isSpecialJson(jSONObject) || isTypeThreeJson(jSONObject);
    }

    public static boolean isTypeThreeAd(AdData adData) {
        if (adData == null) {
            return false;
        }
        return isTypeThree(adData.getAdTypeCode());
    }

    public static boolean isSpecialAd(AdData adData) {
        if (adData == null) {
            return false;
        }
        return isSpecialType(adData.getSpecialTypeCode());
    }

    /**
     * Combines the special code 46 check and the type-3 check; either is enough.
     */
    public static boolean isRequiredAd(AdData adData) {
        return adData != null && (isSpecialAd(adData) || isTypeThreeAd(adData));
    }

    public static boolean isSpecialType(int i) {
        return i == 46;
    }

    public static boolean isTypeThree(int i) {
        return i == 3;
    }

    /**
     * Like the other JSON type checks, a missing field reads as 0, so a null or incomplete object
     * never matches.
     */
    public static boolean isType30Ad(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 129)) == 30;
    }

    public static boolean isType1000Ad(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 193)) == 1000;
    }

    public static boolean isType25Ad(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 7)) == 25;
    }

    /**
     * Returns 2 when the target package is installed and the integer flag is 1, and returns 1 when
     * the package is missing and the flag is 2. Otherwise it returns 0, including for ads that are
     * not a valid type, not type 25, or not type 1000 with a non-empty nested package string. It
     * uses the same rule as filterAdObjects but performs no side effects.
     */
    public static int getApkOperation(Context context, JSONObject jSONObject) {
        String str;
        boolean isValidAdType = AdDataParser.isValidAdType(jSONObject);
        boolean isType25 = isType25Ad(jSONObject);
        boolean isType1000 = isType1000Ad(jSONObject);
        JSONObject optJSONObject = jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 87));
        String decrypt = "";
        if (optJSONObject != null) {
            decrypt = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 242));
        }
        boolean z = isType1000 && !TextUtils.isEmpty(decrypt);
        if (isValidAdType || isType25 || z) {
            boolean z2;
            int op = 1;
            // Package source precedence: the parser's target URL for valid ad types, a fixed
            // string for type 25, else the nested string of a type 1000 ad.
            if (isValidAdType) {
                str = AdDataParser.getTargetUrl(jSONObject);
            } else if (isType25) {
                str = HexDecryptUtils.decrypt(new byte[0], 126);
            } else {
                str = z ? decrypt : null;
            }
            boolean isInstalled = PackageChecker.isInstalled(context, str);
            int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 14));
            if (isInstalled && optInt == 1) {
                z2 = true;
                op = 2;
            } else {
                // Only an uninstalled package with flag 2 selects an operation, and op stays at
                // its initial 1.
                z2 = (isInstalled || optInt != 2) ? false : true;
            }
            if (z2) {
                return op;
            }
        }
        return 0;
    }

    public static List<JSONObject> filterAdObjects(JSONArray jSONArray, AdRequest adRequest, String str) {
        return filterAdObjects(jSONArray, adRequest, str, null);
    }

    /**
     * Returns the ads to keep. An ad is removed when its package is installed and its flag is 1,
     * or missing and its flag is 2. If zArr is given, it must match the array length and receives,
     * for each index, whether that ad was removed. A length mismatch logs and returns an empty
     * list, with no batch flush and no reports.
     */
    public static List<JSONObject> filterAdObjects(JSONArray jSONArray, AdRequest adRequest, String str, boolean[] zArr) {
        boolean z;
        String decrypt;
        boolean installState;
        List<JSONObject> arrayList = new ArrayList();
        JSONArray jSONArray2 = new JSONArray();
        if (jSONArray != null) {
            if (zArr != null && jSONArray.length() != zArr.length) {
                GDTLogger2.log(HexDecryptUtils.decrypt(new byte[0], 63));
                return arrayList;
            }
            GDTLogger2.log(HexDecryptUtils.decrypt(new byte[0], 115) + jSONArray.length(), new Object[0]);
            ApkActionBatch apkActionBatch = new ApkActionBatch();
            Context appContext = SdkContext.getInstance().getAppContext();
            // A positive config value enables the install check for type 30 ads; without it, type
            // 30 ads are always kept.
            boolean z2 = SdkContext.getInstance().getConfig().getIntValue(HexDecryptUtils.decrypt(new byte[0], 187), 0) > 0;
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                boolean isValidAdType = AdDataParser.isValidAdType(optJSONObject);
                boolean isType25 = isType25Ad(optJSONObject);
                z = isType1000Ad(optJSONObject);
                boolean isType30 = isType30Ad(optJSONObject);
                if (isValidAdType || isType25 || z || (z2 && isType30)) {
                    String targetUrl;
                    if (isValidAdType) {
                        targetUrl = AdDataParser.getTargetUrl(optJSONObject);
                    } else if (isType25) {
                        targetUrl = HexDecryptUtils.decrypt(new byte[0], 111);
                    } else {
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 96));
                        String str2 = "";
                        if (optJSONObject2 != null) {
                            str2 = optJSONObject2.optString(HexDecryptUtils.decrypt(new byte[0], 144));
                        }
                        // Type 1000 or type 30 ads with no nested package string cannot be
                        // checked, so they are kept and marked not removed.
                        if (TextUtils.isEmpty(str2)) {
                            arrayList.add(optJSONObject);
                            if (zArr != null) {
                                zArr[i] = false;
                            }
                            continue;
                        }
                        targetUrl = str2;
                    }
                    installState = PackageChecker.isInstalled(appContext, targetUrl);
                    int optInt = optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 44));
                    try {
                        boolean z3;
                        // The batch receives action 2 for an installed package and action 1 for a
                        // missing one. All other combinations keep the ad.
                        if (installState && optInt == 1) {
                            apkActionBatch.add(optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 81)), 2);
                            z3 = true;
                        } else if (installState || optInt != 2) {
                            arrayList.add(optJSONObject);
                            z3 = false;
                        } else {
                            apkActionBatch.add(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 20)), 1);
                            z3 = true;
                        }
                        if (zArr != null) {
                            zArr[i] = z3;
                        }
                        // For each removed ad, the code records install time, appends its report
                        // params to jSONArray2 for the summary below, and sends report 100202 with
                        // the ad's flag. Report 100212 with the ad type code follows only when the
                        // request has an ad type.
                        if (z3) {
                            InstallTimeReporter.reportPackage(appContext, targetUrl, adRequest, str);
                            ReportParams reportParams = new ReportParams();
                            reportParams.put(HexDecryptUtils.decrypt(new byte[0], 40), targetUrl);
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 35), System.currentTimeMillis() + "");
                            if (installState) {
                                decrypt = HexDecryptUtils.decrypt(new byte[0], 108);
                            } else {
                                decrypt = Base64DecryptUtils.decrypt(new byte[0], 181);
                            }
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 5), decrypt);
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{68, 71, 81, 87, 99, 120, 74, 50, 72, 51, 115, 61, 10}, 120), str);
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 20), RequestKeyBuilder.build(adRequest));
                            jSONArray2.put(reportParams);
                            ReportCallback reportCallback = new ReportCallback();
                            reportCallback.setPositionId(adRequest.getPositionId());
                            reportCallback.setAdType(adRequest.getAdType());
                            reportCallback.setAdId(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 14)));
                            reportCallback.setAdData(optJSONObject);
                            ReportSender.send(100202, reportCallback, Integer.valueOf(optInt), reportParams);
                            if (adRequest.getAdType() != null) {
                                ReportSender.send(100212, reportCallback, Integer.valueOf(adRequest.getAdType().getCode()), reportParams);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are logged per ad, and the loop continues with the next one.
                        GDTLogger2.log(Base64DecryptUtils.decrypt(new byte[0], 242) + e.getMessage(), new Object[0]);
                    }
                } else {
                    arrayList.add(optJSONObject);
                    if (zArr != null) {
                        zArr[i] = false;
                    }
                }
            }
            int size = arrayList.size();
            // For splash requests with more than one kept ad, each kept ad after the first whose
            // checked field is empty gets action 3 queued. Index 0 is skipped.
            if (adRequest.getAdType() == AdType.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    JSONObject jSONObject = (JSONObject) arrayList.get(i);
                    if (TextUtils.isEmpty(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 222)))) {
                        apkActionBatch.add(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 66)), 3);
                    }
                }
            }
            // Flushed once, after all removal and splash actions have been queued.
            apkActionBatch.flush();
        }
        // Runs only when a non-empty input had every ad removed. It sends a delayed 100222 report
        // carrying all collected removal params, with a null type code when the request has no ad
        // type.
        if (!(jSONArray == null || jSONArray.length() <= 0 || arrayList.size() != 0)) {
            ReportParams reportParams2 = new ReportParams();
            reportParams2.put(Base64DecryptUtils.decrypt(new byte[0], 215), jSONArray2);
            ReportSender.sendDelayed(100222, new ReportCallback().setPositionId(adRequest.getPositionId()), adRequest.getAdType() == null ? null : Integer.valueOf(adRequest.getAdType().getCode()), reportParams2);
        }
        GDTLogger2.log(Base64DecryptUtils.decrypt(new byte[0], 154) + arrayList.size(), new Object[0]);
        return arrayList;
    }

    /**
     * Stores a string preference only when the object has a non-empty field, the context is
     * non-null, and a config switch equals exactly 1; otherwise it does nothing.
     */
    public static void reportAppInfo(JSONObject jSONObject, Context context) throws JSONException {
        if (jSONObject != null && !TextUtils.isEmpty(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 80))) && context != null && SdkContext.getInstance().getConfig().getIntValue(HexDecryptUtils.decrypt(new byte[0], 255), 0) == 1) {
            PreferenceHelper.putStringPref(HexDecryptUtils.decrypt(new byte[0], 152), jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 179)));
        }
    }

    public static String getCacheValue(Context context) {
        // Returns the stored preference, defaulting to the empty string, only when the context is
        // non-null and a config switch equals 1; otherwise it returns null.
        return (context == null || SdkContext.getInstance().getConfig().getIntValue(Base64DecryptUtils.decrypt(new byte[0], 252), 0) != 1) ? null : PreferenceHelper.getStringPref(Base64DecryptUtils.decrypt(new byte[0], 10), "");
    }

    /**
     * The result is computed once per process and cached. A null context returns false without
     * touching the cache.
     */
    public static boolean hasRequestedPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (permissionRequested == null) {
            synchronized (AdPolicyUtil.class) {
                if (permissionRequested == null) {
                    // Set to FALSE before the lookup, so a lookup failure or a missing permission
                    // list leaves a settled false value.
                    permissionRequested = Boolean.FALSE;
                    String packageName = context.getPackageName();
                    try {
                        // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills
                        // requestedPermissions from the app's manifest.
                        String[] requestedPermissions = context.getPackageManager().getPackageInfo(packageName, 4096).requestedPermissions;
                        if (requestedPermissions != null) {
                            for (int i = 0; i < requestedPermissions.length; i++) {
                                if (Base64DecryptUtils.decrypt(new byte[0], 189).equals(requestedPermissions[i])) {
                                    permissionRequested = Boolean.TRUE;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Own package not found: treated as not requested
                    }
                }
            }
        }
        return permissionRequested.booleanValue();
    }

    /**
     * Logs and sends report 1130005 only when both the device and the app's targetSdkVersion are
     * API 30 or higher and the permission check returns false.
     */
    public static void checkTargetSdk(Context context) {
        if (context != null) {
            int i = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= 30 && i >= 30 && !hasRequestedPermission(context)) {
                GDTLogger2.log(HexDecryptUtils.decrypt(new byte[0], 88), new Object[0]);
                ReportSender.send(1130005, null);
            }
        }
    }

    /**
     * Returns the ad array, or null, paired with an error code and a stage code. Each failure also
     * goes to AdErrorReporter with z. Stages: 2001 for a non-zero top-level status, 2002 for a
     * missing data object, 2003 for no entry under str, 2004 for a non-zero entry status, and 2005
     * for an empty or missing array.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject jSONObject, String str, ReportCallback reportCallback, boolean z) {
        int optInt = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 160));
        if (optInt != 0) {
            AdErrorReporter.report(reportCallback, optInt, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2001)));
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 220));
        if (optJSONObject == null) {
            AdErrorReporter.report(reportCallback, 5004, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2002)));
        }
        optJSONObject = optJSONObject.optJSONObject(str);
        if (optJSONObject == null) {
            AdErrorReporter.report(reportCallback, 5004, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2003)));
        }
        optInt = optJSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 131));
        if (optInt != 0) {
            AdErrorReporter.report(reportCallback, optInt, z);
            // Only this failure returns the server's own status instead of 5004.
            return new Pair(null, new Pair(Integer.valueOf(optInt), Integer.valueOf(2004)));
        }
        JSONArray optJSONArray = optJSONObject.optJSONArray(HexDecryptUtils.decrypt(new byte[0], 255));
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            // 5025 is reported, but the returned error code is still 5004.
            AdErrorReporter.report(reportCallback, 5025, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2005)));
        }
        // Success is signalled by 2000 in both positions.
        return new Pair(optJSONArray, new Pair(Integer.valueOf(2000), Integer.valueOf(2000)));
    }
}
