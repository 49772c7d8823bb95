/*
 * Exercises the static OneMTRTVoice facade over an AgoraRTVoiceInstance, then reads back what
 * reached the RtcEngine. setUp clears the instance singleton, initializes the facade with a new
 * instance and a recording listener, and takes the engine created last so the tests can inspect
 * its recorded calls and settings. The listener turns init errors, joins, leaves and errors into
 * short strings in events, which the tests compare exactly.
 */
package com.ixriza.sdk.voice.rtvoice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.voice.rtvoice.agora.AgoraRTVoiceInstance;

import io.agora.rtc2.RtcEngine;

import org.cocos2dx.lua.GameDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The real-time voice channel through OneMTRTVoice, on the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
public class OneMTRTVoiceTest {
    final List<String> events = new ArrayList<>();
    RtcEngine engine;

    @Before
    public void setUp() throws Exception {
        GameDriver.start();
        // Without clearing the singleton, createInstance could hand back the previous test's
        // instance, and RtcEngine.last() would then return an engine that still holds that test's
        // calls.
        AgoraRTVoiceInstance.instance = null;
        OneMTRTVoice.init(AgoraRTVoiceInstance.createInstance(), new Listener());
        // Read after init, because init is what builds the engine.
        engine = RtcEngine.last();
    }

    @Test
    public void joiningAChannelAsksTheServerForItsTokenFirst() {
        // The app id and the volume indication (500, 3, false) are set during init, before any
        // channel is joined.
        assertEquals("local-agora-app-id", engine.appId);
        assertTrue(engine.calls.contains("enableAudioVolumeIndication 500,3,false"));

        OneMTRTVoice.joinChannel("guild-7", "42");
        // settle lets the asynchronous token request finish and the listener's callback run before
        // the asserts.
        GameDriver.settle();

        // the token request goes through the SDK's client, which stops at HttpMetric's hidden
        // charset name: the engine is not asked to join and the listener hears why
        assertEquals(List.of("error 获取Token失败"), events);
        // A failed token request ends the join: no call starting with joinChannel is recorded.
        assertTrue(engine.calls.stream().noneMatch(c -> c.startsWith("joinChannel")));
    }

    @Test
    public void volumesAreClampedAndRolesMappedToTheEngines() {
        // Each volume is clamped to its range: playback 450 becomes 400, recording -20 becomes 0,
        // and mixing 150 becomes 100.
        OneMTRTVoice.adjustPlaybackSignalVolume(450);
        assertEquals(400, engine.playbackVolume);
        OneMTRTVoice.adjustRecordingSignalVolume(-20);
        assertEquals(0, engine.recordingVolume);
        OneMTRTVoice.adjustAudioMixingVolume(150);
        assertTrue(engine.calls.contains("adjustAudioMixingVolume 100"));

        // The roles are swapped on the way to the engine: role 2 becomes 1 and role 1 becomes 2,
        // while channel mode 2 becomes profile 1. Checking the last three calls confirms this
        // order and that nothing else was called after them.
        OneMTRTVoice.setClientRole(2);
        OneMTRTVoice.setClientRole(1);
        OneMTRTVoice.setChannelMode(2);
        assertEquals(List.of("setClientRole 1", "setClientRole 2", "setChannelProfile 1"),
                engine.calls.subList(engine.calls.size() - 3, engine.calls.size()));

        // The uid arrives as the string "7" and reaches the engine's muted set as the int 7.
        OneMTRTVoice.mute("7");
        OneMTRTVoice.closeMic();
        assertTrue(engine.mutedUids.contains(7));
        assertTrue(engine.localMuted);
        OneMTRTVoice.unmute("7");
        OneMTRTVoice.openMic();
        assertFalse(engine.mutedUids.contains(7));
        assertFalse(engine.localMuted);
    }

    class Listener implements OnRTVoiceEventListener {
        public void onInitializeError() {
            events.add("init error");
        }

        public void onJoinChannelSuccess(String channel, String uid) {
            events.add("joined " + channel + " " + uid);
        }

        public void onRejoinChannelSuccess(String channel, String uid) {
        }

        public void onLeaveChannel() {
            events.add("left");
        }

        public void onAudioMixingStateChanged(int state, int reason) {
        }

        public void onRequestAudioFileInfo(Map<String, Object> audioFileInfo, int error) {
        }

        public void onRtmpStreamingStateChanged(int state, int errorCode) {
        }

        public void onUserJoined(String uid) {
        }

        public void onUserOffline(String uid) {
        }

        public void onActiveSpeaker(String[] uids, int[] volume) {
        }

        public void onError(String error) {
            events.add("error " + error);
        }
    }
}
