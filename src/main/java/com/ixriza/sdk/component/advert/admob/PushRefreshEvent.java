package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus after a login: the push module refreshes its token for the user. */
public class PushRefreshEvent {
    public final String userId;
    public final String sessionId;

    public PushRefreshEvent(String userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }
}
