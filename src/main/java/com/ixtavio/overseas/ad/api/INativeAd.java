/*
 * Native ad contract with text fields for rendering, plus the integer codes that IBaseAd's
 * getCreative and getChannel return.
 */
package com.ixtavio.overseas.ad.api;

/**
 * 原生广告
 *
 */
public interface INativeAd extends IMultipleAd {

    /**
     * Creative codes: across the constants in this group, each value from 1 to 12 appears exactly
     * once, including the native codes declared further down.
     */
    int CREATIVE_STANDARD_BANNER = 3;

    int CREATIVE_LARGE_BANNER = 4;

    int CREATIVE_MEDIUM_RECT_BANNER = 5;

    int CREATIVE_FULL_BANNER = 6;

    int CREATIVE_LEADER_BOARD_BANNER = 7;

    int CREATIVE_SMART_BANNER = 9;

    int CREATIVE_SELF_SUP_AD = 11;

    int CREATIVE_FULL_SCREEN = 12;

    // 原生广告
    int CREATIVE_NATIVE_BANNER = 8;

    int CREATIVE_REWARDED_VIDEO = 10;

    int NATIVE_CREATIVE_LARGE_IMAGE = 2;

    int NATIVE_CREATIVE_SMALL_IMAGE = 1;

    /**
     * Channel codes for getChannel, numbered 1 to 6.
     */
    int CHANNEL_GOOGLE = 1;

    int CHANNEL_FACEBOOK = 2;

    int CHANNEL_KIKA = 3;

    int CHANNEL_APP_STORE = 4;

    int CHANNEL_ADSERVER = 5;

    int CHANNEL_VUNGLE = 6;

    /**
     * ad 描述
     *
     * @return string body
     */
    String getBody();

    /**
     * @return icon图片链接
     */
    String getIconUrl();

    /**
     * 广告标题
     *
     * @return headline
     */
    String getHeadline();

    /**
     * 广告行为的描述语
     */
    String getAdCallToAction();

    /**
     * 广告翻译
     *
     * @return string translation
     */
    String getAdTranslation();

    String getAdvertiser();

    /**
     * 价格
     *
     * @return string price
     */
    String getPrice();
}
