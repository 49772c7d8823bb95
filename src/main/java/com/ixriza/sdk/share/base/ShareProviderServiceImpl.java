package com.ixriza.sdk.share.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.service.provider.ShareProviderService;

/** The share module: hands a share to its platform's module, and the activity results to the one that shared last. */
@Route(path = "/omt_sdk_share_base/action")
public class ShareProviderServiceImpl implements ShareProviderService {
    private BaseShareInterface mCurrent;

    @Override
    public void init(Context context) {
    }

    /** A platform with no module (none given, or one this build does not hold) fails with 2. */
    @Override
    public void share(Activity activity, String platform, ShareInfo shareInfo, ShareCallback shareCallback) {
        BaseShareInterface target = platform == null ? null
                : RouterHelper.navigateAs("/omt_sdk_share_" + platform + "/lazy_init", BaseShareInterface.class);
        if (target == null) {
            shareCallback.onShareFailed(2, "no share module for " + platform);
            return;
        }
        mCurrent = target;
        target.share(activity, shareInfo, shareCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mCurrent != null) {
            mCurrent.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
