/*
 * Describes an ad failure as a numeric code plus a message, and provides shared instances for the
 * unknown and skipped cases.
 */
package com.ixriza.sdk.component.advert.base.exception

data class AdvertError(
    val code: Int,
    val message: String
) {
    companion object {
        val otherError = AdvertError(-1, "unknown")
        val skipError = AdvertError(11, "skip advert")
    }

    /**
     * Equality compares code and message only, so a new AdvertError(11, "skip advert") equals
     * skipError.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdvertError) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdvertError(code=$code, message=$message)"
    }
}
