/*
 * Re-encodes a video chosen by Uri into a cache file at half its width and height and registers
 * the result in MediaStore, reporting back through OnVideoCompressCallback. compressVideo first
 * compares the source size with the limit from MediaParamsManager to decide whether the bit rate
 * must also drop. It then builds an Observable whose subscribe reads the metadata, runs
 * VideoTranscoder and emits the MediaStore Uri from getResultUri. Every failure inside that work
 * emits null, which ends in callback.onError(1006); success calls onVideoCompressSuccess.
 */
package com.ixriza.sdk.media.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.ixriza.sdk.component.advert.admob.MediaStoreUtil;
import com.ixriza.sdk.component.advert.admob.VideoTranscoder;
import com.ixriza.sdk.component.http.util.RxUtil;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.media.MediaParamsManager;
import com.ixriza.sdk.media.callback.OnVideoCompressCallback;
import com.ixriza.sdk.media.util.MediaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * 视频压缩
 */
public class CompressHelper {

  private volatile static CompressHelper mInstance;

  private CompressHelper() {
  }

  public static CompressHelper getInstance() {
    if (mInstance == null) {
      synchronized (CompressHelper.class) {
        if (mInstance == null) {
          mInstance = new CompressHelper();
        }
      }
    }
    return mInstance;
  }

  /**
   * Returns null when MediaStoreUtil throws IOException. The display name drops only the last
   * extension and only when the dot is not the first character, so "12345.mp4" becomes "12345"
   * while ".mp4" stays whole.
   */
  private Uri getResultUri(Activity activity, String outputPath) {
    File outputFile = new File(outputPath);
    String displayName = outputFile.getName();

    // Remove file extension
    int extensionIndex = displayName.lastIndexOf('.');
    if (extensionIndex > 0) {
      displayName = displayName.substring(0, extensionIndex);
    }

    try {
      return MediaStoreUtil.insertVideo(activity, outputPath, displayName, "From VideoProcessor", "video/mp4");
    } catch (IOException e) {
      IxriZaLogger.logError("common", e);
      return null;
    }
  }

  /**
   * Output goes under the app cache in a "movie" subfolder; mkdirs does nothing when the folder
   * already exists.
   */
  private File getTempMovieDir(Context context) {
    File movieDir = new File(context.getCacheDir(), "movie");
    movieDir.mkdirs();
    return movieDir;
  }

  /**
   * 压缩视频
   */
  @SuppressLint("CheckResult")
  public void compressVideo(final Activity activity, final Uri uri,
      final OnVideoCompressCallback callback) {
    File movieDir = getTempMovieDir(activity);

    // The millisecond timestamp gives each output its own name, for example
    // "<cache>/movie/12345.mp4".
    String output = System.currentTimeMillis() + "";
    new VideoTranscoder.Source(activity, uri);
    final String filePath = new File(movieDir, output + ".mp4").getAbsolutePath();
    // finalScale is 0 when the bit rate is kept, otherwise the limit minus one divided by the
    // size; for a size of 50 against a limit of 20 it is 19/50 = 0.38.
    final float finalScale;
    // The size from MediaUtils is divided by 1024*1024 with integer division, so any remainder is
    // dropped before the comparison.
    long kBytes = MediaUtils.getFileSize(activity, uri) / (1024 * 1024);
    // to check whether need compress
    if (kBytes > MediaParamsManager.getInstance().getVideoSize()) {
      // scale the bit rate down to just under the size limit
      finalScale = (float) (MediaParamsManager.getInstance().getVideoSize() - 1) / kBytes;
      new StringBuilder().append("scall = ").append(finalScale);
    } else {
      finalScale = 0;
    }

    Observable<Uri> observable = Observable.create(new ObservableOnSubscribe<Uri>() {
      @Override
      public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
        // The retriever is released in the finally block on both success and failure, before any
        // result is emitted.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
          retriever.setDataSource(IxriZaCore.getApplicationContext(), uri);
          String sw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
          String sh = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

          // Default Bit Rate
          int bitRate = Integer.parseInt(
              retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

          final int maxValue;
          final int minValue;
          // Missing or non-numeric metadata makes parseInt throw, and the catch turns that into a
          // null emission.
          maxValue = Integer.parseInt(sw);
          minValue = Integer.parseInt(sh);
          // Output is half the source in each dimension with integer division, e.g. 1920x1080
          // becomes 960x540 and a width of 1281 becomes 640.
          int resizedVideoWidth = maxValue / 2;
          int resizedVideoHeight = minValue / 2;
          if (finalScale == 0) {
            VideoTranscoder.with(activity)
                .input(uri)
                .output(filePath)
                .outWidth(resizedVideoWidth)
                .outHeight(resizedVideoHeight)
                .process();
          } else {
            // The source bit rate is scaled by finalScale and truncated, e.g. 2,000,000 times 0.38
            // gives 760,000.
            bitRate = (int) (bitRate * finalScale);

            VideoTranscoder.with(activity)
                .input(uri)
                .output(filePath)
                .outWidth(resizedVideoWidth)
                .outHeight(resizedVideoHeight)
                .bitrate(bitRate)
                .process();
          }

        } catch (Exception e) {
          IxriZaLogger.logError("common", e);
          // Returning here skips the MediaStore step, so a failed transcode never inserts a row.
          emitter.onNext(null);
          return;
        } finally {
          try {
            retriever.release();
          } catch (Throwable ignored) {
          }
        }
        try {
          // Runs only after the transcoder has returned, so the file at filePath is complete when
          // it is registered.
          emitter.onNext(getResultUri(activity, filePath));
        } catch (Throwable throwable) {
          IxriZaLogger.logError("common", throwable);
          emitter.onNext(null);
        }
      }
    });
    // Both an emitted null and any other stream error reach the caller as code 1006.
    observable.compose(RxUtil.<Uri>io_main()).subscribe(new Consumer<Uri>() {

      @Override
      public void accept(Uri resultUri) throws Exception {
        if (resultUri == null) {
          callback.onError(1006);
        } else {
          callback.onVideoCompressSuccess(resultUri);
        }
      }
    }, new Consumer<Throwable>() {

      @Override
      public void accept(Throwable throwable) throws Exception {
        // a null item is turned into an error by the emitter
        callback.onError(1006);
      }
    });
  }

}
