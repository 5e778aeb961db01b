/*
 * Keeps a wall-clock estimate corrected by SNTP. syncTime tries each host in hosts on a background
 * executor until one answers, then records an elapsed-realtime base and the corrected time at that
 * base. getDate adds the elapsed time since the base to that corrected time, and uses the system
 * clock until a sync has stored a base.
 */
package app.util2;

import android.os.SystemClock;

import app.download.task.ExecutorManager;

import java.util.Date;

public class TimeSyncUtils {

  public static String sortedIds = "DNTimeUtils";

  public boolean synced = false;

  /**
   * This array is empty by default, so syncTime queries nothing until a caller fills it.
   */
  public String[] hosts = {};
  public long elapsedRealtimeBase;
  public long timeOffset;

  public static TimeSyncUtils instance;

  public static TimeSyncUtils getInstance() {
    if (instance == null) instance = new TimeSyncUtils();
    return instance;
  }

  public void syncTime() {
    ExecutorManager.getInstance().post(new Runnable() {
      @Override
      public void run() {
        SntpClient sntpClient = new SntpClient();
        for (String ntpHost : hosts) {
          if (sntpClient.requestTime(ntpHost, 30000)) {
            // now is only logged, in seconds: the NTP time plus the elapsed time since the
            // response was taken.
            final long now = (sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getSyncElapsedRealtime()) / 1000;
            DebugLog.i(sortedIds, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{
            }, 160) + now);
            elapsedRealtimeBase = SystemClock.elapsedRealtime();
            // timeOffset is the corrected wall time at the moment elapsedRealtimeBase was read.
            // For example, a system clock of 1000000 ms with a clock offset of 2500 ms stores
            // 1002500.
            timeOffset = System.currentTimeMillis() + sntpClient.getClockOffset();
            synced = true;
            break;
          }
        }
      }
    });
  }

  public long getElapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  public Date getDate() {
    long now =  SystemClock.elapsedRealtime();
    // Before a sync, the two elapsedRealtime reads nearly cancel, so the result is about
    // System.currentTimeMillis().
    if (elapsedRealtimeBase == 0) {
      return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
    } else {
      return new Date(now - elapsedRealtimeBase + timeOffset);
    }
  }
}
