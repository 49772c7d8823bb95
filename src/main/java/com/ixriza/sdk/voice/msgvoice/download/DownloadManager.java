/*
 * Keeps a process-wide queue of voice file downloads, held in memory in taskMap and mirrored in
 * the task store, and runs at most MAX_DOWNLOADING of them at once. addTask checks, persists and
 * queues a task as Waiting. startDownload then moves it to Started and registers it in
 * downloadingTasks before subscribing to the HTTP request. The subscriber's callbacks update the
 * task state, write it back to the store and call scheduleNext, which frees the slot and starts
 * the next Waiting task. Pause, resume and remove act on the task's Disposable or state, and
 * listeners hear of additions, starts, progress, pauses, successes, failures and removals.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import android.os.Environment;
import android.text.TextUtils;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.voice.msgvoice.DownloadTaskEntity;
import com.ixriza.sdk.voice.msgvoice.MsgVoiceApiService;
import com.ixriza.sdk.voice.msgvoice.VoiceFileInfo;
import com.ixriza.sdk.voice.msgvoice.VoiceFileUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.ResponseBody;

public class DownloadManager {
    /**
     * Root folder on external storage; getDownloadDir appends the download subfolder to it.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "OneMTSDK" + File.separator;

    public static final String downloadDirName = "download" + File.separator;
    public static final String TEMP_SUFFIX = ".tp";
    /**
     * Cap on the size of downloadingTasks; a task starts only while fewer than this many are
     * running, and the others stay Waiting until scheduleNext picks them.
     */
    public static final int MAX_DOWNLOADING = 10; // 最大下载同时个数

    /**
     * Copy-on-write, so listeners can be added or removed while a callback loop on an io thread is
     * iterating over them.
     */
    public List<OnTaskEventListener> listeners = new CopyOnWriteArrayList<>();

    //download files that are currently being downloaded
    public HashMap<String, DownloadTask> downloadingTasks = new HashMap<>();
    //保存的所有下载任务的列表
    public HashMap<String, DownloadTask> taskMap;
    public DownloadTaskStore dao = DownloadTaskStore.getInstance();

    /**
     * Volatile, so the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    public static volatile DownloadManager instance = null;

    /**
     * Builds taskMap from the store at once, so the map reflects persisted tasks before any other
     * call.
     */
    public DownloadManager() {
        loadTasks();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public HashMap<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    /**
     * 保存在数据库的task load到TaskMap里
     */
    public final void loadTasks() {
        // A LinkedHashMap keeps tasks in the order they were loaded and then added, and
        // scheduleNext picks the next Waiting task in that order. If the store returns null, the
        // map stays empty.
        taskMap = new LinkedHashMap<>();

        List<DownloadTaskEntity> tasks = dao.queryAllTasks();
        if (tasks == null) {
            return;
        }

        for (DownloadTaskEntity task : tasks) {
            // fromEntity marks the task Completed if its file already exists at savePath and
            // Paused otherwise, so no loaded task is Waiting until addTask or resumeTask queues
            // it.
            DownloadTask downloadTask = DownloadTask.fromEntity(task);
            taskMap.put(downloadTask.getTaskId(), downloadTask);
        }
    }

    /**
     * 检查任务的合法性
     */
    public boolean isTaskValid(DownloadTask task) {
        // The download link and the local file path may not be empty.
        return !(task == null || TextUtils.isEmpty(task.getTaskId()) || TextUtils.isEmpty(task.getDownloadUrl()) || TextUtils.isEmpty(task.getSavePath()));
    }

    /**
     * 添加下载任务
     */
    public synchronized boolean addTask(DownloadTask task) {
        if (!isTaskValid(task)) return false;

        // With no network, the task is neither stored nor queued, and false is returned.
        if (!VoiceFileUtils.isNetworkAvailable(IxriZaCore.getApplicationContext())) {
            return false;
        }

        //任务正在下载
        if (downloadingTasks.containsKey(task.getTaskId())) {
            // A task that is already running counts as added, and nothing is restarted.
            return true;
        }

        //任务列表存在本任务
        if (taskMap.containsKey(task.getTaskId())) {
            // The stored instance replaces the argument, so state, progress and Disposable stay on
            // the one object that the map and callbacks share. If its final file exists, the
            // download is reported as finished at once without a request; otherwise control falls
            // through and the task is queued again.
            task = taskMap.get(task.getTaskId());
            if (VoiceFileUtils.fileExists(task.getSavePath())) {
                AbstractFileTypeHelper helper = VoiceFileType.getFileTypeHelper(task.getFileType());
                if (helper != null) {
                    helper.onDownloadSuccess(task);
                }

                for (OnTaskEventListener listener : listeners) {
                    listener.onSuccess(task);
                }
                return true;
            }
        } else {//任务列表不存在本任务
            // A new task is persisted before downloading. Any file already at savePath is deleted so
            // it cannot be taken as this download's result.
            taskMap.put(task.getTaskId(), task);
            dao.insertTask(task);
            if (VoiceFileUtils.fileExists(task.getSavePath())) {
                VoiceFileUtils.deleteFile(task.getSavePath());
            }

            AbstractFileTypeHelper helper = VoiceFileType.getFileTypeHelper(task.getFileType());
            if (helper != null) {
                helper.onDownloadTaskNew(task);
            }
        }

        // New and resumed tasks both end up here as Waiting, which startDownload requires.
        task.setState(DownloadTask.State.Waiting);
        AbstractFileTypeHelper helper = VoiceFileType.getFileTypeHelper(task.getFileType());
        if (helper != null) {
            helper.onDownloadStarted(task);
        }
        for (OnTaskEventListener listener : listeners) {
            listener.onAdded(task);
        }

        // If all slots are busy, the task stays Waiting and scheduleNext starts it when a running
        // download ends.
        if (downloadingTasks.size() < MAX_DOWNLOADING) {
            startDownload(task);
        }
        return true;
    }

    public void pauseTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) return;

        DownloadTask task = taskMap.get(taskId);
        if (task == null) {
            return;
        }

        Disposable subscription = task.getDisposable();
        boolean live = subscription != null && !subscription.isDisposed();
        // A Downloading task with a live request is disposed. Its Paused state and store update
        // then come from onCanceled.
        if (task.getState() == DownloadTask.State.Downloading && live) {
            //正在下载的任务取消订阅，由 onCanceled 回调置为暂停
            subscription.dispose();
        } else if (task.getState() == DownloadTask.State.Started && live) {
            // No byte has been read yet, and disposing now would leave a failure of the request
            // undeliverable. The task is marked Paused instead: onNext drops its body and
            // onCanceled completes the pause.
            task.setState(DownloadTask.State.Paused);
        } else {//已经停止的任务，置为停止状态
            task.setState(DownloadTask.State.Paused);
            for (OnTaskEventListener listener : listeners) {
                listener.onPaused(task);
            }
        }
    }

    /**
     * Sets a task back to zero progress and Paused and persists that; files on disk and listeners
     * are left alone.
     */
    public void resetTask(DownloadTask task) {
        if (task == null) return;

        task.setProgress(0F);
        task.setCurLength(0L);
        task.setState(DownloadTask.State.Paused);
        dao.updateTask(task);
    }

    public void resumeTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) return;

        DownloadTask task = taskMap.get(taskId);
        if (task == null) {
            return;
        }
        // Resuming is the same as adding the stored task again: a finished file is reported as a
        // success, and otherwise the task is queued as Waiting.
        addTask(task);
    }

    public synchronized void pauseAll() {
        for (String taskId : taskMap.keySet()) {
            DownloadTask task = taskMap.get(taskId);
            if (task != null) {
                pauseTask(task.getTaskId());
            }
        }
        // Slots are freed here at once, before the onCanceled callbacks of disposed requests
        // arrive; the scheduleNext calls made by those callbacks then find nothing to remove.
        downloadingTasks.clear();
    }


    public DownloadTask getTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) return null;

        return taskMap.get(taskId);
    }

    public int getTaskCount() {
        return taskMap != null ? taskMap.size() : 0;
    }

    public int getUnfinishedCount() {
        if (taskMap == null) return 0;

        int unfinishedCount = 0;
        for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
            DownloadTask task = entry.getValue();
            DownloadTask.State state = task.getState();
            // Started, Downloading, Waiting and Paused all count as unfinished.
            if (state != DownloadTask.State.Completed && state != DownloadTask.State.Invalid) {
                unfinishedCount++;
            }
        }
        return unfinishedCount;
    }

    public synchronized void removeTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) return;

        final DownloadTask task = taskMap.get(taskId);
        if (task == null) {
            return;
        }

        Disposable subscription = task.getDisposable();
        if (task.getState() == DownloadTask.State.Downloading && subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        } else if (task.getState() == DownloadTask.State.Started && subscription != null && !subscription.isDisposed()) {
            // As in pauseTask: a request that has read nothing yet is dropped when its body comes.
            task.setState(DownloadTask.State.Paused);
        }

        // Cleanup runs on the executor, off the caller's thread. The temporary file is always
        // deleted, and the final file only when there is no helper or the helper asks for it. The
        // store row is deleted last.
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    VoiceFileUtils.deleteFile(task.getSavePath() + TEMP_SUFFIX);
                    AbstractFileTypeHelper helper = VoiceFileType.getFileTypeHelper(task.getFileType());
                    if (helper == null || helper.deleteFileWhenRemoveTask()) {
                        VoiceFileUtils.deleteFile(task.getSavePath());
                    }

                    dao.deleteTask(task);
                }
            });
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }

        // The task leaves taskMap at once, before the background cleanup runs, so later lookups
        // and scheduleNext no longer see it.
        taskMap.remove(taskId);

        for (OnTaskEventListener listener : listeners) {
            listener.onRemoved(task);
        }
    }

    /**
     * Pool used only for removal cleanup; under DiscardPolicy a Runnable it cannot accept is
     * dropped without an exception.
     */
    public Executor executor = ThreadPool.newLimitedCachedThreadPool("Voice-DownloadManager",
            new ThreadPoolExecutor.DiscardPolicy());

    /**
     * 开始下载
     */
    public final synchronized void startDownload(final DownloadTask task) {
        //无网络
        if (!VoiceFileUtils.isNetworkAvailable(IxriZaCore.getApplicationContext())) {
            // With no network, the task is set Paused rather than left Waiting, so scheduleNext
            // will not pick it again; listeners get onFailure.
            task.setState(DownloadTask.State.Paused);
            for (OnTaskEventListener listener : listeners) {
                listener.onFailure(task);
            }
            return;
        }
        // Only a Waiting task with a free slot starts, so a repeated call for a task that is
        // already Started returns here.
        if (task.getState() != DownloadTask.State.Waiting || downloadingTasks.size() >= MAX_DOWNLOADING) return;
        task.setState(DownloadTask.State.Started);
        // The slot is taken before the request is built, so the count that addTask checks already
        // includes this task.
        downloadingTasks.put(task.getTaskId(), task);

        Observable<ResponseBody> responseBodyObservable = IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("voice"),
                MsgVoiceApiService.class).download(task.getDownloadUrl());

        VoiceFileInfo voiceFileInfo = new VoiceFileInfo();
        // Data is written to savePath + ".tp" and renamed only on success. A file at savePath
        // therefore means a finished download, which addTask and fromEntity rely on.
        voiceFileInfo.setRemoteUrl(task.getDownloadUrl());
        voiceFileInfo.setLocalPath(task.getSavePath() + TEMP_SUFFIX);
        // Callbacks arrive on io scheduler threads (see subscribeDownload), so listeners and
        // helpers are called off the main thread.
        DownLoadSubscriber subscriber = new DownLoadSubscriber(voiceFileInfo) {
            @Override
            public void onStart() {
                super.onStart();
                task.setState(DownloadTask.State.Started);
                AbstractFileTypeHelper helper = VoiceFileType.getFileTypeHelper(task.getFileType());
                if (helper != null) {
                    helper.onDownloadStarted(task);
                }

                for (OnTaskEventListener listener : listeners) {
                    listener.onStart(task);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                // A task paused or removed before its first byte was marked Paused; its body is
                // dropped and the pause completed here.
                if (task.getState() == DownloadTask.State.Paused) {
                    body.close();
                    dispose();
                    onCanceled();
                    return;
                }
                super.onNext(body);
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                task.setState(DownloadTask.State.Paused);
                dao.updateTask(task);
                // scheduleNext releases this task's slot and may start the next Waiting task.
                scheduleNext(task);
                for (OnTaskEventListener listener : listeners) {
                    listener.onPaused(task);
                }
            }

            @Override
            public void onSuccess(File file) {
                // setState(Completed) also forces progress to 1.
                task.setState(DownloadTask.State.Completed);

                dao.updateTask(task);
                scheduleNext(task);
                // The rename comes after the store update and after scheduleNext, so the file at
                // savePath appears only once the task is already recorded as Completed.
                VoiceFileUtils.renameFile(task.getSavePath() + TEMP_SUFFIX, task.getSavePath());

                AbstractFileTypeHelper helper = VoiceFileType.getFileTypeHelper(task.getFileType());
                if (helper != null) {
                    helper.onDownloadSuccess(task);
                }
                for (OnTaskEventListener listener : listeners) {
                    listener.onSuccess(task);
                }

            }

            @Override
            public void onProgress(double progress, long cur, long total) {
                // From Downloading on, pauseTask and removeTask leave the pause to onCanceled.
                task.setState(DownloadTask.State.Downloading);

                task.setProgressBytes(cur, total);
                for (OnTaskEventListener listener : listeners) {
                    listener.onProgress(task);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                // A failure leaves the task Paused rather than Invalid, so resumeTask or addTask
                // can retry it.
                task.setState(DownloadTask.State.Paused);
                dao.updateTask(task);
                scheduleNext(task);
                for (OnTaskEventListener listener : listeners) {
                    listener.onFailure(task);
                }
            }

        };

        Disposable disposable = subscribeDownload(responseBodyObservable, subscriber);
        // Stored so that pauseTask and removeTask can cancel the request through the task.
        task.setDisposable(disposable);
    }

    /**
     * subscribeWith returns the subscriber itself as the Disposable; subscribing, unsubscribing
     * and delivery all happen on the io scheduler.
     */
    public final Disposable subscribeDownload(Observable<ResponseBody> responseBodyObservable, DownLoadSubscriber downLoadSubscriber) {
        return responseBodyObservable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(downLoadSubscriber);
    }

    /**
     * 一个任务结束后将其移除，同时执行下一个等待中的任务
     */
    public final synchronized void scheduleNext(DownloadTask task) {
        if (task == null) return;
        downloadingTasks.remove(task.getTaskId());

        // Starts at most one task, the first Waiting one in taskMap order. If startDownload finds
        // no network, it sets that task Paused and no other task is tried.
        for (String key : taskMap.keySet()) {
            DownloadTask task1 = taskMap.get(key);
            if (task1.getState() == DownloadTask.State.Waiting) {
                startDownload(task1);
                return;
            }
        }
    }

    public void setTaskExtra(DownloadTask task, String key, String value) {
        // Returns without a change when key is empty or value is null. putExtra also ignores an
        // empty value, but the task is still written to the store.
        if (task == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        task.putExtra(key, value);
        dao.updateTask(task);
    }

    public static String getDownloadDir() {
        return rootDir + downloadDirName;
    }

    public void addListener(OnTaskEventListener listener) {
        if (listener == null) return;
        // A listener already registered, as judged by equals, is not added twice.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(OnTaskEventListener listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    public interface OnTaskEventListener {
        void onAdded(DownloadTask task);//任务队列有了新任务

        void onPaused(DownloadTask task);//任务被暂停了

        void onRemoved(DownloadTask task);//任务被移除

        void onStart(DownloadTask task);//任务开始执行

        void onProgress(DownloadTask task);//进度回调

        void onSuccess(DownloadTask task);//下载成功

        void onFailure(DownloadTask task);//下载失败
    }
}
