/*
 * Packs the logger's database file into a new zip in the cache directory, then hands that zip to
 * the file uploader. The caller's callback hears a failed zip write directly, and otherwise the
 * upload's outcome.
 */
package com.ixriza.sdk.core.util;

import android.content.Context;

import com.ixriza.sdk.core.http.api.FileTransmitter;
import com.ixriza.sdk.core.http.api.FileUploaderCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Uploads the SDK's stored logs (the logger's database) as one zip file. */
public final class LogUploaderUtil {
    private static final String LOG_DB = "ixriza_logger.db";

    private LogUploaderUtil() {
    }

    public static void upload(Context context, FileUploaderCallback callback) {
        File logs = context.getDatabasePath(LOG_DB);
        // The millisecond time in the name keeps each upload's zip apart from earlier ones.
        File zip = new File(context.getCacheDir(), "sdk_logs_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // With no database yet, the zip is still written with no entries and still uploaded.
            if (logs.exists()) {
                out.putNextEntry(new ZipEntry(logs.getName()));
                try (InputStream in = new FileInputStream(logs)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            callback.onFailure(e.getMessage());
            return;
        }
        // Runs only after the try block has closed the stream, so the uploaded file is a complete
        // zip.
        FileTransmitter.uploadFile(zip.getAbsolutePath(), zip.getName(), callback);
    }
}
