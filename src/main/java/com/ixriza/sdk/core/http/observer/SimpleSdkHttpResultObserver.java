package com.ixriza.sdk.core.http.observer;

/** An SdkHttpResultObserver for calls whose answer may be ignored: success does nothing unless overridden. */
public class SimpleSdkHttpResultObserver extends SdkHttpResultObserver {
    public SimpleSdkHttpResultObserver() {
    }

    public SimpleSdkHttpResultObserver(boolean showToast) {
        super(showToast);
    }

    @Override
    public void onSuccess(String rspData) throws Exception {
    }
}
