// Stands in for the account service's client configuration (com.platform.usercenter.account.ams).
package com.platform.usercenter.account.ams;

public class AcAccountConfig {
    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public AcAccountConfig create() {
            return new AcAccountConfig();
        }
    }
}
