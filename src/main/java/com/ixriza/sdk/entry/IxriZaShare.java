package com.ixriza.sdk.entry;

import android.app.Activity;

import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.core.provider.ShareProvider;

/** Sharing a link to a social platform, through the share module. */
public class IxriZaShare {
    public static final int FACEBOOK = 1;
    public static final int TWITTER = 2;
    public static final int WHATSAPP = 3;

    /**
     * Shares the link url (with its title, text and a picture URL or file) to the platform: 1
     * Facebook, 2 Twitter, 3 WhatsApp. Any other number fails with code 2.
     */
    public static void share(int platform, Activity activity, String url, String title, String content,
                             String imageUrl, String imageAbsolutePath, ShareCallback callback) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareType(ShareInfo.TYPE_LINK);
        shareInfo.setUrl(url);
        shareInfo.setTitle(title);
        shareInfo.setContent(content);
        shareInfo.setImageUrl(imageUrl);
        shareInfo.setImageAbsolutePath(imageAbsolutePath);
        ShareProvider.share(activity, platformName(platform), shareInfo, callback);
    }

    private static String platformName(int platform) {
        switch (platform) {
            case FACEBOOK:
                return "facebook";
            case TWITTER:
                return "twitter";
            case WHATSAPP:
                return "whatsapp";
            default:
                return null;
        }
    }
}
