package com.ixriza.sdk.component.util

/** Logs the message under this tag: `TAG.d("...")`. */
fun String.d(msg: String) = LogUtil.d(this, msg)

fun String.e(msg: String) = LogUtil.e(this, msg)

/** Logs this message under the tag: `"...".logError(TAG)`. */
fun String.logError(tag: String) = LogUtil.e(tag, this)

fun String.logInfo(tag: String) = LogUtil.i(tag, this)

/** true as 1, false as 0, as the report protocol sends flags. */
fun Boolean.toInt(): Int = if (this) 1 else 0
