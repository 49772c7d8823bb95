package com.ixriza.sdk.component.http.metric

/** Probes one domain: how long it took to answer and whether it answered well. */
interface CustomHttpClient {
    suspend fun checkDomainHealth(url: String): PingResult
}
