// Stands in for the account SDK's AccountSDKConfig (com.heytap.usercenter.accountsdk): the context
// and server environment that the SDK starts with.
package com.heytap.usercenter.accountsdk;

import android.content.Context;

public class AccountSDKConfig {
    public enum ENV { ENV_RELEASE, ENV_TEST_1, ENV_DEV, ENV_PRE }

    public final Context context;
    public final ENV env;

    AccountSDKConfig(Context context, ENV env) {
        this.context = context;
        this.env = env;
    }

    public static class Builder {
        private Context context;
        private ENV env = ENV.ENV_RELEASE;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder env(ENV env) {
            this.env = env;
            return this;
        }

        public AccountSDKConfig create() {
            return new AccountSDKConfig(context, env);
        }
    }
}
