/*
 * Launches the system camera to take a photo and later hands back the Uri where the photo was
 * written. onOpenCapture prepares an output target and starts the camera with request code 34.
 * onCameraResult, called after that result arrives, reads the same mCameraUri or mCameraFile
 * fields, so both calls must go through the one instance from getInstance. On Android Q and later
 * the output is an empty MediaStore row made by CropHelper and no permission is asked; below Q
 * image permission is requested first and the photo goes to a timestamped file. Failures reach the
 * callback as codes 1007, 1000 or 1005.
 */
package com.ixriza.sdk.media.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.v2.IPermissionState;
import com.ixriza.sdk.component.permission.v2.PermissionManager;
import com.ixriza.sdk.media.AvatarGlobal;
import com.ixriza.sdk.media.MediaParamsManager;
import com.ixriza.sdk.media.callback.BaseCallback;

import java.io.File;
import java.util.List;

/**
 * 启动系统相机功能
 */
public class CaptureHelper {

    private static CaptureHelper instance;
    
    /**
     * Set once when the instance is built; it picks both the output target in onOpenCapture and
     * which field onCameraResult reads.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    
    private Uri mCameraUri;
    private File mCameraFile;
    
    private CaptureHelper() {
    }
    
    /**
     * The file name is the path string itself followed by the current millis and ".png", so the
     * file sits inside the folder only when name ends with a separator; for example "/a/cam/" at
     * 12345 ms gives "/a/cam/12345.png".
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

    public static CaptureHelper getInstance() {
        if (instance == null) {
            instance = new CaptureHelper();
        }
        return instance;
    }

    public boolean hasSystemCamera(Context context) {
        // With no context or package manager the check cannot be made, so the device is treated as
        // having a camera.
        if (context == null || context.getPackageManager() == null) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Below Q a Uri is returned only when the file exists, that is, once the camera has written
     * it; on Q and later the MediaStore Uri is returned as is.
     */
    public Uri onCameraResult() {
        if (isAndroidQ) {
            if (mCameraUri == null) {
                return null;
            }
            return mCameraUri;
        } else {
            if (mCameraFile == null || !mCameraFile.exists()) {
                return null;
            }
            return Uri.fromFile(mCameraFile);
        }
    }

    public void onOpenCapture(final Activity activity, final BaseCallback callback) {
        // The 1007 exit is taken only when a callback is present.
        if (!CaptureHelper.getInstance().hasSystemCamera(activity) && callback != null) {
            callback.onError(1007);
            return;
        }
        try {
            // The file is made on every path, but only the pre-Q branch writes to it.
            mCameraFile = createPictureFile(AvatarGlobal.CAMERA_DIRECTORY);
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (isAndroidQ) {
                mCameraUri = CropHelper.getInstance().createImageUri(activity);
                MediaParamsManager.getInstance().setUriSource(mCameraUri);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                activity.startActivityForResult(intent, 34);
            } else {
                // The cast requires a FragmentActivity; any other Activity throws
                // ClassCastException, which the catch below reports as 1005.
                PermissionManager.INSTANCE.requestImagePermission((FragmentActivity) activity, new IPermissionState() {
                    // A partial grant starts nothing and reports nothing to the callback.
                    @Override
                    public void onGrantedPartial() {

                    }

                    @Override
                    public void onGrantedAll() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ContentValues contentValue = new ContentValues(1);
                            contentValue.put(MediaStore.Images.Media.DATA, mCameraFile.getAbsolutePath());
                            mCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue);
                        } else {
                            mCameraUri = Uri.fromFile(mCameraFile);
                        }
                        // The Uri is published to MediaParamsManager here too, matching the Q
                        // branch.
                        MediaParamsManager.getInstance().setUriSource(mCameraUri);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                        activity.startActivityForResult(intent, 34);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedList) {
                        if (callback != null) {
                            callback.onError(1000);
                        }
                    }

                });
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(1005);
            }
            IxriZaLogger.logError("common", e);
        }
    }

}
