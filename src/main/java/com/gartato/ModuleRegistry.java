/*
 * Exposes a static map, filled once when the class loads, that binds ReportSink to a SparseArray
 * holding one AnalyticsAdapter under key 0. components() returns that same shared map, so any
 * change a caller makes to it is seen by every caller.
 */
package com.gartato;

import android.util.SparseArray;

import app.callback.ReportSink;
import app.sdk.core.ComponentMap;
import app.analytics.bridge.AnalyticsAdapter;

import java.util.HashMap;

public final class ModuleRegistry implements ComponentMap {
    public static final HashMap<Class, SparseArray<Object>> bindings = new HashMap<>();

    static {
        SparseArray<Object> binding;

        binding = new SparseArray<>();
        binding.put(0, new AnalyticsAdapter());
        bindings.put(ReportSink.class, binding);
    }

    public ModuleRegistry() {
    }

    @Override
    public HashMap<Class, SparseArray<Object>> components() {
        return bindings;
    }
}
