package com.ixriza.sdk.share.base;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.component.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A platform that shares a link with a picture given by its URL: the picture is fetched into the cache first. */
public abstract class PictureUrlShareInterface extends BaseShareInterface {
    private static final int TIMEOUT_MS = 15_000;

    /** Shares with no picture. */
    protected void shareSetting(Activity activity) {
        onPictureUrlShare(activity, null);
    }

    /**
     * Fetches imageUrl into cache/share/ off the main thread, then shares it as a content Uri of
     * the app's FileProvider; when it cannot be fetched the share goes on with no picture.
     */
    protected void sharePicture(final Activity activity, final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String imagePath = fetch(activity, imageUrl);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPictureUrlShare(activity, imagePath);
                    }
                });
            }
        }, "share-picture").start();
    }

    /** imagePath: a Uri string of the picture, or null to share without one. */
    public abstract void onPictureUrlShare(Activity activity, String imagePath);

    private static String fetch(Activity activity, String imageUrl) {
        HttpURLConnection connection = null;
        File file = new File(new File(activity.getCacheDir(), "share"), EncryptUtil.md5(imageUrl));
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("share picture " + imageUrl + ": HTTP " + connection.getResponseCode());
                return null;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            return uri.toString();
        } catch (Exception e) {
            LogUtil.e("share picture " + imageUrl + ": " + e);
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
