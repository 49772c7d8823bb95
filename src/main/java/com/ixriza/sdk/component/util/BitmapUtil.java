/*
 * Decodes a picture file, first at a power-of-two sample size and then scaled down to fit within
 * width x height. It compresses the result to JPEG, lowering the quality in steps of 10 until the
 * bytes fit under maxSize. getPath turns a file uri into its path. For other uris it reads the
 * media DATA column.
 */
package com.ixriza.sdk.component.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * Reads a picture file scaled to fit a width and height, as JPEG bytes (avatar upload, the web
 * pages' image upload and image requests), and finds the file behind a picked picture's uri.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Passes maxSize 0, so the JPEG stays at quality 100 with no size cap.
     */
    public static byte[] getBytes(Context context, String path, int width, int height) {
        return getBytes(path, width, height, 0);
    }

    /** The JPEG bytes, at a lower quality as needed to stay within maxSize (0: no limit); null if unreadable. */
    public static byte[] getBytes(String path, int width, int height, int maxSize) {
        Bitmap bitmap = decode(path, width, height);
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The quality goes 100, 90 and so on down to 10, which is at most ten compressions. The
        // result can still be larger than maxSize.
        while (maxSize > 0 && out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap is recycled only after the last compression has used it.
        bitmap.recycle();
        return out.toByteArray();
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills in outWidth and outHeight without allocating pixels. A value
        // of 0 or less means the file is unreadable.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample size doubles while the halved image still covers both targets. For example,
        // 4000x3000 with a 1000x1000 target stops at sample 2, since 3000/4 = 750 is below 1000.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Capping at 1 means the image is never enlarged. In the example above, the 2000x1500
        // decode gives min(0.5, 0.667) = 0.5, which yields 1000x750.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps each side at least 1 pixel, even at very small scales.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return the same instance. Recycling it in that case would free
        // the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A query without a row, or with a null cursor, falls through to null.
        // getColumnIndexOrThrow throws if the column is missing.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
