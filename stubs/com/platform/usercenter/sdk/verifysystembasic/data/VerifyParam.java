// Stands in for the account verification SDK's request (com.platform.usercenter.sdk.verifysystembasic).
package com.platform.usercenter.sdk.verifysystembasic.data;

/**
 * Each setter ignores its value, and create returns an empty VerifyParam.
 */
public class VerifyParam {
    public static class Builder {
        public Builder userToken(String value) {
            return this;
        }

        public Builder bizk(String value) {
            return this;
        }

        public Builder bizs(String value) {
            return this;
        }

        public Builder businessId(String value) {
            return this;
        }

        public Builder appId(String value) {
            return this;
        }

        public Builder operateType(String value) {
            return this;
        }

        public VerifyParam create() {
            return new VerifyParam();
        }
    }
}
