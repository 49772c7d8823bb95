/*
 * Callback whose success method takes no argument and only signals completion.
 */
package com.ixriza.sdk.portrait.callback;

import com.ixriza.sdk.media.callback.BaseCallback;

public interface OnReportAvatarCallback extends BaseCallback{

    void onSuccess();
}
