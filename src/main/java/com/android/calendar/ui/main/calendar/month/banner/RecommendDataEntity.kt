/*
 * Card record that BannerDataUtils stores as JSON and matches by id.
 */
package com.android.calendar.ui.main.calendar.month.banner

data class RecommendDataEntity(
    val id: Int,// 数据类Id
    var time: Long,// 时间
    var count: Int,// 参考值
)
