/*
 * Response bean carrying a single SubscribeDetailModel that describes one service. The companion
 * lists service type codes, and isSubscribe marks which of those codes count as subscribable.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

import androidx.annotation.Keep

class SubscribeDetailResponse : BaseResponse<SubscribeDetailResponse.SubscribeDetailModel>() {
    companion object {
        /**
         * These codes are their own numbering and differ from SubscribeContentResponse's ITEM_TYPE
         * values; holiday is 0 here but 7 there.
         */
        const val TYPE_HOLIDAY = 0//节假日
        const val TYPE_CALENDAR =1//黄历
        const val TYPE_CONSTELLATION=2//星座
        const val TYPE_LIMIT = 3//截止日期
        const val TYPE_TODAY_IN_HISTORY = 4//今天历史
        const val TYPE_SUBSCRIBE_CARD = 5//订阅卡片
        const val TYPE_SUBSCRIBE_INTERNET_SERVICE_CARD = 6//掘金接口服务
        const val TYPE_WEATHER_EXPORT = 7//外出天气

        const val TYPE_DING = 51//钉钉
        const val TYPE_FEISHU = 52//飞书
        const val TYPE_CALDAV = 53//caldav
        /**
         * Returns true only for TYPE_CALENDAR (1) and TYPE_CONSTELLATION (2); for example, 4 or 51
         * give false.
         */
        fun isSubscribe(type:Int):Boolean{
            return TYPE_CALENDAR == type ||  TYPE_CONSTELLATION == type
        }
    }
    @Keep
    class SubscribeDetailModel{
        var serviceId: String? = null//服务id
        var serviceName: String? = null//服务名称
        var subNote: String? = null//订阅文案
        var backgroundImage: String? = null//背景图链接
        var serviceType: Int? = null//服务类型
        var detailDesc: String? = null//设置功能详情描述释义
        var previewImage: String? = null//预览图链接

        /**
         * previewImage is not included in this text.
         */
        override fun toString(): String {
            return "SubscribeDetailModel(serviceId=$serviceId, serviceName=$serviceName, " +
                    "subNote=$subNote, backgroundImage=$backgroundImage, serviceType=$serviceType, detailDesc=$detailDesc)"
        }
    }

}
