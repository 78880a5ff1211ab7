/*
 * Binds the generic brand loading flow to float ad types. Validation, parameter building and
 * fetching all come from AbsBrandAdLoader; the only code specific to this class is createAd, which
 * wraps each loaded entity in a FloatAdImpl.
 */
package com.ixtavio.acs.splash.core.apiimpl;

import android.content.Context;

import com.ixtavio.acs.splash.ad.apiimpl.FloatAdImpl;
import com.ixtavio.acs.splash.ad.api.IFloatAd;
import com.ixtavio.acs.splash.ad.api.listener.IFloatAdActionListener;
import com.ixtavio.acs.splash.ad.api.params.FloatAdLoaderOptions;
import com.ixtavio.acs.splash.ad.api.params.FloatAdParams;
import com.ixtavio.acs.splash.core.api.listener.IFloatAdLoaderListener;
import com.ixtavio.overseas.ad.api.IAdEntity;

/**
 * 浮帘广告加载器
 */
@Deprecated
public class FloatAdLoader extends AbsBrandAdLoader<IFloatAd, FloatAdLoaderOptions, FloatAdParams, IFloatAdActionListener, IFloatAdLoaderListener> {
    public FloatAdLoader(Context context,
                         FloatAdLoaderOptions adLoaderOptions) {
        super(context, adLoaderOptions);
    }

    @Override
    public IFloatAd createAd(Context context, IAdEntity adEntity, FloatAdLoaderOptions adLoaderOptions,
                             IFloatAdActionListener absAdActionListener) {
        // The options given at construction and the listener given to loadAd are passed through
        // unchanged.
        return new FloatAdImpl(context, adEntity, adLoaderOptions, absAdActionListener);
    }
}
