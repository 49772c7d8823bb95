/*
 * Creates the SQLite file ctk_v2.db at schema version 1 and defines four tables when the file is
 * first created. Two are event tables with identical columns; the others are a per-name event
 * config table and a domain and ip table.
 */
package com.ixriza.sdk.report.base.v2.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataTransHubDBHelper extends SQLiteOpenHelper {
   public DataTransHubDBHelper(@NotNull Context context) {
      // A null cursor factory selects the default. onUpgrade is only called once the version
      // passed here is raised above 1.
      super(context, "ctk_v2.db", null, 1);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   public void onCreate(@Nullable SQLiteDatabase db) {
      if (db != null) {
         // IF NOT EXISTS keeps each statement harmless if the table is already present.
         db.execSQL("CREATE TABLE IF NOT EXISTS sdk_event_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,eventName TEXT,eventType TEXT,createTime INTEGER,status INTEGER,traceId TEXT, isCrypto INTEGER,data TEXT)");
      }

      if (db != null) {
         db.execSQL("CREATE TABLE IF NOT EXISTS event_config_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,policy INTEGER,period INTEGER,max_size INTEGER,max_remain INTEGER,updateTime INTEGER)");
      }

      if (db != null) {
         db.execSQL("CREATE TABLE IF NOT EXISTS ctk_sip_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,domain TEXT,ip TEXT)");
      }

      if (db != null) {
         db.execSQL("CREATE TABLE IF NOT EXISTS ctk_event_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,eventName TEXT,eventType TEXT,createTime INTEGER,status INTEGER,traceId TEXT, isCrypto INTEGER,data TEXT)");
      }

   }

   /**
    * This is empty, so raising the version leaves the existing tables and their columns as they
    * are.
    */
   @Override
   public void onUpgrade(@Nullable SQLiteDatabase db, int oldVersion, int newVersion) {
   }
}
