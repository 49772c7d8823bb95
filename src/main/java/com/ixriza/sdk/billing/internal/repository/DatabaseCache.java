/*
 * Stores entries as rows in an SQLite database that the constructor opens for writing once. save
 * upserts a row holding the key, the value and the current time. query and queryAllKeys read
 * through cursors that are closed in finally blocks. autoClear and delete remove rows whose single
 * selection argument is a time cutoff or a key.
 */
package com.ixriza.sdk.billing.internal.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixriza.sdk.component.advert.admob.CacheDbHelper;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.util.FileUtil;

import java.util.HashSet;
import java.util.Set;

public class DatabaseCache implements ICache {

    /**
     * delete, save and autoClear check this for null. query and queryAllKeys instead rely on
     * catching the resulting exception.
     */
    public SQLiteDatabase database;

    public DatabaseCache(Context context) {
        CacheDbHelper helper = new CacheDbHelper(context);
        database = helper.getWritableDatabase();
    }

    @Override
    public void autoClear(int days) {
        // This is the cutoff in epoch milliseconds; for example, days = 3 gives now minus
        // 259,200,000. The 24L keeps the product in long arithmetic so it cannot overflow int.
        long millis = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        SQLiteDatabase database = this.database;
        if (database != null) {
            database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{String.valueOf(millis)});
        }
    }

    @Override
    public void delete(String key) {
        SQLiteDatabase database = this.database;
        if (database != null) {
            database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{key});
        }
    }

    @Override
    public String query(String key) {
        Cursor cursor = null;
        String result = "";
        try {
            cursor = database.query(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")}, StringDecoder.decode("", ""), new String[]{key}, null, null, null);
            // Only the first matching row is read. With no match or on any error, the empty string
            // is returned.
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(cursor);
        }
        return result;
    }

    @Override
    public Set<String> queryAllKeys() {
        Cursor cursor = null;
        Set<String> result = new HashSet<>();
        try {
            cursor = database.query(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                result.add(key);
            }
        } catch (Exception e) {
            // Errors are printed, and whatever keys were collected before the failure are
            // returned.
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(cursor);
        }
        return result;
    }

    @Override
    public void save(String key, String value) {
        if (database != null) {
            ContentValues values = new ContentValues(3);
            values.put(StringDecoder.decode("", ""), key);
            values.put(StringDecoder.decode("", ""), value);
            // Every save stores the current time next to the key and value, so saving an entry
            // again replaces its time too.
            values.put(StringDecoder.decode("", ""), System.currentTimeMillis());
            try {
                // CONFLICT_REPLACE makes this an upsert: a row that clashes on a unique constraint
                // is deleted and the new one is inserted.
                database.insertWithOnConflict(StringDecoder.decode("", ""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
