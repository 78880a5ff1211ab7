package com.ixtavio.overseas.ad.api;

/**
 * 广告常量类
 */
public final class AdConstants {
    // 未初始化
    public static final int UNINITIALIZED = -1;
    // 准备阶段
    public static final int PREPARE = 1;
    // 已开始
    public static final int STARTED = 0;
    // 已暂停
    public static final int PAUSED = 2;
    // 已完成
    public static final int FINISHED = 3;
    // 安装中
    public static final int INSTALLING = 4;
    // 已安装
    public static final int INSTALLED = 5;
    // 预留
    public static final int RESERVED = 12;
    // 已更新
    public static final int UPDATE = 11;
    // 失败
    public static final int FAILED = 8;
    // 下载状态 - 未开始
    public static final int DOWNLOAD_STATE_NONE = 0;
    // 下载状态 - 下载中
    public static final int DOWNLOAD_STATE_DOWNLOADING = 1;
    // 下载状态 - 暂停中
    public static final int DOWNLOAD_STATE_PAUSE = 2;
    // 下载状态 - 取消中（已删除）
    public static final int DOWNLOAD_STATE_CANCEL = 3;
    // 下载状态 - 完成
    public static final int DOWNLOAD_STATE_FINISH = 4;
    // 下载状态 - 失败
    public static final int DOWNLOAD_STATE_FAIL = 5;
    // 下载状态 - 安装中
    public static final int DOWNLOAD_STATE_INSTALLING = 6;
    // 下载状态 - 安装完成
    public static final int DOWNLOAD_STATE_INSTALLED = 7;
    // 交互类型 - 跳转页面
    public static final int UI_TYPE_LINK = 1;
    // 交互类型 - app下载
    public static final int UI_TYPE_DOWNLOAD = 2;
    // 交互类型 - DEEPLINK
    public static final int UI_TYPE_DEEPLINK = 3;
    // 跳转页面的类型 - 普通跳转
    public static final int URL_NORMAL = 0;
    // 跳转页面的类型 - DEEPLINK
    public static final int URL_DEEPLINK = 1;
    // 跳转页面的类型 - ONELINK
    public static final int URL_ONELINK = 2;
    // 广告互动类型 - 跳转页面
    public static final String TYPE_LINK = "1";
    // 广告互动类型 - 下载
    public static final String TYPE_APP = "2";
    // 广告互动类型 - DEEPLINK
    public static final String TYPE_DEEPLINK = "3";
    // 场景常量 - 浏览器
    public static final int SCENESID_BROWSER = 10;
    // 场景常量 - 联趣游戏
    public static final int SCENESID_COMBINED_GAMES = 100;
    // 场景常量 - 桌面
    public static final int SCENESID_DESKTOP = 40;
    // 场景常量 - 主题
    public static final int SCENESID_THEME_DETAIL = 50;
    // 场景常量 - 国际支持
    public static final int SCENESID_INTERNATIONAL = 60;
    // 场景常量 - 负一屏商店
    public static final int SCENESID_NEGATIVE_SHOP = 150;
    // 默认的gzip压缩大小
    public static final int DEFAULT_GZIP_SIZE = 1 * 1024;
    // 场景常量 - 近场服务
    public static final int SCENESID_NEAR_SERVICE = 70;
    // 场景常量 - 负一屏品牌
    public static final int SCENESID_NEGATIVE_BRAND = 160;
    // 场景常量 - 负一屏攻略
    public static final int SCENESID_NEGATIVE_GUIDE = 170;

    // 点击区域 - 标题
    public static final String CLICK_AREA_TITLE = "1";
    // 点击区域 - 图片
    public static final String CLICK_AREA_PIC = "2";
    // 点击区域 - 按钮（下载、详情等）
    public static final String CLICK_AREA_CTA_BUTTON = "3";
    // 点击区域 - adlogo
    public static final String CLICK_AREA_AD_LOGO = "4";
    // 点击区域 - advertiser
    public static final String CLICK_AREA_ADVERTISER = "5";
    // 点击区域 - 其他
    public static final String CLICK_AREA_OTHER = "6";
    // 点击区域 - icon
    public static final String CLICK_AREA_ICON = "7";
    // 点击区域 - Description
    public static final String CLICK_AREA_DESC = "8";
    // 点击区域 - MoreButton
    public static final String CLICK_AREA_MORE_BUTTON = "9";

    // 定义上报点击事件类型
    // app下载
    public static final String EVENT_TYPE_APP_DOWNLOAD = "1";
    // deeplink
    public static final String EVENT_TYPE_DEEPLINK = "2";
    // 目标链接
    public static final String EVENT_TYPE_TARGET_LINK = "3";
    // 打开App
    public static final String EVENT_TYPE_OPEN_APP = "4";
    // 其他（未知）
    public static final String EVENT_TYPE_OTHER = "5";
    // gp下载
    public static final String EVENT_TYPE_GP_DOWNLOAD = "6";

    // 跳转功能失败原因 - 未知
    public static final String JUMP_ERR_UNKOWEN = "0";
    // 跳转结果 - 成功
    public static final String JUMP_SUCC = "1";
    // 跳转功能失败原因 - DeepLink
    public static final String JUMP_ERR_DEEPLINK = "-1";
    // 跳转功能失败原因 - 目标链接
    public static final String JUMP_ERR_TARGETLINK = "-2";
    // 跳转功能失败原因 - 下载功能
    public static final String JUMP_ERR_APP = "-3";

    // 广告状态提示：安装中
    public static final String STR_INSTALLING = "Installing…";
    // 广告状态提示：打开
    public static final String STR_OPEN = "Open";
    // 广告状态提示：继续
    public static final String STR_RESUME = "Resume";

    // adChoice显示位置 - 左上
    public static final int ADCHOICES_TOP_LEFT = 0;
    // adChoice显示位置 - 右上
    public static final int ADCHOICES_TOP_RIGHT = 1;
    // adChoice显示位置 - 右下
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    // adChoice显示位置 - 左下
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    // 屏幕方向
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * Portrait is 1 and landscape 2, so a zero or unset orientation matches neither. These values
     * live in the same int space as the status codes above but are read separately. The status
     * codes are not in numeric order: STARTED is 0, PREPARE is 1, FAILED is 8, UPDATE is 11 and
     * RESERVED is 12. So a range check such as "greater than PREPARE" does not mean "later in the
     * flow". DEFAULT_GZIP_SIZE is 1 * 1024 = 1024. Many constants here repeat values in IAdData
     * and must stay equal to them, because callers may compare against either copy. The onelink
     * values (TYPE_ONELINK "10", EVENT_TYPE_ONELINK "7", JUMP_ERR_ONELINK "-4") exist only in
     * IAdData. Scene ids are spaced in steps of 10, from 10 up to 170.
     */
    public static final int ORIENTATION_LANDSCAPE = 2;

    // 渠道商类型 - 自有市场
    public static final int STORE_TYPE_OWN_MARKET = 1;
    // 渠道商类型 - GP市场
    public static final int STORE_TYPE_GOOGLE_PLAY = 2;

    // 场景常量 - 负一屏卡片
    public static final int SCENESID_OFUN_CARD = 140;
    // 场景常量 - 钱包贷款
    public static final int SCENESID_WALLET_LOAN = 130;
    // 场景常量 - 出行
    public static final int SCENESID_TRIP = 30;
    // 场景常量 - 锁屏
    public static final int SCENESID_LOCK_SCREEN = 90;
    // 场景常量 - 商店
    public static final int SCENESID_SHOP = 80;
    // 场景常量 - weather
    public static final int SCENESID_WEATHER = 20;
    // 场景常量 - 系统开屏
    public static final int SCENESID_SYS_OPEN_SCREEN = 120;
    // 场景常量 - 运动
    public static final int SCENESID_STEP_COUNT = 110;

    // 上报事件 - 曝光
    public static final int TRACK_EVENT_EXPOSE = 1;
    // 上报事件 - 点击
    public static final int TRACK_EVENT_CLICK = 2;
    // 上报事件 - 下载
    public static final int TRACK_EVENT_DOWNLOAD = 3;
    // 上报事件 - 安装
    public static final int TRACK_EVENT_INSTALL = 4;
    // 上报事件 - 关闭
    public static final int TRACK_EVENT_CLOSE = 5;
    // 上报事件 - 视频开始播放
    public static final int TRACK_EVENT_PLAY_START = 101;
    // 上报事件 - 视频播放1/4
    public static final int TRACK_EVENT_PLAY_QUARTER = 102;
    // 上报事件 - 视频播放1/2
    public static final int TRACK_EVENT_PLAY_HALF = 103;
    // 上报事件 - 视频播放3/4
    public static final int TRACK_EVENT_PLAY_HALF_AND_QUARTER = 104;
    // 上报事件 - 视频播放结束
    public static final int TRACK_EVENT_PLAY_END = 105;
    // 上报事件 - 视频全屏播放
    public static final int TRACK_EVENT_PLAY_FULL_SCREEN = 107;

}
