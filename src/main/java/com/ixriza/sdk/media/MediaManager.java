/*
 * Starts image and video picking from a host Activity and routes the results back to the caller's
 * callbacks. Each pick method stores its callback in a static field and shows a picker fragment
 * configured by a Bundle. The host Activity must then forward its activity results to
 * onMediaResult, which dispatches on request code. Images reach the picture callback either
 * directly or through a camera-then-crop path. Videos are checked against MediaParamsManager
 * limits before going to VideoPickerHelper. Errors arrive as numeric codes through helpers that
 * fire once and clear the stored callback.
 */
package com.ixriza.sdk.media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.FragmentUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.media.callback.OnPictureSelectCallback;
import com.ixriza.sdk.media.callback.OnVideoCompressCallback;
import com.ixriza.sdk.media.helper.CaptureHelper;
import com.ixriza.sdk.media.helper.CropHelper;
import com.ixriza.sdk.media.helper.VideoPickerHelper;
import com.ixriza.sdk.media.util.MediaUtils;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MediaManager {

    /**
     * One pending request of each kind is held at a time; a new pick call replaces the callback
     * stored by an earlier one.
     */
    private static OnVideoCompressCallback videoCompressCallback;
    private static OnPictureSelectCallback pictureSelectCallback;

    /**
     * 拍照选择头像
     */
    public static void captureAvatar(Activity activity, OnPictureSelectCallback callback) {
        // A null activity or a null callback returns without storing anything and without any
        // callback firing.
        if (checkActivity(activity) || callback == null) {
            return;
        }
        try {
            pictureSelectCallback = callback;
            CaptureHelper.getInstance().onOpenCapture(activity, callback);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Returns an empty string when the video passes, otherwise a localized message for a toast;
     * each failure also fires the video error callback with 1006, 1003 or 1004, which clears it.
     */
    private static String checkVideo(Activity activity, Uri uri) {
        long size;
        int duration;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(activity, uri);
            // A null or non-numeric value makes parseInt throw, and the catch below turns that
            // into error 1006.
            duration = Integer.parseInt(mmr.extractMetadata(9)) / 1000;

            String mime = mmr.extractMetadata(12);
            if (StringUtil.isEmpty(mime)) {
                notifySubmitVideoErrorCallback(1006);
                return activity.getString(R.string.sdk_media_message_video_pickFail);
            } else {
                // The MIME value must contain "mp4"; an empty value or any other type fails with
                // 1006.
                if (!mime.contains("mp4")) {
                    notifySubmitVideoErrorCallback(1006);
                    return activity.getString(R.string.sdk_media_message_video_pickFail);
                }
            }
        } catch (Throwable throwable) {
            notifySubmitVideoErrorCallback(1006);
            return activity.getString(R.string.sdk_media_message_video_pickFail);
        } finally {
            try {
                // Runs on every path, including the early returns above, so the retriever is
                // always released.
                mmr.release();
            } catch (Throwable ignored) {
            }
        }
        int videoTime = MediaParamsManager.getInstance().getVideoTime();
        // A duration of 0 is rejected as well. Example: with videoTime 10, a video whose computed
        // duration is 12 fails with 1004, and the message has "${1}" replaced by "10".
        if (duration != 0 && duration <= videoTime) {
            size = MediaUtils.getFileSize(activity, uri);
            // Integer division truncates, so a 100.9 MB file gives sizeM 100. The limit is
            // videoSize times 10: the default 10 gives 100, so 150 MB fails with 1003 and the
            // message shows "100", while 100.9 MB passes.
            long sizeM = size / 1024 / 1024;
            long videoSize = MediaParamsManager.getInstance().getVideoSize() * 10;
            if (sizeM > videoSize) {
                notifySubmitVideoErrorCallback(1003);
                return activity.getString(R.string.sdk_media_message_video_beyondSize).replace("${1}", String.valueOf(videoSize));
            }
        } else {
            notifySubmitVideoErrorCallback(1004);
            return activity.getString(R.string.sdk_media_message_video_beyondTime).replace("${1}", String.valueOf(videoTime));
        }
        return "";
    }

    /**
     * 初始化媒体选择
     *
     * @param cropWidth 头像裁剪尺寸
     */
    public static void init(int cropWidth) {
        // Both bounds are inclusive, and the single value becomes both the crop width and height.
        if (cropWidth < 30 || cropWidth > 2000) {
            throw new IllegalArgumentException("头像裁剪尺寸只能在 30~2000 区间！！");
        }
        AvatarGlobal.setCropSize(cropWidth);
    }

    /**
     * Fires at most once per stored callback, since it is nulled afterwards. Success paths in
     * onMediaResult call the callback without clearing it.
     */
    private static void notifySubmitAvatarErrorCallback(int errorCode) {
        if (pictureSelectCallback != null) {
            pictureSelectCallback.onError(errorCode);
            pictureSelectCallback = null;
        }
    }

    private static void notifySubmitVideoErrorCallback(int errorCode) {
        if (videoCompressCallback != null) {
            videoCompressCallback.onError(errorCode);
            videoCompressCallback = null;
        }
    }

    /**
     * 结果回调，此代码
     * 由外部Activity来调用
     */
    public static void onMediaResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // A throw from any branch is logged here, and no callback fires for that result.
        try {
            switch (requestCode) {
                // The returned Uri goes straight to OnCropSuccess without passing through the
                // cropper.
                case 17:
                    if (resultCode == Activity.RESULT_OK && intent.getData() != null) {
                        pictureSelectCallback.OnCropSuccess(intent.getData());
                    } else {
                        notifySubmitAvatarErrorCallback(1008);
                    }
                    break;
                case 68:
                    // The extra is read before resultCode is checked; a null intent yields no
                    // files.
                    ArrayList<String> files = intent != null ? intent.getStringArrayListExtra("INTENT_EXTRA_MULTI_CHOOSE") : null;
                    if (resultCode == Activity.RESULT_OK && files != null && !files.isEmpty()) {
                        pictureSelectCallback.onMultiSelected(files);
                    } else {
                        notifySubmitAvatarErrorCallback(1008);
                    }
                    break;
                // The image Uri comes from MediaParamsManager.getUriSource rather than the intent.
                // A stored Uri is sent to CropHelper, whose result comes back here under
                // UCrop.REQUEST_CROP; no stored Uri reports -1.
                case 34:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri outUri = MediaParamsManager.getInstance().getUriSource();
                        if (outUri != null) {
                            CropHelper.getInstance().cropPicture(activity, outUri);
                        } else {
                            notifySubmitAvatarErrorCallback(-1);
                        }
                    } else {
                        notifySubmitAvatarErrorCallback(1008);
                    }
                    break;
                // OK with an output Uri succeeds, OK without one gives -1, RESULT_ERROR gives 1002
                // and logs the UCrop error, and any other result, such as a cancel, gives 1008.
                case UCrop.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri resultUri = UCrop.getOutput(intent);
                        if (resultUri != null) {
                            pictureSelectCallback.OnCropSuccess(resultUri);
                        } else {
                            notifySubmitAvatarErrorCallback(-1);
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        notifySubmitAvatarErrorCallback(1002);
                        if (intent != null) {
                            Throwable error = UCrop.getError(intent);
                            if (error != null) {
                                IxriZaLogger.logError("common", error);
                            }
                        }
                    } else {
                        notifySubmitAvatarErrorCallback(1008);
                    }
                    break;
                // A missing data Uri reports 1006. On a failed check only the toast is shown here,
                // because checkVideo has already notified and cleared the callback. A passing
                // video goes to VideoPickerHelper with the stored callback.
                case 51:
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent.getData() == null) {
                            notifySubmitVideoErrorCallback(1006);
                            return;
                        }
                        String error = checkVideo(activity, intent.getData());
                        if (StringUtil.isEmpty(error)) {
                            VideoPickerHelper.getInstance().onGalleryResult(activity, intent, videoCompressCallback);
                        } else {
                            ToastUtil.showToastShort(activity, error);
                        }
                    } else {
                        notifySubmitVideoErrorCallback(1008);
                    }
                    break;
            }
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 选择头像 （自带裁剪）
     */
    public static void pickAvatar(Activity activity, OnPictureSelectCallback callback) {
        if (checkActivity(activity) || callback == null) {
            return;
        }
        try {
            pictureSelectCallback = callback;
            Bundle bundle = new Bundle();
            // These keys are read by the fragment named by the class-name string below. PICKER_KEY
            // 0 with CROP_KEY true selects an image pick with cropping.
            bundle.putInt("PICKER_KEY", 0);
            bundle.putBoolean("CROP_KEY", true);
            // Requires a FragmentActivity. Any other Activity throws a ClassCastException, which
            // is logged, and the callback stays stored.
            FragmentUtil.INSTANCE.showFragment(((FragmentActivity) activity), "com.ixriza.sdk.media.picker.PickerFragment", "PickerFragment", bundle);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 选择图片 （不裁剪）
     */
    public static void pickImage(Activity activity, OnPictureSelectCallback callback) {
        if (checkActivity(activity) || callback == null) {
            return;
        }
        try {
            pictureSelectCallback = callback;
            Bundle bundle = new Bundle();
            bundle.putInt("PICKER_KEY", 0);
            bundle.putBoolean("CROP_KEY", false);
            FragmentUtil.INSTANCE.showFragment(((FragmentActivity) activity), "com.ixriza.sdk.media.picker.PickerFragment", "PickerFragment", bundle);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 多选，不支持裁剪
     */
    public static void pickImages(int maxSelect, Activity activity, OnPictureSelectCallback callback) {
        if (checkActivity(activity) || callback == null) {
            return;
        }
        try {
            pictureSelectCallback = callback;
            Bundle bundle = new Bundle();
            bundle.putInt("PICKER_KEY", 0);
            bundle.putBoolean("CROP_KEY", false);
            // MULTI_KEY and MAX_SELECT_KEY are added only for multi-select, and maxSelect is
            // passed on unchecked.
            bundle.putBoolean("MULTI_KEY", true);
            bundle.putInt("MAX_SELECT_KEY", maxSelect);
            FragmentUtil.INSTANCE.showFragment(((FragmentActivity) activity), "com.ixriza.sdk.media.picker.PickerFragment", "PickerFragment", bundle);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 选择视频（压缩后文件）
     */
    public static void pickVideo(Activity activity, OnVideoCompressCallback callback) {
        if (checkActivity(activity) || callback == null) {
            return;
        }
        try {
            videoCompressCallback = callback;
            Bundle bundle = new Bundle();
            // PICKER_KEY 1 requests video. This path stores videoCompressCallback and leaves
            // pictureSelectCallback unchanged.
            bundle.putInt("PICKER_KEY", 1);
            FragmentUtil.INSTANCE.showFragment(((FragmentActivity) activity), "com.ixriza.sdk.media.picker.PickerFragment", "PickerFragment", bundle);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * True means the activity is null, which every pick method treats as a reason to return at
     * once.
     */
    public static boolean checkActivity(Activity activity) {
        return activity == null;
    }
}
