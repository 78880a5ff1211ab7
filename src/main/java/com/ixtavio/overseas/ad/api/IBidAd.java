package com.ixtavio.overseas.ad.api;

/**
 * Bidding 广告接口
 */
public interface IBidAd {
    /**
     * 当前返回Ad的Placement Id
     *
     * @return placementId 广告位
     */
    String getPlacementId();

    /**
     * channel, 第三方广告类型
     *
     * @return channel
     */
    int getChannel();

    /**
     * @return creative 广告类型，图片，视频， 或者banner等
     */
    int getCreative();

    /**
     * 获取bidding 广告内容
     * @return 广告内容
     */
    String getAdm();
}
