/*
 * Receives voice events for the app. RTVoiceManager.init attaches it to the engine, and init
 * itself calls onInitializeError when the engine reports it is not initialized.
 */
package com.ixriza.sdk.voice.rtvoice.base;

import java.util.Map;

public interface OnRTVoiceEventListener {

    void onInitializeError();

    void onJoinChannelSuccess(String channel, String uid);

    void onRejoinChannelSuccess(String channel, String uid);

    void onLeaveChannel();

    void onAudioMixingStateChanged(int state, int reason);

    void onRequestAudioFileInfo(Map<String, Object> audioFileInfo, int error);

    void onRtmpStreamingStateChanged(int state, int errorCode);

    void onUserJoined(String uid);

    void onUserOffline(String uid);



    void onActiveSpeaker(String[] uids, int[] volume);

    void onError(String error);
}
