// Stand-in for the Facebook SDK's ShareDialog (a share service, not run here). show() hands the
// content to the Facebook app when it is installed, else opens the web share page for a link, and
// waits for the activity result under REQUEST_CODE: RESULT_OK is success (an "error" extra makes it
// an error), anything else is a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    private static final String APP_PACKAGE = "com.facebook.katana";

    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers from the content type alone; the SDK's canShow also depends on which share dialogs
     * the device can open.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Handler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Reads the outcome from plain result extras, not the SDK's result protocol.
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
                }
            }
        });
    }

    /**
     * The mode is ignored: this stub sends a plain intent to the Facebook app or the browser
     * sharer instead of the SDK's own dialogs.
     */
    public void show(Object content, Mode mode) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(APP_PACKAGE);
        if (content instanceof ShareLinkContent) {
            String url = String.valueOf(((ShareLinkContent) content).getContentUrl());
            if (appInstalled()) {
                intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php")
                        .buildUpon().appendQueryParameter("u", url).build());
            }
        } else {
            SharePhoto photo = ((SharePhotoContent) content).getPhotos().get(0);
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (photo.getImageUrl() != null) {
                intent.putExtra(Intent.EXTRA_STREAM, photo.getImageUrl());
            } else {
                intent.putExtra("bitmap", photo.getBitmap());
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private boolean appInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
