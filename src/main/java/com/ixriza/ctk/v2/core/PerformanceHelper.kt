/*
 * Measures frame rate for about two seconds and reports it with the caller's values. report moves
 * to the main thread and posts a Choreographer callback that re-posts itself every frame. After
 * two seconds it removes the callback and passes fps, frame_time and the caller's map to
 * CTKReportManager.reportPerformance. The counters are instance fields, so all calls on one helper
 * share them.
 */
package com.ixriza.ctk.v2.core

import android.view.Choreographer
import com.ixriza.sdk.core.util.sdkScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PerformanceHelper {

    /**
     * frame_time and fps are kept as strings because they go straight into the reported map, and
     * both start empty.
     */
    private var lastFrameTime = 0L
    private var frameCount = 0
    private var windowStartTime = 0L
    private var fps = ""
    private var frameTime = ""

    fun report(
        what: String,
        values: Map<String, Any?>?,
        where: String? = "",
        manager: CTKReportManager
    ) {
        sdkScope.launch(Dispatchers.Main) {
            var frameCallback: Choreographer.FrameCallback? = null
            frameCallback = object : Choreographer.FrameCallback {
                override fun doFrame(frameTimeNanos: Long) {
                    frameCount++
                    val now = System.currentTimeMillis()

                    if (lastFrameTime > 0) {
                        this@PerformanceHelper.frameTime = (now - lastFrameTime).toString()
                    }
                    lastFrameTime = now

                    // 每 60 帧或每秒计算一次 FPS
                    val elapsed = (now - windowStartTime) / 1000.0
                    // A window closes at 60 frames or at one second, whichever comes first: 60
                    // frames reached 960 ms after the window start give 60 / 0.96 = 62.5, stored
                    // as "62".
                    if (frameCount >= 60 || elapsed >= 1.0) {
                        fps = if (elapsed > 0) {
                            (frameCount / elapsed).toInt().toString()
                        } else {
                            "60"
                        }
                        frameCount = 0
                        windowStartTime = now
                    }

                    // A posted Choreographer callback runs only once, so it re-posts itself to
                    // keep sampling until it is removed and the variable is cleared.
                    frameCallback?.let {
                        Choreographer.getInstance().postFrameCallback(it)
                    }
                }
            }

            windowStartTime = System.currentTimeMillis()
            try {
                frameCallback?.let {
                    Choreographer.getInstance().postFrameCallback(it)
                }
            } catch (ex: IllegalStateException) {
                ex.message
                return@launch
            }
            delay(2000)

            try {
                frameCallback?.let {
                    Choreographer.getInstance().removeFrameCallback(it)
                }
            } catch (ex: IllegalStateException) {
                ex.message
            }
            // Clearing the variable also stops doFrame from re-posting.
            frameCallback = null

            val valueMap = buildMap<String, Any?> {
                put("fps", fps)
                put("frame_time", frameTime)
                // Caller entries are put after fps and frame_time, so a caller key with the same
                // name replaces the measured value.
                values?.forEach { (key, value) ->
                    put(key, value)
                }
            }
            manager.reportPerformance(what, valueMap, where)
        }
    }
}
