/*
 * Callback for one request that may return several ads: it receives either the list of ads or an
 * error result.
 */
package com.ixtavio.overseas.ad.api;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.List;

/**
 * 原生广告一个请求返回多个广告
 *
 */

public interface IMultipleAdListListener {
    void onError(IErrorResult errorResult);

    void onSuccess(List<IMultipleAd> multipleAdList);

    /**
     * 默认实现，仅打印日志
     */
    IMultipleAdListListener NONE = new IMultipleAdListListener() {

        // Reads errorR directly, so a null error result throws NullPointerException here.
        @Override
        public void onError(IErrorResult errorR) {
            AdLogUtils.d("IMultipleAdListListener", "IErrorResult code=" + errorR.getErrCode() + ",msg=" + errorR.getErrMsg());
        }

        @Override
        public void onSuccess(List<IMultipleAd> multipleAdList) {
            // Logs a fixed message only, so a null or empty list is accepted.
            AdLogUtils.d("IMultipleAdListListener", "onSuccess multipleAdList");
        }
    };
}
