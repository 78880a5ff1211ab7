// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): a client's init
// parameters.
package com.ixtavio.cmn.func.mixnet.api.param;

public class InitParameter {
    public final HttpExtConfig httpExtConfig;

    private InitParameter(Builder builder) {
        httpExtConfig = builder.httpExtConfig;
    }

    @Override
    public String toString() {
        return "InitParameter{httpExtConfig=" + httpExtConfig + "}";
    }

    public static class Builder {
        private HttpExtConfig httpExtConfig;

        public Builder setHttpExtConfig(HttpExtConfig httpExtConfig) {
            this.httpExtConfig = httpExtConfig;
            return this;
        }

        public InitParameter build() {
            return new InitParameter(this);
        }
    }
}
