/*
 * Runs reconnect attempts one at a time on a single background thread. submit() puts a token in a
 * one-slot queue. The worker loop started by start() takes it, picks the next host round-robin
 * among hosts with status 1, sleeps for that host's back-off and then passes the host to the
 * callback. The retry counter is shared across attempts, and only reset() or stop() set it back to
 * zero.
 */
package com.ixriza.sdk.longlink

import android.util.Log

import com.ixriza.sdk.component.util.DebugUtils
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.util.ThreadPool

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

internal class ReconnectHandler {

    companion object {
        private const val TAG = "LongLink"
        const val RETRY_INTERVAL = 10000L
        const val MAX_RETRY_LIMIT = 20
    }

    /**
     * Capacity one keeps at most one pending request, so offers made while one is waiting return
     * false.
     */
    private val retryRequestQueue = LinkedBlockingQueue<ReconnectRequest>(1)

    private val pool: ExecutorService = ThreadPool.newSingleThreadExecutor("IxrizaLonglink")

    private var hostList = CopyOnWriteArrayList<IpItem>()
    private var retryIndex = AtomicInteger(0)

    @Volatile
    private var isRunning = false

    private var worker: Future<*>? = null

    private var reconnectCallback: ((IpItem) -> Unit)? = null

    fun reset() {
        retryIndex.set(0)
    }

    fun selectAvailableHost(): IpItem {
        // Example with 3 hosts: count 4 picks index 1 in pass 1, so the interval is (2*2)*10000 =
        // 40000 ms.
        val retryCountVal = retryIndex.getAndIncrement()
        if (hostList.isEmpty()) {
            throw IndexOutOfBoundsException()
        }
        val selectHost = hostList[retryCountVal.mod(hostList.size)]
        val currentListIndex = retryCountVal / hostList.size
        // Back-off grows quadratically with each full pass over the host list
        selectHost.retryInterval = if (currentListIndex < MAX_RETRY_LIMIT) {
            (currentListIndex + 1).toLong() * (currentListIndex + 1) * RETRY_INTERVAL
        } else {
            // From pass MAX_RETRY_LIMIT onward the interval stops growing and stays at this fixed
            // value.
            4000000L
        }
        LogUtil.d("selectAvailableHost, retryCountVal:$retryCountVal ip:${selectHost.ip} retryInterval:${selectHost.retryInterval}")
        return selectHost
    }

    private val runnable: () -> Unit = {
        while (isRunning) {
            try {
                // Blocks until submit() offers a request. An interrupt from stop() lands in the
                // catch, and the loop then ends because isRunning is false.
                retryRequestQueue.take()
                val selectHost = selectAvailableHost()
                LogUtil.d(TAG, "延迟${selectHost.retryInterval}ms")
                if (selectHost.retryInterval > 0) {
                    Thread.sleep(selectHost.retryInterval)
                }
                LogUtil.d(TAG, "延迟结束")
                reconnectCallback?.invoke(selectHost)
            } catch (throwable: Exception) {
                LogUtil.d(TAG, Log.getStackTraceString(throwable))
            }
        }
    }

    fun start(hostList: List<IpItem>, reconnectCallback: (IpItem) -> Unit) {
        this.hostList.clear()
        if (hostList.isNotEmpty()) {
            val filterList = arrayListOf<IpItem>()
            // Only hosts with status 1 are kept. If none are, selection throws and the worker just
            // logs the exception.
            hostList.forEach { if (it.status == 1) filterList.add(it) }
            if (filterList.isNotEmpty()) this.hostList.addAll(filterList)
        }
        this.reconnectCallback = reconnectCallback
        isRunning = true
        worker = pool.submit {
            runnable.invoke()
        }
    }

    fun stop() {
        reset()
        reconnectCallback = null
        retryRequestQueue.clear()
        isRunning = false
        worker?.cancel(true)
        worker = null
    }

    fun submit(): Boolean {
        LogUtil.d(TAG, "提交重试请求:${DebugUtils.stackTrace(3)}")
        return retryRequestQueue.offer(ReconnectRequest())
    }
}
