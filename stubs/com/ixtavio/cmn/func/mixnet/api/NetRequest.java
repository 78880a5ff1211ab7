// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): one HTTP request.
package com.ixtavio.cmn.func.mixnet.api;

import java.util.Collections;
import java.util.Map;

public class NetRequest {
    public final String url;
    public final String httpMethod;
    public final Map<String, String> headerMap;
    public final byte[] data;
    public final boolean supportGzipCompress;

    private NetRequest(Builder builder) {
        url = builder.url;
        httpMethod = builder.httpMethod;
        headerMap = builder.headerMap != null ? builder.headerMap : Collections.<String, String>emptyMap();
        data = builder.data;
        supportGzipCompress = builder.supportGzipCompress;
    }

    public static class Builder {
        private String url;
        private String httpMethod = "GET";
        private Map<String, String> headerMap;
        private byte[] data;
        private boolean supportGzipCompress;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setSupportGzipCompress(boolean supportGzipCompress) {
            this.supportGzipCompress = supportGzipCompress;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
