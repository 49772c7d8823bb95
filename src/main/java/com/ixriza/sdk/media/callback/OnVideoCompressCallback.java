package com.ixriza.sdk.media.callback;

import android.net.Uri;

/**
 * Result of a picked video: told before the compression starts, then the compressed video's uri.
 */
public interface OnVideoCompressCallback extends BaseCallback {
    void onVideoCompressBefore();

    void onVideoCompressSuccess(Uri uri);
}
