package com.ixtavio.acs.splash.ad.api.listener;

import com.ixtavio.acs.splash.ad.api.IFloatAd;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/**
 * 浮层广告的曝光、点击和关闭
 */
public interface IFloatAdActionListener extends IBrandActionListener<IFloatAd> {
}
