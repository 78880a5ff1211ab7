package com.ixtavio.overseas.ad.api;

/**
 * 基础广告接口，广告模块的业务接口
 */
public interface IBaseAd {
    /*
     *  获取广告源
     */
    String getAdSource();

    /*
     * 获取rank id
     */
    String getRankId();

    /*
     * 获取广告位id
     */
    String getPlacementId();

    /*
     *  获取广告位id
     */
    String getPosId();

    /*
     * 获取广告的链id
     */
    String getChainId();

    /*
     * 获取请求id
     */
    String getReqId();

    /*
     * 获取广告样式，图片，视频等等， 类型值见INativeAd
     */
    int getCreative();

    /*
     * 获取广告的渠道, 类型值见INativeAd
     */
    int getChannel();

    /*
     * 返回请求广告的耗时，单位ms
     */
    long getCostTime();

    /**
     * Get the app source type, represents the  source of the app
     *
     * @return channel store type, STORE_TYPE_OWN_MARKET is own market, STORE_TYPE_GOOGLE_PLAY is google market.
     */
    int getStoreType();

    /*
     * 广告是否有效
     */
    boolean isAdValid();

    /**
     * @return 广告的原始数据
     */
    Object getRawData();

    /*
     * 奖励是否生效了
     */
    boolean isEarnedReward();

    /*
     * 是否是个视频
     */
    boolean isVideo();

    /*
     * 注册广告监听
     */
    void registerAdListener(IAdListener adListener);

    /*
     * 注销广告监听
     */
    void unregisterAdListener();

    /*
     * 获得广告的id值。
     */
    String getAdId();

    /**
     * 获取广告类型
     */
    int getAdType();

    /**
     * ad 是否已销毁
     *
     * @return true:已销毁
     */
    boolean isDestroyed();

    /**
     * destroy ad
     */
    void destroy();
}
