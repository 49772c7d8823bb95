package com.ixriza.sdk.share.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.util.LogUtil;

/**
 * One share platform, found by the router under "/omt_sdk_share_<platform>/lazy_init" (one
 * instance per platform). A share tells its caller one outcome: success, cancel, failure or
 * unknown; anything the platform reports after that is dropped.
 */
public abstract class BaseShareInterface implements IProvider {
    protected ShareInfo mShareInfo;
    protected ShareViewModel mViewModel;
    private ShareCallback mCallback;

    @Override
    public void init(Context context) {
    }

    /** A link share goes to onShare, a picture share to onSharePhoto; a platform whose app is missing fails with 3. */
    public void share(Activity activity, ShareInfo shareInfo, ShareCallback callback) {
        mShareInfo = shareInfo;
        mCallback = callback;
        if (!checkIsAvailable(activity)) {
            triggerOnShareFailure(3, getPlatform() + " is not installed");
            return;
        }
        if (shareInfo.getShareType() == ShareInfo.TYPE_PHOTO) {
            onSharePhoto(activity, shareInfo);
        } else {
            onShare(activity);
        }
    }

    public boolean checkIsAvailable(Activity activity) {
        return true;
    }

    public abstract String getPlatform();

    public ShareViewModel getViewModel() {
        return mViewModel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onShare(Activity activity);

    public abstract void onSharePhoto(Activity activity, ShareInfo shareInfo);

    /** Takes the caller's callback once: the first outcome is the share's. */
    private ShareCallback takeCallback() {
        ShareCallback callback = mCallback;
        mCallback = null;
        return callback;
    }

    protected void triggerOnShareSuccess() {
        ShareCallback callback = takeCallback();
        if (callback != null) {
            callback.onShareSuccess();
        }
    }

    protected void triggerOnShareCancel() {
        ShareCallback callback = takeCallback();
        if (callback != null) {
            callback.onShareCancel();
        }
    }

    protected void triggerOnShareFailure(int errorCode, String errorMsg) {
        LogUtil.d(getPlatform() + " share failed " + errorCode + ": " + errorMsg);
        ShareCallback callback = takeCallback();
        if (callback != null) {
            callback.onShareFailed(errorCode, errorMsg);
        }
    }

    /** The share was handed to another app that tells no outcome. */
    protected void triggerOnShareIndeterminate() {
        ShareCallback callback = takeCallback();
        if (callback != null) {
            callback.onShareUnknownResult();
        }
    }

    /** The platform's screen was opened or has closed; the outcome comes by its own trigger. */
    protected void triggerOnShareFinish() {
        LogUtil.d(getPlatform() + " share screen done");
    }
}
