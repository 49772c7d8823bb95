/*
 * Static helpers for media Uris and streams: they delete the item a Uri names, read a stream fully
 * into memory, and measure the size of the content behind a Uri.
 */
package com.ixriza.sdk.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtils {

    /**
     * From Android Q on, deletion goes through the ContentResolver, except for a file Uri. Otherwise
     * the Uri's path is used as a file path. A missing file is skipped, and a failed delete is only
     * logged.
     */
    public static void deleteFile(Activity activity, Uri uri){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !"file".equals(uri.getScheme())) {
            activity.getContentResolver().delete(uri, null, null);
        } else {
            // 通过文件路径删除文件
            File file = new File(uri.getPath());
            if (file.exists()) {
                boolean result = file.delete();
                if (!result) {
                    LogUtil.e("delete fail:" + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and appends only each chunk's valid length. The
     * stream is left open for the caller to close, and an empty stream gives an empty array.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Uses the asset descriptor's length when it is known, since getLength is negative for an
     * unknown length. If the length is unknown or the descriptor cannot be opened, the whole
     * stream is read and its bytes are counted. A failure while counting is logged and 0 is
     * returned, because length is set only after a full read.
     */
    public static long getFileSize(Context context, Uri uri) {
        long length = 0L;
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            if (descriptor != null && descriptor.getLength() >= 0) {
                return descriptor.getLength();
            }
        } catch (Throwable ignored) {
            // no descriptor: the stream is counted below
        }
        try {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                byte[] buffer = new byte[1024];
                long total = 0L;
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    total += len;
                }
                length = total;
            }
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
        return length;
    }

}
