/*
 * Takes the video Uri returned from a gallery pick and passes it to CompressHelper, reporting
 * through the given callback.
 */
package com.ixriza.sdk.media.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixriza.sdk.media.callback.OnVideoCompressCallback;

/**
 * 从相册中选择视频
 */
public class VideoPickerHelper {

    private volatile static VideoPickerHelper mInstance;

    public static VideoPickerHelper getInstance() {
        if (mInstance == null) {
            synchronized (VideoPickerHelper.class) {
                if (mInstance == null) {
                    mInstance = new VideoPickerHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 相册
     */
    public void onGalleryResult(Activity activity, Intent data, OnVideoCompressCallback callback) {
        // data must be non-null; a result with no Uri reports -1 and stops.
        Uri uri = data.getData();
        if (uri == null) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        // onVideoCompressBefore fires before compression starts, and CompressHelper then reports
        // success or error to the same callback.
        callback.onVideoCompressBefore();
        CompressHelper.getInstance().compressVideo(activity, uri, callback);
    }



}
