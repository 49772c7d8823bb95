package com.ixriza.sdk.social.web.model;

/** The page's header meta: whether it wants the native header. */
public class OmtHtmlHeaderMetaModel {
    private String withHeader;

    public boolean isWithHeader() {
        return "true".equals(withHeader) || "1".equals(withHeader);
    }
}
