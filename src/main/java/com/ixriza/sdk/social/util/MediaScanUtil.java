package com.ixriza.sdk.social.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store of a saved picture, so the gallery shows it. */
public final class MediaScanUtil {
    private MediaScanUtil() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] {path}, null, null);
    }
}
