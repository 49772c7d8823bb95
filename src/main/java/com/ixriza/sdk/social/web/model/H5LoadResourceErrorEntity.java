package com.ixriza.sdk.social.web.model;

/** A page resource that failed to load: its error or HTTP status, and its url. */
public class H5LoadResourceErrorEntity {
    private final int code;
    private final String url;

    public H5LoadResourceErrorEntity(int code, String url) {
        this.code = code;
        this.url = url;
    }
}
