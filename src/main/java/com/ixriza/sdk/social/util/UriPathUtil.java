/*
 * Turns a picked uri into a readable file path. A file uri gives its own path, and any other uri
 * is copied through the content resolver into a "social_picked" folder in the app's cache. Null
 * comes back for a null uri, a folder that cannot be made, or any read or write failure.
 */
package com.ixriza.sdk.social.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** A file path for a picked uri: a file uri's own path, else a copy of the content in the app's cache. */
public final class UriPathUtil {
    private UriPathUtil() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "social_picked");
        // The copy is named by the absolute hash of the uri text, so picking the same uri again
        // overwrites the same file.
        File out = new File(dir, String.valueOf(Math.abs(uri.toString().hashCode())));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
