package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus at each step of a login: 1 first login, 2 login again, 3 success, 4 failure, 5 reload. */
public class UserLoginStateEvent {
    private final int state;

    public UserLoginStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
