package com.ixriza.sdk.service.provider;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.share.bean.ShareInfo;

/** The share module, as the other modules reach it through the router. */
public interface ShareProviderService extends IProvider {
    /** platform: "facebook", "twitter", "whatsapp", "more" (the system share sheet), ... */
    void share(Activity activity, String platform, ShareInfo shareInfo, ShareCallback shareCallback);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
