/*
 * Drives DownloadManager through its singleton, and each test rebuilds both the manager and its
 * task store so queue state and stored rows do not carry over between tests. The task helper
 * either writes a small file at a task's save path or deletes it, and that choice decides whether
 * the manager treats the task as already downloaded. The Events listener appends pause, success
 * and failure callbacks to the shared events list, which the tests compare against exactly. Tests
 * that must hold network work back swap RxJava's io scheduler for a TestScheduler, and tearDown
 * resets the plugins so the swap ends with the test.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.voice.msgvoice.DownloadTaskEntity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.ResponseBody;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SdkServer;

/** The voice download queue and its task store. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Written by the Events listener and read by the assertions in call order, so a List.of
     * comparison also checks that no other recorded callback fired.
     */
    final List<String> events = new ArrayList<>();
    File dir;
    DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        GameDriver.start();
        // The store is reset and emptied before the manager is reset, because a newly built
        // manager loads whatever rows the store still holds, as the third test relies on.
        DownloadTaskStore.instance = null;
        DownloadTaskStore.getInstance().taskDao.deleteAll();
        DownloadManager.instance = null;
        manager = DownloadManager.getInstance();
        // The listener is attached only after getInstance returns, so nothing the manager reports
        // while it is being built reaches events.
        manager.addListener(new Events());
        dir = new File(IxriZaCore.getApplicationContext().getFilesDir(), "voice-test");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * With onDisk true the task's save path holds a short file, so it counts as finished; with
     * false any leftover file is removed so an earlier test cannot make it look finished. The id
     * names the file and the URL, and the URL points at the local SdkServer.
     */
    DownloadTask task(String id, boolean onDisk) throws Exception {
        File file = new File(dir, id + ".amr");
        if (onDisk) {
            Files.write(file.toPath(), "#!AMR\n".getBytes());
        } else {
            file.delete();
        }
        return new DownloadTask(id, VoiceFileType.Voice.getType(), id, null, null, file.getPath(),
                "http://127.0.0.1:" + SdkServer.PORT + "/voice/files/" + id + ".amr");
    }

    @Test
    public void tenDownloadsRunAtOnceAndAnEndedOneStartsTheNextWaiting() throws Exception {
        // Work scheduled on io stays queued until triggerActions runs, so every request is still
        // pending after the loop and the slot count can be read.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        for (int i = 0; i < 12; i++) {
            assertTrue(manager.addTask(task("t" + i, false)));
        }
        // Of twelve tasks, t0 to t9 take the ten slots and t10 and t11 wait; addTask still returns
        // true for a task that has to wait.
        assertEquals(10, manager.downloadingTasks.size());
        assertEquals(DownloadTask.State.Waiting, manager.getTask("t10").getState());
        assertEquals(DownloadTask.State.Waiting, manager.getTask("t11").getState());

        // each request ends (the SDK's client stops them at HttpMetric), which frees its slot
        io.triggerActions();

        // triggerActions also runs work queued while it is running, so when t0 to t9 fail, t10 and
        // t11 take the freed slots and fail within the same call. All twelve end Paused rather
        // than removed, which is why all twelve still count as unfinished.
        assertTrue(manager.downloadingTasks.isEmpty());
        for (int i = 0; i < 12; i++) {
            assertEquals(DownloadTask.State.Paused, manager.getTask("t" + i).getState());
        }
        assertEquals(12, events.stream().filter(e -> e.startsWith("failure")).count());
        assertEquals(12, manager.getUnfinishedCount());
    }

    @Test
    public void aDownloadPausedBeforeItsFirstByteStaysPausedWhenItsBodyComes() throws Exception {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // A single task gets a slot at once and is Started, but the TestScheduler keeps its
        // request from running.
        assertTrue(manager.addTask(task("t0", false)));
        DownloadTask t0 = manager.getTask("t0");
        assertEquals(DownloadTask.State.Started, t0.getState());

        // The subscriber that the task holds as its disposable is then fed a 100-byte body
        // directly, as if the answer came late.
        manager.pauseTask("t0");
        // the request's answer arrives after the pause
        ((DownLoadSubscriber) t0.getDisposable()).onNext(ResponseBody.create(new byte[100], null));

        // The late body must not restart the task or write its file, and the only event is the
        // pause, with no success or failure.
        assertEquals(DownloadTask.State.Paused, t0.getState());
        assertTrue(manager.downloadingTasks.isEmpty());
        assertFalse(new File(t0.getSavePath()).exists());
        assertEquals(List.of("paused t0"), events);
    }

    @Test
    public void storedTasksComeBackByTheirFilesAndAFinishedOneIsNotFetchedAgain() throws Exception {
        // Rows go straight into the store through the dao: "done" has its file and "half" has
        // none. The manager is then rebuilt so it loads them.
        DownloadTask done = task("done", true);
        manager.dao.insertTask(done);
        manager.dao.insertTask(task("half", false));
        DownloadManager.instance = null;
        manager = DownloadManager.getInstance();
        manager.addListener(new Events());

        DownloadTask loaded = manager.getTask("done");
        // A loaded task's state follows its file: the file exists for "done", so it is Completed
        // with its URL and path kept; "half" has no file and comes back Paused. Only "half" counts
        // as unfinished.
        assertEquals(DownloadTask.State.Completed, loaded.getState());
        assertEquals(done.getDownloadUrl(), loaded.getDownloadUrl());
        assertEquals(done.getSavePath(), loaded.getSavePath());
        assertEquals(DownloadTask.State.Paused, manager.getTask("half").getState());
        assertEquals(1, manager.getUnfinishedCount());

        // Adding a task whose file is already present is accepted, and it reports success without
        // starting a request, so "success done" is the only event.
        assertTrue(manager.addTask(task("done", true)));
        assertEquals(List.of("success done"), events);
        DownloadTask noLink = task("nolink", false);
        noLink.setDownloadUrl(null);
        // A task with no download URL is refused.
        assertFalse(manager.addTask(noLink));

        // removing a task drops its row; a voice's downloaded file stays cached
        manager.removeTask("done");
        assertNull(manager.getTask("done"));
        // The row is deleted off the calling thread, so the test polls every 20 ms for up to 5 s
        // before checking what is left.
        long end = System.currentTimeMillis() + 5000;
        while (rows().contains("done") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(List.of("half"), rows());
        assertTrue(new File(done.getSavePath()).exists());
    }

    /**
     * Returns the task id of every row the dao returns, in the order the query returns them.
     */
    List<String> rows() {
        List<String> ids = new ArrayList<>();
        for (DownloadTaskEntity entity : manager.dao.queryAllTasks()) {
            ids.add(entity.getTaskId());
        }
        return ids;
    }

    /**
     * Only pause, success and failure are recorded; the other callbacks are left empty so they do
     * not affect the exact event lists.
     */
    class Events implements DownloadManager.OnTaskEventListener {
        public void onAdded(DownloadTask task) {
        }

        public void onPaused(DownloadTask task) {
            events.add("paused " + task.getTaskId());
        }

        public void onRemoved(DownloadTask task) {
        }

        public void onStart(DownloadTask task) {
        }

        public void onProgress(DownloadTask task) {
        }

        public void onSuccess(DownloadTask task) {
            events.add("success " + task.getTaskId());
        }

        public void onFailure(DownloadTask task) {
            events.add("failure " + task.getTaskId());
        }
    }
}
