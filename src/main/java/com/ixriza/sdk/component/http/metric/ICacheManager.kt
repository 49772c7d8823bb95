package com.ixriza.sdk.component.http.metric

import android.content.Context

/** Keeps the last check result of each key across starts. */
interface ICacheManager {
    fun init(context: Context): Map<String, CheckResult>

    fun saveToCache(key: String, result: CheckResult)
}
