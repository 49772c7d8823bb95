/*
 * Center-crops the incoming bitmap to the output size, then redraws it into a same-size ARGB_8888
 * bitmap as a rounded rectangle. The corner radius is passed in through the constructor and
 * converted once with DensityUtils.dpToPx. The disk cache key combines the class identifier with
 * that converted radius, so different radii are cached apart.
 */
package com.ixriza.sdk.component.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.ixriza.sdk.component.imageloader.DensityUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角
 */

public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.ixriza.sdk.component.imageloader.glide.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * Used by the one-argument constructor and passed through dpToPx like any other radius.
     */
    public static final int DEFAULT_RADIUS=4;
    /**
     * Both constructors reach the two-argument one, which always replaces this initial 1 with the
     * converted value.
     */
    private float radius=1;

    public RoundedCornersTransformation(Context context) {
        this(context,DEFAULT_RADIUS);
    }

    public RoundedCornersTransformation(Context context,float radius) {
        this.radius=DensityUtils.dpToPx(context,radius);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundedCorners(pool,TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds the radius's 4 float bytes in ByteBuffer's default big-endian order, so e.g. radii
        // 12.0 and 12.5 give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    private Bitmap drawRoundedCorners(BitmapPool pool,Bitmap source){
        if(source==null) return null;
        // When the pool has no bitmap of this size and config, a new one is created.
        Bitmap resultBitmap=pool.get(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        if(resultBitmap==null){
            resultBitmap= Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas=new Canvas(resultBitmap);
        Paint paint=new Paint();
        // The shader fills the rounded rectangle with the source pixels at the same coordinates,
        // so no scaling happens here.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //画一个圆角矩形
        RectF rectF=new RectF(0,0,source.getWidth(),source.getHeight());
        // Each corner is a quarter circle of radius pixels, e.g. a 200x100 bitmap with radius 8
        // keeps everything except the 8x8 corner areas outside the arcs.
        canvas.drawRoundRect(rectF,radius,radius,paint);
        return resultBitmap;
    }
}
