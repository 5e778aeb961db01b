/*
 * Derives a persistent device id and keeps it, with the kind of identifier it came from, through
 * MmkvStore. getDeviceId reads the stored id. Once the SDK host is initialized and more than 1500
 * ms have passed since its first empty read, it calls applyDeviceId in forced mode. applyDeviceId
 * prefers the advertising value and otherwise falls back to resolveDeviceId, which walks a fixed
 * chain of device values until isValidId accepts one. Each candidate becomes a name-based UUID, so
 * equal input always yields the same id, and the singleton's fields carry id, source and retry
 * state between calls.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.MmkvStore;
import app.util2.Base64Codec;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdStore {
    public static DeviceIdStore instance;

    public String source;//设备标识类型
    /**
     * Set only while it is still 0, so the retry window in getDeviceId is always measured from the
     * first empty read, not from the latest retry.
     */
    public long lastAttemptTime;
    public String deviceId;//设备id
    public int retryCount = 0;//重试次数

    /**
     * Lazily creates the one shared instance on first call; every caller then works on the same
     * fields.
     */
    public static DeviceIdStore getInstance() {
        if (instance == null) {
            instance = new DeviceIdStore();
        }
        return instance;
    }

    public boolean isValidId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // The pattern is compiled on every call; an id is valid only when it is non-empty and
        // matches() fails, and matches() tests the whole string, not a substring.
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 81));
        return !pattern.matcher(deviceId).matches();
    }

    public String getDeviceId() {
        deviceId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 84), "");
        if (TextUtils.isEmpty(deviceId)) {
            if (SdkHost.instance().isInitialized()) {
                long startTime = lastAttemptTime;
                long endTime = System.currentTimeMillis();
                // Example: a first empty read at 10000 stores 10000; a read at 11000 differs by
                // 1000 and does nothing; a read at 11600 differs by 1600, so it retries, and so
                // does every later read.
                if (startTime == 0) {
                    lastAttemptTime = endTime;
                } else if (endTime - startTime > 1500) {
                    // Bumping retryCount first means applyDeviceId will not take its defer-once
                    // branch, even when the advertising value is empty.
                    retryCount++;
                    applyDeviceId(az.CCDFrdHKv(), true);
                }
            }
        }
        return deviceId;
    }

    /**
     * 获取并存储设备id
     */
    public void applyDeviceId(String advertising, boolean isForced) {
        deviceId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 26), "");
        if (!isValidId(deviceId)) {
            // The first call with an empty advertising value and retryCount still 0 only bumps the
            // counter and leaves the id unresolved; the next call goes on even if advertising is
            // still empty.
            if (retryCount <= 0 && TextUtils.isEmpty(advertising)) {
                retryCount++;
            } else {
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 11) + advertising);
                if (isValidId(advertising)) {
                    source = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                    // nameUUIDFromBytes builds an MD5-based version 3 UUID from the bytes in the
                    // platform default charset, so the same advertising value always gives the
                    // same id.
                    deviceId = UUID.nameUUIDFromBytes(advertising.getBytes()).toString();
                    MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 1), deviceId);
                    MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 57), source);
                } else {
                    // Without forcing, the device chain is walked only while the host reports a
                    // current activity.
                    if (SdkHost.instance().getCurrentActivity() != null || isForced) {
                        resolveDeviceId();
                    }
                }
            }
        }
    }

    /**
     * 返回编码后的设备标识类型
     */
    public String getHashedId() {
        // source is loaded lazily, first from storage and then from a fixed default, so the
        // encoding below never sees an empty field.
        if (TextUtils.isEmpty(source)) {
            source = MmkvStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 84), "");
            if (TextUtils.isEmpty(source)) {
                source = HexDecryptUtils.decrypt(new byte[]{}, 46);
            }
        }
        String hashId = Base64Codec.encode(source.getBytes());
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 255) + hashId);
        return hashId;
    }

    /**
     * 依次尝试各个设备标识，直到得到有效的设备id
     */
    public final void resolveDeviceId() {
        // Each later step runs only while the id is still invalid, so the first accepted candidate
        // wins. This pre-O step has no such guard and may replace an id already held in the field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String androidId = az.qBoooAJmeTEweFScGpK() + az.DgFAjxh();
            if (!TextUtils.isEmpty(androidId)) {
                source = az.DgFAjxh() + Base64DecryptUtils.decrypt(new byte[]{}, 250);
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 43) + androidId);
        }

        if (!isValidId(deviceId)) {
            String imei = az.xdZqnAEMp();
            if (!TextUtils.isEmpty(imei)) {
                source = imei + Base64DecryptUtils.decrypt(new byte[]{}, 84);
                deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
            }
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 32) + imei);
        }

        if (!isValidId(deviceId)) {
            String meid = az.xjFcNcNBqMyrT();
            if (!TextUtils.isEmpty(meid)) {
                source = meid + Base64DecryptUtils.decrypt(new byte[]{}, 216);
                deviceId = UUID.nameUUIDFromBytes(meid.getBytes()).toString();
            }
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 65) + meid);
        }

        if (!isValidId(deviceId)) {
            String sn = az.UddEkeMwsWOBtUdKWWP();
            if (!TextUtils.isEmpty(sn)) {
                // The sn value itself never becomes the id; it only decides whether an alternative
                // value is built from other calls.
                if (sn.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 61))
                        || sn.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
                    String androidId = az.NwspQOUBoemJbL("") + az.DgFAjxh();
                    if (!TextUtils.isEmpty(androidId)) {
                        source = az.DgFAjxh() + HexDecryptUtils.decrypt(new byte[]{}, 51);
                        deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                    }
                    DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 222) + androidId);
                }
            }
        }
        if (!isValidId(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String serial = az.vESAiDbmxIDFSSE();
                if (!TextUtils.isEmpty(serial)) {
                    // A serial equal to this fixed value is skipped, leaving the id invalid for
                    // the next step.
                    if (!serial.equals(HexDecryptUtils.decrypt(new byte[]{}, 225))) {
                        String androidId = az.vESAiDbmxIDFSSE() + az.NZsLRl();
                        if (!TextUtils.isEmpty(androidId)) {
                            source = az.NZsLRl() + Base64DecryptUtils.decrypt(new byte[]{}, 163);
                            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                        }
                        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 19) + androidId);
                    }
                }
            }
        }
        if (!isValidId(deviceId)) {
            String macAddress = az.mfmuvAznxwjoCPZSpItf() + az.DgFAjxh();
            if (!TextUtils.isEmpty(macAddress)) {
                source = az.DgFAjxh() + Base64DecryptUtils.decrypt(new byte[]{}, 34);
                deviceId = UUID.nameUUIDFromBytes(macAddress.getBytes()).toString();
            }
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 10) + macAddress);
        }

        if (!isValidId(deviceId)) {
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 52));
            // The fixed fallback keeps deviceId non-null before the equals check below.
            deviceId = HexDecryptUtils.decrypt(new byte[]{}, 241);
        }

        // When the id equals this fixed value, nothing is written, and the field keeps it only for
        // this instance's lifetime.
        if (deviceId.equals(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
            return;
        }

        // On the fallback path source is not reassigned, so the value written here is whatever
        // source held before.
        MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 7), deviceId);
        MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 226), source);
    }

    public void refreshDeviceId(String advertising) {
        // Runs unforced, so the device chain is tried only when a current activity exists.
        applyDeviceId(advertising, false);
    }
}
