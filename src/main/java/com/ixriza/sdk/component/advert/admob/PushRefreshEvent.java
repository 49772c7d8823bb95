package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus after a login, so push refreshes its token for the user and session. */
public class PushRefreshEvent {
    private final String userId;
    private final String sessionId;

    public PushRefreshEvent(String userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
