// Stands in for the maker's HTTP DNS SDK's public settings (com.heytap.httpdns.webkit.extension.api), which
// HttpDnsBuilder takes, that a host app fills: a the tag of the data, c the region, d the host's
// network client, f the server environment, g the lowest log level, h the host's logger; b and i are handed to the
// carrier info and e to HttpDnsConfig as they are (nothing in this tree says more of them).
package com.heytap.httpdns.webkit.extension.api;

import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;
import dnsapi.DnsLogger;
import dnsapi.DnsNetClient;

public class DnsSettings {
    public String a;
    public Object b;
    public String c;
    public DnsNetClient d;
    public Object e;
    public DnsEnv f;
    public DnsLogLevel g;
    public DnsLogger h;
    public Object i;
}
