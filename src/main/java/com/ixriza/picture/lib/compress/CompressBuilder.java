package com.ixriza.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.ixriza.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures before upload: a file at most ignoreSize KB is kept as it is; a larger one is
 * read at a reduced size (see sampleSize), turned upright by its EXIF orientation, and written as JPEG (PNG when alpha is
 * kept and the picture has it) at the given quality into the target folder.
 */
public final class CompressBuilder {

    private static final int STEP_SIDE = 1280;

    private final Context context;
    private final List<LocalMedia> medias = new ArrayList<>();
    private boolean keepAlpha;
    private String targetDir;
    private int quality = 80;
    private boolean ignoreRotate;
    private String fileNamePrefix;
    private int ignoreSize = 100;
    private OnCompressListener listener;

    private CompressBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CompressBuilder with(Context context) {
        return new CompressBuilder(context);
    }

    public CompressBuilder load(List<LocalMedia> list) {
        medias.addAll(list);
        return this;
    }

    public CompressBuilder setKeepAlpha(boolean keepAlpha) {
        this.keepAlpha = keepAlpha;
        return this;
    }

    /** "" or null: the app's cache folder. */
    public CompressBuilder setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public CompressBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public CompressBuilder setIgnoreRotate(boolean ignoreRotate) {
        this.ignoreRotate = ignoreRotate;
        return this;
    }

    public CompressBuilder setFileNamePrefix(String fileNamePrefix) {
        this.fileNamePrefix = fileNamePrefix;
        return this;
    }

    /** Files of at most this many KB are not compressed. */
    public CompressBuilder setIgnoreSize(int kb) {
        this.ignoreSize = kb;
        return this;
    }

    public CompressBuilder setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses on the calling thread; the files in the order loaded. */
    public List<File> compressToFiles() throws IOException {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : medias) {
            files.add(new File(compress(media)));
        }
        return files;
    }

    /** Compresses on a thread of its own and tells the listener on the main thread. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onStart();
        });
        new Thread(() -> {
            try {
                for (LocalMedia media : medias) {
                    compress(media);
                }
                main.post(() -> {
                    if (listener != null) listener.onSuccess(medias);
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (listener != null) listener.onError(e);
                });
            }
        }, "picture-compress").start();
    }

    /** Compresses one picture and records the result's path in it. */
    private String compress(LocalMedia media) throws IOException {
        File source = new File(media.getPath());
        if (!source.isFile()) {
            throw new IOException("no picture at " + media.getPath());
        }
        if (source.length() <= ignoreSize * 1024L) {
            media.setCompressed(false);
            media.setCompressPath(source.getAbsolutePath());
            return source.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot read " + source);
        }
        if (!ignoreRotate) {
            bitmap = upright(bitmap, source);
        }
        boolean png = keepAlpha && bitmap.hasAlpha();
        File out = target(png ? ".png" : ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            bitmap.recycle();
        }
        media.setCompressed(true);
        media.setCompressPath(out.getAbsolutePath());
        return out.getAbsolutePath();
    }

    /**
     * The decode's sample size. A picture at most twice as long as wide: 1 under 1664 px on its
     * long side, 2 under 4990, 4 under 10240, else one per 1280 px. A longer one: enough that its
     * short side comes down to about 1280 px.
     */
    static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float ratio = (float) shortSide / longSide;
        if (ratio > 0.5f) {
            if (longSide < 1664) return 1;
            if (longSide < 4990) return 2;
            if (longSide < 10240) return 4;
            return Math.max(1, longSide / STEP_SIDE);
        }
        return Math.max(1, (int) Math.ceil(longSide / (STEP_SIDE / ratio)));
    }

    private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap upright(Bitmap bitmap, File source) {
        int degrees;
        try {
            degrees = new ExifInterface(source.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private File target(String suffix) {
        File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "picture_compress") : new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String prefix = fileNamePrefix == null ? "" : fileNamePrefix;
        return new File(dir, prefix + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
    }
}
