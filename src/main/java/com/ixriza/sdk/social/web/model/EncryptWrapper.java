package com.ixriza.sdk.social.web.model;

/** The page's text to encrypt, or its Base64 cipher text to decrypt. */
public class EncryptWrapper {
    private String orignalString;
    private String encryedString;

    public String getOrignalString() {
        return orignalString;
    }

    public String getEncryedString() {
        return encryedString;
    }
}
