/*
 * Glide transcoder that turns a decoded Bitmap resource into bytes by compressing it with a chosen
 * format and quality; the no-argument constructor uses JPEG at 100.
 */
package com.ixriza.sdk.component.advert.admob;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * "转码"Bitmap为Bytes数组
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat;
    /**
     * Passed straight to Bitmap.compress, which expects 0 to 100; lossless formats such as PNG
     * ignore it.
     */
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.get().compress(compressFormat, quality, stream);
        // The bitmap resource is recycled right after compression, so callers must not use it
        // afterwards. The returned bytes are a copy taken from the stream.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
