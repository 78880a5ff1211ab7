/*
 * Immutable load options copied from a Builder; the fields set the request timeout and protocol
 * and whether deep links, one-links and web pages are opened by the SDK itself.
 */
package com.ixtavio.acs.splash.ad.api.params;

import com.ixtavio.acs.splash.ad.apiimpl.listner.SplashOpenTargetPageListener;

/**
 * 品牌广告加载配置：请求超时和协议，以及点击后由 SDK 还是 APP 打开目标页
 */
public class BrandAdLoaderOptions {
    public final long timeout;
    public final boolean useHttp;
    public final boolean openDeepLinkSelf;
    public final boolean openOneLinkSelf;
    public final boolean showWebSelf;
    public final SplashOpenTargetPageListener splashOpenTargetPageListener;

    /**
     * Public and typed on any Builder so that subclass options can pass their own Builder; unset
     * values arrive as 0, false or null.
     */
    public BrandAdLoaderOptions(Builder<?, ?> builder) {
        this.timeout = builder.timeout;
        this.useHttp = builder.useHttp;
        this.openDeepLinkSelf = builder.openDeepLinkSelf;
        this.openOneLinkSelf = builder.openOneLinkSelf;
        this.showWebSelf = builder.showWebSelf;
        this.splashOpenTargetPageListener = builder.splashOpenTargetPageListener;
    }

    public abstract static class Builder<B, O> {
        protected long timeout;
        protected boolean useHttp;
        protected boolean openDeepLinkSelf;
        protected boolean openOneLinkSelf;
        protected boolean showWebSelf;
        protected SplashOpenTargetPageListener splashOpenTargetPageListener;

        /**
         * Subclasses return their concrete options type O.
         */
        public abstract O build();
    }
}
