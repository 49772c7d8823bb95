/*
 * Center-crops the incoming bitmap to the requested output size, then paints the largest centered
 * circle of it onto a square ARGB_8888 bitmap taken from Glide's pool, or newly created. The disk
 * cache key is only the fixed class identifier, so every instance produces the same key.
 */
package com.ixriza.sdk.component.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形裁剪
 */

public class CircleCropTransformation extends BitmapTransformation {

    private static final String ID = "com.ixriza.sdk.component.imageloader.glide.CircleCropTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * The context argument is not used.
     */
    public CircleCropTransformation(Context context){
        super();
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool,TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    private Bitmap cropCircle(BitmapPool pool,Bitmap source){
        if(source==null) return null;
        // The side is the shorter edge and the offsets center the square, e.g. a 300x200 bitmap
        // gives size 200, x 50, y 0, keeping columns 50 to 249.
        int size= Math.min(source.getWidth(),source.getHeight());
        int x=(source.getWidth()-size)/2;
        int y=(source.getHeight()-size)/2;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // When the pool has no bitmap of this size and config, a new one is created.
        Bitmap resultBitmap=pool.get(size,size,config);
        if(resultBitmap==null){
            resultBitmap=Bitmap.createBitmap(size,size,config);
        }
        Bitmap squaredBitmap=Bitmap.createBitmap(source,x,y,size,size);
        Canvas canvas=new Canvas(resultBitmap);
        Paint paint=new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A circle centered at (r, r) with radius r touches all four edges of the size x size
        // result, e.g. size 200 gives r 100.0.
        float r=size/2.f;
        canvas.drawCircle(r,r,r,paint);
        return resultBitmap;
    }
}
