package com.ixriza.sdk.entry.activity;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.service.provider.EntryProviderService;

/** The entry's screens as the other modules reach them through the router: the login screen over the game. */
@Route(path = "/omt_sdk_entry/activity")
public class EntryProviderServiceImpl implements EntryProviderService {

    @Override
    public void openThirdPartyLoginActivity(boolean isLogin) {
        Activity activity = IxriZaCore.getGameActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> UserActivityManager.skipToThirdPartyLoginActivity(activity, isLogin));
        }
    }

    @Override
    public void openThirdPartyLoginActivity(boolean isLogin, String gaActionName) {
        openThirdPartyLoginActivity(isLogin);
    }

    @Override
    public void init(Context context) {
    }
}
