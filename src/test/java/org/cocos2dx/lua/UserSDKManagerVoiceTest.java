/*
 * Drives the voice-message Lua calls through GameDriver, with ShadowAmrMediaRecorder registered as
 * a Robolectric shadow, and checks the callbacks Lua receives. Time moves only when after idles
 * the main looper, so the milliseconds passed to after set a recording's length and its number of
 * progress callbacks. record chains capture, after and stopCapture, then pulls the id out of the
 * printed callback with idFrom. Uploads and downloads finish on other threads, so heard polls the
 * looper and the bridge's recorded calls until something arrives.
 */
package org.cocos2dx.lua;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ixriza.sdk.voice.msgvoice.IxriZaMsgVoice;
import com.ixriza.sdk.voice.msgvoice.MsgVoiceManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.host.ShadowAmrMediaRecorder;

/** Voice messages as Lua records, sends, fetches and plays them, on the host's recorder and player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAmrMediaRecorder.class)
public class UserSDKManagerVoiceTest {
    private GameDriver driver;

    @Before
    public void setUp() throws Exception {
        // isRecordAudioPermissionGranted answers true on this driver until a test denies the
        // permission.
        driver = com.ixriza.sdk.voice.msgvoice.IxriZaMsgVoiceTest.startWithMic();
    }

    /** Lets the host's clock run on, then hands back the calls that reached Lua meanwhile. */
    private static List<Cocos2dxLuaJavaBridge.Call> after(long millis) {
        // idleFor advances the main looper's clock and runs every task that falls due within that
        // time, so the recorder's timed callbacks fire here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        return Cocos2dxLuaJavaBridge.takeCalls();
    }

    /** Records for the given time as Lua does and hands back the id Lua got. */
    private String record(long millis) throws Exception {
        driver.run("UserSDKManager.capture");
        after(millis);
        return idFrom(driver.run("UserSDKManager.stopCapture"));
    }

    /** The recording's id in what a stopCapture line printed. */
    private static String idFrom(String printed) {
        String head = "lua userSDKManager_stopCaptureCallBack(";
        // The id is the text between the callback's opening parenthesis and the next ')'. For
        // "stopCaptureCallBack()" it is empty.
        int start = printed.indexOf(head) + head.length();
        return printed.substring(start, printed.indexOf(')', start));
    }

    @Test
    public void aRecordingSendsItsLevelToLuaAndStopsWithItsId() throws Exception {
        assertEquals("=> true\n", driver.run("UserSDKManager.isRecordAudioPermissionGranted"));
        driver.run("UserSDKManager.capture");
        // Two seconds of idling yield 20 progress calls, one per 100 ms, and each one reports a
        // decibel level of 0.5.
        List<Cocos2dxLuaJavaBridge.Call> progress = after(2000);
        String printed = driver.run("UserSDKManager.stopCapture");

        assertEquals(20, progress.size());
        for (Cocos2dxLuaJavaBridge.Call c : progress) {
            assertEquals("userSDKManager_captureProgressCallBack", c.function);
            assertEquals(0.5, new JSONObject(c.argument).getDouble("decibel"), 0.001);
        }
        String id = idFrom(printed);
        // An id produced by a fresh recording starts with local.
        assertTrue(printed, printed.startsWith("=> null\nlua userSDKManager_stopCaptureCallBack(local"));
        assertTrue(IxriZaMsgVoice.isLocalExist(id));
        // getduration gives 2 for the 2000 ms that were recorded.
        assertEquals("=> 2\n", driver.run("UserSDKManager.getduration " + id));
    }

    @Test
    public void aCancelledRecordingLeavesNothingAndAStopWithoutOneGivesLuaAnEmptyId() throws Exception {
        driver.run("UserSDKManager.capture");
        after(1000);
        // The id is read before cancelling so that the file check below has an id to look up.
        String id = MsgVoiceManager.getInstance().recordingId;
        driver.run("UserSDKManager.cancelCapture");

        assertFalse(IxriZaMsgVoice.isCapturing());
        assertFalse(IxriZaMsgVoice.isLocalExist(id));
        // A stop with nothing recording prints the callback with an empty argument.
        assertEquals("=> null\nlua userSDKManager_stopCaptureCallBack()\n", driver.run("UserSDKManager.stopCapture"));
    }

    @Test
    public void withoutTheMicPermissionLuaIsToldAndNothingRecords() throws Exception {
        // With the permission denied on the game's application, the check reports false and
        // capture starts nothing, so a second of idling brings no Lua calls.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);

        assertEquals("=> false\n", driver.run("UserSDKManager.isRecordAudioPermissionGranted"));
        driver.run("UserSDKManager.capture");
        assertTrue(after(1000).isEmpty());
        assertFalse(IxriZaMsgVoice.isCapturing());
    }

    @Test
    public void aVoicePlaysWithItsProgressToLuaAndEndsWithMinusOne() throws Exception {
        String id = record(2000);

        driver.run("UserSDKManager.playOrStop " + id);
        // Three seconds cover the whole two-second voice, so the last call received is the end
        // signal.
        List<Cocos2dxLuaJavaBridge.Call> played = after(3000);

        assertTrue(played.size() > 1);
        for (Cocos2dxLuaJavaBridge.Call c : played) {
            assertEquals("userSDKManager_playOrStopRecProgressCallBack", c.function);
        }
        // The end of playback is marked by -1 in both decibel and timeInterval, and after it the
        // manager is no longer active.
        JSONObject end = new JSONObject(played.get(played.size() - 1).argument);
        assertEquals(-1, end.getInt("decibel"));
        assertEquals(-1, end.getInt("timeInterval"));
        assertFalse(MsgVoiceManager.getInstance().isActive());

        // stopPlay ends a voice that plays
        driver.run("UserSDKManager.playOrStop " + id);
        // Half a second in, the two-second voice is still playing.
        after(500);
        assertTrue(MsgVoiceManager.getInstance().isActive());
        driver.run("UserSDKManager.stopPlay");
        assertFalse(MsgVoiceManager.getInstance().isActive());
    }

    @Test
    public void theUploadStopsAtTheSharedClientAndADownloadAnswersLuaEitherWay() throws Exception {
        String id = record(1000);
        // A file beginning with the AMR header is placed at the path buildRemotePath gives for
        // f-cached, so a download of f-cached can answer at once.
        File cached = new File(MsgVoiceManager.getInstance().buildRemotePath("f-cached"));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "#!AMR\n".getBytes());

        // the signed upload is built, then the shared HTTP client fails it at its start
        // (HttpMetric's charset is a hidden string, "" here): Lua hears it unfinished
        assertEquals(List.of("userSDKManager_uploadRecCallBack({\"finished\":false,\"localIdentifier\":\"" + id + "\"})"),
                heard("UserSDKManager.uploadRec " + id));

        // The cached id answers within the same run, with finished true and both identifiers. The
        // unknown id answers later, from the io threads, with finished false and only the local
        // identifier.
        assertEquals("=> null\nlua userSDKManager_downloadRecCallBack({\"finished\":true,\"localIdentifier\":\"f-cached\",\"remoteIdentifier\":\"f-cached\"})\n",
                driver.run("UserSDKManager.downloadRec f-cached"));
        assertEquals(List.of("userSDKManager_downloadRecCallBack({\"finished\":false,\"localIdentifier\":\"f-unknown\"})"),
                heard("UserSDKManager.downloadRec f-unknown"));
    }

    /** Runs a Lua line and hands back the first call that reaches Lua after it (within five seconds: requests run on the io threads). */
    private List<String> heard(String line) throws Exception {
        // Callbacks printed by the run itself are taken first, with the "lua " prefix cut off.
        List<String> heard = new ArrayList<>();
        for (String printed : driver.run(line).split("\n")) {
            if (printed.startsWith("lua ")) heard.add(printed.substring(4));
        }
        // Polling happens only when nothing was printed. Each round idles the main looper,
        // collects the recorded calls and sleeps 10 ms, for at most 500 rounds, about five
        // seconds. It stops after the first round that yields any call.
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            for (Cocos2dxLuaJavaBridge.Call c : Cocos2dxLuaJavaBridge.takeCalls()) {
                // Call.toString gives the function(argument) form that the assertions compare
                // against.
                heard.add(c.toString());
            }
            Thread.sleep(10);
        }
        return heard;
    }
}
