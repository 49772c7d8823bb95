package com.ixriza.sdk.component.util.toast;

/** A toast the SDK shows its messages in. */
public interface IToast {
    String getMsg();

    boolean isCustomRules();

    void showToast(String msg, int duration);

    void cancelToast();
}
