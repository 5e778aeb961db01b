/*
 * Stand-in for the OneTrack SDK's session id (not served by any registry): one random id per process start.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

public final class SessionIdProvider {
    private static final SessionIdProvider INSTANCE = new SessionIdProvider();

    private final String sessionId = UUID.randomUUID().toString();

    private SessionIdProvider() {
    }

    public static SessionIdProvider getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
