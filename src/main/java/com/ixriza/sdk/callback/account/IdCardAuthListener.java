package com.ixriza.sdk.callback.account;

/**
 * Callback for ID card authentication; only countdown updates are delivered through it.
 */
public interface IdCardAuthListener {

    /**
     * 验证码倒计时或更新
     *
     * @param countDown 倒计时时间
     * @param enable    是否可以点击
     */
    void onCountDownUpdated(int countDown, boolean enable);

}
