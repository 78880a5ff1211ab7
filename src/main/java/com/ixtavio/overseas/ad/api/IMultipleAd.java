package com.ixtavio.overseas.ad.api;

/**
 * 多种类型（native, vast)的广告
 */
public interface IMultipleAd extends IBaseAd {

    /**
     * 获取插屏广告
     * @return InterstitialAd
     */
    IInterstitialAd getInterstitialAd();

    /**
     * 获取原生广告
     * @return 返回native ad接口
     */
    INativeAd getNativeAd();

    /**
     * 获取Rewarded广告
     * @return reward ad
     */
    IRewardedAd getRewardedAd();

    /**
     * 获取Banner广告
     * @return 返回Banner ad接口
     */
    IBannerAd getBannerAd();

    /**
     * 获取全屏广告
     * @return 返回vast全屏广告的接口
     */
    IVastAd getVastAd();

    /**
     * 获取浮标广告
     * @return 返回浮标广告的接口
     */
    IFloatAd getFloatAd();

    /**
     * Redeclares IBaseAd.getAdType unchanged. The override annotation makes this a compile error
     * if getAdType leaves IBaseAd.
     */
    @Override
    int getAdType();
}
