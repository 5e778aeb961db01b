/*
 * Stand-in for the OneTrack SDK's constructor marker of config2.ConfigManager (not served by any registry): an
 * empty type, always passed as null.
 */
package com.xiaomi.onetrack.config2;

public final class Marker {
    private Marker() {
    }
}
