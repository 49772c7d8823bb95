/*
 * Writes a version.json beside each resource that has writeSucceed set (WriteTask sets it) by
 * serializing that resource entry with Gson, then returns a result code with the same params map.
 * A missing "version" param, or one that is not a Version, yields CODE_TASK_PARAMS_ERROR, and an
 * error caught by the outer handler yields CODE_TASK_WRITE_FAIL with errMsg.
 */
package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.util.GsonUtil
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UpdateVersionTask(task: BaseTask? = null) : BaseTask(task) {
    internal suspend override fun doTask(params: HashMap<String, Any>): Pair<String, HashMap<String, Any>> = suspendCoroutine { continuation ->
        tryCatch({
            val version = (params.get("version") as? Version)
            if (version == null) {
                params.put("errMsg", "version is null")
                continuation.resume("CODE_TASK_PARAMS_ERROR" to params)
            } else {

                version.res.forEach { res ->
                    if (res.writeSucceed) {
                        // Each resource has its own error handler, so a failed write is reported
                        // and the loop continues with the other resources.
                        tryCatch({
                            val versionParentPath = File(res.savePath).parent
                            versionParentPath?.let {
                                // For example, savePath /a/b/res gives /a/b/version.json, so
                                // resources that share a parent directory write to the same file.
                                val versionFile = File(it + File.separator + "version.json")
                                if (!versionFile.exists())
                                    versionFile.createNewFile()
                                val str = GsonUtil.toJsonStr(res)
                                versionFile.writeText(str)
                            }
                        }, {
                            reportFileOperation(File(res.savePath).parent + File.separator + "version.json", "write", it.message)
                        })
                    }
                }

                // Finished is returned even if some writes failed, because those failures only
                // reach reportFileOperation.
                continuation.resume("CODE_TASK_FINISHED" to params)
            }
        }, {
            params.put("errMsg", "Failed to update version ${it.message}")
            continuation.resume("CODE_TASK_WRITE_FAIL" to params)
        })
    }
}
