/*
 * Starts a UCrop session on an image Uri and creates empty MediaStore image rows for use as output
 * targets. cropPicture picks an output target by Android version. It then configures JPEG output
 * at quality 80 with a visible frame and no bottom controls, plus an aspect ratio and maximum size
 * taken from AvatarGlobal's crop width and height. createImageUri is also used by CaptureHelper
 * for camera output on Q and later.
 */
package com.ixriza.sdk.media.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixriza.sdk.media.AvatarGlobal;
import com.ixriza.sdk.media.MediaParamsManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 裁剪图片
 */
public class CropHelper {

    private static CropHelper instance;
    
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    
    private CropHelper() {
    }
    
    /**
     * Same naming as the camera helper: the path string plus the current millis plus ".png", so
     * the file lands inside the folder only when name ends with a separator.
     */
    private File createPictureFile(String name) {
        //文件夹
        File oc = new File(name);
        if(!oc.exists()) {
            //创建文件夹
            oc.mkdirs();
        }
        //文件名
        String mFileName = new StringBuilder(name).append(System.currentTimeMillis()).append(".png").toString();
        return new File(mFileName);
    }

    public static CropHelper getInstance() {
        if (instance == null) {
            instance = new CropHelper();
        }
        return instance;
    }

    /**
     * Inserts an empty row into the external image collection when storage is mounted and into the
     * internal one otherwise, and returns its content Uri; ContentResolver.insert may return null.
     */
    public Uri createImageUri(Activity activity) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return activity.getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    public void cropPicture(Activity activity, Uri imageUri) {
        Uri cropFile;
        // A null source returns before any output target is created.
        if (imageUri == null) {
            return;
        }
        // Q and later write the crop to a new MediaStore row; earlier versions write to a
        // timestamped file in the crop directory.
        if (isAndroidQ) {
            cropFile = createImageUri(activity);
        } else {
            cropFile = Uri.fromFile(createPictureFile(AvatarGlobal.CROP_DIRECTORY));
        }
        UCrop.Options options = new UCrop.Options();
        options.setShowCropFrame(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(true);
        int cropWidth = AvatarGlobal.getCropWidth();
        int cropHeight = AvatarGlobal.getCropHeight();
        float aspectRatioX = 1;
        float aspectRatioY = 1;
        // The longer side becomes 1 and the shorter side its fraction of it: 400x300 gives 1 :
        // 0.75, 300x600 gives 0.5 : 1, and equal sides give 1 : 1.
        if (cropWidth > cropHeight) {
            aspectRatioX = 1;
            aspectRatioY = (float)cropHeight / (float)cropWidth;
        } else if (cropWidth < cropHeight) {
            aspectRatioX = (float)cropWidth / (float)cropHeight;
            aspectRatioY = 1;
        } else {
            aspectRatioX = 1;
            aspectRatioY = 1;
        }
        if (MediaParamsManager.getInstance().isShow()) {
            // withMaxResultSize caps the cropped result at the crop width and height in pixels.
            UCrop.of(imageUri, cropFile)
                .withOptions(options)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withMaxResultSize(cropWidth, cropHeight)
                .start(activity);
        } else {
            UCrop.of(imageUri, cropFile)
                .withOptions(options)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withMaxResultSize(cropWidth, cropHeight)
                .start(activity);
        }

    }
}
