/*
 * Downloads every resource listed in the Version stored under the "version" key of the shared task
 * map. Each resource is written to a .tmp file in the app cache, checked against its MD5, and
 * renamed to .zip. For each resource it tries url first and then burl, and stops at the first
 * domain whose file passes both MD5 checks. The final path goes into resource.downloadedPath,
 * where UnZipTask reads it. Each attempt is reported through reportDownload and each MD5 mismatch
 * through reportUpdate. The coroutine resumes with CODE_TASK_CONTINUE if at least one resource
 * succeeded, and otherwise with a failure code and an errMsg entry in the map.
 */
package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.http.config.GlobalHttpConfig
import com.ixriza.sdk.component.resourcemanager.net.AbsConnection
import com.ixriza.sdk.component.resourcemanager.net.OkHttpConnectionImpl
import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.FileUtil
import com.ixriza.sdk.component.util.tryCatch
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DownloadTask(task: BaseTask? = null) : BaseTask(task) {

    /**
     * Built on first use from the global OkHttp builder and then reused for every resource and
     * domain, so each connect must be followed by its own getResponse or getErrMsg before the next
     * connect.
     */
    private val connection: AbsConnection by lazy {
        OkHttpConnectionImpl(GlobalHttpConfig.getInstance().okHttpClientBuilder.build())
    }

    override suspend fun doTask(map: HashMap<String, Any>): Pair<String, HashMap<String, Any>> {
        // The coroutine stays suspended until one of the resume calls below runs, so every exit
        // path, including the exception handler, has to reach one.
        return suspendCoroutine {
            tryCatch({
                val version = map["version"] as? Version
                // A missing or wrongly typed version ends the task with CODE_TASK_PARAMS_ERROR
                // before any file or network work.
                if (version == null) {
                    map["errMsg"] = "version is null"
                    it.resume(Pair("CODE_TASK_PARAMS_ERROR", map))
                    return@tryCatch
                }
                val domain = version.url
                val backupDomain = version.burl
                val successFiles = mutableListOf<String>()
                val failedFiles = mutableListOf<String>()
                // For business "home" and version 3 the temp file is
                // <cacheDir>/resourcemanager/home_3.tmp.
                version.res.forEach resLoop@ { resource ->
                    val filePath = "${AppUtil.getContext().cacheDir}${File.separator}" +
                        "resourcemanager${File.separator}" +
                        "${resource.business}_${resource.version}.tmp"
                    val tmpFile = File(filePath)
                    // An existing .tmp file is kept, and FileOutputStream below overwrites its
                    // contents.
                    if (!tmpFile.exists()) {
                        //创建临时文件 避免downLoadToPath时下载临时文件到不存在的目录
                        val parent = tmpFile.parent
                        parent?.let {
                            File(it).mkdirs()
                        }
                        tmpFile.createNewFile()
                    }

                    var downloadSuccess = false
                    // try the main domain first, then the backup one
                    val domains = listOfNotNull(domain, backupDomain)
                    // Taken once per resource, so the timing of a backup attempt also counts the
                    // time spent on the primary.
                    val startTime = System.currentTimeMillis()
                    domains.forEach domainLoop@ { curDomain ->
                        if (downloadSuccess) return@domainLoop
                        val downloadPath =
                            when {
                                resource.resource?.path?.startsWith("/") == true -> {
                                    curDomain + resource.resource?.path
                                }
                                else -> {
                                    curDomain + "/" + resource.resource?.path
                                }
                            }
                        connection.connect(downloadPath)
                        // A non-null response stream is copied to the temp file; a null response
                        // falls through to the run block and is reported as a failed download.
                        connection.getResponse()?.use {
                            tryCatch ({
                                FileOutputStream(filePath).use { fos ->
                                    it.copyTo(fos)
                                    val endTime = System.currentTimeMillis()
                                    val size = File(filePath).length()
                                    // Marks downloads whose path contains the non-empty backup
                                    // domain.
                                    val isProfessionalUrl = !backupDomain.isNullOrEmpty() && downloadPath.contains(backupDomain)

                                    reportDownload(size, startTime, endTime, true, null, url = downloadPath, isProfessionalUrl, resource.business, resource.resource?.isDelt?: false)
                                    // The MD5 is checked on the .tmp file first, so a corrupt
                                    // download is never renamed.
                                    if (resource.resource?.md5 == FileUtil.calcFileMd5(File(filePath))) {
                                        //把.tmp文件重命名为.zip
                                        val downloadPath = filePath.replace(".tmp", ".zip")
                                        rename(filePath, downloadPath)
                                        val renameMd5 = FileUtil.calcFileMd5(File(downloadPath))
                                        // Only this second match after the rename sets
                                        // downloadSuccess, which is what stops the domain loop.
                                        if (resource.resource?.md5 == renameMd5) {
                                            resource.downloadedPath = downloadPath
                                            successFiles.add(downloadPath)
                                            downloadSuccess = true
                                        } else {
                                            // downloadSuccess stays false here, so the backup
                                            // domain, if any, is still tried.
                                            failedFiles.add(filePath)
                                            reportUpdate(resource.business, resource.resource?.isDelt?: false, endTime - startTime, startTime, endTime, false, message = "md5 inconsistency after rename", downloadPath)
                                        }
                                    } else {
                                        failedFiles.add(filePath)
                                        reportUpdate(resource.business, resource.resource?.isDelt?: false, endTime - startTime, startTime, endTime, false, message = "md5 inconsistency", File(filePath).absolutePath)
                                    }
                                }
                            })
                        } ?: kotlin.run {
                            val endTime = System.currentTimeMillis()
                            // Read from the same shared connection right after getResponse gave
                            // nothing.
                            val errMsg = connection.getErrMsg()
                            val isProfessionalUrl = if(backupDomain.isNullOrEmpty()) false else downloadPath.contains(backupDomain)
                            reportDownload(null, startTime, endTime, false, errMsg, url = downloadPath, isProfessionalUrl, resource.business, resource.resource?.isDelt?: false)
                        }
                    }
                }
                // Partial success counts: one verified resource is enough to continue even if
                // others failed.
                if (successFiles.isNotEmpty()) {
                    it.resume(Pair("CODE_TASK_CONTINUE", map))
                } else {
                    // The list names only MD5 failures, so it can be empty when every attempt got
                    // no response.
                    map["errMsg"] = "Failed to download $failedFiles"
                    it.resume(Pair("CODE_TASK_REQUEST_FAIL", map))
                }
            }) {exception ->
                map["errMsg"] = "Failed to download ${exception.message}"
                it.resume(Pair("CODE_TASK_REQUEST_FAIL", map))
            }

        }
    }
}
