/*
 * Response whose payload is untyped. Its constants give interface types 1 and 2 and subscription
 * status codes, where 1 means subscribe and 2 means unsubscribe.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class SubscribeResultResponse : BaseResponse<Any>(){
    companion object{
        /**
         * 接口类型 1:订阅的功能
         */
        const val TYPE_EVENT = 1
        /**
         * 接口类型 2:订阅的内容
         */
        const val TYPE_CONTENT = 2

        /**
         * 订阅功能状态 1：订阅 2：取消订阅
         */
        const val STATUS_UN_SUBSCRIBE = 2
        const val STATUS_SUBSCRIBE = 1
    }

}
