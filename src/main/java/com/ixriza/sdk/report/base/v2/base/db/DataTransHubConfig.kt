/*
 * Holds upload settings that Gson fills from JSON by their serialized names, covering batch size,
 * period, policy, name and stored-row cap. Its getters clamp raw values, so out-of-range input is
 * replaced by defaults before use.
 */
package com.ixriza.sdk.report.base.v2.base.db

import com.google.gson.annotations.SerializedName

class DataTransHubConfig {
    var updateTime: Long = 0

    @SerializedName("max_size")
    internal var maxSize = DEFAULT_MAX_SIZE

    @SerializedName("period")
    internal var period: Int = DEFAULT_PERIOD

    @SerializedName("policy")
    var policy: Int = 1

    @SerializedName("name")
    var name: String = ""

    @SerializedName("max_remain")
    var maxRemain: Int = 3500

    // Raw values outside the accepted ranges fall back to the defaults
    fun getMaxSize(): Int {
        return if (maxSize in (1..100)) maxSize else DEFAULT_MAX_SIZE
    }

    fun getPeriod(): Int {
        return if (period in (60..600)) period else DEFAULT_PERIOD
    }

    /**
     * Any policy value other than TriggerWay.INTERVAL.type counts as real-time reporting.
     */
    val isRealTime: Boolean
        get() {
            return policy != TriggerWay.INTERVAL.type
        }

    fun getDBMaxRemain(): Int {
        // For example, maxRemain 50 or 25000 yields 3500, while 100 and 20000 are kept as they
        // are.
        return if (maxRemain in (100..20000)) maxRemain else 3500
    }

    /**
     * Compares raw fields rather than clamped getters and leaves out updateTime, so configs that
     * differ only in update time are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataTransHubConfig

        if (maxSize != other.maxSize) return false
        if (period != other.period) return false
        if (policy != other.policy) return false
        if (name != other.name) return false
        if (maxRemain != other.maxRemain) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maxSize
        result = 31 * result + period
        result = 31 * result + policy
        result = 31 * result + name.hashCode()
        result = 31 * result + maxRemain
        return result
    }

    companion object {

        const val DEFAULT_MAX_SIZE = 20
        const val DEFAULT_PERIOD = 180
    }
}
