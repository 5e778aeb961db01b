/*
 * Reads and restores an Activity's fullscreen state as a bit mask covering the status bar
 * controller, the action bar and the window's FLAG_FULLSCREEN (1024). getFullScreenFlags records
 * the state, applyFullScreenFlags replays it, and enterFullScreen hides everything with no mask.
 * Each of them reaches the Activity through getActivity, which unwraps ContextWrapper layers. Two
 * checks pair a Class.forName lookup with an API 14 test.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.bar.BarController;
import com.qq.e.comm.plugin.bar.StatusBarController;

public class FullScreenUtil {
    // Bits: 1/2 action bar shown/hidden, 4/8 bar visible/hidden, 16/32 window not fullscreen/fullscreen
    @TargetApi(11)
    public static int getFullScreenFlags(Context context) {
        // A result of 0 means nothing could be read; each pair contributes at most one bit, e.g.
        // no controller, a showing action bar and a fullscreen window give 1 | 32 = 33.
        int result = 0;
        StatusBarController controller = StatusBarController.get(context);
        if (controller != null) {
            result = 0 | (isBarVisible(controller) ? 4 : 8);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                result |= actionBar.isShowing() ? 1 : 2;
            }
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params != null) {
                // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
                result |= (params.flags & 1024) > 0 ? 32 : 16;
            }
        }
        return result;
    }

    /**
     * A part whose two bits are both clear is left untouched; when both are set, 4 beats 8, 2
     * beats 1 and 16 beats 32. Replaying 33 shows the action bar, adds the fullscreen flag and
     * leaves the controller alone.
     */
    @TargetApi(11)
    public static void applyFullScreenFlags(Context context, int fullScreenFlags) {
        StatusBarController controller = StatusBarController.get(context);
        if (controller != null) {
            if ((fullScreenFlags & 4) > 0) {
                setActionBarVisible(controller, true);
            } else if ((fullScreenFlags & 8) > 0) {
                setActionBarVisible(controller, false);
            }
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((fullScreenFlags & 2) > 0) {
                    actionBar.hide();
                } else if ((fullScreenFlags & 1) > 0) {
                    actionBar.show();
                }
            }
            if ((fullScreenFlags & 16) > 0) {
                activity.getWindow().clearFlags(1024);
            } else if ((fullScreenFlags & 32) > 0) {
                activity.getWindow().addFlags(1024);
            }
        }
    }

    /**
     * setEnabled(false) is called before every show or hide and nothing here turns it back on; a
     * null bar controller makes this a no-op.
     */
    public static void setActionBarVisible(StatusBarController statusBarController, boolean visible) {
        BarController controller = statusBarController.getBarController();
        if (controller != null) {
            controller.setEnabled(false);
            if (visible) {
                controller.show();
            } else {
                controller.hide();
            }
        }
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isBarVisible(StatusBarController statusBarController) {
        BarController controller = statusBarController.getBarController();
        // A missing bar controller counts as hidden, so getFullScreenFlags records bit 8 for it.
        return controller == null ? false : controller.isVisible();
    }

    /**
     * To undo this later, call getFullScreenFlags before it and pass that mask to
     * applyFullScreenFlags afterwards.
     */
    @TargetApi(11)
    public static void enterFullScreen(Context context) {
        StatusBarController controller = StatusBarController.get(context);
        if (controller != null) {
            setActionBarVisible(controller, false);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // setFlags with the same value and mask sets FLAG_FULLSCREEN without touching other
            // window flags.
            activity.getWindow().setFlags(1024, 1024);
        }
    }

    /**
     * True only when the class loads and the device runs API 14 or later.
     */
    public static boolean isFlagClassAvailable() {
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 47));
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Recurses through getBaseContext, so a theme wrapper around an Activity yields that Activity,
     * while a chain ending in a non-Activity base yields null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Same pattern as isFlagClassAvailable, with a different class name.
     */
    public static boolean isWindowClassAvailable() {
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 140));
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
