package com.ixriza.sdk.component.advert.admob;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite database of the billing order cache: one row per order, its encrypted pay info and when it was saved. */
public final class CacheDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "billing_order_cache.db";

    public CacheDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS order_cache (order_key TEXT PRIMARY KEY, order_value TEXT, saved_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
