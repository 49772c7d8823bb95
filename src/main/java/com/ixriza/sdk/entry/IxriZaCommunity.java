package com.ixriza.sdk.entry;

import android.app.Activity;

import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.provider.SocialProvider;

/** The game community: its page, opened by the social module. */
public class IxriZaCommunity {
    public static void showCommunity(Activity activity) {
        SocialProvider.openWebPage(activity, SdkHttpUrlManager.getBaseUrl(SdkHttpUrlManager.COMMUNITY_H5));
    }
}
