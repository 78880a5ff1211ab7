package com.ixtavio.acs.splash.ad.apiimpl.listner;

/**
 * T is the ad handed back, and traceId is the id the ad uses in its reports. BrandSplashAdImpl
 * uses openDeeplinkSelf's result to decide the web page fallback and ignores openOnelinkSelf's
 * result.
 */
public interface SplashOpenTargetPageListener<T> {
    /**
     * openDeepLinkSelf=true 时，SDK交给App处理打开deeplink页面。
     *
     * @param brandSplashAdImpl 广告
     */
    boolean openDeeplinkSelf(T brandSplashAdImpl, String traceId);

    /**
     * openOneLinkSelf=true 时，SDK交给App处理打开onelink页面。
     *
     * @param brandSplashAdImpl 广告
     */
    boolean openOnelinkSelf(T brandSplashAdImpl, String traceId);

    /**
     * showWebSelf=true 时，App自行打开H5落地页。
     *
     * @param brandSplashAdImpl 广告
     */
    void openH5Self(T brandSplashAdImpl, String traceId);
}
