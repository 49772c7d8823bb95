/*
 * Creates and versions the SQLite store behind the country lookups. onCreate runs one stored
 * schema statement; any version change, up or down, runs another stored statement and then
 * onCreate again.
 */
package com.ixriza.sdk.user.base.country.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixriza.sdk.user.base.StringFog;

import org.jetbrains.annotations.NotNull;

public final class CountryDBHelper extends SQLiteOpenHelper {

    @NotNull
    private final Context context;
    public static final int DATABASE_VERSION = 1;
    @NotNull
    public static final String DATABASE_NAME = StringFog.decrypt("", "");
    @NotNull
    public static final Companion Companion = new Companion();

    public CountryDBHelper(@NotNull  Context context) {
        super(context, StringFog.decrypt("", ""), null, 1);
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onCreate(@NotNull SQLiteDatabase db) {
        String sql = StringFog.decrypt("", "");
        db.execSQL(sql);
    }

    @Override
    public void onDowngrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the upgrade path, so opening a database whose on-disk version is higher
        // rebuilds the schema instead of throwing as the SQLiteOpenHelper default does.
        this.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // This statement must run before onCreate, which repeats the schema statement on the same
        // database.
        db.execSQL(StringFog.decrypt("", ""));
        this.onCreate(db);
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
