/*
 * Initializes the core SDK from the loaded config when the router calls initModule. It requires
 * the appInfo node. It uses the id/key pair already cached in IxriZaCore and falls back to the
 * config pair only when either cached value is empty. It then sets language and channel, starts
 * the core, and reports the signature and recent process exit reasons. A missing appInfo, or an
 * empty config id or key that is needed, is logged as an event and then raises
 * IllegalArgumentException, so no later step runs. init(context) does nothing.
 */
package com.ixriza.sdk.core

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.config.SDKConfig
import com.ixriza.sdk.core.manager.AppInfoReportManager
import org.json.JSONObject

/**
 * Registered under this ARouter path so the module can be looked up by path.
 */
@Route(path = "/omt_sdk_core/init")
class CoreModuleService : IModuleService {

    /**
     * Runs only on Android R and later, because getHistoricalProcessExitReasons does not exist
     * earlier. Pid 0 asks for every process of the package, capped at 20 records.
     */
    private fun reportExitInfo(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                 // 查询当前进程历史退出记录
                val exitInfoList: List<ApplicationExitInfo> = am.getHistoricalProcessExitReasons(context.packageName, 0, 20)
                // When there are no records, no event is sent.
                if (exitInfoList.isEmpty()) {
                    return
                }
                LogUtil.i("$exitInfoList")

                // The map holds exactly one entry, the JSON of all records.
                val eventObj: MutableMap<String, Any> = HashMap(2, 1.0f)
                val exitInfoListJsonObj = JSONObject()
                for (exitInfo in exitInfoList) {
                    // Records are keyed by exit timestamp; records that share a timestamp
                    // overwrite each other, and the last one is kept.
                    exitInfoListJsonObj.put((exitInfo.timestamp).toString(), exitInfo.toString())
                }
                eventObj["exitInfoList"] = exitInfoListJsonObj.toString()

                IxriZaLogger.logInfo("common", "exitInfo", eventObj, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun init(context: Context) {}

    override fun initModule(activity: Activity, sdkConfig: SDKConfig) {
        sdkConfig.appInfo?.let { appInfo ->
            var appId: String
            var appKey: String
            // 已经写入了玩家上报的appid和appkey,不使用配置文件的
            if (TextUtils.isEmpty(IxriZaCore.getCachedGameAppId())
                || TextUtils.isEmpty(IxriZaCore.getDecodedGameAppKey())) {
                appInfo.let {
                    if (TextUtils.isEmpty(it.appId) || TextUtils.isEmpty(it.appKey)) {
                        // 记录上报日志
                        try {
                            val eventObj: MutableMap<String, String> = HashMap()
                            eventObj["where"] = "CoreModuleService|initModule"
                            eventObj["what"] = "配置文件内容异常，AppId 或 AppKey 为空"
                            IxriZaLogger.logInfo("common", "sdkConfig", eventObj)
                        } catch (throwable: Throwable) {
                            LogUtil.e(Log.getStackTraceString(throwable))
                        }
                        throw IllegalArgumentException("AppId 和 AppKey 不能为空！！！")
                    }
                    appId = it.appId
                    appKey = it.appKey
                    IxriZaCore.setGameAppToken(appId, appKey)
                }
            }
            IxriZaCore.initGameLanguage(activity.application)
            // A config channel is applied only when no channel is stored yet and the config has a
            // non-empty one.
            if (TextUtils.isEmpty(IxriZaCore.getGameChannelRaw()) && !TextUtils.isEmpty(appInfo.channel)) {
                IxriZaCore.setGameChannel(appInfo.channel)
            }
            IxriZaCore.initSdkCore(activity)

            AppInfoReportManager.reportSign(activity.applicationContext)
            reportExitInfo(activity)
        } ?: kotlin.run {
            // 记录上报日志
            try {
                val eventObj: MutableMap<String, String> = HashMap()
                eventObj["where"] = "CoreModuleService|initModule"
                eventObj["what"] = "配置文件内容异常，appInfo节点错误"
                IxriZaLogger.logInfo("common", "sdkConfig", eventObj)
            } catch (throwable: Throwable) {
                LogUtil.e(Log.getStackTraceString(throwable))
            }
            throw IllegalArgumentException("请检查onemt-sdk-config.json配置文件的appInfo内容是否正确！")
        }
    }
}
