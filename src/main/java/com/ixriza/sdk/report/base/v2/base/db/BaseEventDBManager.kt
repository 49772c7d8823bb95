/*
 * Forwards event storage calls to an operator supplied by the subclass, so the upload code can
 * insert, query, mark and delete event rows through one object. When operator is null, each call
 * does nothing, and reads return an empty list or zero instead of failing.
 */
package com.ixriza.sdk.report.base.v2.base.db

import com.ixriza.sdk.report.base.v2.base.db.operator.BaseEventOperator
import kotlin.math.max

abstract class BaseEventDBManager : BaseDBManager() {

    /**
     * The getter is read again on every call, so each call uses whatever operator, or null, it
     * returns at that moment.
     */
    abstract val operator: BaseEventOperator?

    override fun registerWatcher(watcher: IDBWatcher) {
        operator?.registerWatcher(watcher)
    }

    override fun unRegisterWatcher(watcher: IDBWatcher) {
        operator?.unRegisterWatcher(watcher)
    }

    suspend fun insertData(datas: List<OMTDataTransHubData>, function: ((Boolean) -> Unit)? = null) {
        operator?.insertData(datas, function)
    }

    suspend fun getAllEvents(): List<OMTDataTransHubData> {
        return operator?.getAllDatas() ?: arrayListOf()
    }

    suspend fun deleteData(ids: List<String>) {
        operator?.deleteData(ids)
    }

    /**
     * Deletes only the rows beyond maxSize. With 3600 unuploaded or failed rows and maxSize 3500,
     * deleteCount is 100. When count is at or below maxSize, max keeps it at 0.
     */
    suspend fun deleteOverMaxRemain(maxSize: Int) {
        val count = operator?.getUnUploadAndFailedCount() ?: 0
        val deleteCount = max(0, count - maxSize)
        operator?.deleteOverMaxRemain(deleteCount);
    }

    suspend fun getNumber(status: String): Int {
        return operator?.getNumber(status) ?: 0
    }

    suspend fun getNeedUploadDatas(limit: Int): List<OMTDataTransHubData> {
        return operator?.getNeedUploadDatas(limit) ?: arrayListOf()
    }

    suspend fun getUnUploadDatas(limit: Int): List<OMTDataTransHubData> {
        return operator?.getUnUploadDatas(limit) ?: arrayListOf()
    }

    suspend fun getUpUploadFailedDatas(limit: Int): List<OMTDataTransHubData> {
        return operator?.getUpUploadFailedDatas(limit) ?: arrayListOf()
    }

    suspend fun markDataAsUploadFailed(ids: List<String>) {
        operator?.markDataAsUploadFailed(ids)
    }

    suspend fun markAllDataAsUploadFailed() {
        operator?.markAllDataAsUploadFailed()
    }

    suspend fun markDataAsUploading(ids: List<String>) {
        operator?.markDataAsUploading(ids)
    }

    suspend fun getUnUploadAndFailedCount(): Int {
        return operator?.getUnUploadAndFailedCount() ?: 0
    }
}
