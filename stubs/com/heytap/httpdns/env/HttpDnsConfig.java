// Stands in for the maker's HTTP DNS SDK's HttpDnsConfig (com.heytap.httpdns.env): the DNS settings that
// TapHttpControl hands to the network SDK by reflection and HttpDnsBuilder hands to HttpDnsCore. The SDK itself
// is not in this build: it keeps what it is given (two switches, the region, the app's name or version, and one
// more setting that nothing in this tree reads).
package com.heytap.httpdns.env;

public class HttpDnsConfig {
    public final boolean enabled;
    public final String region;
    public final String app;
    public final boolean enabled2;
    public final Object extra;

    public HttpDnsConfig(boolean enabled, String region, String app, boolean enabled2, Object extra) {
        this.enabled = enabled;
        this.region = region;
        this.app = app;
        this.enabled2 = enabled2;
        this.extra = extra;
    }
}
