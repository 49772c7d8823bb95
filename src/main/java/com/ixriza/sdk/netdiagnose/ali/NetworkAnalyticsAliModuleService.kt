/*
 * Connects the network analytics module to the SDK's module and push-provider interfaces.
 * initModule registers this object with EventBus and starts NetworkAnalyticsAliManager in
 * sdkScope. A later ServerConfigEvent starts a "launch" silent detection from the server config.
 * Push payloads are parsed from JSON into "push" or "slientPush" silent detections, and
 * startNetworkDiagnose opens the manual dialog.
 */
package com.ixriza.sdk.netdiagnose.ali

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.ixriza.sdk.component.advert.admob.ServerConfigEvent
import com.ixriza.sdk.core.IModuleService
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.config.SDKConfig
import com.ixriza.sdk.core.serverconfig.NetDiagConfig
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.netdiagnose.manual.ui.DiagnoseDialog
import com.ixriza.sdk.service.provider.NetDiagProviderService
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * NetworkAnalytics sdk entry
 */
@Route(path = "/omt_sdk_network_analytics_ali/init")
class NetworkAnalyticsAliModuleService : IModuleService, NetDiagProviderService {

    /**
     * The manager is initialised with the given Activity, or with IxriZaCore.getGameActivity()
     * when none is passed.
     */
    override fun initModule(activity: Activity?, sdkConfig: SDKConfig) {
        // EventBus throws when the same subscriber is registered twice, so repeated initModule
        // calls check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        sdkScope.launch {
            NetworkAnalyticsAliManager.init((activity ?: IxriZaCore.getGameActivity())!!)
        }
    }

    /**
     * Runs on the main thread whenever a ServerConfigEvent is posted. The configs are read from
     * ServerConfigManager, not from the event, and a null config or a null or empty netDiagConfig
     * list starts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServerConfigEvent) {
        val config = ServerConfigManager.getInstance().serverConfig
        config?.netDiagConfig?.takeIf { it.isNotEmpty() }?.let { netDiagConfig ->
            NetworkAnalyticsAliManager.startSilentDetection("launch", netDiagConfig)
        }
    }

    /**
     * Starts detection from a push payload holding a JSON list of NetDiagConfig.
     */
    override fun startDetectByPush(configListJson: String?) {
        tryCatch {
            // A null or empty payload returns early. A JSON literal null makes Gson return null,
            // which the also block below skips. The TypeToken keeps the List element type so each
            // entry parses as NetDiagConfig.
            if (TextUtils.isEmpty(configListJson)) return@tryCatch
            val configs =
                com.google.gson.Gson().fromJson<List<NetDiagConfig>>(
                    configListJson, object : TypeToken<List<NetDiagConfig>>() {}.type
                )
            configs?.also {
                NetworkAnalyticsAliManager.startSilentDetection(
                    "push", it
                )
            }
        }
    }

    /**
     * Parses the payload the same way as startDetectByPush; only the source tag passed to the
     * manager differs.
     */
    override fun startDetectBySilentPush(configListJson: String?) {
        tryCatch {
            if (TextUtils.isEmpty(configListJson)) return@tryCatch
            val configs =
                com.google.gson.Gson().fromJson<List<NetDiagConfig>>(
                    configListJson, object : TypeToken<List<NetDiagConfig>>() {}.type
                )
            configs?.also {
                NetworkAnalyticsAliManager.startSilentDetection(
                    "slientPush", it
                )
            }
        }
    }

    /**
     * Opens the same dialog, with the same false flag, as IxriZaNetDiagnose.startManualDetection.
     */
    override fun startNetworkDiagnose(activity: AppCompatActivity) {
        tryCatch {
            DiagnoseDialog.show(false, activity)
        }
    }

    /**
     * Setup happens in initModule, so this provider hook does nothing.
     */
    override fun init(context: Context?) {
    }
}
