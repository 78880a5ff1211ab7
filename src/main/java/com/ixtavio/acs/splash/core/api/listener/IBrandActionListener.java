/*
 * Generic over the ad type so each listener receives its own ad.
 */
package com.ixtavio.acs.splash.core.api.listener;

/**
 * 品牌广告的曝光、点击和关闭
 */
public interface IBrandActionListener<AD> {
    void onAdExpose(AD ad);

    void onAdClick(AD ad);

    void onAdDismiss(AD ad);
}
