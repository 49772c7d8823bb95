package com.ixriza.sdk.social.web.model;

/** What a pick of the page asks for (a mime type, how many). */
public class ChooseWrapper {
    private String type;
    private int count;

    public String getType() {
        return type;
    }

    /** How many pictures at most. */
    public int getCount() {
        return count;
    }

    public void setType(String type) {
        this.type = type;
    }
}
