/*
 * Reply for a horoscope card; unset fields default to code 200, index 0 and null.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class HoroScopeCardReplyType(var code:Int = 200,//响应码
                                  var cardData:String? = null,//服务器端获取的卡片的json数据
                                  var horoscopeIndex:Int = 0,//当前查询的星座
                                  var transId: Long? = null)
