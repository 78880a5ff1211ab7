// Stands in for the account verification SDK's result (com.platform.usercenter.sdk.verifysystembasic).
package com.platform.usercenter.sdk.verifysystembasic.data;

public class AcVerifyResultData {
    private final int code;

    public AcVerifyResultData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
