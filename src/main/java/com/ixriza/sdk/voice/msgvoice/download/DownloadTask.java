/*
 * Holds one download's persisted fields, inherited from DownloadTaskEntity, together with its
 * in-memory state and the Disposable of its live request. fromEntity rebuilds a task from a stored
 * row. The extra field is read and written as a JSON object of string pairs through putExtra,
 * getExtra and getExtras.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import android.text.TextUtils;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.voice.msgvoice.DownloadTaskEntity;
import com.ixriza.sdk.voice.msgvoice.VoiceFileUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 功能描述：下载任务
 */
public class DownloadTask extends DownloadTaskEntity {
    /**
     * A task made by the constructor stays Invalid until a state is set, and getUnfinishedCount
     * does not count it.
     */
    public State state = State.Invalid; //The initial state of a task is Invalid
    /**
     * Handle of the running request, which DownloadManager disposes to pause or remove the task;
     * it is not part of the stored row.
     */
    public Disposable disposable;

    /**
     * A task that fetches downloadUrl into savePath. fileType picks the helper (VoiceFileType).
     */
    public DownloadTask(String taskId, int fileType,
                        String title, String thumbPath,
                        String fileSize, String savePath,
                        String downloadUrl) {

        setTaskId(taskId);
        setFileType(fileType);
        setTitle(title);
        setThumbPath(thumbPath);
        setFileSize(fileSize);
        setSavePath(savePath);
        // A new task starts with zero progress and zero lengths, and its state is left Invalid.
        setProgress(0F);
        setCurLength(0L);
        setTotalLength(0L);
        setDownloadUrl(downloadUrl);
    }

    public static DownloadTask fromEntity(DownloadTaskEntity entity) {
        DownloadTask task = new DownloadTask(entity.getTaskId(), entity.getFileType(), entity.getTitle(),
                entity.getThumbPath(), entity.getFileSize(), entity.getSavePath(),  entity.getDownloadUrl());
        task.setExtra(entity.getExtra());
        Float progress =  entity.getProgress();
        // Null numeric columns are read back as 0, so later arithmetic need not check for null.
        task.setProgress(progress != null ? progress : 0F);

        Long curLength =  entity.getCurLength();
        task.setCurLength(curLength != null ? curLength : 0L);
        Long totalLength =  entity.getTotalLength();
        task.setTotalLength(totalLength != null ? totalLength : 0L);

        // An existing final file means a finished download, since data goes to a temporary path
        // until success.
        if(VoiceFileUtils.fileExists(task.getSavePath())){
            task.setState(State.Completed);
        }else{
            task.setState(State.Paused);
        }
        return task;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Completed always shows full progress, even if setProgressBytes last left 0.99 or the row
        // held a stale value.
        if(state == State.Completed){
            setProgress(1F);
        }
    }

    /**
     * curLength holds the bytes received and totalLength the bytes expected. For example, 250 of 1000 gives
     * progress 0.25. A total of 0 or less gives 0 instead of dividing by zero.
     */
    public void setProgressBytes(long cur, long total){
        setCurLength(cur);
        setTotalLength(total);
        setProgress(total > 0 ? cur * 1f / total : 0F);
    }

    public void putExtra(String key, String value) {
        // An empty or null value is not stored, and existing keys keep their old values.
        if(TextUtils.isEmpty(value)){
            return;
        }
        try {
            HashMap<String, String> extras =  getExtras();
            if(extras == null){
                extras = new HashMap<>();
            }
            extras.put(key, value);
            // 以 JSON 保存，getExtras() 按 JSON 解析
            setExtra(new JSONObject(extras).toString());
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public String getExtra(String key) {
        try {
            HashMap<String, String> extraMap = getExtras();
            if(extraMap != null){
                return extraMap.get(key);
            }
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        return null;
    }

    public HashMap<String, String> getExtras() {
        try {
            String extra = getExtra();
            if (TextUtils.isEmpty(extra)) {
                // Both an empty extra and unparsable JSON give null; the second case is logged
                // first.
                return null;
            }
            HashMap<String, String> extras = new HashMap<>();
            JSONObject object = new JSONObject(extra);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                // A non-string JSON value is kept as its text, so 5 becomes "5".
                extras.put(key, object.get(key).toString());
            }
            return extras;
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        return null;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }


    public enum State {
        Started, //任务刚开始
        Downloading, //正在下载，进度有更新
        Waiting, //Queue 将要开始的状态
        Paused, //用户暂停、下载取消或失败、无网络时的状态
        Completed,
        Invalid;
        /**
         * Holds the same six values as values(), in declaration order.
         */
        public static State[] allStates() {
            return new State[] {Started, Downloading,Waiting, Paused, Completed, Invalid};
        }
    }
}
