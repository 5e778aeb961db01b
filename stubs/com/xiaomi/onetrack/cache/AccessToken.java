/*
 * Stand-in for the OneTrack SDK's constructor marker of cache.EventUploader (not served by any registry): an empty
 * type, always passed as null.
 */
package com.xiaomi.onetrack.cache;

public final class AccessToken {
    private AccessToken() {
    }
}
