package com.ixriza.sdk.component.http.metric

/**
 * What HttpSelector checks: the domains of each key, the age (ms) under which a stored result is
 * reused at launch, the base delay (ms) of a retry, and who is told the results.
 */
class HttpSelectorConfig(
    val domainMaps: Map<String, List<String>> = emptyMap(),
    val maxInterval: Long = 0,
    val minInterval: Long = 0,
    val resultCallback: ResultCallback? = null
) {
    class Builder {
        private var domainMaps: Map<String, List<String>> = emptyMap()
        private var maxInterval = 0L
        private var minInterval = 0L
        private var resultCallback: ResultCallback? = null

        fun setDomainMaps(domainMaps: Map<String, List<String>>) = apply { this.domainMaps = domainMaps }

        fun setMaxInterval(maxInterval: Long) = apply { this.maxInterval = maxInterval }

        fun setMinInterval(minInterval: Long) = apply { this.minInterval = minInterval }

        fun setResultCallback(resultCallback: ResultCallback) = apply { this.resultCallback = resultCallback }

        fun build() = HttpSelectorConfig(domainMaps, maxInterval, minInterval, resultCallback)
    }
}
