package com.ixriza.sdk.social.web.model;

/** An image the page hands over: an http(s) url or Base64 data. */
public class ImageWrapper {
    private String uri;

    public String getUri() {
        return uri;
    }
}
