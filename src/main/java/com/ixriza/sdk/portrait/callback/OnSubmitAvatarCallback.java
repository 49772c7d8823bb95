/*
 * Callback with a no-argument onUploading hook and a success method that receives a
 * SubmitAvatarResp.
 */
package com.ixriza.sdk.portrait.callback;

import com.ixriza.sdk.media.callback.BaseCallback;
import com.ixriza.sdk.portrait.entity.SubmitAvatarResp;

public interface OnSubmitAvatarCallback extends BaseCallback {

    void onUploading();

    void onSuccess(SubmitAvatarResp submitAvatarResp);
}
