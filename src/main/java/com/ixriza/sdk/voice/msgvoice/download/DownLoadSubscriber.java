/*
 * Consumes one streamed response: onNext copies the body to the file info's local path in
 * 8192-byte chunks and calls onProgress after each one. If the subscription is disposed during the
 * copy, it deletes the partial file and calls onCanceled. On an IOException it deletes the file
 * and calls onFailed; otherwise it calls onSuccess once both streams are closed. Upstream errors
 * also end in onFailed.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import com.ixriza.sdk.voice.msgvoice.VoiceFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Writes a streamed download to the file info's local path and reports progress, success,
 * failure, or a cancel when the subscription is disposed while the stream is read.
 */
public abstract class DownLoadSubscriber extends DisposableObserver<ResponseBody> {
    private final VoiceFileInfo fileInfo;

    public DownLoadSubscriber(VoiceFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public void onStart() {
    }

    public void onCanceled() {
    }

    public void onFailed(Throwable e) {
    }

    public abstract void onSuccess(File file);

    public abstract void onProgress(double progress, long cur, long total);

    @Override
    public void onNext(ResponseBody body) {
        File file = new File(fileInfo.getLocalPath());
        // The length is -1 when the server sends none; progress is then reported as 0 while cur
        // still grows.
        long total = body.contentLength();
        long cur = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // This is checked once per chunk, so a dispose takes effect at the next read;
                // closing before the delete frees the file first.
                if (isDisposed()) {
                    out.close();
                    file.delete();
                    onCanceled();
                    return;
                }
                out.write(buffer, 0, read);
                cur += read;
                // Example: total 20000 and reads of 8192, 8192, 3616 give progress 0.4096, 0.8192,
                // 1.0.
                onProgress(total > 0 ? (double) cur / total : 0, cur, total);
            }
        } catch (IOException e) {
            file.delete();
            onFailed(e);
            return;
        }
        // This runs only after try-with-resources has closed the output, so the file is complete
        // when the callback sees it.
        onSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
    }

    @Override
    public void onComplete() {
    }
}
