// Stand-in, for the Robolectric host, of the device's recorder and player of AMR-NB voice: the
// recorder writes, at its stop, the AMR file of the time it ran (the "#!AMR\n" magic and one
// 20 ms frame per 20 ms of the host's clock, at the rate the encoder was set to), reports its mic
// level, and tells its info listener when the set maximum duration is reached, as a device does.
// usePlayer() lets Robolectric's MediaPlayer read a file's duration from its frames.
package stubs.host;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(MediaRecorder.class)
public class ShadowAmrMediaRecorder extends ShadowMediaRecorder {
    /** Bytes of one frame (its header byte included) for each AMR-NB mode. */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32};
    private static final int[] MODE_RATES = {4750, 5150, 5900, 6700, 7400, 7950, 10200, 12200};
    private static final byte[] MAGIC = "#!AMR\n".getBytes();

    /** The mic level the recorder reads, 0..32767. */
    public static volatile int amplitude = 16384;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable limit = () -> {
        if (getState() == STATE_RECORDING) {
            writeFile();
            getInfoListener().onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        }
    };
    private long startTime;
    private boolean written;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startTime = SystemClock.uptimeMillis();
        written = false;
        if (getMaxDuration() > 0 && getInfoListener() != null) {
            handler.postDelayed(limit, getMaxDuration());
        }
    }

    @Implementation
    @Override
    protected void stop() {
        handler.removeCallbacks(limit);
        writeFile();
        super.stop();
    }

    @Implementation
    protected int getMaxAmplitude() {
        return amplitude;
    }

    private void writeFile() {
        if (written) {
            return;
        }
        written = true;
        int mode = 7;
        for (int i = 0; i < MODE_RATES.length; i++) {
            if (MODE_RATES[i] <= getAudioEncodingBitRate()) {
                mode = i;
            }
        }
        long millis = Math.min(SystemClock.uptimeMillis() - startTime,
                getMaxDuration() > 0 ? getMaxDuration() : Long.MAX_VALUE);
        byte[] frame = new byte[FRAME_BYTES[mode]];
        frame[0] = (byte) (mode << 3 | 0x04);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(MAGIC);
            for (long t = 0; t + 20 <= millis; t += 20) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The duration of an AMR-NB file in milliseconds: 20 ms a frame. */
    public static int amrDuration(String path) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(path));
        int frames = 0;
        for (int i = MAGIC.length; i < data.length; i += FRAME_BYTES[(data[i] >> 3) & 0x07]) {
            frames++;
        }
        return frames * 20;
    }

    /** Robolectric's MediaPlayer plays a file for as long as its frames last. */
    public static void usePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                return new ShadowMediaPlayer.MediaInfo(amrDuration((String) path.get(source)), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
