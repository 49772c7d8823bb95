/*
 * Acts as a Glide ModelLoader that turns MediaStore video Uris into thumbnail InputStreams. Glide
 * first asks handles whether a Uri is a MediaStore video, then calls buildLoadData. buildLoadData
 * returns a ThumbFetcher-backed load only for thumbnail-sized requests whose TARGET_FRAME resolves
 * to -1; otherwise it returns null so other loaders can serve the request. The nested factory
 * creates a new loader from its stored context on each build call.
 */
package com.ixriza.sdk.component.advert.admob;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.signature.ObjectKey;

public class MediaStoreVideoUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    /**
     * build takes nothing from multiFactory because this loader does not delegate to other
     * loaders.
     */
    public static class MediaStoreVideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public MediaStoreVideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreVideoUriLoader(context);
        }

        /**
         * The factory holds no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
        }
    }

    public MediaStoreVideoUriLoader(Context context) {
        // Keeping only the application context avoids holding an Activity for as long as the
        // loader lives.
        this.context = context.getApplicationContext();
    }

    @Override
    @Nullable
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Both conditions must hold. A request larger than MediaStoreUtil's thumbnail limits, or
        // one whose frame option is not -1, returns null.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameOptionUnset(options)) {
            return new ModelLoader.LoadData<>(new ObjectKey(uri),
                    ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    /**
     * Returns false when TARGET_FRAME resolves to null and true only when it equals -1, so a
     * request for frame 1000 gives false.
     */
    public final boolean isFrameOptionUnset(Options compressOptions) {
        Long frameOption = compressOptions.get(VideoDecoder.TARGET_FRAME);
        return frameOption != null && frameOption.longValue() == -1L;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }
}
