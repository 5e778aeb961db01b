/*
 * Follows the device's physical rotation with an OrientationEventListener and turns the activity
 * to portrait, landscape or reverse landscape, calling the OrientationCallback for each change.
 * Readings are handled only while a system setting, whose key comes from Base64DecryptUtils, reads
 * 1. currentState holds the side last applied (0 portrait, 1 landscape, 2 reverse landscape) and
 * is shared by the listener and toggleOrientation. A manual toggle sets locked, so sensor readings
 * that disagree with it are ignored instead of undoing it. The listener is built in the
 * constructor but stays idle until setEnabled(true).
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationController {
    /**
     * 0 portrait, 1 landscape, 2 reverse landscape; the unlocked branches compare against it so
     * each side is requested only once per change.
     */
    public int currentState;
    /**
     * Only stored here; listening itself is switched by setEnabled.
     */
    public boolean enabled;
    public WeakReference<Activity> activityRef;
    public OrientationCallback callback;
    public OrientationEventListener orientationListener;
    /**
     * Written as 1 before an automatic switch to portrait and 0 before a switch to either
     * landscape; not read within this class.
     */
    public int pendingState;
    /**
     * Cleared by a manual switch to landscape and set once a locked controller sees a landscape
     * reading; while it is false and currentState is above 0, locked portrait readings are
     * ignored.
     */
    public boolean portraitFlag;
    /**
     * Cleared by a manual switch to portrait and set once a locked controller sees a portrait
     * reading; while it is false, locked landscape readings that do not match currentState are
     * ignored.
     */
    public boolean reverseFlag;
    /**
     * Set by toggleOrientation; cleared by the first sensor reading the locked branches accept,
     * after which automatic switching resumes.
     */
    public boolean locked;

    public OrientationController(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The application context is used so the listener does not hold the activity itself; the
        // activity is reached only through the weak reference.
        createListener(activity.getApplicationContext());
    }

    private void createListener(Context context) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // Default for getInt, so a missing setting counts as not 1 and every reading
                    // is ignored.
                    int off = 0;
                    // 只有系统设置项为 1 时才处理
                    boolean flag = Settings.System.getInt(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{},
                            13), off) == 1;

                    if (!flag) {
                        return;
                    }

                    // 如果是正方向
                    if ((orientation >= 0 && orientation <= 30)
                            || orientation >= 330) {

                        // Locked: if a manual landscape is in force and no landscape reading has
                        // cleared it (portraitFlag false), stay put. Otherwise accept portrait and
                        // unlock without requesting anything.
                        if (locked) {
                            if (currentState > 0
                                    && !portraitFlag) {
                                return;
                            }

                            // 标记正方向锁定
                            reverseFlag = true;
                            locked = false;
                            currentState = 0;
                        } else {
                            // Already portrait, so the callback is not fired again for each
                            // reading in the band.
                            if (currentState <= 0) {
                                return;
                            }

                            pendingState = 1;

                            if (callback != null) {
                                callback.onPortrait();
                            }
                            // currentState changes only when the activity is still alive, so if it
                            // is gone the next reading tries again.
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                currentState = 0;
                            }
                        }
                        locked = false;

                        // 如果是横屏方向
                    } else if ((orientation >= 240 && orientation <= 300)) {

                        // Locked: accepted if currentState is already 1 or a portrait reading set
                        // reverseFlag; otherwise the manual choice stands.
                        if (locked) {
                            if (currentState != 1
                                    && !reverseFlag) {
                                return;
                            }

                            // 标记横屏方向锁定
                            portraitFlag = true;
                            locked = false;
                            currentState = 1;
                        } else {
                            if (currentState == 1) {
                                return;
                            }

                            pendingState = 0;

                            if (callback != null) {
                                callback.onLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                currentState = 1;
                            }
                        }
                        locked = false;

                        // 如果是反横屏方向
                    } else if (orientation > 60 && orientation < 120) {

                        // Same lock rule as the landscape branch, but it matches currentState 2.
                        if (locked) {
                            if (currentState != 2
                                    && !reverseFlag) {
                                return;
                            }

                            // 标记横屏方向锁定
                            portraitFlag = true;
                            locked = false;
                            currentState = 2;
                        } else {
                            if (currentState == 2) {
                                return;
                            }

                            pendingState = 0;

                            if (callback != null) {
                                callback.onReverseLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                currentState = 2;
                            }
                        }
                        locked = false;
                    }
                }
            };
        }
    }

    /**
     * Disables the listener and drops the activity; toggleOrientation afterwards only logs and
     * returns.
     */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * Needs the listener built in the constructor; it enables or disables sensor delivery to match
     * flag.
     */
    public void setEnabled(boolean flag) {
        this.enabled = flag;

        if (flag) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * currentState 0 goes to landscape; 1 and 2 both go to portrait. Each switch fires the
     * matching callback and clears the opposite flag so the lock holds until the device is turned
     * to match.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[] {},
                    165));
            return;
        }

        // Set even if the activity is gone, so the next accepted sensor reading is what unlocks.
        locked = true;
        if (currentState == 0) {
            // 切换为横屏
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentState = 1;
                portraitFlag = false;
            }
        } else {
            // 切换为竖屏
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                currentState = 0;
                reverseFlag = false;
            }
        }
    }

    public interface OrientationCallback {
        /**
         * 横屏
         */
        void onLandscape();

        /**
         * 反横屏
         */
        void onReverseLandscape();

        /**
         * 竖屏
         */
        void onPortrait();
    }
}
