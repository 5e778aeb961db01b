/*
 * Provides settings-driven off checks and a URL tracking dispatch. Each isXFlagOff method reads
 * one int setting with default 0, so an absent setting counts as off. trackAndDispatch runs only
 * when its switch (default 1) is nonzero and the URL is non-empty. It initializes AdTextProcessor
 * with a config string, renders the URL through it, and sends the result as a GET request through
 * ReportSender.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.tencent.ams.cache.AdTextProcessor;

public class FeatureSwitches {
    public static boolean isFirstFlagOff() {
        return SdkContext.getInstance().getSettings()
                .getInt(
                        HexDecryptUtils.decrypt(new byte[]{}, 148),
                        0) == 0;// 比较是否为 0
    }

    public static boolean isSecondFlagOff() {
        return SdkContext.getInstance().getSettings()
                .getInt(
                        HexDecryptUtils.decrypt(new byte[]{}, 188),
                        0) == 0;// 比较是否为 0
    }

    public static boolean isThirdFlagOff() {
        return SdkContext.getInstance().getSettings()
                .getInt(
                        HexDecryptUtils.decrypt(new byte[]{}, 172),
                        0) == 0;// 比较是否为 0
    }

    public static void trackAndDispatch(String url) {
        if (SdkContext.getInstance().getSettings()
                .getInt(
                        Base64DecryptUtils.decrypt(new byte[]{}, 169),
                        1) != 0 && !TextUtils.isEmpty(url)) {
            String config = SdkContext.getInstance().getSettings().getConfigString(
                    Base64DecryptUtils.decrypt(new byte[]{}, 84)

            );
            // Every dispatch passes the current config string to startInit before renderText uses
            // the processor.
            AdTextProcessor.getInstance().startInit(SdkContext.getInstance().getContext(), config);
            String processedUrl = AdTextProcessor.getInstance().renderText(url);
            ReportSender.requestGet(processedUrl);
        }
    }
}
