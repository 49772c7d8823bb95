/*
 * Shares text or an image through the system ACTION_SEND chooser, with no platform SDK. Text
 * shares concatenate title, content and URL from mShareInfo. Image shares use the ShareInfo's file
 * path, or else write its bitmap to a PNG under a per-package "share" folder and share that file.
 * Because the chooser returns no result, a successful launch reports finish followed by
 * indeterminate, and failures report code 6 for no image or code 4 for any thrown error.
 */
package com.ixriza.sdk.share.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.share.base.BaseShareInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc 其他分享的实现
 */
@Route(path = "/omt_sdk_share_more/lazy_init")
public class MoreShareInterface extends BaseShareInterface {

    /**
     * Builds a directory path with a trailing separator, so a file name can be appended directly.
     * For name "com.example.app" with storage mounted, the result is "<external
     * root>/com.example.app/share/"; otherwise the same layout is placed under the system data
     * directory.
     */
    private String genImageNamePath(String name) {
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + name + File.separator + "share" + File.separator;
        } else {
            savePath = Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + name + File.separator + "share" + File.separator;
        }
        return savePath;
    }

    /**
     * Returns null only when the bitmap is null or recycled. If creating or writing the file
     * fails, the error is logged and the File object is still returned, so callers must check
     * exists() before using it.
     */
    private File saveBitmap(Bitmap bitmap, String saveFilePath) {
        File saveFile = null;
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // A millisecond timestamp is used as the name, so repeated shares write new files
                // instead of overwriting one.
                saveFile = new File(saveFilePath + System.currentTimeMillis() + ".png");
                if (!saveFile.exists()) {
                    // Parent folders must exist before createNewFile; a failed createNewFile is
                    // only logged, and the FileOutputStream below may still create the file.
                    saveFile.getParentFile().mkdirs();
                    if (!saveFile.createNewFile()) {
                        LogUtil.e("create file failed:" + saveFile.getAbsolutePath());
                    }

                }
                FileOutputStream saveFileOutputStream = new FileOutputStream(saveFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, saveFileOutputStream);
                    saveFileOutputStream.flush();
                } finally {
                    saveFileOutputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.e(Log.getStackTraceString(e));
        } catch (IOException e) {
            LogUtil.e(Log.getStackTraceString(e));
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return saveFile;
    }

    private void shareImage(Activity activity, ShareInfo shareInfo) {
        try {
            String path = shareInfo.getImageAbsolutePath();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            File result = null;
            // A supplied path is used as-is; its existence is checked only at the result.exists()
            // test below.
            if (!TextUtils.isEmpty(path)) {
                result = new File(path);
            } else {
                Bitmap bitmap = shareInfo.getImageBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap is written to disk first because ACTION_SEND can only carry the
                    // image as a URI, not as an in-memory bitmap.
                    String savePath = genImageNamePath(activity.getPackageName());
                    result = saveBitmap(bitmap, savePath);
                }
            }
            if (result != null && result.exists()) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", result);
                } else {
                    imageUri = Uri.fromFile(result);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(shareIntent);
                // The chooser gives no outcome back, so finish is followed by indeterminate
                // instead of success.
                triggerOnShareFinish();
                triggerOnShareIndeterminate();
            } else {
                triggerOnShareFailure(6,
                        "There are no shared photos");
                IxriZaLogger.log("There are no shared photos");
            }
        } catch (Throwable throwable) {
            LogUtil.e(Log.getStackTraceString(throwable));
            triggerOnShareFailure(4,
                    "not support share");
            IxriZaLogger.logError("common", throwable);
        }
    }

    @Override
    public String getPlatform() {
        return "more";
    }

    @Override
    public void onShare(Activity activity) {
        try {
            //通过Intent调用系统提供的分享功能
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareTxt = "";
            String content = mShareInfo.getContent();
            // With title "A", content "B" and url "u", the text is "【A】 B u"; any null field
            // appears as the literal "null" through string concatenation.
            shareTxt = "【" + mShareInfo.getTitle() + "】" + " " + content + " " + mShareInfo.getUrl();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
            activity.startActivity(shareIntent);
            triggerOnShareFinish();
            triggerOnShareIndeterminate();
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
            triggerOnShareFailure(4,
                    "not support share");

        }
    }

    @Override
    public void onSharePhoto(Activity activity, ShareInfo shareConent) {
        // shareImage already catches Throwable, so this outer catch acts only as a second guard.
        try {
            shareImage(activity, shareConent);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            triggerOnShareFailure(4,
                    "not support share");
            IxriZaLogger.logError("common", e);
        }
    }
}
