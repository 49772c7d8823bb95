/*
 * Wraps one MediaRecorder and one MediaPlayer for voice messages, tracking state in the recording
 * and playing flags rather than by querying the media objects. Recording writes AMR-NB to a path
 * and polls the mic level every 100 ms. Playback prepares asynchronously, starts in onPrepared and
 * then reports progress each second. Both polls run on a main-looper Handler and reschedule
 * themselves only while their flag is set, so clearing the flag ends them. State changes go to the
 * single OnEventListener, and both media objects are created lazily and reused until release.
 */
package com.ixriza.sdk.voice.msgvoice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;

import java.util.HashMap;
import java.util.Map;

public class MsgVoiceAudioHelper implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private static final int RECORD_UPDATE_INTERVAL = 100; //mil sec
    public MediaRecorder recorder;

    public boolean recording = false;
    public boolean playing = false;
    public AudioManager audioManager;
    /**
     * -1 means no limit; only values above 0 are passed to the recorder's setMaxDuration.
     */
    public int maxDuration = -1;
    public MediaPlayer player;
    public OnEventListener eventListener;

    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable recordUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && isRecording()) {
                float volume = 0;
                try {
                    // getMaxAmplitude returns the peak since the last call, so dividing by 32768
                    // gives a level from 0 to 1; for example, 16384 gives 0.5. On error the volume
                    // stays 0 and is still reported.
                    volume = ((float) recorder.getMaxAmplitude()) / 32768.0F;
                } catch (Throwable th) {
                    LogUtil.w(Log.getStackTraceString(th));
                    IxriZaLogger.logError("common", th );
                }
                if (eventListener != null) {
                    eventListener.onRecordUpdateMicState(volume);
                }
                scheduleRecordUpdate();
            }
        }
    };

    public Runnable playProgressTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (player == null || !isPlaying()) {
                    return;
                }
                if (eventListener != null) {
                    eventListener.onPlayProgress(player.getCurrentPosition(), player.getDuration());
                }
                schedulePlayProgress();
            } catch (Throwable th) {
                LogUtil.w(Log.getStackTraceString(th));
                IxriZaLogger.logError("common", th );
            }
        }
    };

    public MsgVoiceAudioHelper() {
        if (audioManager == null) {
            audioManager = (AudioManager) IxriZaCore.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public boolean isRecording() {
        return recording;
    }


    /**
     * 停止当前录音
     */
    public void stopRecording() {
        if (recorder != null && isRecording()) {
            try {
                // MediaRecorder.stop throws if no valid audio was captured, such as right after
                // start. The exception is logged and the flag is still cleared.
                recorder.stop();
            } catch (Exception e) {
                IxriZaLogger.logError("common", e );
            }
            audioManager.abandonAudioFocus(null);
            recording = false;
            if (eventListener != null) {
                eventListener.onRecordStop();
            }
        }
    }

    /**
     * @return 是否成功开始录音
     */
    public boolean startRecording(String outputPath,final MsgVoiceCallback.OnCaptureListener onCaptureListener) {
        // Recording and playback exclude each other through the flags, and a busy helper returns
        // false without calling the listener.
        if (isRecording() || isPlaying()) {
            return false;
        }
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setOnInfoListener(this);
            recorder.setOnErrorListener(this);
        }
        try {
            // reset returns a reused recorder to its initial state, since the setters below must
            // run in the order source, format, encoder, output file, then prepare.
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(
                    MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioEncodingBitRate(6700);
            recorder.setOutputFile(outputPath);
            if (maxDuration > 0) {
                recorder.setMaxDuration((int) maxDuration);
            }
            recorder.prepare();
            recorder.start();
            audioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            recording = true;
            scheduleRecordUpdate();
        } catch (Exception e) {
            Map<String,String> errkMap = new HashMap<>();
            errkMap.put("path",outputPath);
            IxriZaLogger.logError("common", e,errkMap );
            if (onCaptureListener != null) {
                // Failure codes: 2 for IllegalStateException, meaning the recorder was used in the
                // wrong state, and -1 for anything else, such as an IOException from prepare.
                if (e instanceof IllegalStateException){
                    onCaptureListener.onFailed(2);
                }else {
                    onCaptureListener.onFailed(-1);
                }
            }
        }
        // The return reflects the flag, which is true only if every step through start succeeded.
        return isRecording();
    }

    public boolean startPlaying(String voicePath) {
        if (isPlaying()) {
            return false;
        }
        // The flag is set before the async prepare, so a second call during preparation is
        // rejected.
        playing = true;

        if (player == null) {
            player = createPlayer();
        }
        try {
            player.setDataSource(voicePath);
            player.prepareAsync();
        } catch (Exception e) {
            Map<String,String> errkMap = new HashMap<>();
            errkMap.put("path",voicePath);
            IxriZaLogger.logError("common", e,errkMap );
            player.reset();
            playing = false;
        }
        // true means preparation started, not that sound is playing; onPrepared starts playback
        // and reports onPlayStart.
        return playing;
    }

    public final MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        return player;
    }

    /**
     * Shared end of playback for a manual stop and for natural completion. It resets the player
     * for reuse, drops audio focus, clears the flag (which also ends the progress poll) and
     * reports onPlayStop.
     */
    public final void resetPlayer() {
        try {
            player.reset();
            audioManager.abandonAudioFocus(null);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e );
        }
        playing = false;
        if (eventListener != null) {
            eventListener.onPlayStop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 停止当前播放
     */
    public void stopPlayback() {
        if (player != null && isPlaying()) {
            try {
                player.stop();
            } catch (Exception e) {
                IxriZaLogger.logError("common", e );
            }
            resetPlayer();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        resetPlayer();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Any recorder info event, not only the max-duration one, ends recording through the
        // auto-stop path.
        autoStopRecording();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        try {
            audioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            player.start();
            schedulePlayProgress();
        } catch (Exception e) {
            IxriZaLogger.logError("common", e );
        }

        if (eventListener != null) {
            eventListener.onPlayStart();
        }
    }

    public void setMaxDuration(int milSec) {
        this.maxDuration = milSec;
    }

    /**
     * release stops active work first so listeners get their stop events. The fields still hold
     * the released objects afterward, so the helper must not be used again.
     */
    public void release() {
        if (recorder != null) {
            stopRecording();
            recorder.release();
        }
        if (player != null) {
            stopPlayback();
            player.release();
        }
    }

    /**
     * Same as stopRecording, except it reports onRecordAutoStop, so listeners can tell a
     * limit-triggered stop from a manual one.
     */
    public final void autoStopRecording() {
        if (recorder != null && isRecording()) {
            try {
                recorder.stop();
            } catch (Exception e) {
                IxriZaLogger.logError("common", e );
            }
            audioManager.abandonAudioFocus(null);
            recording = false;
            if (eventListener != null) {
                eventListener.onRecordAutoStop();
            }
        }
    }

    public final void scheduleRecordUpdate() {
        // Removing the task first keeps at most one update pending, so repeated calls do not stack
        // polls.
        handler.removeCallbacks(recordUpdateTask);
        handler.postDelayed(recordUpdateTask, RECORD_UPDATE_INTERVAL);
    }

    public final void schedulePlayProgress() {
        handler.removeCallbacks(playProgressTask);
        handler.postDelayed(playProgressTask, 1000);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, which resets the player and
        // clears the playing flag.
        return false;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        stopRecording();
    }

    /**
     * Probes a file's length with a throwaway player, prepared synchronously on the calling
     * thread. Returns milliseconds, or 0 if the path cannot be opened or prepared.
     */
    public int  getAudioDuration(String path){
        MediaPlayer player = new MediaPlayer();
        try{
            player.setDataSource(path);
            player.prepare();
            int duration = player.getDuration();
            player.stop();
            player.release();
            return duration;
        }catch (Exception e){
            Map<String,String> errkMap = new HashMap<>();
            errkMap.put("path",path);
            IxriZaLogger.logError("common", e,errkMap );
            player.release();
            return 0;
        }
    }

    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }


    public interface OnEventListener {

        void onRecordUpdateMicState(float volume);

        void onRecordStop();

        void onRecordAutoStop();

        void onPlayProgress(int progress, int duration);

        void onPlayStart();

        void onPlayStop();
    }
}
