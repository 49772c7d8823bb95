/*
 * Wraps one Agora RtcEngine as the real-time voice implementation. The constructor builds the
 * engine from the Agora app id in the SDK config, and most control methods forward to the engine
 * when it exists and do nothing otherwise. Joining takes two steps: joinChannel first fetches a
 * token from the server through AgoraRTVoiceApiService, and only that request's success callback
 * calls the engine's join. Callbacks in engineEventHandler update the shared channelId and
 * channelUid fields and pass events on to the optional listener; join, leave and error results are
 * reported only while a listener is set. reportVoiceEvent adds the current channel fields and the
 * carrier to every event map before it is sent to Kafka.
 */
package com.ixriza.sdk.voice.rtvoice.agora;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.NetworkUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.voice.rtvoice.base.IRTVoiceInstance;
import com.ixriza.sdk.voice.rtvoice.base.OnRTVoiceEventListener;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 声网实现类
 */
public class AgoraRTVoiceInstance implements IRTVoiceInstance {

    public RtcEngine rtcEngine;
    /**
     * Volume report period in milliseconds, passed to the engine both at construction and again
     * before each join, so a changed value takes effect at the next join.
     */
    public int audioVolumeInterval = 500;
    /**
     * Labels used only in reported events; setClientRole and setChannelMode change them together
     * with the engine setting.
     */
    public String clientRole = "normal";
    public String channelMode = "normal";
    /**
     * Numeric user id for the channel. It stays -1 until joinChannel parses a game uid, and the
     * uid the engine assigns replaces it on join or rejoin success. If parsing fails, the previous
     * value is kept and used for the join.
     */
    public int channelUid = -1;
    public String channelId = "";
    public OnRTVoiceEventListener eventListener;

    /**
     * Extra info string sent with every engine join request.
     */
    public static final String CHANNEL_INFO = "ixriza_sdk_agora_channel_info";

    public static volatile AgoraRTVoiceInstance instance;

    /**
     * 本地媒体文件路径的键
     */
    public static final String KEY_AUDIO_FILE_PATH = "filePath";

    /**
     * 本地媒体文件时长的键
     */
    public static final String KEY_AUDIO_FILE_DURATION = "durationMs";


    /**
     * 声网引擎事件回调，转发给监听器并上报语音事件
     */

    public IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            if (eventListener != null) {
                eventListener.onAudioMixingStateChanged(state, errorCode);
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (eventListener != null) {
                // Flattens the speaker array into two parallel arrays of equal length, so index i
                // in each belongs to the same speaker. A null or empty array sends nothing, and
                // any exception is logged and kept from reaching the engine's callback thread.
                if (speakers != null && speakers.length > 0) {
                    try {
                        String[] uids = new String[speakers.length];
                        int[] volumes = new int[speakers.length];
                        for (int i = 0; i < speakers.length; i++) {
                            AudioVolumeInfo speaker = speakers[i];
                            uids[i] = String.valueOf(speaker.uid);
                            volumes[i] = speaker.volume;
                        }
                        eventListener.onActiveSpeaker(uids, volumes);
                    } catch (Exception e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            // Only this text description reaches the listener, not the numeric code.
            String desc = RtcEngine.getErrorDescription(errorCode);

            /**
             * 日志元素 向服务器提交错误日志
             */
            Map<String, Object> map = new HashMap<>(4, 1.0f);
            map.put("channelid", channelId);
            map.put("channeluid", channelUid);
            map.put("errorCode", errorCode);


            /**
             * 101为声网配置错误
             */
            if (errorCode == 101) {
                IxriZaLogger.logFatal("common", null, map, "AgoraConfigError", "声网配置错误");
            } else {
                IxriZaLogger.logInfo("common", "AgoraOccurError", map, null);
            }

            // The listener check gates both the error callback and the voiceresult report. Codes
            // 17, 101 and 102 are reported as join failures and 18 as a leave failure; other codes
            // only reach the listener. Without a listener the codes are logged above but not
            // reported from here.
            if (eventListener != null) {
                eventListener.onError(desc);
                if (errorCode == 17 || errorCode == 101 || errorCode == 102) {
                    Map<String, Object> voiceEvent = new HashMap<>();
                    voiceEvent.put("type", "joinchannel");
                    voiceEvent.put("state", "fail");
                    voiceEvent.put("failcode", errorCode);
                    reportVoiceEvent("voiceresult", voiceEvent);
                } else if (errorCode == 18) {
                    Map<String, Object> voiceEvent = new HashMap<>();
                    voiceEvent.put("type", "leavechannel");
                    voiceEvent.put("state", "fail");
                    voiceEvent.put("failcode", errorCode);
                    reportVoiceEvent("voiceresult", voiceEvent);
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The engine-assigned uid and channel are stored before the listener is notified, so
            // reports sent afterwards carry the real values even if the uid passed to joinChannel
            // was not numeric.
            channelUid = uid;
            channelId = channel;
            if (eventListener != null) {
                eventListener.onJoinChannelSuccess(channel, String.valueOf(uid));
                //日志元素
                Map<String, Object> voiceEvent = new HashMap<>();
                voiceEvent.put("type", "joinchannel");
                voiceEvent.put("state", "success");
                reportVoiceEvent("voiceresult", voiceEvent);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // channelId and channelUid are not cleared on leave, so later reports still carry the
            // last channel.
            if (eventListener != null) {
                eventListener.onLeaveChannel();
                //日志元素 leaveChannel操作成功
                Map<String, Object> voiceEvent = new HashMap<>();
                voiceEvent.put("type", "leavechannel");
                voiceEvent.put("state", "success");
                reportVoiceEvent("voiceresult", voiceEvent);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // A rejoin updates the channel fields and notifies the listener but sends no
            // voiceresult report.
            channelUid = uid;
            channelId = channel;
            if (eventListener != null) {
                eventListener.onRejoinChannelSuccess(channel, String.valueOf(uid));
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            super.onRtmpStreamingStateChanged(url, state, errCode);
            if (eventListener != null) {
                eventListener.onRtmpStreamingStateChanged(state, errCode);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (eventListener != null) {
                // Uids reach the listener as decimal strings, the same form that mute(String) and
                // unmute(String) parse back into ints.
                eventListener.onUserJoined(String.valueOf(uid));
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (eventListener != null) {
                eventListener.onUserOffline(String.valueOf(uid));
            }
        }
    };

    /**
     * Throws IllegalArgumentException when the config, its agora node or the app id is missing,
     * after logging a sdkConfig record. An exception during engine creation is only logged, which
     * leaves rtcEngine null and turns every forwarding method into a no-op.
     */
    public AgoraRTVoiceInstance() {
        SDKConfig config = SDKConfigManager.getSDKConfig();
        if (config != null && config.agora != null && !TextUtils.isEmpty(config.agora.appId)) {
            try {
                rtcEngine = RtcEngine.create(IxriZaCore.getApplicationContext(), config.agora.appId, engineEventHandler);
                // 1: 使用云代理，0: 不使用
                if (ServerConfigManager.getInstance().getServerConfig().isAgoraProxy()) {
                    rtcEngine.setCloudProxy(1);
                } else {
                    rtcEngine.setCloudProxy(0);
                }
                if (rtcEngine != null) {
                    // Starts volume reports at the current interval with a smoothing factor of 3
                    // and local voice detection turned off.
                    rtcEngine.enableAudioVolumeIndication(audioVolumeInterval, 3, false);
                }
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        } else {
            /**
             * 日志元素 配置文件内容异常或传递异常节点字符
             */
            try {
                Map<String, String> map = new HashMap<>();
                map.put("where", "AgoraRTVoiceInstance");
                map.put("what", "配置文件内容异常，agora节点异常");
                IxriZaLogger.logInfo("common", "sdkConfig", map);
            }catch (Throwable e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
            throw new IllegalArgumentException("请检查onemt-sdk-config.json配置文件的agora内容是否正确！");
        }
    }

    /**
     * Creates the shared instance on the first call. Because the constructor can throw, a failed
     * creation leaves instance null and the next call tries again.
     */
    synchronized public static AgoraRTVoiceInstance createInstance() {
        if (instance == null) {
            synchronized (AgoraRTVoiceInstance.class) {
                if (instance == null) {
                    instance = new AgoraRTVoiceInstance();
                }
            }
        }

        return instance;
    }

    /**
     * 多人直播
     */
    @Override
    public void addPublishStreamUrlForUniCast(String url) {
        if (rtcEngine != null) {
            rtcEngine.startRtmpStreamWithoutTranscoding(url);
        }
    }

    /**
     * 调节背景音量
     */
    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    /**
     * 调节播放音频信号的音量，范围限制在0到400
     */
    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (rtcEngine != null) {
            // Out-of-range values are clamped, not rejected: 450 is sent as 400 and -5 is sent as
            // 0.
            if (volume < 0) {
                volume = 0;
            } else if (volume > 400) {
                volume = 400;
            }

            rtcEngine.adjustPlaybackSignalVolume(volume);
        }
    }

    /**
     * 设置录音音量，范围限制在0到400
     */
    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (rtcEngine != null) {
            // The same clamping applies here: for example 1000 becomes 400.
            if (volume < 0) {
                volume = 0;
            } else if (volume > 400) {
                volume = 400;
            }

            rtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    @Override
    public void closeMic() {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(true);
            Map<String, Object> map = new HashMap<>();
            map.put("type", "closemic");
            reportVoiceEvent("voicemic", map);
        }
    }

    @Override
    public void closeSpeakerphone() {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(false);
        }
    }

    @Override
    public void disableAudio() {
        if (rtcEngine != null) {
            rtcEngine.disableAudio();
        }
    }

    @Override
    public void enableAudio() {
        if (rtcEngine != null) {
            rtcEngine.enableAudio();
        }
    }

    /**
     * 获得一个音频文件的总时长，未初始化时返回-1
     */
    @Override
    public int getAudioFileInfo(String filePath) {
        // A file the engine cannot read yields whatever value the engine returns, which is not
        // necessarily -1.
        int duration = -1;
        if (rtcEngine != null) {
            duration = rtcEngine.getEffectDuration(filePath);
        }
        return duration;
    }

    /**
     * 获得混音的当前播放位置，未初始化时返回-1
     */
    @Override
    public int getAudioMixingCurrentPosition() {
        int position = -1;
        if (rtcEngine != null) {
            position = rtcEngine.getAudioMixingCurrentPosition();
        }

        return position;
    }

    @Override
    @Deprecated
    public int getAudioMixingDuration() {
        int duration = -1;
        if (rtcEngine != null) {
            duration = rtcEngine.getAudioMixingDuration();
        }

        return duration;
    }

    @Override
    public boolean isInitialized() {
        if (rtcEngine != null) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        boolean isSpeaker = false;
        if (rtcEngine != null) {
            isSpeaker = rtcEngine.isSpeakerphoneEnabled();
        }
        return isSpeaker;
    }

    @Override
    public void joinChannel(String channelName, String gameUid) {
        // channelId is set before the token request, so the log below and any later failure report
        // already name the requested channel.
        channelId = channelName;
        try {
            // If gameUid is not a decimal int, the error is logged and the join goes ahead with
            // the previous channelUid, which is -1 on a first join.
            channelUid = Integer.valueOf(gameUid);
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("game_user_id", gameUid);
            map.put("type", "joinchannel");
            map.put("channelid", channelId);
            IxriZaLogger.logInfo("common", "AgoraGameUidError", map, null);
        }
        if (rtcEngine != null) {
            // The token request runs asynchronously, and the engine join happens only in
            // onSuccess. This method therefore returns before any join is attempted, and the
            // outcome arrives through the engine callbacks.
            IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
                @Override
                public Observable<SdkHttpResult> generateObservable() {
                    Map<String, Object> requestJson = new HashMap<>();
                    requestJson.put("clientversion", IxriZaCore.getSdkVersion());
                    Map<String, Object> data = new HashMap<>();
                    data.put("channelName", channelName);
                    // The server receives the raw gameUid string as voiceId, while the engine
                    // joins with the parsed channelUid.
                    data.put("voiceId", gameUid);

                    AgoraRTVoiceApiService apiService = IxriZaHttp.getApiService(
                            SdkHttpUrlManager.getBaseUrl("sdkCommon"),
                            AgoraRTVoiceApiService.class);
                    return apiService.getToken(SdkRequestBodyFactory.createRequestBody(requestJson, data, false));
                }
            }, new SdkHttpResultObserver() {
                @Override
                public void onFailed(Throwable throwable) {
                    // A failed token request only notifies the listener; no voiceresult report is
                    // sent.
                    super.onFailed(throwable);
                    if (eventListener != null) {
                        eventListener.onError("获取Token失败");
                    }
                }

                @Override
                public void onSuccess(String result) throws Exception {

                    JSONObject jsonObject = new JSONObject(result);
                    // A response without a token key makes onSuccess throw before the engine is
                    // touched, so neither a join nor a report happens.
                    String token = jsonObject.getString("token");
                    rtcEngine.enableAudioVolumeIndication(audioVolumeInterval, 3, false);
                    // A negative return means the engine refused the join at once. The
                    // voicechannel attempt report is sent in either case, and a voiceresult
                    // failure carrying that code follows it.
                    int code = rtcEngine.joinChannel(token, channelName, CHANNEL_INFO, channelUid);
                    Map<String, Object> voiceEvent = new HashMap<>();
                    voiceEvent.put("type", "joinchannel");
                    voiceEvent.put("channelmodle", channelMode);
                    voiceEvent.put("clientrole", clientRole);
                    reportVoiceEvent("voicechannel", voiceEvent);
                    //失败日志元素
                    if (code < 0) {
                        // Clearing the map lets it be reused; reportVoiceEvent adds the channel
                        // fields again.
                        voiceEvent.clear();
                        voiceEvent.put("type", "joinchannel");
                        voiceEvent.put("state", "fail");
                        voiceEvent.put("failcode", code);
                        reportVoiceEvent("voiceresult", voiceEvent);
                    }
                }

            });
        } else {
            // Without an engine the listener gets an error, but nothing is reported.
            if (eventListener != null) {
                eventListener.onError("Agora实例异常");
            }
        }
    }

    @Override
    public void leaveChannel(String channelName) {
        if (rtcEngine != null) {
            // The success report comes later from onLeaveChannel; here only the attempt, plus a
            // negative return code if there is one, is reported.
            int code = rtcEngine.leaveChannel();
            Map<String, Object> voiceEvent = new HashMap<>();
            voiceEvent.put("type", "leavechannel");
            voiceEvent.put("channelmodle", channelMode);
            voiceEvent.put("clientrole", clientRole);
            reportVoiceEvent("voicechannel", voiceEvent);
            //失败日志元素
            if (code < 0) {
                voiceEvent.clear();
                voiceEvent.put("type", "leavechannel");
                voiceEvent.put("state", "fail");
                voiceEvent.put("failcode", code);
                reportVoiceEvent("voiceresult", voiceEvent);
            }
        }
    }

    /**
     * 停止接收所有远端用户的音频
     */
    @Override
    public void mute() {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(true);
        }
    }

    @Override
    public void openMic() {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(false);
            Map<String, Object> map = new HashMap<>();
            map.put("type", "openmic");
            reportVoiceEvent("voicemic", map);
        }
    }

    @Override
    public void openSpeakerphone() {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(true);
        }
    }

    /**
     * 暂停播放混音
     */
    @Override
    public void pauseAudioMixing() {
        if (rtcEngine != null) {
            rtcEngine.pauseAudioMixing();
        }
    }

    /**
     * 多人直播
     */
    @Override
    public void removePublishStreamUrl(String url) {
        if (rtcEngine != null) {
            rtcEngine.stopRtmpStream(url);
        }
    }

    /**
     * 恢复背景音
     */
    @Override
    public void resumeAudioMixing() {
        if (rtcEngine != null) {
            rtcEngine.resumeAudioMixing();
        }
    }

    /**
     * 背景音快进或快退
     */
    @Override
    public void setAudioMixingPosition(int position) {
        if (rtcEngine != null) {
            rtcEngine.setAudioMixingPosition(position);
        }
    }

    @Override
    public void setAudioProfile(int profile, int scenario) {
        if (rtcEngine != null) {
            rtcEngine.setAudioProfile(profile, scenario);
        }
    }

    public void setAudioVolumeIndicationInterval(int volumeInterval) {
        // This does not touch the engine; the stored interval is applied at the next successful
        // token fetch in joinChannel. For example, 5 is stored as 10 and 500 stays 500.
        if (volumeInterval < 10) {
            this.audioVolumeInterval = 10;
        } else {
            this.audioVolumeInterval = volumeInterval;
        }
    }

    @Override
    public void setChannelMode(int channelMode) {
        // Values other than 1 and 2 are ignored. Without an engine, the reported label also stays
        // unchanged.
        if (rtcEngine != null) {
            // 1: 普通模式(频道场景0)，2: 指挥模式(频道场景1)
            if (channelMode == 1) {
                this.channelMode = "normal";
                rtcEngine.setChannelProfile(0);
            } else if (channelMode == 2) {
                this.channelMode = "command";
                rtcEngine.setChannelProfile(1);
            }
        }
    }

    @Override
    public void setClientRole(int clientRole) {
        // Values other than 1 and 2 are ignored, and without an engine the reported role label is
        // not updated.
        if (rtcEngine != null) {
            // 2: 指挥者(角色1)，1: 普通成员(角色2)
            if (clientRole == 2) {
                this.clientRole = "commander";
                rtcEngine.setClientRole(1);
            } else if (clientRole == 1) {
                this.clientRole = "normal";
                rtcEngine.setClientRole(2);
            }
        }
    }

    @Override
    public void setOnVoiceEventListener(OnRTVoiceEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void startAudioMixing(String filePath, int cycle) {
        if (rtcEngine != null) {
            rtcEngine.startAudioMixing(filePath, false, cycle, 0);
        }
    }

    @Override
    public void stopAudioMixing() {
        if (rtcEngine != null) {
            rtcEngine.stopAudioMixing();
        }
    }

    /**
     * 接收所有远端用户的音频
     */
    @Override
    public void unmute() {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(false);
        }
    }

    /**
     * Unlike the forwarding methods, which skip a missing engine silently, this throws an Error
     * subclass, so ordinary catch (Exception) blocks do not catch it.
     */
    public final void checkInitialized() {
        if (rtcEngine == null) {
            throw new ExceptionInInitializerError("要先初始化后才能进行此操作！");
        }
    }

    @Override
    public void mute(String gameUid) {
        if (rtcEngine != null) {
            // gameUid must be a decimal int string; otherwise Integer.valueOf throws
            // NumberFormatException, which is not caught here.
            rtcEngine.muteRemoteAudioStream(Integer.valueOf(gameUid), true);
        }
    }

    @Override
    public void unmute(String gameUid) {
        if (rtcEngine != null) {
            rtcEngine.muteRemoteAudioStream(Integer.valueOf(gameUid), false);
        }
    }

    /**
     * Writes into the caller's map, so the map must be mutable. It overwrites any channelid key
     * the caller set, puts the channel name under channelname, and looks up the carrier again on
     * every call.
     */
    public final void reportVoiceEvent(String event, Map<String, Object> map) {
        map.put("channelid", "");
        map.put("channelname", channelId);
        map.put("channeluid", channelUid);
        map.put("carrier", NetworkUtil.getCarrier(IxriZaCore.getApplicationContext()));
        ReportProvider.reportBusinessDataToKafka("sdk_basic", event, map);
    }

}
