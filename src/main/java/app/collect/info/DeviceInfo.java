/*
 * Gathers device, app and screen facts for the rest of the program and wraps a few package-manager
 * actions such as installing an APK or launching an app. Identifiers are read lazily in layers:
 * static volatile fields for the process, then a PrefsStore created on first use by getStore, then
 * the system itself, so getMacId and getImei only reach the system when both caches are empty.
 * getMacId obtains the raw address through getMacAddress2, which uses WifiManager below API 23 and
 * getMacFromInterfaces otherwise, and keeps it only after passing it through Md5Utils.md5. Screen
 * bounds and the user agent are also cached in static fields once computed. Most lookups catch
 * exceptions and fall back to null, an empty string or a negative value.
 */
package app.collect.info;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import app.util.AppLog;
import app.util.AppState;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {

    // Starts empty; getUserAgent treats any non-empty value as already computed and returns it.
    public static String userAgent = "";
    // Process-wide IMEI cache; null or empty means getImei has to look it up again.
    public static volatile String imei;
    // Zero means not yet measured; getMinScreenSize and getMaxScreenSize fill these once.
    public static volatile int minScreenSize;
    public static volatile int maxScreenSize;

    public static volatile String macId;
    // Created lazily by getStore; volatile so a thread that sees a non-null value also sees the
    // fully built store.
    public static volatile PrefsStore store;

    public static PrefsStore getStore() {
        // Double-checked locking: the second null test inside the lock stops two racing threads
        // from each creating a store.
        if (store == null) {
            synchronized (DeviceInfo.class) {
                if (store == null) {
                    store = new PrefsStore(HexDecryptUtils.decrypt(new byte[]{}, 232));
                }
            }
        }
        return store;
    }

    public static String getMacId(Context context) {
        // Lookup order is memory, then the persisted store, then the device; each step runs only
        // when the previous one gave nothing.
        if (TextUtils.isEmpty(macId)) {
            PrefsStore store = getStore();
            macId = store.getString(HexDecryptUtils.decrypt(new byte[]{}, 136), null);
            if (TextUtils.isEmpty(macId)) {
                // Only a non-empty address is hashed and saved, so a failed read leaves macId
                // empty and the next call tries again.
                String macStr = getMacAddress2(context);
                if (!TextUtils.isEmpty(macStr)) {
                    // 内存进行缓存
                    macId = Md5Utils.md5(macStr);
                    store.putString(HexDecryptUtils.decrypt(new byte[]{}, 28), macId);
                }
            }
        }
        // The id is logged on every call, even when it is still null or empty.
        String s = HexDecryptUtils.decrypt(new byte[]{}, 217) + macId;
        AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 110), s);
        return macId;
    }

    public static String getImeiHash(Context context) {
        String imei = getImei(context);
        // Returns null rather than a hash when no IMEI could be obtained.
        if (!TextUtils.isEmpty(imei)) return Md5Utils.md5(imei);
        return null;
    }

    public static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            PrefsStore store = getStore();
            // The stored value is read before any context or permission check, so a saved IMEI is
            // returned even for a null context.
            imei = store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 18), null);
            if (TextUtils.isEmpty(imei)) {
                try {
                    // 判断是否有权限
                    if (context == null || canReadDeviceId(context) == false) {
                        // Returning here leaves the field empty, so a later call with permission
                        // can still fill it.
                        return null;
                    }

                    // Any exception in the lookup, such as a security error, is swallowed and the
                    // method returns whatever the field holds.
                    TelephonyManager tm = (TelephonyManager)
                            context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                    if (tm != null) {
                        imei = tm.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(imei)) {
                        //数据源进行缓存
                        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 223), imei);
                    }
                } catch (Exception e) {
                }
            }
        }
        return imei;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo2(context, packageName, 0);
        // Null when the package is not installed or the lookup failed.
        return info != null ? info.versionName : null;
    }

    public static int getSelfVersionCode(Context context) {
        // Passes on getAppVersionCode's sentinels: -1 when not found, -2 when disabled.
        return getAppVersionCode(context, context.getPackageName());
    }

    public static String getSelfVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSecureSettingHash(Context context) {
        try {
            // Reads one Settings.Secure value and hashes it; any exception gives an empty string
            // instead of null.
            String value = Settings.Secure.getString(context.getContentResolver(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 157));
            // 进行MD5加密
            String hash = Md5Utils.md5(value);
            return hash;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取手机mac地址
     */
    public static String getMacAddress2(Context context) {
        String macAddress = null;
        try {
            // Below API 23 the address comes from the current Wi-Fi connection; from 23 on, from
            // the network interface list.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                WifiManager wifi = (WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 50));
                WifiInfo info = wifi.getConnectionInfo();
                // A null manager or connection info throws here, is caught, and the method returns
                // null.
                macAddress = info.getMacAddress();
            } else {
                macAddress = getMacFromInterfaces();
            }
        } catch (Exception e) {
        }
        return macAddress;
    }

    public static String getLocale() {
        // Gives forms such as "en_US"; the empty-string branch covers a missing default locale.
        if (Locale.getDefault() != null) {
            return Locale.getDefault().toString();
        }
        return "";
    }

    public static String getLanguage2() {
        // Uses the reflective lookup when it returns something, otherwise the default locale's
        // language code.
        String property = ReflectCaller.invokeStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 209), "");
        if (TextUtils.isEmpty(property)) {
            return Locale.getDefault().getLanguage();
        }
        return property;
    }

    public static String getCountry() {
        // The reflective property is tried first and returned immediately when non-empty.
        String country = ReflectCaller.invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 191), "");
        try {
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
            // 通过反射获取首个条目的值
            if (Build.VERSION.SDK_INT >= 24) {
                Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                Object instance = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 144)).invoke(null);
                Object count = instance.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 198)).invoke(instance);
                // The first item is read only when the size is a positive Integer, so an empty
                // list skips this step.
                if (count instanceof Integer && ((Integer) count).intValue() > 0) {
                    Object first = instance.getClass()
                            .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 202), int.class).invoke(instance, 0);
                    Object value = first.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 72)).invoke(first);
                    if (value instanceof String) {
                        country = (String) value;
                    }
                }
            }
        } catch (Exception e) {
            // On any reflection failure the method returns at once with the earlier value,
            // skipping the Locale fallback below.
            return country;
        }
        try {
            if (TextUtils.isEmpty(country)) {
                // Reached when reflection ran without error but gave no country, or on API levels
                // below 24.
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }
        return country;
    }

    public static String getBuildProp() {
        return ReflectCaller.invokeStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 242), "");
    }

    public static String getSystemProp() {
        return ReflectCaller.invokeStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 216), "");
    }

    public static String getRomProp() {
        return ReflectCaller.invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 208), "");
    }

    public static String getPropWithDefault() {
        // Unlike the neighbouring getters, this one passes a non-empty default to the reflective
        // call.
        return ReflectCaller.invokeStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 95),
                HexDecryptUtils.decrypt(new byte[]{}, 209));
    }

    public static String getRomType() {
        AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 121), new Object[]{});
        AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 208), new Object[]{});
        // The first result is returned only when both reflective calls give null; any non-null
        // result selects the second.
        if (null == ReflectCaller.invokeWithEmptyArg(Base64DecryptUtils.decrypt(new byte[]{}, 175))
                && null == ReflectCaller.invokeWithEmptyArg(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 246);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 100);
    }

    public static String getRomVersion() {
        // Falls back to a fixed string when the build's incremental version is empty.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? HexDecryptUtils.decrypt(new byte[]{}, 173) : Build.VERSION.INCREMENTAL;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
        // Counts a package as installed only when both its PackageInfo and applicationInfo are
        // present.
        return (packageInfo != null && packageInfo.applicationInfo != null);
    }

    public static boolean isNightMode(Context context) {
        if (context != null) {
            int uiMode = context.getApplicationContext().getResources().getConfiguration().uiMode;
            // The night bits are masked out of uiMode, so a mode such as night with another UI
            // type set still matches.
            if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
        }
        return false;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        // Result codes: -1 when the package is not found, -2 when it is installed but disabled,
        // else its versionCode.
        int versionCode = -1;
        PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
        if (packageInfo != null) {
            if (packageInfo.applicationInfo.enabled) {
                versionCode = packageInfo.versionCode;
            } else {
                versionCode = -2;
            }
        }
        return versionCode;
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName, int flags) {
        PackageInfo info = null;
        try {
            // Any failure, including an unknown package name, is swallowed and yields null.
            info = context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
        }
        return info;
    }

    public static String getOsVersion(Context context) {
        // The context argument is not used.
        return Build.VERSION.RELEASE;
    }

    public static String getMacFromInterfaces() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) {
                return null;
            }
            // Only the interface whose name equals this string is considered; all others are
            // skipped.
            String interfaceName = Base64DecryptUtils.decrypt(new byte[]{}, 169);

            byte[] macArray = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();

                if (ni == null || !TextUtils.equals(interfaceName, ni.getName())) {
                    continue;
                }

                macArray = ni.getHardwareAddress();
                // An interface with a null or empty hardware address is skipped and the search
                // goes on.
                if (macArray == null || macArray.length <= 0) {
                    continue;
                }

                StringBuilder builder = new StringBuilder();
                for (byte b : macArray) {
                    // Each byte is formatted with the same format string and appended in order.
                    builder.append(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 40), b));
                }

                int length = builder.length();
                if (length > 0) {
                    // Removes the last character, the one the final byte's formatting appended.
                    builder.deleteCharAt(length - 1);
                }
                // Returns the first matching interface's address; if none matches, the loop ends
                // and null is returned.
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 检查读取设备标识所需的权限
     */
    public static boolean canReadDeviceId(Context context) {
        // android Q 及以上直接返回false
        if (Build.VERSION.SDK_INT >= 29) {
            return false;
        }

        String version = "";
        // On API 28 a reflectively read value chooses which permission is checked; on any other
        // result the general check below runs.
        if (Build.VERSION.SDK_INT == 28) {
            version = ReflectCaller.invokeWithEmptyArg(Base64DecryptUtils.decrypt(new byte[]{}, 196));
            if (Base64DecryptUtils.decrypt(new byte[]{}, 167).equals(version)) {
                int pid = android.os.Process.myPid();
                int uid = android.os.Process.myUid();
                // Zero is PackageManager.PERMISSION_GRANTED, so this is true only when the
                // permission is granted to this process.
                return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 224), pid, uid) == 0;
            }
        }

        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 0), pid, uid) == 0;
    }

    public static Context getAppContext(Context c) {
        // Falls back to the given context, which may be null, when no application context is
        // available.
        if (c != null && c.getApplicationContext() != null) {
            return c.getApplicationContext();
        }
        return c;
    }

    public static int getScreenWidth(Context c) {
        // Follows the current orientation, unlike getMinScreenSize and getMaxScreenSize.
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static void installApk(Context context, String filePath) {
        try {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 104));
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 167));
            // From API 24 on, the file is shared through a content URI with a read grant instead
            // of a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The authority is the package name plus a fixed suffix; if the URI cannot be
                    // built, the error is logged and no activity is started.
                    Uri uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 151), new File(filePath));
                    intent.setDataAndType(uri, Base64DecryptUtils.decrypt(new byte[]{}, 253));
                } catch (Exception e) {
                    AppLog.logError(HexDecryptUtils.decrypt(new byte[]{-18, -128, -28, -106, -7, -112, -12, -95, -43, -68, -48, -93}, 175),
                            HexDecryptUtils.decrypt(new byte[]{}, 7), e);
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)),
                        Base64DecryptUtils.decrypt(new byte[]{}, 218));
                // NEW_TASK is needed so the intent can be started from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Any failure starting the activity is logged and the method returns normally.
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 202), e);
        }
    }

    /**
     * 执行打开app函数
     *
     * @param context     上下文
     * @param packageName 应用程序包名
     * @return true:打开设备中已存在 的app, false:打开失败
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // A package without a launcher activity gives no intent, and the method returns false.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 73), e);
        }
        return false;
    }

    /**
     * 屏幕宽度较短方向的数值，竖屏时等同于屏幕宽度
     */
    public static int getMinScreenSize(Context context) {
        // Measured once and never refreshed; for a 1080x2340 panel the result is 1080 in either
        // orientation, because the smaller side is taken.
        if (minScreenSize == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 112));
                // getRealMetrics reports the full display, including areas taken by system bars.
                windowManager.getDefaultDisplay().getRealMetrics(dm);
                minScreenSize = Math.min(dm.heightPixels, dm.widthPixels);
            } else {
                minScreenSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return minScreenSize;
    }

    /**
     * 屏幕宽度较长方向的数值，竖屏时等同于屏幕高度
     */
    public static int getMaxScreenSize(Context context) {
        // Same caching as getMinScreenSize; for a 1080x2340 panel this gives 2340 in either
        // orientation.
        if (maxScreenSize == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                windowManager.getDefaultDisplay().getRealMetrics(dm);
                maxScreenSize = Math.max(dm.heightPixels, dm.widthPixels);
            } else {
                maxScreenSize = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return maxScreenSize;
    }

    public static boolean isMainThread() {
        // True only on the thread that runs the main looper.
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * 经过物理像素密度（物理密度）缩放过的dip
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: at density 2.75, 100 px gives 100 / 2.75 + 0.5 = 36.86, which
        // truncates to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 16 dp gives 16 * 2.75 + 0.5 = 44.5, which truncates to 44 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前设备的物理像素密度，出错时返回-1
     */
    public static float getDensity(Context context) {
        // Stays -1 when reading the display metrics throws.
        float density = -1;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 227), e);
        }
        return density;
    }

    public static String getUserAgent() {
        // Once a non-empty agent is cached, later calls skip the WebView work entirely.
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        }
        if (Looper.myLooper() == null) {
            // Prepares a looper on a calling thread that has none, since WebView work needs one;
            // the thread keeps that looper afterwards.
            Looper.prepare();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // From API 17 the default agent is read without creating a WebView; older versions
                // build a throwaway WebView to read it.
                userAgent = WebSettings.getDefaultUserAgent(AppState.getContext());
            } else {
                WebView webview = new WebView(AppState.getContext());
                WebSettings settings = webview.getSettings();
                userAgent = settings.getUserAgentString();
            }
        } catch (Exception e) {
        }
        // After a failure this is still the empty string, so the next call tries again.
        return userAgent;
    }

    /**
     * 判断应用自身进程是否处于后台
     */
    public static boolean isMainProcess(Application application) {
        // Returns false when the activity manager service is unavailable.
        ActivityManager activityManager = (ActivityManager)application.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 89));
        if (activityManager == null){
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList != null && processInfoList.size() > 0){
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo == null){
                    continue;
                }
                String processName = processInfo.processName;
                if (TextUtils.isEmpty(processName)){
                    continue;
                }
                boolean flag = TextUtils.equals(processName, application.getPackageName());
                // True only when a running process named exactly as this package has background
                // importance; a foreground process, or none found, gives false.
                if (flag && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
                    return true;
                }
            }
        }
        return false;
    }
}
