/*
 * Reads and stores named configuration entries through a lazily built ConfigOperator. When no
 * database exists, it returns empty or default results. Size and period lookups go through
 * getConfig.
 */
package com.ixriza.sdk.report.base.v2.base.db.config

import com.ixriza.sdk.report.base.v2.base.db.BaseDBManager
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import com.ixriza.sdk.report.base.v2.base.db.IDBWatcher
import com.ixriza.sdk.report.base.v2.base.db.operator.ConfigOperator

class ConfigDBManager: BaseDBManager() {

    /**
     * Stays null for the manager's whole life if db was null on first access, because lazy caches
     * that first result.
     */
    private val configOperator: ConfigOperator? by lazy {
        db?.let {
            ConfigOperator(it)
        }
    }

    override fun registerWatcher(watcher: IDBWatcher) {

    }

    override fun unRegisterWatcher(watcher: IDBWatcher) {

    }

    suspend fun getAllConfig(): List<DataTransHubConfig> {
        return configOperator?.getAllDatas() ?: ArrayList()
    }

    suspend fun getConfig(name: String): DataTransHubConfig {
        // Scans every stored entry, and the first name match wins. An unknown name yields a
        // default config, never null.
        return configOperator?.getAllDatas<DataTransHubConfig>()?.firstOrNull { it.name == name } ?: DataTransHubConfig()
    }

    suspend fun getMaxSize(name: String): Int {
        return getConfig(name).maxSize
    }

    suspend fun getPeriod(name: String): Int {
        return getConfig(name).getPeriod()
    }

    suspend fun updateConfig(list: List<DataTransHubConfig>) {
        configOperator?.insertData(list, null)
    }
}
