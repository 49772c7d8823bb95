/*
 * Shares to Twitter by building a TweetComposer intent, retargeting it to the Twitter app's
 * composer activity when possible, and starting it with request code 1001. onActivityResult maps
 * the result for that code to finish plus success, finish plus cancel, or failure code 9 carrying
 * the raw result code. Picture-URL shares cap the title at 100 characters including its trailing
 * space. Photo shares need a local image path and report code 6 when the path or the ShareInfo is
 * missing. The platform counts as available only when the Twitter package is installed.
 */
package com.ixriza.sdk.share.twitter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.share.base.PictureUrlShareInterface;
import com.ixriza.sdk.share.base.ShareViewModel;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc twitter分享的实现
 */
@Route(path = "/omt_sdk_share_twitter/lazy_init")
public class TwitterShareInterface extends PictureUrlShareInterface {
    /**
     * Upper bound for the title plus its trailing separator; see the truncation in
     * onPictureUrlShare.
     */
    private static final int MAX_SHARE_LENGTH = 100;
    private static final int REQUEST_CODE = 1001;
    private static final String sPackageName = "com.twitter.android";
    private static final String COMPOSER_ACTIVITY = "com.twitter.composer.ComposerActivity";

    /**
     * Only ACTION_SEND intents that already name a component other than the composer are changed.
     * A copy is pointed at the composer class and returned only if it resolves to a
     * default-category activity, so the original intent is kept when the composer is absent or
     * resolving throws.
     */
    private Intent getComposerIntent(Activity activity, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
            return intent;
        }
        ComponentName component = intent.getComponent();
        String clsName = component == null ? null : component.getClassName();
        if (!TextUtils.isEmpty(clsName) && !TextUtils.equals(clsName, COMPOSER_ACTIVITY)) {
            try {
                Intent adjustIntent = new Intent(intent);
                adjustIntent.setClassName(sPackageName, COMPOSER_ACTIVITY);
                ActivityInfo info = adjustIntent.resolveActivityInfo(activity.getPackageManager(),
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    return adjustIntent;
                }
            } catch (Throwable throwable) {
                LogUtil.e(Log.getStackTraceString(throwable));
            }
        }
        return intent;
    }

    private void shareImage(Activity activity, ShareInfo shareContent) {
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity);
            if (shareContent != null) {
                String content = shareContent.getContent();
                if (!TextUtils.isEmpty(content)) {
                    builder.text(content);
                }
                if (!TextUtils.isEmpty(shareContent.getUrl())) {
                    builder.url(new URL(shareContent.getUrl()));
                }
                // The file's existence is not checked here; a missing or unshareable file shows up
                // as an exception from getUriForFile or from the launched app.
                if (!TextUtils.isEmpty(shareContent.getImageAbsolutePath())) {
                    File file = new File(shareContent.getImageAbsolutePath());
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    builder.image(imageUri);
                    Intent intent = builder.createIntent();
                    intent = getComposerIntent(activity, intent);
                    // The result comes back through onActivityResult under REQUEST_CODE.
                    activity.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    triggerOnShareFailure(6, "image not exist");
                }
            } else {
                triggerOnShareFailure(6, "shareContent is null");
            }
        } catch (Throwable throwable) {
            Map<String, String> extra = new HashMap<>(5);
            extra.put("stacktrace", Log.getStackTraceString(throwable));
            IxriZaLogger.logError("common", throwable, extra);
            triggerOnShareFailure(6, "unexpected error");
        }
    }

    @Override
    public boolean checkIsAvailable(Activity activity) {
        return AppUtil.isPackageInstalled(activity, sPackageName);
    }

    @Override
    public String getPlatform() {
        return "twitter";
    }

    @Override
    public ShareViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ShareViewModel();
            mViewModel.setIconResId(R.drawable.omt_sdk_share_twitter);
            mViewModel.setNameResId(R.string.sdk_twitter_info);
        }
        return mViewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 1001 belong to other flows and are ignored.
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    //发送成功
                    triggerOnShareFinish();
                    triggerOnShareSuccess();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    //取消发送
                    triggerOnShareFinish();
                    triggerOnShareCancel();
                } else {
                    //发送消息失败，把resultCode返回回去
                    triggerOnShareFailure(9, resultCode + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPictureUrlShare(Activity activity, String imagePath) {
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity);
            builder.url(new URL(mShareInfo.getUrl()));
            if (!StringUtil.isEmpty(imagePath)) {
                builder.image(Uri.parse(imagePath));
            }
            // A null title throws here and is reported through the catch as code 8.
            int length = mShareInfo.getTitle().length();
            String textContent;
            // The title is truncated once length + 1 exceeds 100. The substring end simplifies to
            // 95, so a 100- or 150-character title becomes its first 95 characters plus "... ", 99
            // in total. A 99-character title is kept whole, giving 100 characters with the space.
            if ((length + 1) > MAX_SHARE_LENGTH) {
                textContent = mShareInfo.getTitle().substring(0, mShareInfo.getTitle().length() - (length - MAX_SHARE_LENGTH + 5)) + "... ";
            } else {
                textContent = mShareInfo.getTitle() + " ";
            }
            builder.text(textContent);
            Intent intent = builder.createIntent();
            intent = getComposerIntent(activity, intent);
            // Uses the same request code and composer retargeting as shareImage, so
            // onActivityResult handles both paths.
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
            triggerOnShareFailure(8, "exception");
        }
    }

    @Override
    public void onShare(Activity activity) {
        String imageUrl = mShareInfo.getImageUrl();
        // Without an image URL the base class's setting flow is used; otherwise the URL is passed
        // to sharePicture.
        if (StringUtil.isEmpty(imageUrl)) {
            shareSetting(activity);
        } else {
            sharePicture(activity, imageUrl);
        }
    }

    @Override
    public void onSharePhoto(Activity activity, ShareInfo shareContent) {
        shareImage(activity, shareContent);
    }
}
