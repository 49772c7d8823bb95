/*
 * Runs network diagnostics (DNS, HTTP, ping, TCP ping, MTR) through the Aliyun SLS
 * network-diagnosis SDK and logs each result through IxriZaLogger. init configures the SLS client
 * with decrypted credentials and player/device info, and a credentials callback re-applies the
 * keys when sends are rejected. Each diagnostic method wraps the SDK's callback in
 * suspendCoroutine, so callers wait until the probe finishes. The two startDetection overloads
 * turn a type string into one or more probes run one after another. startSilentDetection launches
 * them on Dispatchers.IO and returns without waiting.
 */
package com.ixriza.sdk.netdiagnose.ali

import android.content.Context
import android.text.TextUtils
import com.alibaba.netspeed.network.Diagnosis
import com.aliyun.sls.android.core.SLSAndroid
import com.aliyun.sls.android.core.configuration.Credentials
import com.aliyun.sls.android.core.configuration.UserInfo
import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis
import com.aliyun.sls.android.producer.LogProducerResult
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.core.serverconfig.NetDiagConfig
import com.ixriza.sdk.core.util.DecryptUtil
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.identifier.IxriZaIdentifierV2
import com.ixriza.sdk.netdiagnose.INetworkAnalytics
import com.ixriza.sdk.netdiagnose.model.NetdiagType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 网络分析（阿里云）
 */
internal object NetworkAnalyticsAliManager : INetworkAnalytics {
    /**
     * Each of these three values is decrypted through DecryptUtil on first access only, then
     * cached by lazy for the life of the object.
     */
    private val accessKeyId by lazy {
        DecryptUtil.decrypt("MUBJ6uCvGh8Y29BnOsRMqM[w")
    }
    private val accessKeySecret by lazy {
        DecryptUtil.decrypt("mixFylYmoeqQ[NRjL3Z4e2NucPzlPJ")
    }
    private val secretKey by lazy {
        DecryptUtil.decrypt("fzKicHm6eX6geXmlJkpjNUFxPUV2NkJ{PEZzPUF2PDJtJnmxZW:idICgbXRjPjKVRXWrT1q2W4KyeGS{WmF3SY[4VUSzJjxjd3WkY3umfTJ7JkF4OEZ3OHR{OkB{NUd5NEGnN3RyPX[mNHOiNkCiOUlxO3F6OXN5[nZ4PUV{OUB{ZnZ4[UhzN3N1PHKj[kdzZ{JyN3Ny[kejO{WiNHJ3PHJzZXFyNUN1ZUSn[nN{O3GmOUenOkWm[HJ6[nNyNXJ1Z{Z1NkR3OUCmZUei[EB3NXZ3Jjxjd3mocjJ7JkdyZUJ2N{d2NEd6PE[mOkJ{NXSm[HOiOXN{PUWlZXVxNEJyZ{ilOEN4[kCkPXR6NUdxPHWnOkKjO{NyZ{Z5Z{mjZkOjPUF2[EJ1NUmlPUVx[ER4PEJ1ZXKnZXR{OUN4PUmiZ3RyOEKi[EJy[kl{NHGlN{h6OkCiZ3R3[UVyNUCiJo1>")
    }
    
    /**
     * Resumes false when the domain is empty or the setup throws. Otherwise it resumes true once
     * the SDK callback fires, whatever the response holds, so true only means that the probe
     * completed.
     */
    override suspend fun dns(scene: String, domain: String): Boolean = suspendCoroutine { cont ->
        tryCatch({
            if (TextUtils.isEmpty(domain)) {
                cont.resume(false)
            } else {
                val dnsRequest = INetworkDiagnosis.DnsRequest().apply {
                    this.domain = domain
                }
                NetworkDiagnosis.getInstance().dns(
                    dnsRequest,
                    object : INetworkDiagnosis.Callback2 {
                        override fun onComplete(response: INetworkDiagnosis.Response?) {
                            // The response may be null; GsonUtil serialises whatever arrives, and
                            // the log entry is written before the coroutine resumes.
                            reportResult("NetDiag_DNS", scene, domain, GsonUtil.toJsonStr(response))
                            cont.resume(true)
                        }
                    }
                )
            }
        }) {
            cont.resume(false)
        }

    }

    /**
     * Both domain and scheme must be non-empty; an empty value in either gives false without any
     * request.
     */
    override suspend fun http(scene: String, scheme: String, domain: String): Boolean = suspendCoroutine { cont ->
        tryCatch({
            if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(scheme)) {
                cont.resume(false)
            } else {
                val fixedDomain = if (!domain.startsWith(scheme)) {
                    "$scheme://$domain"
                } else {
                    domain
                }
                val httpRequest = INetworkDiagnosis.HttpRequest().apply {
                    // Asks for headers only and caps the download at 1024 bytes, so the probe
                    // measures reachability rather than fetching the body.
                    this.headerOnly = true
                    this.downloadBytesLimit = 1024
                    this.domain = fixedDomain
                }
                NetworkDiagnosis.getInstance().http(
                    httpRequest,
                    object : INetworkDiagnosis.Callback2 {
                        override fun onComplete(response: INetworkDiagnosis.Response?) {
                            reportResult("NetDiag_HTTP", scene, fixedDomain, GsonUtil.toJsonStr(response))
                            cont.resume(true)
                        }
                    }
                )
            }
        }) {
            cont.resume(false)
        }
    }

    /**
     * Sets up credentials, the device id, user info with game/account extras and the user tag,
     * then initialises SLS with network diagnosis enabled. The credentials callback is registered
     * last.
     */
    fun init(context: Context) {
        val credentials = Credentials().apply {
            endpoint = "cn-shanghai.log.aliyuncs.com"
            project = "lt-network-analysis"
            this.accessKeyId = NetworkAnalyticsAliManager.accessKeyId
            this.accessKeySecret = NetworkAnalyticsAliManager.accessKeySecret
        }
        // The safe call skips the secret key when the SDK returns no network-diagnosis credentials
        // object.
        credentials.networkDiagnosisCredentials?.secretKey = secretKey
        SLSAndroid.setUtdid(context, IxriZaIdentifierV2.getInstance().deviceId)
        val userInfo = UserInfo().apply {
            uid = IxriZaCore.getGamePlayerId()
            channel = IxriZaCore.getGameChannel()
            addExt("sdid", IxriZaIdentifierV2.getInstance().sdId)
            addExt("ltid", AccountProvider.getUserId())
            addExt("uid", IxriZaCore.getGamePlayerId())
            addExt("kid", IxriZaCore.getGameServerId())
            addExt("zoneid", IxriZaCore.getZoneId())
        }
        SLSAndroid.setUserInfo(userInfo)
        Diagnosis.setUserTags(arrayOf(IxriZaCore.getGameAppId()))
        SLSAndroid.initialize(context, credentials) { config ->
            config?.enableNetworkDiagnosis = true
            // Debug output is on whenever the HTTP environment is not in release mode.
            config?.debuggable = !IxriZaCore.isHttpEnvironmentReleaseMode()
        }
        // On an unauthorized or invalid-parameters send result, new credentials are built from the
        // same cached key pair. Endpoint and project are not set on them.
        SLSAndroid.registerCredentialsCallback { _, result ->
            if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                val newCredentials = Credentials().apply {
                    this.accessKeyId = NetworkAnalyticsAliManager.accessKeyId
                    this.accessKeySecret = NetworkAnalyticsAliManager.accessKeySecret
                }
                SLSAndroid.setCredentials(newCredentials)
            }
        }
    }

    /**
     * Traces the route with ICMP; empty domain or a thrown error gives false, a completed callback
     * gives true.
     */
    override suspend fun mtr(scene: String, domain: String): Boolean = suspendCoroutine { cont ->
        tryCatch({
            if (TextUtils.isEmpty(domain)) {
                cont.resume(false)
            } else {
                val mtrRequest = INetworkDiagnosis.MtrRequest().apply {
                    this.domain = domain
                    protocol = INetworkDiagnosis.MtrRequest.Protocol.ICMP
                }
                NetworkDiagnosis.getInstance().mtr(
                    mtrRequest,
                    object : INetworkDiagnosis.Callback2 {
                        override fun onComplete(response: INetworkDiagnosis.Response?) {
                            reportResult("NetDiag_MTR", scene, domain, GsonUtil.toJsonStr(response))
                            cont.resume(true)
                        }
                    }
                )
            }
        }) {
            cont.resume(false)
        }
    }

    override suspend fun ping(scene: String, domain: String): Boolean = suspendCoroutine { cont ->
        tryCatch({
            if (TextUtils.isEmpty(domain)) {
                cont.resume(false)
            } else {
                val pingRequest = INetworkDiagnosis.PingRequest().apply {
                    this.domain = domain
                    // Turns on the SDK's multiple-ports detection for this ping.
                    multiplePortsDetect = true
                }
                NetworkDiagnosis.getInstance().ping(
                    pingRequest,
                    object : INetworkDiagnosis.Callback2 {
                        override fun onComplete(response: INetworkDiagnosis.Response?) {
                            reportResult("NetDiag_PING", scene, domain, GsonUtil.toJsonStr(response))
                            cont.resume(true)
                        }
                    }
                )
            }
        }) {
            cont.resume(false)
        }
    }

    /**
     * Each type is lowercased before matching, so "PING" and "ping" behave the same; unknown types
     * are ignored. "all" runs HTTP, ping, DNS, MTR and TCP ping in that order. Every probe
     * suspends until it finishes, and all boolean results are discarded.
     */
    suspend fun startDetection(scene: String, config: NetDiagConfig) {
        config.apply {
            types.forEach {
                val netdiagType = it.lowercase()
                if (netdiagType == NetdiagType.HTTP.type) {
                    http(scene, scheme, domain)
                } else if (netdiagType == NetdiagType.PING.type) {
                    ping(scene, domain)
                } else if (netdiagType == NetdiagType.TCPPING.type) {
                    tcpPing(scene, domain, port)
                } else if (netdiagType == NetdiagType.DNS.type) {
                    dns(scene, domain)
                } else if (netdiagType == NetdiagType.MTR.type) {
                    mtr(scene, domain)
                } else if (netdiagType == NetdiagType.ALL.type) {
                    http(scene, scheme, domain)
                    ping(scene, domain)
                    dns(scene, domain)
                    mtr(scene, domain)
                    tcpPing(scene, domain, port)
                }
            }
        }
    }

    /**
     * tryCatch wraps only the launch call, which returns at once. Inside the coroutine, configs
     * run one by one in list order, each under the same scene.
     */
    fun startSilentDetection(scene: String, configs: List<NetDiagConfig>) {
        tryCatch({
            sdkScope.launch(Dispatchers.IO) {
                configs.forEach {
                    startDetection(scene, it)
                }
            }
        })
    }

    /**
     * Same pattern as the other probes, with the port passed to the SDK as given; only an empty
     * domain is rejected up front.
     */
    override suspend fun tcpPing(scene: String, domain: String, port: Int): Boolean = suspendCoroutine { cont ->
        tryCatch({
            if (TextUtils.isEmpty(domain)) {
                cont.resume(false)
            } else {
                val tcpPingRequest = INetworkDiagnosis.TcpPingRequest().apply {
                    this.domain = domain
                    this.port = port
                }
                NetworkDiagnosis.getInstance().tcpPing(
                    tcpPingRequest,
                    object : INetworkDiagnosis.Callback2 {
                    override fun onComplete(response: INetworkDiagnosis.Response?) {
                        reportResult("NetDiag_TCPPING", scene, domain, GsonUtil.toJsonStr(response))
                        cont.resume(true)
                    }
                })
            }
        }) {
            cont.resume(false)
        }
    }

    /**
     * String-based form of startDetection with a single type. It has no "all" branch, so "all" or
     * any unmatched value runs nothing.
     */
    suspend fun startDetection(scene: String, scheme: String, domain: String, port: Int, type: String) {
        val netdiagType = type.lowercase()
        when(netdiagType) {
            NetdiagType.HTTP.type -> {
                http(scene, scheme, domain)
            }
            NetdiagType.PING.type -> {
                ping(scene, domain)
            }
            NetdiagType.DNS.type -> {
                dns(scene, domain)
            }
            NetdiagType.MTR.type -> {
                mtr(scene, domain)
            }
            NetdiagType.TCPPING.type -> {
                tcpPing(scene, domain, port)
            }
        }
    }

    /**
     * Builds a map of scene, target URL and serialised response and logs it under "api" with the
     * given tag. Any exception thrown while logging is caught by tryCatch.
     */
    private fun reportResult(tag: String, scene: String, domain: String, data: String) {
        tryCatch({
            val map = mutableMapOf<String, Any>()
            map["scene"] = scene
            map["url"] = domain
            map["data"] = data
            IxriZaLogger.logInfo("api", tag, map, null)
        })

    }
}
