/*
 * Starts background downloads of resource files and deletes cached page templates. Each fetch
 * method builds a Version from a Resource list and hands it, with a start time, to a task chain
 * launched on the IO dispatcher of one shared scope. Callers therefore return at once and receive
 * no result. fetchH5Files maps page URLs to cache folders named by a hash of the URL, and
 * deleteH5Files removes a folder derived the same way.
 */
package com.ixriza.sdk.component.resourcemanager

import android.net.Uri
import com.ixriza.sdk.component.resourcemanager.net.Resource
import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.resourcemanager.task.BaseTask
import com.ixriza.sdk.component.resourcemanager.task.CompareTask
import com.ixriza.sdk.component.resourcemanager.task.DownloadTask
import com.ixriza.sdk.component.resourcemanager.task.UnZipTask
import com.ixriza.sdk.component.resourcemanager.task.UpdateVersionTask
import com.ixriza.sdk.component.resourcemanager.task.WriteTask
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.component.util.FileUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.component.util.tryCatchWithReturn
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 负责files和h5资源加载的入口
 */
object ResourceManager {
    private const val TAG = "ResourceManager"
    /**
     * Work launched on this scope uses Default unless a launch picks another dispatcher, as the
     * fetch methods do with IO.
     */
    private val scope = CoroutineScope(CoroutineName(TAG) + Dispatchers.Default)

    private fun String.parseUri(): String {
        if (this.isEmpty()) return ""
        return tryCatchWithReturn {
            val uri = Uri.parse(this)
            // path为空或仅为/时只取scheme和host
            if (uri.path?.isEmpty() == true || uri.path == "/") {
                EncryptUtil.md5(uri.scheme + uri.host)
            } else {
                EncryptUtil.md5(uri.scheme + uri.host + uri.path)
            }
        } ?: ""
    }

    /**
     * 根据指定业务id下载相应的文件
     * @param businessId 业务唯一id
     * @param savePath 文件下载位置
     */
    @JvmStatic
    fun fetchFile(businessId: String, savePath: String) {
        tryCatch {
            scope.launch(Dispatchers.IO) {
                val resources = listOf(
                    Resource(
                        businessId,
                        savePath = savePath
                    )
                )
                val versionFile = Version(res = resources)

                // CompareTask is built around DownloadTask, which in turn wraps UnZipTask,
                // WriteTask and UpdateVersionTask; execute is called on the outermost task with
                // the context map.
                var process: BaseTask = DownloadTask(UnZipTask(WriteTask(UpdateVersionTask())))

                process = CompareTask(process)

                process.addErrInterrupt { message ->
                    "fetchFile interrupt: $message"
                }.addFinishCallback {
                }.execute(
                    hashMapOf(
                        "version" to versionFile,
                        "startTime" to System.currentTimeMillis()
                    )
                )
            }
        }
    }

    @JvmStatic
    fun fetchFiles(business: List<Resource>) {
        tryCatch {
            scope.launch(Dispatchers.IO) {
                // This is the same chain as fetchFile, but every resource in the list shares one
                // Version and one execution.
                val versionFile = Version(res = business)
                var process: BaseTask = DownloadTask(UnZipTask(WriteTask(UpdateVersionTask())))
                process = CompareTask(process)
                process.addErrInterrupt { message ->
                    " fetchFile interrupt $message"
                }.addFinishCallback {
                }.execute(hashMapOf("version" to versionFile, "startTime" to System.currentTimeMillis()))
            }
        }
    }


    @JvmStatic
    fun fetchH5Files(list: List<HashMap<String, String>>?) {
        if (list.isNullOrEmpty()) return
        tryCatch {
            val resourceList = arrayListOf<Resource>()
            // Each map entry becomes one resource, with the key as its business id and the value
            // as the page URL whose hash names cacheDir/v2Preload/<hash>/Template. Entries from
            // all maps go out in a single batch.
            list.forEach { map ->
                map.iterator().forEach { entity ->
                    val resource = Resource(entity.key, savePath = "${AppUtil.getContext().cacheDir}/v2Preload/${entity.value.parseUri()}/Template")
                    resourceList.add(resource)
                }
            }
            fetchFiles(resourceList)
        }
    }

    @JvmStatic
    fun deleteH5Files(url : String) {
        tryCatch {
            // This runs on the scope's Default dispatcher and deletes the whole hashed folder,
            // Template included; a folder that does not exist is left alone.
            scope.launch {
                val cachePath = AppUtil.getContext().cacheDir.toString()
                val savePath = cachePath + "/v2Preload/${url.parseUri()}"
                val file = File(savePath)
                if (file.exists()) {
                    FileUtil.deleteDir(file)
                }
            }
        }
    }

}
