/*
 * Shares text or a picture to WhatsApp through an explicit ACTION_SEND intent. The base share
 * method first calls checkIsAvailable and fails with 3 when the package is missing, so onShare and
 * onSharePhoto run only when WhatsApp is installed. Both paths build their intent and pass it to
 * send. send starts the intent and reports an unknown outcome, or reports failure 4 when the
 * activity cannot be started.
 */
package com.ixriza.sdk.share.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.share.base.BaseShareInterface;

import java.io.File;

/** Sharing to WhatsApp: an ACTION_SEND to its app, which tells no outcome. */
@Route(path = "/omt_sdk_share_whatsapp/lazy_init")
public class WhatsAppShareInterface extends BaseShareInterface {
    /**
     * Both the install check and setPackage use this name, so the intent is addressed to WhatsApp
     * only.
     */
    private static final String PACKAGE_NAME = "com.whatsapp";

    @Override
    public boolean checkIsAvailable(Activity activity) {
        return AppUtil.isPackageInstalled(activity, PACKAGE_NAME);
    }

    @Override
    public String getPlatform() {
        return "whatsapp";
    }

    /** The text is the title, the content and the url, each given one, a space apart. */
    @Override
    public void onShare(Activity activity) {
        StringBuilder text = new StringBuilder();
        // Example: title "Hi", empty content and url "u" give "Hi u". When all three parts are
        // empty, the text is empty.
        for (String part : new String[]{mShareInfo.getTitle(), mShareInfo.getContent(), mShareInfo.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_NAME);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        send(activity, intent);
    }

    /** A picture file that does not exist fails with 6. */
    @Override
    public void onSharePhoto(Activity activity, ShareInfo shareInfo) {
        String path = shareInfo.getImageAbsolutePath();
        // A null or empty path fails the same way as a missing file.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            triggerOnShareFailure(6, "There are no shared photos");
            return;
        }
        // The picture is passed as a content Uri from the app's FileProvider, under the authority
        // of the package name plus ".provider".
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_NAME);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Grants the receiving app read access to that content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent);
    }

    private void send(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            // The finish trigger only logs. The indeterminate trigger then gives the caller
            // onShareUnknownResult, since a plain startActivity returns no outcome.
            triggerOnShareFinish();
            triggerOnShareIndeterminate();
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
            // Any exception from starting the activity, such as no activity found for the intent,
            // ends as failure 4.
            triggerOnShareFailure(4, "not support share");
        }
    }
}
