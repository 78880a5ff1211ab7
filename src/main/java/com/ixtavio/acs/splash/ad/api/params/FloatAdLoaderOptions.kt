/*
 * Float-layer ad loader options that add nothing to BrandAdLoaderOptions; the nested Builder
 * passes itself to the constructor in build.
 */
package com.ixtavio.acs.splash.ad.api.params

/**
 * 浮层广告加载配置类
 */
open class FloatAdLoaderOptions(val builder: Builder): BrandAdLoaderOptions(builder) {

    class Builder: BrandAdLoaderOptions.Builder<Builder?, FloatAdLoaderOptions?>() {
        override fun build(): FloatAdLoaderOptions {
            return FloatAdLoaderOptions(this)
        }
    }
}
