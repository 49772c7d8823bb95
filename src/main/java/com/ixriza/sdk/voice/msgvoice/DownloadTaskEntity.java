package com.ixriza.sdk.voice.msgvoice;

/**
 * Persisted record of one voice download, mapped by DownloadTaskEntityDao: each field is the
 * column of the same name (taskId is IDEN, extra is ADDITION). savePath is the local file,
 * downloadUrl the link it is fetched from, curLength and totalLength the bytes received and
 * expected. All fields are boxed types, so unset columns stay null instead of defaulting to 0.
 */
public class DownloadTaskEntity {
    public String taskId;
    public Integer fileType;
    public String title;
    public String thumbPath;
    public String fileSize;
    public String savePath;
    public Float progress;
    public Long curLength;
    public Long totalLength;
    public String downloadUrl;
    public String extra;

    public DownloadTaskEntity() {
    }

    /**
     * Sets only taskId. Every other field starts null.
     */
    public DownloadTaskEntity(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Full-row constructor. The argument order follows the column order, so adding a column means
     * updating both this constructor and the DAO.
     */
    public DownloadTaskEntity(String taskId, Integer fileType, String title, String thumbPath, String fileSize, String savePath, Float progress, Long curLength, Long totalLength, String downloadUrl, String extra) {
        this.taskId = taskId;
        this.fileType = fileType;
        this.title = title;
        this.thumbPath = thumbPath;
        this.fileSize = fileSize;
        this.savePath = savePath;
        this.progress = progress;
        this.curLength = curLength;
        this.totalLength = totalLength;
        this.downloadUrl = downloadUrl;
        this.extra = extra;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Float getProgress() {
        return progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public Long getCurLength() {
        return curLength;
    }

    public void setCurLength(Long curLength) {
        this.curLength = curLength;
    }

    public Long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(Long totalLength) {
        this.totalLength = totalLength;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
