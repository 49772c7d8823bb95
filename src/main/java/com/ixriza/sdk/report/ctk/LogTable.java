/*
 * Stores event records in the SQLite log table and reads, deletes and counts them. Inserts,
 * queries and deletes run while holding the static LOCK, so calls from different threads take
 * turns, and the write methods wrap their work in a transaction. Inserts write each row id back
 * into its EventModel, or -1 when the insert failed; deleteAll later removes rows by that id. A
 * failed insert is also reported upstream with its stack trace.
 */
package com.ixriza.sdk.report.ctk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.ixriza.ctk.model.EventModel;

import java.util.ArrayList;

public class LogTable implements BaseColumns {

    public static final String TABLE_NAME = "log";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TS = "ts";
    public static final String COLUMN_WHAT = "what";
    /**
     * Static monitor shared by every caller in the process; countByWhat is the only database
     * method here that does not take it.
     */
    public static Object LOCK = new Object();
    /**
     * Layout is an auto-increment _id, ts and status as INTEGER, and data and what as TEXT;
     * CtkDbHelper runs this both on create and on upgrade from version 1.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE "
            + TABLE_NAME
            + " ("
            + _ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_TS
            + " INTEGER, "
            + COLUMN_STATUS
            + " INTEGER, "
            + COLUMN_DATA
            + " TEXT,"
            + COLUMN_WHAT
            + " TEXT"
            + ")";

    /**
     * Does nothing when database is null; eventModel must not be null, since its fields are read
     * without a check.
     */
    public static void insert(SQLiteDatabase database, EventModel eventModel) {
        if (database == null) {
            return;
        }
        synchronized (LOCK) {
            String what = eventModel.getWhatName();
            ContentValues values = new ContentValues();
            database.beginTransaction();
            try {
                values.put(COLUMN_TS, eventModel.getTimeMillis());
                values.put(COLUMN_DATA, eventModel.getData());
                values.put(COLUMN_STATUS, eventModel.getStatus());
                values.put(COLUMN_WHAT, eventModel.getWhatName());
                // Stays -1 if insertOrThrow throws, so the model's id marks the failure.
                long rowId = -1;
                try {
                    rowId = database.insertOrThrow(TABLE_NAME, null, values);
                } catch (Exception throwable) {
                    //插入失败
                    CtkLogger.logError("Error inserting " + values + "；" + throwable);
                    //回传插入缓存失败错误日志
                    reportInsertFailure(what, Log.getStackTraceString(throwable), eventModel);
                }
                eventModel.setId(rowId);
                values.clear();
                // Marked successful even after a failed insert, because that error is caught
                // inside; only an error outside it skips the commit.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Placed in finally so the transaction is always ended; its own error is
                    // caught so insert does not throw from here.
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * All models go into one transaction, and a failing row sets only that model's id to -1 while
     * the loop continues. For three models where the second fails, the ids become row id, -1, row
     * id, and two rows are committed.
     */
    public static void insertAll(SQLiteDatabase database,
                                 ArrayList<EventModel> eventModels) {
        if (database == null) {
            return;
        }
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            database.beginTransaction();
            try {
                long rowId = 0;
                for (EventModel eventModel : eventModels) {
                    String what = eventModel.getWhatName();
                    values.put(COLUMN_TS, eventModel.getTimeMillis());
                    values.put(COLUMN_DATA, eventModel.getData());
                    values.put(COLUMN_STATUS, eventModel.getStatus());
                    values.put(COLUMN_WHAT, eventModel.getWhatName());
                    try {
                        rowId = database.insertOrThrow(TABLE_NAME, null, values);
                    } catch (Exception throwable) {
                        //插入失败返回-1
                        rowId = -1;
                        //插入失败
                        CtkLogger.logError("Error inserting " + values + "；" + throwable);
                        //回传插入缓存失败错误日志
                        reportInsertFailure(what, Log.getStackTraceString(throwable), eventModel);
                    }
                    eventModel.setId(rowId);
                    values.clear();
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns at most limit rows, newest ts first, as new EventModel objects; a null database
     * gives an empty list. If reading fails partway, the rows read so far are returned and the
     * error is only printed.
     */
    public static ArrayList<EventModel> queryRecent(SQLiteDatabase database, int limit) {
        if (database == null) {
            return new ArrayList<EventModel>();
        }
        synchronized (LOCK) {
            ArrayList<EventModel> eventModels = new ArrayList<EventModel>();
            Cursor cursor = null;
            try {
                cursor = database.query(LogTable.TABLE_NAME, null, null, null, null,
                        null, COLUMN_TS + " DESC",
                        String.valueOf(limit)
                );
                // Indexes are looked up once before the loop; a missing column throws here, so the
                // method returns an empty list.
                int columnIndexId = cursor
                        .getColumnIndexOrThrow(_ID);
                int columnIndexTimeStamp = cursor
                        .getColumnIndexOrThrow(COLUMN_TS);
                int columnIndexData = cursor
                        .getColumnIndexOrThrow(COLUMN_DATA);
                int columnIndexStatus = cursor
                        .getColumnIndexOrThrow(COLUMN_STATUS);
                int columnIndexWhat = cursor
                        .getColumnIndexOrThrow(COLUMN_WHAT);

                while (cursor.moveToNext()) {
                    EventModel baseEventModel = new EventModel();
                    baseEventModel.setId(cursor.getLong(columnIndexId));
                    baseEventModel.setTimeMillis(cursor
                            .getLong(columnIndexTimeStamp));
                    baseEventModel.setData(cursor.getString(columnIndexData));
                    baseEventModel.setStatus(cursor.getInt(columnIndexStatus));
                    baseEventModel.setWhatName(cursor.getString(columnIndexWhat));
                    eventModels.add(baseEventModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return eventModels;
        }
    }

    /**
     * Deletes one row per model by its stored id, with every delete in one transaction. A null or
     * empty list returns before locking. If any delete throws, the transaction is not marked
     * successful, so no delete from this call is kept.
     */
    public static void deleteAll(SQLiteDatabase database,
                                 ArrayList<EventModel> eventModels) {
        if (database == null) {
            return;
        }
        if (eventModels == null || eventModels.size() == 0) {
            return;
        }
        synchronized (LOCK) {
            database.beginTransaction();
            try {
                for (EventModel eventModel : eventModels) {
                    database.delete(
                            LogTable.TABLE_NAME,
                            LogTable._ID + " = ?",
                            new String[]{String.valueOf(eventModel.getId())}
                    );
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 负责获得指定what对应的日志数
     *
     * @param database 数据库
     * @param what     指定what
     * @return count日志数
     */
    public static long countByWhat(SQLiteDatabase database, String what) {
        long count = 0;
        if (database == null) {
            return count;
        }
        // what is bound as a parameter, but String.valueOf turns a null what into the text null,
        // so it counts rows holding that text. Any query error gives 0.
        String sql = "SELECT COUNT(*) FROM " + LogTable.TABLE_NAME + " WHERE " + COLUMN_WHAT + " = ?";
        try {
            count = DatabaseUtils.longForQuery(database, sql, new String[]{String.valueOf(what)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 负责反馈插入日志失败错误
     */
    public static void reportInsertFailure(String what, String reason, EventModel eventModel) {
        try {
            if (!TextUtils.isEmpty(what)) {
                com.ixriza.ctk.core.ReportManager2.getInstance().reportCtkErrorWithEvent(what, "插入缓存失败,原因:" + reason, eventModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
