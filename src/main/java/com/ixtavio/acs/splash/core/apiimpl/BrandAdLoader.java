package com.ixtavio.acs.splash.core.apiimpl;

import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams;
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener;
import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/**
 * 品牌广告相关的加载抽象
 */
public interface BrandAdLoader<AD extends IBrandAd, Param extends BrandAdReqParams, A extends IBrandActionListener, L
        extends IBrandAdLoaderListener> {
    /**
     * 异步加载广告
     */
    void loadAd(String posId, Param adParams, A absAdActionListener, L absLoaderListener);

    /**
     * 同步阻塞加载广告
     */
    AD loadAd(String posId, Param adParams, A absAdActionListener);
}
