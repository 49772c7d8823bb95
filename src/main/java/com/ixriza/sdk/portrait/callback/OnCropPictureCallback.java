/*
 * Marker callback that adds no methods beyond those inherited from BaseCallback.
 */
package com.ixriza.sdk.portrait.callback;

import com.ixriza.sdk.media.callback.BaseCallback;

public interface OnCropPictureCallback extends BaseCallback {
}
