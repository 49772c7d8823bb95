/*
 * Public static entry point for the voice feature: each wrapped method gets the RTVoiceManager
 * singleton, forwards its arguments, and catches any Throwable, logging it under the "common" tag
 * so the failure does not reach the caller. The manager throws when no engine is set, so init must
 * run before the engine calls, and until then those calls only log. Getters fall back on failure:
 * the int queries return -1 and isSpeakerphoneEnabled returns true. The media-volume methods
 * bypass the manager and call VolumeHelper directly, so they need only a Context and no engine.
 */
package com.ixriza.sdk.voice.rtvoice.base;

import android.content.Context;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;

public class OneMTRTVoice {

    /**
     * The manager drops null or empty URLs without calling the engine, but an unset engine still
     * throws first, and that is logged here.
     */
    public static void addPublishStreamUrlForUniCast(String streamUrl) {
        try {
            RTVoiceManager.getInstance().addPublishStreamUrlForUniCast(streamUrl);
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also absorbs the
            // ExceptionInInitializerError the manager raises before init.
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * The manager clamps the value to 0..100 before forwarding it, so 130 becomes 100.
     */
    public static void adjustAudioMixingVolume(int volume) {
        try {
            RTVoiceManager.getInstance().adjustAudioMixingVolume(volume);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Unlike mixing volume, this value reaches the engine unchanged.
     */
    public static void adjustPlaybackSignalVolume(int volume) {
        try {
            RTVoiceManager.getInstance().adjustPlaybackSignalVolume(volume);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void adjustRecordingSignalVolume(int volume) {
        try {
            RTVoiceManager.getInstance().adjustRecordingSignalVolume(volume);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void closeMic() {
        try {
            RTVoiceManager.getInstance().closeMic();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void closeSpeakerphone() {
        try {
            RTVoiceManager.getInstance().closeSpeakerphone();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 禁用音频
     */
    public static void disableAudio() {
        try {
            RTVoiceManager.getInstance().disableAudio();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 启用语音
     */
    public static void enableAudio() {
        try {
            RTVoiceManager.getInstance().enableAudio();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Returns -1 when the call throws, and the caller cannot tell that apart from an engine result
     * of -1.
     */
    public static int getAudioFileInfo(String filePath) {
        try {
            return RTVoiceManager.getInstance().getAudioFileInfo(filePath);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
            return -1;
        }
    }

    public static int getAudioMixingCurrentPosition() {
        try {
            return RTVoiceManager.getInstance().getAudioMixingCurrentPosition();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
            return -1;
        }
    }

    @Deprecated
    public static int getAudioMixingDuration() {
        try{
            return RTVoiceManager.getInstance().getAudioMixingDuration();
        }catch (Throwable e) {
            IxriZaLogger.logError("common", e);
            return -1;
        }
    }

    /**
     * 获取当前媒体音量
     * @param context
     * @return
     */
    public static int getMediaVolume(Context context) {
        // Needs no init. Returns the music stream volume as a 0..100 percentage, or -1 if reading
        // it throws.
        return VolumeHelper.getMediaVolume(context);
    }

    /**
     * @param engine          语音引擎, 需要实现 {@link IRTVoiceInstance} 接口
     * @param eventListener 事件监听
     */
    public static void init(final IRTVoiceInstance engine, final OnRTVoiceEventListener eventListener) {
        // A null engine makes the manager clear any earlier engine and then throw, which is logged
        // here. Calling init again with another engine replaces the first.
        try {
            RTVoiceManager.getInstance().init(engine, eventListener);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static boolean isSpeakerphoneEnabled() {
        try {
            // On failure this falls back to true, not false, so before init the speakerphone reads
            // as on.
            return RTVoiceManager.getInstance().isSpeakerphoneEnabled();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
            return true;
        }
    }

    /**
     * 加入语音通道, 如果通道不存在则会创建
     *
     * @param channelName
     * @param RTUserId
     */
    public static void joinChannel(String channelName, String RTUserId) {
        try {
            // RTUserId becomes the engine's userName argument.
            RTVoiceManager.getInstance().joinChannel(channelName, RTUserId);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * @param channelName
     */
    public static void leaveChannel(String channelName) {
        try {
            RTVoiceManager.getInstance().leaveChannel(channelName);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void mute() {
        try {
            RTVoiceManager.getInstance().mute();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 打开麦克风
     */
    public static void openMic() {
        try{
            RTVoiceManager.getInstance().openMic();
        }catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void openSpeakerphone() {
        try {
            RTVoiceManager.getInstance().openSpeakerphone();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void pauseAudioMixing() {
        try {
            RTVoiceManager.getInstance().pauseAudioMixing();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void removePublishStreamUrl(String streamUrl) {
        try {
            // Null or empty URLs are skipped in the manager, as in addPublishStreamUrlForUniCast.
            RTVoiceManager.getInstance().removePublishStreamUrl(streamUrl);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void requestPermissions(Context activity, OnPermissionResultListener resultListener) {
        try {
            // Needs no engine, so this can run before init. Anything the permission request throws
            // is logged here.
            RTVoiceManager.getInstance().requestPermissions(activity, resultListener);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void resumeAudioMixing() {
        try {
            RTVoiceManager.getInstance().resumeAudioMixing();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }


    public static void setAudioMixingPosition(int pos) {
        try {
            // The manager raises negative positions to 0.
            RTVoiceManager.getInstance().setAudioMixingPosition(pos);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void setAudioProfile(int profile, int scenario) {
        try {
            RTVoiceManager.getInstance().setAudioProfile(profile, scenario);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * set channel mode
     * @param mode {@link IRTVoiceInstance.ChannelMode}
     */
    public static void setChannelMode(@IRTVoiceInstance.ChannelMode int mode) {
        try{
            RTVoiceManager.getInstance().setChannelMode(mode);
        }catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * set client role
     * @param role {@link IRTVoiceInstance.ClientRole}
     */
    public static void setClientRole(@IRTVoiceInstance.ClientRole int role) {
        try{
            RTVoiceManager.getInstance().setClientRole(role);
        }catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }

    }

    /**
     * 设置当前媒体音量
     * @param context
     * @param volume 0 ~ 100
     */
    public static void setMediaVolume(Context context, int volume) {
        // Not wrapped in try: VolumeHelper catches its own exceptions, and it clamps the percent
        // to 0..100.
        VolumeHelper.setMediaVolume(context, volume);
    }

    public static void startAudioMixing(String filepath, int cycleCount) {
        try {
            // The manager ignores empty paths and raises cycle counts below -1 to -1.
            RTVoiceManager.getInstance().startAudioMixing(filepath, cycleCount);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void stopAudioMixing() {
        try {
            RTVoiceManager.getInstance().stopAudioMixing();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void unmute() {
        try {
            RTVoiceManager.getInstance().unmute();
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * The uid is forwarded as is; unlike the stream URL methods, there is no empty check.
     */
    public static void mute(String uid) {
        try {
            RTVoiceManager.getInstance().mute(uid);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }


    public static void unmute(String uid) {
        try {
            RTVoiceManager.getInstance().unmute(uid);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }
}
