/*
 * Stores, counts, updates and deletes event records in one SQLite table whose name a subclass
 * supplies, with the columns eventName, eventType, traceId, data, status, createTime and isCrypto.
 * Writes run inside executeWriteOperation and reads inside executeReadOperation from BaseOperator;
 * a null result from a read is turned into an empty list or zero. The status column drives the
 * upload cycle: markDataAsUploading writes 1, the two failure markers write 2, and the upload
 * queries select rows by status 0, by status 2, or by any status except 1. Each successful insert
 * is reported to every registered IDBWatcher through onDataInsert, and updates and deletes find
 * rows by traceId.
 */
package com.ixriza.sdk.report.base.v2.base.db.operator

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.ixriza.sdk.report.base.v2.base.db.IDBWatcher
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData

/**
 * Shared table logic for event operators; a subclass only has to name the table, and every query
 * here reads the same seven columns, so that table must have all of them.
 */
abstract class BaseEventOperator(private val database: SQLiteDatabase): BaseOperator() {

    private val TAG = "BaseEventOperator"

    /**
     * Kept in registration order; a watcher registered twice is notified twice, and
     * unRegisterWatcher removes only its first occurrence.
     */
    private var watchers: MutableList<IDBWatcher> = mutableListOf()

    override val db: SQLiteDatabase
        get() = database

    abstract val tableName: String

    /**
     * Newest rows first, used by getAllDatas and the three status queries, so when a limit applies
     * those queries keep the most recent rows.
     */
    protected val sortOrder: String = "createTime DESC"

    override fun registerWatcher(watcher: IDBWatcher) {
        watchers.add(watcher)
    }

    override fun unRegisterWatcher(watcher: IDBWatcher) {
        watchers.remove(watcher)
    }

    /**
     * Called once per inserted row by insertData, so a batch of n successful rows fires n
     * onDataInsert calls on each watcher.
     */
    fun notifyInsert() {
        for (watcher in watchers) {
            watcher.onDataInsert()
        }
    }


    /**
     * Reads every row, newest first, with no status filter or limit. The cast to List<T> is
     * unchecked, so a caller must ask for OMTDataTransHubData; any other T fails only later, when
     * an element is used.
     */
    override suspend fun <T> getAllDatas(): List<T> {
        val result = executeReadOperation {
            val list = mutableListOf<OMTDataTransHubData>()
            db.query(
                tableName, // 表名
                null, // 要查询的列，null表示所有列
                null, // 查询条件
                null, // 查询参数
                null, // 分组
                null, // 过滤条件
                sortOrder // 按创建时间降序排序
            ).use { cursor ->
                val eventNameIndex = cursor.getColumnIndexOrThrow("eventName")
                val eventTypeIndex = cursor.getColumnIndexOrThrow("eventType")
                val traceIdIndex = cursor.getColumnIndexOrThrow("traceId")
                val dataIndex = cursor.getColumnIndexOrThrow("data")
                val statusIndex = cursor.getColumnIndexOrThrow("status")
                val createTime = cursor.getColumnIndexOrThrow("createTime")
                val isCypher = cursor.getColumnIndexOrThrow("isCrypto")

                // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
                // if the table lacks any of the seven columns, so a missing column fails the whole
                // read.
                while (cursor.moveToNext()) {
                    val eventName = cursor.getString(eventNameIndex)
                    val eventType = cursor.getString(eventTypeIndex)
                    val traceId = cursor.getString(traceIdIndex)
                    val eventData = cursor.getString(dataIndex)
                    val timestamp = cursor.getLong(createTime)
                    val status = cursor.getInt(statusIndex)
                    // isCrypto is stored as an integer; only the value 1 becomes true, and 0 or
                    // any other number becomes false.
                    val isEncrypt = cursor.getInt(isCypher)

                    list.add(
                        OMTDataTransHubData (
                            eventName,
                            eventType,
                            timestamp,
                            status,
                            traceId,
                            isEncrypt == 1,
                            eventData
                        )
                    )
                }
            }
            list
        }

        // A null result from executeReadOperation becomes an empty list rather than propagating
        // null.
        @Suppress("UNCHECKED_CAST")
        return (result ?: mutableListOf<OMTDataTransHubData>()) as List<T>
    }

    /**
     * COUNT(*) returns exactly one row, so the 0 branches only cover an empty cursor or a null
     * result from executeReadOperation.
     */
    override suspend fun getCount(): Int {
        return executeReadOperation {
            db.query(tableName, arrayOf("COUNT(*)"), null, null, null, null, null).use { cursor ->
                return@use if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else {
                    0
                }
            }
        } ?: 0
    }

    /**
     * An empty list reports true at once without touching the database. Items that are not
     * OMTDataTransHubData are skipped silently, and the callback runs once, inside the write
     * block, after the last item.
     */
    override suspend fun <T> insertData(data: List<T>, callback: ((Boolean) -> Unit)?) {
        if (data.isEmpty()) {
            callback?.invoke(true)
            return
        }
        var result =  false
        executeWriteOperation {
            for (item in data) {
                if (item is OMTDataTransHubData) {
                    val values = ContentValues().apply {
                        put("eventName", item.eventName)
                        put("eventType", item.eventType)
                        put("createTime", item.createTime)
                        put("status", item.status)
                        put("traceId", item.traceId)
                        put("data", item.data)
                        put("isCrypto", item.isCrypto)
                    }

                    val rowId = db.insert(tableName, null, values)
                    // result becomes true as soon as any insert succeeds; for example, row ids 5,
                    // -1 and 6 give true, and it stays false only if every insert returned -1 or
                    // no item had the right type.
                    result = (rowId > 0) or  result
                    if (rowId > 0) notifyInsert()
                    values.clear()
                }
            }
            callback?.invoke(result)
        }
    }

    /**
     * Builds one placeholder per id, so ["a", "b"] gives "traceId IN (?,?)" with the ids bound as
     * arguments; an empty list returns without opening a write.
     */
    suspend fun deleteData(trackIdes: List<String>) {
        if (trackIdes.isEmpty())  return
        executeWriteOperation {
            val selection =
                "traceId IN (${trackIdes.joinToString(",") { "?" }})"
            db.delete(tableName, selection, trackIdes.toTypedArray())
        }
    }

    /**
     * Removes up to count of the oldest rows whose status is not 1, so rows at status 1 are never
     * picked; a count of zero or less does nothing.
     */
    suspend fun deleteOverMaxRemain(count: Int) {
        if (count <= 0) {
            return
        }

        // Works in two steps, first selecting traceIds and then deleting by traceId, so every row
        // sharing a selected traceId is deleted too, even one at status 1 or beyond count.
        executeWriteOperation {
            val query =
                """
                SELECT traceId FROM $tableName 
                WHERE status != ? 
                ORDER BY createTime ASC 
                LIMIT ?
            """.trimIndent()

            // LIMIT is bound as a string argument; for count 3 the arguments are "1" and "3",
            // giving the three oldest rows whose status is not 1.
            val cursor =
                db.rawQuery(query, arrayOf("1", count.toString()))
            val traceIdsToDelete = mutableListOf<String>()

            if (cursor.moveToFirst()) {
                do {
                    val traceId = cursor.getString(cursor.getColumnIndexOrThrow("traceId"))
                    traceIdsToDelete.add(traceId)
                } while (cursor.moveToNext())
            }
            // This cursor is not wrapped in use, so it is closed explicitly here before the delete
            // runs.
            cursor.close()

            if (traceIdsToDelete.isNotEmpty()) {
                // ids are written as SQL string literals, so embedded quotes are doubled
                val ids = traceIdsToDelete.joinToString(",") { "'${it.replace("'", "''")}'" }
                val deleteQuery = "DELETE FROM $tableName WHERE traceId IN ($ids)"
                db.execSQL(deleteQuery)
            }
        }
    }

    /**
     * Returns rows whose status is anything but 1, so both status 0 and status 2 rows come back,
     * newest first; max 50 yields at most 50 rows, and max 0 or less passes a null limit, which
     * returns every match.
     */
    suspend fun getNeedUploadDatas(max: Int): List<OMTDataTransHubData> {
        val result = executeReadOperation {
            val list = mutableListOf<OMTDataTransHubData>()
            val selection = "status != ?"
            val selectionArgs = arrayOf("1")
            // A null limit string means the query has no LIMIT clause.
            val limit = if (max > 0) max.toString() else null
            db.query(
                tableName, // 表名
                null, // 要查询的列，null表示所有列
                selection, // 查询条件
                selectionArgs, // 查询参数
                null, // 分组
                null, // 过滤条件
                sortOrder, // 按创建时间降序排序
                limit
            ).use { cursor ->
                val eventNameIndex = cursor.getColumnIndexOrThrow("eventName")
                val eventTypeIndex = cursor.getColumnIndexOrThrow("eventType")
                val traceIdIndex = cursor.getColumnIndexOrThrow("traceId")
                val dataIndex = cursor.getColumnIndexOrThrow("data")
                val statusIndex = cursor.getColumnIndexOrThrow("status")
                val createTime = cursor.getColumnIndexOrThrow("createTime")
                val isCypher = cursor.getColumnIndexOrThrow("isCrypto")

                while (cursor.moveToNext()) {
                    val eventName = cursor.getString(eventNameIndex)
                    val eventType = cursor.getString(eventTypeIndex)
                    val traceId = cursor.getString(traceIdIndex)
                    val eventData = cursor.getString(dataIndex)
                    val timestamp = cursor.getLong(createTime)
                    val status = cursor.getInt(statusIndex)
                    val isEncrypt = cursor.getInt(isCypher)

                    list.add(
                        OMTDataTransHubData (
                            eventName,
                            eventType,
                            timestamp,
                            status,
                            traceId,
                            isEncrypt == 1,
                            eventData
                        )
                    )
                }
            }
            list
        }

        return result ?: mutableListOf()
    }

    /**
     * Same read as getNeedUploadDatas, but only rows at status 0, newest first, limited to max
     * when max is positive.
     */
    suspend fun getUnUploadDatas(max: Int): List<OMTDataTransHubData> {
        val result = executeReadOperation {
            val list = mutableListOf<OMTDataTransHubData>()
            val selection = "status = ?"
            val selectionArgs = arrayOf("0")
            val limit = if (max > 0) max.toString() else null

            db.query(
                tableName,
                null,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder,
                limit
            ).use { cursor ->
                val eventNameIndex = cursor.getColumnIndexOrThrow("eventName")
                val eventTypeIndex = cursor.getColumnIndexOrThrow("eventType")
                val traceIdIndex = cursor.getColumnIndexOrThrow("traceId")
                val dataIndex = cursor.getColumnIndexOrThrow("data")
                val statusIndex = cursor.getColumnIndexOrThrow("status")
                val createTime = cursor.getColumnIndexOrThrow("createTime")
                val isCypher = cursor.getColumnIndexOrThrow("isCrypto")

                while (cursor.moveToNext()) {
                    val eventName = cursor.getString(eventNameIndex)
                    val eventType = cursor.getString(eventTypeIndex)
                    val traceId = cursor.getString(traceIdIndex)
                    val eventData = cursor.getString(dataIndex)
                    val timestamp = cursor.getLong(createTime)
                    val status = cursor.getInt(statusIndex)
                    val isEncrypt = cursor.getInt(isCypher)

                    list.add(
                        OMTDataTransHubData (
                            eventName,
                            eventType,
                            timestamp,
                            status,
                            traceId,
                            isEncrypt == 1,
                            eventData
                        )
                    )
                }
            }
            list
        }

        return result ?: mutableListOf()
    }

    /**
     * Returns only rows at status 2, newest first, with the same max rule: a positive max caps the
     * count and zero or less returns all.
     */
    suspend fun getUpUploadFailedDatas(max: Int): List<OMTDataTransHubData> {
        val result = executeReadOperation {
            val list = mutableListOf<OMTDataTransHubData>()
            val selection = "status = ?"
            val selectionArgs = arrayOf("2")
            val limit = if (max > 0) max.toString() else null
            db.query(
                tableName,
                null,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder,
                limit
            ).use { cursor ->
                val eventNameIndex = cursor.getColumnIndexOrThrow("eventName")
                val eventTypeIndex = cursor.getColumnIndexOrThrow("eventType")
                val traceIdIndex = cursor.getColumnIndexOrThrow("traceId")
                val dataIndex = cursor.getColumnIndexOrThrow("data")
                val statusIndex = cursor.getColumnIndexOrThrow("status")
                val createTime = cursor.getColumnIndexOrThrow("createTime")
                val isCypher = cursor.getColumnIndexOrThrow("isCrypto")

                while (cursor.moveToNext()) {
                    val eventName = cursor.getString(eventNameIndex)
                    val eventType = cursor.getString(eventTypeIndex)
                    val traceId = cursor.getString(traceIdIndex)
                    val eventData = cursor.getString(dataIndex)
                    val timestamp = cursor.getLong(createTime)
                    val status = cursor.getInt(statusIndex)
                    val isEncrypt = cursor.getInt(isCypher)

                    list.add(
                        OMTDataTransHubData (
                            eventName,
                            eventType,
                            timestamp,
                            status,
                            traceId,
                            isEncrypt == 1,
                            eventData
                        )
                    )
                }
            }
            list
        }

        return result ?: mutableListOf()
    }

    /**
     * Moves every row currently at status 1 to status 2 in one UPDATE, with no traceId filter, so
     * afterwards no row is left at status 1.
     */
    suspend fun markAllDataAsUploadFailed() {
        executeWriteOperation {
            val contentValues = ContentValues().apply {
                put("status", 2)
            }
            val selection =
                "status = ?"
            db.update(
                tableName,
                contentValues,
                selection,
                arrayOf("1")
            )
        }
    }

    /**
     * Sets status 2 on every row whose traceId is in the list, whatever its previous status; rows
     * with unknown ids are ignored and an empty list does nothing.
     */
    suspend fun markDataAsUploadFailed(trackIdes: List<String>) {
        if (trackIdes.isEmpty()) return
        executeWriteOperation {
            val selection =
                "traceId IN (${trackIdes.joinToString(",") { "?" }})"
            val contentValues = ContentValues().apply {
                put("status", 2)
            }
            db.update(tableName, contentValues, selection, trackIdes.toTypedArray())
        }

    }

    /**
     * Sets status 1 on the listed traceIds, which removes those rows from getNeedUploadDatas,
     * getUnUploadAndFailedCount and deleteOverMaxRemain until their status changes again.
     */
    suspend fun markDataAsUploading(trackIdes: List<String>) {
        if (trackIdes.isEmpty()) return
        executeWriteOperation {
            val selection =
                "traceId IN (${trackIdes.joinToString(",") { "?" }})"
            val contentValues = ContentValues().apply {
                put("status", 1)
            }
            db.update(tableName, contentValues, selection, trackIdes.toTypedArray())
        }
    }

    /**
     * Counts the rows whose eventName equals whatName; SQLite accepts == as equality, and a name
     * with no rows gives 0.
     */
    suspend fun getNumber(whatName: String): Int {
        return executeReadOperation {
            db.query(
                tableName,
                arrayOf("COUNT(*)"),
                "eventName == ?",
                arrayOf(whatName),
                null,
                null,
                null
            ).use { cursor ->
                return@use if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else {
                    0
                }
            }
        } ?: 0
    }

    /**
     * Counts the same rows that getNeedUploadDatas returns, those with status other than 1, but
     * with no limit; for example, three rows at status 0, two at 1 and one at 2 give 4.
     */
    suspend fun getUnUploadAndFailedCount(): Int {
        return executeReadOperation {
            db.query(
                tableName,
                arrayOf("COUNT(*)"),
                "status != ?",
                arrayOf("1"),
                null,
                null,
                null
            ).use { cursor ->
                return@use if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else {
                    0
                }
            }
        } ?: 0
    }

}
