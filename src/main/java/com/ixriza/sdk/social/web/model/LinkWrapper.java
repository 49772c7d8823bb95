/*
 * Holds the single link a page sends, read through getLink.
 */
package com.ixriza.sdk.social.web.model;

public class LinkWrapper {
    private String link;

    public String getLink() {
        return link;
    }
}
