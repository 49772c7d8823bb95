package com.ixriza.sdk.core.http.api;

/** The end of a file upload: the server's id of the file, or why it failed. */
public interface FileUploaderCallback {
    void onSuccess(String fileId, String path);

    void onFailure(String msg);
}
