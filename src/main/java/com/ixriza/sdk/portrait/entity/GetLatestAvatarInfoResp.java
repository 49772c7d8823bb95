package com.ixriza.sdk.portrait.entity;

/**
 * The player's latest avatar as the avatar server reports it (Gson bean): its url, its review
 * status and when it was uploaded.
 */
public class GetLatestAvatarInfoResp {

    private String avatarUrl;
    private int status;
    private int uploadTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getUploadTime() {
        return uploadTime;
    }
}
