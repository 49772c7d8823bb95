/*
 * Helpers for click debouncing, image detection and resolving a content URI to a file path. They
 * sit on try/catch wrappers that swallow any Throwable and return null, so callers fall back to a
 * string check or the input text instead of throwing.
 */
@file:JvmName("ExtensionsKt")

package com.ixriza.sdk.component.util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import java.util.Locale

/**
 * Shared by every view that uses setDebouncedOnClickListener, so a click on one view blocks clicks
 * on all the others within the delay.
 */
private var lastClickTime = 0L

fun filterNotNullOrEmpty(old: List<String?>?) = old?.filter { !it.isNullOrEmpty() } ?: emptyList()

fun String.isMimeImage(context: Context): Boolean {
    return tryCatchWithReturn({
        val resolver = context.contentResolver
        // getType gives null for URIs the resolver does not know, and then the extension regex
        // decides; for example "Photo.JPG" lowercases to "photo.jpg" and matches.
        resolver.getType(Uri.parse(this))?.startsWith("image")
            ?: Regex(".*\\.(png|jpe?g|gif|bmp|webp)$").matches(lowercase(Locale.ROOT))
    }) ?: Regex(".*\\.(png|jpe?g|gif|bmp|webp)$").matches(lowercase(Locale.ROOT))
}

fun View.setDebouncedOnClickCallback(delay: Long = 800L, event: () -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // The time lives in a per-view tag, so views debounce independently; with delay 800,
        // clicks at t=1000 and t=1500 run the event only once, since 500 is not above 800.
        val lastClickTime = getTag(R.id.debounced_click_time) as? Long ?: 0L
        if(currentTime - lastClickTime > delay) {
            event.invoke()
            // This is stored only after event returns, so an event that throws leaves the old time
            // in place.
            setTag(R.id.debounced_click_time, currentTime)
        }
    }
}

@Deprecated(
    "使用 setDebouncedOnClickCallback 替代，支持多个控件独立防连点",
    level = DeprecationLevel.WARNING,
)
fun View.setDebouncedOnClickListener(delay: Long = 800L, event: () -> Unit) = setOnClickListener {
    val currentTime = System.currentTimeMillis()
    if(currentTime - lastClickTime > delay) {
        event.invoke()
        lastClickTime = currentTime
    }
}

fun Uri.toFilePath(con: ContentResolver, sortOrder: String? = MediaStore.MediaColumns.DATA): String {
    var cursor: Cursor? = null
    return tryCatchFinallyWithReturn({
        cursor = con.query(this, null, null, null, null)
        cursor?.run {
            // The result of moveToFirst is not checked; on an empty cursor getString throws, and
            // the wrapper then returns the URI text.
            moveToFirst()
            getString(getColumnIndexOrThrow(sortOrder))
        } ?: toString()
    }, `finally` = {
        cursor?.close()
    }) ?: toString()
}

fun tryCatch(business: () -> Unit, function: ((Throwable) -> Unit)? = null) {
    try {
        business()
    } catch(e: Throwable) {
        function?.invoke(e)
    }
}

/** The form with a trailing lambda: `tryCatch { ... }`. */
fun tryCatch(business: () -> Unit) = tryCatch(business, null)

fun tryCatchFinally(business: () -> Unit, function: ((Throwable) -> Unit)? = null, `finally`: (() -> Unit)? = null) {
    try {
        business()
    } catch(e: Throwable) {
        function?.invoke(e)
    } finally {
        `finally`?.invoke()
    }
}

fun <T> tryCatchFinallyWithReturn(business: () -> T?, function: ((Throwable) -> Unit)? = null, `finally`: (() -> Unit)? = null): T? {
    return try {
        business()
    } catch(e: Throwable) {
        function?.invoke(e)
        null
    } finally {
        `finally`?.invoke()
    }
}

/** The form with a trailing lambda: `tryCatchWithReturn { ... }`. */
fun <T> tryCatchWithReturn(business: () -> T): T? = tryCatchWithReturn(business, null)

/**
 * A null result here cannot be told apart from business itself returning null.
 */
fun <T> tryCatchWithReturn(business: () -> T, function: ((Throwable) -> Unit)? = null): T? {
    return try {
        business()
    } catch(e: Throwable) {
        function?.invoke(e)
        null
    }
}

fun String.toFilePath(context: Context): String {
    return tryCatchWithReturn({
        Uri.parse(this).toFilePath(context.contentResolver)
    }) ?: this
}
