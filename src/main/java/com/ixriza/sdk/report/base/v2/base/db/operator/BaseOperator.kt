/*
 * Base for SQLite table operators: each subclass supplies the database and implements insert,
 * read-all and count. Subclasses route that work through executeReadOperation and
 * executeWriteOperation, which lock the one Mutex owned by each operator instance.
 */
package com.ixriza.sdk.report.base.v2.base.db.operator

import android.database.sqlite.SQLiteDatabase
import com.ixriza.sdk.component.util.tryCatchFinally
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.component.util.tryCatchWithReturn
import com.ixriza.sdk.report.base.v2.base.db.IDBWatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BaseOperator {

    abstract val db: SQLiteDatabase

    /**
     * Taken by both execute helpers, so reads and writes made through the same operator instance
     * never overlap.
     */
    val mutex = Mutex()

    abstract suspend fun <T> insertData(list: List<T>, function: ((Boolean)->Unit)?)

    abstract suspend fun <T> getAllDatas(): List<T>?

    abstract suspend fun getCount(): Int?

    suspend inline fun <T : Any>executeReadOperation(crossinline function: () -> T?): T? {
        return mutex.withLock {
            tryCatchWithReturn {
                function.invoke()
            }
        }
    }

    /**
     * Runs the block in a transaction under the mutex; setTransactionSuccessful is reached only if
     * the block returns normally, so endTransaction in the finally commits on success and rolls
     * back otherwise.
     */
    suspend inline fun executeWriteOperation(crossinline function: () -> Unit) {
        mutex.withLock {
            tryCatchFinally(
                business = {
                    db.beginTransaction()
                    function.invoke()
                    db.setTransactionSuccessful()
                },
                finally = {
                    tryCatch {
                        // The inTransaction check skips endTransaction when beginTransaction did
                        // not open a transaction.
                        if (db.inTransaction()) {
                            db.endTransaction()
                        }
                    }
                }
            )
        }
    }

    open fun registerWatcher(watcher: IDBWatcher) {}

    open fun unRegisterWatcher(watcher: IDBWatcher) {}

    open fun notifyInsert(rowId: Int) {}

}
