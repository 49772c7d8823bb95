/*
 * Callback interface for code notified after data is inserted.
 */
package com.ixriza.sdk.report.base.v2.base.db;

public interface IDBWatcher {

    void onDataInsert();
}
