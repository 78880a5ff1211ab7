package com.ixtavio.acs.apiimpl;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.params.InitParams;

/**
 * Description: 广告管理类接口API
 */
public interface AcsManagerApi {

    /**
     * 检查无效的广告。
     *
     * @param context        上下文
     * @param lastUpdateTime 最后设置无效时的时间戳(晚于缓存更新时间时清理缓存并立即拉取物料列表。)
     */
    void checkInvalidAds(Context context, long lastUpdateTime);

    /**
     * open debug log
     */
    void enableDebugLog();

    /**
     * 退出SDK
     *
     * @param context 上下文
     */
    void exit(Context context);

    /**
     * 获取sdk version code。
     *
     * @return sdk version code
     */
    int getSdkVerCode();

    /**
     * 获取sdk version name
     *
     * @return sdk version name
     */
    String getSdkVerName();

    /**
     * 初始化SDK
     *
     * @param context    上下文
     * @param brand      品牌
     * @param region     地区
     * @param initParams 初始化参数
     * @throws NullPointerException NullPointerException
     */
    void init(Context context, String brand, String region, InitParams initParams) throws NullPointerException;

    /**
     * 获取当前是否是线上环境
     *
     * @return true:线上环境；false：测试环境；
     */
    boolean isReleaseServer();

    /**
     * 暂停SDK
     *
     * @param context 上下文
     */
    void pause(Context context);

    /**
     * 恢复SDK
     *
     * @param context 上下文
     */
    void resume(Context context);

    /**
     * 更改 AppOuidStatus
     *
     * @param appOuidStatus appOuidStatus
     */
    void setAppOuidStatus(boolean appOuidStatus);

    /**
     * 更改 enterId
     * 释义：入口id
     *
     * @param enterId enterId
     */
    void setEnterId(String enterId);

}
