/*
 * Callback contract whose success method receives a parsed GetLatestAvatarInfoResp object.
 */
package com.ixriza.sdk.portrait.callback;

import com.ixriza.sdk.media.callback.BaseCallback;
import com.ixriza.sdk.portrait.entity.GetLatestAvatarInfoResp;

public interface GetLatestAvatarInfoCallback extends BaseCallback {
    void onSuccess(GetLatestAvatarInfoResp getLatestAvatarInfoResp);
}
