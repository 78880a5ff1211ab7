/*
 * Base loader that delegates to an implementation chosen by subclasses. A Builder collects the
 * context and options, and the constructor passes them to the abstract getImpl, whose return value
 * becomes the delegate. Every loadAd overload forwards to that delegate, and the shorter overloads
 * pass null request params. If getImpl returned null, loading logs an error and returns null or
 * nothing instead of throwing.
 */
package com.ixtavio.acs.splash.core.api;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams;
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener;
import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.acs.splash.core.apiimpl.BrandAdLoader;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public abstract class AbsBrandAdLoader<AD extends IBrandAd, BUILDER extends AbsBrandAdLoader.Builder, OPTION extends BrandAdLoaderOptions, Param extends BrandAdReqParams, L extends IBrandAdLoaderListener, A extends IBrandActionListener> implements BrandAdLoader<AD, Param, A, L> {

    public static final String TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: AbsBrandAdLoader";
    /**
     * Assigned once in the constructor and null if getImpl returned null.
     */
    protected BrandAdLoader<AD, Param, A, L> mISplashLoader;

    /**
     * Self-typed builder: setAdLoaderOptions returns this via an unchecked cast to BUILDER, and
     * the options stay null if it is never called.
     */
    public abstract static class Builder<BUILDER, LOADER, OPTION extends BrandAdLoaderOptions> {
        public Context context;
        public OPTION brandAdOptions;

        public Builder(Context context) {
            this.context = context;
        }

        public BUILDER setAdLoaderOptions(OPTION adOptions) {
            this.brandAdOptions = adOptions;
            return (BUILDER) this;
        }

        public abstract LOADER build();
    }

    public AbsBrandAdLoader(BUILDER builder) {
        // getImpl runs inside this superclass constructor, before a subclass's own fields are
        // initialized, so overrides must not rely on them.
        this.mISplashLoader = getImpl(builder.context, (OPTION) builder.brandAdOptions);
    }

    public abstract BrandAdLoader getImpl(Context context, OPTION adOptions);

    /**
     * Convenience overload for synchronous loading without request params.
     */
    public AD loadAd(final String pId, A brandActionListener) {
        return loadAd(pId, null, brandActionListener);
    }

    /**
     * Convenience overload for loading with a loader listener and no request params.
     */
    public void loadAd(String pId, A brandActionListener, L l) {
        loadAd(pId, null, brandActionListener, l);
    }

    @Override
    public AD loadAd(final String pId, Param params, A brandActionListener) {
        // A missing delegate returns null, so callers must handle a null ad.
        if (this.mISplashLoader == null) {
            AdLogUtils.e(TAG, "loadAd ===> mISplashLoader has not init !!!!  context is null. ");
            return null;
        }
        return this.mISplashLoader.loadAd(pId, params, brandActionListener);
    }


    @Override
    public void loadAd(String pId, Param params, A brandActionListener, L l) {
        if (this.mISplashLoader == null) {
            AdLogUtils.e(TAG, "loadAd ===> mISplashLoader has not init !!!!  context is null. ");
            return;
        }
        this.mISplashLoader.loadAd(pId, params, brandActionListener, l);
    }


}
