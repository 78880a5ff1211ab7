// Stands in for the cloud kit SDK's CloudAccountAgent (com.heytap.cloudkit): how the SDK asks the app
// for its signed-in account.
package com.heytap.cloudkit.libcommon.account;

import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;

public interface CloudAccountAgent {
    void getSignInAccount(TokenCallback callback);

    LogoutDeleteDataResult deleteSyncDataByLogout(boolean isDeleteData);

    void refreshTokenWhenTokenExpire(TokenCallback callback);
}
