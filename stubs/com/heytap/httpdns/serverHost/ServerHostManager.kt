// Stand-in for the HTTP DNS SDK's ServerHostManager (com.heytap.httpdns.serverHost): the DNS servers for a
// preset host. The server that would list more is not reached, so the preset host is the one server.
package com.heytap.httpdns.serverHost

import java.net.URI

class ServerHostManager {
    fun getServerHostList(host: String): List<ServerHostInfo> {
        val uri = runCatching { URI(host) }.getOrNull() ?: return emptyList()
        return listOf(ServerHostInfo(uri.scheme ?: "https", uri.host ?: "", uri.port.coerceAtLeast(0)))
    }
}
