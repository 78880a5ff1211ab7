/*
 * Binds the generic brand loading flow to splash types, so both loadAd variants yield ISplashAd
 * results. The base class does validation, parameter building and fetching; this class only
 * supplies the concrete ad object.
 */
package com.ixtavio.acs.splash.core.apiimpl;

import android.content.Context;

import com.ixtavio.acs.splash.ad.api.ISplashAd;
import com.ixtavio.acs.splash.ad.apiimpl.SplashAdImpl;
import com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener;
import com.ixtavio.acs.splash.ad.api.params.SplashAdLoaderOptions;
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams;
import com.ixtavio.acs.splash.core.api.listener.ISplashAdLoaderListener;
import com.ixtavio.overseas.ad.api.IAdEntity;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader extends AbsBrandAdLoader<ISplashAd, SplashAdLoaderOptions, SplashAdParams, ISplashAdActionListener, ISplashAdLoaderListener> {
    /**
     * These options are reused for every load made through this instance.
     */
    public SplashAdLoader(Context context, SplashAdLoaderOptions adLoaderOptions) {
        super(context, adLoaderOptions);
    }

    /**
     * Narrows the return type to SplashAdImpl, which satisfies the ISplashAd type argument. Options
     * and listener are passed through unchanged.
     */
    @Override
    public SplashAdImpl createAd(Context context, IAdEntity adEntity, SplashAdLoaderOptions adLoaderOptions,
                             ISplashAdActionListener absAdActionListener) {
        return new SplashAdImpl(context, adEntity, adLoaderOptions, absAdActionListener);
    }
}
