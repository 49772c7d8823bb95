package com.ixriza.sdk.voice.msgvoice;

/**
 * Persisted record of one voice download, mapped by DownloadTaskEntityDao. All fields are boxed
 * types, so unset columns stay null instead of defaulting to 0.
 */
public class DownloadTaskEntity {

    public String taskId;
    public Integer status;
    public String fileName;
    public String filePath;
    public String url;
    public String fileId;
    public Float progress;
    public Long fileSize;
    public Long createTime;
    public String md5;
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
     * Full-row constructor. The argument order follows the field declaration order, so adding a
     * column means updating both this constructor and the DAO.
     */
    public DownloadTaskEntity(String taskId, Integer status, String fileName, String filePath, String url,
            String fileId, Float progress, Long fileSize, Long createTime, String md5, String extra) {
        this.taskId = taskId;
        this.status = status;
        this.fileName = fileName;
        this.filePath = filePath;
        this.url = url;
        this.fileId = fileId;
        this.progress = progress;
        this.fileSize = fileSize;
        this.createTime = createTime;
        this.md5 = md5;
        this.extra = extra;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Float getProgress() {
        return progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
