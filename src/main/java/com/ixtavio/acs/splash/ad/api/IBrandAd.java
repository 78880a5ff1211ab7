/*
 * Generic over options and action listener types, which each ad kind fixes. The page showing the
 * ad reports clicks, skips, and exposure start and end through the handle methods, passing the
 * view involved; exposure end also carries both show times.
 */
package com.ixtavio.acs.splash.ad.api;

import android.view.View;

import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.overseas.ad.api.IAdEntity;

/**
 * 品牌广告：加载到的广告数据，以及展示它的页面交给它处理的点击和曝光
 */
public interface IBrandAd<OPTION extends BrandAdLoaderOptions, LISTENER extends IBrandActionListener> {
    IAdEntity getAdEntity();

    boolean isValid();

    OPTION getAdOptions();

    LISTENER getBrandActionListener();

    void handleAdClick(View clickedView);

    void handleAdExposeStart(View exposeView);

    void handleAdExposeEnd(View exposeView, long startShowTime, long endShowTime);

    void handleSkipClick(View clickedView);

    void onVideoViewabilityExpose(View view, long timePoint);
}
