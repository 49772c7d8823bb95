/*
 * Adapts the ILoader interface onto Glide. init stores the context that the cache-clearing and
 * pause/resume methods hand to Glide, so it must run before them. request builds a typed Glide
 * request through buildRequest, adds size, animation, placeholder, error and transformation
 * options, then loads either into an ImageView target view or into a callback target chosen by the
 * requested resource type. requestWithSync builds the same request and blocks on Glide's future
 * for the result.
 */
package com.ixriza.sdk.component.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixriza.sdk.component.imageloader.ILoader;
import com.ixriza.sdk.component.imageloader.ImageLoaderOptions;
import com.ixriza.sdk.component.imageloader.OnDiskCacheListener;
import com.ixriza.sdk.component.imageloader.OnResourceInterceptListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class GlideLoader implements ILoader {

    /**
     * Set only in init, and read by clearDiskCache, clearMemoryCache, clearMemoryCacheByView,
     * onPause and onResume.
     */
    private Context context;

    @Override
    public void getCacheFromDisk(String url, OnDiskCacheListener diskCacheListener) {

    }

    public int getDiskCacheSize() {
        //250M
        return 250 * 1024 * 1024;
    }

    @Override
    public File getCacheFromDisk(String url) {
        return null;
    }

    @Override
    public void clearDiskCache() {
        // Glide requires its disk cache to be cleared on a background thread.
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        // Glide requires its memory cache to be cleared on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearMemoryCacheByUrl(String url) {

    }

    @Override
    public void clearMemoryCacheByView(View targetView) {
        // Cancels any pending load into this view and releases the resources Glide holds for it.
        Glide.with(context).clear(targetView);
    }

    @Override
    public void clearCacheByUrl(String url) {

    }

    @Override
    public long getMemoryCacheSize() {
        return 0;
    }

    @Override
    public boolean isCached(String url) {
        return false;
    }

    @Override
    public void onPause() {
        // Pauses the requests tracked by the RequestManager for the stored context until onResume
        // resumes them.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void onResume() {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void init(Context context, int diskCacheSize) {
        this.context = context;
        // The NORMAL category keeps Glide's default memory cache and bitmap pool sizes.
        Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
    }

    @Override
    public void request(final ImageLoaderOptions options) {
        RequestBuilder requestBuilder = buildRequest(options);
        // buildRequest returns null when the options name no source; then nothing is loaded and no
        // listener is ever called.
        if (requestBuilder == null) {
            return;
        }
        //具体参数
        RequestOptions requestOptions = new RequestOptions();
        // The size is overridden only when both sides are positive, e.g. width 100 with height 0
        // leaves the size to Glide.
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            requestOptions = requestOptions.override(options.getWidth(), options.getHeight());
        }
        requestOptions = requestOptions.dontAnimate();

        //转型
        Transformation roundedTransformation = createShapeTransformation(options);
        // For scale modes 1 and 3 this call also sets a downsample strategy on requestOptions,
        // which is why the options object is passed in.
        Transformation scaleTransformation = createScaleTransformation(options, requestOptions);
        //显示到View
        if (options.getTargetView() != null) {
            if (!(options.getTargetView() instanceof ImageView)) {
                // A target view that is not an ImageView ends the request without loading and
                // without any callback.
                return;
            }
            //占位图
            if (options.getPlaceHolderResId() > 0) {
                requestOptions = requestOptions.placeholder(options.getPlaceHolderResId());
            } else {
                if (options.getPlaceHolderDrawable() != null) {
                    requestOptions = requestOptions.placeholder(options.getPlaceHolderDrawable());
                }
            }
            //错误占位图
            if (options.getErrorResId() > 0) {
                requestOptions = requestOptions.error(options.getErrorResId());
            } else {
                if (options.getErrorDrawable() != null) {
                    requestOptions = requestOptions.error(options.getErrorDrawable());
                }
            }
            // Scale comes before shape, so with mode 2 and circle shape the image is
            // center-cropped first and the circle is cut from that result.
            List<Transformation> transformations = new ArrayList<>();
            if (scaleTransformation != null) {
                transformations.add(scaleTransformation);
            }
            if (roundedTransformation != null) {
                transformations.add(roundedTransformation);
            }
            if (transformations.size() > 0) {
                Transformation[] transformationArray = new Transformation[transformations.size()];
                for (int i = 0; i < transformations.size(); i++) {
                    transformationArray[i] = transformations.get(i);
                }
                // Glide applies the array in this order.
                requestOptions.transforms(transformationArray);
            }
            // Both callbacks return false so Glide still sets the loaded image or the error image
            // on the ImageView; the intercept listener is only notified.
            requestBuilder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                    OnResourceInterceptListener onResourceInterceptListener = options.getOnResourceInterceptListener();
                    if (onResourceInterceptListener != null) {
                        onResourceInterceptListener.onLoadFailed();
                    }
                    return false;
                }
                @Override
                public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                    OnResourceInterceptListener onResourceInterceptListener = options.getOnResourceInterceptListener();
                    if (onResourceInterceptListener != null) {
                        // o is the loaded resource, of the type that buildRequest chose.
                        onResourceInterceptListener.onResourceReady(o);
                    }
                    return false;
                }
            }).apply(requestOptions).into((ImageView) options.getTargetView());
            return;
        }

        //只作为请求
        if (roundedTransformation != null) {
            requestOptions.transforms(roundedTransformation);
        }
        Target simpleTarget = null;
        // Each target hands its result to the listener matching its type; when that listener is
        // null, the result or failure is dropped.
        if (options.isAsGif()) {
            simpleTarget = new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    ImageLoaderOptions.OnGifDrawableListener onGifDrawableListener = options.getOnGifDrawableListener();
                    if (onGifDrawableListener != null) {
                        onGifDrawableListener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The base handling runs before the listener is told of the failure.
                    super.onLoadFailed(errorDrawable);
                    ImageLoaderOptions.OnGifDrawableListener onGifDrawableListener = options.getOnGifDrawableListener();
                    if (onGifDrawableListener != null) {
                        onGifDrawableListener.onFailed();
                    }
                }
            };
        } else if (options.isAsBitmap()) {
            simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ImageLoaderOptions.OnBitmapListener onBitmapListener = options.getOnBitmapListener();
                    if (onBitmapListener != null) {
                        onBitmapListener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ImageLoaderOptions.OnBitmapListener onBitmapListener = options.getOnBitmapListener();
                    if (onBitmapListener != null) {
                        onBitmapListener.onFailed();
                    }
                }
            };
        } else if (options.isAsFile()) {
            simpleTarget = new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    ImageLoaderOptions.OnFileListener onFileListener = options.getOnFileListener();
                    if (onFileListener != null) {
                        onFileListener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ImageLoaderOptions.OnFileListener onFileListener = options.getOnFileListener();
                    if (onFileListener != null) {
                        onFileListener.onFailed();
                    }
                }
            };
        } else {
            // With no type flag set, the resource is delivered as a Drawable.
            simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ImageLoaderOptions.OnDrawableListener onDrawableListener = options.getOnDrawableListener();
                    if (onDrawableListener != null) {
                        onDrawableListener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ImageLoaderOptions.OnDrawableListener onDrawableListener = options.getOnDrawableListener();
                    if (onDrawableListener != null) {
                        onDrawableListener.onFailed();
                    }
                }
            };
        }
        // SimpleTarget's no-argument constructor asks for the original size, so without an
        // override the image is loaded at full size.
        requestBuilder.apply(requestOptions).into(simpleTarget);
    }

    @Override
    public Object requestWithSync(ImageLoaderOptions options) {
        RequestBuilder requestBuilder = buildRequest(options);
        if (requestBuilder == null) {
            return null;
        }
        Future futureTarget;
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            // Without both sides positive, submit() loads at the original size.
            futureTarget = requestBuilder.submit(options.getWidth(), options.getHeight());
        } else {
            futureTarget = requestBuilder.submit();
        }
        Object result = null;
        try {
            result = futureTarget.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can still see the interruption.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            // Other failures, such as a failed load surfacing from the future, also leave the
            // result null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Resource type precedence is bitmap, gif, file, then drawable. Source precedence is url, file
     * path, resource id above 0, then raw uri. With none of these set, null is returned.
     */
    private RequestBuilder buildRequest(ImageLoaderOptions options) {
        // The request follows the lifecycle of the options' context, not of the context stored by
        // init.
        RequestManager glideRequests = Glide.with(options.getContext());
        RequestBuilder requestBuilder = null;

        //下载类型
        if (options.isAsBitmap()) {
            requestBuilder = glideRequests.asBitmap();
        } else if (options.isAsGif()) {
            requestBuilder = glideRequests.asGif();
        } else if (options.isAsFile()) {
            requestBuilder = glideRequests.asFile();
        } else {
            requestBuilder = glideRequests.asDrawable();
        }
        //请求加载的资源
        if (!TextUtils.isEmpty(options.getUrl())) {
            requestBuilder = requestBuilder.load(options.getUrl());
        } else if (!TextUtils.isEmpty(options.getFilePath())) {
            requestBuilder = requestBuilder.load(options.getFilePath());
        } else if (options.getResId() > 0) {
            requestBuilder = requestBuilder.load(options.getResId());
        } else if (options.getRawUri() != null) {
            requestBuilder = requestBuilder.load(options.getRawUri());
        } else {
            return null;
        }
        return requestBuilder;
    }

    // scale mode 1, 2 and 3; any other mode applies no scale transformation
    private Transformation createScaleTransformation(ImageLoaderOptions options, RequestOptions requestOptions) {
        Transformation roundedTransformation = null;
        switch (options.getScaleMode()) {
            case 2:
                roundedTransformation = new CenterCrop();
                break;
            case 1:
                roundedTransformation = new CenterInside();
                // CenterInside is paired with CENTER_OUTSIDE decoding: a 1000x500 source for a
                // 100x100 target scales by max(0.1, 0.2) = 0.2 to about 200x100, and CenterInside
                // then shrinks it to fit, giving 100x50.
                requestOptions.downsample(DownsampleStrategy.CENTER_OUTSIDE);
                break;
            case 3:
                roundedTransformation = new FitCenter();
                // FIT_CENTER decoding matches the FitCenter transformation, so the decoded image
                // is already close to its final fitted size.
                requestOptions.downsample(DownsampleStrategy.FIT_CENTER);
                break;
        }
        return roundedTransformation;
    }

    // shape mode 1: rounded corners, 2: circle
    private Transformation createShapeTransformation(ImageLoaderOptions options) {
        Transformation roundedTransformation = null;
        switch (options.getShapeMode()) {
            case 1:
                // Glide's RoundedCorners takes the radius in pixels.
                roundedTransformation = new RoundedCorners(options.getRoundRectRadius());
                break;
            case 2:
                // This is Glide's own CircleCrop, not CircleCropTransformation.
                roundedTransformation = new CircleCrop();
                break;
        }
        return roundedTransformation;
    }
}
