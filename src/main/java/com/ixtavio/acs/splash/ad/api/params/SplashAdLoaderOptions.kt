/*
 * Splash ad loader options that add nothing to BrandAdLoaderOptions; the nested Builder passes
 * itself to the constructor in build.
 */
package com.ixtavio.acs.splash.ad.api.params

/**
 * 开屏广告加载配置类
 */
class SplashAdLoaderOptions(val builder: Builder): BrandAdLoaderOptions(builder) {

    class Builder: BrandAdLoaderOptions.Builder<Builder, SplashAdLoaderOptions>() {
        override fun build(): SplashAdLoaderOptions {
            return SplashAdLoaderOptions(this)
        }
    }
}
