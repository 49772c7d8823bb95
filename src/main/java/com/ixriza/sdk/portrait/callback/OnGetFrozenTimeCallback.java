/*
 * Callback whose success method receives the response object of type GetFrozenTimeResp.
 */
package com.ixriza.sdk.portrait.callback;

import com.ixriza.sdk.media.callback.BaseCallback;
import com.ixriza.sdk.portrait.entity.GetFrozenTimeResp;

public interface OnGetFrozenTimeCallback extends BaseCallback{

    void onSuccess(GetFrozenTimeResp getFrozenTimeResp);

}
