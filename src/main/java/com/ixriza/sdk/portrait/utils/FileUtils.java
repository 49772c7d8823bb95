/*
 * Holds two file helpers. readBytes drains an InputStream fully into memory and leaves closing the
 * stream to the caller. deleteFile hands the work to ExtensionsKt.tryCatch. On Android 10 and
 * later, that work first tries the ContentResolver and then falls back to deleting a plain File at
 * the Uri's path.
 */
package com.ixriza.sdk.portrait.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import kotlin.Unit;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.ExtensionsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 公共的文件工具
 */
public class FileUtils {

    /**
     * 读取文件内容
     * @param inputStream 文件输入流
     * @return 文件byte
     * @throws IOException IOException
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;
        // The loop reads until read returns -1 and copies only len bytes each pass, because the
        // last chunk is usually shorter than the 1024-byte buffer.
        while ((len = inputStream.read(buff)) != -1) {
            byteArrayOutputStream.write(buff, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 删除本地临时文件
     * @param activity 用于访问 ContentResolver
     * @param uri 要删除的文件
     */
    public static void deleteFile(Activity activity, Uri uri) {
        ExtensionsKt.tryCatch(() -> deleteUri(uri,activity),null);
    }

    private static Unit deleteUri(Uri uri, Activity activity) {
        if (uri == null ) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (activity == null) return null;

            // A file: Uri skips the ContentResolver, giving a count of 0, and falls through to the
            // File path below; any positive count ends the method early.
            int count = "file".equals(uri.getScheme()) ? 0
                    : activity.getContentResolver().delete(uri, null, null);
            if (count > 0) return null;

        }

        File file = new File(uri.getPath());
        if (file.exists()) {
            if (!file.delete()) {
                LogUtil.e("delete failed:"+file.getAbsolutePath());
            }
        }

        return null;
    }

}
