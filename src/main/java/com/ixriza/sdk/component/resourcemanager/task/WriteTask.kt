/*
 * Moves each resource's unzipped files from unZipPath to savePath and sets writeSucceed, which
 * UpdateVersionTask later checks. When isDelt is false, the old directory is replaced outright.
 * Otherwise the old and new contents are merged in a "_copy" directory, which then takes the old
 * path. The task returns CODE_TASK_CONTINUE if at least one resource was written and
 * CODE_TASK_WRITE_FAIL otherwise.
 */
package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.util.tryCatch
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WriteTask(task: BaseTask? = null) : BaseTask(task) {
    internal suspend override fun doTask(params: HashMap<String, Any>): Pair<String, HashMap<String, Any>> = suspendCoroutine { continuation ->
        tryCatch({
            val version = (params.get("version") as? Version)

            if (version == null) {
                params.put("errMsg", "version is null")
                continuation.resume("CODE_TASK_PARAMS_ERROR" to params)
            } else {

                version.res.forEach { res ->
                    tryCatch {
                        // Resources with a null resource or an empty savePath are skipped and keep
                        // writeSucceed unchanged.
                        if (res.resource != null && res.savePath.isNotEmpty()) {
                            // A missing unzip directory skips only this resource, because
                            // return@tryCatch leaves this lambda and not the loop.
                            if (!File(res.unZipPath).exists()) return@tryCatch
                            if (res.resource?.isDelt == false) {
                                delete(res.savePath)
                                rename(res.unZipPath, res.savePath)
                            } else {

                                val copy = File("${res.savePath}_copy")
                                // Any "_copy" directory left from an earlier run is removed before
                                // merging.
                                delete("${res.savePath}_copy")
                                if (!copy.exists()) {
                                    copy.mkdirs()
                                }
                                // Existing content is copied first and the unzipped content
                                // second, so both end up in the copy that then replaces savePath.
                                copyDirectory(File(res.savePath), copy)
                                copyDirectory(File(res.unZipPath), copy)
                                delete(res.savePath)
                                rename("${res.savePath}_copy", res.savePath)
                                delete(res.unZipPath)
                            }
                            res.writeSucceed = true
                        }
                    }
                }

                // One written resource is enough to continue, so partial failures are not reported
                // here.
                if (version.res.firstOrNull { it.writeSucceed } == null) {
                    params.put("errMsg", "Failed to write file")
                    continuation.resume("CODE_TASK_WRITE_FAIL" to params)
                } else {

                    continuation.resume("CODE_TASK_CONTINUE" to params)
                }
            }
        }, {
            params.put("errMsg", "Failed to write file ${it.message}")
            continuation.resume("CODE_TASK_WRITE_FAIL" to params)
        })
    }
}
