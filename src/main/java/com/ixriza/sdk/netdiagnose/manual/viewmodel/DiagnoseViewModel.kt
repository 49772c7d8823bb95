/*
 * Runs a manual network diagnosis in the background and reports it to one listener. startDiagnose
 * cancels any earlier run and launches a coroutine on the IO dispatcher in sdkScope. The coroutine
 * loads the target configs, counts the total steps and runs one detection per domain and type in
 * turn, sending percentage progress after each detection. Cancellation through cancelDiagnose, a
 * failed isActive check or any exception ends the run with a single onCancel.
 */
package com.ixriza.sdk.netdiagnose.manual.viewmodel

import androidx.lifecycle.ViewModel
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.core.serverconfig.NetDiagConfig
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.core.util.tryCatchWithReturn
import com.ixriza.sdk.netdiagnose.ali.NetworkAnalyticsAliManager
import com.ixriza.sdk.netdiagnose.manual.ui.IDiagnoseListener
import com.ixriza.sdk.netdiagnose.model.NetdiagType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class DiagnoseViewModel : ViewModel() {

    private var callback : IDiagnoseListener ?= null

    /**
     * Built on first use: each of the three keys becomes its base URL, with the scheme read from
     * the URL prefix. A null domain or any other prefix gets "https". Every entry asks for the ALL
     * type on port 443.
     */
    private val defaultConfig: List<NetDiagConfig> by lazy {
        listOf("faqH5", "communityH5", "userCenter").map {
            NetDiagConfig().apply {
                domain = SdkHttpUrlManager.getBaseUrl(it)
                scheme = when {
                    domain?.startsWith("https://") == true -> "https"
                    domain?.startsWith("http://") == true -> "http"
                    else -> "https"
                }
                types = arrayOf(NetdiagType.ALL.type)
                port = 443
            }
        }
    }

    /**
     * Integer division truncates, so step 1 of 15 gives 6. It is only called after a step has been
     * counted, so total is at least 1 there.
     */
    private fun calculateProgress(current: Int, total: Int): Int {
        return (current * 100) / total
    }

    private var diagnoseJob: Job? = null

    /**
     * Must count the same way the loop in startDiagnose runs: ALL stands for five sub-detections,
     * matching the length of allTypes. The three defaults give 3 × 5 = 15 steps.
     */
    private fun calculateTotalSteps(configs: List<NetDiagConfig>): Int {
        var totalSteps = 0
        configs.forEach { config ->
            config.types.forEach { type ->
                if (type == NetdiagType.ALL.type) {
                    // If type is ALL, we need to count for each diagnostic type
                    totalSteps += 5 // DNS, MTR, Http, Ping, TcpPing
                } else {
                    totalSteps += 1
                }
            }
        }
        return totalSteps
    }

    /**
     * Holds the once-only onCancel of the latest run, so cancelDiagnose can notify that run's
     * listener.
     */
    private var cancelRun: (() -> Unit)? = null

    fun cancelDiagnose() {
        // Only a running job is cancelled, and its listener hears onCancel at once, as the detection
        // in progress does not see the cancellation. The job then reports nothing more.
        if (diagnoseJob?.isActive == true) {
            diagnoseJob?.cancel()
            cancelRun?.invoke()
        }
    }

    /**
     * Cancels the run without calling the listener.
     */
    override fun onCleared() {
        diagnoseJob?.cancel()
        super.onCleared()
    }

    fun startDiagnose(callback : IDiagnoseListener?) {
        this.callback = callback
        // The old run's onCancel is not called here. The old run calls its own onCancel, with its
        // own listener, at its next isActive check.
        diagnoseJob?.cancel()
        val cancelled = AtomicBoolean(false)
        // The compareAndSet lets onCancel fire at most once per run, even if cancelDiagnose and
        // the loop's own check both reach it.
        val onCancel = { if (cancelled.compareAndSet(false, true)) callback?.onCancel() }
        cancelRun = onCancel
        diagnoseJob = sdkScope.launch(Dispatchers.IO) {
            try {
                callback?.onBegin()
                callback?.onProgress(0)
                val configs = getDiagnoseConfig()
                val totalSteps = calculateTotalSteps(configs)
                var currentStep = 0

                for (config in configs) {
                    for (type in config.types) {
                        // Checked before every detection, so a cancellation takes effect between
                        // detections, not during one.
                        if (!isActive) {
                            onCancel()
                            return@launch
                        }
                        if (type == NetdiagType.ALL.type) {
                            val allTypes = listOf(
                                NetdiagType.DNS,
                                NetdiagType.MTR,
                                NetdiagType.HTTP,
                                NetdiagType.PING,
                                NetdiagType.TCPPING
                            )
                            for (subType in allTypes) {
                                if (!isActive) {
                                    onCancel()
                                    return@launch
                                }
                                NetworkAnalyticsAliManager.startDetection(
                                    "manual",
                                    config.scheme,
                                    config.domain,
                                    config.port,
                                    subType.type
                                )
                                currentStep++
                                callback?.onProgress(calculateProgress(currentStep, totalSteps))
                            }
                        } else {
                            NetworkAnalyticsAliManager.startDetection(
                                "manual",
                                config.scheme,
                                config.domain,
                                config.port,
                                type
                            )
                            currentStep++
                            callback?.onProgress(calculateProgress(currentStep, totalSteps))
                        }
                    }
                }
                // Catches a cancellation that arrived during the last detection, so onComplete is
                // not sent after it.
                if (!isActive) {
                    onCancel()
                    return@launch
                }
                callback?.onProgress(100)
                callback?.onComplete()
            } catch (e: Exception) {
                // Any exception, from loading the config or from a detection, is reported as a
                // cancel rather than an error.
                onCancel()
            }
        }
    }

    /**
     * Falls back to the defaults when there is no server config or no diagmanual list. The outer
     * elvis also covers a null result from tryCatchWithReturn.
     */
    private fun getDiagnoseConfig(): List<NetDiagConfig> {
        return tryCatchWithReturn {
            ServerConfigManager.getInstance().getServerConfig()?.diagmanual ?: defaultConfig
        } ?: defaultConfig
    }
}
