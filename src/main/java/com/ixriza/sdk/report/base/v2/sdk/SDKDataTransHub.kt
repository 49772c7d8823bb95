/*
 * Wires the SDK reporting pieces together and forwards report calls to them. The database manager,
 * report manager and schedule strategy are created lazily, and the last two share one dbManager
 * instance. init registers the strategy under the "sdk" config name on an IO coroutine. Report
 * calls do not wait for that registration: each one looks up the "sdk" schedule config and hands
 * it straight to the report manager.
 */
package com.ixriza.sdk.report.base.v2.sdk

import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager
import com.ixriza.sdk.report.base.v2.base.core.ScheduleManager
import com.ixriza.sdk.report.base.v2.base.schedule.ScheduleStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SDKDataTransHub {

    private val dbManager: SDKDBManager by lazy { SDKDBManager() }
    /**
     * This is the same dbManager instance that scheduleStrategy receives.
     */
    private val reportManager: SDKReportManager by lazy { SDKReportManager(dbManager) }

    private val scheduleStrategy: ScheduleStrategy by lazy {
        ScheduleStrategy(
            dbManager,
            reportManager
        )
    }

    @JvmStatic
    fun init() {
        sdkScope.launch(Dispatchers.IO) {
            // This runs asynchronously, so init returns before registration completes.
            ScheduleManager.INSTANCE.registerReportStrategy(CONFIG_NAME, scheduleStrategy)
        }
    }

    @JvmStatic
    fun report(eventName: String, eventArgs: Map<String, Any>) {
        // The config is looked up on every call rather than cached in this object.
        reportManager.report(ConfigManager.getScheduleConfig(CONFIG_NAME), eventName, eventArgs)
    }

    @JvmStatic
    fun reportPay(eventName: String, cxt: Map<String, Any>, zoneID: String, roleId: String) {
        reportManager.reportPay(
            ConfigManager.getScheduleConfig(CONFIG_NAME),
            eventName,
            cxt,
            zoneID,
            roleId
        )
    }

    @JvmStatic
    fun report(eventName: String, eventArgs: String, where: String, bizType: String, retry: Boolean) {
        reportManager.report(
            ConfigManager.getScheduleConfig(CONFIG_NAME), eventName, eventArgs, where, bizType, retry
        )
    }

    private const val CONFIG_NAME = "sdk"
    private const val TAG = "SDKDataTransHub"
}
