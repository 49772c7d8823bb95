package com.ixriza.sdk.social.web.model;

/** One item of the page's storage. */
public class LocalStorageWrapper {
    private String key;
    private String item;

    public String getKey() {
        return key;
    }

    public String getItem() {
        return item;
    }
}
