/*
 * Extracts each resource's zip, found at the resource.downloadedPath that DownloadTask set on the
 * same Version object, into a folder beside the resource's save path. A successful extraction
 * stores that folder in resource.unZipPath and deletes the zip. A failure, whether a false result
 * or an exception, is reported per resource and does not stop the loop. The task resumes with
 * CODE_TASK_CONTINUE if any resource was extracted, and otherwise with CODE_TASK_UNZIP_FAIL.
 */
package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.util.ZipUtils
import com.ixriza.sdk.component.util.tryCatch
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UnZipTask(task: BaseTask? = null) : BaseTask(task) {

    override suspend fun doTask(map: HashMap<String, Any>): Pair<String, HashMap<String, Any>> {
        return suspendCoroutine {
            tryCatch({
                val version = map["version"] as? Version
                // As in DownloadTask, a missing version ends the task with CODE_TASK_PARAMS_ERROR.
                if (version == null) {
                    map["errMsg"] = "version is null"
                    it.resume(Pair("CODE_TASK_PARAMS_ERROR", map))
                    return@tryCatch
                }
                val unzipFiles = mutableListOf<String>()
                version.res.forEach resLoop@{ resource ->
                    // unzip into a temp folder next to the save path
                    tryCatch({
                        // For savePath "/d/res/home" the target is "/d/res/home_3_temp" when
                        // business is "home" and version is 3.
                        val unZipPath = File(resource.savePath).parent + File.separator + "${resource.business}_${resource.version}_temp"
                        // The zip is deleted only after a true result, so a failed extraction
                        // leaves it on disk.
                        if (ZipUtils.UnZipFolder(resource.downloadedPath, unZipPath)) {
                            resource.unZipPath = unZipPath
                            unzipFiles.add(unZipPath)
                            //解压成功,删除zip文件
                            delete(resource.downloadedPath)
                        } else {
                            val errMsg = "UnZipFolder fail"
                            reportUnzipFail(resource.downloadedPath, unZipPath, errMsg)
                        }
                    }) {exception ->
                        val unZipPath = File(resource.savePath).parent + File.separator + "${resource.business}_${resource.version}_temp"
                        reportUnzipFail(resource.downloadedPath, unZipPath, exception.message)
                    }
                }
                // Any single extracted resource is enough to continue to the next task.
                if (unzipFiles.isNotEmpty()) {
                    it.resume(Pair("CODE_TASK_CONTINUE", map))
                } else {
                    map["errMsg"] = "unzipFiles is empty"
                    it.resume(Pair("CODE_TASK_UNZIP_FAIL", map))
                }
            }) {exception ->
                map["errMsg"] = "Failed to unzip ${exception.message}"
                it.resume(Pair("CODE_TASK_UNZIP_FAIL", map))
            }
        }
    }
}
