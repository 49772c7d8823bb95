/*
 * Decides whether the game runs on a real device and reports a device fingerprint. checkEmulator
 * launches on sdkScope. When IxriZaDaemonUtil.isEmulator rejects the server-configured fpRule, the
 * callback gets true at once. Otherwise collect uploads the full feature map, and the callback
 * gets whether that upload succeeded, with a login-failure dialog on error. In both branches
 * reportFingerprint then sends a second feature map.
 */
package com.ixriza.sdk.user.base

import android.app.Activity

import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.http.SdkHttpResultHandler
import com.ixriza.sdk.core.http.SdkRequestBodyFactory
import com.ixriza.sdk.core.http.model.HttpResult
import com.ixriza.sdk.core.provider.ReportProvider
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.user.base.http.UserBaseApiService

import kotlinx.coroutines.launch

object DeviceManager {

    /**
     * Created on first use, so the service is only built once an upload is needed.
     */
    private val ucApiService: UserBaseApiService by lazy {
        NetClient.getUserBaseService<UserBaseApiService>()
    }

    @JvmStatic
    fun checkEmulator(activity: Activity, callback: (Boolean) -> Unit) {
        sdkScope.launch {
            val conf = ServerConfigManager.getInstance().serverConfig
            if (!IxriZaDaemonUtil.isEmulator(conf.fpRule)) {
                callback.invoke(true)
            } else {
                // collect suspends until the upload returns, so the callback fires only after the
                // server answers.
                val isRealDevice = collect(activity)
                callback.invoke(isRealDevice)
            }
            // Runs after the callback in both branches, so callers cannot assume the report has
            // been sent when their callback runs.
            reportFingerprint()
        }
    }

    // Uploads the device features; returns whether the upload succeeded
    private suspend fun collect(activity: Activity): Boolean {
        val featureMap = IxriZaDaemonUtil.getFeatures(true)
        val observable = ucApiService.collectDeviceInfo(SdkRequestBodyFactory.createRequestBodyForUC(featureMap))
        val handler = object : SdkHttpResultHandler<String>(observable, false) {
            override fun onSuccess(data: String): HttpResult.Success<String> {
                return HttpResult.Success(data, null)
            }
        }
        val result = handler.execute()
        if (result is HttpResult.Error) {
            // The check runs on a worker; the failure dialog is shown on the activity's main thread.
            activity.runOnUiThread {
                LoginManager.getInstance().handleRemoteLoginFail(
                    false, activity, R.string.sdk_warning_title, StringFog.decrypt(""),
                    IxriZaCore.getApplicationContext().getString(R.string.sdk_hint_login_failed), R.string.sdk_hint_login_failed, true, false
                )
            }
        }
        // A result that is neither Success nor Error also returns false, but shows no dialog.
        return result is HttpResult.Success
    }

    private fun reportFingerprint() {
        // Passes false here, while collect passes true for the feature map it uploads.
        val featureMap = IxriZaDaemonUtil.getFeatures(false)
        val map = mapOf(StringFog.decrypt("") to featureMap)
        ReportProvider.reportBusinessDataToKafka(StringFog.decrypt(""), StringFog.decrypt(""), map)
    }

}
