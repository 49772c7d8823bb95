/*
 * Defines one link in a chain of resource tasks: each subclass does its work in doTask, and
 * execute then either passes the returned map to the next link, finishes, or stops with an error.
 * The error and finish handlers are set on a link and copied down to every later link. The file
 * helpers wrap FileUtil calls, log any failure through IxriZaLogger, and then rethrow it. The
 * report methods send update, file-action, unzip and download events to the same logger.
 */
package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.util.FileUtil
import com.ixriza.sdk.component.util.tryCatch
import java.io.File

/**
 * next is the following link in the chain; a null next marks the tail, which is the only link that
 * reports results when it finishes.
 */
abstract class BaseTask(private val next: BaseTask? = null) {

    companion object {
        private const val BUSINESS_IM = "1"
        private const val BUSINESS_SUPPORT = "2"
        private const val BUSINESS_COMMUNITY = "3"

        // Preloaded resource directories, keyed by business id
        internal val INNER_RESOURCE = mapOf(
            BUSINESS_SUPPORT to "preload/faq",
            BUSINESS_COMMUNITY to "preload/community"
        )

        /**
         * doTask returns one of these codes as the first value of its pair; execute gives special
         * handling only to FINISHED and CONTINUE, and treats any other code as an error.
         */
        const val CODE_TASK_FINISHED = "CODE_TASK_FINISHED"
        const val CODE_TASK_CONTINUE = "CODE_TASK_CONTINUE"
        const val CODE_TASK_PARAMS_ERROR = "CODE_TASK_PARAMS_ERROR"
        const val CODE_TASK_REQUEST_FAIL = "CODE_TASK_REQUEST_FAIL"
        const val CODE_TASK_DATA_PARSE = "CODE_TASK_DATA_PARSE"
        const val CODE_TASK_DOWNLOAD_FAIL = "CODE_TASK_DOWNLOAD_FAIL"
        const val CODE_TASK_WRITE_FAIL = "CODE_TASK_WRITE_FAIL"
        const val CODE_TASK_UNZIP_FAIL = "CODE_TASK_UNZIP_FAIL"

        /**
         * This is the key of the error message in a result map; execute reads the literal
         * "errMsg", which has the same value.
         */
        const val ERROR = "errMsg"
    }

    val TAG = "ResourceTask"

    /**
     * Any link that returns FINISHED calls this, not only the tail.
     */
    private var finishCallback: (() -> Unit)? = null
    private var interrupt: ((String) -> Unit)? = null

    open fun addErrInterrupt(interrupt: ((String) -> Unit)? = null): BaseTask {
        this.interrupt = interrupt
        // Passes the handler down through every remaining link of the chain.
        next?.addErrInterrupt(interrupt)
        return this
    }

    /**
     * Handlers are copied only to later links, so call this on the head before execute; calling it
     * on a middle link leaves the earlier links without a handler.
     */
    open fun addFinishCallback(finishCallback: (() -> Unit)? = null): BaseTask {
        this.finishCallback = finishCallback
        next?.addFinishCallback(finishCallback)
        return this
    }

    fun rename(oldPath: String, newPath: String) {
        tryCatch(
            {
                FileUtil.rename(oldPath, newPath)
            },
            { e: Throwable ->
                reportFileOperation(oldPath, "rename", e.message)
                // The failure is logged first and then rethrown, wrapped with the original as its
                // cause, so the caller still sees the failure.
                throw Exception(e)
            }
        )
    }

    fun copyDirectory(srcDir: File, destDir: File) {
        tryCatch(
            {
                FileUtil.copyDirectory(srcDir, destDir)
            },
            { e: Throwable ->
                reportFileOperation(srcDir.absolutePath, "copy", e.message)
                throw Exception(e)
            }
        )
    }

    fun delete(path: String) {
        tryCatch(
            {
                // Directories need deleteDir. A path that does not exist is not a directory, so it
                // goes to FileUtil.delete.
                if (File(path).isDirectory) {
                    FileUtil.deleteDir(path)
                } else {
                    FileUtil.delete(path)
                }
            },
            { e: Throwable ->
                reportFileOperation(path, "delete", e.message)
                throw Exception(e)
            }
        )
    }

    /**
     * The second value of the pair is the result map; for CONTINUE it becomes the next link's
     * input map.
     */
    internal abstract suspend fun doTask(param: HashMap<String, Any>): Pair<String, HashMap<String, Any>>

    internal suspend fun execute(map: HashMap<String, Any>) {
        val task = javaClass.simpleName
        val tip = "$task executing..."
        val executeResult = doTask(map)
        val code = executeResult.first
        val result = executeResult.second
        val tip1 = "$task executed ,execute result is:\n" +
            "code:$code result:$result"
        when (code) {
            CODE_TASK_FINISHED -> {
                // A middle link that returns FINISHED ends the chain and calls the finish callback
                // without reporting.
                if (next == null) {
                    reportResult(map)
                }
                finishCallback?.invoke()
            }
            CODE_TASK_CONTINUE -> { // 接着执行下一个
                // If the tail returns CONTINUE, nothing happens here: no report, no callback and
                // no interrupt.
                next?.let {
                    val taskName = it.javaClass.simpleName
                    val nextTip = "next task is $taskName"

                    it.execute(result)
                }
            }
            else -> { // 中断，这时报错了，那么上报资源
                val error = "task execute error: ${result["errMsg"]}"
                // The report uses this link's input map, but the message comes from the result
                // map; if the key is missing, the message becomes the string "null".
                reportResult(map, "${result["errMsg"]}")
                interrupt?.invoke("${result["errMsg"]}")
            }
        }
    }

    /**
     * Reads "version" and "startTime" from the map and reports once for each res entry, choosing
     * success or failure by its writeSucceed flag. For example, startTime 1000 and endTime 1500
     * give a cost of 500. A missing startTime becomes 0, so the cost then equals the current time
     * in milliseconds.
     */
    private fun reportResult(map: HashMap<String, Any>, errMsg: String = "") {
        tryCatch(
            {
                val resourceList = map["version"] as? Version
                val startTime = map["startTime"] as? Long ?: 0L
                val endTime = System.currentTimeMillis()
                resourceList?.res?.let {
                    it.forEach { res ->
                        run {
                            if (res.writeSucceed) {
                                reportUpdate(
                                    res.business,
                                    res.resource?.isDelt ?: false,
                                    endTime - startTime,
                                    startTime,
                                    endTime,
                                    true,
                                    localPath = res.savePath
                                )
                            } else {
                                reportUpdate(
                                    res.business,
                                    res.resource?.isDelt ?: false,
                                    endTime - startTime,
                                    startTime,
                                    endTime,
                                    false,
                                    errMsg,
                                    res.savePath
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Sends an update event with a "success" or "fail" string for rs; message may be null.
     */
    fun reportUpdate(
        businessId: String,
        isDelt: Boolean,
        reqCost: Long,
        startTime: Long,
        endTime: Long,
        success: Boolean,
        message: String? = "",
        localPath: String
    ) {
        IxriZaLogger.logInfo(
            "common",
            "sdk_res_sanbox_update",
            mapOf(
                "business" to businessId,
                "isDelt" to isDelt,
                "cost" to reqCost,
                "startTime" to startTime,
                "endTime" to endTime,
                "rs" to if (success) "success" else "fail",
                "message" to message,
                "localPath" to localPath
            ),
            null
        )
    }

    /**
     * File helpers call this before they rethrow, so every rename, copy or delete failure is
     * logged with its action name.
     */
    fun reportFileOperation(filePath: String, operation: String, errorMsg: String?) {
        IxriZaLogger.logInfo(
            "common",
            "sdk_res_file_action_fail",
            mapOf(
                "filePath" to filePath,
                "action" to operation,
                "errorMsg" to errorMsg
            ),
            null
        )
    }

    fun reportUnzipFail(zipFilePath: String?, unzipFilePath: String?, errorMsg: String?) {
        IxriZaLogger.logInfo(
            "common",
            "sdk_res_unzip_fail",
            mapOf(
                "zipFilePath" to zipFilePath,
                "unzipFilePath" to unzipFilePath,
                "errorMsg" to errorMsg
            ),
            null
        )
    }

    /**
     * The cost is derived here as endTime minus startTime; length defaults to 0 and may be null.
     */
    fun reportDownload(
        length: Long? = 0,
        startTime: Long,
        endTime: Long,
        success: Boolean,
        message: String? = "",
        url: String,
        isBak: Boolean,
        businessId: String,
        isDelt: Boolean
    ) {
        IxriZaLogger.logInfo(
            "common",
            "sdk_res_download",
            mapOf(
                "length" to length,
                "cost" to (endTime - startTime),
                "startTime" to startTime,
                "endTime" to endTime,
                "rs" to if (success) "success" else "fail",
                "message" to message,
                "url" to url,
                "isBak" to isBak,
                "business" to businessId,
                "isDelt" to isDelt
            ),
            null
        )
    }
}
