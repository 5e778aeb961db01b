/*
 * Stand-in for the MiMo ad SDK's ClickAreaType (not served by any registry): the part of an ad view that was
 * clicked. Each type has a tag string; the app stores it as a view tag and reads the type back with typeOf.
 */
package com.miui.zeus.mimo.sdk.click;

import java.util.Locale;

public enum ClickAreaType {
    TYPE_ADMARK, TYPE_BRAND, TYPE_BUTTON, TYPE_COUNTDOWN, TYPE_FORWARD, TYPE_ICON, TYPE_OTHER, TYPE_PICTURE,
    TYPE_SUMMARY, TYPE_VIDEO;

    public String getTag() {
        return name().substring(5).toLowerCase(Locale.ROOT);
    }

    public String getDescribe() {
        return getTag();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.getTag().equals(tag)) {
                return type;
            }
        }
        return null;
    }
}
