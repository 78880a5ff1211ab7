// Stands in for the account service's client (com.platform.usercenter.account.ams), which is not
// rebuilt here: no account is authorised and a login answers "not authorised" at once.
package com.platform.usercenter.account.ams;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcAccountManager {
    private static final Client CLIENT = new Client();

    public static void init(Context context, AcAccountConfig config) {
    }

    public static Client getClient(String appId) {
        return CLIENT;
    }

    public interface LoginCallback {
        void onResponse(AcApiResponse<AcAccountToken> response);
    }

    public static class Client {
        public AcApiResponse<AcAccountToken> getAccountToken() {
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH.code, null);
        }

        public void login(Context context, boolean showPage, LoginCallback callback) {
            callback.onResponse(getAccountToken());
        }
    }
}
