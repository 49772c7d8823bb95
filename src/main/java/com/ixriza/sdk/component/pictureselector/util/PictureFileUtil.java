package com.ixriza.sdk.component.pictureselector.util;

import com.ixriza.sdk.component.util.BitmapUtil;

/** Reads a compressed picture as the bytes to upload. */
public final class PictureFileUtil {
    private PictureFileUtil() {
    }

    /** JPEG bytes of the picture within maxW x maxH and, as far as quality allows, targetSize KB; null if unreadable. */
    public static byte[] getBytes(String path, int maxW, int maxH, int targetSize) {
        return BitmapUtil.getBytes(path, maxW, maxH, targetSize * 1024);
    }
}
