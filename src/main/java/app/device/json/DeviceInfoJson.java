package app.device.json;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.util2.DebugLog;

import analytics.device.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoJson {
    public static DeviceInfoJson instance;
    public static DeviceInfoJson getInstance(){
        if(instance==null)instance=new DeviceInfoJson();
        return instance;
    }

    public DeviceInfoJson() {
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 254), DeviceInfo.getInstance().getOaidValue());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), DeviceInfo.getInstance().getScreenSize());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), DeviceInfo.getInstance().getCurrentUserKey());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), DeviceInfo.getInstance().getTimezone());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 197), DeviceInfo.getInstance().getDeviceToken());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), DeviceInfo.getInstance().netType);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 39), DeviceInfo.getInstance().getProcessName());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 90), DeviceInfo.getInstance().appId);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 7), DeviceInfo.getInstance().getBuildId());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), DeviceInfo.getInstance().deviceId);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), DeviceInfo.getInstance().getHashedAppId());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 203), DeviceInfo.getInstance().getEncryptedAppId());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 247), DeviceInfo.getInstance().getConfigAppKey());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 8), DeviceInfo.getInstance().getImsi());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), DeviceInfo.getInstance().getChannelName());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 168), DeviceInfo.getInstance().channel);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 209), DeviceInfo.getInstance().deviceToken);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 217), DeviceInfo.getInstance().umengChannel);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), DeviceInfo.getInstance().networkType);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 57), DeviceInfo.getInstance().appVersion);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 206), DeviceInfo.getInstance().sdkVersion);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), DeviceInfo.getInstance().appKey);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 177), DeviceInfo.getInstance().getNetworkStatus());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 17), az.EImbezLsgOXBZCGydRvf());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 96), az.ElwREJPlBRjE());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 135), DeviceInfo.getInstance().osVersion);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), DeviceInfo.getInstance().brand);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), DeviceInfo.getInstance().model);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 71), DeviceInfo.getInstance().getAppId());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 51), DeviceInfo.getInstance().country);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), DeviceInfo.getInstance().getUserId());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 46), DeviceInfo.getInstance().getSessionTime());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), DeviceInfo.getInstance().getAppKey());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), DeviceInfo.getInstance().getMacAddress());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), DeviceInfo.getInstance().screenSize);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), DeviceInfo.getInstance().getLaunchCount());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 50), DeviceInfo.getInstance().sessionCount);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), DeviceInfo.getInstance().appVersion);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), (new JSONArray()));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 8)+e.getMessage());
        }
        return json;
    }
}
