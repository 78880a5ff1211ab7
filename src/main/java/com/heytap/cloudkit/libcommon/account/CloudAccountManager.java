// Stand-in for the cloud kit SDK's CloudAccountManager: the account that the app's CloudAccountAgent reports
// (signed out: an empty token).
package com.heytap.cloudkit.libcommon.account;

import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

public final class CloudAccountManager {

    private static final CloudAccountManager INSTANCE = new CloudAccountManager();

    private CloudAccountManager() {
    }

    public static CloudAccountManager getInstance() {
        return INSTANCE;
    }

    public TokenInfo getTokenInfo() {
        CloudAccountAgent agent = CloudSyncManager.getInstance().getAccountAgent();
        TokenInfo[] info = new TokenInfo[1];
        if (agent != null) {
            agent.getSignInAccount(tokenInfo -> info[0] = tokenInfo);
        }
        if (info[0] == null || !info[0].isLogin()) {
            TokenInfo signedOut = new TokenInfo();
            signedOut.setToken("");
            return signedOut;
        }
        return info[0];
    }
}
