/*
 * Builds the cache directory paths for avatar work and decides the crop width and height. The
 * paths are fixed once when the class loads. The crop size is a custom value from setCropSize or,
 * while that is still -1, a default chosen by MediaParamsManager's show flag.
 */
package com.ixriza.sdk.media;

import com.ixriza.sdk.core.IxriZaCore;

import java.io.File;

public final class AvatarGlobal {

    /**
     * Evaluated when the class loads, so IxriZaCore must already hold the application the first
     * time any member here is touched; CROP_DIRECTORY and CAMERA_DIRECTORY are built from this
     * value.
     */
    public static final String BASE_DIR = cacheRoot().getAbsolutePath()
            + File.separator + "OneMTSDK" + File.separator;

    private static File cacheRoot() {
        File dir = IxriZaCore.getApplication().getExternalCacheDir();
        return dir != null ? dir : IxriZaCore.getApplication().getCacheDir();
    }

    public static final String CROP_DIRECTORY_NAME = "crop";
    public static final String CAMERA_DIRECTORY_NAME = "camera";

    private static final int DEFAULT_SHOW_CROP_WIDTH = 640;
    private static final int DEFAULT_SHOW_CROP_HEIGHT = 810;
    private static final int DEFAULT_CROP_SIZE = 300;

    /**
     * -1 means no custom size. A custom value wins in both modes, so after setCropSize(500) both
     * getters return 500 whether or not show is on; without it they return 640 by 810 with show,
     * else 300 by 300.
     */
    private static int customCropWidth = -1;
    private static int customCropHeight = -1;

    public static String PNG_SUFFIX = ".png";
    public static String JPG_SUFFIX = ".jpg";
    public static final String CROP_DIRECTORY = BASE_DIR + CROP_DIRECTORY_NAME + File.separator;
    public static final String CAMERA_DIRECTORY = BASE_DIR + CAMERA_DIRECTORY_NAME + File.separator;

    public static int getCropHeight() {
        if (MediaParamsManager.getInstance().isShow()) {
            return customCropHeight == -1 ? DEFAULT_SHOW_CROP_HEIGHT : customCropHeight;
        }
        return customCropHeight == -1 ? DEFAULT_CROP_SIZE : customCropHeight;
    }

    public static int getCropWidth() {
        if (MediaParamsManager.getInstance().isShow()) {
            return customCropWidth == -1 ? DEFAULT_SHOW_CROP_WIDTH : customCropWidth;
        }
        return customCropWidth == -1 ? DEFAULT_CROP_SIZE : customCropWidth;
    }

    public static void setCropSize(int width) {
        customCropWidth = width;
        customCropHeight = width;
    }

    public static void setCropSize(int width, int height) {
        customCropWidth = width;
        customCropHeight = height;
    }
}
