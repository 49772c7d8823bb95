/*
 * Holds the channel login record and turns it into and out of JSON with Gson, so it can be kept as
 * one string and read back later. Reading returns null instead of throwing, and Gson fills the
 * three private fields directly by their Java names.
 */
package com.ixriza.sdk.user.base.model;

import android.text.TextUtils;

import com.google.gson.Gson;

/** The channel account a user logged in with (channel code and the user there), kept with the SDK user id. */
public class ChannelInfo {
    private String userId;
    private String channelCode;
    private String channelUser;

    /**
     * Returns null for null or empty input and for any text Gson cannot map, so callers must check
     * for null; a key missing from the JSON leaves that field null.
     */
    public static ChannelInfo parseChannelInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ChannelInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the fields under the same names that parseChannelInfo reads, so the output reads back
     * into an equal object.
     */
    public static String parseChannelInfoToJsonStr(ChannelInfo channelInfo) {
        return new Gson().toJson(channelInfo);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelUser() {
        return channelUser;
    }

    public void setChannelUser(String channelUser) {
        this.channelUser = channelUser;
    }
}
