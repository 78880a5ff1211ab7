package com.ixtavio.acs.splash.ad.api;

import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/**
 * 开屏广告
 */
public interface ISplashAd extends IBrandAd<BrandAdLoaderOptions, IBrandActionListener> {
}
