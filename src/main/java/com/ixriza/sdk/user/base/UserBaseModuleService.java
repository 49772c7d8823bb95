/*
 * Sets up the base user module when it is looked up through its ARouter path. It migrates stored
 * preferences, registers the login instances with UserInstanceManager, subscribes to EventBus and
 * loads the country list when mobile login is integrated. Once subscribed, the two onEvent methods
 * react on the main thread. A country list update triggers a remote country fetch, and an account
 * refresh triggers a security password status fetch.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.admob.CountryListUpdateEvent;
import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.user.base.country.CountryManager;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.google.GoogleManager;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;
import com.ixriza.sdk.user.base.util.Version2SdkUserSpUpdateHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础模块服务
 */
@Route(path = "/omt_sdk_account_base/init")
public class UserBaseModuleService implements IModuleService {
    /**
     * Does nothing here; all setup happens in initModule, which needs an Activity.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void initModule(Activity activity, SDKConfig sdkConfig) {
        // migrate user preferences stored by older SDK versions
        Version2SdkUserSpUpdateHelper.check(activity.getApplicationContext());
        //新前登录实例的注册
        UserInstanceManager.getInstance().registerUserInstance(PassportManager.getInstance());
        // UserInstanceManager broadcasts login events in this registration order; registering the
        // same instance again is ignored, so a repeated initModule adds nothing.
        UserInstanceManager.getInstance().registerUserInstance(EmailApiManager.getInstance());
        UserInstanceManager.getInstance().registerUserInstance(MobileApiManager.getInstance());
        UserInstanceManager.getInstance().registerUserInstance(GoogleManager.getInstance());
        //注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a second registration of the same subscriber, so this check keeps a
            // repeated initModule call from failing.
            EventBus.getDefault().register(this);
        }
        if(LoginTypeMananger.INSTANCE.hasMobileIntegrated()){
            //初始化国籍列表
            CountryManager.getInstance().initData(activity.getApplicationContext());
        }
    }


    /**
     * onEvent
     * on country list update event
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountryListUpdateEvent event) {
        // The remote request runs only when mobile login is integrated, the same condition under
        // which initModule initialized the country data.
        if(LoginTypeMananger.INSTANCE.hasMobileIntegrated()){
            CountryManager.getInstance().requestRemoteCountries();
        }
    }

    /**
     * onEvent
     * on account refresh event
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountRefreshEvent event) {
        AccountInfo loginedAccount = AccountManager.getInstance().getLoginedAccount();
        // Skips the server fetch when no one is logged in or the account is a guest.
        if (loginedAccount != null && !loginedAccount.isGuest()) {
            SecurityPwdManager.getInstance().fetchSecurityPwdStatusFromServer();
        }
    }
}
