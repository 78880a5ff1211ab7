// Stand-in for the HTTP DNS SDK's ServerHostInfo (com.heytap.httpdns.serverHost): one DNS server.
package com.heytap.httpdns.serverHost

class ServerHostInfo(var scheme: String = "https", var host: String = "", var port: Int = 0)
