// Stand-in for the MiMo ad SDK's shared Gson holder (the SDK is not served by any registry): b() is one Gson.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public final class GsonHolder {
    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson b() {
        return GSON;
    }
}
