/*
 * Defines the engine contract that RTVoiceManager forwards its voice calls to: joining and leaving
 * channels, muting yourself or one user, switching the mic and speakerphone, controlling
 * audio-mixing playback, adding and removing publish stream URLs, and setting volumes, the audio
 * profile, the role and the mode. An implementation is passed to RTVoiceManager.init. That method
 * attaches the event listener and reads isInitialized once to decide whether to report an
 * initialization error.
 */
package com.ixriza.sdk.voice.rtvoice.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRTVoiceInstance {
    /**
     * channel role
     */
    int CLIENT_ROLE_NORMAL = 1;
    int CLIENT_ROLE_COMMANDER = 2;

    /**
     * channel mode
     */
    int CHANNEL_MODE_NORMAL = 1;
    /**
     * Roles and modes are both plain ints that use the same numbers, 1 and 2, so only the
     * parameter annotations on the two setters tell them apart.
     */
    int CHANNEL_MODE_COMMAND = 1 << 1;

    void joinChannel(String channelName, String userName);

    void leaveChannel(String channelName);

    void mute(String uid);

    void unmute(String uid);

    void mute();

    void unmute();

    void enableAudio();

    void disableAudio();

    void openSpeakerphone();

    void pauseAudioMixing();

    void resumeAudioMixing();

    void stopAudioMixing();

    void addPublishStreamUrlForUniCast(String channelName);

    void removePublishStreamUrl(String channelName);

    void openMic();

    void closeMic();

    void closeSpeakerphone();

    boolean isSpeakerphoneEnabled();

    void startAudioMixing(String filePath, int cycleCount);

    int getAudioFileInfo(String filePath);

    int getAudioMixingCurrentPosition();

    @Deprecated
    int getAudioMixingDuration();

    void adjustAudioMixingVolume(int volume);

    void setAudioMixingPosition(int pos);

    void adjustPlaybackSignalVolume(int volume);

    void adjustRecordingSignalVolume(int volume);

    void setAudioProfile(int profile, int scenario);

    void setOnVoiceEventListener(OnRTVoiceEventListener voiceEventListener);

    boolean isInitialized();

    /**
     * set client role
     * @param role {@link ClientRole}
     */
    void setClientRole(@ClientRole int role);

    /**
     * set channel mode
     * @param mode {@link ChannelMode}
     */
    void setChannelMode(@ChannelMode int mode);


    /**
     * These source-retention marker annotations are dropped at compile time and only label the int
     * parameters of setClientRole and setChannelMode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ClientRole {}

    @Retention(RetentionPolicy.SOURCE)
    @interface ChannelMode {}
}
