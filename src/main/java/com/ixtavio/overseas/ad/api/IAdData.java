package com.ixtavio.overseas.ad.api;

import android.content.Context;

/**
 * The int URL_* constants describe the page-jump type, while the String TYPE_* constants describe
 * the interaction type. They are different types with overlapping meanings, so compare each
 * against its own kind. STYLE_CODE values are strings and are not ordered by size: BANNER_SMALL is
 * "11", LARGE is "12" and MEDIUM is "13". The full-screen, interstitial, float, icon and splash
 * codes run from "102" to "106", and the icon code "104" sits between interstitial and float. The
 * CLICK_AREA, EVENT_TYPE and JUMP values must match the copies in AdConstants. The onelink entries
 * are defined only here. JUMP_SUCC is "1", and every failure reason is "0" or negative.
 */
public interface IAdData extends IAdEntity {

    // 下载状态 - 未开始
    int DOWNLOAD_STATE_NONE = 0;
    // 下载状态 - 下载中
    int DOWNLOAD_STATE_DOWNLOADING = 1;
    // 下载状态 - 暂停中
    int DOWNLOAD_STATE_PAUSE = 2;
    // 下载状态 - 取消中（已删除）
    int DOWNLOAD_STATE_CANCEL = 3;
    // 下载状态 - 完成
    int DOWNLOAD_STATE_FINISH = 4;
    // 下载状态 - 失败
    int DOWNLOAD_STATE_FAIL = 5;
    // 下载状态 - 安装中
    int DOWNLOAD_STATE_INSTALLING = 6;
    // 下载状态 - 安装完成
    int DOWNLOAD_STATE_INSTALLED = 7;
    // 交互类型 - 跳转页面
    int UI_TYPE_LINK = 1;
    // 交互类型 - app下载
    int UI_TYPE_DOWNLOAD = 2;
    // 交互类型 - DEEPLINK
    int UI_TYPE_DEEPLINK = 3;
    // 跳转页面的类型 - 普通跳转
    int URL_NORMAL = 0;
    // 跳转页面的类型 - DEEPLINK
    int URL_DEEPLINK = 1;
    // 跳转页面的类型 - ONELINK
    int URL_ONELINK = 2;
    // 广告互动类型 - 普通跳转
    String TYPE_LINK = "1";
    // 广告互动类型 - 下载
    String TYPE_APP = "2";
    // 广告互动类型 - deeplink
    String TYPE_DEEPLINK = "3";
    // 广告互动类型 - onelink
    String TYPE_ONELINK = "10";
    // 定义广告素材类型 - 大图广告
    String STYLE_CODE_NATIVE_LARGE = "1";
    // 定义广告素材类型 - 小图广告
    String STYLE_CODE_NATIVE_SMALL = "2";
    // 定义广告素材类型 - 视频贴片广告
    String STYLE_CODE_VIDEO = "4";
    // 定义广告素材类型 - banner广告
    String STYLE_CODE_NATIVE_BANNER = "5";
    // 定义广告素材类型 - 激励视频
    String STYLE_CODE_REWARD = "8";
    // 定义广告素材内容类型 - 拼图广告
    String STYLE_CODE_BANNER_LARGE = "12";
    // 定义广告素材内容类型 - 拼图广告
    String STYLE_CODE_BANNER_MEDIUM = "13";
    // 定义广告素材内容类型 - 拼图广告
    String STYLE_CODE_BANNER_SMALL = "11";
    // 定义广告素材类型 - 全屏视频
    String STYLE_CODE_FULL_SCREEN = "102";
    // 定义广告素材类型 - 插屏广告
    String STYLE_CODE_INTERSTITIAL = "103";
    // 定义广告素材类型 - 浮标
    String STYLE_CODE_FLOAT_AD = "105";
    // 定义广告素材类型 - Splash
    String STYLE_CODE_SPLASH_AD = "106";
    // 定义广告素材类型 - icon ads
    String STYLE_CODE_ICON_ADS = "104";

    // 素材模板类型 - 单个素材
    String TEMPLATE_SINGLE = "1";
    // 素材模板类型 - 多个素材
    String TEMPLATE_MULTI = "2";


    // 点击区域 - 标题
    String CLICK_AREA_TITLE = "1";
    // 点击区域 - 图片
    String CLICK_AREA_PIC = "2";
    // 点击区域 - 按钮（下载、详情等）
    String CLICK_AREA_CTA_BUTTON = "3";
    // 点击区域 - adlogo
    String CLICK_AREA_AD_LOGO = "4";
    // 点击区域 - advertiser
    String CLICK_AREA_ADVERTISER = "5";
    // 点击区域 - 其他
    String CLICK_AREA_OTHER = "6";
    // 点击区域 - ICON
    String CLICK_AREA_ICON = "7";
    // 点击区域 - Description
    String CLICK_AREA_DESC = "8";
    // 点击区域 - More Button
    String CLICK_AREA_MORE_BUTTON = "9";

    // 定义上报点击事件类型
    // app下载
    String EVENT_TYPE_APP_DOWNLOAD = "1";
    // deeplink
    String EVENT_TYPE_DEEPLINK = "2";
    // 目标链接
    String EVENT_TYPE_TARGET_LINK = "3";
    // 打开App
    String EVENT_TYPE_OPEN_APP = "4";
    // 其他（未知）
    String EVENT_TYPE_OTHER = "5";
    // gp下载
    String EVENT_TYPE_GP_DOWNLOAD = "6";
    // onelink
    String EVENT_TYPE_ONELINK = "7";

    // 跳转功能失败原因 - 未知
    String JUMP_ERR_UNKOWEN = "0";
    // 跳转结果 - 成功
    String JUMP_SUCC = "1";
    // 跳转功能失败原因 - DeepLink
    String JUMP_ERR_DEEPLINK = "-1";
    // 跳转功能失败原因 - 目标链接
    String JUMP_ERR_TARGETLINK = "-2";
    // 跳转功能失败原因 - 下载功能
    String JUMP_ERR_APP = "-3";
    // 跳转功能失败原因 - ONELINK
    String JUMP_ERR_ONELINK = "-4";

    /**
     * Reports a click on the given area.
     */
    @Deprecated
    void onClickArea(String area);

    /**
     * Reports an app install.
     */
    @Deprecated
    void reportInstall(Context context);

    /**
     * Reports that the ad was closed.
     */
    @Deprecated
    void reportClose(Context context);

    /**
     * Reports an ad exposure.
     */
    @Deprecated
    void reportExpose(Context context);

    /**
     * Marks the ad as exposed.
     */
    @Deprecated
    void onExpose();

    /**
     * Reports a click on the given area.
     */
    @Deprecated
    void reportClickArea(Context context, String area, String exposeTime);

    /**
     * Reports download progress.
     */
    @Deprecated
    void reportDownload(Context context, String path, boolean downloaded, boolean finished);
}
