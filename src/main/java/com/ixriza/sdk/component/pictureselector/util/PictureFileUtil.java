package com.ixriza.sdk.component.pictureselector.util;

import com.ixriza.sdk.component.util.BitmapUtil;

/** A compressed picture's bytes for upload. */
public final class PictureFileUtil {
    private PictureFileUtil() {
    }

    /** The picture scaled to fit maxW x maxH, as JPEG of at most targetSize bytes; null if unreadable. */
    public static byte[] getBytes(String path, int maxW, int maxH, int targetSize) {
        return BitmapUtil.getBytes(path, maxW, maxH, targetSize);
    }
}
