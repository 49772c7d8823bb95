package com.ixriza.sdk.voice.msgvoice;

import com.ixriza.sdk.voice.msgvoice.download.AbstractFileTypeHelper;
import com.ixriza.sdk.voice.msgvoice.download.DownloadTask;
import com.ixriza.sdk.voice.msgvoice.download.VoiceFileType;

import java.io.File;

/**
 * Voice downloads: a task per file id whose file goes to the remote folder, where play and
 * getDuration look for it. A downloaded voice stays cached when its task is removed.
 */
public class VoiceFileTypeHelper extends AbstractFileTypeHelper {

    /** The task that fetches the file at url (the download link the server gave) for fileId. */
    public static DownloadTask createDownloadTask(String fileId, String url) {
        String savePath = MsgVoiceManager.getInstance().buildRemotePath(fileId);
        File folder = new File(savePath).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        return new DownloadTask(fileId, VoiceFileType.Voice.getType(), fileId, null, null, savePath, url);
    }

    @Override
    public boolean deleteFileWhenRemoveTask() {
        return false;
    }
}
