/*
 * Holds one lazily created DeviceInfo whose public string fields cache device and app attributes.
 * collectDeviceInfo fills those fields in one pass from Android Build, the default Locale,
 * ReportManager and az calls. The other getters never read those fields. Each call fetches a fresh
 * value from az, ConfigManager, ReportManager, DeviceIdStore, ConfigLoader or MmkvStore. Read the
 * fields only after collectDeviceInfo has run; until then they hold their initial values.
 */
package analytics.device;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigLoader;
import com.reyun.tracking.utils.az;

import app.network.client.ConfigManager;
import app.device.json.ReportManager;
import app.device.id.DeviceIdStore;
import app.util2.MmkvStore;

import java.util.Locale;

public class DeviceInfo {

    /**
     * Shared object returned by getInstance. Because it is public, other code can also read or
     * replace it directly.
     */
    public static DeviceInfo instance = null;

    public String appId = "";
    public String deviceId = "";
    public String channel = "";
    public String deviceToken = "";
    public String umengChannel = "";
    public String networkType = "";
    public String appVersion = "";
    public String sdkVersion = "";

    /**
     * getAppKey never reads this field, and collectDeviceInfo never overwrites it.
     */
    public String appKey = Base64DecryptUtils.decrypt(new byte[]{}, 56);

    public String osVersion = "";
    //设备信息
    public String brand = "";
    public String model = "";

    public String country = "";

    /**
     * Starts as the same decrypt call that collectDeviceInfo uses when the az status is 2, so
     * before collection it matches that branch.
     */
    public String netType = HexDecryptUtils.decrypt(new byte[]{}, 115);

    public String screenSize = "";

    public int sessionCount = 0;


    /**
     * Creates the object on the first call and returns the same one afterwards. Its fields keep
     * their initial values until collectDeviceInfo runs.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Returns ConfigManager's remoteUrl, not the appKey field. getConfigAppKey is the getter that
     * goes through ConfigManager.getAppKey.
     */
    public String getAppKey() {
        return ConfigManager.getInstance().remoteUrl;
    }

    public String getScreenSize() {
        return az.tHdL();
    }

    public String getMacAddress() {
        return az.xjFcNcNBqMyrT();
    }

    public String getImsi() {
        return az.qBoooAJmeTEweFScGpK();
    }

    public String getHashedAppId() {
        return az.PTmxw(ReportManager.getInstance().context);
    }

    public String getCurrentUserKey() {
        return DeviceIdStore.getInstance().getHashedId();
    }

    public String getProcessName() {
        return az.xdZqnAEMp();
    }

    /**
     * Overwrites every cached string field except appId and appKey. Nothing else updates them, so
     * call it again to refresh.
     */
    public void collectDeviceInfo() {
        deviceId = az.REYPMBJTdQev();
        // channel comes from ReportManager's getUserType, not from az.
        channel = ReportManager.getInstance().getUserType();
        deviceToken = az.UJTtshMXXKI();
        umengChannel = az.ohHwMdlteYr();
        networkType = az.HgPBnS();
        appVersion = az.nfPHwOyFe();
        sdkVersion = az.pqFvLZVL();
        // These four values come straight from the platform and do not depend on az.
        // Locale.getCountry gives an empty string when the default locale has no region.
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        country = Locale.getDefault().getCountry();
        screenSize = az.HecXLZtqdWlbSlWm();

        // Picks one of two decrypted values: the first when XxlIdooKMkcObhx returns 2, the second
        // for any other result.
        if (az.XxlIdooKMkcObhx() == 2) {
            netType = HexDecryptUtils.decrypt(new byte[]{}, 115);
        } else {
            netType = Base64DecryptUtils.decrypt(new byte[]{}, 157);
        }
    }

    public String getBuildId() {
        return az.CCDFrdHKv();
    }

    public String getTimezone() {
        return az.pgwxNq();
    }

    public int getNetworkStatus() {
        return az.DzfPCR();
    }

    /**
     * Converts whatever MtvOLxFelMxouXCkkmez returns to text with String.valueOf.
     */
    public String getSessionTime() {
        return String.valueOf(az.MtvOLxFelMxouXCkkmez());
    }

    public String getConfigAppKey() {
        return ConfigManager.getInstance().getAppKey();
    }

    public String getChannelName() {
        // The channel name is looked up through ConfigLoader.resolveConfig with a decrypted key.
        return ConfigLoader.resolveConfig(HexDecryptUtils.decrypt(new byte[]{}, 177));
    }

    public String getUserId() {
        return az.MiCigSx();
    }

    public int getLaunchCount() {
        // Reads the int stored in MmkvStore under a decrypted key, falling back to 0 when no value
        // is stored.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 150), 0);
    }

    public String getDeviceToken() {
        return az.zQnVjSwwdsgTQfLzSJsc();
    }

    public String getAppId() {
        return ConfigManager.getInstance().remoteId;
    }

    /**
     * Passes ReportManager's context to ConfigManager.encryptAppId, whereas getAppId returns
     * remoteId unchanged.
     */
    public String getEncryptedAppId() {
        return ConfigManager.getInstance().encryptAppId(ReportManager.getInstance().context);
    }

    public String getOaidValue() {
        return az.RtNktqcBRCyd();
    }
}
