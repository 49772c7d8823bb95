package com.ixriza.sdk.push.base.model;

import com.google.gson.Gson;

/**
 * A push as it arrived: u is its raw payload (PushInfo as JSON), with the title and body to show
 * and the id the notification is posted under.
 */
public class ReceivedPushData {
    private final String u;
    private final String title;
    private final String body;
    private final PushInfo pushInfo;
    private int notifyId;

    public ReceivedPushData(String u, String title, String body, int notifyId) {
        this.u = u;
        this.title = title;
        this.body = body;
        this.notifyId = notifyId;
        PushInfo info = null;
        if (u != null && !u.isEmpty()) {
            try {
                info = new Gson().fromJson(u, PushInfo.class);
            } catch (Exception ignored) {
                // a payload that is no PushInfo JSON carries no info
            }
        }
        this.pushInfo = info;
    }

    public String getU() {
        return u;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
