/*
 * Records voice messages to local AMR files, plays local or cached remote clips, and fetches
 * missing remote clips before playing them. It also uploads recordings, manages the on-disk cache,
 * routes audio between speaker and earpiece with the proximity sensor, and pauses or resumes the
 * game's background music. A play request first tries a local id, then a local recording mapped to
 * the remote id, then the remote cache. If the clip is missing, downloadVoice asks the voice
 * service for a URL and queues a DownloadTask. DownloadManager events come back through
 * dispatchDownloadState to playCompleteListener, which starts playback once the awaited id
 * completes. Shared mutable state (current, recording and downloading ids, the two listeners and
 * the per-id completion map) lives on the singleton and is read by helper and download callbacks.
 */
package com.ixriza.sdk.voice.msgvoice;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.callback.voice.GameBgmCallback;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.component.permission.v2.IPermissionState;
import com.ixriza.sdk.component.permission.v2.PermissionManager;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.voice.msgvoice.download.DownloadManager;
import com.ixriza.sdk.voice.msgvoice.download.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Registered as a proximity SensorEventListener only while a clip is playing: onPlayStart
 * registers it and onPlayStop unregisters it.
 */
public class MsgVoiceManager implements SensorEventListener {

    /**
     * In milliseconds: 60 * 1000 + 500 = 60,500. The constructor passes it to the audio helper as
     * its recording limit.
     */
    public static final int MAX_RECORD_DURATION = 60 * 1000 + 500; // 放宽500ms

    /**
     * Ids that start with this prefix are recordings made on this device. startRecording builds
     * them as the prefix plus millis plus a UUID. The same word also names the local subfolder,
     * and play, isCached, getDuration and clearCaches all branch on startsWith of it.
     */
    public static final String LOCAL_PREFIX = "local";

    /**
     * 状态码：一切正常
     */
    public static final int STATUS_OK = 1;

    /**
     * 状态码：文件不存在
     */
    public static final int STATUS_FILE_MISSING = -101;

    /**
     * 状态码：播放失败
     */
    public static final int STATUS_PLAY_FAILED = -102;

    /**
     * Set by startPlayback, or by playOrDownload while a download is pending. stopPlaying clears
     * it, and onPlayStop sends it (-1, -1) as the end marker.
     */
    public volatile MsgVoiceCallback.OnProgressListener progressListener;//播放进度监听器

    /**
     * Set by startRecording. Cleared by stopRecording, cancelRecording and clearListeners, so
     * record callbacks that arrive afterwards reach no one.
     */
    public volatile MsgVoiceCallback.OnCaptureListener captureListener;//录制监听器

    public MsgVoiceAudioHelper audioHelper;//音频操作工具类

    /**
     * Bound to the main looper. It delivers downloadVoice's already-cached callback and defers
     * DownloadManager task removal to the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by play before any lookup, even if playback then fails. onPlayStop resets it to an empty
     * string, not null.
     */
    public String currentVoiceId;//当前正在播放或者停留的语音的唯一id

    /**
     * Non-null only from a successful startRecording until stopRecording or cancelRecording. It
     * also names the file local/<id>.amr.
     */
    public String recordingId;//当前正在录制的语音的唯一id

    public SensorManager sensorManager;//距离传感器管理器

    public Sensor proximitySensor;//距离传感器,用于控制切换扬声器模式和听筒模式

    public AudioManager audioManager;//系统音频管理器

    public GameBgmCallback bgmCallback;//游戏的Background Music控制器

    /**
     * The three directory strings are built lazily by their getters and shared by every instance.
     * Nothing in this class resets them, even after clearCache deletes the folders.
     */
    public static String VOICE_DIR;

    public static String LOCAL_DIR;

    public static String REMOTE_DIR;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile MsgVoiceManager instance;

    /**
     * Maps a file id to the listeners waiting for its download. addCompleteListener and
     * dispatchDownloadState change it under the instance lock.
     */
    public HashMap<String, List<MsgVoiceCallback.OnCompleteListener>> completeListeners = new HashMap<>();

    /**
     * Set only by playOrDownload once downloadVoice accepts the id. cancelActive and
     * playCompleteListener clear it, so it marks a download whose result should start playback.
     */
    public String downloadingId;//正在下载的语音id

    /**
     * Lazy singleton with double-checked locking. The first call runs the constructor, which needs
     * IxriZaCore's application context to be available.
     */
    public static MsgVoiceManager getInstance() {
        if (instance == null) {
            synchronized (MsgVoiceManager.class) {
                if (instance == null) {
                    instance = new MsgVoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否忙碌，即是否正在录音中
     *
     * @return true 忙碌中，false 空闲
     */
    public boolean isBusy() {
        // Looks only at recording; playback and pending downloads are covered by isActive.
        return audioHelper.isRecording();
    }

    public boolean isActive() {
        // True while a play-triggered download is pending or the helper is playing. cancelActive
        // therefore also calls stopPlaying when only a download is outstanding.
        return downloadingId != null || audioHelper.isPlaying();
    }


    /**
     * Wall-clock millis at the last successful recording start. Every record callback reports now
     * minus this as the elapsed duration in milliseconds.
     */
    public long recordStartTime = 0;

    public MsgVoiceManager() {
        bgmCallback = IxriZaCore.getGameBgmCallback();
        // The helper is given its limit and the event bridge before first use. proximitySensor may
        // be null on devices without one, which onPlayStart checks.
        audioHelper = new MsgVoiceAudioHelper();
        audioHelper.setMaxDuration(MAX_RECORD_DURATION);
        audioHelper.setOnEventListener(audioEventListener);
        //距离传感器
        sensorManager = (SensorManager) IxriZaCore.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        audioManager = (AudioManager) IxriZaCore.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Subscribes to the shared DownloadManager so that every task event reaches
        // dispatchDownloadState.
        DownloadManager.getInstance().addListener(downloadEventListener);
    }

    /**
     * Drops every pending download completion listener and the capture listener. progressListener
     * is left as is.
     */
    public void clearListeners() {
        if (completeListeners != null && !completeListeners.isEmpty()) {
            completeListeners.clear();
        }
        if (captureListener != null) {
            captureListener = null;
        }
    }

    /**
     * 停止当前行为
     */
    public final void cancelActive() {
        // Stops playback first, then pauses the download that playOrDownload started, and forgets
        // its id so a later completion cannot start playback.
        if (isActive()) {
            stopPlaying();
        }
        if (downloadingId != null) {
            DownloadManager.getInstance().pauseTask(downloadingId);
            downloadingId = null;
        }
    }

    /**
     * 停止录音
     *
     * @return 如果录音成功，则返回录音文件的唯一ID, 失败返回null
     */
    public String stopRecording() {
        // The listener is cleared before stopping, so the capture listener no longer gets the
        // onRecordStop report. The id is returned and reset, giving null when no recording was
        // started.
        captureListener = null;
        audioHelper.stopRecording();
        String result = recordingId;
        recordingId = null;
        return result;
    }

    /**
     * 请求停止对应的播放
     */
    public void stopPlaying() {
        // Clearing the listener first means the (-1, -1) stop marker from onPlayStop goes nowhere
        // for an explicit stop.
        progressListener = null;
        audioHelper.stopPlayback();
    }

    /**
     * 请求录音
     */
    public void requestRecord(final MsgVoiceCallback.OnCaptureListener listener) {
        // If RECORD_AUDIO is already held, recording starts at once and startRecording's result is
        // discarded. Otherwise the permission is asked through the game activity, cast to
        // FragmentActivity.
        if (PermissionUtil.isPermissionGranted(IxriZaCore.getApplicationContext(), Manifest.permission.RECORD_AUDIO)) {
            startRecording(listener);
        } else {
            FragmentActivity activity = (FragmentActivity) IxriZaCore.getGameActivity();
            PermissionManager.INSTANCE.checkAndRequestAudioPermission(activity, new IPermissionState() {
                @Override
                public void onGrantedAll() {
                    startRecording(listener);
                }

                @Override
                public void onDenied(@NonNull List<String> permissions) {
                    if (listener != null) {
                        // Denial is reported as failure code 1.
                        listener.onFailed(1);
                    }
                }

                @Override
                public void onGrantedPartial() {
                    // A partial grant cancels any recording in progress and does not call the
                    // listener.
                    cancelRecording();
                }
            });
        }
    }

    /**
     * 获取当前正在播放的语音Id
     *
     * @return 当前正在播放的语音Id
     */
    public String getCurrentVoiceId() {
        return currentVoiceId;
    }

    /**
     * 请求播放对应的语音
     *
     * @param voiceId 语音文件ID
     */
    public boolean play(String voiceId, MsgVoiceCallback.OnProgressListener listener) {
        // An empty id returns false without touching currentVoiceId or any running playback.
        if (TextUtils.isEmpty(voiceId)) {
            return false;
        }
        currentVoiceId = voiceId;
        if (voiceId.startsWith(LOCAL_PREFIX)) {
            return playLocal(voiceId, listener);
        }

        // 优先查找本地是否存在本地文件名规则的音频文件
        String local = findLocalFile(voiceId);
        if (!TextUtils.isEmpty(local)) {
            return playLocal(local, listener);
        }

        // 文件在本地不存在，就去下载文件
        return playOrDownload(voiceId, listener);
    }

    public final boolean playLocal(String voiceId, MsgVoiceCallback.OnProgressListener listener) {
        // The path is <files>/voice/local/<id>.amr, so a missing file gives STATUS_FILE_MISSING
        // and this returns false without downloading.
        int status = startPlayback(buildLocalPath(voiceId), listener);
        return status == STATUS_OK;
    }

    public final boolean playOrDownload(String voiceId, MsgVoiceCallback.OnProgressListener listener) {
        // startPlayback() 方法会将 downloadingId 重置为 null
        int status = startPlayback(buildRemotePath(voiceId), listener);
        // Only a missing remote file leads to a download; a file that exists but fails to play
        // returns false.
        if (status == STATUS_OK) {
            return true;
        }
        if (status == STATUS_FILE_MISSING) {
            // playCompleteListener is registered under voiceId. The listener and id are stored
            // only after downloadVoice accepts, so the completion can resume playback with this
            // listener.
            if (downloadVoice(voiceId, playCompleteListener)) {
                progressListener = listener;
                downloadingId = voiceId;
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断指定语音是否已被本地缓存
     *
     * @param voiceId 语音文件ID
     */
    public boolean isCached(String voiceId) {
        // Checks only the .amr file for the id. A remote id whose clip is reachable only through
        // findLocalFile's mapping reports false.
        if (TextUtils.isEmpty(voiceId)) {
            return false;
        }
        String filepath = null;
        // Local ids are checked in the local dir, remote ids in the remote dir.
        if (voiceId.startsWith(LOCAL_PREFIX)) {
            filepath = buildLocalPath(voiceId);
        } else {
            filepath = buildRemotePath(voiceId);
        }
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        return VoiceFileUtils.fileExists(filepath);
    }

    /**
     * 取消录制
     */
    public void cancelRecording() {
        captureListener = null;

        // The helper is stopped before local/<id>.amr is deleted, so the partial recording is
        // removed.
        audioHelper.stopRecording();
        if (!TextUtils.isEmpty(recordingId)) {
            String filePath = buildLocalPath(recordingId);
            VoiceFileUtils.deleteFile(filePath);
        }
        recordingId = null;
    }

    /**
     * 获取音频文件的时长
     *
     * @param fileId 音频的唯一文件id
     * @return 音频的时长，单位秒
     */
    public int getDuration(String fileId) {
        // An empty id gives 0. Integer division truncates the helper's value, so 1,999 gives 1.
        if (TextUtils.isEmpty(fileId)) {
            return 0;
        }
        String filepath = null;
        if (fileId.startsWith(LOCAL_PREFIX)) {
            filepath = buildLocalPath(fileId);
        } else {
            filepath = buildRemotePath(fileId);
        }
        return audioHelper.getAudioDuration(filepath) / 1000;
    }

    /**
     * 录音开始
     *
     * @return true 成功，false失败
     */
    public final boolean startRecording(MsgVoiceCallback.OnCaptureListener captureListener) {
        // A recording already in progress is cancelled, and its partial file deleted, before a new
        // one starts.
        if (isBusy()) {
            cancelRecording();
        }
        File localDir = new File(getLocalDir());
        // mkdirs recreates the local folder, including after clearCache deleted the whole voice
        // tree.
        if (!localDir.exists()) {
            localDir.mkdirs();
        }
        // Example: the id is local<millis><uuid>, recorded to
        // <files>/voice/local/local<millis><uuid>.amr.
        recordingId = LOCAL_PREFIX + System.currentTimeMillis() + UUID.randomUUID();
        this.captureListener = captureListener;
        String audioPath = buildLocalPath(recordingId);
        boolean result = audioHelper.startRecording(audioPath, this.captureListener);
        if (result) {
            // Background music is paused only when the helper reports a successful start.
            recordStartTime = System.currentTimeMillis();
            //录音开始的时候暂停播放背景音乐
            if (bgmCallback != null) {
                bgmCallback.onPause();
            }
        } else {
            // On failure the id is dropped, so stopRecording returns null, and background music is
            // resumed.
            recordingId = null;
            //录音失败的时候恢复播放背景音乐
            if (bgmCallback != null) {
                bgmCallback.onResume();
            }
        }
        return result;
    }

    /**
     * 上传录音
     */
    public void uploadRecord(String fileId, MsgVoiceCallback.OnCompleteListener listener) {
        // buildLocalPath gives null only for a null id. A null id or a missing file reports
        // failure with the id and a null path.
        String file = buildLocalPath(fileId);
        if (file != null && VoiceFileUtils.fileExists(file)) {
            uploadFile(new File(file), fileId, listener);
        } else {
            if (listener != null) {
                listener.onComplete(false, fileId, null);
            }
        }
    }

    /**
     * 上传文件
     */
    public final void uploadFile(final File file, final String fileId,
                                 final MsgVoiceCallback.OnCompleteListener listener) {
        // Uploads the file and reports (success, local id, server path) to the listener.
        MsgVoiceAudioUploadUtil.uploadFile(file, new MsgVoiceAudioUploadUtil.UploadFileHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUploadSuccess(String filePath) {
                // The mapping folder is created only when a listener is present and the folder did
                // not exist. Folder or file creation failures are logged, and the listener is
                // still told of success.
                if (listener != null) {
                    File newFileFolder = new File(getLocalDir() + filePath);
                    if (!newFileFolder.exists()) {
                        boolean mkdirResult = newFileFolder.mkdirs();
                        if (!mkdirResult) {
                            LogUtil.e("mkdir failed:" + newFileFolder.getAbsolutePath());
                        }
                        // An empty marker named after the local id, with no .amr extension.
                        // findLocalFile returns its name, and playLocal appends .amr to find the
                        // recording.
                        File cacheFileTmp = new File(newFileFolder.getPath() + File.separator + fileId);
                        try {
                            boolean cacheFileNewResult = cacheFileTmp.createNewFile();
                            if (!cacheFileNewResult) {
                                LogUtil.e("create file failed:" + cacheFileTmp.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            IxriZaLogger.logError("common", e);
                        }
                    }
                    listener.onComplete(true, fileId, filePath);
                }
            }

            @Override
            public void onUploadFailed(Throwable throwable) {
                if (listener != null) {
                    listener.onComplete(false, fileId, null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 关闭扬声器模式，改为听筒模式
     */
    public void disableSpeaker() {
        // Only turns the speakerphone off; the audio mode is left unchanged.
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换到扬声器模式
     */
    public void switchToSpeaker() {
        // The mode is set to normal before enabling the speakerphone.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 切换到听筒模式
     */
    public void switchToEarpiece() {
        // Speaker off and communication mode is the earpiece state that onPlayStop checks for.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /***********************************播放和录制事件监听器，监听SDK内部功能******************************************/

    public final int startPlayback(String filepath, MsgVoiceCallback.OnProgressListener listener) {
        // Any playback and pending download are cancelled first, even when the file turns out to
        // be missing. progressListener is replaced only when the file exists.
        cancelActive();
        if (!VoiceFileUtils.fileExists(filepath)) {
            return STATUS_FILE_MISSING;
        }
        progressListener = listener;
        boolean result = audioHelper.startPlaying(filepath);
        return result ? STATUS_OK : STATUS_PLAY_FAILED;
    }

    /**
     * Bridges MsgVoiceAudioHelper events to the capture and progress listeners, the proximity
     * sensor and the game's background music.
     */
    public MsgVoiceAudioHelper.OnEventListener audioEventListener = new MsgVoiceAudioHelper.OnEventListener() {
        @Override
        public void onPlayStart() {
            //开始播放的时候暂停背景音乐
            if (bgmCallback != null) {
                bgmCallback.onPause();
            }
            // While a voice plays, the proximity sensor switches between earpiece and speaker.
            if (proximitySensor != null) {
                // Sensor events are delivered only between play start and play stop.
                sensorManager.registerListener(MsgVoiceManager.this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        @Override
        public void onPlayStop() {
            // An empty string, not null, marks that nothing is playing.
            currentVoiceId = "";
            sensorManager.unregisterListener(MsgVoiceManager.this);
            // A voice that ended at the ear gives the speaker back.
            if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                switchToSpeaker();
            }

            if (progressListener != null) {
                // -1 for both values marks the end of playback for the progress listener.
                progressListener.onProgress(-1, -1);
            }
            if (bgmCallback != null) {
                bgmCallback.onResume();
            }

        }

        @Override
        public void onRecordStop() {
            if (captureListener != null) {
                // Elapsed milliseconds since recordStartTime, cast to int.
                int duration = (int) (System.currentTimeMillis() - recordStartTime);
                try {
                    // The catch keeps a listener exception from propagating back into the audio
                    // helper's callback.
                    captureListener.onProgress(-1, duration);
                } catch (Throwable throwable) {
                    IxriZaLogger.logError("common", throwable);
                }
            }
            if (bgmCallback != null) {
                bgmCallback.onResume();
            }

        }

        @Override
        public void onRecordAutoStop() {
            if (captureListener != null) {
                int duration = (int) (System.currentTimeMillis() - recordStartTime);
                // recordingId is not cleared here, so a later stopRecording still returns this id.
                captureListener.onCaptureAutoStop(recordingId, duration);
            }
            if (bgmCallback != null) {
                bgmCallback.onResume();
            }

        }

        @Override
        public void onRecordUpdateMicState(float volume) {
            if (captureListener != null) {
                // The first argument is the mic level from the helper; the second is elapsed
                // recording milliseconds.
                int duration = (int) (System.currentTimeMillis() - recordStartTime);
                try {
                    captureListener.onProgress(volume, duration);
                } catch (Throwable throwable) {
                    IxriZaLogger.logError("common", throwable);
                }
            }
        }

        @Override
        public void onPlayProgress(int duration, int current) {
            // 以系统音乐音量占最大音量的比例回调播放进度
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: music volume 9 of a maximum of 15 reports 0.6. The helper's duration is
            // passed through and current is not used.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (progressListener != null) {
                progressListener.onProgress((float) curVolume / maxVolume, duration);
            }
        }
    };

    /**
     * 下载文件
     *
     * @param fileId   fileId
     * @param listener 下载完成的回调监听器
     */
    public boolean downloadVoice(final String fileId, final MsgVoiceCallback.OnCompleteListener listener) {
        // Returns whether a result will be reported to listener, not whether the file is ready. A
        // null id returns false.
        if (fileId == null) {
            return false;
        }
        File file = new File(buildRemotePath(fileId));
        // A cached file is reported as success on the main thread without any network request.
        if (file.exists()) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(true, fileId, fileId);
                    }
                });
            }
            return true;
        }
        // Registered before the request so that dispatchDownloadState finds the listener when the
        // task's events arrive.
        addCompleteListener(fileId, listener);

        // 发起下载请求
        String appId = IxriZaCore.getGameAppId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signed text is "appid=<id>&timestamp=<ms>". A null app id is signed as an empty
        // value, not the text "null".
        String origin = "appid=" + (appId != null ? appId : "") + "&timestamp=" + timestamp;
        // The same timestamp is sent with the request and used in the signed text.
        String sign = IxriZaDaemonUtil.signWithAppKey(origin);

        MsgVoiceApiService apiService = IxriZaHttp.getApiService(
                SdkHttpUrlManager.getBaseUrl("voice"), MsgVoiceApiService.class);
        SdkHttpResultObserver observer = new SdkHttpResultObserver() {
            @Override
            public void onSuccess(String result) {
                // A body that is not JSON or lacks "url" is logged and leaves url null, which is
                // reported as failure.
                String url = null;
                try {
                    JSONObject json = new JSONObject(result);
                    url = json.getString("url");
                } catch (Exception e) {
                    IxriZaLogger.logError("common", e);
                }

                if (!TextUtils.isEmpty(url)) {
                    DownloadTask task = VoiceFileTypeHelper.createDownloadTask(fileId, url);
                    // The download itself is reported through downloadEventListener and
                    // dispatchDownloadState, keyed by the task's id.
                    DownloadManager.getInstance().addTask(task);
                } else if (listener != null) {
                    listener.onComplete(false, fileId, null);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                //下载文件获取下载文件地址失败后同样要回调通知外层已经返回结果了，要不然一直在等待。
                listener.onComplete(false, fileId, null);
            }
        };

        // The request carries the app id, timestamp, file id and signature.
        IxriZaHttp.execute(apiService.download(appId, timestamp, fileId, sign), observer);

        return true;
    }

    /**
     * The completion listener that playOrDownload registers. It turns a finished download into
     * playback only while that id is still awaited.
     */
    public MsgVoiceCallback.OnCompleteListener playCompleteListener = new MsgVoiceCallback.OnCompleteListener() {
        @Override
        public void onComplete(boolean result, String originFileId, String fileId) {
            // 判断当前语音是否正在下载，如果不是，就直接返回
            if (!result) {
                // A paused or failed task reports its id as the third argument
                // (dispatchDownloadState()); a link request that failed reports it as the first.
                if (downloadingId != null && (downloadingId.equals(fileId) || downloadingId.equals(originFileId))) {
                    downloadingId = null;
                }
                return;
            }
            // A download that finishes after cancelActive or a newer play has cleared
            // downloadingId is ignored.
            if (downloadingId == null || !downloadingId.equals(fileId)) {
                return;
            }
            downloadingId = null;
            String filepath = buildRemotePath(fileId);
            // The argument reads progressListener before startPlayback's cancelActive clears it,
            // so the listener saved by playOrDownload is set again.
            startPlayback(filepath, progressListener);
        }
    };

    /**
     * Forwards start, progress, pause, failure and success events to dispatchDownloadState, which
     * reads the task's own state. Added and removed events are ignored.
     */
    public DownloadManager.OnTaskEventListener downloadEventListener = new DownloadManager.OnTaskEventListener() {

        @Override
        public void onStart(DownloadTask downloadTask) {
            dispatchDownloadState(downloadTask);
        }

        @Override
        public void onProgress(DownloadTask downloadTask) {
            dispatchDownloadState(downloadTask);
        }

        @Override
        public void onPaused(DownloadTask downloadTask) {
            dispatchDownloadState(downloadTask);
        }

        @Override
        public void onFailure(DownloadTask downloadTask) {
            dispatchDownloadState(downloadTask);
        }

        @Override
        public void onSuccess(DownloadTask downloadTask) {
            dispatchDownloadState(downloadTask);
        }

        @Override
        public void onAdded(DownloadTask downloadTask) {

        }

        @Override
        public void onRemoved(DownloadTask downloadTask) {

        }
    };

    /**
     * Synchronized with addCompleteListener on the instance, and listeners are called while the
     * lock is held. For each listener of the task's id, Completed reports (true, id, id) and
     * Paused reports (false, null, id). Started, Downloading and any other state report nothing.
     */
    public final synchronized void dispatchDownloadState(DownloadTask task) {
        final String taskId = task.getTaskId();
        List<MsgVoiceCallback.OnCompleteListener> completeListenerList = completeListeners.get(taskId);
        if (completeListenerList != null) {
            boolean needRemoveTask = false;
            for (MsgVoiceCallback.OnCompleteListener listener : completeListenerList) {
                // The state is read again for every listener.
                DownloadTask.State state = task.getState();
                if (state == DownloadTask.State.Started) {
                    // 表示当前任务已开始下载。消息已通知过
                    continue;
                } else if (state == DownloadTask.State.Completed) {
                    listener.onComplete(true, taskId, taskId);
                    needRemoveTask = true;
                } else if (state == DownloadTask.State.Paused) {
                    // 表示当前任务已暂停
                    listener.onComplete(false, null, taskId);
                    // 视为失败，需要将task移除
                    needRemoveTask = true;
                } else if (state == DownloadTask.State.Downloading) {
                    // 当前任务正在下载，当前进度为 task.getProgress()
                    final float progress = task.getProgress();
                    // 这里怎么回调出去？怎么设计？
                }
            }
            // 先对 OnCompleteListener 的 onComplete 方法进行回调，然后再去清空 listener
            if (needRemoveTask) {
                // Listeners are removed only after all of them were called, so each waiting
                // listener gets the one terminal result.
                completeListenerList.clear();
                completeListeners.remove(taskId);
            }
            if (needRemoveTask) {
                // Task removal is posted to the main looper, so it runs later on the main thread
                // rather than inside this dispatch.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager.getInstance().removeTask(taskId);
                    }
                });
            }
        }
    }

    /**
     * A null id is ignored. The same listener, compared with equals, is stored once per id,
     * however often it is added.
     */
    public final synchronized void addCompleteListener(String fileId, MsgVoiceCallback.OnCompleteListener listener) {
        if (fileId == null) {
            return;
        }
        List<MsgVoiceCallback.OnCompleteListener> listeners = completeListeners.get(fileId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            completeListeners.put(fileId, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns the single entry of local/<name>/ as a local id. It returns null when the folder is
     * missing or unreadable, or holds zero or more than one entry.
     */
    public final String findLocalFile(String localName) {
        String dirPath = getLocalDir() + localName;
        File dirFile = new File(dirPath);
        if (dirFile.exists()) {
            File[] subFiles = dirFile.listFiles();
            if (subFiles != null && subFiles.length == 1) {
                return subFiles[0].getName();
            }
        }
        return null;
    }

    public final String buildLocalPath(String filename) {
        // Example: local123 becomes <files>/voice/local/local123.amr.
        return filename == null ? null : getLocalDir() + filename + ".amr";
    }

    public String buildRemotePath(String filename) {
        // Downloaded clips are expected at <files>/voice/remote/<id>.amr; isCached, getDuration
        // and playCompleteListener all look there.
        return getRemoteDir() + filename + ".amr";
    }

    public final String buildDownloadUrl(String fileId) {
        // Builds a signed GET URL with the same parameters that downloadVoice sends through the
        // API service.
        String appId = IxriZaCore.getGameAppId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same signed text as in downloadVoice(). Example:
        // <base>/file/download?appid=7&timestamp=<ms>&fileid=abc&sign=<sign>.
        String origin = "appid=" + (appId != null ? appId : "") + "&timestamp=" + timestamp;
        String sign = IxriZaDaemonUtil.signWithAppKey(origin);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SdkHttpUrlManager.getBaseUrl("voice"));
        stringBuilder.append("/file/download?");
        stringBuilder.append(origin);
        stringBuilder.append("&fileid=");
        stringBuilder.append(fileId);
        stringBuilder.append("&sign=");
        stringBuilder.append(sign);
        return stringBuilder.toString();

    }

    public final String getVoiceDir() {
        // The root <files>/voice/ holds the local and remote folders. clearCache deletes it and
        // getCacheSize measures it.
        if (VOICE_DIR == null) {
            String sourcePath = IxriZaCore.getApplicationContext()
                    .getFilesDir().getAbsolutePath();
            VOICE_DIR = sourcePath + File.separator + "voice" + File.separator;
        }
        return VOICE_DIR;
    }

    public final String getLocalDir() {
        if (LOCAL_DIR == null) {
            // <files>/voice/local/ holds recordings plus the per-remote-id mapping folders.
            LOCAL_DIR = getVoiceDir() + LOCAL_PREFIX + File.separator;
        }
        return LOCAL_DIR;
    }

    public final String getRemoteDir() {
        if (REMOTE_DIR == null) {
            // <files>/voice/remote/ holds downloaded clips.
            REMOTE_DIR = getVoiceDir() + "remote" + File.separator;
        }
        return REMOTE_DIR;
    }

    public void clearCache(final MsgVoiceCallback.OnCleanCacheListener listener) {
        // Deletes the whole voice tree, including recordings, downloads and mapping folders, on an
        // IO thread, and reports the result on the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())//在io线程里面执行脏活累活
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        File file = new File(getVoiceDir());
                        return VoiceFileUtils.deleteQuietly(file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//在主线程里面进行返回结果回调
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (listener != null) {
                            listener.onComplete(aBoolean);
                        }
                    }
                });
    }

    public void clearCaches(final ArrayList<String> fileNames, final MsgVoiceCallback.OnCleanCacheListener listener) {
        // A null or empty list reports true at once on the caller's thread, with no background
        // work.
        if (fileNames == null || fileNames.size() <= 0) {
            if (listener != null) {
                listener.onComplete(true);
            }
            return;
        }
        Observable.just(1)
                .subscribeOn(Schedulers.io())//在io线程里面执行脏活累活
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        // The result is true only if every name is non-empty and its own deletion
                        // counted as done. An empty name makes it false but the loop goes on.
                        boolean result = true;
                        // 单个文件的删除结果
                        boolean oneResult = true;
                        for (String name : fileNames) {
                            if (TextUtils.isEmpty(name)) {
                                result = false;
                                continue;
                            }
                            if (name.startsWith(LOCAL_PREFIX)) {
                                // A local name removes only local/<name>.amr.
                                oneResult = VoiceFileUtils.deleteFile(buildLocalPath(name));
                            } else {
                                //删除远程缓存
                                boolean oneResultTmp = VoiceFileUtils.deleteFile(buildRemotePath(name));
                                // A remote name counts as deleted if its cached file, its mapped
                                // local recording, or its mapping folder was deleted.
                                oneResult = oneResultTmp;
                                // Example: for abc it deletes remote/abc.amr. If local/abc/ holds
                                // local123 it also deletes local/local123.amr, then the folder
                                // local/abc.
                                String localName = findLocalFile(name);
                                if (!TextUtils.isEmpty(localName)) {
                                    oneResultTmp = VoiceFileUtils.deleteFile(buildLocalPath(localName));
                                    oneResult = oneResultTmp || oneResult;
                                }
                                oneResult = VoiceFileUtils.deleteQuietly(new File(getLocalDir() + name)) || oneResult;
                            }
                            result = result && oneResult;
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//在主线程里面进行返回结果回调
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (listener != null) {
                            listener.onComplete(aBoolean);
                        }
                    }
                });
    }

    public void getCacheSize(final MsgVoiceCallback.OnGetCacheSizeListener listener) {
        // Sums the size of the whole voice tree on an IO thread and reports it on the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())//在io线程里面执行脏活累活
                .map(new Function<Integer, Long>() {
                    @Override
                    public Long apply(Integer integer) throws Exception {
                        return VoiceFileUtils.getFileSize(getVoiceDir());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//在主线程进行回调通知
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (listener != null) {
                            listener.onComplete(aLong);
                        }
                    }
                });
    }

    /*****
     * 距离传感器的手机靠近或远离耳朵方法
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only a reading exactly equal to the sensor's maximum range counts as away from the ear;
        // any other value counts as near.
        float touchFloat = event.values[0];
        if (audioHelper.isPlaying()) {
            // 手机离耳事变化
            if (touchFloat == proximitySensor.getMaximumRange()) {
                switchToSpeaker();
            } else {
                switchToEarpiece();
            }
        } else {
            // 非播放状态时，远离时恢复扬声器模式
            if (touchFloat == proximitySensor.getMaximumRange()) {
                switchToSpeaker();
            }
        }
    }

    /**
     * Accuracy changes are not used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
