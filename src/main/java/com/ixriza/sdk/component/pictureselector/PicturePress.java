/*
 * Compresses image files and turns the results into byte arrays, either returned directly or
 * delivered through callbacks. Input paths are validated, wrapped as LocalMedia and compressed by
 * CompressBuilder at quality 80. Each compressed file path is then passed to
 * PictureFileUtil.getBytes with the caller's max width, max height and target size. The
 * synchronous variants report any failure as null. The asynchronous ones store their callback in a
 * static field that the compression listener reads later, so only the most recently registered
 * callback of each kind gets results.
 */
package com.ixriza.sdk.component.pictureselector;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.picture.lib.compress.CompressBuilder;
import com.ixriza.picture.lib.compress.OnCompressListener;
import com.ixriza.picture.lib.entity.LocalMedia;
import com.ixriza.sdk.component.pictureselector.util.PictureFileUtil;
import com.ixriza.sdk.component.util.ExtensionsKt;
import com.ixriza.sdk.component.util.FileUtil;
import com.ixriza.sdk.component.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePress {
    public static final String TAG = "PicturePress";
    /**
     * Passed to setIgnoreSize by synchPress, asynchPress and asynchPressOneImage, so all three
     * compress with the same threshold.
     */
    public static final int minSize = 50;
    /**
     * Static, so it outlives the call that set it. The listener in asynchPress reads whatever is
     * stored when compression finishes. A later asynchPressImages call therefore replaces it
     * before an earlier compression completes.
     */
    public static GetPressPathsCallback mPressCallback;
    /**
     * Read by the asynchPressOneImage listener when compression finishes, with the same
     * replacement rule as mPressCallback.
     */
    public static GetPressPathCallback mOnePressCallback;

    /**
     * Receives one result from asynchPressOneImage. getByte may receive null when pressImage
     * returns null, and happenError is only ever passed null in this class.
     */
    public interface GetPressPathCallback {
        void getByte(byte[] data);
        void happenError(byte[] data);
    }

    /**
     * getBytes gets one entry per compressed file, and any entry may be null. happenError gets the
     * list that onSuccess fills.
     */
    public interface GetPressPathsCallback {
        void getBytes(List<byte[]> datas);
        void happenError(List<byte[]> datas);
    }


    /**
     * Checks a single path before compression. Unlike isNormalDatas, it tests the image type with
     * isMimeImage instead of the file extension and does not check that the file exists. Each
     * failure is logged and returns false. For example, maxW 0 fails even when the image is valid.
     */
    public static boolean isNormalData(Context context, String oldPath, int maxW, int maxH, int targetSize) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return false;
        }

        if (TextUtils.isEmpty(oldPath)) {
            LogUtil.e(TAG, "oldPath is null or ''");
            return false;
        }

        if (!ExtensionsKt.isMimeImage(oldPath, context)){
            LogUtil.e(TAG, "realPath is not image path");
            return false;
        }

        if (maxW <= 0 || maxH <= 0 || targetSize <= 0) {
            LogUtil.e(TAG, "number has errror");
            return false;
        }
        return true;
    }

    /**
     * Checks every path in order and stops at the first one that is empty, missing on disk, or
     * lacks one of the listed extensions. The extension test is case-insensitive, so PHOTO.JPG
     * passes. The size limits are checked only after every path has passed.
     */
    public static boolean isNormalDatas(Context context, List<String> oldPaths, int maxW, int maxH, int targetSize) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return false;
        }

        if (oldPaths == null || oldPaths.size() == 0) {
            LogUtil.e(TAG, "paths is null or  paths size is zero");
            return false;
        }

        for (String p: oldPaths) {
            if (TextUtils.isEmpty(p)) {
                LogUtil.e(TAG, "path is null or ''");
                return false;
            }

            if (!FileUtil.exists(p)) {
                LogUtil.e(TAG, "oldPath is  exists");
                return false;
            }

            if (!p.toLowerCase().endsWith(".png")
                    && !p.toLowerCase().endsWith(".jpeg")
                    && !p.toLowerCase().endsWith(".jpg")
                    && !p.toLowerCase().endsWith(".gif")
                    && !p.toLowerCase().endsWith(".bmp")
                    && !p.toLowerCase().endsWith(".webp")) {
                LogUtil.e(TAG, "oldPath is not image path");
                return false;
            }
        }


        if (maxW <= 0 || maxH <= 0 || targetSize <= 0) {
            LogUtil.e(TAG, "number has errror");
            return false;
        }
        return true;
    }


    /**
     * Does no limit checks itself. The three limits go unchanged to PictureFileUtil.getBytes, and
     * an empty path gives null without calling it.
     */
    public static byte[] pressImage(String destPath, int maxW, int maxH, int targetSize) {

        if (TextUtils.isEmpty(destPath)) {
            LogUtil.e(TAG, "path is null");
            return null;
        }
        return PictureFileUtil.getBytes(destPath, maxW, maxH, targetSize);
    }


    /**
     * Returns the bytes of the first compressed file whose conversion is non-null. It returns null
     * when validation or compression fails, or when every conversion fails.
     */
    public static byte[] synchPressImage(Context context, String path, int maxW, int maxH, int targetSize) {

        boolean isNormal = isNormalData(context, path, maxW, maxH, targetSize);
        if(!isNormal){
            return null;
        }

        List<String> oldPaths = new ArrayList<>();
        oldPaths.add(path);
        // synchPress returns only after compressToFiles has produced its files, so this call waits
        // for compression.
        List<String> destPaths = synchPress(context, oldPaths);
        if (destPaths == null || destPaths.size() == 0) {
            LogUtil.e(TAG, "asy press fail");
            return null;
        }

        byte[] datas = null;
        for (String destPath: destPaths) {
            datas = pressImage(destPath, maxW, maxH, targetSize);
            if(datas != null){
                break;
            }
        }

        return datas;
    }


    /**
     * Unlike synchPressImage, this keeps every result, nulls included. The returned list has one
     * entry per compressed file, so its size follows CompressBuilder's output rather than
     * oldPaths.
     */
    public static List<byte[]> synchPressImages(Context context, List<String> oldPaths, int maxW, int maxH, int targetSize) {

        boolean isNormal = isNormalDatas(context, oldPaths, maxW, maxH, targetSize);
        if(!isNormal){
            return null;
        }

        List<String> destPaths = synchPress(context, oldPaths);
        if (destPaths == null || destPaths.size() == 0) {
            LogUtil.e(TAG, "asy press fail");
            return null;
        }

        List<byte[]> datas = new ArrayList<>();
        for (String p: destPaths) {
            byte[] data = pressImage(p, maxW, maxH, targetSize);
            datas.add(data);
        }

        return datas;
    }


    /**
     * Returns the absolute paths of the compressed files. Any exception or empty result gives null
     * rather than an empty list. It does no validation, which the two synchronous callers do
     * before calling it.
     */
    public static List<String> synchPress(Context context, List<String> files){
        List<LocalMedia> images = new ArrayList<>();

        for (String p : files){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressed(false);
            localMedia.setPath(p);
            images.add(localMedia);
        }
        List<File> compressFiles = new ArrayList<>();

        try {
            // Same quality, alpha, rotation and minSize settings as the two asynchronous methods,
            // so both paths produce comparable files.
            compressFiles = CompressBuilder.with(context)
                    .load(images)
                    .setKeepAlpha(false)
                    .setTargetDir("")
                    .setQuality(80)
                    .setIgnoreRotate(false)
                    .setFileNamePrefix("")
                    .setIgnoreSize(minSize)
                    .compressToFiles();
        }catch (Exception e){
            // The exception is discarded, and the only trace is the null return.
            return null;
        }

        List<String> newFiles = new ArrayList<>();
        if (compressFiles == null || compressFiles.size() == 0) {
            LogUtil.e(TAG, "files is null");
            return null;
        }

        for (File file : compressFiles) {
            newFiles.add(file.getAbsolutePath());
            LogUtil.i(TAG, "PicturePress press file.getAbsolutePath() " + file.getAbsolutePath());
        }

        return newFiles;

    }




    /**
     * A null callback stops the call before anything is stored. Otherwise the callback is stored
     * before validation, so invalid input leaves it registered but never invoked.
     */
    public static void asynchPressImage(Context context, String path, int maxW, int maxH, int targetSize, GetPressPathCallback callback){
        if (callback == null) {
            LogUtil.i(TAG, "callback == null");
            return;
        }

        mOnePressCallback = callback;

        boolean isNormal = isNormalData(context, path, maxW, maxH, targetSize);
        if(!isNormal){
            return;
        }

        asynchPressOneImage(context, path, maxW, maxH, targetSize);
    }


    /**
     * Same order as asynchPressImage: null check, then store the callback, then validate, and only
     * then compress.
     */
    public static void asynchPressImages(Context context, List<String> oldPaths, int maxW, int maxH, int targetSize, GetPressPathsCallback callback){
        if (callback == null) {
            LogUtil.i(TAG, "callback == null");
            return;
        }

        mPressCallback = callback;

        boolean isNormal = isNormalDatas(context, oldPaths, maxW, maxH, targetSize);
        if(!isNormal){
            return;
        }

        asynchPress(context, oldPaths, maxW, maxH, targetSize);
    }


    /**
     * Expects mPressCallback to be set first, as asynchPressImages does, because both listener
     * branches call it without a null check. newDatas is captured by the listener and shared by
     * onSuccess and onError.
     */
    public static void asynchPress(Context context, List<String> files, int maxW, int maxH, int targetSize) {

        List<LocalMedia> images = new ArrayList<>();
        List<byte[]> newDatas = new ArrayList<>();

        for (String p : files){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressed(false);
            localMedia.setPath(p);
            images.add(localMedia);
        }
        // launch() starts compression, and results arrive only through the listener, so this
        // method returns nothing.
        CompressBuilder.with(context)
                .load(images)
                .setIgnoreSize(minSize)
                .setKeepAlpha(false)
                .setQuality(80)
                .setTargetDir("")
                .setIgnoreRotate(false)
                .setFileNamePrefix("")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.i(TAG, "onStart...");
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                        // An empty result returns without calling mPressCallback, so the caller
                        // never hears back.
                        if (list == null || list.size() == 0) {
                            LogUtil.e(TAG, "press fail");
                            return;
                        }

                        for (LocalMedia localMedia : list){
                            LogUtil.i(TAG, "localMedia getCompressPath is:" + localMedia.getCompressPath());
                            byte[]  data = pressImage(localMedia.getCompressPath(), maxW, maxH, targetSize);
                            newDatas.add(data);
                        }
                        // Called once, after every compressed file is converted, with entries in
                        // the listener's list order.
                        mPressCallback.getBytes(newDatas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "press error");
                        // Passes the shared list, which holds only entries that onSuccess added
                        // before the error.
                        mPressCallback.happenError(newDatas);

                    }
                }).launch();
    }

    /**
     * Expects mOnePressCallback to be set first, as asynchPressImage does. It compresses exactly
     * one path.
     */
    public static void asynchPressOneImage(Context context, String p, int maxW, int maxH, int targetSize) {

        List<LocalMedia> images = new ArrayList<>();

        LocalMedia localMedia = new LocalMedia();
        localMedia.setCompressed(false);
        localMedia.setPath(p);
        images.add(localMedia);

        CompressBuilder.with(context)
                .load(images)
                .setIgnoreSize(minSize)
                .setKeepAlpha(false)
                .setQuality(80)
                .setTargetDir("")
                .setIgnoreRotate(false)
                .setFileNamePrefix("")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.i(TAG, "onStart...");
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                        // As in asynchPress, an empty result returns without invoking the
                        // callback.
                        if (list == null || list.size() == 0) {
                            LogUtil.e(TAG, "press fail");
                            return;
                        }

                        // only the first compressed result is delivered
                        for (LocalMedia localMedia : list){
                            LogUtil.i(TAG, "localMedia getCompressPath is:" + localMedia.getCompressPath());
                            byte[]  data = pressImage(localMedia.getCompressPath(), maxW, maxH, targetSize);
                            // data may be null here when pressImage gets an empty compress path.
                            mOnePressCallback.getByte(data);
                            break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "press error");
                        // No bytes are available on error, so null is sent.
                        mOnePressCallback.happenError(null);
                    }
                }).launch();
    }
}
