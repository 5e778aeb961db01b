/*
 * Reports whether the device has an active network and classifies it as Wi-Fi, Ethernet, a mobile
 * generation, not connected or unknown, using the active NetworkInfo from ConnectivityManager.
 * Both methods catch every exception, log it and fall back to a negative answer, false or UNKNOWN.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String TAG = null;
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 93));
                NetworkInfo activeInfo = manager.getActiveNetworkInfo();
                return activeInfo != null ? activeInfo.isConnectedOrConnecting() : false;
            } catch (Exception e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 26));
            }
        }

        return false;
    }

    /**
     * A null context throws inside the try and ends as UNKNOWN. Only a fully connected network is
     * classified, so a network that is still connecting gives NOT_CONNECTED.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 1 = wifi, 0 = mobile, 9 = ethernet
                if (info.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                }

                if (info.getType() == 0) {
                    // Subtypes are TelephonyManager network type codes grouped by generation. For
                    // example, subtype 13 (LTE) returns MOBILE_4G and 20 (NR) returns MOBILE_5G,
                    // while any code not listed returns UNKNOWN.
                    switch(info.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return OneTrack.NetType.MOBILE_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13:
                        case 18:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case 20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }

                // A connected network whose type is none of 1, 0 or 9 skips every branch and
                // reaches the UNKNOWN return below.
                if (info.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 237), e);
        }

        return OneTrack.NetType.UNKNOWN;
    }
}
