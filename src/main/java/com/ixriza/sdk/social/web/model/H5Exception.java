package com.ixriza.sdk.social.web.model;

/** An error a web page reports; its details travel in the report's extras. */
public class H5Exception extends Exception {
    public H5Exception() {
        super("h5 error");
    }
}
