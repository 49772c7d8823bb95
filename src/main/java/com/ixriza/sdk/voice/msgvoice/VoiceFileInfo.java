/*
 * Pairs a voice file's local path with its remote URL; both are plain mutable fields with no
 * validation, and either may be null.
 */
package com.ixriza.sdk.voice.msgvoice;

public class VoiceFileInfo {
    public String localPath;
    public String remoteUrl;

    public String getLocalPath() {
        return localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
