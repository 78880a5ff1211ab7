// Stand-in for the network SDK's IpStrategy (its flat package "strategy"): which of a host's addresses a
// connection may use; "ipv4" and "ipv6" keep that family, any other strategy keeps all.
package strategy

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

fun interface IpStrategy {
    fun filterAddresses(addresses: List<InetAddress>): List<InetAddress>?

    companion object Factory {
        fun create(strategy: String): IpStrategy = when (strategy.lowercase()) {
            "ipv4" -> IpStrategy { list -> list.filterIsInstance<Inet4Address>() }
            "ipv6" -> IpStrategy { list -> list.filterIsInstance<Inet6Address>() }
            else -> IpStrategy { list -> list }
        }
    }
}
