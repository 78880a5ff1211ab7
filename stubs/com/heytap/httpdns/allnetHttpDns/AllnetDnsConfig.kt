// Stand-in for the HTTP DNS SDK's all-network DNS settings (com.heytap.httpdns.allnetHttpDns), which
// HttpDnsBuilder hands to HttpDnsCore: its switch and its one string setting, kept as given.
package com.heytap.httpdns.allnetHttpDns

class AllnetDnsConfig(val enabled: Boolean, val value: String)
