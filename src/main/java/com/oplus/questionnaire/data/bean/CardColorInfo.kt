package com.oplus.questionnaire.data.bean

/**
 * card颜色信息
 */
data class CardColorInfo(
        var cardBgLightColor: Int? = null,//背景浅色
        var cardContentLightColor: Int? = null,//文字浅色
        var cardActionLightColor: Int? = null,//可跳转背景浅色
        var cardIgnoreLightColor: Int? = null,//不可跳转背景浅色
        var cardBgDarkColor: Int? = null,//背景深色
        var cardContentDarkColor: Int? = null,//文字深色
        var cardActionDarkColor: Int? = null,//可跳转背景深色
        var cardIgnoreDarkColor: Int? = null//不可跳转背景深色
)
