package com.ixtavio.acs.splash.ad.api.listener;

import com.ixtavio.acs.splash.ad.api.ISplashAd;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/**
 * 开屏广告的曝光、点击和关闭
 */
public interface ISplashAdActionListener extends IBrandActionListener<ISplashAd> {
}
