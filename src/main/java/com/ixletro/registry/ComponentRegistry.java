/*
 * Exposes a static map, filled once when the class loads, that binds IdCardService to a
 * SparseArray holding one IdCardServiceImpl under key 0. components() returns that same shared
 * map, so any change a caller makes to it is seen by every caller.
 */
package com.ixletro.registry;

import android.util.SparseArray;

import app.callback.IdCardService;
import app.sdk.core.ComponentMap;
import app.idcard.IdCardServiceImpl;

import java.util.HashMap;

public final class ComponentRegistry implements ComponentMap {
    public static final HashMap<Class, SparseArray<Object>> bindings = new HashMap<>();

    static {
        SparseArray<Object> binding;

        binding = new SparseArray<>();
        binding.put(0, new IdCardServiceImpl());
        bindings.put(IdCardService.class, binding);
    }

    public ComponentRegistry() {
    }

    @Override
    public HashMap<Class, SparseArray<Object>> components() {
        return bindings;
    }
}
