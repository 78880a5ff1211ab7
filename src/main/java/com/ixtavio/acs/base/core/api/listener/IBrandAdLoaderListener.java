/*
 * Generic result callback; each subinterface fixes AD to its own ad type.
 */
package com.ixtavio.acs.base.core.api.listener;

/**
 * 品牌广告异步加载的结果
 */
public interface IBrandAdLoaderListener<AD> {
    void onLoaded(AD ad);

    void onFailed(int code, String msg);
}
