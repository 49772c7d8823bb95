package com.ixriza.sdk.component.imageloader;

import android.content.Context;

import com.ixriza.sdk.component.imageloader.glide.GlideLoader;

/**
 * The SDK's image loader: one per process, handing its work to {@link GlideLoader}.
 */
public class IxriZaImageLoader {

    /** downloadWithSync type: the result is a Bitmap. Any other type gives a Drawable. */
    private static final int TYPE_BITMAP = 2;

    private static volatile IxriZaImageLoader instance;

    private final ILoader loader;

    private IxriZaImageLoader(Context context) {
        GlideLoader glideLoader = new GlideLoader();
        glideLoader.init(context, glideLoader.getDiskCacheSize());
        loader = glideLoader;
    }

    public static IxriZaImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (IxriZaImageLoader.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = new IxriZaImageLoader(appContext != null ? appContext : context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the image at url and waits for it; null when it cannot be had. Glide waits only off
     * the main thread, so on the main thread this gives null.
     */
    public Object downloadWithSync(int type, Context context, String url) {
        ImageLoaderOptions options = new ImageLoaderOptions(context, url);
        options.setAsBitmap(type == TYPE_BITMAP);
        return loader.requestWithSync(options);
    }
}
