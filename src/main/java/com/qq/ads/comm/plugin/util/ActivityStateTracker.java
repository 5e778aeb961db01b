/*
 * Records the lifecycle state of each activity, grouped by task, as an
 * Application.ActivityLifecycleCallbacks implementation. Each task id maps to an insertion-ordered
 * map from activity hashCode to one of the state constants, and getLastState walks that map to
 * find its most recently inserted entry. onActivityCreated uses that entry in one of two ways: it
 * drops a record left behind by a configuration-change destroy, or, if the previous activity was
 * stopped, it marks the new activity as active. activeActivityHash is reset to 0 when that
 * activity is destroyed.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built tracker to
     * other threads.
     */
    public static volatile ActivityStateTracker instance;
    /**
     * Hash of the activity created while the task's last entry was STOPPED; 0 means none is set.
     */
    public int activeActivityHash;
    public static final int ACTIVITY_STATE_CREATED = 1;
    public static final int ACTIVITY_STATE_STARTED = 2;
    public static final int ACTIVITY_STATE_RESUMED = 3;
    public static final int ACTIVITY_STATE_PAUSED = 4;
    public static final int ACTIVITY_STATE_STOPPED = 5;
    /**
     * Stored by onActivityDestroyed during a configuration change, not by
     * onActivitySaveInstanceState, whose body is empty.
     */
    public static final int ACTIVITY_STATE_SAVED_INSTANCE_STATE = 6;

    public static ActivityStateTracker getInstance() {

        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Keyed by task id; each value maps activity hashCode to state in first-insertion order.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<>();

    /**
     * Creates and stores an empty map on first lookup, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = activityStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<>();
            activityStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    private void recordState(Activity activity, int state) {
        LinkedHashMap<Integer, Integer> states = getTaskStates(activity);
        // Putting a key that is already present only updates its value and keeps its position, so
        // the map order reflects when each activity was first recorded, not its latest change.
        states.put(activity.hashCode(), state);
    }

    /**
     * Returns null when the task has no entries; otherwise the entry inserted last, found by a
     * full linear walk.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        LinkedHashMap<Integer, Integer> states = getTaskStates(activity);
        Map.Entry<Integer, Integer> lastState = null;
        Iterator<Map.Entry<Integer, Integer>> it = states.entrySet().iterator();
        while (it.hasNext()) {
            lastState = it.next();
        }
        return lastState;
    }

    public int getActiveActivityHash() {
        return activeActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Map.Entry<Integer, Integer> lastState = getLastState(activity);

        if (lastState != null) {
            // For example, after a rotation the old instance's entry holds 6; if that entry is
            // last, the new instance removes it before recording itself as CREATED.
            if (lastState.getValue() == ACTIVITY_STATE_SAVED_INSTANCE_STATE) {
                getTaskStates(activity).remove(lastState.getKey());
            } else if (lastState.getValue() == ACTIVITY_STATE_STOPPED) {
                activeActivityHash = activity.hashCode();
            }
        }

        logEvent(activity,
            Base64DecryptUtils.decrypt(new byte[0], 236));
        recordState(activity, ACTIVITY_STATE_CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // A configuration change keeps a marker for the next create to consume; a real finish
        // drops the entry.
        if (activity.isChangingConfigurations()) {
            recordState(activity, ACTIVITY_STATE_SAVED_INSTANCE_STATE);
        } else {
            LinkedHashMap<Integer, Integer> states = getTaskStates(activity);
            states.remove(activity.hashCode());
        }

        // Only the activity that is currently marked active clears the mark.
        if (activity.hashCode() == activeActivityHash) {
            activeActivityHash = 0;
        }

        logEvent(activity,
            Base64DecryptUtils.decrypt(new byte[0], 15));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity,
            HexDecryptUtils.decrypt(new byte[0], 100));
        recordState(activity, ACTIVITY_STATE_PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity,
            Base64DecryptUtils.decrypt(new byte[0], 4));
        recordState(activity, ACTIVITY_STATE_RESUMED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity,
            Base64DecryptUtils.decrypt(new byte[0], 152));
        recordState(activity, ACTIVITY_STATE_STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity,
            HexDecryptUtils.decrypt(new byte[0], 6));
        recordState(activity, ACTIVITY_STATE_STOPPED);
    }

    private void logEvent(Activity activity, String action) {
    }
}
