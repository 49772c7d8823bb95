/*
 * Supplies the Android-backed parts of the health check: an HTTP prober that logs through this
 * factory's log, a connection listener built on the system ConnectivityManager, an IO coroutine
 * scope and a cache manager. Every getter builds a new object on each call, so a caller that needs
 * one shared instance must keep the result.
 */
package com.ixriza.sdk.component.http.metric

import android.content.Context
import android.net.ConnectivityManager
import com.ixriza.sdk.component.util.LogUtil
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class AndroidFactory(private val context: Context) : Factory {

    override fun getDispatcher(): Dispatcher {
        return AndroidDispatcher()
    }

    override fun getCustomHttpClient(): CustomHttpClient {
        return OkHttpInspectorClient(logFunc = { tag, msg -> log(tag, msg) })
    }

    override fun getConnectionListener(): ConnectionListener {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return ConnectivityBroadcastReceiver(context, Connectivity(cm))
    }

    override fun getCoroutineScope(): CoroutineScope {
        // The CoroutineScope factory adds its own Job, so cancelling one returned scope leaves the
        // others running.
        return CoroutineScope(CoroutineName("SDKCoroutine") + Dispatchers.IO)
    }

    override fun log(tag: String, msg: String) {
        LogUtil.e(tag, msg)
    }

    override fun getCacheManager(): ICacheManager {
        return CacheManager()
    }
}
