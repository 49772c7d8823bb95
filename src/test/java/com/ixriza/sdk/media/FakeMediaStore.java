/*
 * Registers a ContentProvider under the media authority that backs each inserted row with an empty
 * file in the app's cache directory. It also tells Robolectric's ShadowContentResolver to open
 * that file whenever a stream of the row is opened, so code writing and reading a media URI sees
 * real bytes. Only insert and delete do work; query and getType return null and update returns 0.
 */
package com.ixriza.sdk.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** The device's media store for a test: each inserted row is a file in the app's cache. */
public class FakeMediaStore extends ContentProvider {
    /**
     * A static counter shared by all instances, so row ids keep rising across installs within one
     * JVM and rows never share a file.
     */
    private static long next;

    public static void install() {
        // media is the authority of MediaStore URIs, so
        // MediaStore.Video.Media.EXTERNAL_CONTENT_URI resolves to this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private File file(Uri uri) {
        File dir = new File(getContext().getCacheDir(), "media-store");
        dir.mkdirs();
        return new File(dir, uri.getPathSegments().get(0) + "-" + uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, ++next);
        File file = file(row);
        try {
            file.createNewFile();
        } catch (IOException e) {
            // A failed create returns null, the usual provider answer when no row was made.
            return null;
        }
        // the resolver's streams of the row read and write its file
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        // The suppliers run on every open, so each stream is new; the output stream truncates the
        // file before writing.
        resolver.registerInputStreamSupplier(row, () -> open(file));
        resolver.registerOutputStreamSupplier(row, () -> create(file));
        return row;
    }

    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // The supplier cannot throw a checked exception, so the missing file is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }

    private static OutputStream create(File file) {
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Reports one row deleted when the file went away, otherwise none.
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
