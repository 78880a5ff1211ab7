// Stands in for the account service's response (com.platform.usercenter.account.ams): a code and the
// data of a request.
package com.platform.usercenter.account.ams.apis.beans;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcApiResponse<T> {
    private final int code;
    private final T data;

    public AcApiResponse(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == ResponseEnum.SUCCESS.code;
    }
}
