/*
 * Static facade that sends share requests and activity results to ShareProviderService; both calls
 * silently do nothing when RouterHelper.create finds no service.
 */
package com.ixriza.sdk.core.provider;

import android.app.Activity;
import android.content.Intent;

import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.service.provider.ShareProviderService;

public class ShareProvider {

    /**
     * platform, shareInfo and shareCallback are passed as given; without a service the callback is
     * never invoked.
     */
    public static void share(Activity activity, String platform, ShareInfo shareInfo, ShareCallback shareCallback) {
        ShareProviderService service = RouterHelper.create(ShareProviderService.class);
        if (service != null) {
            service.share(activity, platform, shareInfo, shareCallback);
        }
    }

    /**
     * The service sees only the activity results the host passes through here, and they arrive
     * unchanged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ShareProviderService service = RouterHelper.create(ShareProviderService.class);
        if (service != null) {
            service.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
