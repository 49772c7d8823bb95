/*
 * Holds the schema of the SQLite table named event: an auto-increment _ID, an integer ts, an
 * integer status and text data. createTableSql assembles the statement from these constants.
 */
package com.ixriza.sdk.report.ctk;

import android.provider.BaseColumns;

public class EventTable implements BaseColumns {

    /**
     * Table name
     */
    public static final String tableName = "event";

    public static final String columnTs = "ts";
    public static final String columnStatus = "status";
    public static final String columnData = "data";

    /**
     * Create table SQL
     */
    public static final String createTableSql = "CREATE TABLE " + tableName + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + columnTs + " INTEGER, "
            + columnStatus + " INTEGER, "
            + columnData + " TEXT)";
}
