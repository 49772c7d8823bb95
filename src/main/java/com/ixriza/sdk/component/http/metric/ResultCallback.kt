package com.ixriza.sdk.component.http.metric

/** Told each key's check result; cached is true when a recent stored result stood in for a new check. */
fun interface ResultCallback {
    fun onResult(key: String, result: CheckResult, cached: Boolean)
}
