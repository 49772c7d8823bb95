package com.ixriza.sdk.push.base.model;

import org.json.JSONObject;

/**
 * What a push carries besides its text, as JSON: msgInfo (the server's task: source, event, type,
 * taskid, itself JSON), custom (the game's action and data, JSON) and pushImage (a picture URL).
 * It rides on a tapped notification's intent as JSON, and comes back through PushManager.
 */
public class PushInfo {
    private String msgInfo;
    private String custom;
    private String pushImage;

    public PushInfo() {
    }

    public PushInfo(String msgInfo, String custom, String pushImage) {
        this.msgInfo = msgInfo;
        this.custom = custom;
        this.pushImage = pushImage;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public String getCustom() {
        return custom;
    }

    public String getPushImage() {
        return pushImage;
    }

    /** The custom JSON read as action and data; null when there is none or it is no JSON object. */
    public CustomInfo getCustomInfo() {
        if (custom == null || custom.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(custom);
            return new CustomInfo(json.optString("action", ""), json.optString("data", ""));
        } catch (Exception e) {
            return null;
        }
    }

    public static class CustomInfo {
        private final String action;
        private final String data;

        public CustomInfo(String action, String data) {
            this.action = action;
            this.data = data;
        }

        public String getAction() {
            return action;
        }

        /** The data as text (a JSON object's text when the push held one). */
        public String getData() {
            return data;
        }
    }
}
