package com.ixriza.sdk.social.web.model;

/** The conversation a page opens: the other side's id and type. */
public class ImWrapper {
    private String targetId;
    private String type;

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }
}
