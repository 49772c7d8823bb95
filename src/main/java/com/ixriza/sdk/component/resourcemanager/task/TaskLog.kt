package com.ixriza.sdk.component.resourcemanager.task

import com.ixriza.sdk.component.util.LogUtil

/** Logs under this tag; the message is built only when logged. */
internal inline fun String.logD(message: () -> String) = LogUtil.d(this, message())

internal inline fun String.logW(message: () -> String) = LogUtil.w(this, message())
