/*
 * Turns an Rx stream of SdkHttpResult into a suspend call that returns an HttpResult. execute
 * waits for one emission. On a success flag it URL-decodes the response data and hands it to the
 * subclass's onSuccess; otherwise it logs the result and wraps the server return code and message
 * in a BusinessError. Every failure path ends in dispatchError, which sorts the throwable into
 * network, business or other and builds an HttpResult.Error with a display message. Subclasses
 * supply onSuccess and may override the message, conversion and toast hooks.
 */
package com.ixriza.sdk.core.http

import android.text.TextUtils
import android.util.Log
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.R
import com.ixriza.sdk.core.StringDecryptor
import com.ixriza.sdk.core.http.model.HttpResult
import com.ixriza.sdk.core.http.model.SdkHttpResult
import com.ixriza.sdk.core.util.NetWorkUtil
import io.reactivex.Observable
import java.net.URLDecoder
import kotlinx.coroutines.rx2.awaitSingle

/**
 * T is the payload type of the HttpResult.Success that subclasses build from the decoded response
 * string; server error toasts appear only when showToast is passed as true.
 */
abstract class SdkHttpResultHandler<T>(
    private val observable: Observable<SdkHttpResult>,
    private val showToast: Boolean = false
) {

    private val UTF8 = StringDecryptor.decrypt("", "")
    private val LOCAL_ERROR_MESSAGE = StringDecryptor.decrypt("", "")

    suspend fun execute(): HttpResult<T> {
        // 第一步：请求网络并获得 SdkHttpResult，这段代码应该全部进行 try...catch
        try {
            // 以挂起的方式等待 Observable 发出结果，并且返回结果值。
            val result = observable.awaitSingle()
            // 第二步：判断后台返回是否成功
            return if (result.isSuccess()){
                try {
                    // 第三步：尝试获取后台返回的数据，如果能获取（不为空字符串），那么进行 URL 解码
                    val resultData = result.getRspData().toString()
                    // Empty data skips decoding, so onSuccess gets an empty string; otherwise
                    // "a+b%20c" would arrive as "a b c".
                    val realData = if (TextUtils.isEmpty(resultData)) "" else URLDecoder.decode(resultData, StringDecryptor.decrypt("", ""))
                    onSuccess(realData)
                } catch (e: Throwable) {
                    // Any throwable from decoding or from onSuccess lands here: the raw result and
                    // stack trace are logged, then the caller gets a BusinessError with the
                    // localized retrieve-data-failed text rather than the original exception.
                    try {
                        HashMap<String, String>().apply {
                            put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                            put(StringDecryptor.decrypt("", ""), result.toString())
                            put(StringDecryptor.decrypt("", ""), Log.getStackTraceString(e))
                        }.let {
                            IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), it)
                        }
                    } catch (t: Throwable) {
                        // A logging failure only prints its stack trace; execute returns that
                        // throwable early only if printing also throws.
                        try {
                            t.printStackTrace()
                        } catch (t: Throwable) {
                            return dispatchError(t)
                        }
                    }
                    try {
                        dispatchError(BusinessError(
                            StringDecryptor.decrypt("", ""),
                            IxriZaCore.getGameActivity().getString(R.string.sdk_failed_to_retrieve_data_tooltip)
                        ))
                    } catch (t: Throwable) {
                        // If getting the activity or string resource throws, that throwable is
                        // dispatched instead of the BusinessError.
                        dispatchError(t)
                    }
                }
            } else {
                // The server reported failure: the result is logged first, then its own return
                // code and message become the error.
                try {
                    HashMap<String, String>().apply {
                        put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                        put(StringDecryptor.decrypt("", ""), result.toString())
                    }.let {
                        IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), it)
                    }
                } catch (t: Throwable) {
                    try {
                        t.printStackTrace()
                    } catch (t: Throwable) {
                        return dispatchError(t)
                    }
                }
                try {
                    dispatchError(BusinessError(result.getRtnCode(), result.getRtnMsg()))
                } catch (t: Throwable) {
                    dispatchError(t)
                }
            }
        } catch (e: Throwable) {
            // Errors from the observable, including a stream that completes without a value, and
            // anything thrown above end up here.
            return dispatchError(e)
        }
    }

    /**
     * 处理不同的异常类型，获得具体的异常信息
     */
    private fun dispatchError(e: Throwable): HttpResult.Error<T> {
        // The network check runs first, so a network exception never reaches the business branch;
        // the outer catch logs any throwable raised by these checks or hooks and converts it
        // instead.
        try {
            //判断是否为网络异常
            if (NetWorkUtil.isNetworkException(e)) {
                val msg = getNetworkErrorMsg(e)
                // A null message from the hook becomes an empty string in the result.
                return HttpResult.Error(NetworkError(msg), msg ?: "")
            }
            // 判断是否是业务异常
            return if (e is BusinessError) {
                // By default this returns e.message, which is rtnMessage because BusinessError
                // passes it to Throwable.
                val msg = getServerErrorMsg(e.rtnCode, e.message)
                // 是否要显示服务器返回的错误信息
                if (showToast && !TextUtils.isEmpty(e.rtnCode) && !TextUtils.isEmpty(e.message)) {
                    handleShowServerErrorToast(e.rtnCode, e.message)
                }
                // Business errors are returned as they are; only other throwables go through
                // convertException.
                HttpResult.Error(e, msg ?: "")
            } else {
                HttpResult.Error(convertException(e), e.message ?: "")
            }
        } catch (t: Throwable) {
            IxriZaLogger.logError(StringDecryptor.decrypt("", ""), t)
            return HttpResult.Error(convertException(t), t.message ?: "")
        }
    }

    /**
     * 处理后台数据返回成功
     *
     * @param data 后台返回的 rspData
     */
    abstract fun onSuccess(data: String): HttpResult.Success<T>

    /**
     * 将异常转化为其它异常，默认转换为本身。
     * 子类可以重写此方法对特定异常做服务端返回错误的特殊处理。
     * @param ex 原始异常
     * @return 转化后的异常
     */
    open fun convertException(ex: Throwable): Throwable = ex

    /**
     * The default ignores e and returns a localized text taken from the game activity.
     */
    open fun getNetworkErrorMsg(e: Throwable?): String? {
        return IxriZaCore.getGameActivity().getString(R.string.sdk_internet_connection_error_tooltip)
    }

    /**
     * [rtnCode]服务端返回状态码
     * [rtnMsg]服务端返回信息
     * 子类可以重写此方法，处理服务器返回错误的特殊文本提示
     */
    open fun getServerErrorMsg(rtnCode: String?, rtnMsg: String?): String? {
        return rtnMsg
    }

    open fun handleShowServerErrorToast(rntCode: String?, rtnMsg: String?) {
        // The default ignores the code and shows rtnMsg as a short toast through the application
        // context.
        ToastUtil.showToastShort(IxriZaCore.getApplicationContext(), rtnMsg)
    }

    /**
     * 网络异常
     */
    class NetworkError(var msg: String?) : Throwable(msg)

    /**
     * 服务端返回状态错误异常
     * [rtnCode]服务端返回状态码
     * [rtnMessage]服务端返回信息
     */
    class BusinessError(var rtnCode: String, var rtnMessage: String?) : Throwable(rtnMessage)
}
