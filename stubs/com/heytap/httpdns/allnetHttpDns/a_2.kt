// Stand-in for the HTTP DNS SDK's all-network DNS settings (com.heytap.httpdns.allnetHttpDns), under the short
// name HttpDnsBuilder names: its switch and its one string setting, kept as given.
package com.heytap.httpdns.allnetHttpDns

class a_2(val enabled: Boolean, val value: String)
