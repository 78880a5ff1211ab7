// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): HTTP DNS settings.
package com.ixtavio.cmn.func.mixnet.api.param;

public class HttpDnsConfig {
    public final String region;
    public final boolean enableHttpDns;
    public final AccountCallback accountCallback;

    private HttpDnsConfig(Builder builder) {
        region = builder.region;
        enableHttpDns = builder.enableHttpDns;
        accountCallback = builder.accountCallback;
    }

    @Override
    public String toString() {
        return "HttpDnsConfig{region=" + region + ", enableHttpDns=" + enableHttpDns + "}";
    }

    public interface AccountCallback {
        String getAccountId();
    }

    public static class Builder {
        private String region;
        private boolean enableHttpDns;
        private AccountCallback accountCallback;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setEnableHttpDns(boolean enableHttpDns) {
            this.enableHttpDns = enableHttpDns;
            return this;
        }

        public Builder setAccountCallback(AccountCallback accountCallback) {
            this.accountCallback = accountCallback;
            return this;
        }

        public HttpDnsConfig build() {
            return new HttpDnsConfig(this);
        }
    }
}
