/*
 * Decodes a Base64 picture, with or without a data-URL header, and writes its bytes either to a
 * file in a given folder or into the shared Pictures collection through the media store. Both save
 * methods use decode for the bytes and extension for the suffix. Both return null instead of
 * throwing when the text is not Base64, and only write errors escape as IOException.
 */
package com.ixriza.sdk.social.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves a page's Base64 picture ("data:image/png;base64,..." or bare): as a file, or into the media store. */
public final class Base64ImageUtil {
    private Base64ImageUtil() {
    }

    static byte[] decode(String data) {
        int comma = data.indexOf(',');
        // The header is dropped only when the text starts with "data:" and has a comma after its
        // first character, so "data:image/png;base64,iVBO" decodes just "iVBO" while bare Base64
        // is decoded whole.
        String body = data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data;
        return Base64.decode(body, Base64.DEFAULT);
    }

    static String extension(String data) {
        // Only a png data-URL header gives ".png", so bare Base64 of any picture is saved as
        // ".jpg".
        return data.startsWith("data:image/png") ? ".png" : ".jpg";
    }

    /** The saved file, or null when the data is no Base64 or the folder cannot be made. */
    public static File saveToFile(String data, String directory, String name) throws IOException {
        byte[] bytes;
        try {
            bytes = decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + extension(data));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The media store uri of the saved picture, or null. */
    public static Uri saveToUri(Context context, String data, String name) throws IOException {
        byte[] bytes;
        try {
            bytes = decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + extension(data));
        // The MIME type follows the same png-or-jpeg choice as the display name.
        values.put(MediaStore.Images.Media.MIME_TYPE, extension(data).equals(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri from insert means no media row was made, so nothing is written.
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return null;
            }
            out.write(bytes);
        }
        return uri;
    }
}
