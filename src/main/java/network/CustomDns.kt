package network

import okhttp3.Dns
import java.net.InetAddress

/**
 * The statistics uploads' host lookup. No name service of the maker is reached here, so hosts are
 * looked up by the system.
 */
class CustomDns : Dns {

    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
