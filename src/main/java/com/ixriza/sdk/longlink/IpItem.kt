/*
 * Holds one connection endpoint and its retry counter; two items are equal when ip and port match,
 * so status and retry state don't affect set or map lookups.
 */
package com.ixriza.sdk.longlink

import kotlin.jvm.Transient

/*
* @param [ip] 连接地址信息
* @param [port] 连接端口
* @param [status] 状态，默认 1
 */
class IpItem{
    var ip:String? = null
    var port:Int = 0
    var status:Int = 1
    var retryCount:Int = 0
    /**
     * Marked transient, so Java serialization skips it.
     */
    @Transient
    var retryInterval:Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != IpItem::class.java) return false
        other as IpItem
        if (ip != other.ip) return false
        if(port != other.port) return false
        return true
    }

    override fun hashCode(): Int {
        return ((ip?.hashCode() ?: 0) * 31) + port
    }

    fun increaseRetryCount(): Int {
        retryCount++
        return retryCount
    }

    fun reset() {
        retryCount = 0
    }
}
