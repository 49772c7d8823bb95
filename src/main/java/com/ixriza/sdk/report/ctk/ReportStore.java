/*
 * Stores SDK data in a local SQLite database opened once through CtkDbHelper. The data is
 * encrypted domain/IP address pairs in the "address" table, and timestamped event rows in "event"
 * and "client_event". A few calls are also passed straight on to LogTable. One shared instance is
 * built on first use, and its constructor opens a writable database. If opening fails, db stays
 * null, and each method that checks it returns an empty result or does nothing. Address work holds
 * addressLock and event work holds eventLock. Writes run inside transactions, and exceptions are
 * printed rather than thrown, so callers get partial or empty results instead of errors.
 */
package com.ixriza.sdk.report.ctk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixriza.ctk.CTKLibrary;
import com.ixriza.ctk.model.AddressModel;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.sdk.report.base.v2.base.util.DesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportStore {

    /**
     * Null when the constructor could not open the database; the address and event methods test it
     * first and bail out.
     */
    public SQLiteDatabase db;
    public CtkDbHelper dbHelper;

    /**
     * Zero-length arrays serve only as monitors. addressLock serializes every read and write of
     * the address table.
     */
    public byte[] addressLock = new byte[0];
    /**
     * One monitor covers both "event" and "client_event", so work on one table waits for work on
     * the other. getEventCount and getClientEventCount run without it.
     */
    public byte[] eventLock = new byte[0];

    public ReportStore() {
        // The helper is built from the application object held by CTKLibrary, so that library must
        // be set up before the first getInstance call.
        dbHelper = new CtkDbHelper(CTKLibrary.getInstance().getApplication());
        try {
            // Opening may create or upgrade the schema through the helper. Any Throwable is
            // printed and leaves db null, which turns the other methods into no-ops.
            db = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, thread-safely, when getInstance first
     * touches this class.
     */
    public static class InstanceHolder {
        public static final ReportStore INSTANCE = new ReportStore();
    }

    public static ReportStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void close() {
        try {
            // Closes the helper's database; the db field keeps its reference afterwards.
            dbHelper.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** ================================= Address相关 ================================= */

    public void insertAddresses(ArrayList<AddressModel> addressList){
        if (db == null) {
            return;
        }
        // clearAddresses takes the same monitor again; Java monitors are reentrant, so the nested
        // lock from the same thread does not block.
        synchronized (addressLock) {
            // The delete runs before the transaction starts. If the loop below throws, the inserts
            // roll back but the old rows stay deleted, leaving the table empty.
            clearAddresses();
            // A single ContentValues is reused for every row and cleared after each insert, so no
            // column leaks into the next row.
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                for (AddressModel addressModel : addressList) {
                    // Domain and IP are encrypted separately with the key from DesUtil.getIK();
                    // the load methods decrypt with the same key, so both sides must use it.
                    values.put("domain", DesUtil.encrypt(DesUtil.getIK(), addressModel.getDomain()));
                    values.put("ip", DesUtil.encrypt(DesUtil.getIK(), addressModel.getIp()));
                    // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                    // throwing, so that row is skipped and the rest still commit.
                    db.insert("address", null, values);
                    values.clear();
                }
                // Reached only when no exception escaped the loop; otherwise endTransaction rolls
                // back every insert made here.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void replaceAddresses(HashMap<String, ArrayList<AddressModel>> addressMap) {
        if (db == null) {
            return;
        }

        synchronized (addressLock) {
            clearAddresses();

            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                for(Map.Entry<String,ArrayList<AddressModel>> addressMapEntry : addressMap.entrySet()) {
                    for(AddressModel addressModel : addressMapEntry.getValue()) {
                        values.put("domain", DesUtil.encrypt(DesUtil.getIK(), addressModel.getDomain()));
                        values.put("ip", DesUtil.encrypt(DesUtil.getIK(), addressModel.getIp()));
                        db.insert("address", null, values);
                        values.clear();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the number of rows removed: 0 for an empty table, a null db, or a failed delete.
     */
    public int clearAddresses() {
        if (db == null) {
            return 0;
        }
        synchronized (addressLock) {
            int result = 0;
            try {
                result = db.delete("address", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public ArrayList<AddressModel> loadAddressList() {
        if (db == null) {
            return new ArrayList<>();
        }
        synchronized (addressLock) {
            ArrayList<AddressModel> addressList = new ArrayList<>();
            Cursor cursor = null;
            try {
                // All rows are read with no ORDER BY, so the list order is whatever SQLite
                // returns.
                cursor = db.query("address", null, null, null, null, null, null);
                int domainIndex = cursor.getColumnIndexOrThrow("domain");
                int ipIndex = cursor.getColumnIndexOrThrow("ip");
                AddressModel addressModel;
                // If decryption or a read throws partway, the catch below keeps the models built
                // so far, and the list is returned partly filled.
                while (cursor.moveToNext()) {
                    addressModel = new AddressModel();
                    addressModel.setDomain(DesUtil.decrypt(DesUtil.getIK(), cursor.getString(domainIndex)));
                    addressModel.setIp(DesUtil.decrypt(DesUtil.getIK(), cursor.getString(ipIndex)));
                    addressList.add(addressModel);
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
            return addressList;
        }
    }

    /**
     * Groups the decrypted rows by domain. Rows (a, 1), (a, 2), (b, 3) give {a: [1, 2], b: [3]},
     * and each model's domain equals its map key.
     */
    public HashMap<String, ArrayList<AddressModel>> loadAddressMap() {
        if (db == null) {
            return new HashMap<>();
        }
        synchronized (addressLock) {
            HashMap<String, ArrayList<AddressModel>> addressMap = new HashMap<>();
            ArrayList<AddressModel> addressList;
            Cursor cursor = null;
            try {
                cursor = db.query("address", null, null, null, null, null, null);
                int domainIndex = cursor.getColumnIndexOrThrow("domain");
                int ipIndex = cursor.getColumnIndexOrThrow("ip");
                AddressModel addressModel;
                while (cursor.moveToNext()) {
                    String fullDomain = DesUtil.decrypt(DesUtil.getIK(), cursor.getString(domainIndex));
                    // The key is the decrypted text, so rows with the same plain domain land in
                    // one list.
                    addressList = addressMap.get(fullDomain);
                    if(addressList == null){
                        addressList = new ArrayList<>();
                        addressMap.put(fullDomain, addressList);
                    }
                    addressModel = new AddressModel();
                    addressModel.setDomain(fullDomain);
                    addressModel.setIp(DesUtil.decrypt(DesUtil.getIK(), cursor.getString(ipIndex)));
                    addressList.add(addressModel);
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
            return addressMap;
        }
    }

    /** ================================= Event相关 ================================= */

    public long getEventCount() {
        // The count runs outside eventLock, so it can be stale if inserts or deletes run at the
        // same time on other threads.
        if (db == null) {
            return 0;
        }
        long result = 0;
        try {
            result = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM event", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns at most maxEventCount rows, newest ts first. The number goes into SQL LIMIT, so 50
     * yields the 50 latest rows and 0 yields none, while SQLite treats a negative limit as no
     * limit.
     */
    public ArrayList<EventModel> loadEvents(int maxEventCount) {
        if (db == null) {
            return new ArrayList<>();
        }
        synchronized (eventLock) {
            ArrayList<EventModel> resultIds = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = db.query("event", null, null, null, null, null,
                        "ts DESC",
                        String.valueOf(maxEventCount));
                // Column lookups throw if the schema lacks a column; the catch then returns an
                // empty list.
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int dataIndex = cursor.getColumnIndexOrThrow("data");
                int tsIndex = cursor.getColumnIndexOrThrow("ts");
                int statusIndex = cursor.getColumnIndexOrThrow("status");
                EventModel eventModel;
                while (cursor.moveToNext()) {
                    eventModel = new EventModel();
                    eventModel.setId(cursor.getLong(idIndex));
                    eventModel.setData(cursor.getString(dataIndex));
                    eventModel.setTimeMillis(cursor.getLong(tsIndex));
                    eventModel.setStatus(cursor.getInt(statusIndex));
                    resultIds.add(eventModel);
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
            return resultIds;
        }
    }

    /**
     * Sets the model's id to the new row id on success, or to -1 when insertOrThrow fails.
     * deleteEvents later matches rows by that id.
     */
    public void insertEvent(EventModel eventModel) {
        if (db == null) {
            return;
        }
        synchronized (eventLock) {
            // The event name is read before the transaction so it can go with the failure report
            // to LogTable.
            String eventStr = eventModel.getWhatName();
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                values.put("ts", eventModel.getTimeMillis());
                values.put("data", eventModel.getData());
                values.put("status", eventModel.getStatus());
                long rowId;
                // The insert failure is caught here, inside the outer try, so the transaction is
                // still marked successful and commits an empty change instead of falling into the
                // outer catch.
                try {
                    rowId = db.insertOrThrow("event", null, values);
                } catch (Exception e) {
                    rowId = -1;
                    CtkLogger.logError("Error inserting " + values + "；" + e);
                    // The failure goes to LogTable with the event name, the full stack trace and
                    // the model itself.
                    LogTable.reportInsertFailure(eventStr, Log.getStackTraceString(e), eventModel);
                }
                eventModel.setId(rowId);
                values.clear();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * All events are inserted in one transaction. A row that fails gets id -1 and is reported, but
     * the loop continues and the rest commit together.
     */
    public void insertEvents(ArrayList<EventModel> eventList) {
        if (db == null) {
            return;
        }
        synchronized (eventLock) {
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                long rowId;
                // A null eventList throws NullPointerException here; the outer catch prints it and
                // the empty transaction rolls back.
                for (EventModel event : eventList) {
                    String eventStr = event.getWhatName();
                    values.put("ts", event.getTimeMillis());
                    values.put("data", event.getData());
                    values.put("status", event.getStatus());
                    try {
                        rowId = db.insertOrThrow("event", null, values);
                    } catch (Exception e) {
                        rowId = -1;
                        CtkLogger.logError("Error inserting " + values + "；" + e);
                        LogTable.reportInsertFailure(eventStr, Log.getStackTraceString(e), event);
                    }
                    event.setId(rowId);
                    values.clear();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes one row per event by _id in a single transaction. An id of -1, or one whose row is
     * already gone, matches nothing. A null or empty list returns before locking.
     */
    public void deleteEvents(ArrayList<EventModel> eventList) {
        if (db == null || eventList == null || eventList.size() == 0) {
            return;
        }
        synchronized (eventLock) {
            db.beginTransaction();
            try {
                for (EventModel event : eventList) {
                    // The id is passed as a bound argument as text, for example 42 becomes "42",
                    // and SQLite compares it with the integer _id.
                    db.delete("event", "_id = ?",
                            new String[]{String.valueOf(event.getId())});
                }
                // If any delete throws, nothing in the batch is committed; the earlier deletes
                // roll back too.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** ================================= Client Event ================================= */

    public long getClientEventCount() {
        // Same unlocked count as getEventCount, against client_event.
        if (db == null) {
            return 0;
        }
        long result = 0;
        try {
            result = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM client_event", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mirrors loadEvents on client_event: newest ts first, capped by maxEventCount through LIMIT,
     * holding the shared eventLock.
     */
    public ArrayList<EventModel> loadClientEvents(int maxEventCount) {
        if (db == null) {
            return new ArrayList<>();
        }
        synchronized (eventLock) {
            ArrayList<EventModel> resultIds = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = db.query("client_event", null, null, null, null, null,
                        "ts DESC",
                        String.valueOf(maxEventCount));
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int dataIndex = cursor.getColumnIndexOrThrow("data");
                int tsIndex = cursor.getColumnIndexOrThrow("ts");
                int statusIndex = cursor.getColumnIndexOrThrow("status");
                EventModel eventModel;
                while (cursor.moveToNext()) {
                    eventModel = new EventModel();
                    eventModel.setId(cursor.getLong(idIndex));
                    eventModel.setData(cursor.getString(dataIndex));
                    eventModel.setTimeMillis(cursor.getLong(tsIndex));
                    eventModel.setStatus(cursor.getInt(statusIndex));
                    resultIds.add(eventModel);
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
            return resultIds;
        }
    }

    /**
     * Mirrors insertEvent on client_event. On failure the id becomes -1, and the report goes to
     * the same LogTable.reportInsertFailure as for the "event" table.
     */
    public void insertClientEvent(EventModel eventModel) {
        if (db == null) {
            return;
        }
        synchronized (eventLock) {
            String eventStr = eventModel.getWhatName();
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                values.put("ts", eventModel.getTimeMillis());
                values.put("data", eventModel.getData());
                values.put("status", eventModel.getStatus());
                long rowId;
                // Failure is caught here, so the surrounding transaction still commits.
                try {
                    rowId = db.insertOrThrow("client_event", null, values);
                } catch (Exception e) {
                    rowId = -1;
                    CtkLogger.logError("Error inserting " + values + "；" + e);
                    LogTable.reportInsertFailure(eventStr, Log.getStackTraceString(e), eventModel);
                }
                eventModel.setId(rowId);
                values.clear();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Batch version for client_event. Each failed row gets id -1 while the others commit in the
     * shared transaction.
     */
    public void insertClientEvents(ArrayList<EventModel> eventList) {
        if (db == null) {
            return;
        }
        synchronized (eventLock) {
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                long rowId;
                for (EventModel event : eventList) {
                    String eventStr = event.getWhatName();
                    values.put("ts", event.getTimeMillis());
                    values.put("data", event.getData());
                    values.put("status", event.getStatus());
                    try {
                        rowId = db.insertOrThrow("client_event", null, values);
                    } catch (Exception e) {
                        rowId = -1;
                        CtkLogger.logError("Error inserting " + values + "；" + e);
                        LogTable.reportInsertFailure(eventStr, Log.getStackTraceString(e), event);
                    }
                    event.setId(rowId);
                    values.clear();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes client_event rows by each model's _id in one transaction. Models that hold ids from
     * the "event" table would delete unrelated rows here, since the two tables number their ids
     * separately.
     */
    public void deleteClientEvents(ArrayList<EventModel> eventList) {
        if (db == null || eventList == null || eventList.size() == 0) {
            return;
        }
        synchronized (eventLock) {
            db.beginTransaction();
            try {
                for (EventModel event : eventList) {
                    db.delete("client_event", "_id = ?",
                            new String[]{String.valueOf(event.getId())});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** ================================= Log相关 ================================= */

    public void writeEvents(ArrayList<EventModel> eventList) {
        // The LogTable calls get db as it stands, possibly null, and run without either lock here.
        // Any null handling or locking is up to LogTable.
        LogTable.insertAll(db, eventList);
    }

    public void saveEvents(ArrayList<EventModel> eventList) {
        // Hands the list to LogTable.deleteAll, which receives the same db reference as the other
        // LogTable calls.
        LogTable.deleteAll(db, eventList);
    }

    public void storeEvent(EventModel eventModel) {
        LogTable.insert(db, eventModel);
    }

    public ArrayList<EventModel> loadStoredEvents(int limit) {
        // The limit is passed through unchanged; ordering and the meaning of the limit are defined
        // by LogTable.queryRecent.
        return LogTable.queryRecent(db, limit);
    }
    public long countEventsByName(String behavior) {
        // Counts through LogTable.countByWhat, matching on the given behavior string.
        return LogTable.countByWhat(db, behavior);
    }



}
