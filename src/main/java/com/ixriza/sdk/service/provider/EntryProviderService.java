package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The entry module: opens the third-party login screen, to log in or to bind. */
public interface EntryProviderService extends IProvider {
    void openThirdPartyLoginActivity(boolean isLogin);

    void openThirdPartyLoginActivity(boolean isLogin, String gaActionName);
}
