// Stand-in for the real-time voice engine (Agora RTC, a native engine that cannot run here): the
// members the SDK calls. It records the settings it is handed, and answers a join or a leave as an
// engine alone in its channel does: success on the main looper (a join needs a token; without one
// it reports error 110), then the leave. A test reads the last engine created through last().
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the real engine, no audio runs and the engine never calls back for other users, quality
 * or volume. getErrorDescription gives "error N" rather than the SDK's text. getEffectDuration
 * always answers -1, and the mixing position and duration are always 0. Each create replaces the
 * engine that last() returns.
 */
public class RtcEngine {
    private static volatile RtcEngine last;

    public final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Each call the engine was handed, as "name arg,arg", oldest first. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public String channel;
    public String token;
    public int uid;
    public boolean localMuted;
    public boolean allRemoteMuted;
    public final Set<Integer> mutedUids = new HashSet<>();
    public boolean speakerphone;
    public int playbackVolume = 100;
    public int recordingVolume = 100;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        last = new RtcEngine(appId, handler);
        return last;
    }

    public static RtcEngine last() {
        return last;
    }

    public static String getErrorDescription(int error) {
        return "error " + error;
    }

    private int record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? " " : ",").append(args[i]);
        }
        calls.add(line.toString());
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        record("joinChannel", token, channelName, optionalInfo, optionalUid);
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (token == null || token.isEmpty()) {
            main.post(() -> handler.onError(110));
            return 0;
        }
        this.token = token;
        this.channel = channelName;
        this.uid = optionalUid;
        main.post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        return 0;
    }

    public int leaveChannel() {
        record("leaveChannel");
        if (channel != null) {
            channel = null;
            main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public int setCloudProxy(int proxyType) {
        return record("setCloudProxy", proxyType);
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return record("enableAudioVolumeIndication", interval, smooth, reportVad);
    }

    public int startRtmpStreamWithoutTranscoding(String url) {
        return record("startRtmpStreamWithoutTranscoding", url);
    }

    public int stopRtmpStream(String url) {
        return record("stopRtmpStream", url);
    }

    public int adjustAudioMixingVolume(int volume) {
        return record("adjustAudioMixingVolume", volume);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return record("adjustPlaybackSignalVolume", volume);
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return record("adjustRecordingSignalVolume", volume);
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        return record("muteLocalAudioStream", muted);
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return record("muteAllRemoteAudioStreams", muted);
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedUids.add(uid);
        } else {
            mutedUids.remove(uid);
        }
        return record("muteRemoteAudioStream", uid, muted);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return record("setEnableSpeakerphone", enabled);
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int enableAudio() {
        return record("enableAudio");
    }

    public int disableAudio() {
        return record("disableAudio");
    }

    public int getEffectDuration(String filePath) {
        record("getEffectDuration", filePath);
        return -1;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        return record("startAudioMixing", filePath, loopback, cycle, startPos);
    }

    public int stopAudioMixing() {
        return record("stopAudioMixing");
    }

    public int pauseAudioMixing() {
        return record("pauseAudioMixing");
    }

    public int resumeAudioMixing() {
        return record("resumeAudioMixing");
    }

    public int getAudioMixingCurrentPosition() {
        record("getAudioMixingCurrentPosition");
        return 0;
    }

    public int getAudioMixingDuration() {
        record("getAudioMixingDuration");
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        return record("setAudioMixingPosition", pos);
    }

    public int setAudioProfile(int profile, int scenario) {
        return record("setAudioProfile", profile, scenario);
    }

    public int setChannelProfile(int profile) {
        return record("setChannelProfile", profile);
    }

    public int setClientRole(int role) {
        return record("setClientRole", role);
    }
}
