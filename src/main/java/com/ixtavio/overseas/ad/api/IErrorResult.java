package com.ixtavio.overseas.ad.api;

/**
 * 错误接口
 */
public interface IErrorResult {
    /**
     * 错误码
     */
    int getErrCode();

    /**
     * 错误信息
     */
    String getErrMsg();


    /**
     * 当前返回Ad的Placement Id
     *
     * @return placementId 广告位
     */
    String getPlacementId();

    /**
     * 获取广告位id
     * @return string posId
     */
    String getPosId();

    /**
     * Channel, 第三方广告类型
     *
     * @return channel
     */
    int getChannel();

    /**
     *返回请求广告的耗时，单位ms
     * @return long 耗时
     */
    long getCostTime();

    /**
     * 获取广告的链id
     * @return String
     */
    String getChainId();
}
