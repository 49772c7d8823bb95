/*
 * Holds the schema of a SQLite table of client-side events. Each row has an auto-increment _ID
 * from BaseColumns, an integer timestamp, an integer status and a text data payload, and
 * createTableSql builds the statement from these constants.
 */
package com.ixriza.sdk.report.ctk;

import android.provider.BaseColumns;

/**
 * Client side event table structure
 */
public class ClientEventTable implements BaseColumns {

    /**
     * Table name
     */
    public static final String tableName = "client_event";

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
