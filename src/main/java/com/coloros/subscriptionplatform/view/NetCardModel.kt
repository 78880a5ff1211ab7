/*
 * Describes one card for display, covering both ordinary and recommended cards, with sort numbers,
 * category, images and tracking records taken from the recommend-card response types.
 */
package com.coloros.subscriptionplatform.view

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse.RecShowTime
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse.SubShowTime
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse.TrackInfo
import java.io.Serializable

/**
 * Every field is a var with a default, so an empty instance holds -1 sort numbers and empty or
 * null strings; Java serialization of it succeeds only if any tracking objects it holds are
 * serializable too, and equality compares all twelve properties.
 */
data class NetCardModel(var cardCode: String? = null,//卡片code
                        var cardIcon: String = "",//卡片切换中心icon
                        var cardSortNum: Int = -1,//大卡排序序号
                        var groupSortNum: Int = -1,//卡片组下大卡片序号
                        var groupCategoryCode: String = "",//卡片分类code
                        var isRecommendCard :Boolean = false,//是否是推荐卡片
                        var detailDesc: String? = null,//推荐卡片描述
                        var previewImage: String? = null,//推荐卡片祖图
                        var backgroundImage: String? = null,//推荐大卡背景
                        var tracksInfo: TrackInfo? = null,//推荐卡片埋点
                        var subShowTime: SubShowTime? = null,//已订阅埋点
                        var recShowTime: RecShowTime? = null//推荐大卡埋点
) : Serializable{
}
