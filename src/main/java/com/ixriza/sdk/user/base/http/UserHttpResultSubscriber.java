package com.ixriza.sdk.user.base.http;

import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;

/** Observer of a user-centre call whose answer is not an account; shows the server's error as a toast unless told not to. */
public abstract class UserHttpResultSubscriber extends SdkHttpResultObserver {
    public UserHttpResultSubscriber() {
        super();
    }

    public UserHttpResultSubscriber(boolean showToast) {
        super(showToast);
    }
}
