/*
 * SQLite helper for ctk.db at schema version 3. It creates the address, event, log and
 * client_event tables on a fresh install, and adds the tables that are missing when an older
 * database is opened.
 */
package com.ixriza.sdk.report.ctk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ClassName CtkDbHelper
 * @Description ctk数据库帮助类
 */

public class CtkDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "ctk.db";
    public static final int DB_VERSION = 3;

    public CtkDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        CtkLogger.logDebug("SQLiteDatabase onCreate");
        //创建地址表
        sqLiteDatabase.execSQL("CREATE TABLE address (_id INTEGER PRIMARY KEY AUTOINCREMENT, domain TEXT, ip TEXT)");
        //创建事件表
        sqLiteDatabase.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER, status INTEGER, data TEXT)");
        //创建日志表
        sqLiteDatabase.execSQL(LogTable.CREATE_TABLE_SQL);
        //创建客户端事件表
        sqLiteDatabase.execSQL("CREATE TABLE client_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER, status INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        CtkLogger.logDebug("onUpgrade:oldVersion=" + oldVersion + "&" + "newVersion=" + newVersion);
        // The cases have no break, so the steps chain: from version 1 both the log and
        // client_event tables are created, from version 2 only client_event. Each step catches its
        // own error, so a failing step does not stop the next one.
        switch (oldVersion) {
            case 1: {
                //创建日志表
                try {
                    CtkLogger.logDebug("create new log table start");
                    // Uses the same statement as onCreate, so upgraded and new databases get the
                    // same log table.
                    sqLiteDatabase.execSQL(LogTable.CREATE_TABLE_SQL);
                    CtkLogger.logDebug("create new log table over");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 2: {
                try {
                    CtkLogger.logDebug("create client_event table start");
                    sqLiteDatabase.execSQL("CREATE TABLE client_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER, status INTEGER, data TEXT)");
                    CtkLogger.logDebug("create client_event table over");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
