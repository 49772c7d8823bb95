/*
 * Builds billing telemetry. Purchase data from PayInfo or a BasePurchaseWrapper becomes key-value
 * maps, which go to ReportManager for analytics events, to IxriZaLogger for info, error and fatal
 * logs, or to ApiManager for pay-data uploads. The object holds no state besides LOG_MODULE, which
 * every logger call uses as its module tag except the one in reportEnv. Map keys and several fixed
 * values are decoded by StringDecoder at each call. The ReportManager calls are wrapped in
 * try/catch, while the logger and ApiManager paths let exceptions reach the caller.
 */
package com.ixriza.sdk.billing

import android.text.TextUtils
import android.util.Log
import com.ixriza.sdk.billing.internal.BasePurchaseWrapper
import com.ixriza.sdk.billing.internal.api.ApiManager
import com.ixriza.sdk.billing.model.PayInfo
import com.ixriza.sdk.component.advert.admob.StringDecoder
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.report.base.ReportManager

object BillingReporter {
    /**
     * Module tag decoded once when the object is first loaded, then reused by the logging methods
     * below.
     */
    @JvmField
    val LOG_MODULE = StringDecoder.decode("", "")

    /**
     * Builds the base map for pay events from seven put calls. A null wrapper gives empty strings
     * for channel and product type, and the product id is also empty in that case; orderId and
     * sessionId go in as given.
     */
    @JvmStatic
    fun assembleBasicParams(
            wrapper: BasePurchaseWrapper<*>?,
            orderId: String,
            sessionId: String,
            isSandbox: Boolean
    ): Map<String, Any?> {
        // Capacity 16 fits the seven puts without a resize at the default 0.75 load factor, since
        // 16 × 0.75 = 12.
        val hashMap: MutableMap<String, Any?> = HashMap(16)
        hashMap.put(StringDecoder.decode("", ""), wrapper?.payChannel?.toString() ?: "")
        hashMap.put(StringDecoder.decode("", ""), wrapper?.productType?.toString() ?: "")
        hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        hashMap.put(StringDecoder.decode("", ""), orderId)
        hashMap.put(StringDecoder.decode("", ""), sessionId)
        hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode(if (isSandbox) "" else "", ""))
        // Only the wrapper's own nullness is checked here, not productId's.
        hashMap.put(StringDecoder.decode("", ""), if (wrapper != null) wrapper.productId else "")
        return hashMap
    }

    /**
     * Uses the same keys and fallbacks as the wrapper overload but reads PayInfo, so callers with
     * either type get matching base maps.
     */
    @JvmStatic
    fun assembleBasicParams(info: PayInfo?, orderId: String, sessionId: String, isSandbox: Boolean): Map<String, Any?> {
        val hashMap: MutableMap<String, Any?> = HashMap(16)
        hashMap.put(StringDecoder.decode("", ""), info?.payChannel?.toString() ?: "")
        hashMap.put(StringDecoder.decode("", ""), info?.productType?.toString() ?: "")
        hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        hashMap.put(StringDecoder.decode("", ""), orderId)
        hashMap.put(StringDecoder.decode("", ""), sessionId)
        hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode(if (isSandbox) "" else "", ""))
        // A present info with a null productId stores null, unlike the channel and type entries,
        // which fall back to an empty string.
        hashMap.put(StringDecoder.decode("", ""), if (info != null) info.productId else "")
        return hashMap
    }

    /**
     * Sends a purchase event only when goodsAmount parses to a positive float. Any Throwable is
     * printed and swallowed so the payment flow goes on, and omitted purchaseToken and
     * originPayload default to empty.
     */
    @JvmStatic
    fun reportPay(
            info: PayInfo,
            transactionId: String?,
            purchaseToken: String = "",
            originPayload: String? = ""
    ) {
        try {
            val hashMap: MutableMap<String, Any?> = HashMap()
            val goodsAmount = info.goodsAmount
            var amount = 0.0f
            // A null goodsAmount throws from !!, and a non-numeric one throws from toFloat. Both
            // are caught, leaving amount at 0.0 and causing an early return. Example: "4.99"
            // proceeds, while "0" or "abc" returns.
            try {
                amount = goodsAmount!!.toFloat()
            } catch (ignored: Exception) {
            }
            if (amount <= 0) {
                return
            }
            // When PayInfo has no currency, a decoded default is used, chosen by
            // IxriZaCore.isChinaV2().
            val currency =
                    if (!TextUtils.isEmpty(info.goodsCurrency)) info.goodsCurrency else StringDecoder.decode(
                            if (IxriZaCore.isChinaV2()) "" else "",
                            ""
                    )
            val id = info.productId ?: ""
            val amountStr = info.goodsAmount
            hashMap.put(StringDecoder.decode("", ""), id)
            // The raw amount string is stored, not the parsed float, so the caller's formatting is
            // kept.
            hashMap.put(StringDecoder.decode("", ""), amountStr)
            hashMap.put(StringDecoder.decode("", ""), info.gameOrderSn ?: "")
            hashMap.put(StringDecoder.decode("", ""), info.goodsId)
            hashMap.put(StringDecoder.decode("", ""), transactionId ?: "")
            hashMap.put(StringDecoder.decode("", ""), originPayload ?: "")
            hashMap.put(StringDecoder.decode("", ""), purchaseToken)
            hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // goodsAmount is passed as the original string; the positive check above ensures it is
            // non-null and numeric here.
            ReportManager.getInstance().reportPurchase(goodsAmount, currency, hashMap)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Forwards the order number; any Throwable, errors included, is dropped without a log.
     */
    @JvmStatic
    fun reportPay(orderSn: String?) {
        try {
            ReportManager.getInstance().reportPay(orderSn)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Like the other thin wrappers, swallows every Throwable so reporting never interrupts
     * checkout.
     */
    @JvmStatic
    fun reportCancelPay() {
        try {
            ReportManager.getInstance().reportCancelPay()
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportStartCheckOut() {
        try {
            ReportManager.getInstance().reportStartCheckOut()
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportEnv() {
        try {
            // Reports the callback's second argument as the single event parameter. The map is
            // sized 2 with load factor 1 for that one entry. Failures here are logged under a
            // separately decoded tag rather than LOG_MODULE.
            IxriZaDaemonUtil.execDaemonOneTime { _, systemSp ->
                val params = HashMap<String, String>(2, 1f)
                params.put(StringDecoder.decode("", ""), systemSp)
                ReportManager.getInstance()
                        .reportEvent(StringDecoder.decode("", ""), params)
            }
        } catch (throwable: Throwable) {
            IxriZaLogger.logError(StringDecoder.decode("", ""), throwable)
        }
    }

    /**
     * Sends PayInfo fields plus extParams serialized to JSON via reportKafka with no callback.
     * With a null payInfo every field entry is null, and a null extParams is passed to GsonUtil as
     * is.
     */
    @JvmStatic
    fun reportPrice(extParams: Map<String, String>?, payInfo: PayInfo?) {
        var log: MutableMap<String, Any?> = HashMap(10)
        log.put(StringDecoder.decode("", ""), payInfo?.payChannel)
        log.put(StringDecoder.decode("", ""), payInfo?.gameOrderSn)
        log.put(StringDecoder.decode("", ""), payInfo?.goodsId)
        log.put(StringDecoder.decode("", ""), payInfo?.goodsAmount)
        log.put(StringDecoder.decode("", ""), payInfo?.productId)
        log.put(StringDecoder.decode("", ""), payInfo?.paidAmount)
        log.put(StringDecoder.decode("", ""), GsonUtil.toJsonStr(extParams))
        reportKafka(StringDecoder.decode("", ""), log, payInfo)
    }

    /**
     * Logs a billing stage at info level with message as the log text, also storing message as
     * given, even null. Null order, stage, id and type become empty strings, and the channel key
     * is added only when channel is non-empty.
     */
    @JvmStatic
    fun logBillingFlow(
            orderSn: String?,
            stage: String?,
            message: String?,
            productId: String?,
            productType: String?,
            channel: String?
    ) {
        val hashMap: MutableMap<String, Any?> = HashMap(16)
        hashMap.put(StringDecoder.decode("", ""), message)
        hashMap.put(StringDecoder.decode("", ""), orderSn ?: "")
        hashMap.put(StringDecoder.decode("", ""), stage ?: "")
        hashMap.put(StringDecoder.decode("", ""), productId ?: "")
        hashMap.put(StringDecoder.decode("", ""), productType ?: "")
        if (!TextUtils.isEmpty(channel)) {
            hashMap.put(StringDecoder.decode("", ""), channel)
        }
        IxriZaLogger.logInfo(LOG_MODULE, message, hashMap, null)
    }

    /**
     * 记录支付过程日志
     */
    @JvmStatic
    fun logBillingFlow(
            code: Int,
            orderSn: String?,
            stage: String?,
            message: String?,
            productId: String?,
            productType: String?
    ) {
        // Unlike the channel overload, stage is the log text and may be stored as null. The code
        // is stringified, so 402 becomes "402", and productType is the optional entry.
        val hashMap: MutableMap<String, Any?> = HashMap(16)
        hashMap.put(StringDecoder.decode("", ""), stage)
        hashMap.put(StringDecoder.decode("", ""), code.toString() + "")
        hashMap.put(StringDecoder.decode("", ""), orderSn ?: "")
        hashMap.put(StringDecoder.decode("", ""), message ?: "")
        hashMap.put(StringDecoder.decode("", ""), productId ?: "")
        if (!TextUtils.isEmpty(productType)) {
            hashMap.put(StringDecoder.decode("", ""), productType)
        }
        IxriZaLogger.logInfo(LOG_MODULE, stage, hashMap, null)
    }

    /**
     * Passes the caller's map straight through as the info payload.
     */
    @JvmStatic
    fun reportInfo(logInfo: String?, extraData: Map<String, Any?>) {
        IxriZaLogger.logInfo(LOG_MODULE, logInfo, extraData, null)
    }

    @JvmStatic
    fun reportError(throwable: Throwable?) {
        IxriZaLogger.logError(LOG_MODULE, throwable)
    }

    /**
     * Logs at fatal level with commonData in the fourth slot and the exception slot left null.
     */
    @JvmStatic
    fun reportFatal(message: String?, commonData: Map<String, Any?>?) {
        IxriZaLogger.logFatal(
                LOG_MODULE,
                null,
                null,
                commonData,
                StringDecoder.decode("", ""),
                message
        )
    }

    /**
     * Collects error details into one map. Empty module, scene and nativeOrJs are skipped, and the
     * stack trace is added only for a non-null throwable. errorCode and line are always stored as
     * boxed numbers, and the map starts at capacity 1 and grows as entries arrive.
     */
    @Deprecated("")
    @JvmStatic
    fun reportFatal(
            errorCode: Int,
            module: String,
            scene: String,
            line: Int,
            nativeOrJs: String,
            throwable: Throwable?,
            message: String?
    ) {
        val exception: MutableMap<String, Any?> = HashMap(1, 1f)
        exception.put(StringDecoder.decode("", ""), errorCode)
        if (!TextUtils.isEmpty(module)) {
            exception.put(StringDecoder.decode("", ""), module)
        }
        if (!TextUtils.isEmpty(scene)) {
            exception.put(StringDecoder.decode("", ""), scene)
        }
        exception.put(StringDecoder.decode("", ""), line)
        if (!TextUtils.isEmpty(nativeOrJs)) {
            exception.put(StringDecoder.decode("", ""), nativeOrJs)
        }
        if (throwable != null) {
            exception.put(
                    StringDecoder.decode("", ""),
                    Log.getStackTraceString(throwable)
            )
        }
        // Here the detail map fills the third slot, which the other reportFatal leaves null.
        IxriZaLogger.logFatal(
                LOG_MODULE,
                null,
                exception,
                null,
                StringDecoder.decode("", ""),
                message
        )
    }

    /**
     * Logs a stack trace at info level, placing the map in the last slot rather than the third.
     * Log.getStackTraceString returns an empty string for null, so a null throwable still produces
     * a log.
     */
    @JvmStatic
    fun reportInfo(throwable: Throwable?) {
        val exception: MutableMap<String, String?> = HashMap(1, 1f)
        exception.put(
                StringDecoder.decode("", ""),
                Log.getStackTraceString(throwable)
        )
        IxriZaLogger.logInfo(LOG_MODULE, StringDecoder.decode("", ""), null, exception)
    }

    /**
     * Uploads without a callback; use the four-argument form to hear of success.
     */
    @JvmStatic
    fun reportKafka(resEvent: String, info: Map<String, Any?>?, payInfo: PayInfo?) {
        ApiManager.getInstance().reportPayData(resEvent, info, payInfo, null)
    }

    @JvmStatic
    fun reportKafka(resEvent: String, info: Map<String, Any?>?, payInfo: PayInfo?, callBack: Callback?) {
        ApiManager.getInstance().reportPayData(resEvent, info, payInfo, callBack)
    }

    /**
     * Declares only onSuccess, so a listener gets no failure notice through this interface.
     */
    interface Callback {
        fun onSuccess()
    }
}
