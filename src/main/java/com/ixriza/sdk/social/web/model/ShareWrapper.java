package com.ixriza.sdk.social.web.model;

import com.ixriza.sdk.callback.share.bean.ShareInfo;

/** A page's share: the platform (type, see SocialJsInterface), the link, its title, text and picture. */
public class ShareWrapper {
    private int type;
    private String url;
    private String title;
    private String content;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ShareInfo toShareInfo() {
        ShareInfo info = new ShareInfo();
        info.setShareType(ShareInfo.TYPE_LINK);
        info.setUrl(url);
        info.setTitle(title);
        info.setContent(content);
        info.setImageUrl(imageUrl);
        return info;
    }
}
