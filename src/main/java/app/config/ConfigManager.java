/*
 * Lazily creates one shared instance which, on first access, reads an INI-style file from the
 * active context's external files directory through PropertiesReader and copies selected entries
 * into its fields. Each non-empty value is also handed to a matching static method of az. A
 * tracking status of exactly 1 also builds a FeatureConfig whose cache flag drives both the Logger
 * and SdkHost auto-init. If the file is absent, only a debug message is logged, every string field
 * stays null and trackingStatus stays -1.
 */
package app.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.log.Logger;
import app.util2.DebugLog;
import app.bootstrap.init.SdkHost;
import app.bootstrap.init.FeatureConfig;

import java.io.File;

/**
 * 加载配置文件并应用配置
 */
public class ConfigManager {
    public static ConfigManager instance;
    public String serverUrl;
    public String fallbackUrl;

    public String deviceId;
    public String clientSecret;
    public String trackingDomain;
    public String pushToken;
    public String apiToken;
    public String appKey;
    public String userId;
    public String regionCode;

    /**
     * -1 means no status was read, either because the file was missing or because its entry was
     * empty; any parsed integer replaces it.
     */
    public int trackingStatus = -1;

    // 获取单例实例
    public static ConfigManager getInstance() {
        // The first call runs load synchronously. Later calls return the cached fields, so edits
        // to the file are not seen until load runs again.
        if (instance == null) {
            instance = new ConfigManager();
            instance.load();
        }
        return instance;
    }

    public int getTrackingStatus() {
        return trackingStatus;
    }


    public final void load() {
        // 获取应用外部文件目录路径
        String sdcardPath = "";

        // sdcardPath stays empty when there is no active context or no external files directory,
        // so the File below is then not placed in that directory.
        if (SdkHost.instance().getActiveContext() != null) {
            if (SdkHost.instance().getActiveContext().getExternalFilesDir(null) != null) {
                sdcardPath = SdkHost.instance().getActiveContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 177));
            }
        } else {
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 77));
        }
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 199) + (TextUtils.isEmpty(sdcardPath) ? "" : sdcardPath));
        // 默认文件位置
        File file = new File(TextUtils.isEmpty(sdcardPath) ? "" : sdcardPath, Base64DecryptUtils.decrypt(new byte[]{}, 36));
        // When the file is missing, the else branch only logs, and none of the fields below are
        // assigned.
        if (file.exists()) {
            try {
                // 使用自定义的读取ini文件工具类PropertiesReader 读取配置文件
                PropertiesReader.load(file);
            } catch (Exception e) {
                // PropertiesReader.load resets its section map before opening the file, so after a
                // read failure the lookups below still run. They see only the lines parsed before
                // the error, and return null for everything else.
                e.printStackTrace();
            }
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 112) + file.getPath());
            Boolean.parseBoolean(PropertiesReader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 163)));

            String trackingStatusStr = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 62),
                    HexDecryptUtils.decrypt(new byte[]{}, 38));
            if (!TextUtils.isEmpty(trackingStatusStr)) {
                // Integer.valueOf throws NumberFormatException on non-numeric text such as "abc".
                // load does not catch it, so it leaves getInstance, while the instance field is
                // already set and the later fields stay unassigned.
                trackingStatus = Integer.valueOf(trackingStatusStr);
                az.KCtEO(trackingStatus);
            }
            // Only the exact value 1 enables this block; 0, -1 or any other number skips it.
            if (trackingStatus == 1) {
                // 根据配置进行设置SDK初始化
                FeatureConfig.Builder builder = new FeatureConfig.Builder();
                builder.disableLogging();
                builder.setCache(true);
                builder.disableCrashReporting();
                FeatureConfig config = builder.build();
                //sdk，日志
                if (config != null) {
                    // The flag passed to setCache above is read back through getCache, here and by
                    // SdkHost.setAutoInit on the next line.
                    Logger.getInstance().setEnabled(config.getCache());
                }
                SdkHost.instance().setAutoInit(config.getCache());
            }
            // Each block from here on follows the same pattern. The value is stored in its field
            // even when it is null, and it is forwarded to az only when it is non-empty.
            serverUrl = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 51));
            if (!TextUtils.isEmpty(serverUrl)) {
                az.cXqXd(serverUrl);
            }


            fallbackUrl = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 207));
            if (!TextUtils.isEmpty(fallbackUrl)) {
                az.SrYJDZ(fallbackUrl);
            }


            deviceId = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 68));
            if (!TextUtils.isEmpty(deviceId)) {
                az.iiI1Ii11(deviceId);
            }

            clientSecret = PropertiesReader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 34));
            if (!TextUtils.isEmpty(clientSecret)) {
                az.i11i1IIi(clientSecret);
            }


            trackingDomain = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 221),
                    Base64DecryptUtils.decrypt(new byte[]{}, 88));
            if (!TextUtils.isEmpty(trackingDomain)) {
                az.i1iIiI(trackingDomain);
            }


            pushToken = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 137));
            if (!TextUtils.isEmpty(pushToken)) {
                az.iII1iI(pushToken);
            }


            apiToken = PropertiesReader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    Base64DecryptUtils.decrypt(new byte[]{}, 202));
            if (!TextUtils.isEmpty(apiToken)) {
                az.i1I1i1I(apiToken);
            }
            appKey = PropertiesReader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 171));
            if (!TextUtils.isEmpty(appKey)) {
                az.i1III1i(appKey);
            }
            userId = PropertiesReader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 100),
                    HexDecryptUtils.decrypt(new byte[]{}, 24));
            if (!TextUtils.isEmpty(userId)) {
                az.ii1II1I1(userId);
            }
            // Each value is looked up on its own, so a missing regionCode does not undo the fields
            // assigned above it.
            regionCode = PropertiesReader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                    HexDecryptUtils.decrypt(new byte[]{}, 14));
            if (!TextUtils.isEmpty(regionCode)) {
                az.I1I(regionCode);
            }
        } else {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        }
    }
}
