package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * The id of this run of the app, sent with every event.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
