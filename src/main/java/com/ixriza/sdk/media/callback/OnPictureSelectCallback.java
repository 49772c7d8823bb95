package com.ixriza.sdk.media.callback;

import android.net.Uri;

import java.util.List;

/**
 * Result of a picture pick, capture or crop: one picture's uri, or the paths of several.
 */
public interface OnPictureSelectCallback extends BaseCallback {
    void OnCropSuccess(Uri uri);

    void onMultiSelected(List<String> pathList);
}
