// Stands in for the account verification SDK (com.platform.usercenter.sdk.verifysystembasic), which is
// not rebuilt here: no verification page exists, so every verification answers "not authorised".
package com.platform.usercenter.sdk.verifysystembasic;

import android.app.Activity;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam;

public class AcVerifyAgent {
    public interface VerifyResultCallback {
        void onResult(AcVerifyResultData resultData);
    }

    public static void startVerifyForResult(Activity activity, VerifyParam param, VerifyResultCallback callback) {
        callback.onResult(new AcVerifyResultData(ResponseEnum.ERROR_NOT_AUTH.code));
    }
}
