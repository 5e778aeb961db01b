/*
 * Builds JSON objects describing the running app, the device and its network, and the hardware,
 * taking each value from helpers such as DeviceInfo, NetworkUtils and AdSupportChecker. Each
 * builder creates one JSONObject before its try block, takes its keys from the decrypt helpers,
 * logs any exception through AppLog and returns the object as filled up to the failure.
 * buildAppInfo delegates to buildPackageInfo with the context's own package name. The
 * AdSupportChecker second flag changes which entries buildDeviceInfo and buildHardwareInfo add.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.collect.info.DeviceInfo;
import app.net.NetworkUtils;
import app.util.AdSupportChecker;
import app.util.AppLog;
import app.util.AppState;
import app.util.IdGenerator;

import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfoCollector {

    /**
     * Returns null when context is null or packageName is null or empty; otherwise an object with
     * the getRomType value, the package name and the getAppVersionCode value.
     */
    public static JSONObject buildPackageInfo(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 22), DeviceInfo.getRomType());
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), packageName);
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), DeviceInfo.getAppVersionCode(context, packageName));
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 41), e);
            }
            // Returned even after a logged failure, so the caller gets an object that may lack the
            // later entries rather than null.
            return obj;
        }
        return null;
    }

    /**
     * Never returns null: if a helper or put throws, the result holds only the entries put before
     * that point.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), DeviceInfo.getLocale());
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 229), DeviceInfo.getLanguage2());
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 196), DeviceInfo.getCountry());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), DeviceInfo.getSystemProp());
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 23), NetworkUtils.getNetworkType3(context));
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 12), NetworkUtils.getNetStateName(context));
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), NetworkUtils.getOperatorPrefix(context));
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 143), IdGenerator.generateId());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), AppState.isFeatureEnabled());
            // The flag selects between the advertising ID and the set of device identifiers
            if (AdSupportChecker.isSecondFlagEnabled()) {
                // With the flag set, only these two entries are added between the common ones, and
                // none of the identifier entries of the other branch.
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), AdvertisingIdHelper.d().c());
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 56), AdSupportChecker.readBooleanFromResolver(context));
            } else {
                // With the flag clear, the advertising ID is not added; instead the IMEI hash, MAC
                // id, resolver string, settings hash, encoded IP and three resolved identifiers
                // are put in this order.
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 150), DeviceInfo.getImeiHash(context));
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 126), DeviceInfo.getMacId(context));
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), AdSupportChecker.readStringFromResolver(context));
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 195), DeviceInfo.getSecureSettingHash(context));
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), NetworkUtils.getEncodedIp());
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), AdSupportChecker.resolveSecondIdentifier(context));
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), AdSupportChecker.resolveThirdIdentifier(context));
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 98), AdSupportChecker.resolveFirstIdentifier(context));

            }
            // Put after the branch, so a failure in either branch also leaves out the user agent.
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 41), DeviceInfo.getUserAgent());
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 42), e);
        }
        return obj;
    }

    /**
     * Returns null for a null context; buildPackageInfo also returns null if the package name is
     * empty.
     */
    public static JSONObject buildAppInfo(Context context) {
        if (context == null) {
            return null;
        }

        return buildPackageInfo(context, context.getPackageName());
    }

    public static JSONObject buildHardwareInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put(HexDecryptUtils.decrypt(new byte[]{}, 233), DeviceInfo.getMinScreenSize(context));
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), DeviceInfo.getMaxScreenSize(context));
            // The density value is cast to int, dropping any fraction, for example 2.75 becomes 2.
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), (int) DeviceInfo.getDensity(context));
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), Build.MODEL);
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), Build.DEVICE);
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), DeviceInfo.getOsVersion(context));
            info.put(HexDecryptUtils.decrypt(new byte[]{}, 67), DeviceInfo.getRomVersion());
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), DeviceInfo.getPropWithDefault());
            info.put(HexDecryptUtils.decrypt(new byte[]{}, 59), AdSupportChecker.getPlatformKey());
            // Lower-cased with Locale.US so the result does not depend on the device locale, as it
            // would under Turkish casing rules for the letter I.
            info.put(HexDecryptUtils.decrypt(new byte[]{}, 60), Build.MANUFACTURER.toLowerCase(Locale.US));
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), AdSupportChecker.isSecondFlagEnabled());
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 176));
            // With the flag clear the method returns here, without the two property entries below;
            // the flag value itself was already stored above.
            if (!AdSupportChecker.isSecondFlagEnabled()) {
                return info;
            }
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), DeviceInfo.getRomProp());
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), DeviceInfo.getBuildProp());
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 96), e);
        }
        return info;
    }
}
