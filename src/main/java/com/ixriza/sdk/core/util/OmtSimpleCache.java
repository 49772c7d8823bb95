package com.ixriza.sdk.core.util;

import android.content.Context;

import com.ixriza.sdk.component.util.EncryptUtil;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/** A small string store in the app's files (one file per key), as the web pages' local storage. */
public final class OmtSimpleCache {
    private static OmtSimpleCache instance;

    private final File dir;

    private OmtSimpleCache(File dir) {
        this.dir = dir;
    }

    public static synchronized OmtSimpleCache get(Context context) {
        File dir = new File(context.getFilesDir(), "OmtSimpleCache");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new OmtSimpleCache(dir);
        }
        return instance;
    }

    private File file(String key) {
        return new File(dir, EncryptUtil.md5(key));
    }

    public synchronized void put(String key, String value) {
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file(key)))) {
                sink.writeUtf8(value);
            }
        } catch (IOException ignored) {
            // the item is not kept
        }
    }

    /** The item, or null when there is none. */
    public synchronized String getAsString(String key) {
        try (BufferedSource source = Okio.buffer(Okio.source(file(key)))) {
            return source.readUtf8();
        } catch (IOException e) {
            // none stored (FileNotFoundException), or unreadable
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
