package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

/**
 * 绘制历史上的今天卡片信息
 */

@Keep
data class HistoryTodayCardReplyType(var code:Int = 200,//响应码
                                     var cardData:String? = null,//服务器端获取的卡片的json数据
                                     var transId: Long? = null)
