/*
 * Stores DataTransHubConfig records in the event_config_db table: insertData replaces the whole
 * table inside one write transaction, getAllDatas turns every row into a new config object, and
 * getCount runs a COUNT(*) query. All three go through the mutex-guarded helpers of BaseOperator,
 * so they never run at the same time on one instance.
 */
package com.ixriza.sdk.report.base.v2.base.db.operator

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig

/**
 * 用于存储DataTransHub的配置表信息
 * 目前是全量更新
 */
class ConfigOperator(private val database: SQLiteDatabase) : BaseOperator() {

    companion object {

        const val TABLE_NAME = "event_config_db"

        const val COLUMN_NAME = "name"
        const val COLUMN_POLICY = "policy"
        const val COLUMN_PERIOD = "period"
        const val COLUMN_MAX_SIZE = "max_size"
        const val COLUMN_MAX_DB_REMAIN = "max_remain"
        const val COLUMN_UPDATE_TIME = "updateTime"

        /**
         * _id is never written or read here, and no ORDER BY is given, so rows come back in
         * whatever order the query returns them.
         */
        const val SQL = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_NAME TEXT," +
                "$COLUMN_POLICY INTEGER," +
                "$COLUMN_PERIOD INTEGER," +
                "$COLUMN_MAX_SIZE INTEGER," +
                "$COLUMN_MAX_DB_REMAIN INTEGER," +
                "$COLUMN_UPDATE_TIME INTEGER)"
    }

    override val db: SQLiteDatabase
        get() = database

    override suspend fun <T> insertData(list: List<T>, function: ((Boolean) -> Unit)?) {
        // An empty list returns before the delete, so it leaves the stored configs untouched
        // instead of clearing them.
        if (list.isEmpty()) return

        executeWriteOperation {
            // The delete and the inserts share one transaction, so if anything in the block
            // throws, the delete is rolled back too and the old configs stay.
            db.delete(TABLE_NAME, null, null)
            list.forEach {
                // Elements that are not DataTransHubConfig are skipped, so a non-empty list
                // holding only other types still clears the table.
                val config = it as? DataTransHubConfig ?: return@forEach
                val contentValues = ContentValues().apply {
                    put(COLUMN_NAME, config.name)
                    put(COLUMN_POLICY, config.policy)
                    put(COLUMN_PERIOD, config.period)
                    put(COLUMN_MAX_SIZE, config.maxSize)
                    put(COLUMN_MAX_DB_REMAIN, config.maxRemain)
                    put(COLUMN_UPDATE_TIME, config.updateTime)
                }
                db.insert(TABLE_NAME, null, contentValues)
                contentValues.clear()
            }
        }
    }

    override suspend fun <T> getAllDatas(): List<T>? {
        return executeReadOperation {
            val list = mutableListOf<DataTransHubConfig>()
            val cursor = db.query(TABLE_NAME, null, null, null, null, null, null)
            cursor.use {
                // Column indices are looked up once before the loop; getColumnIndexOrThrow throws
                // if the table lacks a column.
                val nameIndex = cursor.getColumnIndexOrThrow(COLUMN_NAME)
                val policyIndex = cursor.getColumnIndexOrThrow(COLUMN_POLICY)
                val periodIndex = cursor.getColumnIndexOrThrow(COLUMN_PERIOD)
                val sizeIndex = cursor.getColumnIndexOrThrow(COLUMN_MAX_SIZE)
                val remainIndex = cursor.getColumnIndexOrThrow(COLUMN_MAX_DB_REMAIN)
                val timeIndex = cursor.getColumnIndexOrThrow(COLUMN_UPDATE_TIME)
                while (cursor.moveToNext()) {
                    val name = cursor.getString(nameIndex)
                    val policy = cursor.getInt(policyIndex)
                    val period = cursor.getInt(periodIndex)
                    val size = cursor.getInt(sizeIndex)
                    val remain = cursor.getInt(remainIndex)
                    val time = cursor.getLong(timeIndex)
                    val config = DataTransHubConfig().apply {
                        this.name = name
                        this.policy = policy
                        this.period = period
                        this.maxSize = size
                        this.updateTime = time
                        this.maxRemain = remain
                    }
                    list.add(config)
                }
            }
            // Unchecked cast: callers must use DataTransHubConfig as T, or the mismatch fails only
            // where the elements are used.
            @Suppress("UNCHECKED_CAST")
            return@executeReadOperation list as MutableList<T>
        } ?: arrayListOf()
    }

    /**
     * Returns 0 both for an empty table and when executeReadOperation yields null.
     */
    override suspend fun getCount(): Int {
        return executeReadOperation {
            val cursor = db.query(TABLE_NAME, arrayOf("COUNT(*)"), null, null, null, null, null)
            cursor.use {
                if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else 0
            }
        } ?: 0
    }
}
