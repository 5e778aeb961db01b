/*
 * Looks up an integer setting for an ad type. The ad type picks a settings key, and that key plus
 * the caller's string is read from the SDK settings, with 50 as the fallback.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdTypeConfigUtils {

  public static int getAdTypeConfigValue(com.qq.e.comm.plugin.ad.AdType paramAdType,
      String paramString) {
    int i = 50;
    String str = null;
    // Ad types not listed here leave str null, so the method returns 50 without touching the
    // settings.
    switch (paramAdType) {
      case NATIVEEXPRESSAD:
      case NATIVEUNIFIEDAD:
      case EXPRESS2:
        str = Base64DecryptUtils.decrypt(
            new byte[]{}, 14);
        break;
      case UNIFIED_BANNER:
      case Banner2:
        str = Base64DecryptUtils.decrypt(
            new byte[]{}, 203);
        break;
      case UNIFIED_INTERSTITIAL:
      case INTERSTITIAL3:
        str = HexDecryptUtils.decrypt(new byte[]{},
            110);
        break;
    }
    int result = i;
    if (str != null) {
      result =SdkContext.getInstance().getSettings().getInt(str,
          paramString, i);
    }
    return result;
  }
}
