/*
 * Ties the shared event-table operations of BaseEventOperator to the ctk_event_db table by
 * supplying its name and the statement that creates it, and hands the given database straight to
 * the base class.
 */
package com.ixriza.sdk.report.base.v2.base.db.operator;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class CTKOperator extends BaseEventOperator {
   @NotNull
   public static final String SQL = "CREATE TABLE IF NOT EXISTS ctk_event_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,eventName TEXT,eventType TEXT,createTime INTEGER,status INTEGER,traceId TEXT, isCrypto INTEGER,data TEXT)";
   @NotNull
   public static final String TABLE_NAME = "ctk_event_db";
   @NotNull
   public static final CTKOperator.Companion Companion = new CTKOperator.Companion((DefaultConstructorMarker)null);

   @Override
   @NotNull
   public String getTableName() {
      return "ctk_event_db";
   }

   public CTKOperator(@NotNull SQLiteDatabase database) {
      super(database);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
