package com.ixtavio.acs.splash.ad.api;

import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/**
 * 浮层广告
 */
public interface IFloatAd extends IBrandAd<BrandAdLoaderOptions, IBrandActionListener> {
}
