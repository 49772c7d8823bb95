/*
 * Keeps domain and IP pairs in one SQLite table, storing each value encrypted with DesUtil under
 * the key from DesUtil.getIK(). Every query and write runs inside BaseOperator's
 * executeReadOperation or executeWriteOperation, and a null read result falls back to an empty
 * list or 0.
 */
package com.ixriza.sdk.report.base.v2.base.db.operator

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.ixriza.sdk.report.base.v2.base.db.SIPData
import com.ixriza.sdk.report.base.v2.base.util.DesUtil

class SipOperator(private val database: SQLiteDatabase): BaseOperator() {
    companion object {
        const val TABLE_NAME = "ctk_sip_db"
        const val COLUMN_DOMAIN = "domain"
        const val COLUMN_IP = "ip"

        const val SQL = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_DOMAIN TEXT," +
                "$COLUMN_IP TEXT)"
    }

    override val db: SQLiteDatabase
        get() = database

    suspend fun deleteAll() = executeWriteOperation {
        db.delete(TABLE_NAME, null, null)
    }

    // Stored values are DES-encrypted and decrypted on read
    override suspend fun <T> getAllDatas(): List<T> = executeReadOperation {
        ArrayList<SIPData>().apply {
            db.query(
                TABLE_NAME, null, null,
                null, null, null, null
            ).use { cursor ->
                val domainIndex = cursor.getColumnIndexOrThrow(COLUMN_DOMAIN)
                val ipIndex = cursor.getColumnIndexOrThrow(COLUMN_IP)
                while (cursor.moveToNext()) {
                    val domain = DesUtil.decrypt(DesUtil.getIK(), cursor.getString(domainIndex))
                    val ip = DesUtil.decrypt(DesUtil.getIK(), cursor.getString(ipIndex))
                    // Both values must decrypt to non-null or the !! throws; the call passes ip
                    // first, then domain.
                    add(SIPData(ip!!, domain!!))
                }
            }
        } as MutableList<T>
    } ?: arrayListOf()

    override suspend fun getCount(): Int = executeReadOperation {
        db.query(
            TABLE_NAME, arrayOf("COUNT(*)"), null,
            null, null, null, null
        ).use {
            // COUNT(*) yields a single row; the 0 branch covers a cursor with no row.
            if (it.moveToFirst()) it.getInt(0) else 0
        }
    } ?: 0

    // Replaces the whole table content with the given entries
    override suspend fun <T> insertData(list: List<T>, function: ((success: Boolean) -> Unit)?) {
        // An empty list returns before the delete, so the stored rows stay as they were.
        if (list.isEmpty()) return
        executeWriteOperation {
            db.delete(TABLE_NAME, null, null)
            list.forEach {
                (it as? SIPData)?.apply {
                    val values = ContentValues()
                    values.put(COLUMN_DOMAIN, DesUtil.encrypt(DesUtil.getIK(), domain))
                    values.put(COLUMN_IP, DesUtil.encrypt(DesUtil.getIK(), ip))
                    db.insert(TABLE_NAME, null, values)
                }
            }
        }
    }
}
