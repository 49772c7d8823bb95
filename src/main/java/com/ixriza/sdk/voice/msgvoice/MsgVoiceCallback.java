package com.ixriza.sdk.voice.msgvoice;

/**
 * The listeners of the voice-message calls: recording, playing, upload and download, and the
 * cache.
 */
public interface MsgVoiceCallback {

    /** Recording: mic level and elapsed milliseconds, a failure code, or the stop at the limit. */
    interface OnCaptureListener {
        void onFailed(int code);

        void onProgress(float decibel, int time);

        void onCaptureAutoStop(String recordIdentifier, int duration);
    }

    /** Playing: volume and duration while it plays; (-1, -1) when it ends. */
    interface OnProgressListener {
        void onProgress(float decibel, int time);
    }

    /** Upload or download finished: whether it worked, the id asked for, and the id obtained. */
    interface OnCompleteListener {
        void onComplete(boolean result, String originFileId, String fileId);
    }

    interface OnCleanCacheListener {
        void onComplete(boolean result);
    }

    interface OnGetCacheSizeListener {
        void onComplete(long size);
    }
}
