/*
 * Pins an activity to its current screen orientation and later puts back what it had requested.
 * lockOrientation acts only when the requested orientation is one of validOrientations. It picks a
 * fixed orientation from the configuration and display rotation, applies it and keeps the old
 * value in savedOriens. restoreOrientations reapplies every saved value and empties the map. The
 * safe variants catch and log IllegalStateException from either call.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {

    /**
     * ActivityInfo values that follow the sensor or the user: -1 unspecified, 2 user, 10 full
     * sensor, 4 sensor, plus 13 full user from API 18. An activity already fixed to one side is
     * left alone.
     */
    public static final Set<Integer> validOrientations = Collections.unmodifiableSet(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? new HashSet<>(Arrays.asList(Integer.valueOf(-1), Integer.valueOf(2),
                            Integer.valueOf(10), Integer.valueOf(4), Integer.valueOf(13)))
                    : new HashSet<>(Arrays.asList(Integer.valueOf(-1), Integer.valueOf(2),
                            Integer.valueOf(10), Integer.valueOf(4))));

    /**
     * Weak keys let a destroyed activity drop out without a restore; the initial capacity of 1
     * fits the usual single entry.
     */
    public Map<Activity, Integer> savedOriens = new WeakHashMap<>(1);

    /**
     * The reverse orientations 8 and 9 are used only above API 8.
     */
    private boolean supportsOrientationLock() {
        return Build.VERSION.SDK_INT > 8;
    }

    public void safeLockOrientation(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[] {},
                    138), e);
        }
    }

    public void safeRestoreOrientations() {
        try {
            restoreOrientations();
        } catch (IllegalStateException e) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[] {},
                    32), e);
        }
    }

    public void lockOrientation(Activity activity) {
        int activityOri = activity.getRequestedOrientation();
        if (validOrientations.contains(activityOri)) {
            // Configuration orientation 2 is landscape. getRotation gives 0 to 3 for 0, 90, 180
            // and 270 degrees.
            int rotation = activity.getResources().getConfiguration().orientation;
            int defPos = activity.getWindowManager().getDefaultDisplay().getRotation();
            LogUtils.log(new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[] {},
                    93)).append(rotation == 2 ? HexDecryptUtils.decrypt(new byte[] {46, 79, 33, 69, 54, 85, 52, 68, 33},
                            66) : Base64DecryptUtils.decrypt(new byte[] {110, 102, 121, 73, 43, 103, 61, 61, 10},
                                    237)).append(Base64DecryptUtils.decrypt(new byte[] {},
                                            63)).append(defPos).toString(), new Object[0]);
            // For example landscape with rotation 3 gives 8 (reverse landscape) and rotation 1
            // gives 0 (landscape). Portrait with rotation 2 gives 9 (reverse portrait), otherwise
            // 1.
            if (rotation == 2) {
                if (supportsOrientationLock() && (defPos == 2 || defPos == 3)) {
                    activity.setRequestedOrientation(8);
                } else {
                    activity.setRequestedOrientation(0);
                }
            } else if (supportsOrientationLock() && (defPos == 2 || defPos == 1)) {
                activity.setRequestedOrientation(9);
            } else {
                activity.setRequestedOrientation(1);
            }
            // Stores the value from before the change. A second lock on the same activity sees a
            // fixed orientation outside the set and so cannot overwrite it.
            savedOriens.put(activity, activityOri);
        }
    }

    public void restoreOrientations() {
        if (savedOriens == null) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[] {},
                    243));
            return;
        }
        // More than one entry is only logged; every entry is still restored.
        if (savedOriens.size() > 1) {
            LogUtils.log(HexDecryptUtils.decrypt(new byte[] {},
                    195));
        }
        for (Activity activity : savedOriens.keySet()) {
            if (activity != null) {
                Integer orientation = savedOriens.get(activity);
                activity.setRequestedOrientation(orientation.intValue());
            }
        }
        // Emptied so a second restore does nothing.
        savedOriens.clear();
    }
}
