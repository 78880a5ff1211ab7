package com.ixtavio.acs.splash.core.api.listener;

import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener;
import com.ixtavio.acs.splash.ad.api.ISplashAd;

/**
 * 开屏广告加载结果
 */
public interface ISplashAdLoaderListener extends IBrandAdLoaderListener<ISplashAd> {
}
