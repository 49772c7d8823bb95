/*
 * Binds the shared event operator logic to the sdk_event_db table and exposes the table name and
 * its CREATE TABLE statement as constants.
 */
package com.ixriza.sdk.report.base.v2.sdk;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.report.base.v2.base.db.operator.BaseEventOperator;

import org.jetbrains.annotations.NotNull;

public final class SDKOperator extends BaseEventOperator {
    @NotNull
    public static final String TABLE_NAME = "sdk_event_db";

    /**
     * IF NOT EXISTS lets the statement run again without error. Each row holds one event with its
     * name, type, creation time, status, trace id, crypto flag and data text.
     */
    @NotNull
    public static final String SQL = "CREATE TABLE IF NOT EXISTS sdk_event_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,eventName TEXT,eventType TEXT,createTime INTEGER,status INTEGER,traceId TEXT, isCrypto INTEGER,data TEXT" + ")";

    @NotNull
    public static final Companion Companion = new Companion(null);

    public SDKOperator(@NotNull SQLiteDatabase database) {
        super(database);
        Intrinsics.checkNotNullParameter(database, "database");
    }

    @Override
    @NotNull
    public String getTableName() {
        // Returns the same literal as TABLE_NAME; keep it equal to that constant and to the table
        // name in SQL.
        return "sdk_event_db";
    }

    /**
     * A companion holder with no members; the public constructor that takes a
     * DefaultConstructorMarker only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
