// Stand-in for the video transcoding library the media code calls under this name (no registry
// here serves one): takes the source, the output path and the asked size and bit rate, and writes
// the source's bytes to the output unchanged (no re-encoding). Keeps the last request's settings
// so a run can read what was asked.
package com.ixriza.sdk.component.advert.admob;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoTranscoder {
    /** The settings of the last process() call: width, height, bit rate (0 when not asked). */
    public static volatile int[] lastSettings;

    private final Context context;
    private Uri input;
    private String output;
    private int width;
    private int height;
    private int bitrate;

    private VideoTranscoder(Context context) {
        this.context = context;
    }

    public static VideoTranscoder with(Context context) {
        return new VideoTranscoder(context);
    }

    public VideoTranscoder input(Uri uri) {
        this.input = uri;
        return this;
    }

    public VideoTranscoder output(String path) {
        this.output = path;
        return this;
    }

    public VideoTranscoder outWidth(int width) {
        this.width = width;
        return this;
    }

    public VideoTranscoder outHeight(int height) {
        this.height = height;
        return this;
    }

    public VideoTranscoder bitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public void process() throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(input);
             OutputStream out = new FileOutputStream(output)) {
            if (in == null) {
                throw new IOException("cannot read " + input);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        lastSettings = new int[]{width, height, bitrate};
    }

    /** A video to read: the library's source descriptor. */
    public static final class Source {
        public final Context context;
        public final Uri uri;

        public Source(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }
    }
}
