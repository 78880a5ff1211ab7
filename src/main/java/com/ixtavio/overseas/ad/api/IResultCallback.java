package com.ixtavio.overseas.ad.api;

/**
 * 通用返回结果
 */
public interface IResultCallback {

    /**
     * 操作结果回调
     * @param opCode 操作码，具体请见对应的接口。
     * @param result 操作结果
     */
    void onResult(int opCode, boolean result);
}
