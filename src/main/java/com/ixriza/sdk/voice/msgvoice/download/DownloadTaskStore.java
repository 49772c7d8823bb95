/*
 * Keeps download task records in a local SQLite database named download.db through a generated DAO
 * session. The constructor opens the database for writing, then builds the DaoMaster, the session
 * and the task DAO in that order, and every read and write below goes through that one DAO.
 * getInstance creates one shared store on first use. updateTask, deleteTask and insertTask ignore
 * a null task, and they catch and log any DAO exception rather than throw it, so callers get no
 * signal that a write failed.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import android.database.sqlite.SQLiteDatabase;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.voice.msgvoice.DownloadTaskDaoSession;
import com.ixriza.sdk.voice.msgvoice.DownloadTaskEntity;

import java.util.List;

/**
 * 数据库存储层
 */

public class DownloadTaskStore {

    public static final String DATABASE_NAME = "download.db";

    public DownloadTaskDaoSession session;

    public DaoMaster daoMaster;

    public DownloadTaskEntityDao taskDao;

    public SQLiteDatabase database;

    public volatile static DownloadTaskStore instance;

    public DownloadTaskStore() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(IxriZaCore.getApplicationContext(), DATABASE_NAME, null);
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        session = daoMaster.newSession();
        taskDao = session.getDownloadTaskEntityDao();
    }

    public static DownloadTaskStore getInstance() {
        if (instance == null) {
            instance = new DownloadTaskStore();
        }
        return instance;
    }

    public DownloadTask queryTask(String requestKey) {
        return null;
    }

    public void updateTask(DownloadTask task) {
        if(task == null) {
            return;
        }
        try {
            taskDao.update(task);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public void insertTasks(List<DownloadTask> taskList) {

    }

    /**
     * Runs an unfiltered query over every stored entity. It returns null rather than an empty list
     * when the query throws, so callers must check for null.
     */
    public List<DownloadTaskEntity> queryAllTasks() {
        try {
            return taskDao.queryBuilder().list();
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        return null;
    }

    public void deleteTask(DownloadTask task) {
        if(task == null) {
            return;
        }
        try {
            taskDao.delete(task);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public void insertTask(DownloadTask task) {
        if(task == null) {
            return;
        }
        try {
            taskDao.insert(task);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }
}
