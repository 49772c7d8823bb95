/*
 * Keeps one MQTT connection to a notification broker for the current player and hands each
 * incoming notice to the handlers registered for its action. start records the context, registers
 * a network-change receiver, fetches the host list if it is empty, then connects. Once that first
 * connect succeeds, it subscribes to the two app topics and gives the host list to the reconnect
 * handler, which retries by calling connect with a chosen host. Connection failures and lost
 * connections both go through attemptReconnect, and an account event for a different player
 * reconnects under a new client id. stop clears the started flag and tears down the client and the
 * receiver.
 */
package com.ixriza.sdk.longlink

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log
import com.ixriza.notification.common.LongLink
import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.component.util.JsonUtil
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.core.util.NetWorkUtil
import com.ixriza.sdk.identifier.IxriZaIdentifier
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor is private, so the lazily created instance below is the only object that owns
 * the client and subscribes to EventBus.
 */
class LongLinkManager private constructor() {

    /**
     * Host used to build the broker URL in connect; set by selectAvailableHost or by the reconnect
     * callback just before it calls connect.
     */
    private var currentHost: IpItem? = null

    // 记录是否已启动
    private var hasStarted = false
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var context: Context? = null
    private var networkChangeReceiver: NetworkChangeReceiver? = null // 监听网络变化

    /**
     * Set just before mqtt.connect and cleared in both listener callbacks and in the catch, so
     * connect returns early while an attempt is still pending.
     */
    @Volatile
    private var isConnecting = false

    /**
     * Registration lets online receive AccountRefreshEvent on the main thread.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Player id the current client was built for; connect refreshes it, and online compares
     * against it.
     */
    private var playerId = IxriZaCore.getGamePlayerId()

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(MqttException::class)
    fun online(onlineEvent: AccountRefreshEvent) {

        // The same player means the client id would not change, so the existing connection is
        // kept.
        if (TextUtils.equals(onlineEvent.playerId, playerId)) {
            return
        }

        // After reconnecting as the new player, the app topics are subscribed again.
        changePlayer { success ->
            if (success && topicList.isNotEmpty()) doSubscribe(topicList)
        }
    }

    // 切换玩家
    @Throws(MqttException::class)
    private fun changePlayer(connectionCallback: (Boolean) -> Unit) {
        // Disconnect is asynchronous, so the reconnect starts from both outcomes; the new player
        // id gives a new client id, so connect builds a new client.
        if (mqttAndroidClient?.isConnected == true) {
            LongLinkAnalytics.logDisConnect("changePlayer")
            mqttAndroidClient?.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    LongLinkAnalytics.logDisConnectResult(true)
                    connect(context, connectionCallback = connectionCallback)
                    LogUtil.d("LongLinkManager disconnect onSuccess, reason: changePlayer")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LongLinkAnalytics.logDisConnectResult(false, exception?.message)
                    connect(context, connectionCallback = connectionCallback)
                    LogUtil.d("LongLinkManager onFailure:${Log.getStackTraceString(exception)}")
                }

            })
        }
    }


    private fun connect(
        context: Context?,
        item: IpItem? = null,
        connectionCallback: (Boolean) -> Unit
    ) {
        LogUtil.d("LongLinkManager", "connect isStarted:$hasStarted isConnecting:$isConnecting")
        // 确保已经启动才启动连接
        if (!hasStarted) return
        // An attempt is already pending, and its listener will report the result.
        if (isConnecting) {
            return
        }

        // 判断是否已经连接
        if (mqttAndroidClient?.isConnected == true) {
            return
        }

        // The list stays empty until IpFetcher returns.
        if (hostList.isEmpty()) return

        // With no explicit host, the first host with status 1 becomes currentHost; if there is
        // none, this returns without scheduling a retry.
        if (item == null && selectAvailableHost() == null) return

        currentHost?.let {
            LongLinkAnalytics.logConnect(it)
        }
        playerId = IxriZaCore.getGamePlayerId()

        // App id 1001 and player "p7" give "1001_p7".
        val clientId = "${IxriZaCore.getGameAppId()}_$playerId"
        val userName = "${
            IxriZaIdentifier.getInstance(context).sdId + "_" + IxriZaCore.getSdkVersion() + "_" + IxriZaCore.getGameAppId() + "_" + AccountProvider.getUserId()
        }"
        // The password is the MD5 of the user name plus a fixed suffix, and it is sent as a char
        // array.
        val passwordBase = userName + "<password-salt>"
        val password = EncryptUtil.md5(passwordBase)
        val uri = Uri.parse("${currentHost?.ip}:${currentHost?.port}")
        val url = run {
            if (uri?.scheme?.startsWith("tcp") == true) {
                "${currentHost?.ip}:${currentHost?.port}"
            } else {
                "tcp://${currentHost?.ip}:${currentHost?.port}"
            }
        }

        // A new broker or a new player (the client id names the player) needs a new client.
        if (mqttAndroidClient == null || !TextUtils.equals(
                mqttAndroidClient?.serverURI,
                url
            ) || !TextUtils.equals(mqttAndroidClient?.clientId, clientId)
        ) {
            // The old client releases its service resources and closes before it is replaced, and
            // the new client gets a fresh MqttCallback.
            mqttAndroidClient?.unregisterResources()
            mqttAndroidClient?.close()
            mqttAndroidClient = MqttAndroidClient(context, url, clientId)
            mqttAndroidClient?.setCallback(MqttCallback())
        }

        mqttAndroidClient?.let { mqtt ->

            // mqtt 连接参数配置
            val mqttConnectOptions = MqttConnectOptions().apply {
                // With a persistent session, the broker keeps subscriptions for the same client id
                // across reconnects; automatic reconnect is off because retries go through
                // reconnectHandler.
                setCleanSession(false)
                setAutomaticReconnect(false) // 关闭自动重连
                // Both values are in seconds.
                setConnectionTimeout(60)  // 60s 连接超时
                setKeepAliveInterval(30)  // 每隔30s 发送一次 ping
                setUserName(userName)
                setPassword(password.toCharArray())
            }

            //  连接 mqtt
            try {
                isConnecting = true
                mqtt.connect(mqttConnectOptions, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LongLinkAnalytics.logConnectResult(true)
                        LogUtil.d("LongLinkManager", "connect onSuccess")
                        // The caller's callback runs first; resetting the handler afterwards makes
                        // the next loss start its retries from the beginning.
                        connectionCallback.invoke(true)
                        reconnectHandler.reset()
                        isConnecting = false
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        LongLinkAnalytics.logConnectResult(false, exception?.message)
                        isConnecting = false
                        LogUtil.d("LongLinkManager onFailure:${Log.getStackTraceString(exception)}")
                        // 原因码为 32100 时不重连
                        if (asyncActionToken?.exception?.reasonCode?.toShort() == 32100.toShort()) {
                            return
                        }
                        attemptReconnect()
                    }
                })
            } catch (e: Exception) {
                // connect threw synchronously, so the flag is cleared here, but no retry is
                // scheduled.
                isConnecting = false
                LogUtil.d("LongLinkManager", Log.getStackTraceString(e))
            }
        }

    }

    /**
     * App id 1001 gives "1001_notification_single" and "1001_notification_all"; the list is built
     * when the instance is created.
     */
    private val topicList = listOf(
        IxriZaCore.getGameAppId().toString() + "_notification_single",
        IxriZaCore.getGameAppId().toString() + "_notification_all"
    )

    /**
     * IntArray(size) is all zeros, so every topic is subscribed at QoS 0.
     */
    private fun doSubscribe(topicList: List<String>) {
        mqttAndroidClient?.subscribe(
            topicList.toTypedArray(),
            IntArray(topicList.size),
            null,
            object :
                IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    LogUtil.d("LongLinkManager subscribe Success")
                    LongLinkAnalytics.logSubscribeResult(true)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtil.d("LongLinkManager onFailure:${Log.getStackTraceString(exception)}")
                    LongLinkAnalytics.logSubscribeResult(false, exception?.message)
                }
            })
    }

    /**
     * Filled once by IpFetcher in tryInit and passed to reconnectHandler in start.
     */
    private var hostList: MutableList<IpItem> = mutableListOf()

    /**
     * Called from stop so that each host starts fresh on the next start.
     */
    private fun resetHostStatus() {
        hostList.forEach {
            it.reset()
        }
    }


    /**
     * Maps an action to its handlers; CopyOnWriteArraySet lets handlers be added or removed while
     * messageArrived iterates, and the same lambda instance is stored only once.
     */
    private val actionHandlers: MutableMap<String, CopyOnWriteArraySet<(String, Map<String, Any>) -> Unit>> =
        mutableMapOf()

    inner class MqttCallback : MqttCallbackExtended {
        // Retries only while started; stop also removes this callback before disconnecting.
        override fun connectionLost(cause: Throwable?) {
            LongLinkAnalytics.logConnectionLost(cause?.message)
            LogUtil.d("LongLinkManager", "isStarted: $hasStarted connectionLost:${cause?.message}")
            if (hasStarted) {
                attemptReconnect()
            }
        }

        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.d("LongLinkManager connectComplete(reconnect: $reconnect, serverURI: $serverURI)")
        }

        // The payload is decoded as a protobuf Notice and its custom field is parsed; each handler
        // for the action gets the topic (empty if null) and the data map. Null custom, uuid and
        // extra are logged as empty strings. Any exception is logged and the message is dropped.
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            message?.payload?.run {
                try {
                    val notice = LongLink.Notice.parseFrom(this)
                    val actionParams = parseActionParams(notice.custom)
                    LogUtil.d("LongLinkManager messageArrived:${topic} custom:${notice.custom}")
                    if (actionParams.action.isNotEmpty()) {
                        actionHandlers[actionParams.action]?.forEach {
                            it.invoke(topic ?: "", actionParams.data)
                        }
                    }
                    val jsonObj = HashMap<String, String>()
                    jsonObj["custom"] = notice.custom ?: ""
                    jsonObj["uuid"] = notice.uuid ?: ""
                    jsonObj["extra"] = notice.extra ?: ""
                    IxriZaLogger.logInfo("common", "didReceiveMessage", jsonObj)
                } catch (e: Exception) {
                    LogUtil.e("LongLinkManager", "parse from proto failed:$e")
                }
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            LogUtil.d("LongLinkManager deliveryComplete")
        }
    }

    /**
     * The first host with status 1, in list order, wins; if none qualifies, currentHost is
     * cleared.
     */
    private fun selectAvailableHost(): IpItem? {
        hostList.forEach {
            if (it.status == 1) {
                currentHost = it
                return it
            }
        }
        currentHost = null
        return null
    }


    /**
     * When the network is up, the handler is reset before submitting, so retries start from the
     * beginning; nothing is submitted if already connected or never started with a context.
     */
    internal fun attemptReconnect() {
        LogUtil.d("LongLinkManager", "reconnect")
        LogUtil.d("LongLinkManager", "NetWorkUtil.isConnected:${NetWorkUtil.isConnected()}")
        LogUtil.d(
            "LongLinkManager",
            "mqttAndroidClient?.isConnected:${mqttAndroidClient?.isConnected}"
        )
        if (NetWorkUtil.isConnected()) {
            reconnectHandler.reset()
        }
        if (mqttAndroidClient?.isConnected == true) return
        if (context == null) return

        reconnectHandler.submit()
    }


    /**
     * The receiver is registered only once; onReady runs only after an existing or successful
     * connection.
     */
    private fun tryInit(context: Context, onReady: () -> Unit) {

        // 初始化网络变化监听器
        if (networkChangeReceiver == null) {
            // 注册广播监听网络变化
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            networkChangeReceiver = NetworkChangeReceiver()
            context.registerReceiver(networkChangeReceiver, intentFilter)
        }

        // 已连接直接返回
        if (mqttAndroidClient?.isConnected == true) {
            onReady()
            return
        }

        // 尝试连接
        if (hostList.isEmpty()) {
            // Fetched items are appended before the first connect.
            IpFetcher.fetchIpList { ll ->
                hostList.addAll(ll)
                connect(context) { success ->
                    if (success) onReady()
                }
            }
        } else {
            connect(context) { success ->
                if (success) onReady()
            }
        }
    }

    /**
     * Created on first use.
     */
    private val reconnectHandler: ReconnectHandler by lazy { ReconnectHandler() }

    /**
     * Repeated calls do nothing until stop clears hasStarted.
     */
    fun start(context: Context) {

        if (hasStarted) {
            return
        }
        hasStarted = true
        this.context = context
        LongLinkAnalytics.logStart()
        // Each retry from the handler sets currentHost, then connects to that host with a no-op
        // callback.
        tryInit(context) {
            doSubscribe(topicList)
            // 连接失败重试
            reconnectHandler.start(hostList) { ipItem ->
                currentHost = ipItem
                LongLinkAnalytics.logReconnect()
                connect(context, ipItem) { }
            }
        }
    }

    /**
     * The flag is cleared first so connectionLost does not retry; the callback is removed before
     * disconnect. If a step throws, the steps after it are skipped.
     */
    fun stop() {
        try {
            LogUtil.d("LongLinkManager", "stop longlink service")
            LongLinkAnalytics.logStop()
            hasStarted = false
            reconnectHandler.stop()
            resetHostStatus()
            mqttAndroidClient?.setCallback(null)
            mqttAndroidClient?.disconnect()
            mqttAndroidClient?.unregisterResources()
            mqttAndroidClient?.close()
            mqttAndroidClient = null
            context?.unregisterReceiver(networkChangeReceiver)
            networkChangeReceiver = null
        } catch (e: Exception) {
            LogUtil.d(Log.getStackTraceString(e))
        }
    }

    fun parseActionParams(custom: String): ActionParams {
        return try {
            val pattern = Pattern.compile("res://action=(\\S+)&data=(\\{[\\S\\s]*\\})\\S*")
            val matcher = pattern.matcher(custom)
            if (matcher.matches()) {
                ActionParams(
                    matcher.group(1) ?: "",
                    JsonUtil.jsonToMap(matcher.group(2))
                )
            } else {
                EMPTY
            }
        } catch (e: Exception) {
            LogUtil.d("LongLinkManager", "parseActionParams failed:$e")
            EMPTY
        }
    }

    /**
     * Creates the set on first use for the action.
     */
    fun registerActionHandler(action: String, handler: (String, Map<String, Any>) -> Unit) {
        if (null == actionHandlers[action]) {
            actionHandlers[action] = CopyOnWriteArraySet()
        }
        actionHandlers[action]?.add(handler)
    }

    /**
     * Adds the same handler under each action, creating sets as needed.
     */
    fun registerActionHandlers(actions: List<String>, handler: (String, Map<String, Any>) -> Unit) {
        actions.forEach {
            if (null == actionHandlers[it]) {
                actionHandlers[it] = CopyOnWriteArraySet()
            }
            actionHandlers[it]?.add(handler)
        }
    }

    /**
     * Removal needs the same lambda instance that was registered; an emptied set stays in the map.
     */
    fun unRegisterActionHandler(action: String, handler: (String, Map<String, Any>) -> Unit) {
        actionHandlers[action]?.remove(handler)
    }

    fun unRegisterActionHandlers(actions: List<String>, handler: (String, Map<String, Any>) -> Unit) {
        actions.forEach {
            actionHandlers[it]?.remove(handler)
        }
    }

    companion object {
        /**
         * Synchronized lazy creation, so concurrent first calls still share one instance.
         */
        val instance: LongLinkManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LongLinkManager()
        }
    }
}
