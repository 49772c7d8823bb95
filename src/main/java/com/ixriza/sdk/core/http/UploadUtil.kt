/*
 * Uploads a local file or an app asset to the server as a multipart request and reports the
 * outcome through one optional callback of success flag and message. uploadFile checks its
 * arguments and resolves the path; a path with a given prefix is copied out of the assets into a
 * temp file. It then confirms the file exists, reads it into the request body, adds two fixed
 * fields to the params and sends everything through IxriZaHttp.execute. uploadImage is the same
 * call with a fixed MIME type.
 */
package com.ixriza.sdk.core.http

import com.ixriza.sdk.component.advert.admob.ThrowableUtil
import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.StringDecryptor
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver
import com.ixriza.sdk.core.util.tryCatch
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UploadUtil {
    // 上传文件
    @JvmStatic
    fun uploadFile(
        path: String,
        mimeType: String,
        params: HashMap<String, Any>?,
        callback: ((isSuccess: Boolean, msg: String?) -> Unit)?
    ) {
        // The exceptionFunction lambda reports false with a message built from the throwable it is
        // given, so errors before sending still reach the callback.
        tryCatch(business = {
            if (path.isBlank() || mimeType.isBlank()) {
                callback?.invoke(false, "bad args: path:$path, mimeType:$mimeType")
            } else {
                val realFile = if (path.startsWith(StringDecryptor.decrypt("", ""))) {
                    val realPath = path.substringAfter(StringDecryptor.decrypt("", ""))
                    // For "img/a.png" the extension is "png", so the temp file ends in ".png"; a
                    // name without a dot gives only ".".
                    val extension = realPath.substringAfterLast('.', "")
                    val stream = IxriZaCore.getApplicationContext().assets.open(realPath)
                    // 将 assets 中的文件复制到临时文件
                    File.createTempFile(StringDecryptor.decrypt("", ""), ".$extension").apply {
                        FileOutputStream(this).use {
                            stream.copyTo(it)
                            stream.close()
                        }
                    }
                } else {
                    File(path)
                }
                // Both checks are needed: a directory exists but is rejected by isFile.
                if (!realFile.exists() || !realFile.isFile) {
                    callback?.invoke(false, "the file is bad, path:$path")
                } else {
                    val type = mimeType.toMediaType()
                    // 创建文件请求
                    val requestFile = RequestBody.create(type, realFile.readBytes())
                    // 创建 MultipartBody.Part
                    val filePart = MultipartBody.Part.createFormData(StringDecryptor.decrypt("", ""), realFile.name, requestFile)
                    // 设置请求参数
                    val realParams = params ?: HashMap()
                    // These two entries overwrite any caller values under the same keys.
                    realParams[StringDecryptor.decrypt("", "")] = IxriZaCore.getGameAppId()
                    realParams[StringDecryptor.decrypt("", "")] = StringDecryptor.decrypt("", "")
                    IxriZaHttp.execute(
                        observable = {
                            val apiService = IxriZaHttp.getApiService(
                                SdkHttpUrlManager.getBaseUrl(StringDecryptor.decrypt("", "")),
                                UploadAPI::class.java
                            )
                            val requestBody = SdkRequestBodyFactory.createRequestBody(realParams)
                            apiService.uploadFile(filePart, requestBody)
                        },
                        observer = object : SdkHttpResultObserver() {
                            override fun onFailed(e: Throwable?) {
                                super.onFailed(e)
                                // super.onFailed runs first; a null throwable yields a null
                                // message.
                                callback?.invoke(false, e?.let { ThrowableUtil.messageOf(it) })
                            }

                            override fun onSuccess(data: String) {
                                // On success the message is the response data string.
                                callback?.invoke(true, data)
                            }
                        }
                    )
                }
            }
        }, exceptionFunction = {
            callback?.invoke(false, ThrowableUtil.messageOf(it))
        })
    }

    // 上传图片
    @JvmStatic
    fun uploadImage(
        path: String,
        params: HashMap<String, Any>?,
        callback: ((isSuccess: Boolean, msg: String?) -> Unit)? = null
    ) {
        // The callback defaults to null, so results are dropped unless one is passed.
        uploadFile(path, StringDecryptor.decrypt("", ""), params, callback)
    }
}
