/*
 * Holds one ad popup's settings. create copies them from a BaseAdInfo and its Parameters, and the
 * getters read them back. Identity, package, brand, links and validation text are stored
 * unchanged. Timing and scene values are stored as strings and become numbers only when read: the
 * timing getters fall back to fixed defaults, and the scene getter clamps its result to 0 or 1.
 * Several setters write to fields with unrelated names, so a setter's matching getter is the one
 * that reads the same field.
 */
package ad.popup.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.AppLog;
import app.util.TimeUtils;

public class AdPopupConfig {
    public long TAG;
    public long id;
    public String items;// 包名
    public String idList;
    public String messageView;// 品牌名
    public String backgroundBitmap;// 跳转链接
    public String confirmButton;// icon 地址
    public String contentView;// 校验信息
    public String parsed;
    /**
     * 弹窗停留时间，默认5s
     */
    public String popExposedTime;
    /**
     * 弹窗停留间隔时间，默认15s
     */
    public String popExposedIntervalTime;

    /**
     * 安装状态缓存时间
     */
    public String titleView2;
    /**
     * 激活场景，取值 0 或 1
     */
    public String currentItem;
    /**
     * 启动类全名
     */
    public String actionView;

    public AdPopupConfig() {
    }

    /**
     * Returns null when either the ad info or its Parameters is missing, so callers must check the
     * result. Otherwise every value is copied as given, and the tag comes from the caller rather
     * than from the ad info.
     */
    public static AdPopupConfig create(
        BaseAdInfo baseAdInfo,
        long tag
    ) {
        if (baseAdInfo == null) {
            return null;
        }

        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }

        AdPopupConfig adPopupConfig = new AdPopupConfig();
        adPopupConfig.setId(baseAdInfo.getId());
        adPopupConfig.setPackageName(baseAdInfo.getPackageName());
        adPopupConfig.setTag(tag);

        adPopupConfig.setBrand(baseAdInfo.getBrand());

        adPopupConfig.setIconUrl(baseAdInfo.getIconUrl());
        adPopupConfig.setDeeplink(baseAdInfo.getDeeplink());
        adPopupConfig.setValidationInfo(baseAdInfo.getValidationInfo());

        adPopupConfig.setUpId(baseAdInfo.getUpId());
        adPopupConfig.setDownloadStartActivityClassName(baseAdInfo.getDownloadStartActivityClassName());

        // These Parameters values stay raw strings here; they are validated and converted later in
        // the Ms getters and getPopScene.
        adPopupConfig.setPopStyle(parameters.popStyle);
        adPopupConfig.setPopExposedTime(parameters.popExposedTime);
        adPopupConfig.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        adPopupConfig.setInstallCacheTime(parameters.installCacheTime);

        adPopupConfig.setPopScene(parameters.popScene);
        return adPopupConfig;
    }

    /**
     * Pairs with setBrand, since both use the messageView field.
     */
    public String getMessageView() {
        return messageView;
    }

    public void setBrand(String brand) {
        this.messageView = brand;
    }

    public String getDeeplink() {
        return backgroundBitmap;
    }

    public void setDeeplink(String deeplink) {
        this.backgroundBitmap = deeplink;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentView() {
        return contentView;
    }

    public void setValidationInfo(String validationInfo) {
        this.contentView = validationInfo;
    }

    public String getUpId() {
        return parsed;
    }

    public void setUpId(String upId) {
        this.parsed = upId;
    }

    public String getPackageName() {
        return items;
    }

    public void setPackageName(String packageName) {
        this.items = packageName;
    }

    public long getTag() {
        return TAG;
    }

    public void setTag(long tag) {
        this.TAG = tag;
    }

    /**
     * Pairs with setIconUrl, which writes the same field.
     */
    public String getConfirmButton() {
        return confirmButton;
    }

    public void setIconUrl(String confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.titleView2 = installCacheTime;
    }

    public String getActionView() {
        return actionView;
    }

    public void setDownloadStartActivityClassName(String downloadStartActivityClassName) {
        this.actionView = downloadStartActivityClassName;
    }

    /**
     * Returns the value stored by setPopStyle.
     */
    public String getIdList() {
        return idList;
    }

    public void setPopStyle(String popStyle) {
        this.idList = popStyle;
    }

    /**
     * Parses popExposedTime as seconds and returns milliseconds. For example, "3" gives 3 *
     * TimeUtils.ONE_SECOND_MS, while "0", "-2" or "abc" all fall through to the 5-second default.
     */
    public long getPopExposedTimeMs() {
        if (!TextUtils.isEmpty(popExposedTime)) {
            // Starts at -1 so that a failed parse leaves a non-positive value and the default is
            // used.
            long time = -1;
            try {
                time = Long.parseLong(popExposedTime);
                time = time * TimeUtils.ONE_SECOND_MS;
            } catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 133), e.getMessage());
            }

            if (time > 0) {
                return time;
            }
        }

        return 5 * TimeUtils.ONE_SECOND_MS;
    }

    /**
     * Parses popExposedIntervalTime the same way as getPopExposedTimeMs. Empty, unparsable or
     * non-positive input gives the 15-second default.
     */
    public long getPopExposedIntervalTimeMs() {
        if (!TextUtils.isEmpty(popExposedIntervalTime)) {
            long time = -1;
            try {
                time = Long.parseLong(popExposedIntervalTime);
                time = time * TimeUtils.ONE_SECOND_MS;
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 171), e.getMessage());
            }

            if (time > 0) {
                return time;
            }
        }

        return 15 * TimeUtils.ONE_SECOND_MS;
    }

    /**
     * Reads titleView2, the field that setInstallCacheTime fills, as seconds. When it is empty,
     * unparsable or not positive, the result falls back to TimeUtils.ONE_DAY_MS.
     */
    public long getInstallCacheTimeMs() {
        if (!TextUtils.isEmpty(titleView2)) {
            long time = -1;
            try {
                time = Long.parseLong(titleView2);
                time = time * TimeUtils.ONE_SECOND_MS;
            } catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 116), e.getMessage());
            }

            if (time > 0) {
                return time;
            }
        }

        return TimeUtils.ONE_DAY_MS;
    }

    /**
     * Reads currentItem, which setPopScene fills, and returns only 0 or 1. "1" gives 1, while
     * empty, "2", "-1" or "x" give 0.
     */
    public int getPopScene() {
        if (TextUtils.isEmpty(currentItem)) {
            return 0;
        }

        // A parse failure leaves -1, which the range check below maps to 0.
        int popScene = -1;
        try {
            popScene = Integer.parseInt(currentItem);
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 59), e.getMessage());
        }

        if (popScene < 0 || popScene > 1) {
            return 0;
        }

        return popScene;
    }

    public void setPopScene(String popScene) {
        this.currentItem = popScene;
    }
}
