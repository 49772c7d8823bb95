package com.ixriza.sdk.callback.share.bean;

import android.graphics.Bitmap;

/** What to share: a link (with its title, text and a picture URL) or a picture (a file or a bitmap). */
public class ShareInfo {
    /** A link: Facebook shares it without its app, through its web dialog. */
    public static final int TYPE_LINK = 1;
    /** A picture, from imageAbsolutePath or else imageBitmap. */
    public static final int TYPE_PHOTO = 2;

    private int shareType = TYPE_LINK;
    private String url;
    private String title;
    private String content;
    private String imageUrl;
    private String imageAbsolutePath;
    private Bitmap imageBitmap;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageAbsolutePath() {
        return imageAbsolutePath;
    }

    public void setImageAbsolutePath(String imageAbsolutePath) {
        this.imageAbsolutePath = imageAbsolutePath;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
