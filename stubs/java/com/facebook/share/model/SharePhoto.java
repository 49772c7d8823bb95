// Stand-in for the Facebook SDK's SharePhoto (a share service, not run here): a picture by Uri or bitmap.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Unlike the Facebook SDK's SharePhoto, which extends ShareMedia and is parcelable, this stub
 * holds only a Uri and a bitmap.
 */
public final class SharePhoto {
    private final Uri imageUrl;
    private final Bitmap bitmap;

    private SharePhoto(Uri imageUrl, Bitmap bitmap) {
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static final class Builder {
        private Uri imageUrl;
        private Bitmap bitmap;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(imageUrl, bitmap);
        }
    }
}
