package com.ixriza.sdk.voice.msgvoice.download;

/**
 * What one kind of downloaded file does at each step of its task, and whether removing the task
 * deletes the downloaded file.
 */
public abstract class AbstractFileTypeHelper {
    public void onDownloadTaskNew(DownloadTask task) {
    }

    public void onDownloadStarted(DownloadTask task) {
    }

    public void onDownloadSuccess(DownloadTask task) {
    }

    public abstract boolean deleteFileWhenRemoveTask();
}
