/*
 * Drives the voice message API, IxriZaMsgVoice, on Robolectric's looper, clock, sensors and audio
 * service with a shadow recorder: recording, cancelling, the automatic stop, upload and download
 * answers, playback, the move to the earpiece near the ear, and the cache's size and cleaning.
 * Each test starts through startWithMic, which clears the voice singletons and their folders
 * before the game starts, then sets a music callback that logs pause and resume. Time passes only
 * when idle or settle runs the main looper, so durations, progress ticks and the sixty-second stop
 * follow the milliseconds given to idle. Every listener writes its callbacks as strings into
 * events, which the assertions compare.
 */
package com.ixriza.sdk.voice.msgvoice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.ixriza.sdk.callback.voice.GameBgmCallback;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.voice.msgvoice.download.DownloadManager;
import com.ixriza.sdk.voice.msgvoice.download.DownloadTaskStore;

import org.cocos2dx.lua.GameDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.host.ShadowAmrMediaRecorder;
import stubs.server.SdkServer;

/** Voice messages as the game asks for them, on the host's recorder and player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAmrMediaRecorder.class)
public class IxriZaMsgVoiceTest {
    /**
     * The game music callbacks in order, as "pause" or "resume".
     */
    final List<String> bgm = new ArrayList<>();
    /**
     * Each callback of recording, playback, upload, download and cleaning, as one string.
     */
    final List<String> events = new ArrayList<>();
    GameDriver driver;

    /**
     * Starts the game with the voice singletons of earlier tests forgotten, the mic allowed, the recorder
     * writing real AMR, and no voice files left by other tests of this JVM.
     */
    public static GameDriver startWithMic() throws Exception {
        // Instances and folder paths kept in statics from an earlier test would point at that
        // run's files, so they are cleared and rebuilt by this run.
        MsgVoiceManager.instance = null;
        MsgVoiceManager.VOICE_DIR = MsgVoiceManager.LOCAL_DIR = MsgVoiceManager.REMOTE_DIR = null;
        DownloadManager.instance = null;
        DownloadTaskStore.instance = null;
        // Granted so capture records at once; the refusal test denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAmrMediaRecorder.usePlayer();
        GameDriver driver = GameDriver.start();
        // Done after the game starts; it removes voice files other tests left, which would change
        // existence checks and the cache size.
        VoiceFileUtils.deleteQuietly(new File(IxriZaCore.getApplicationContext().getFilesDir(), "voice"));
        return driver;
    }

    @Before
    public void setUp() throws Exception {
        driver = startWithMic();
        IxriZaCore.setGameBgmCallback(new GameBgmCallback() {
            @Override
            public void onPause() {
                bgm.add("pause");
            }

            @Override
            public void onResume() {
                bgm.add("resume");
            }
        });
    }

    static void idle(long millis) {
        // idleFor moves the clock and runs every task due in that time, so the recorder's and
        // player's timers fire as if the time had really passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    MsgVoiceCallback.OnCaptureListener capture() {
        return new MsgVoiceCallback.OnCaptureListener() {
            @Override
            public void onFailed(int code) {
                events.add("failed " + code);
            }

            @Override
            public void onProgress(float decibel, int time) {
                events.add(decibel + " " + time);
            }

            @Override
            public void onCaptureAutoStop(String id, int duration) {
                events.add("auto " + id + " " + duration);
            }
        };
    }

    /** Records for the given time and hands back the recording's id. */
    String record(long millis) {
        // Capture, let the time pass, then stop; stopCapture returns the new recording's id.
        IxriZaMsgVoice.capture(capture());
        idle(millis);
        return IxriZaMsgVoice.stopCapture();
    }

    @Test
    public void aRecordingReportsItsLevelAndLeavesAnAmrFileOfItsLength() {
        IxriZaMsgVoice.capture(capture());
        assertTrue(IxriZaMsgVoice.isCapturing());
        idle(2000);
        String id = IxriZaMsgVoice.stopCapture();

        // A new recording's id starts with "local"; uploaded voices are known by a file id, as
        // f-42 below.
        assertTrue(id.startsWith("local"));
        assertFalse(IxriZaMsgVoice.isCapturing());
        // the mic level every 100 ms: amplitude 16384 of 32768
        assertEquals(20, events.size());
        assertTrue(events.stream().allMatch(e -> e.startsWith("0.5 ")));
        // Recording pauses the game music at its start and resumes it at its stop.
        assertEquals(List.of("pause", "resume"), bgm);
        assertTrue(IxriZaMsgVoice.isLocalExist(id));
        // Duration is whole seconds: 2000 ms gives 2.
        assertEquals(2, IxriZaMsgVoice.getDuration(id));
    }

    @Test
    public void aRefusedMicPermissionFailsTheRecording() {
        // The permission is denied again and the rationale flag set before capture, which then
        // asks the system for the mic.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(driver.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        IxriZaMsgVoice.capture(capture());
        // Runs the posted work so the permission request is made.
        idle(0);
        // the system's prompt for the mic, refused
        ShadowActivity.PermissionsRequest request = shadowOf(driver.activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
        // Answers the request as refused.
        driver.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle(0);

        // A single failure with code 1 and no progress ticks.
        assertEquals(List.of("failed 1"), events);
        assertFalse(IxriZaMsgVoice.isCapturing());
    }

    @Test
    public void aRecordingStopsByItselfAfterSixtySecondsAndACancelledOneIsDeleted() {
        IxriZaMsgVoice.capture(capture());
        // Read from the manager, since a recording that stops by itself is never returned by
        // stopCapture.
        String id = MsgVoiceManager.getInstance().recordingId;
        // 70 s is past the sixty-second limit, so the recording stops on its own and the last
        // event is the automatic stop.
        idle(70_000);

        assertTrue(events.get(events.size() - 1).startsWith("auto " + id + " "));
        assertFalse(IxriZaMsgVoice.isCapturing());
        // The automatic stop caps the duration at 60 seconds.
        assertEquals(60, IxriZaMsgVoice.getDuration(id));

        IxriZaMsgVoice.capture(capture());
        String cancelled = MsgVoiceManager.getInstance().recordingId;
        idle(1000);
        // Cancelling deletes only this recording's file; the earlier one is kept.
        IxriZaMsgVoice.cancelCapture();
        assertFalse(IxriZaMsgVoice.isCapturing());
        assertFalse(IxriZaMsgVoice.isLocalExist(cancelled));
        assertTrue(IxriZaMsgVoice.isLocalExist(id));
    }

    @Test
    public void anUploadOfAMissingRecordingIsAnsweredAtOnceWithoutARequest() throws Exception {
        // No file exists under this id, so the callback runs before upload returns, with false and
        // a null file id.
        IxriZaMsgVoice.upload("local-gone", (result, origin, fileId) -> events.add(result + " " + origin + " " + fileId));

        assertEquals(List.of("false local-gone null"), events);
        GameDriver.settle();
        // After the queued work runs, no request went to the voice paths.
        assertTrue(SdkServer.start().received().stream().noneMatch(r -> r.path.startsWith("/voice/")));
    }

    @Test
    public void aDownloadAlwaysAnswersTheCaller() throws Exception {
        // A file holding only an AMR header at the remote path makes f-cached count as already
        // downloaded.
        File cached = new File(MsgVoiceManager.getInstance().buildRemotePath("f-cached"));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "#!AMR\n".getBytes());
        IxriZaMsgVoice.download("f-cached", (result, origin, fileId) -> events.add(result + " " + origin + " " + fileId));
        // a cached voice is answered after the call returns
        assertTrue(events.isEmpty());
        // a voice whose link the server does not give is answered too, as unfinished
        IxriZaMsgVoice.download("f-unknown", (result, origin, fileId) -> events.add(result + " " + origin + " " + fileId));
        // Runs both answers: the cached one, queued, and f-unknown's, after its exchange with the
        // server.
        GameDriver.settle();

        // The cached voice is answered first, and the unknown one with false and a null file id.
        assertEquals(List.of("true f-cached f-cached", "false f-unknown null"), events);
    }

    MsgVoiceCallback.OnProgressListener play() {
        // Logs every playback tick; the end is sent as -1.0 and -1.
        return (decibel, time) -> events.add("play " + decibel + " " + time);
    }

    @Test
    public void aVoicePlaysWithItsProgressAndEndsWithMinusOne() {
        // A three-second recording; the music log is cleared so only playback's pause and resume
        // remain.
        String id = record(3000);
        bgm.clear();
        IxriZaMsgVoice.playOrStop(id, play());
        idle(1000);
        // Still playing one second into the three.
        assertTrue(MsgVoiceManager.getInstance().isActive());
        // Three more seconds pass the voice's end.
        idle(3000);

        assertTrue(events.stream().anyMatch(e -> e.startsWith("play ") && !e.equals("play -1.0 -1")));
        assertEquals("play -1.0 -1", events.get(events.size() - 1));
        assertFalse(MsgVoiceManager.getInstance().isActive());
        assertEquals(List.of("pause", "resume"), bgm);

        // a second tap on the voice that plays stops it
        IxriZaMsgVoice.playOrStop(id, play());
        idle(500);
        // The second call on the same id stops the voice at once.
        IxriZaMsgVoice.playOrStop(id, play());
        assertFalse(MsgVoiceManager.getInstance().isActive());
        // Further time does not start it again.
        idle(5000);
        assertFalse(MsgVoiceManager.getInstance().isActive());
    }

    @Test
    public void anUploadedIdPlaysItsRecordingAndDurationsAreWholeSeconds() throws Exception {
        String id = record(2990);
        // the folder an upload leaves: <local>/<file id>/<recording id>
        MsgVoiceManager manager = MsgVoiceManager.getInstance();
        new File(manager.getLocalDir() + "f-42").mkdirs();
        new File(manager.getLocalDir() + "f-42/" + id).createNewFile();

        // Playing file id f-42 finds the recording inside its folder and plays that.
        IxriZaMsgVoice.playOrStop("f-42", play());
        idle(200);
        assertTrue(manager.isActive());
        // The player's source is the local recording's path.
        assertEquals(DataSource.toDataSource(manager.buildLocalPath(id)), shadowOf(manager.audioHelper.player).getDataSource());
        IxriZaMsgVoice.stopPlay();

        assertEquals(2, IxriZaMsgVoice.getDuration(id));
        // An id with no file gives a duration of 0.
        assertEquals(0, IxriZaMsgVoice.getDuration("f-none"));
    }

    @Test
    public void nearTheEarAVoicePlaysOnTheEarpieceAndTheSpeakerComesBackAtItsEnd() {
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 0 counts as near.
        shadowOf(proximity).setMaximumRange(5f);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(proximity);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        String id = record(2000);

        IxriZaMsgVoice.playOrStop(id, play());
        idle(100);
        // The near reading comes while the voice plays.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        // Near the ear the audio goes to communication mode with the speaker off.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());

        // Past the two-second voice's end: normal mode, speaker on, and the manager no longer
        // listens to the sensor.
        idle(3000);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(shadowOf(sensors).hasListener(MsgVoiceManager.getInstance()));
    }

    @Test
    public void aVoiceNotOnTheDeviceIsFetchedFirstAndOneThatCannotBeLeavesThePlayerFree() {
        // f-far has no file, so playing it first starts a download and the manager is busy.
        IxriZaMsgVoice.playOrStop("f-far", play());
        assertTrue(MsgVoiceManager.getInstance().isActive());
        // The download cannot complete, and once it ends the manager is free again.
        GameDriver.settle();

        assertFalse(MsgVoiceManager.getInstance().isActive());
    }

    @Test
    public void theCacheCountsRecordingsAndDownloadsAndIsCleanedByIdOrWhole() throws Exception {
        String a = record(1000);
        String b = record(2000);
        MsgVoiceManager manager = MsgVoiceManager.getInstance();
        File remote = new File(manager.buildRemotePath("f-7"));
        remote.getParentFile().mkdirs();
        // 500 zero bytes stand as a downloaded voice in the cache.
        Files.write(remote.toPath(), new byte[500]);
        long sizeA = new File(manager.buildLocalPath(a)).length();
        long sizeB = new File(manager.buildLocalPath(b)).length();

        // The size sums both recordings and the downloaded file.
        assertEquals(sizeA + sizeB + 500, cacheSize());
        // A downloaded id also counts as present on the device.
        assertTrue(IxriZaMsgVoice.isLocalExist("f-7"));

        // Cleans one recording and the download by id, leaving only b.
        IxriZaMsgVoice.cleanRecordsCache(new ArrayList<>(List.of(a, "f-7")), ok -> events.add("clean " + ok));
        GameDriver.settle();
        assertEquals("clean true", events.get(events.size() - 1));
        assertEquals(sizeB, cacheSize());
        assertTrue(IxriZaMsgVoice.isLocalExist(b));

        // Clears every recording and download, so the size drops to 0.
        IxriZaMsgVoice.cleanAllRecords(ok -> events.add("all " + ok));
        GameDriver.settle();
        assertEquals("all true", events.get(events.size() - 1));
        assertEquals(0, cacheSize());
    }

    long cacheSize() {
        // Stays -1 if the answer never comes, so a missing callback does not read as an empty
        // cache.
        long[] size = {-1};
        IxriZaMsgVoice.getRecordsCacheSize(s -> size[0] = s);
        // The size is answered later; settle runs the queued work so it arrives before the return.
        GameDriver.settle();
        return size[0];
    }
}
