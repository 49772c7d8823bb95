package com.ixriza.sdk.portrait;

import com.ixriza.sdk.core.IxriZaCore;

import java.io.File;

public final class AvatarConfig {

    public static final String CROP_DIR_NAME = "crop";
    public static final String CAMERA_DIR_NAME = "camera";

    /**
     * Resolved once when the class loads, so the application must already be available from
     * IxriZaCore by then.
     */
    public static final String BASE_DIR = cacheRoot().
            getAbsolutePath() + File.separator + "OneMTSDK" + File.separator;

    private static File cacheRoot() {
        File dir = IxriZaCore.getApplication().getExternalCacheDir();
        return dir != null ? dir : IxriZaCore.getApplication().getCacheDir();
    }

    private static final int DEFAULT_CROP_SIZE = 300;

    public static final String CROP_DIR = BASE_DIR + AvatarConfig.CROP_DIR_NAME + File.separator;
    public static final String CAMERA_DIR = BASE_DIR + AvatarConfig.CAMERA_DIR_NAME + File.separator;

    static String pngSuffix = ".png";
    static String jpgSuffix = ".jpg";
    /**
     * -1 means unset, and getCropSize then returns 300. setCropSize does not check the range; only
     * IxriZaAvatar.init limits it to 30 to 2000.
     */
    private static int cropSize = -1;//裁剪尺寸

    public static void setCropSize(int cropSize) {
        AvatarConfig.cropSize = cropSize;
    }

    public static int getCropSize(){
        return cropSize == -1 ? DEFAULT_CROP_SIZE : cropSize;
    }

}
