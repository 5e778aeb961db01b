/*
 * Tracks app usage time. init loads a first-launch time from MmkvStore or records one, saves the
 * current time under another key, and sets initTime. The getters return the difference between the
 * clock and those fields, or 0 when the clock is not past them. Before init both fields are 0, so
 * results count from the epoch.
 */
package app.util2;

import app.singleton.SingletonBase;

public class UsageTimer extends SingletonBase {
  public long initTime;
  public long firstLaunchTime;

  public static UsageTimer getShared() {
    return (UsageTimer)SingletonBase.getInstance(UsageTimer.class);
  }

  public long getMillisSinceFirstLaunch() {
    long now = System.currentTimeMillis();
    long result = 0;
    if (now > firstLaunchTime) {
      result = now - firstLaunchTime;
    }
    return result;
  }

  public int getSecondsSinceInit() {
    long now = System.currentTimeMillis();
    int result = 0;
    if (now > initTime) {
      // Integer division truncates, so 2999 ms gives 2 seconds.
      result = (int)((now - initTime) / 1000);
    }
    return result;
  }

  public void init() {
    long now = System.currentTimeMillis();
    firstLaunchTime = MmkvStore.getLong(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 57), 0);

    // A stored 0 means no first launch was recorded, so the current time is saved and used
    // instead.
    if (0 == firstLaunchTime) {
      MmkvStore.putLong(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 11), now);
      firstLaunchTime = now;
    }

    long last = MmkvStore.getLong(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 63), 0);
    int lastSign = 0L < last ? -1 : 0L == last ? 0 : 1;

    MmkvStore.putLong(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 24), now);

    initTime = now;
  }
}
