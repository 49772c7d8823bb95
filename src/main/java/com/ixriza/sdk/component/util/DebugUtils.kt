package com.ixriza.sdk.component.util

/** Debug helpers for the logs. */
object DebugUtils {
    /** The callers of the caller, up to depth frames, one "Class.method:line" per line. */
    @JvmStatic
    fun stackTrace(depth: Int): String {
        val frames = Throwable().stackTrace
        return frames.drop(2).take(depth).joinToString("\n") { "${it.className}.${it.methodName}:${it.lineNumber}" }
    }
}
