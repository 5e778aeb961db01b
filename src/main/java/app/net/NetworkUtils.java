/*
 * Works out the device's current connection and reports local network details. getNetworkType3
 * reads the active connection and, for metered links, the telephony network type; toNetState maps
 * that number onto a NetState category, and getNetState chains the two. isWifi, isNetAllowed,
 * getNetStateName and refreshNetState all build on getNetState, so each call queries the system
 * again and no state is kept between calls. Separately, the class finds the first non-loopback
 * IPv4 address, optionally Base64-encoded, and the first five characters of the subscriber ID.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public final class NetworkUtils {

    public static boolean refreshNetState(Context context) {

        // The state is computed and then not stored, so this returns true whether or not a network
        // is present.
        getNetState(context);
        return true;
    }

    public static String getEncodedIp() {
        String ipString = getLocalIpAddress();
        // No address gives null, while an encoding failure gives an empty string, so callers see
        // two different "no value" results.
        if (TextUtils.isEmpty(ipString)) {
            return null;
        }
        String encodedIp = "";
        try {
            // NO_WRAP keeps the output on one line with no trailing newline.
            encodedIp = Base64.encodeToString(ipString.getBytes(), Base64.NO_WRAP);
        }
        catch (Exception e) {
        }
        return encodedIp;
    }

    /**
     * @param context
     * @return -1 for an unmetered (wifi) connection, 0 when not connected or on error,
     *         otherwise the telephony network type.
     */
    public static int getNetworkType3(Context context) {
        try {
            // Any failure in these lookups, including a failed cast or a null manager, lands in
            // the catch and yields 0, the same as no connection.
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},151));
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (null != info && info.isConnectedOrConnecting()) {
                // From Jelly Bean on, any unmetered connection counts as wifi even if it is not a
                // wifi link; older releases check the link type instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (!cm.isActiveNetworkMetered()) {
                        return -1;
                    }
                }
                else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return -1;
                }
                TelephonyManager mTelephonyManager = (TelephonyManager)context
                        .getSystemService(Base64DecryptUtils.decrypt(new byte[]{},92));
                // The telephony constant for an unknown type is 0, so a metered connection of
                // unknown type comes back as 0 and is later treated like no connection.
                int networkType = mTelephonyManager.getNetworkType();
                return networkType;
            }
        }
        catch (Exception e) {
        }
        return 0;
    }

    public static boolean isWifi(Context context){
        NetState s = getNetState(context);
        if (NetState.WIFI.equals(s)){
            return true;
        }
        return false;
    }

    public static boolean isNetAllowed(Context context,int adNetType) {
        // NONE and any category without its own branch return false; each mobile generation and
        // wifi defers to its matching AdNetType check with the given flags.
        NetState state = getNetState(context);
        if (state == NetState.NONE) {
            return false;
        }
        if (state == NetState.WIFI) {
            return AdNetType.isWifiAllowed(adNetType);
        }
        if (state == NetState.MN2G) {
            return AdNetType.is2GAllowed(adNetType);
        }
        if (state == NetState.MN3G) {
            return AdNetType.is3GAllowed(adNetType);
        }
        if (state == NetState.MN4G) {
            return AdNetType.is4GAllowed(adNetType);
        }
        return false;
    }

    public static String getNetStateName(Context context) {
        NetState s = getNetState(context);
        // Returns the enum constant's name, for example "MN3G" when the type is 10.
        return s.name();
    }

    public static NetState getNetState(Context context) {
        int netType = getNetworkType3(context);
        NetState type = toNetState(netType);
        return type;
    }

    public static NetState toNetState(int netWorkType) {
        // -1 is the wifi marker from getNetworkType3; every other value is a telephony network
        // type. 0, unlisted codes and anything above 20 fall to NONE, and 13 (LTE) maps to MN4G.
        switch (netWorkType) {
            case -1:
                return NetState.WIFI;
            case 1:
            case 2:
            case 4:
                return NetState.MN2G; // gprs edge cdma
            case 7:
            case 11:
            case 16: // gsm
                return NetState.MN2G; // 1xrtt iden
            case 3:
                return NetState.MN3G; // umts
            case 5:
            case 6:
                return NetState.MN3G; // evdo
            case 8:
                return NetState.MN3G;
            case 9:
                return NetState.MN3G;
            case 10: // hspa
                return NetState.MN3G;
            case 12:
                return NetState.MN3G; // evdob
            case 14:
                return NetState.MN3G; // ehrpd
            case 15:
            case 17: // td-scdma
                return NetState.MN3G; // hspap
            case 13:
            case 18: case 19: case 20: // iwlan, lte-ca, nr (5g)
                return NetState.MN4G;
            default:
                return NetState.NONE;
        }
    }

    public static String getOperatorPrefix(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager)context
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{},238));
            String imsi = manager.getSubscriberId();
            // Returns null if the ID is missing or shorter than five characters, and any
            // exception, such as a refused permission, also gives null.
            return imsi != null && imsi.length() >= 5 ? imsi.substring(0,
                    5) : null;
        }
        catch (Exception ignore) {
            return null;
        }
    }

    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first non-loopback IPv4 address wins, so IPv6-only devices get null.
            for (Iterator<NetworkInterface> iterator = Collections.list(NetworkInterface.getNetworkInterfaces())
                    .iterator(); iterator.hasNext();) {
                NetworkInterface networkinterface = iterator.next();
                Iterator<InetAddress> iterator1 = Collections.list(networkinterface.getInetAddresses())
                        .iterator();
                while (iterator1.hasNext()) {
                    InetAddress inetaddress = iterator1.next();
                    if (!inetaddress.isLoopbackAddress() && (inetaddress instanceof Inet4Address)) {
                        return inetaddress.getHostAddress();
                    }
                }
            }
        }
        catch (Exception ex) {
        }
        return null;
    }

}
