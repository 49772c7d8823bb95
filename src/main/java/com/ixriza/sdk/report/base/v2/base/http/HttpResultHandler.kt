/*
 * Runs a suspending HTTP call and turns its outcome into an HttpStatus: a Success holding the
 * URL-decoded data string, or an Error holding a throwable, a message and a return code.
 * Exceptions from the call, a non-successful HTTP status, a missing or unsuccessful body, and
 * decoding failures are all routed through dispatchError.
 */
package com.ixriza.sdk.report.base.v2.base.http

import retrofit2.Response
import com.ixriza.sdk.core.http.SdkHttpResponseCode
import java.net.URLDecoder

@Suppress("UNCHECKED_CAST")
internal open class HttpResultHandler(
  private val httpExecutor: suspend () -> Response<HttpResultModel>,
) {

  /**
   * Carries the server's return code so that dispatchError can copy it into the Error; other
   * throwables get an empty code.
   */
  class BusinessError(var rtnCode: String, message: String?) : Throwable(message)

  private fun dispatchError(e: Throwable?): HttpStatus.Error<String> {
    return try {
      // A null message becomes "".
      if (e != null) HttpStatus.Error(e, e.message ?: "", (e as? BusinessError)?.rtnCode ?: "") else HttpStatus.Error()
    } catch (e1: Throwable) {
      HttpStatus.Error(e1, "", "")
    }
  }

  suspend fun execute(): HttpStatus<String> {
    val networkResult = try {
        httpExecutor()
      } catch (e: Throwable) {
        return dispatchError(e)
      }

    return try {
      // A non-successful HTTP status yields an Error with no throwable, message or code.
      when {
        networkResult.isSuccessful -> {
          val success = networkResult.body()
          if (success == null || !success.isSuccess()) {
            // A null body or a missing code gives "-1"; for example, a body with code 1001 becomes
            // rtnCode "1001".
            dispatchError(BusinessError(success?.getCode()?.toString() ?: "-1", success?.getMsg()))
          } else {
            val data = try {
              if (success.getData() == null) {
                HttpStatus.Success<String>(null)
              } else {
                val successData = success.getData()
                // For example, "%7B%22a%22%3A1%7D" decodes to {"a":1}, and '+' turns into a space.
                val data = URLDecoder.decode(
                  (successData ?: "{}").toString(),
                  "UTF-8"
                )
                HttpStatus.Success(data)
              }
            } catch (e: Throwable) {
              e.printStackTrace()
              // A decoding failure, such as a malformed % escape, is reported with the local error
              // code instead of the raw exception.
              val error = BusinessError(
                SdkHttpResponseCode.LOCAL_ERROR_CODE,
                "parse server response error"
              )
              dispatchError(error)
            }
            data
          }
        }
        else ->
          dispatchError(null)
      }
    } catch (e: Throwable) {
      dispatchError(e)
    }
  }
}
