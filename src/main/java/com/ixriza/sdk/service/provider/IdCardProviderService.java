package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.account.IdCardAuthListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The real-name (ID card) module, as the account module reaches it through the router. */
public interface IdCardProviderService extends IProvider {
    boolean needShowIdCardAuthCountDown();

    void showIdCardAuthCountDown();

    void registerIdCardAuthListener(IdCardAuthListener listener);

    void unRegisterIdCardAuthListener();

    /** The user's real-name status, or null when it is not known. */
    Integer authenticationStatus(String userId);

    /** Run once the user's real name was accepted. */
    void setSuccessHandler(Function0<Unit> handler);

    /** Fetches the user's real-name state; the success handler runs when it is accepted. */
    void getAuthenticationInfo(String userId);

    void generateTraceId();
}
