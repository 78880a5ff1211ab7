// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): logging and DNS
// settings of a client.
package com.ixtavio.cmn.func.mixnet.api.param;

public class HttpExtConfig {
    public final boolean closeNetLog;
    public final HttpDnsConfig dnsConfig;

    private HttpExtConfig(Builder builder) {
        closeNetLog = builder.closeNetLog;
        dnsConfig = builder.dnsConfig;
    }

    @Override
    public String toString() {
        return "HttpExtConfig{closeNetLog=" + closeNetLog + ", dnsConfig=" + dnsConfig + "}";
    }

    public static class Builder {
        private boolean closeNetLog;
        private HttpDnsConfig dnsConfig;

        public Builder closeNetLog(boolean closeNetLog) {
            this.closeNetLog = closeNetLog;
            return this;
        }

        public Builder useDnsConfig(HttpDnsConfig dnsConfig) {
            this.dnsConfig = dnsConfig;
            return this;
        }

        public HttpExtConfig build() {
            return new HttpExtConfig(this);
        }
    }
}
