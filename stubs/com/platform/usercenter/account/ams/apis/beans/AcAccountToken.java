// Stands in for the account service's token bean (com.platform.usercenter.account.ams).
package com.platform.usercenter.account.ams.apis.beans;

public class AcAccountToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
