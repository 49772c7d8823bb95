/*
 * Deletes, reads and inserts SIPData lists through a SipOperator over the inherited db; with no
 * operator, writes do nothing and reads give an empty list.
 */
package com.ixriza.sdk.report.base.v2.base.db.sip

import com.ixriza.sdk.report.base.v2.base.db.BaseDBManager
import com.ixriza.sdk.report.base.v2.base.db.IDBWatcher
import com.ixriza.sdk.report.base.v2.base.db.SIPData
import com.ixriza.sdk.report.base.v2.base.db.operator.SipOperator

class SIPDBManager: BaseDBManager() {

    /**
     * Resolved once on first use: if db is null then, the operator stays null afterwards.
     */
    private val sipOperator by lazy { db?.let {SipOperator(it) } }

    suspend fun deleteAll() {
        sipOperator?.deleteAll()
    }

    suspend fun getAllIPList(): List<SIPData> {
        return sipOperator?.getAllDatas() ?: ArrayList()
    }
    suspend fun insertIPList(ipDataList: List<SIPData>) {
        sipOperator?.insertData(ipDataList, null)
    }
    override fun registerWatcher(watcher: IDBWatcher) {
    }

    override fun unRegisterWatcher(watcher: IDBWatcher) {
    }
}
