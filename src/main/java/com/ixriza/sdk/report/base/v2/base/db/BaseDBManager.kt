/*
 * Abstract base that lazily opens one writable database from the shared helper and closes it
 * through that helper; subclasses supply watcher registration.
 */
package com.ixriza.sdk.report.base.v2.base.db

import android.database.sqlite.SQLiteDatabase
import com.ixriza.sdk.core.util.tryCatch

abstract class BaseDBManager {

    abstract fun registerWatcher(watcher: IDBWatcher)
    abstract fun unRegisterWatcher(watcher: IDBWatcher)

    /**
     * SYNCHRONIZED makes concurrent first reads of db open the database only once.
     */
    private val dbDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DataTransHubDBHelperKt.getGetDataTransHubDBHelper().writableDatabase
    }
    val db: SQLiteDatabase? get() = dbDelegate.value

    fun close() {
        tryCatch { DataTransHubDBHelperKt.getGetDataTransHubDBHelper().close() }
    }
}
