/*
 * Holds the month card state that Gson serializes: rest and rank flags with titles and style keys,
 * plus weekday headers, day cells and title styling.
 */
package com.android.calendar.seedling.deskcardmonth

/**
 * 桌面月卡片数据模型
 */


data class DeskSeedlingEntity(
    var rest: Boolean,
    var restTitle: String,
    var restTextStyle: String,
    var rank: Boolean,
    var rankTitle: String,
    var rankTextStyle: String
) {
    var weeks: List<WeekItemBean> = mutableListOf() // 一周内容

    var days: List<KeyTempBean> = mutableListOf() // 日期

    var comTitle: String = ""

    var titleStyle: String = ""

    var titleTxtStyle: String = ""
}
