/*
 * Collects device identifiers and hardware facts: the values the code names IMEI and OAID,
 * subscriber ids, the serial, an advertising id, a system unique id, a ROM version, screen size
 * and storage figures. Hidden platform classes and methods are reached through reflection, using
 * names produced at run time by Base64DecryptUtils and HexDecryptUtils. The static block resolves
 * the reflective Method handles and one service instance once, and later code checks each for null
 * before using it. Most public getters read a static cache, call a loader on a miss and store the
 * value only when it is non-empty, so empty results are retried on every call. loadDeviceIds is
 * the only writer of firstImei and secondImei, while the nested GAIDClient and RomInfo handle the
 * advertising-id binder service and the ROM and signature lookups.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    /**
     * isValidSerial tests the same 6 to 15 bounds as literals, so changing these public constants
     * alone does not change validation.
     */
    public static final int maxDeviceIdLength = 15;
    public static final int minDeviceIdLength = 6;
    private static final String unusedTag = null;
    private static final String unusedValue = null;
    /**
     * These repeat the exact lengths that isValidImei (15) and isValidMeid (14) test as literals.
     */
    private static final int imeiLength = 15;
    private static final int meidLength = 14;
    /**
     * Class looked up in the static block; the no-argument factory, both id-list getters and the
     * per-slot getter all come from it.
     */
    private static final String deviceInfoClassName = Base64DecryptUtils.decrypt(new byte[]{}, 25);
    /**
     * Smallest entry of the sorted id list, written only by loadDeviceIds and read by getFirstImei
     * and the first-id hash getters.
     */
    private static volatile String firstImei;
    private static String cachedSerial;
    /**
     * Written only by loadOaidList; getOaid and the OAID hash getters depend on it.
     */
    private static String cachedOaid;
    private static String cachedUniqueId;
    private static String cachedGaid;
    /**
     * Set after loadDeviceIds has queried once with permission, even if that produced null or an
     * empty list; from then on loadDeviceIds returns loadedImeiList without querying again.
     */
    private static volatile boolean imeiLoaded = false;
    private static List<String> loadedImeiList;
    private static String cachedSignatureHash;
    private static String cachedDeviceIdHashD;
    private static String cachedDeviceIdHashE;
    private static String cachedOaidHashE;
    private static String cachedDeviceType;
    /**
     * Boxed so that null can mean not yet computed; once set, isSignatureMatched never checks
     * again.
     */
    private static Boolean cachedSignatureMatched;
    private static String cachedSecondImeiHashD;
    private static String cachedSecondImeiHashE;
    private static String cachedSerialHashE;
    /**
     * Receiver for imeiListGetter, oaidListGetter and slotOaidGetter; stays null if the factory
     * call in the static block fails.
     */
    private static Object serviceInstance;

    /**
     * Static method taking one String; invokeSystemProperty returns null whenever this is missing.
     */
    private static Method systemPropertyGetter;
    private static Method imeiListGetter;
    private static Method oaidListGetter;
    private static Method slotOaidGetter;
    private static Method slotImeiGetter;
    /**
     * Second-smallest entry of the sorted id list; set only when loadDeviceIds finds at least two
     * ids.
     */
    private static volatile String secondImei;

    static {
        // Each lookup sits in its own try, so a failure leaves only that block's fields null and
        // the class still loads; each caller tests its handle for null first.
        try {
            systemPropertyGetter = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 83)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 93), new Class[]{String.class});
        } catch (Throwable e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 129) + e.getMessage());
        }
        try {
            Class<?> deviceInfoClass = Class.forName(deviceInfoClassName);
            // The factory is static, hence the null receiver; its result becomes the receiver for
            // the getters resolved next.
            serviceInstance = deviceInfoClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 126)).invoke((Object) null, new Object[0]);
            imeiListGetter = deviceInfoClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 134));
            oaidListGetter = deviceInfoClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{84, 121, 112, 101, 69, 51, 89, 102, 101, 122, 100, 101, 76, 86, 107, 61, 10}, 40));
            slotOaidGetter = deviceInfoClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 36), new Class[]{Integer.TYPE});
        } catch (Throwable e2) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 236) + e2.getMessage());
        }
        try {
            // Resolved only from API 21, the same level at which loadDeviceIds starts using
            // getImeiListBySlot.
            if (Build.VERSION.SDK_INT >= 21) {
                slotImeiGetter = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 168)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 60), new Class[]{Integer.TYPE});
            }
        } catch (Throwable e3) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 99) + e3.getMessage());
        }
    }

    private static String cachedSerialHashC;
    private static String cachedSecondImeiHashC;
    private static String cachedOaidHashC;

    private static String cachedDeviceIdHashC;
    private static String cachedRomName;

    /**
     * Returns cachedOaid, filling it through loadOaidList on a miss. Empty means no permission or
     * no valid id; nothing is cached in that case, so each later call repeats the lookup.
     */
    private static String getOaid(Context context) {
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        loadOaidList(context);
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        return "";
    }

    /**
     * Calls the per-slot getter on the system TelephonyManager, keeping values that pass
     * isValidImei. Returns an empty list when no slot passes, and null when the getter is missing
     * or a call throws, so loadDeviceIds sees both as nothing found.
     */
    private static List<String> getImeiListBySlot(Context context) {
        if (slotImeiGetter != null) {
            try {
                List<String> imeiList = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                String imei = (String) slotImeiGetter.invoke(telephonyManager, new Object[]{0});
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }
                // Slot 1 is read only on devices isLegacyDevice recognises, so other devices
                // contribute at most one id here.
                if (isLegacyDevice()) {
                    String imeiSlot1 = (String) slotImeiGetter.invoke(telephonyManager, new Object[]{1});
                    if (isValidImei(imeiSlot1)) {
                        imeiList.add(imeiSlot1);
                    }
                }
                return imeiList;
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 0) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Pre-API-21 path of loadDeviceIds: gets TelephonyManager objects from static factory methods
     * on a class found by name, one per slot on legacy devices or a single no-argument one
     * otherwise. Any throwable, including a null manager, makes it return null instead of a
     * partial list.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> getDeviceIdList(Context context) {
        List<String> imeiList;
        try {
            imeiList = new ArrayList<>();
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 209));
            if (isLegacyDevice()) {
                TelephonyManager tmSim0 = (TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 126), new Class[]{Integer.TYPE}).invoke((Object) null, new Object[]{0});
                TelephonyManager tmSim1 = (TelephonyManager) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 95), new Class[]{Integer.TYPE}).invoke((Object) null, new Object[]{1});
                String deviceId0 = tmSim0.getDeviceId();
                String deviceId1 = tmSim1.getDeviceId();
                if (isValidImei(deviceId0)) {
                    imeiList.add(deviceId0);
                }
                if (isValidImei(deviceId1)) {
                    imeiList.add(deviceId1);
                }
            } else {
                String deviceId = ((TelephonyManager) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 0)).invoke((Object) null, new Object[0])).getDeviceId();
                if (isValidImei(deviceId)) {
                    imeiList.add(deviceId);
                }
            }
            return imeiList;
        } catch (Throwable e) {
            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 226) + e.getMessage());
            return null;
        }
    }

    /**
     * Needs PermissionChecker2.hasDeviceIdPermission; without it the method returns null and
     * leaves cachedOaid unchanged. It tries the service list first, then a single value from a
     * reflective TelephonyManager method, and stores the chosen id in cachedOaid on success.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> loadOaidList(Context context) {
        String oaid;
        if (PermissionChecker2.hasDeviceIdPermission(context)) {
            if (oaidListGetter != null) {
                try {
                    List<String> oaidList = (List) oaidListGetter.invoke(serviceInstance, new Object[0]);
                    // One entry failing isValidMeid (exactly 14 characters) rejects the whole
                    // list, and the fallback below runs instead.
                    if (oaidList != null && oaidList.size() > 0 && !hasInvalidMeid(oaidList)) {
                        // Sorting in place makes cachedOaid the lexicographically smallest id,
                        // whatever order the service used; the sorted list itself is returned.
                        Collections.sort(oaidList);
                        cachedOaid = oaidList.get(0);
                        return oaidList;
                    }
                } catch (Exception e) {
                    Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 143) + e.getMessage());
                }
            }
            try {
                Class<?> mtkTeleClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 194));
                if (mtkTeleClass != null) {
                    // The no-argument getter is chosen by API level, 26 and above versus older,
                    // and both are invoked on the system TelephonyManager.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method method = mtkTeleClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 104));
                        oaid = method != null ? (String) method.invoke(tm, new Object[0]) : null;
                    } else {
                        Method method2 = mtkTeleClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                        oaid = method2 != null ? (String) method2.invoke(tm, new Object[0]) : null;
                    }
                } else {
                    oaid = null;
                }
                // The single value must also be exactly 14 characters; null or invalid values fall
                // through to the null return.
                if (isValidMeid(oaid)) {
                    List<String> oaidList = new ArrayList<>();
                    oaidList.add(oaid);
                    cachedOaid = oaid;
                    return oaidList;
                }
            } catch (Throwable e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 26) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Masks screenLayout with 15, the size bits, and accepts 3 and 4, the large and extra-large
     * size classes.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * A matching signature from RomInfo.checkSignature counts as a TV without reading the
     * configuration; otherwise uiMode & 15 must equal 4, the television UI mode type.
     */
    private static boolean isTelevisionDevice(Context context) {
        if (RomInfo.checkSignature(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 15) == 4;
    }

    /**
     * Public wrapper; returns null when the reflective getter is unavailable or throws.
     */
    public static String getSystemProperty(String str) {
        return invokeSystemProperty(str);
    }

    /**
     * Hashes getFirstImei with md5Hex and keeps the result. An empty id is neither hashed nor
     * cached, so the id lookup runs again on the next call.
     */
    public static String getFirstImeiHashC(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceIdHashC)) {
            return cachedDeviceIdHashC;
        }
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedDeviceIdHashC = DigestUtils.md5Hex(imei);
            return cachedDeviceIdHashC;
        }
        return "";
    }

    /**
     * Same pattern with sha1Hex and its own cache field; it shares only the underlying firstImei.
     */
    public static String getFirstImeiHashE(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceIdHashE)) {
            return cachedDeviceIdHashE;
        }
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedDeviceIdHashE = DigestUtils.sha1Hex(imei);
            return cachedDeviceIdHashE;
        }
        return "";
    }

    /**
     * Same pattern with sha256Hex; each of the three first-id hashes is computed and cached
     * independently.
     */
    public static String getFirstImeiHashD(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceIdHashD)) {
            return cachedDeviceIdHashD;
        }
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedDeviceIdHashD = DigestUtils.sha256Hex(imei);
            return cachedDeviceIdHashD;
        }
        return "";
    }

    /**
     * After the first load, loadDeviceIds returns its stored list without setting secondImei
     * again, so with a single id this keeps returning empty.
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        return "";
    }

    /**
     * md5Hex of getSecondImei, cached only when the id is non-empty.
     */
    public static String getSecondImeiHashC(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImeiHashC)) {
            return cachedSecondImeiHashC;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedSecondImeiHashC = DigestUtils.md5Hex(imei);
            return cachedSecondImeiHashC;
        }
        return "";
    }

    /**
     * sha1Hex of getSecondImei, with the same caching rule.
     */
    public static String getSecondImeiHashE(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImeiHashE)) {
            return cachedSecondImeiHashE;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedSecondImeiHashE = DigestUtils.sha1Hex(imei);
            return cachedSecondImeiHashE;
        }
        return "";
    }

    /**
     * sha256Hex of getSecondImei, with the same caching rule.
     */
    public static String getSecondImeiHashD(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImeiHashD)) {
            return cachedSecondImeiHashD;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedSecondImeiHashD = DigestUtils.sha256Hex(imei);
            return cachedSecondImeiHashD;
        }
        return "";
    }

    /**
     * md5Hex of getOaid; an empty OAID leaves the cache empty and the load is retried next time.
     */
    public static String getOaidHashC(Context context) {
        if (!TextUtils.isEmpty(cachedOaidHashC)) {
            return cachedOaidHashC;
        }
        String oaid = getOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            cachedOaidHashC = DigestUtils.md5Hex(oaid);
            return cachedOaidHashC;
        }
        return "";
    }

    /**
     * sha1Hex variant of getOaidHashC with its own cache.
     */
    public static String getOaidHashE(Context context) {
        if (!TextUtils.isEmpty(cachedOaidHashE)) {
            return cachedOaidHashE;
        }
        String oaid = getOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            cachedOaidHashE = DigestUtils.sha1Hex(oaid);
            return cachedOaidHashE;
        }
        return "";
    }

    /**
     * Delegates to RomInfo.getRomVersion and caches only a non-empty result, so an empty ROM
     * version is looked up again on each call.
     */
    public static String getRomName(Context context) {
        if (!TextUtils.isEmpty(cachedRomName)) {
            return cachedRomName;
        }
        String romVersion = RomInfo.getRomVersion(context);
        if (!TextUtils.isEmpty(romVersion)) {
            cachedRomName = romVersion;
            return romVersion;
        }
        return "";
    }

    /**
     * loadSerial also writes cachedSerial on success; an empty serial is never cached.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        String serial = loadSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return serial;
        }
        return "";
    }

    /**
     * md5Hex of getSerial, cached only when the serial is non-empty.
     */
    public static String getSerialHashC(Context context) {
        if (!TextUtils.isEmpty(cachedSerialHashC)) {
            return cachedSerialHashC;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerialHashC = DigestUtils.md5Hex(serial);
            return cachedSerialHashC;
        }
        return "";
    }

    /**
     * sha1Hex of getSerial with its own cache.
     */
    public static String getSerialHashE(Context context) {
        if (!TextUtils.isEmpty(cachedSerialHashE)) {
            return cachedSerialHashE;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerialHashE = DigestUtils.sha1Hex(serial);
            return cachedSerialHashE;
        }
        return "";
    }

    /**
     * Two sources in order: the MIME type a content provider reports for a fixed URI, then a
     * static reflective method taking the ContentResolver. The first non-empty String is cached.
     * Null, non-String or empty results and any throwable give empty without caching. No
     * permission check applies here.
     */
    public static String getSystemUniqueId(Context context) {
        if (!TextUtils.isEmpty(cachedUniqueId)) {
            return cachedUniqueId;
        }
        try {
            // getType serves here only as a way to fetch a string; a null or empty reply moves on
            // to the reflective source.
            String type = context.getContentResolver().getType(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
            if (!TextUtils.isEmpty(type)) {
                cachedUniqueId = type;
                return type;
            }
            Object value = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 162)).getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 255), new Class[]{ContentResolver.class}).invoke((Object) null, new Object[]{context.getContentResolver()});
            // instanceof also rejects null, so a missing value falls through to the empty return.
            if (value instanceof String) {
                if (!TextUtils.isEmpty((String) value)) {
                    cachedUniqueId = (String) value;
                    return cachedUniqueId;
                }
            }
        } catch (Throwable e) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 52) + e.getMessage());
        }
        return "";
    }

    /**
     * When limit-ad-tracking is reported as on, returns empty without caching, so every call binds
     * the service again to ask. A cache miss costs two separate bindings, one per query, and each
     * may block for up to 30 seconds.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String advertisingId = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(advertisingId)) {
            cachedGaid = advertisingId;
            return advertisingId;
        }
        return "";
    }

    /**
     * Returns a new list that is never null. The ids come from loadDeviceIds already sorted, and
     * each non-empty one is added as its md5Hex digest.
     */
    public static List<String> getDeviceIdListHashed(Context context) {
        List<String> deviceIds = loadDeviceIds(context);
        List<String> imeiListHashed = new ArrayList<>();
        if (deviceIds == null || deviceIds.isEmpty()) {
            return imeiListHashed;
        }
        for (int i = 0; i < deviceIds.size(); i++) {
            if (!TextUtils.isEmpty(deviceIds.get(i))) {
                imeiListHashed.add(i, DigestUtils.md5Hex(deviceIds.get(i)));
            }
        }
        return imeiListHashed;
    }

    /**
     * Source order: the reflective service list, then getImeiListBySlot on API 21+ or
     * getDeviceIdList below 21. Without hasDeviceIdPermission nothing is queried and null is
     * returned. Example: service ids beginning 86 and 35 sort so the 35 entry becomes firstImei
     * and the 86 entry secondImei.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> loadDeviceIds(Context context) {
        List<String> imeiList = null;
        if (PermissionChecker2.hasDeviceIdPermission(context)) {
            // The stored list is returned as it is, even when null, so a failed first load is not
            // retried for as long as this class state lives.
            if (imeiLoaded) {
                return loadedImeiList;
            }
            imeiList = getImeiListFromService();
            if (imeiList == null || imeiList.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 21) {
                    imeiList = getImeiListBySlot(context);
                } else {
                    imeiList = getDeviceIdList(context);
                }
            }
            // The flag is set before the result is checked, so an empty outcome is stored as final
            // too.
            imeiLoaded = true;
            loadedImeiList = imeiList;
        }
        if (imeiList == null || imeiList.isEmpty()) {
            return imeiList;
        }
        // Sorting in place fixes which id is first whatever the slot or service order;
        // loadedImeiList is the same object, so it stays sorted as well.
        Collections.sort(imeiList);
        firstImei = imeiList.get(0);
        // With one id, secondImei keeps its earlier value, which is null unless set before.
        if (imeiList.size() >= 2) {
            secondImei = imeiList.get(1);
        }
        return imeiList;
    }

    /**
     * Orders the OAID list with ValueComparator, replaces each entry in place with
     * DigestUtils.hashString of itself, and returns the List.toString form, such as "[h1, h2]". A
     * null list or any throwable gives the empty string.
     */
    public static String getOaidListString(Context context) {
        try {
            List<String> oaidList = loadOaidList(context);
            if (oaidList != null) {
                Collections.sort(oaidList, new ValueComparator());
                for (int i = 0; i < oaidList.size(); i++) {
                    oaidList.set(i, DigestUtils.hashString(oaidList.get(i)));
                }
                return oaidList.toString();
            }
        } catch (Throwable e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 49), e);
        }
        return "";
    }

    /**
     * Returns null without hasSubscriberPermission or on any exception. On isLegacyDevice devices
     * the list always has two entries, slot 0 then slot 1, with "" standing in for an invalid
     * value so positions stay aligned; elsewhere it holds zero or one id from the default
     * TelephonyManager.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> getSubscriberIds(Context context) {
        String firstSubscriberId;
        String secondSubscriberId;
        if (!PermissionChecker2.hasSubscriberPermission(context)) {
            return null;
        }
        List<String> subscriberList = new ArrayList<>();
        try {
            if (isLegacyDevice()) {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                // API 22+ goes through SubscriptionManager helpers, with separate variants below
                // 29 and from 29 on; older levels use per-slot TelephonyManager factories.
                if (Build.VERSION.SDK_INT >= 22) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 243));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 140));
                    Class<?> subscriptionInfoClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 68));
                    if (Build.VERSION.SDK_INT < 29) {
                        // Each index is taken from its own call to the helper, so the helper runs
                        // twice and reads both slots each time.
                        firstSubscriberId = getSlotSubscriberIdsBefore29(cls, subscriptionInfoClass, telephonyManager, subscriptionManager)[0];
                        secondSubscriberId = getSlotSubscriberIdsBefore29(cls, subscriptionInfoClass, telephonyManager, subscriptionManager)[1];
                    } else {
                        firstSubscriberId = getSlotSubscriberIds(cls, subscriptionInfoClass, telephonyManager, subscriptionManager)[0];
                        secondSubscriberId = getSlotSubscriberIds(cls, subscriptionInfoClass, telephonyManager, subscriptionManager)[1];
                    }
                } else {
                    TelephonyManager tmSim0 = (TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 101), new Class[]{Integer.TYPE}).invoke((Object) null, new Object[]{0});
                    firstSubscriberId = tmSim0.getSubscriberId();
                    TelephonyManager tmSim1 = (TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 119), new Class[]{Integer.TYPE}).invoke((Object) null, new Object[]{1});
                    secondSubscriberId = tmSim1.getSubscriberId();
                }
                // isValidSerial doubles as the subscriber-id check: 6 to 15 characters and not a
                // full match of its pattern; null also fails and becomes "".
                if (!isValidSerial(firstSubscriberId)) {
                    firstSubscriberId = "";
                }
                subscriberList.add(firstSubscriberId);
                if (!isValidSerial(secondSubscriberId)) {
                    secondSubscriberId = "";
                }
                subscriberList.add(secondSubscriberId);
                return subscriberList;
            }
            // Non-legacy devices read only the default subscription, and an invalid id is simply
            // left out, giving an empty list.
            String subscriberId = ((TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 90))).getSubscriberId();
            if (isValidSerial(subscriberId)) {
                subscriberList.add(subscriberId);
            }
            return subscriberList;
        } catch (SecurityException e) {
            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 146));
            return null;
        } catch (Throwable e2) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 130) + e2.getMessage());
            return null;
        }
    }

    /**
     * On API 26+ reads the serial through a no-argument static method found by reflection, and
     * only with hasSubscriberPermission; below 26 it reads Build.SERIAL with no permission check.
     * Empty values and one specific sentinel string give the empty result, which leaves
     * cachedSerial untouched.
     */
    @SuppressLint({"MissingPermission"})
    public static String loadSerial(Context context) {
        String serial = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionChecker2.hasSubscriberPermission(context)) {
                try {
                    Method method = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 61)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                    if (method != null) {
                        serial = (String) method.invoke((Object) null, new Object[0]);
                    }
                } catch (Throwable e) {
                    Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 118) + e.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        if (TextUtils.isEmpty(serial) || Base64DecryptUtils.decrypt(new byte[]{}, 124).equals(serial)) {
            return "";
        }
        cachedSerial = serial;
        return serial;
    }

    /**
     * Works like getOaidListString but without sorting, so slot order survives; the ""
     * placeholders from getSubscriberIds are hashed like any other entry.
     */
    public static String getSubscriberIdsString(Context context) {
        try {
            List<String> subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    subscriberIds.set(i, DigestUtils.hashString(subscriberIds.get(i)));
                }
                return subscriberIds.toString();
            }
        } catch (Throwable e) {
            Logger.logError(Logger.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 188)), HexDecryptUtils.decrypt(new byte[]{}, 122), e);
        }
        return "";
    }

    /**
     * checkMiuiFeature takes priority over the TV test. Both matched types are cached, but the
     * fallback type is not, so each later call repeats the reflective and configuration checks.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceType)) {
            return cachedDeviceType;
        }
        if (checkMiuiFeature()) {
            cachedDeviceType = Base64DecryptUtils.decrypt(new byte[]{}, 62);
            return cachedDeviceType;
        } else if (isTelevisionDevice(context)) {
            cachedDeviceType = Base64DecryptUtils.decrypt(new byte[]{}, 14);
            return cachedDeviceType;
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 137);
        }
    }

    /**
     * Computes RomInfo.checkSignature once and serves the boxed result from then on.
     */
    public static boolean isSignatureMatched(Context context) {
        if (cachedSignatureMatched == null) {
            cachedSignatureMatched = Boolean.valueOf(RomInfo.checkSignature(context));
        }
        return cachedSignatureMatched.booleanValue();
    }

    /**
     * Delegates entirely to OaidManager and does not touch cachedOaid or loadOaidList.
     */
    public static String getOaidFromService(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * API 17+ uses getRealSize, the full display including system decoration areas; older levels
     * use getSize, which leaves them out. The format receives the height before the width.
     */
    public static String getScreenResolution(Context context) {
        Display display = ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 100))).getDefaultDisplay();
        Point realSize = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 127), Integer.valueOf(realSize.y), Integer.valueOf(realSize.x));
    }

    /**
     * Triggers loadDeviceIds on a miss and returns empty when no valid id exists or permission is
     * missing.
     */
    public static String getFirstImei(Context context) {
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        return "";
    }

    /**
     * Calls the static getter with the key as its only argument. A null from the getter becomes
     * the text "null" through String.valueOf, while a missing getter or an exception gives a real
     * null.
     */
    private static String invokeSystemProperty(String str) {
        try {
            if (systemPropertyGetter != null) {
                return String.valueOf(systemPropertyGetter.invoke((Object) null, new Object[]{str}));
            }
        } catch (Exception e) {
            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 15) + e.getMessage());
        }
        return null;
    }

    /**
     * Returns true as soon as one entry fails isValidImei; an empty list gives false, so callers
     * check the size separately.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String item : list) {
            if (!isValidImei(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan with isValidMeid; used to reject the whole OAID list from the service.
     */
    private static boolean hasInvalidMeid(List<String> list) {
        for (String item : list) {
            if (!isValidMeid(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exactly 15 characters and not a full match of a pattern; String.matches must cover the whole
     * string, so only values matching it entirely are rejected.
     */
    private static boolean isValidImei(String str) {
        return str != null && str.length() == 15 && !str.matches(HexDecryptUtils.decrypt(new byte[]{}, 207));
    }

    /**
     * Exactly 14 characters and not a full match of its own pattern.
     */
    private static boolean isValidMeid(String str) {
        return str != null && str.length() == 14 && !str.matches(Base64DecryptUtils.decrypt(new byte[]{}, 86));
    }

    /**
     * Length must lie between 6 and 15 inclusive; null fails before any length or pattern test.
     */
    private static boolean isValidSerial(String str) {
        return str != null && str.length() >= 6 && str.length() <= 15 && !str.matches(HexDecryptUtils.decrypt(new byte[]{}, 251));
    }

    /**
     * Falls back to Build.MODEL when the property is null or empty; the catch returns empty.
     */
    public static String getDeviceNameProp() {
        try {
            String systemProperty = invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 246));
            return TextUtils.isEmpty(systemProperty) ? getModel() : systemProperty;
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 168), e);
            return "";
        }
    }

    /**
     * Falls back to Build.DEVICE when the property is null or empty.
     */
    public static String getDeviceCodename() {
        try {
            String systemPropertyInternal = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 236));
            return TextUtils.isEmpty(systemPropertyInternal) ? Build.DEVICE : systemPropertyInternal;
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 163), e);
            return "";
        }
    }

    /**
     * Returns null when the reflective getter is unavailable or fails.
     */
    public static String getSystemPropertyRaw() {
        return getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 209));
    }

    /**
     * Returns the raw property value, which may be null.
     */
    public static String getHardwareProp() {
        try {
            return getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 62));
        } catch (Exception e) {
            Logger.logError(Logger.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 180)), HexDecryptUtils.decrypt(new byte[]{}, 152), e);
            return "";
        }
    }

    /**
     * Total size of the external storage volume in binary gigabytes (2^30 bytes), truncated:
     * 64,000,000,000 bytes gives 59. Below API 18 the int results are widened before multiplying,
     * so the product does not overflow int.
     */
    public static long getTotalStorageGb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = (long) stat.getBlockSize();
            totalBlocks = (long) stat.getBlockCount();
        }
        return (blockSize * totalBlocks) / 1073741824;
    }

    /**
     * Same volume total, passed through roundStorageUp so it reads as a nominal size in decimal
     * gigabytes before formatting.
     */
    public static String getTotalStorageString() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = (long) stat.getBlockSize();
            totalBlocks = (long) stat.getBlockCount();
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 156), Long.valueOf(roundStorageUp(blockSize * totalBlocks)));
    }

    /**
     * Free bytes available to the app, passed through scaleByteCount, so the unit of the result
     * depends on its size.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = (long) stat.getBlockSize();
            availableBlocks = (long) stat.getAvailableBlocks();
        }
        return scaleByteCount(blockSize * availableBlocks);
    }

    /**
     * Skipped when the getter is missing or isOldMiDevice is true. One invalid entry rejects the
     * whole list, and null sends loadDeviceIds to the slot or device-id reads. The service's own
     * list object is returned and later sorted in place.
     */
    private static List<String> getImeiListFromService() {
        if (imeiListGetter == null || isOldMiDevice()) {
            return null;
        }
        try {
            List<String> imeiList = (List) imeiListGetter.invoke(serviceInstance, new Object[0]);
            if (imeiList == null || imeiList.size() <= 0 || hasInvalidImei(imeiList)) {
                return null;
            }
            return imeiList;
        } catch (Exception e) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage());
            return null;
        }
    }

    /**
     * True when one system property equals a fixed value or Build.DEVICE is one of seven fixed
     * names. It is evaluated on every call, property read included.
     */
    private static boolean isLegacyDevice() {
        if (HexDecryptUtils.decrypt(new byte[]{}, 3).equals(invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 125)))) {
            return true;
        }
        String currentDevice = Build.DEVICE;
        return HexDecryptUtils.decrypt(new byte[]{}, 132).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 13).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 135).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 146).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 62).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 16).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 14).equals(currentDevice);
    }

    /**
     * Makes the next getGaid call query the service again.
     */
    public static void clearGaidCache() {
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns null when the reflective getter is unavailable or fails.
     */
    public static String getSystemPropertyValue() {
        return invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 170));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Two probes in order: a static boolean field on a class, then a static (String, boolean)
     * method called with default false. A successful first probe decides, even when false; the
     * second runs only if the first throws. Returns false when both fail.
     */
    private static boolean checkMiuiFeature() {
        try {
            Class<?> miuiStatusClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            if (miuiStatusClass != null) {
                return ((Boolean) miuiStatusClass.getField(Base64DecryptUtils.decrypt(new byte[]{}, 54)).get((Object) null)).booleanValue();
            }
        } catch (Throwable e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 31) + e.getMessage());
        }
        try {
            Class<?> systemPropClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 183));
            if (systemPropClass != null) {
                return ((Boolean) systemPropClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 42), new Class[]{String.class, Boolean.TYPE}).invoke((Object) null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 190), false})).booleanValue();
            }
        } catch (Throwable e2) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 42) + e2.getMessage());
        }
        return false;
    }

    /**
     * Always false from API 21. Below that it matches Build.DEVICE, a property read once into
     * system, a second property for one device name, or Build.MODEL against fixed values.
     */
    private static boolean isOldMiDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }
        String currentDevice = Build.DEVICE;
        String system = invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        return Base64DecryptUtils.decrypt(new byte[]{}, 189).equals(currentDevice) || HexDecryptUtils.decrypt(new byte[]{}, 176).equals(currentDevice) || (HexDecryptUtils.decrypt(new byte[]{}, 128).equals(currentDevice) && Base64DecryptUtils.decrypt(new byte[]{}, 72).equals(invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 137)))) || HexDecryptUtils.decrypt(new byte[]{}, 199).equals(system) || HexDecryptUtils.decrypt(new byte[]{}, 196).equals(system) || HexDecryptUtils.decrypt(new byte[]{}, 125).equals(system) || HexDecryptUtils.decrypt(new byte[]{}, 73).equals(system) || Base64DecryptUtils.decrypt(new byte[]{}, 219).equals(Build.MODEL);
    }

    /**
     * Reads one subscriber id per slot: a SubscriptionManager method maps a slot index to an array
     * of subscription ids, and a TelephonyManager method is keyed by its first element. API 21
     * uses long ids, 22 to 28 int ids. Exceptions are logged and the array is returned as filled
     * so far, with null for unread slots.
     */
    private static String[] getSlotSubscriberIdsBefore29(Class<?> telephonyClass, Class<?> subscriptionClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            if (Build.VERSION.SDK_INT == 21) {
                long[] subIds = (long[]) subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 124), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
                subscriberIds[0] = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 26), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 117), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
                subscriberIds[0] = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 93), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
            // When slot 0 gives nothing valid and the service getter exists, both slots are read
            // from the service and the slot 1 lookup below is skipped.
            if (!isValidSerial(subscriberIds[0])) {
                if (!(slotOaidGetter == null || serviceInstance == null)) {
                    subscriberIds[0] = (String) slotOaidGetter.invoke(serviceInstance, new Object[]{0});
                    subscriberIds[1] = (String) slotOaidGetter.invoke(serviceInstance, new Object[]{1});
                    return subscriberIds;
                }
            }
            if (Build.VERSION.SDK_INT == 21) {
                long[] subIds = (long[]) subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 109), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
                // Slot 1 is keyed by the first id in its own array, the same rule as slot 0.
                subscriberIds[1] = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 160), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 122), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
                subscriberIds[1] = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 81), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
        } catch (Exception e) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 123) + e);
        }
        return subscriberIds;
    }

    /**
     * API 29+ variant: each slot has its own try, so a failure on slot 0 does not stop slot 1, and
     * a null subscription array leaves that entry null.
     */
    private static String[] getSlotSubscriberIds(Class<?> telephonyClass, Class<?> subscriptionClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            int[] subscriptionIds = (int[]) subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 112), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
            if (subscriptionIds != null) {
                subscriberIds[0] = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 20), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subscriptionIds[0]});
            }
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 86) + e);
        }
        try {
            int[] subscriptionIds2 = (int[]) subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 183), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
            if (subscriptionIds2 != null) {
                subscriberIds[1] = (String) telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 149), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subscriptionIds2[0]});
            }
        } catch (Exception e2) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 221) + e2);
        }
        return subscriberIds;
    }

    public static String getBasebandVersion() {
        // Property read through invokeSystemProperty; null when the getter is unavailable.
        return invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 94));
    }

    // Rounds a byte count up to a nominal storage size and returns it in decimal gigabytes.
    private static long roundStorageUp(long bytes) {
        long rounded;
        // Example: 60,000,000,000 bytes gives 60, log2 60 ≈ 5.91, ceiling 6, so 2^6 × 10^9 =
        // 64,000,000,000 and the method returns 64.
        if (bytes >= 8000000000L) {
            rounded = ((long) Math.pow(2.0d, Math.ceil(Math.log((double) (bytes / 1000000000)) / Math.log(2.0d)))) * 1000000000;
        } else {
            // Below 8 GB one whole gigabyte is added after truncation: 5,500,000,000 becomes (5 +
            // 1) × 10^9, giving 6, and an exact 4,000,000,000 still gives 5.
            rounded = ((bytes / 1000000000) + 1) * 1000000000;
        }
        // bytes / 10^9 truncates before the logarithm, so the power of two can fall below bytes;
        // roundUpToUnit then picks the next candidate at or above it.
        if (rounded < bytes) {
            rounded = roundUpToUnit(bytes);
        }
        return rounded / 1000000000;
    }

    // Divides by 1000 up to three times while the value is above 900.
    public static long scaleByteCount(long bytes) {
        // Example: 12,345,678,901 becomes about 12,345,679, then 12,345.68, then 12.35, and
        // returns 12; values up to 900 pass unchanged. The result carries no unit, so 500,000 and
        // 500,000,000,000 both return 500.
        float f = (float) bytes;
        if (f > 900.0f) {
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            f /= 1000.0f;
        }
        return (long) f;
    }

    /**
     * Searches candidates unit × multiplier, with multiplier 1, 2, 4 … 512 and unit 1, 1000, 10^6
     * and so on, returning the first not below bytes: for 1500, 1 to 512 and then 1000 fail, so
     * 2000 is returned. Inputs of 1 or less return 1.
     */
    private static long roundUpToUnit(long bytes) {
        long unit = 1;
        long multiplier = 1;
        while (unit * multiplier < bytes) {
            multiplier <<= 1;
            // Multiplier 1024 is never tried; instead it resets to 1 and the unit grows a
            // thousandfold.
            if (multiplier > 512) {
                unit *= 1000;
                multiplier = 1;
            }
        }
        return unit * multiplier;
    }

    /**
     * Each query binds the service, waits for its binder, sends one raw transaction through
     * AdvertisingIdProxy and unbinds.
     */
    public static class GAIDClient {
        private static final String unusedTag = null;

        private GAIDClient() {
        }

        /**
         * Returns empty when the service package is absent, binding fails or anything throws; the
         * finally block unbinds only after a successful bind. The calling thread may block for up
         * to 30 seconds in getBinder.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServicePackageInstalled(context)) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 143));
                return "";
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            boolean bound = false;
            try {
                Intent intentForService = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                intentForService.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 65));
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // running.
                bound = context.bindService(intentForService, advertisingConnection, 1);
                if (!bound) {
                    return "";
                }
                return new AdvertisingIdProxy(advertisingConnection.getBinder()).getId();
            } catch (Exception e) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 246), e);
                return "";
            } finally {
                if (bound) {
                    context.unbindService(advertisingConnection);
                }
            }
        }

        /**
         * Same bind, query and unbind steps as getAdvertisingId. Every failure path reports false,
         * tracking not limited, which getGaid takes as leave to fetch the id.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isServicePackageInstalled(context)) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 52));
                return false;
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            boolean bound = false;
            try {
                Intent intentForService = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                intentForService.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                bound = context.bindService(intentForService, advertisingConnection, 1);
                if (!bound) {
                    return false;
                }
                // true goes out as the single int argument of the query.
                return new AdvertisingIdProxy(advertisingConnection.getBinder()).queryLimitAdTracking(true);
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 23), e);
                return false;
            } finally {
                if (bound) {
                    context.unbindService(advertisingConnection);
                }
            }
        }

        /**
         * Only existence matters: NameNotFoundException maps to false and the PackageInfo is
         * discarded.
         */
        private static boolean isServicePackageInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 133), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Hands the binder from the connection callback to the thread waiting in getBinder, using
         * the object's own monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int timeoutMs = 30000;
            private IBinder service;
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Setting the field and calling notifyAll under the monitor wakes a getBinder
                // caller blocked in wait.
                synchronized (this) {
                    this.service = iBinder;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // After a disconnect, getBinder returns null at once instead of waiting, and
                // AdvertisingIdProxy then gives its empty or false answer.
                this.disconnected = true;
                this.service = null;
            }

            /**
             * Waits once, up to 30 seconds, and throws InterruptedException if no binder arrived.
             * Connection callbacks arrive on the main thread, so calling this there blocks the
             * delivery it waits for and ends in the timeout.
             */
            public IBinder getBinder() throws InterruptedException {
                if (this.service != null) {
                    return this.service;
                }
                if (this.service == null && !this.disconnected) {
                    synchronized (this) {
                        wait(30000);
                        if (this.service == null) {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 247));
                        }
                        return this.service;
                    }
                } else {
                    return this.service;
                }
            }
        }

        /**
         * Client side of the service's binder interface: each call writes the interface token,
         * transacts with a fixed code and reads the reply. A null binder gives an empty or false
         * answer without a transaction.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder delegate) {
                this.remote = delegate;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getId() throws RemoteException {
                if (this.remote == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the remote side checks; transaction 1
                    // then replies with a string.
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows an exception recorded by the remote side before any
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean queryLimitAdTracking(boolean paramBoolean) throws RemoteException {
                if (this.remote == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                    // The boolean goes out as int 1 or 0, and any non-zero int in the reply reads
                    // back as true.
                    data.writeInt(paramBoolean ? 1 : 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class RomInfo {
        private static Signature[] cachedSignatures;
        /**
         * Reference signature built from a fixed string; checkSignature compares a package's first
         * signing certificate with it.
         */
        private final static Signature localSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 38));
        private static final String firstUnusedKey = HexDecryptUtils.decrypt(new byte[]{}, 158);
        private static final String secondUnusedKey = HexDecryptUtils.decrypt(new byte[]{}, 108);
        private static final String thirdUnusedKey = HexDecryptUtils.decrypt(new byte[]{}, 151);
        private static final String fourthUnusedKey = HexDecryptUtils.decrypt(new byte[]{}, 126);
        private static final String fifthUnusedKey = HexDecryptUtils.decrypt(new byte[]{}, 197);

        private RomInfo() {
        }

        /**
         * The looked-up signature is cached on the first call, including a null result, so a
         * package installed later is not noticed. Only the first signature of the package is
         * compared.
         */
        public static boolean checkSignature(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            if (cachedSignatures[0] == null || !cachedSignatures[0].equals(localSignature)) {
                return false;
            }
            return true;
        }

        /**
         * On API 17+ a non-empty Settings.Global value wins, and exceptions there are ignored.
         * Otherwise Build.PRODUCT picks the source: one product reads a system property, a product
         * and version pair or another product reads one file, and the rest read one of two files
         * by isGlobalMiuiRom. The result is trimmed; empty or failure gives empty.
         */
        public static String getRomVersion(Context context) {
            String rom;
            String str;
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    String systemVersion = Settings.Global.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 22));
                    if (!TextUtils.isEmpty(systemVersion)) {
                        return systemVersion;
                    }
                } catch (Exception e) {
                }
            }
            try {
                String codename = Build.PRODUCT;
                String version = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                // && binds tighter than ||, so this is (brand match and codename not either of two
                // names) or codename equals either of two others; those last two set the flag
                // whatever the brand.
                boolean isGlobalMiuiRom = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38), getMiuiBrand()) && !HexDecryptUtils.decrypt(new byte[]{}, 173).equals(codename) && !HexDecryptUtils.decrypt(new byte[]{}, 101).equals(codename) || HexDecryptUtils.decrypt(new byte[]{}, 159).equals(codename) || Base64DecryptUtils.decrypt(new byte[]{}, 221).equals(codename);
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185), codename)) {
                    rom = DeviceUtil.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 201));
                } else if ((TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98), codename) && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 119), version)) || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 117), codename)) {
                    rom = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                } else {
                    if (isGlobalMiuiRom) {
                        str = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                    } else {
                        str = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 173));
                    }
                    rom = str;
                }
                // readFirstLine returns empty on failure, so a missing file gives the empty result
                // here too.
                if (!TextUtils.isEmpty(rom)) {
                    return rom.trim();
                }
                return "";
            } catch (Exception e2) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 35), e2);
                return "";
            }
        }

        /**
         * Flag 64 is PackageManager.GET_SIGNATURES. A missing package or any other exception gives
         * null, which checkSignature treats as no match.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                return getFirstSignature(context.getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 5), 64));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Null info, null signatures or an empty array all give null.
         */
        private static Signature getFirstSignature(PackageInfo info) {
            if (info != null && info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0];
            }
            return null;
        }

        /**
         * Returns the first line of the file, or empty when the file is empty, missing or
         * unreadable. The reader, still null if opening failed, goes to HexUtils.closeQuietly in
         * finally.
         */
        private static String readFirstLine(String path) {
            String content = "";
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 512);
                String line = br.readLine();
                if (line != null) {
                    content += line;
                }
            } catch (Exception e) {
                Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 165), e);
            } finally {
                HexUtils.closeQuietly(br);
            }
            return content;
        }

        /**
         * Gets an instance from a static no-argument method, reads an integer level from it, then
         * compares that with four static int fields of another class in order; the first equal
         * field picks the brand. No match or any failure leaves it empty.
         */
        private static String getMiuiBrand() {
            String brand = "";
            try {
                Class<?> versionClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 251));
                Object versionObj = versionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 59)).invoke(versionClass);
                int levelCode = Integer.parseInt(String.valueOf(versionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 109)).invoke(versionObj)));
                Class<?> codeClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                // If getStaticFieldValue fails it returns null, String.valueOf makes that "null"
                // and parseInt throws; the outer catch logs it and the brand stays empty.
                if (levelCode == Integer.parseInt(String.valueOf(getStaticFieldValue(codeClass, HexDecryptUtils.decrypt(new byte[]{}, 9))))) {
                    brand = HexDecryptUtils.decrypt(new byte[]{}, 48);
                } else if (levelCode == Integer.parseInt(String.valueOf(getStaticFieldValue(codeClass, HexDecryptUtils.decrypt(new byte[]{}, 250))))) {
                    brand = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                } else if (levelCode == Integer.parseInt(String.valueOf(getStaticFieldValue(codeClass, HexDecryptUtils.decrypt(new byte[]{}, 234))))) {
                    brand = HexDecryptUtils.decrypt(new byte[]{}, 54);
                } else if (levelCode == Integer.parseInt(String.valueOf(getStaticFieldValue(codeClass, Base64DecryptUtils.decrypt(new byte[]{}, 176))))) {
                    brand = Base64DecryptUtils.decrypt(new byte[]{}, 106);
                }
            } catch (Throwable e) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 231) + e.getMessage());
            }
            return brand;
        }

        /**
         * setAccessible allows reading private fields, and the null target works only for static
         * fields; any failure is logged and gives null.
         */
        private static Object getStaticFieldValue(Class<?> cls, String str) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                declaredField.setAccessible(true);
                return declaredField.get((Object) null);
            } catch (Exception e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
                return null;
            }
        }
    }

}
