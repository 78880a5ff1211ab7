// Stands in for the account SDK's AccountAgentClient (com.heytap.usercenter.accountsdk): keeps the
// configuration it is started with; no account service is reached.
package com.heytap.usercenter.accountsdk;

public class AccountAgentClient {
    private static final AccountAgentClient INSTANCE = new AccountAgentClient();

    private AccountSDKConfig config;

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public void init(AccountSDKConfig config) {
        this.config = config;
    }
}
