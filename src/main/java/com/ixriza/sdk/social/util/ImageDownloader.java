/*
 * Fetches a picture over HTTP with one shared OkHttp client, saves it in the caller's folder and
 * emits the saved file's absolute path. The work runs on the io scheduler and its result is
 * delivered on the Android main thread. An unsuccessful status, a missing body, a folder that
 * cannot be made or a stream error reaches the subscriber as an error instead of a path, and
 * nothing runs until the Observable is subscribed.
 */
package com.ixriza.sdk.social.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a page's picture into directory/fileName(.jpg|.png) off the main thread; hands the path back on it. */
public final class ImageDownloader {
    /**
     * Every download reuses this one client, with 15 s to connect and 30 s allowed between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private ImageDownloader() {
    }

    public static Observable<String> download(Context context, String url, String directory, String fileName) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                // String.valueOf turns a missing header into "null", so the contains check below
                // never meets null and picks ".jpg".
                String type = String.valueOf(response.header("Content-Type"));
                File dir = new File(directory);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + directory);
                }
                // "image/png" gives fileName.png, and any other type, webp included, gives
                // fileName.jpg.
                File file = new File(dir, fileName + (type.contains("png") ? ".png" : ".jpg"));
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
