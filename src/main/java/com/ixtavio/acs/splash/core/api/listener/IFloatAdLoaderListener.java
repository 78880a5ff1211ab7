package com.ixtavio.acs.splash.core.api.listener;

import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener;
import com.ixtavio.acs.splash.ad.api.IFloatAd;

/**
 * 浮层广告加载结果
 */
public interface IFloatAdLoaderListener extends IBrandAdLoaderListener<IFloatAd> {
}
