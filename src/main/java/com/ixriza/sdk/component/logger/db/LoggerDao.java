package com.ixriza.sdk.component.logger.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixriza.sdk.component.logger.LogEntity;
import com.ixriza.sdk.component.logger.Priority;

import java.util.ArrayList;
import java.util.List;

/**
 * The logs kept on the device until they are uploaded, in SQLite. A row's state is 1 for a pending
 * info row, 2 for a fetched info row, -1 for a pending error row and -2 for a fetched error row.
 */
public class LoggerDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "ixriza_logger.db";
    private static final String TABLE = "log";
    private static volatile LoggerDao instance;

    private LoggerDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static LoggerDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LoggerDao.class) {
                if (instance == null) {
                    instance = new LoggerDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL, "
                + "state INTEGER NOT NULL, priority INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The new row's id, or -1 when it could not be written. */
    public synchronized long insert(String content, int state, Priority priority) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("state", state);
        values.put("priority", (priority == null ? Priority.NORMAL : priority).ordinal());
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** The number of pending info rows (state 1). */
    public synchronized int getCount() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE state = ?",
                new String[]{"1"})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Moves every row in state from to state to. */
    public synchronized void updateState(int from, int to) {
        ContentValues values = new ContentValues();
        values.put("state", to);
        getWritableDatabase().update(TABLE, values, "state = ?", new String[]{String.valueOf(from)});
    }

    /**
     * Up to count rows in the given state, higher priority first, then oldest first. A priority
     * takes rows of that priority or higher (NORMAL takes every row, HIGH only high ones); null
     * takes every row.
     */
    public synchronized List<LogEntity> queryHead(int state, Priority priority, int count) {
        List<LogEntity> result = new ArrayList<>();
        if (count <= 0) return result;
        String where = priority == null ? "state = ?" : "state = ? AND priority >= ?";
        String[] args = priority == null ? new String[]{String.valueOf(state)}
                : new String[]{String.valueOf(state), String.valueOf(priority.ordinal())};
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "content", "state", "priority"},
                where, args, null, null, "priority DESC, id ASC", String.valueOf(count))) {
            while (cursor.moveToNext()) {
                result.add(new LogEntity(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
        }
        return result;
    }

    /** Sets the state of the given rows. */
    public synchronized void updateDBFromLogEntity(List<LogEntity> entities, int state) {
        if (entities == null || entities.isEmpty()) return;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.beginTransaction();
        try {
            for (LogEntity entity : entities) {
                db.update(TABLE, values, "id = ?", new String[]{String.valueOf(entity.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the rows with these ids. */
    public synchronized void delete(List<Long> ids) {
        if (ids == null || ids.isEmpty()) return;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long id : ids) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
