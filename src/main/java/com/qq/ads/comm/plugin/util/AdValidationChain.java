/*
 * Accepts an ad's data only if every check in an ordered list passes. validateAll walks validators
 * in insertion order and stops at the first false. NotNullValidator therefore runs first and
 * guards the later validators, which call getAdSettings() and use the result without a null check.
 * Each of the other three first reads a per-position switch and passes the ad straight through
 * when that switch is off.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.app.AppAd;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdSettings;
import com.qq.e.comm.plugin.preload.PreloadCache;
import com.qq.e.comm.plugin.preload.PreloadReporter;

import java.util.ArrayList;
import java.util.List;

public class AdValidationChain {
    public static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 80);
    /**
     * Order matters: NotNullValidator must stay first for the later validators to be able to
     * dereference the settings.
     */
    public static final List<Validator> validators = new ArrayList<>();

    static {
        validators.add(new NotNullValidator());
        validators.add(new RangeValidator());
        validators.add(new PluginAdValidator());
        validators.add(new LoadValidator());
    }

    public static String getTag() {
        return tag;
    }

    public static boolean validateAll(AdData data) {
        for (Validator validator : validators) {
            if (!validator.validate(data)) {
                return false;
            }
        }
        return true;
    }

    public interface Validator {
        boolean validate(AdData data);
    }

    public static class NotNullValidator implements Validator {
        @Override
        public boolean validate(AdData data) {
            return data.getAdSettings() != null;
        }
    }

    public static class RangeValidator implements Validator {
        @Override
        public boolean validate(AdData data) {
            // Defaults to 0, so the version-range check is skipped unless the position enables it.
            boolean enabled = SdkContext.getInstance().getSettings().getIntForPos(
                    Base64DecryptUtils.decrypt(new byte[]{}, 80), data.getPosId(), 0) != 0;
            if (!enabled) {
                return true;
            }
            AdSettings range = data.getAdSettings();
            int max = range.getMaxVersion();
            int min = range.getMinVersion();
            int version = SdkContext.getInstance().getVersionInfo().getVersionCode();
            // min is an inclusive lower bound, and a max of 0 or less means there is no upper
            // bound. Example: with min 100 and max 0, version 150 passes; with max 120, the same
            // version fails.
            if (version < min || (max > 0 && version > max)) {
                return false;
            }
            return true;
        }
    }

    public static class PluginAdValidator implements Validator {
        @Override
        public boolean validate(AdData data) {
            // Three early accepts come first: the switch is off, the plugin is disabled in the
            // settings, or the data is not an AppAd.
            if (SdkContext.getInstance().getSettings().getIntForPos(
                    Base64DecryptUtils.decrypt(new byte[]{}, 148), data.getPosId(), 0) == 0) {
                return true;
            }
            if (!data.getAdSettings().isPluginEnabled()) {
                return true;
            }
            if (!(data instanceof AppAd)) {
                return true;
            }
            AppAd pluginData = (AppAd) data;
            String pkgName = pluginData.getPackageName();
            if (TextUtils.isEmpty(pkgName)) {
                return false;
            }
            String pluginUrl = pluginData.getPluginUrl();
            int versionCode = pluginData.getVersionCode();
            boolean needDownload = !pluginData.isDownloaded();
            boolean exist = AppUtil.exists(pluginData.getTargetInfo());
            boolean isChannel = pluginData.getTargetInfo() != null && pluginData.getTargetInfo().isChannelApp();
            LogUtils.logWithTag(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 225) + pkgName + Base64DecryptUtils.decrypt(new byte[]{}, 46) + versionCode + HexDecryptUtils.decrypt(new byte[]{}, 67)
                    + pluginUrl + HexDecryptUtils.decrypt(new byte[]{}, 42) + needDownload + HexDecryptUtils.decrypt(new byte[]{}, 184)
                    + exist);
            // This is the only accepting path after the checks above: version code 30 or 1000, no
            // plugin URL, already downloaded, AppUtil.exists false, and not a channel app.
            // Example: versionCode 30, empty URL, downloaded, not existing and not a channel app
            // returns true; the same ad with a URL returns false.
            if ((versionCode == 30 || versionCode == 1000) && TextUtils.isEmpty(
                    pluginUrl) && !needDownload && !exist && !isChannel) {
                return true;
            }
            return false;
        }
    }

    public static class LoadValidator implements Validator {
        @Override
        public boolean validate(AdData data) {
            // Defaults to 1, so the load check runs unless the position sets it to 0.
            if (SdkContext.getInstance().getSettings().getIntForPos(
                    HexDecryptUtils.decrypt(new byte[]{}, 14), data.getPosId(), 1) == 0) {
                return true;
            }
            AdSettings range = data.getAdSettings();
            String slotId = range.getSlotId();
            // A non-empty slot id decides on its own, and the preload cache is not consulted. The
            // ad is rejected only when the slot id equals a fixed string.
            if (!TextUtils.isEmpty(slotId)) {
                return !Base64DecryptUtils.decrypt(new byte[]{}, 81).equals(slotId);
            }
            AdType adType = data.getAdType();
            boolean load = false;
            // Event 0 is reported for every cache lookup and event 1 additionally for a miss. The
            // ad passes only when PreloadCache holds an entry for these settings.
            PreloadReporter.report(0, adType, range);
            if (PreloadCache.getInstance().get(range) != null) {
                load = true;
            }
            if (!load) {
                PreloadReporter.report(1, data.getAdType(), range);
            }
            return load;
        }
    }
}
