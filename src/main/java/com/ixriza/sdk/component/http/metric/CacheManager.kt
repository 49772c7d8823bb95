/*
 * init opens the store, keeps it, and returns all stored results by key; saveToCache later writes
 * one result back asynchronously with apply.
 */
package com.ixriza.sdk.component.http.metric

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** Keeps each key's last check result as JSON in the "http_selector" preferences. */
class CacheManager : ICacheManager {
    private val gson = Gson()
    private var prefs: SharedPreferences? = null

    override fun init(context: Context): Map<String, CheckResult> {
        val store = context.getSharedPreferences("http_selector", Context.MODE_PRIVATE)
        prefs = store
        // Values that are not strings are skipped; each string is parsed with Gson into a
        // CheckResult.
        return store.all.mapNotNull { (key, value) ->
            (value as? String)?.let { key to gson.fromJson(it, CheckResult::class.java) }
        }.toMap()
    }

    override fun saveToCache(key: String, result: CheckResult) {
        // Before init has run, prefs is null and nothing is saved.
        prefs?.edit()?.putString(key, gson.toJson(result))?.apply()
    }
}
