/*
 * Stores country phone area-code entries in a SQLite table and serves them through one lazily
 * built shared instance. Callers pair openDatabase with closeDatabase: a static counter tracks the
 * open calls, and the helper is closed only when the count returns to zero. Every read and write
 * first checks that the database is open; otherwise it returns an empty list or null, or does
 * nothing. Queries pass their cursor to parseCursor, which maps each row to an info object and
 * resolves its flag icon path. maintainCountries applies a change list row by row through delete,
 * insert or update, and write failures are logged and sent to the event reporter.
 */
package com.ixriza.sdk.user.base.country.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserEventReportManager;
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountryDBManager {
   @NotNull
   public static final CountryDBManager.Companion Companion = new CountryDBManager.Companion((DefaultConstructorMarker)null);
   @NotNull
   private static final AtomicInteger atomicInteger;
   /**
    * Set only in createInstance, so it exists once getInstance has been called; openDatabase and
    * closeDatabase both rely on it.
    */
   private static CountryDBHelper databaseHelper;
   @Nullable
   private SQLiteDatabase dataBase;
   @NotNull
   private static final String iconAssetsPath = StringFog.decrypt("", "");
   @NotNull
   private static final Lazy<CountryDBManager> instanceLazy;

   // Without an icon the bundled flag named after the region code is used.
   private final String getLocalFlag(String icon, String regionCode) {
      if (icon == null || icon.length() == 0) {
         return iconAssetsPath + regionCode + ".png";
      } else {
         // An icon that starts with neither prefix is treated as a bundled file name, so "de.png"
         // becomes iconAssetsPath + "de.png"; any other icon is returned unchanged.
         return !StringsKt.startsWith(icon, StringFog.decrypt("", ""), false) && !StringsKt.startsWith(icon, StringFog.decrypt("", ""), false) ? iconAssetsPath + icon : icon;
      }
   }

   /**
    * Runs once through instanceLazy and only builds the helper from the application context; no
    * database is opened until openDatabase is called.
    */
   private static final CountryDBManager createInstance() {
      Object databaseName = CountryDBHelper.DATABASE_NAME;
      Context context = IxriZaCore.getApplicationContext();
      databaseHelper = new CountryDBHelper(context);
      return new CountryDBManager();
   }

   /**
    * Column indexes are looked up once before the loop; rows are read from the cursor's current
    * position to its end, and the caller stays responsible for closing the cursor.
    */
   private final List<CountryMobileAreaCodeInfo> parseCursor(Cursor cursor) {
      List<CountryMobileAreaCodeInfo> infoList = new ArrayList<>();
      int index1 = cursor.getColumnIndex(StringFog.decrypt("", ""));
      int index2 = cursor.getColumnIndex(StringFog.decrypt("", ""));
      int index3 = cursor.getColumnIndex(StringFog.decrypt("", ""));
      int index4 = cursor.getColumnIndex(StringFog.decrypt("", ""));
      int index5 = cursor.getColumnIndex(StringFog.decrypt("", ""));
      int index6 = cursor.getColumnIndex(StringFog.decrypt("", ""));

      while(cursor.moveToNext()) {
         CountryMobileAreaCodeInfo info = new CountryMobileAreaCodeInfo();
         info.setAreaCode(cursor.getString(index1));
         info.setHotFlag(cursor.getInt(index2));
         info.setIcon(cursor.getString(index3));
         info.setCountryName(cursor.getString(index4));
         info.setRegex(cursor.getString(index5));
         info.setRegionCode(cursor.getString(index6));
         // The raw icon value is replaced after it is read, so every returned object carries a
         // resolved path.
         info.setIcon(getLocalFlag(info.getIcon(), info.getRegionCode()));
         infoList.add(info);
      }

      return infoList;
   }

   @NotNull
   public final List<CountryMobileAreaCodeInfo> allCountries() {
      List<CountryMobileAreaCodeInfo> infoList = new ArrayList<>();
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen()) {
         Cursor cursor = this.dataBase.query(StringFog.decrypt("", ""), null, null, null, null, null, StringFog.decrypt("", ""));

         try {
            infoList.addAll(parseCursor(cursor));
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
         } finally {
            cursor.close();
         }
      }

      return infoList;
   }

   /**
    * Shares the instance lock with openDatabase so the count and the close cannot interleave;
    * closing the helper closes the database, so later isOpen checks fail until openDatabase
    * reopens it.
    */
   public final synchronized void closeDatabase() {
      if (atomicInteger.decrementAndGet() == 0) {
         try {
            databaseHelper.close();
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
         }
      }

   }

   /**
    * Removes rows whose region code matches; zero deleted rows are reported with a null exception,
    * and a thrown exception is logged and reported with that exception.
    */
   public final void deleteCountry(@NotNull CountryMobileAreaCodeInfo countryInfo) {
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen()) {
         try {
            int deleted = this.dataBase.delete(StringFog.decrypt("", ""), StringFog.decrypt("", ""), new String[]{countryInfo.getRegionCode()});
            if (deleted == 0) {
               UserEventReportManager.getInstance().reportAreaCodeUpdateSqlFail(countryInfo, StringFog.decrypt("", ""), null);
            }
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            UserEventReportManager.getInstance().reportAreaCodeUpdateSqlFail(countryInfo, StringFog.decrypt("", ""), e);
         }
      }

   }

   @Nullable
   public final CountryMobileAreaCodeInfo getDefaultCountry() {
      SQLiteDatabase db = this.dataBase;
      CountryMobileAreaCodeInfo defaultInfo = null;
      if (db != null && db.isOpen()) {
         Cursor cursor = this.dataBase.query(StringFog.decrypt("", ""), null, StringFog.decrypt("", ""), new String[]{StringFog.decrypt("", "")}, null, null, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
         if (cursor.getCount() <= 0) {
            // No matching row: fall back to the first row of the whole table.
            cursor.close();
            // The replacement cursor is the one closed in the finally block below, so the first
            // cursor has to be closed here.
            cursor = this.dataBase.query(StringFog.decrypt("", ""), null, null, null, null, null, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
         }

         try {
            List<CountryMobileAreaCodeInfo> infoList = this.parseCursor(cursor);
            return !infoList.isEmpty() ? (CountryMobileAreaCodeInfo)CollectionsKt.first(infoList) : defaultInfo;
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            return null;
         } finally {
            cursor.close();
         }
      } else {
         return null;
      }
   }

   @NotNull
   public final List<CountryMobileAreaCodeInfo> hotCountries() {
      List<CountryMobileAreaCodeInfo> infoList = new ArrayList<>();
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen()) {
         Cursor cursor = this.dataBase.query(StringFog.decrypt("", ""), null, StringFog.decrypt("", ""), new String[]{StringFog.decrypt("", "")}, null, null, StringFog.decrypt("", ""));

         try {
            infoList.addAll(this.parseCursor(cursor));
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
         } finally {
            cursor.close();
         }
      }

      return infoList;
   }

   /**
    * Bulk-inserts the list inside one transaction and skips the work entirely for an empty list or
    * a closed database.
    */
   public final void initData(@NotNull List<? extends CountryMobileAreaCodeInfo> countryMobileList) {
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen() && !countryMobileList.isEmpty()) {
         // One ContentValues is reused for every row and cleared after each insert so no keys
         // carry over.
         ContentValues values = new ContentValues();
         this.dataBase.beginTransaction();

         try {
            for (CountryMobileAreaCodeInfo info : countryMobileList) {
               values.put(StringFog.decrypt("", ""), info.getAreaCode());
               values.put(StringFog.decrypt("", ""), info.getHotFlag());
               values.put(StringFog.decrypt("", ""), info.getIcon());
               values.put(StringFog.decrypt("", ""), info.getCountryName());
               values.put(StringFog.decrypt("", ""), info.getRegex());
               values.put(StringFog.decrypt("", ""), info.getRegionCode());
               // insertOrThrow makes any row failure leave the loop, so setTransactionSuccessful
               // is skipped and no rows from this call are kept.
               this.dataBase.insertOrThrow(StringFog.decrypt("", ""), null, values);
               values.clear();
            }

            this.dataBase.setTransactionSuccessful();
         } catch (Throwable e) {
            try {
               // Init failures go to a reporter separate from the one used by single-row writes.
               UserEventReportManager.getInstance().reportAreaCodeInitSqlFail(e);
            } catch (Throwable reportError) {
               this.dataBase.endTransaction();
               throw reportError;
            }
         }

         // Commits when the transaction was marked successful and rolls it back otherwise.
         this.dataBase.endTransaction();
      }
   }

   /**
    * Writes one row with all six columns; a failure is logged and reported with the thrown
    * exception.
    */
   public final void insertCountry(@NotNull CountryMobileAreaCodeInfo countryInfo) {
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen()) {
         ContentValues values = new ContentValues();
         values.put(StringFog.decrypt("", ""), countryInfo.getAreaCode());
         values.put(StringFog.decrypt("", ""), countryInfo.getHotFlag());
         values.put(StringFog.decrypt("", ""), countryInfo.getIcon());
         values.put(StringFog.decrypt("", ""), countryInfo.getCountryName());
         values.put(StringFog.decrypt("", ""), countryInfo.getRegex());
         values.put(StringFog.decrypt("", ""), countryInfo.getRegionCode());

         try {
            this.dataBase.insertOrThrow(StringFog.decrypt("", ""), null, values);
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            UserEventReportManager.getInstance().reportAreaCodeUpdateSqlFail(countryInfo, StringFog.decrypt("", ""), e);
         }

         values.clear();
      }

   }

   /**
    * Loads every row just to test emptiness, and also returns true when the database is not open.
    */
   public final boolean isEmpty() {
      return this.allCountries().isEmpty();
   }

   /**
    * For each entry whose action matches the fixed value the row is deleted; otherwise the region
    * code is looked up, so a stored code leads to updateCountry and an unknown one to
    * insertCountry.
    */
   public final void maintainCountries(@NotNull List<? extends CountryMobileAreaCodeInfo> countryList) {
      if (!countryList.isEmpty()) {
         for (CountryMobileAreaCodeInfo country : countryList) {
            if (Intrinsics.areEqual(country.getAction(), StringFog.decrypt("", ""))) {
               this.deleteCountry(country);
            } else {
               CountryMobileAreaCodeInfo existing = this.searchCountry(country.getRegionCode());
               if (existing == null) {
                  this.insertCountry(country);
               } else {
                  this.updateCountry(country);
               }
            }
         }

      }
   }

   /**
    * The count goes up even when opening fails, so each call still needs a matching closeDatabase;
    * getWritableDatabase may create or upgrade the database on first use.
    */
   public final synchronized void openDatabase() {
      atomicInteger.incrementAndGet();
      if (this.dataBase == null || !this.dataBase.isOpen()) {
         try {
            this.dataBase = databaseHelper.getWritableDatabase();
         } catch (Exception e) {
            // On failure dataBase keeps its earlier value, and later queries fall through their
            // isOpen checks.
            LogUtil.e(Log.getStackTraceString(e));
         }
      }

   }

   @NotNull
   public final List<CountryMobileAreaCodeInfo> searchCountries(@NotNull String keyword) {
      List<CountryMobileAreaCodeInfo> infoList = new ArrayList<>();
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen()) {
         String table = StringFog.decrypt("", "");
         String selection = StringFog.decrypt("", "");
         String[] selectionArgs = new String[2];
         // Wrapping in % wildcards matches the keyword anywhere in the value; "Ch" yields "%Ch%"
         // and "%ch%".
         selectionArgs[0] = "%" + keyword + "%";
         // Locale.ROOT keeps lowercasing independent of the device locale, so characters such as
         // "I" lowercase the same everywhere.
         String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
         selectionArgs[1] = "%" + lowerKeyword + "%";
         Cursor cursor = this.dataBase.query(table, null, selection, selectionArgs, null, null, StringFog.decrypt("", ""));

         try {
            infoList.addAll(this.parseCursor(cursor));
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
         } finally {
            cursor.close();
         }
      }

      return infoList;
   }

   @Nullable
   public final CountryMobileAreaCodeInfo searchCountry(@NotNull String regionCode) {
      SQLiteDatabase db = this.dataBase;
      CountryMobileAreaCodeInfo foundInfo = null;
      if (db != null && db.isOpen()) {
         Cursor cursor = this.dataBase.query(StringFog.decrypt("", ""), null, StringFog.decrypt("", ""), new String[]{regionCode}, null, null, null);

         try {
            List<CountryMobileAreaCodeInfo> infoList = this.parseCursor(cursor);
            return !infoList.isEmpty() ? (CountryMobileAreaCodeInfo)CollectionsKt.first(infoList) : foundInfo;
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            return null;
         } finally {
            cursor.close();
         }
      } else {
         return null;
      }
   }

   /**
    * Rewrites all six columns, including the region code, for rows selected by that region code;
    * zero updated rows are reported with a null exception.
    */
   public final void updateCountry(@NotNull CountryMobileAreaCodeInfo countryInfo) {
      SQLiteDatabase db = this.dataBase;
      if (db != null && db.isOpen()) {
         ContentValues values = new ContentValues();
         values.put(StringFog.decrypt("", ""), countryInfo.getAreaCode());
         values.put(StringFog.decrypt("", ""), countryInfo.getHotFlag());
         values.put(StringFog.decrypt("", ""), countryInfo.getIcon());
         values.put(StringFog.decrypt("", ""), countryInfo.getCountryName());
         values.put(StringFog.decrypt("", ""), countryInfo.getRegex());
         values.put(StringFog.decrypt("", ""), countryInfo.getRegionCode());

         try {
            int updated = this.dataBase.update(StringFog.decrypt("", ""), values, StringFog.decrypt("", ""), new String[]{countryInfo.getRegionCode()});
            if (updated == 0) {
               UserEventReportManager.getInstance().reportAreaCodeUpdateSqlFail(countryInfo, StringFog.decrypt("", ""), null);
            }
         } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            UserEventReportManager.getInstance().reportAreaCodeUpdateSqlFail(countryInfo, StringFog.decrypt("", ""), e);
         }

         values.clear();
      }

   }

   @NotNull
   public static final CountryDBManager getInstance() {
      return Companion.getInstance();
   }

   static {
      atomicInteger = new AtomicInteger(0);
      // SYNCHRONIZED mode means concurrent first calls still build only one instance and one
      // helper.
      instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CountryDBManager::createInstance);
   }

   public static final class Companion {
      @JvmStatic
      public static void getInstance$annotations() {
      }

      @NotNull
      public final CountryDBManager getInstance() {
         return CountryDBManager.instanceLazy.getValue();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
