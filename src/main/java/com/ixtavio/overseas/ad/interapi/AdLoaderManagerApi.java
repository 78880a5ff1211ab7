package com.ixtavio.overseas.ad.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IInitCallback;
import com.ixtavio.overseas.ad.api.params.InitParams;

/**
 * SDK setup and info. Of the init overloads, only the one taking an IInitCallback registers a
 * callback; the others pass none.
 */
public interface AdLoaderManagerApi {
    /**
     * 初始化 sdk， 当使用其他广告能力之前，必须执行
     * @param context 请传入 application 级别 context
     * @param appId 广告 SSP平台，申请的 appId
     * @param brand 品牌
     * @param region 地区
     */
    void init(Context context, String appId, String brand, String region);
    /**
     * 初始化 sdk
     * @param context 请传入 application 级别 context
     * @param appId 广告 SSP平台，申请的 appId
     * @param brand 品牌
     * @param region 地区
     * @param initParams 初始化参数
     */
    void init(Context context, String appId, String brand, String region, InitParams initParams);

    /**
     * 退出，清空缓存、释放资源
     */
    void exit(Context context);

    /**
     * 获取广告 sdk 构建完成时间
     */
    String getSdkBuildTime();

    /**
     * 获取 广告 sdk版本号
     */
    int getSdkVerCode();

    /**
     * 获取 广告 sdk 版本名称
     */
    String getSdkVerName();

    /**
     * 当前 sdk 是否线下包
     */
    boolean isDevSDK();

    /**
     * Turns on debug output of AdLogUtils.
     */
    void openDebugLog(Context context);

    /**
     * 检查是否有广告策略 可行性
     */
    boolean hasAdStrategy(Context context, String placementId);
    /**
     * 初始化广告方法
     * @param initParams 初始化参数
     * @param initCallback 初始化回调
     */
    void init(com.ixtavio.overseas.ad.api.params.InitParams initParams, IInitCallback initCallback);

    /**
     * 移除初始化回调
     */
    void removeInitCallback(IInitCallback initCallback);

}
