/*
 * Shares a link or a single photo to Facebook through the Facebook SDK's ShareDialog. Each share
 * entry point first creates a fresh CallbackManager in mCallbackManager, then registers the dialog
 * against it. onActivityResult forwards results to that manager so the registered callback can
 * report success, cancel or an error (code 8). Photo content is built from the ShareInfo's image
 * path, or from its bitmap when no usable path URI results. Missing photos are reported as failure
 * code 6, and an unavailable dialog as code 4.
 */
package com.ixriza.sdk.share.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.share.base.BaseShareInterface;
import com.ixriza.sdk.share.base.ShareViewModel;

import java.io.File;

/**
 * @desc FB分享的实现
 */
@Route(path = "/omt_sdk_share_facebook/lazy_init")
public class FacebookShareInterface extends BaseShareInterface {

    /**
     * Replaced by a new instance at the start of every onShare and onSharePhoto call, so only the
     * most recent dialog's callback receives forwarded results; null until the first share.
     */
    private CallbackManager mCallbackManager;

    /**
     * A non-empty path wins over the bitmap, and a missing file aborts with null so the caller
     * reports "no photos". If resolving the URI throws, for example when the FileProvider
     * authority is not declared, the error is logged and imageUri stays null, so the bitmap is
     * used instead. With neither a URI nor a live bitmap, the photo is built without image data
     * but content is still returned.
     */
    private SharePhotoContent getImageShareContent(ShareInfo shareContent, Activity activity) {
        SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
        SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
        Uri imageUri = null;
        String imagePath = shareContent.getImageAbsolutePath();
        Bitmap bitmap = shareContent.getImageBitmap();
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                File imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                } else {
                    IxriZaLogger.log("There are no shared photos");
                    return null;
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            IxriZaLogger.logError("common", e);
        }
        if (imageUri != null) {
            photoBuilder.setImageUrl(imageUri);
        } else if (bitmap != null && !bitmap.isRecycled()) {
            photoBuilder.setBitmap(bitmap);
        }
        SharePhoto photo = photoBuilder.build();
        contentBuilder.addPhoto(photo);
        return contentBuilder.build();
    }

    /**
     * Requires mCallbackManager to be set already, which onSharePhoto does before calling this.
     */
    private void shareImage(final Activity activity, ShareInfo shareContent) {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            try {
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        triggerOnShareSuccess();
                    }

                    @Override
                    public void onCancel() {
                        triggerOnShareCancel();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        triggerOnShareFailure(8, e.getMessage());
                    }
                });
                SharePhotoContent sharePhotoContent = getImageShareContent(shareContent, activity);
                if (sharePhotoContent != null) {
                    // AUTOMATIC lets the SDK pick the native app or the web dialog.
                    shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
                } else {
                    triggerOnShareFailure(6,
                            "There are no shared photos");
                }
                // Runs right after show() returns, or right after the code-6 failure, so "finish"
                // means the dialog was launched or skipped, not that the user completed the share.
                triggerOnShareFinish();
            } catch (Exception e) {
                triggerOnShareFailure(4,
                        "not support share");
                IxriZaLogger.logError("common", e);
            }
        } else {
            triggerOnShareFailure(4,
                    "not support share");
        }
    }

    @Override
    public boolean checkIsAvailable(Activity activity) {
        // Share type 1 is treated as available without the Facebook app, presumably because the
        // dialog can fall back to the web; any other type requires the app package to be
        // installed.
        if (mShareInfo.getShareType() == 1) {
            return true;
        }
        return AppUtil.isPackageInstalled(activity, "com.facebook.katana");
    }


    @Override
    public String getPlatform() {
        return "facebook";
    }

    @Override
    public ShareViewModel getViewModel() {
        // Built lazily on the first call and cached in mViewModel, so later calls return the same
        // instance.
        if (mViewModel == null) {
            mViewModel = new ShareViewModel();
            mViewModel.setIconResId(R.drawable.omt_sdk_share_facebook);
            mViewModel.setNameResId(R.string.sdk_facebook_info);
        }
        return mViewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skipped before any share has created the manager; otherwise the SDK matches the request
        // code itself and fires the registered FacebookCallback.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShare(Activity activity) {
        mCallbackManager = CallbackManager.Factory.create();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    triggerOnShareSuccess();
                }

                @Override
                public void onCancel() {
                    triggerOnShareCancel();
                }

                @Override
                public void onError(FacebookException e) {
                    triggerOnShareFailure(8, e.getMessage());
                }
            });
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            // Only the URL from mShareInfo is shared; title and content are not placed in the link
            // content.
            builder.setContentUrl(Uri.parse(mShareInfo.getUrl()));
            ShareLinkContent shareLinkContent = builder.build();
            shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
            // Like the photo path, this fires as soon as the dialog is shown; the real outcome
            // arrives later through the callback.
            triggerOnShareFinish();
        } else {
            triggerOnShareFailure(4,
                    "not support share");
        }
    }

    @Override
    public void onSharePhoto(Activity activity, ShareInfo shareContent) {
        mCallbackManager = CallbackManager.Factory.create();
        shareImage(activity, shareContent);
    }
}
