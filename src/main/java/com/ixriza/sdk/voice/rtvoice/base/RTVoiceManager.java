/*
 * Single shared holder of the voice engine. init stores the IRTVoiceInstance, and each later voice
 * call checks that an engine is set, adjusts some arguments and forwards to it. The check throws
 * ExceptionInInitializerError, which is an Error rather than an Exception, so callers that must
 * survive it, like OneMTRTVoice, catch Throwable. The argument rules live here: blank stream URLs
 * and file paths are skipped, mixing volume is clamped to 0..100, mixing position to at least 0
 * and cycle count to at least -1, and other values pass through. requestPermissions neither checks
 * nor uses the engine.
 */
package com.ixriza.sdk.voice.rtvoice.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.component.permission.v2.IPermissionState;
import com.ixriza.sdk.component.permission.v2.PermissionManager;
import com.ixriza.sdk.core.IxriZaCore;

import java.util.List;

public class RTVoiceManager {
    /**
     * Only init sets this field. It stays null until init runs, and passing a null engine to init
     * makes it null again.
     */
    private IRTVoiceInstance instance;

    public static RTVoiceManager getInstance() {
        return RTVoiceManager.SingletonHolder.getInstance();
    }

    /**
     * Each forwarding method calls this first, so an unset engine throws before any argument is
     * checked.
     */
    private void checkInitialized() {
        if (null == instance) {
            throw new ExceptionInInitializerError("OneMTRTVoice\u521d\u59cb\u5316\u9519\u8bef");
        }
    }

    public void addPublishStreamUrlForUniCast(String streamUrl) {
        checkInitialized();
        // TextUtils.isEmpty is true for both null and "", so such URLs return silently.
        if (TextUtils.isEmpty(streamUrl)) {
            return;
        }
        instance.addPublishStreamUrlForUniCast(streamUrl);
    }

    public void adjustAudioMixingVolume(int volume) {
        checkInitialized();
        // Clamped to 0..100, so -5 sends 0 and 140 sends 100.
        if(volume < 0) {
            volume = 0;
        }
        if(volume > 100) {
            volume = 100;
        }
        instance.adjustAudioMixingVolume(volume);
    }

    public void adjustPlaybackSignalVolume(int volume) {
        checkInitialized();
        instance.adjustPlaybackSignalVolume(volume);
    }

    public void adjustRecordingSignalVolume(int volume) {
        checkInitialized();
        instance.adjustRecordingSignalVolume(volume);
    }

    public void closeMic() {
        checkInitialized();
        instance.closeMic();
    }

    public void closeSpeakerphone() {
        checkInitialized();
        instance.closeSpeakerphone();
    }

    /**
     * 禁用音频
     */
    public void disableAudio() {
        checkInitialized();
        instance.disableAudio();
    }

    /**
     * 启用语音
     */
    public void enableAudio() {
        checkInitialized();
        instance.enableAudio();
    }

    public int getAudioFileInfo(String filePath) {
        checkInitialized();
        return instance.getAudioFileInfo(filePath);
    }

    public int getAudioMixingCurrentPosition() {
        checkInitialized();
        return instance.getAudioMixingCurrentPosition();
    }

    @Deprecated
    public int getAudioMixingDuration() {
        checkInitialized();
        return instance.getAudioMixingDuration();
    }

    public void init(final IRTVoiceInstance engine, final OnRTVoiceEventListener eventListener) {
        // The engine is stored before the null check, so init(null, ...) throws and also discards
        // any earlier engine.
        instance = engine;
        checkInitialized();
        // With a null listener, the engine's setter is not called at all.
        if(eventListener != null) {
            instance.setOnVoiceEventListener(eventListener);
        }

        // isInitialized is read only here. An engine that is not ready is still kept, and the
        // error callback and fatal log happen only when a listener was given.
        if (!engine.isInitialized() && eventListener != null) {
            eventListener.onInitializeError();
            IxriZaLogger.logFatal("common", null, null, "AgoraConfigError", "OneMTRTVoice\u521d\u59cb\u5316\u9519\u8bef");
        }
    }

    public boolean isSpeakerphoneEnabled() {
        checkInitialized();
        return instance.isSpeakerphoneEnabled();
    }

    /**
     * 加入语音通道, 如果通道不存在则会创建
     *
     * @param channelName
     * @param RTUserId
     */
    public void joinChannel(String channelName, String RTUserId) {
        checkInitialized();
        instance.joinChannel(channelName, RTUserId);
    }

    /**
     * @param channelName
     */
    public void leaveChannel(String channelName) {
        checkInitialized();
        instance.leaveChannel(channelName);
    }

    /**
     * @param uid
     */
    public void mute(String uid) {
        checkInitialized();
        instance.mute(uid);
    }

    public void mute() {
        checkInitialized();
        instance.mute();
    }

    /**
     * 打开麦克风
     */
    public void openMic() {
        checkInitialized();
        instance.openMic();
    }

    public void openSpeakerphone() {
        checkInitialized();
        instance.openSpeakerphone();
    }

    public void pauseAudioMixing() {
        checkInitialized();
        instance.pauseAudioMixing();
    }

    public void removePublishStreamUrl(String streamUrl) {
        checkInitialized();
        if (TextUtils.isEmpty(streamUrl)) {
            return;
        }
        instance.removePublishStreamUrl(streamUrl);
    }

    public void requestPermissions(Context activity, OnPermissionResultListener resultListener) {
        // Uses the game activity from IxriZaCore, not the passed context, and needs no engine. A
        // partial grant is reported as onGranted.
        PermissionManager.INSTANCE.checkAndRequestAudioAndBlueToothPermission((FragmentActivity) IxriZaCore.getGameActivity(),
                new IPermissionState() {
                    @Override
                    public void onDenied(@NonNull List<String> list) {
                        // A null listener is allowed, and the permission result is then dropped.
                        if (resultListener != null) {
                            resultListener.onDenied(list);
                        }
                    }

                    @Override
                    public void onGrantedAll() {
                        if (resultListener != null) {
                            resultListener.onGranted();
                        }
                    }

                    @Override
                    public void onGrantedPartial() {
                        if (resultListener != null) {
                            resultListener.onGranted();
                        }
                    }
                });
    }

    public void resumeAudioMixing() {
        checkInitialized();
        instance.resumeAudioMixing();
    }

    public void setAudioMixingPosition(int pos) {
        checkInitialized();
        // Negative positions become 0, so -200 seeks to 0; there is no upper bound.
        if(pos < 0) {
            pos = 0;
        }
        instance.setAudioMixingPosition(pos);
    }

    public void setAudioProfile(int profile, int scenario) {
        checkInitialized();
        instance.setAudioProfile(profile, scenario);
    }

    /**
     * set channel mode
     * @param mode {@link IRTVoiceInstance.ChannelMode}
     */
    public void setChannelMode(@IRTVoiceInstance.ChannelMode int mode) {
        checkInitialized();
        instance.setChannelMode(mode);
    }

    /**
     * set client role
     * @param role {@link IRTVoiceInstance.ClientRole}
     */
    public void setClientRole(@IRTVoiceInstance.ClientRole int role) {
        checkInitialized();
        instance.setClientRole(role);
    }

    public void startAudioMixing(String filepath, int cycleCount) {
        checkInitialized();
        // Null or empty paths return without calling the engine.
        if(TextUtils.isEmpty(filepath)) {
            return;
        }
        // Values below -1 are raised to -1, so -3 becomes -1; -1, 0 and positive counts pass
        // unchanged.
        if(cycleCount < -1) {
            cycleCount = -1;
        }
        instance.startAudioMixing(filepath, cycleCount);
    }

    public void stopAudioMixing() {
        checkInitialized();
        instance.stopAudioMixing();
    }

    public void unmute() {
        checkInitialized();
        instance.unmute();
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private RTVoiceManager() {
    }

    public void unmute(String uid) {
        checkInitialized();
        instance.unmute(uid);
    }

    /**
     * The holder's static field is created the first time getInstance touches this class, and JVM
     * class initialization runs that creation once, even across threads.
     */
    public static class SingletonHolder {
        private static final RTVoiceManager instance = new RTVoiceManager();

        private SingletonHolder() {
        }

        public static RTVoiceManager getInstance() {
            return instance;
        }
    }

}
