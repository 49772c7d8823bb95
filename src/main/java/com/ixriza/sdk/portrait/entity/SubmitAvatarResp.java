/*
 * Mutable holder for an avatar-submit result: two URL strings and three int values, each with a
 * plain getter and setter and no validation. Unset fields keep the Java defaults, null for the
 * strings and 0 for the ints, so a zero status or count cannot be told apart from an absent one.
 * toString prints every field and quotes the URLs.
 */
package com.ixriza.sdk.portrait.entity;

public class SubmitAvatarResp {

    private String avatarUrl;
    private String avatarOriginalUrl;
    private int status;
    private int uploadTime;
    private int frozenTimes;

    public String getAvatarOriginalUrl() {
        return avatarOriginalUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getFrozenTimes() {
        return frozenTimes;
    }

    public int getStatus() {
        return status;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setAvatarOriginalUrl(String avatarOriginalUrl) {
        this.avatarOriginalUrl = avatarOriginalUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFrozenTimes(int frozenTimes) {
        this.frozenTimes = frozenTimes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        // A null URL prints as the text null inside the quotes, for example avatarUrl='null', so
        // it is not shown as missing.
        return "SubmitAvatarResp{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", avatarOriginalUrl='" + avatarOriginalUrl + '\'' +
                ", status=" + status +
                ", uploadTime=" + uploadTime +
                ", frozenTimes=" + frozenTimes +
                '}';
    }
}
