package com.ixriza.sdk.netdiagnose

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ixriza.sdk.core.serverconfig.NetDiagConfig
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.netdiagnose.ali.NetworkAnalyticsAliManager
import com.ixriza.sdk.netdiagnose.manual.ui.DiagnoseDialog
import com.ixriza.sdk.netdiagnose.model.NetdiagType

object IxriZaNetDiagnose {

    /**
     * Start custom domain network diagnose (mtr and ping).
     * Empty domains are skipped.
     *
     * @param url domains to diagnose
     */
    @JvmStatic
    fun startDetection(vararg url: String) {
        tryCatch {
            // The vararg is copied into a plain array before being handed to the private helper.
            startUrlDetection(arrayOf(*url))
        }
    }

    private fun startUrlDetection(urls: Array<String>) {
        val netDiagConfigs: MutableList<NetDiagConfig> = ArrayList()
        for (domain in urls) {
            // Null or empty domains are dropped. If every domain is empty, an empty list is still
            // passed on.
            if (!TextUtils.isEmpty(domain)) {
                val config = NetDiagConfig()
                config.domain = domain
                // Every custom domain gets both MTR and PING; a caller cannot pick the probe types
                // here.
                config.types = arrayOf(NetdiagType.MTR.type, NetdiagType.PING.type)
                netDiagConfigs.add(config)
            }
        }
        startGameClickDetection(netDiagConfigs)
    }

    /**
     * Start network diagnose for the domains of the given NetDiagConfig list
     * eg:
     * val config = NetDiagConfig()
     * config.domain = "www.facebook.com"
     * config.types = arrayOf(NetdiagType.MTR.type, NetdiagType.PING.type)
     */
    @JvmStatic
    fun startDetection(config: List<NetDiagConfig>) {
        tryCatch {
            startGameClickDetection(config)
        }
    }

    private fun startGameClickDetection(config: List<NetDiagConfig>) {
        // All public detection calls are tagged "gameClick", which sets them apart from the
        // "launch" and "push" runs.
        NetworkAnalyticsAliManager.startSilentDetection("gameClick", config)
    }

    /**
     * Manually check the network through the diagnose dialog
     *
     * @param activity The activity that shows the dialog
     */
    @JvmStatic
    fun startManualDetection(activity: FragmentActivity) {
        tryCatch {
            showManualDiagnose(activity)
        }
    }

    private fun showManualDiagnose(activity: FragmentActivity) {
        DiagnoseDialog.show(false, activity)
    }
}
