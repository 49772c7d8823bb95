/*
 * Runs a subclass's consent query on a single background thread and reports the outcome once to a
 * callback on the main thread. checkConsentStatus submits a task that calls queryConsentUpdate
 * with a one-count latch and then waits up to TIMEOUT seconds. The subclass counts the latch down
 * when its query finishes. A timeout or a thrown error leads to sendCallback with a false result,
 * and sendCallback clears the callback after use.
 */
package com.ixriza.sdk.component.advert.base

import android.content.Context
import android.os.Looper
import android.util.Log
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.util.ThreadPool
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

abstract class AbsAdvertCheckConsent {

    private var scopeJob: Future<Unit>? = null

    private val TIMEOUT = 15L

    private val singleThreadExecutor: ExecutorService = ThreadPool.newSingleThreadExecutor("advert_consent_single")

    var onCheckCallback: OnCheckConsentCallback? = null
    var checkConsentStatus: Int? = null

    fun checkConsentStatus(context: Context, onCheckCallback: OnCheckConsentCallback?) {
        // While an earlier query is still running, the call returns at once, and its callback is
        // never stored or invoked.
        val canRun = scopeJob == null || scopeJob?.isDone == true
        if (!canRun) return
        this.onCheckCallback = onCheckCallback
        val runnable: Callable<Unit> = Callable {
            val latch = CountDownLatch(1)
            try {
                queryConsentUpdate(context, latch)
                val isComplete = latch.await(TIMEOUT, TimeUnit.SECONDS)
                if (!isComplete) {
                    // After 15 seconds without a countDown, the callback gets result false,
                    // timeout true, and the last known status or 2 if none is known.
                    sendCallback(false, true, checkConsentStatus ?: 2)
                }
            } catch (e: Throwable) {
                LogUtil.e(  "advert",
                    "User's consent status failed to timeout:" +  Log.getStackTraceString(e))
                sendCallback(
                    false,
                    false,
                    checkConsentStatus ?: 2,
                    Log.getStackTraceString(e))
            }
        }
        scopeJob = singleThreadExecutor.submit(runnable)
    }

    abstract fun queryConsentUpdate(context: Context, latch: CountDownLatch)

    open fun openConsentTestModel(context: Context) {

    }

    /**
     * Both branches null the callback after invoking it, so only the first report for each
     * checkConsentStatus call reaches the caller.
     */
    open fun sendCallback(result: Boolean, isTimeout:Boolean, consentStatus: Int, adapterVersion: String?= "") {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            onCheckCallback?.onCheckConsentStatus(result, consentStatus)
            onCheckCallback = null
        } else {
            AdvertManager.getInstance().mainHandler.post {
                onCheckCallback?.onCheckConsentStatus(result, consentStatus)
                onCheckCallback = null
            }
        }
    }


}
