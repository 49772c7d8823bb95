package com.ixriza.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixriza.picture.lib.entity.LocalMedia;
import com.ixriza.sdk.component.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures before upload: each picture above the ignore size is decoded at the largest
 * power-of-two step whose long side stays at or above 1280 px, turned upright by its EXIF
 * orientation (unless told to ignore it), and written as JPEG at the quality (PNG when alpha is
 * kept and the picture has it) into the target folder; smaller ones are copied as they are.
 */
public final class CompressBuilder {
    private static final int LONG_SIDE = 1280;

    private final Context context;
    private final List<LocalMedia> images = new ArrayList<>();
    private int ignoreSizeKb = 100;
    private boolean keepAlpha;
    private int quality = 80;
    private String targetDir;
    private boolean ignoreRotate;
    private String prefix = "";
    private OnCompressListener listener;

    private CompressBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CompressBuilder with(Context context) {
        return new CompressBuilder(context);
    }

    public CompressBuilder load(List<LocalMedia> list) {
        images.addAll(list);
        return this;
    }

    /** Pictures up to this many KB are copied, not compressed. */
    public CompressBuilder setIgnoreSize(int kb) {
        ignoreSizeKb = kb;
        return this;
    }

    public CompressBuilder setKeepAlpha(boolean keepAlpha) {
        this.keepAlpha = keepAlpha;
        return this;
    }

    public CompressBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** The folder of the results; empty: the app's cache. */
    public CompressBuilder setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public CompressBuilder setIgnoreRotate(boolean ignoreRotate) {
        this.ignoreRotate = ignoreRotate;
        return this;
    }

    public CompressBuilder setFileNamePrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        return this;
    }

    public CompressBuilder setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses on the calling thread; the result files in order. */
    public List<File> compressToFiles() throws IOException {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : images) {
            File file = compress(media.getPath(), files.size());
            media.setCompressed(true);
            media.setCompressPath(file.getAbsolutePath());
            files.add(file);
        }
        return files;
    }

    /** Compresses on a thread of its own; the listener hears on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(listener::onStart);
        }
        new Thread(() -> {
            try {
                compressToFiles();
                if (listener != null) {
                    main.post(() -> listener.onSuccess(images));
                }
            } catch (Exception e) {
                if (listener != null) {
                    main.post(() -> listener.onError(e));
                }
            }
        }, "CompressBuilder").start();
    }

    private File compress(String path, int index) throws IOException {
        File source = new File(path);
        File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "picture_compress") : new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String base = prefix + System.currentTimeMillis() + "_" + index;
        if (source.length() <= ignoreSizeKb * 1024L) {
            String name = source.getName();
            File copy = new File(dir, base + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg"));
            if (!FileUtil.copy(source, copy)) {
                throw new IOException("cannot copy " + path);
            }
            return copy;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= LONG_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        if (!ignoreRotate) {
            int degrees = degrees(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        boolean png = keepAlpha && bitmap.hasAlpha();
        File out = new File(dir, base + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
        }
        return out;
    }

    private static int degrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
