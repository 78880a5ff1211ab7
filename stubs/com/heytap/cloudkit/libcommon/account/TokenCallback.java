// Stands in for the cloud kit SDK's TokenCallback (com.heytap.cloudkit).
package com.heytap.cloudkit.libcommon.account;

public interface TokenCallback {
    void onResult(TokenInfo tokenInfo);
}
