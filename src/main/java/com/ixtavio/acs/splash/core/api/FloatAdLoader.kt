/*
 * Float-layer ad loader whose private constructor leaves Builder.build as the only way to create
 * it. It fixes the AbsBrandAdLoader type parameters to the float-ad entity, options, params and
 * listener types. getImpl supplies the working loader from the apiimpl package, which is imported
 * as FloatAdLoaderImpl because it shares this class's simple name.
 */
package com.ixtavio.acs.splash.core.api

import android.content.Context
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.listener.IFloatAdActionListener
import com.ixtavio.acs.splash.ad.api.params.FloatAdLoaderOptions
import com.ixtavio.acs.splash.ad.api.params.FloatAdParams
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener
import com.ixtavio.acs.splash.core.api.listener.IFloatAdLoaderListener
import com.ixtavio.acs.splash.core.apiimpl.BrandAdLoader
import com.ixtavio.acs.splash.core.apiimpl.FloatAdLoader as FloatAdLoaderImpl

/**
 * 浮层广告加载器
 */
class FloatAdLoader private constructor(builder: Builder): AbsBrandAdLoader<IFloatAd,
        FloatAdLoader.Builder, FloatAdLoaderOptions, FloatAdParams,
        IFloatAdLoaderListener, IFloatAdActionListener>(builder) {

    val TAG: String = "OVERSEAS_AD:AD_LOADER: BrandAd: FloatAdLoader"

    /**
     * Creates a new implementation instance on each call, passing through the context and the
     * options, which may be null.
     */
    override fun getImpl(context: Context, adLoaderOption: FloatAdLoaderOptions?): BrandAdLoader<IFloatAd, FloatAdParams, out IBrandActionListener<IFloatAd>, out IBrandAdLoaderListener<IFloatAd>> {
        return FloatAdLoaderImpl(context, adLoaderOption)
    }

    /**
     * 广告加载器构造器
     */
    class Builder(context: Context?) : AbsBrandAdLoader.Builder<Builder, FloatAdLoader, FloatAdLoaderOptions>(
        context) {

        override fun build(): FloatAdLoader {
            return FloatAdLoader(this)
        }
    }
}
