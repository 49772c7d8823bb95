/*
 * Reports which resource bundles need updating by comparing local versions with the server's. For
 * each entry of the map's "version" value, it restores a missing file from bundled assets and
 * reads the local version from a version.json in the same directory. It then posts the list of
 * business and version pairs as an encoded request. The suspended coroutine resumes with a result
 * code and the same map, which carries either an errMsg or, when the server returns resources, a
 * replacement Version whose save paths come from the matching requested entries.
 */
package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.http.IAsyncObservableGenerator
import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.component.resourcemanager.net.Api
import com.ixriza.sdk.component.resourcemanager.net.Resource
import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.http.SdkRequestBodyFactory
import com.ixriza.sdk.core.http.SdkHttpUtil
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver
import com.ixriza.sdk.core.util.GsonUtil
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CompareTask(task: BaseTask? = null) : BaseTask(task) {
    /**
     * Suspends until one of three places resumes the coroutine: the parameter check, the HTTP
     * observer or the catch block. The code string in the returned pair tells the caller how to
     * proceed.
     */
    override suspend fun doTask(map: HashMap<String, Any>): Pair<String, HashMap<String, Any>> =
        suspendCoroutine { coroutine ->
            tryCatch({
                val version = map["version"] as? Version
                // An absent, mistyped or empty Version ends the task at once with
                // CODE_TASK_PARAMS_ERROR, and no request is sent.
                if (version == null || version.res.isEmpty()) {
                    map["errMsg"] = "businessId is empty"
                    coroutine.resume("CODE_TASK_PARAMS_ERROR" to map)
                    return@tryCatch
                }

                val bodyArray = mutableListOf<Map<String, String>>()
                version.res.forEach {
                    val businessFile = File(it.savePath)
                    if (businessFile.exists().not()) {
                        TAG.logW { "copy asset to cache ${it.savePath}" }
                        (INNER_RESOURCE[it.business] as String?)?.also { assetPath ->
                            val destPath = businessFile.parent ?: it.savePath
                            copyAssets2Cache(assetPath, destPath)
                        }
                    }
                    // Stays empty when the file is still missing, version.json is absent or holds
                    // no version, so the server sees an empty version for that business.
                    var versionName = ""
                    if (businessFile.exists()) {
                        val versionFile = File(businessFile.parent + File.separator + "version.json")
                        if (versionFile.exists()) {
                            versionName = GsonUtil.fromJsonStr(versionFile.readText(), Resource::class.java)?.version ?: ""
                        }
                    }
                    val body = mapOf("business" to it.business, "version" to versionName)
                    bodyArray.add(body)
                }

                val requestParams = GsonUtil.toJsonStr(bodyArray)
                val requestData = SdkHttpUtil.encode(requestParams)
                TAG.logD { "fetchFile requestParams $requestData" }
                IxriZaHttp.execute(
                    IAsyncObservableGenerator { Api.fetchResource.fetchResource(generateRequestBody(requestData)) },
                    object : SdkHttpResultObserver() {
                        override fun onSuccess(data: String?) {
                            TAG.logD { "fetchResource onSuccess $data" }
                            val result = GsonUtil.fromJsonStr(data, Version::class.java)
                            if (result == null) {
                                map["errMsg"] = "Failed to parse data $data"
                                coroutine.resume("CODE_TASK_DATA_PARSE" to map)
                                return
                            }

                            // An empty res list means nothing to update, so the task finishes.
                            // Otherwise each new resource takes the savePath of the requested
                            // entry with the same business, or "" if none matches, and the new
                            // Version replaces the old one in the map.
                            val resultUpdate =
                                if (result.res.isEmpty()) "CODE_TASK_FINISHED" to map else {
                                    result.res.forEach { newResource ->
                                        val old = version.res.firstOrNull { it.business == newResource.business }
                                        newResource.savePath = old?.savePath ?: ""
                                    }
                                    map["version"] = result
                                    "CODE_TASK_CONTINUE" to map
                                }
                            coroutine.resume(resultUpdate)
                        }

                        override fun onFailed(e: Throwable?) {
                            map["errMsg"] = e?.message ?: ""
                            coroutine.resume("CODE_TASK_REQUEST_FAIL" to map)
                            super.onFailed(e)
                        }
                    })

            }, {
                // Any exception thrown while reading local files or starting the request is
                // reported as CODE_TASK_REQUEST_FAIL with its message, or "" if it has none.
                map["errMsg"] = it.message ?: ""
                coroutine.resume("CODE_TASK_REQUEST_FAIL" to map)
            })
        }

    private fun generateRequestBody(requestParamsData: String): RequestBody {
        return SdkRequestBodyFactory.createBaseRequestBody(null, requestParamsData, false)
    }

    // A path without children is copied as a file, otherwise its entries are copied recursively
    private fun copyAssets2Cache(sourcePath: String, destPath: String) {
        TAG.logD { "copyAssets2Cache $sourcePath $destPath" }
        tryCatch {
            val assetManager = AppUtil.getContext().assets
            val fileNames = assetManager.list(sourcePath)
            when {
                fileNames.isNullOrEmpty() ->
                    assetManager.open(sourcePath).use { `is` ->
                        FileOutputStream(File(destPath)).use { os -> `is`.copyTo(os) }
                    }
                else -> {
                    // Creates the target directory and any missing parents before recursing, so
                    // each child can be written. For example, children x and y of asset path a are
                    // copied to dest/x and dest/y.
                    File(destPath).mkdirs()
                    fileNames.forEach { copyAssets2Cache("${sourcePath}/${it}", "${destPath}/${it}") }
                }
            }
        }
    }
}
