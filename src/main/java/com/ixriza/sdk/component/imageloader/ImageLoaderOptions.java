/*
 * Carries one image request from caller to loader: the constructor fixes context and url, and the
 * loader reads every setting back through getters. asBitmap is the only setting with a setter, and
 * IxriZaImageLoader.downloadWithSync uses it to choose a Bitmap over a Drawable. Every other field
 * keeps its Java default of 0, false or null. Each nested listener pairs a success callback, typed
 * by the result it delivers, with an onFailed that takes no argument, so a listener learns only
 * that a load failed, not why.
 */
package com.ixriza.sdk.component.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * What one image request asks for: the source, the resource type, where the result goes, and how
 * it is sized and shaped.
 */
public class ImageLoaderOptions {

    /**
     * Stored as given; IxriZaImageLoader passes the caller's context here, not the application
     * context it keeps for its own loader.
     */
    private final Context context;
    /**
     * Neither the constructor nor the getter checks it, so a null url reaches the loader
     * unchanged.
     */
    private final String url;
    private String filePath;
    private int resId;
    private Uri rawUri;

    /**
     * The three type flags are independent booleans, and nothing here stops more than one of them
     * from being true.
     */
    private boolean asBitmap;
    private boolean asGif;
    private boolean asFile;

    private View targetView;
    private int width;
    private int height;
    /**
     * The placeholder and the error image can each be given as a resource id or as a Drawable,
     * which default to 0 and null.
     */
    private int placeHolderResId;
    private Drawable placeHolderDrawable;
    private int errorResId;
    private Drawable errorDrawable;
    /** 1 center inside, 2 center crop, 3 fit center; any other value no scale transformation. */
    private int scaleMode;
    /** 1 rounded corners, 2 circle; any other value no shape transformation. */
    private int shapeMode;
    /**
     * The radius for shapeMode 1, rounded corners.
     */
    private int roundRectRadius;

    private OnResourceInterceptListener onResourceInterceptListener;
    private OnBitmapListener onBitmapListener;
    private OnGifDrawableListener onGifDrawableListener;
    private OnFileListener onFileListener;
    private OnDrawableListener onDrawableListener;

    public ImageLoaderOptions(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getResId() {
        return resId;
    }

    public Uri getRawUri() {
        return rawUri;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public void setAsBitmap(boolean asBitmap) {
        this.asBitmap = asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsFile() {
        return asFile;
    }

    public View getTargetView() {
        return targetView;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public int getRoundRectRadius() {
        return roundRectRadius;
    }

    public OnResourceInterceptListener getOnResourceInterceptListener() {
        return onResourceInterceptListener;
    }

    public OnBitmapListener getOnBitmapListener() {
        return onBitmapListener;
    }

    public OnGifDrawableListener getOnGifDrawableListener() {
        return onGifDrawableListener;
    }

    public OnFileListener getOnFileListener() {
        return onFileListener;
    }

    public OnDrawableListener getOnDrawableListener() {
        return onDrawableListener;
    }

    public interface OnBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    public interface OnGifDrawableListener {
        void onSuccess(GifDrawable gifDrawable);

        void onFailed();
    }

    public interface OnFileListener {
        void onSuccess(File file);

        void onFailed();
    }

    public interface OnDrawableListener {
        void onSuccess(Drawable drawable);

        void onFailed();
    }
}
