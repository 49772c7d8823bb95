/*
 * Internal helpers: list cleanup, a click debounce, and try/catch wrappers that catch any
 * Throwable, run an optional handler, then log the stack trace through reportException under the
 * failing lambda's class name.
 */
package com.ixriza.sdk.core.util

import android.util.Log
import android.view.View

import com.ixriza.sdk.component.logger.IxriZaLogger

import java.util.HashMap

// Shared by all debounced listeners
private var lastClickTime: Long = 0

internal fun List<String>?.filterNotNullOrEmpty(): List<String> {
    return if (this != null) {
        filter { !it.isNullOrEmpty() }
    } else {
        // A null receiver yields an empty list, and empty strings are dropped, so the result is
        // never null.
        emptyList()
    }
}

internal fun reportException(module: String, e: Throwable) {
    IxriZaLogger.logInfo("common", "Exception", HashMap<String, String>().apply {
        this["where"] = module
        this["exception"] = Log.getStackTraceString(e).orEmpty()
    })
}

internal fun View.setDebouncedOnClickListener(debounceTime: Long = 800L, event: () -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Strictly greater: with the default 800 ms and a last click at 1000, a click at 1800 is
        // dropped and one at 1801 fires; the timestamp moves only after event returns, so a
        // throwing event leaves it unchanged.
        if (currentTime - lastClickTime > debounceTime) {
            event()
            lastClickTime = currentTime
        }
    }
}

internal fun tryCatch(business: () -> Unit, exceptionFunction: ((Throwable) -> Unit)? = null) {
    try {
        business()
    } catch (exception: Throwable) {
        exceptionFunction?.invoke(exception)
        // The lambda's class name marks the call site in the log; exceptionFunction has already
        // run by this point.
        reportException(business.javaClass.name, exception)
    }
}

/** The form with a trailing lambda: `tryCatch { ... }`. */
internal fun tryCatch(business: () -> Unit) = tryCatch(business, null)

internal fun tryCatchFinally(
    business: () -> Unit,
    exceptionFunction: ((Throwable) -> Unit)? = null,
    endFunction: (() -> Unit)? = null
) {
    try {
        business()
    } catch (exception: Throwable) {
        exceptionFunction?.invoke(exception)
        reportException(business.javaClass.name, exception)
    } finally {
        endFunction?.invoke()
    }
}

/** The form with a trailing lambda: `tryCatchWithReturn { ... }`. */
internal fun <T> tryCatchWithReturn(business: () -> T): T? = tryCatchWithReturn(business, null)

internal fun <T> tryCatchWithReturn(business: () -> T, exceptionFunction: ((Throwable) -> Unit)? = null): T? {
    return try {
        business()
    } catch (exception: Throwable) {
        exceptionFunction?.invoke(exception)
        reportException(business.javaClass.name, exception)
        // A caught failure and a business that itself returns null both give null.
        null
    }
}
