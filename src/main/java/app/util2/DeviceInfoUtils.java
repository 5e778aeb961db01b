/*
 * Static helpers that read screen size, device identifiers and network addresses from Android
 * system services and the java.net interface list. The methods stand alone, except that
 * getMacAddress looks up the interface that owns the address chosen by getLocalInetAddress.
 * Telephony reads are gated on API level 28 or lower plus a granted permission, and they return an
 * empty string when either check fails.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfoUtils {

  public static IntPair getScreenSize(Context context) {
    int screenW = 0;
    int screenH = 0;
    // An Activity reports the visible frame of its decor view. That frame leaves out areas such as
    // the status bar, so it can be smaller than the display metrics used in the else branch.
    if (context instanceof Activity) {
      Rect outRect = new Rect();
      ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
      screenW = outRect.width();
      screenH = outRect.height();
    } else {
      WindowManager wm = (WindowManager) context.getSystemService(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{
      }, 95));
      // If the service lookup returns null, both sizes stay 0 and callers get a (0, 0) pair.
      if (wm != null) {
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
      }
    }
    return new IntPair(screenW, screenH);
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
    }, 108));
  }

  public static String getDeviceIdentifier(Context context) {
    // Returns one of two fixed strings, chosen by whether AndroidUtils reports a large screen. No
    // hardware value is read.
    if (AndroidUtils.isLargeScreen(context)) {
      return com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
      }, 238);
    }
    return com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
    }, 205);
  }

  @SuppressLint("HardwareIds")
  public static String getImei(Context mContext) {
    String imei = "";
    // Identifiers are read only on API 28 or lower and only when the permission check passes.
    // Otherwise the empty initial value is returned.
    if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(mContext,
            com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
            }, 37)) == PackageManager.PERMISSION_GRANTED) {
      // Any exception thrown inside is swallowed, and imei keeps whatever it held at that point.
      try {
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{
                }, 135));
        if (telephonyManager.getDeviceId() != null) {
          imei = telephonyManager.getDeviceId();
        }
        // On API 26 and above, a non-null getImei result replaces any getDeviceId value, and
        // getMeid is used when getImei is null. Older levels read getDeviceId again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          if (telephonyManager.getImei() != null) {
            imei = telephonyManager.getImei();
          }
          else {
            imei = telephonyManager.getMeid();
          }
        }
        else {
          if (telephonyManager.getDeviceId() != null) {
            imei = telephonyManager.getDeviceId();
          }
        }
      } catch (Exception e) {
      }
    }
    return imei;
  }

  public static String getMacAddress(){
    // This decrypted default is returned unchanged when no local address is found or any step
    // below throws.
    String macAddress = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
    }, 34);
    StringBuilder buf = new StringBuilder();
    NetworkInterface networkInterface = null;
    try {
      // A null address from getLocalInetAddress, or a null interface or hardware address, makes
      // these calls throw, which leaves the default in place.
      networkInterface = NetworkInterface.getByInetAddress(getLocalInetAddress());
      byte[] addr = networkInterface.getHardwareAddress();
      for (int i = 0; i < addr.length;i++) {
        if (i != 0) {
          buf.append(':');
        }
        // Masking with 0xFF turns the signed byte into 0 to 255, and single digits get a leading
        // zero. For example, bytes 10 and 255 become 0A:FF after upper-casing.
        String str = Integer.toHexString(addr[i] & 0xFF);
        buf.append(str.length() == 1?"0"+str:str);
      }

      macAddress =  buf.toString().toUpperCase();
    } catch (Exception e) {
    }
    return macAddress;
  }

  /**
   * Walks every interface and its addresses and returns the first address that is not loopback and
   * whose host string does not contain the decrypted marker. Returns null when none qualifies or
   * enumeration fails.
   */
  public static InetAddress getLocalInetAddress() {
    InetAddress ip = null;
    try {
      //列举
      Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
      while (en_netInterface.hasMoreElements()) {//是否还有元素
        NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();//得到下一个元素
        Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
        while (en_ip.hasMoreElements()) {
          // ip is reset to null for each rejected address, so the check after the inner loop
          // breaks out only on an accepted one.
          ip = en_ip.nextElement();
          if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
          }, 194)))
            break;
          else
            ip = null;
        }

        if (ip != null) {
          break;
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    return ip;
  }

  @SuppressLint("HardwareIds")
  public static String getSubscriberId(Context mContext){
    String imsi="";
    // Uses the same API-level and permission gate as getImei and returns the empty string when the
    // gate fails.
    if(Build.VERSION.SDK_INT<=28&& ContextCompat.checkSelfPermission(mContext, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{
    }, 196))== PackageManager.PERMISSION_GRANTED){
      try {
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{
                }, 74));
        if (telephonyManager.getSubscriberId() != null) {
          imsi = telephonyManager.getSubscriberId();
          return imsi != null ? imsi : "";
        }
      }catch (Exception e){
        // Failures are printed to standard output, and the empty string is returned.
        System.out.println(e.toString());
      }
    }
    return imsi;
  }
}
