package com.oplus.questionnaire.data.bean

/**
 * The banner's colours that a host may give, light and dark (ARGB ints; null keeps the banner's own).
 */
data class BannerColorInfo(
        var bannerTitleLightColor: Int? = null,//标题浅色
        var bannerTitleDarkColor: Int? = null,//标题深色
        var bannerDescLightColor: Int? = null,//描述浅色
        var bannerDescDarkColor: Int? = null,//描述深色
        var bannerBgLightColor: Int? = null,//背景浅色
        var bannerBgDarkColor: Int? = null//背景深色
)
