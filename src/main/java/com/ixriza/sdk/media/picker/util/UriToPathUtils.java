/*
 * Resolves a content, document or file Uri to a file-system path string, or returns null when no
 * path can be found. getPath picks a handler by first checking whether the Uri is a document Uri
 * and then checking its scheme. Document Uris are routed by provider authority to the external
 * storage, downloads or media handler. The downloads, media and plain content handlers end in
 * getDataColumn, which reads the _data column from the first row of a ContentResolver query. The
 * class holds no state and is reached through the single INSTANCE built in the static block.
 */
package com.ixriza.sdk.media.picker.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.Closeable;
import java.io.File;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UriToPathUtils {
    @NotNull
    public static final UriToPathUtils INSTANCE;

    private UriToPathUtils() {
    }

    /**
     * Returns the _data value of the first row, or null when the cursor is null or has no rows.
     * selection and selectionArgs are passed through, which lets handleMediaDocument narrow the
     * query with _id=?.
     */
    private final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projection = new String[]{"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            Closeable closeable = cursor;
            String value;
            try {
                Cursor it = (Cursor) closeable;
                // getColumnIndexOrThrow throws if the result has no _data column. The catch below
                // closes the cursor and rethrows, so the exception reaches the caller of getPath.
                value = it.moveToFirst() ? it.getString(it.getColumnIndexOrThrow("_data")) : null;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(closeable, e);
                }
            }
            CloseableKt.closeFinally(closeable, null);
            path = value;
        }

        return path;
    }

    private final String handleContentUri(Context context, Uri uri) {
        // For the Google Photos authority, the last path segment is returned as is and no query is
        // made.
        return this.isGooglePhotosUri(uri) ? uri.getLastPathSegment() : this.getDataColumn(context, uri, null, null);
    }

    private final String handleDocumentUri(Context context, Uri uri) {
        return this.isExternalStorageDocument(uri) ? this.handleExternalStorageDocument(uri) : (this.isDownloadsDocument(uri) ? this.handleDownloadsDocument(context, uri) : (this.isMediaDocument(uri) ? this.handleMediaDocument(context, uri) : null));
    }

    private final String handleDownloadsDocument(Context context, Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        // An id such as "raw:/storage/emulated/0/Download/a.pdf" already holds the path, so the
        // 4-character prefix is cut and "/storage/emulated/0/Download/a.pdf" is returned.
        if (id.startsWith("raw:")) {
            return id.substring(4);
        }
        Uri contentUri = Uri.parse("content://downloads/public_downloads");
        // A document id that is not numeric makes Long.parseLong throw, and null is returned.
        Uri fileUri;
        try {
            fileUri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
        return this.getDataColumn(context, fileUri, null, null);
    }

    private final String handleExternalStorageDocument(Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = (String[]) ((Collection) StringsKt.split(docId, new String[]{":"}, false, 0)).toArray(new String[0]);
        // Only the primary volume maps to a path, and the comparison ignores case. For example,
        // "primary:DCIM/a.jpg" gives the external storage directory plus "/DCIM/a.jpg". Any other
        // volume returns null.
        if (StringsKt.equals("primary", split[0], true)) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            return externalStorageDirectory + "/" + split[1];
        }
        return null;
    }

    private final String handleMediaDocument(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = (String[]) ((Collection) StringsKt.split(docId, new String[]{":"}, false, 0)).toArray(new String[0]);
        String type = split[0];
        String id = split[1];
        String selection = "_id=?";
        String[] selectionArgs = new String[]{id};
        Uri contentUri = null;
        // The document id has the form "type:id". For example, "image:37" queries the Images table
        // with _id=37. Each case confirms the type with equals, so any type other than audio,
        // image or video leaves contentUri null and the method returns null.
        switch (type.hashCode()) {
            case 93166550:
                if (type.equals("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                break;
            case 100313435:
                if (type.equals("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                break;
            case 112202875:
                if (type.equals("video")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
        }
        return contentUri != null ? this.getDataColumn(context, contentUri, selection, selectionArgs) : null;
    }

    private final boolean isDownloadsDocument(Uri uri) {
        return Intrinsics.areEqual("com.android.providers.downloads.documents", uri.getAuthority());
    }

    private final boolean isExternalStorageDocument(Uri uri) {
        return Intrinsics.areEqual("com.android.externalstorage.documents", uri.getAuthority());
    }

    private final boolean isGooglePhotosUri(Uri uri) {
        return Intrinsics.areEqual("com.google.android.apps.photos.content", uri.getAuthority());
    }

    private final boolean isMediaDocument(Uri uri) {
        return Intrinsics.areEqual("com.android.providers.media.documents", uri.getAuthority());
    }

    @Nullable
    public final String getPath(@NotNull Context context, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Order matters: document Uris are tested first, then the content scheme, then file, with
        // schemes compared ignoring case. A file Uri returns its own path, and any other scheme
        // gives null.
        return DocumentsContract.isDocumentUri(context, uri) ? this.handleDocumentUri(context, uri) : (StringsKt.equals("content", uri.getScheme(), true) ? this.handleContentUri(context, uri) : (StringsKt.equals("file", uri.getScheme(), true) ? uri.getPath() : null));
    }

    static {
        UriToPathUtils instance = new UriToPathUtils();
        INSTANCE = instance;
    }
}
