/*
 * Holds the name, columns and CREATE TABLE statement for a SQLite table that pairs domain text
 * with IP text, keyed by an auto-increment _ID.
 */
package com.ixriza.sdk.report.ctk;

import android.provider.BaseColumns;

public class AddressTable implements BaseColumns {
    public static final String tableName = "address";
    public static final String columnDomain = "domain";
    public static final String columnIp = "ip";

    public static final String createTableSql = "CREATE TABLE " + tableName + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + columnDomain + " TEXT, "
            + columnIp + " TEXT)";
}
