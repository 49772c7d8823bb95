package okhttp3

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * A domain name service that resolves IP addresses for host names.
 */
public fun interface Dns {
  /**
   * Returns the IP addresses of `hostname`.
   */
  @Throws(UnknownHostException::class)
  public fun lookup(hostname: String): List<InetAddress>

  public companion object {
    /**
     * A DNS that uses [InetAddress.getAllByName] to ask the underlying operating
     * system to lookup IP addresses.
     */
    @JvmField
    public val SYSTEM: Dns = SystemDns()

    private class SystemDns : Dns {
      override fun lookup(hostname: String): List<InetAddress> {
        try {
          val addresses = InetAddress.getAllByName(hostname)
          return addresses.toList()
        } catch (e: NullPointerException) {
          // Platform bug?
          throw UnknownHostException("Broken system behaviour for dns lookup of $hostname")
              .apply { initCause(e) }
        }
      }
    }
  }
}
