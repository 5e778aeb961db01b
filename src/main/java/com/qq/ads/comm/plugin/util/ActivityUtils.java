/*
 * Finds the Activity behind a Context or View, checks whether an Activity is still usable, and
 * reads two device-side switches. getActivity unwraps ContextWrapper chains and is the base of
 * both view lookups, which try the root view's context first and then search its children.
 * moveAppTaskToFront and isSettingEnabled take their Context from the SdkContext singleton, so
 * that singleton must be set up before either is called.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.List;

public class ActivityUtils {
    /**
     * Walks getBaseContext() down a ContextWrapper chain until it meets an Activity; a Context
     * that is not a ContextWrapper, null included, ends the walk with null.
     */
    public static Activity getActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        } else {
            return context instanceof Activity
                    ? (Activity) context
                    : getActivity(((ContextWrapper) context).getBaseContext());
        }
    }

    /**
     * Tries the root view's own context first, and only when that yields no Activity looks at the
     * contexts of the root's descendants; a null view gives null.
     */
    public static Activity getActivityOfView(View view) {
        Activity result = null;
        if (view != null) {
            View rootView = view.getRootView();
            if (rootView != null) {
                result = getActivity(rootView.getContext());
                if (result != null) {
                    return result;
                }

                if (rootView instanceof ViewGroup) {
                    result = getActivityInGroup((ViewGroup) rootView);
                }
            }
        }

        return result;
    }

    /**
     * Checks each child's context through getActivity in order and recurses into children that are
     * ViewGroups; null children are skipped and a null group gives null.
     */
    public static Activity getActivityInGroup(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child != null) {
                    Context childContext = child.getContext();
                    Activity activity = getActivity(childContext);
                    if (activity != null) {
                        return activity;
                    }

                    if (child instanceof ViewGroup) {
                        activity = getActivityInGroup((ViewGroup) child);
                        return activity;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Runs only when the config value read under the first key is nonzero; the default is 1, so a
     * missing entry keeps it on.
     */
    @SuppressLint("MissingPermission")
    public static void moveAppTaskToFront() {
        if (SdkContext.getInstance()
                        .getConfig()
                        .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 164), 1)
                != 0) {
            try {
                Context context = SdkContext.getInstance().getContext();
                // From API 23 the permission is checked at runtime; any result other than 0, the
                // granted value, ends the call without moving a task.
                if (Build.VERSION.SDK_INT >= 23
                        && context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 158))
                                != 0) {
                    return;
                }

                ActivityManager activityManager =
                        (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                // Only the 20 most recent tasks are examined, so an app task further back is not
                // found.
                List<ActivityManager.RunningTaskInfo> infoList = activityManager.getRunningTasks(20);
                if (infoList == null) {
                    return;
                }

                // Bring the first task whose top activity belongs to this app to the front
                for (ActivityManager.RunningTaskInfo info : infoList) {
                    if (context.getPackageName().equals(info.topActivity.getPackageName())) {
                        // Flag 1 is ActivityManager.MOVE_TASK_WITH_HOME.
                        activityManager.moveTaskToFront(info.id, 1);
                        break;
                    }
                }
            } catch (Exception e) {
                // Any Exception, for example from a missing service, is logged here and not passed
                // on to the caller.
                LogUtils.logException(HexDecryptUtils.decrypt(new byte[]{}, 178), e);
            }
        }
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on isFinishing alone; null counts
     * as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            return Build.VERSION.SDK_INT < 17
                    ? !activity.isFinishing()
                    : !activity.isFinishing() && !activity.isDestroyed();
        }
    }

    /**
     * Settings.Global needs API 17, so older devices always get false; otherwise the result is
     * true only when the global value is exactly 1, with 0 used when it is unset.
     */
    public static boolean isSettingEnabled() {
        Context context = SdkContext.getInstance().getContext();
        return Build.VERSION.SDK_INT >= 17
                && Settings.Global.getInt(context.getContentResolver(),
                        HexDecryptUtils.decrypt(new byte[]{}, 166), 0)
                        == 1;
    }
}
