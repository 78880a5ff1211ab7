/*
 * Response bean listing the user's subscriptions, one SubscriptionItem per service.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

import androidx.annotation.Keep

/**
 *   用户已订阅内容列表
 */
class UserSubsResp : BaseResponse<List<UserSubsResp.SubscriptionItem>?>(){


    @Keep
    class SubscriptionItem{
        var serviceType: Int? = null
        var serviceId: String? = null
        var id:String? = null
        var setting: SubscribeConstellationParams?=null
        /**
         * Starts as SUBSCRIPTION_STATUS_CANCEL (2), so an item is treated as cancelled unless
         * status is set to SUBSCRIPTION_STATUS_CONFIRM (1).
         */
        var status = SUBSCRIPTION_STATUS_CANCEL
        companion object{
            const val SUBSCRIPTION_STATUS_CONFIRM = 1;
            const val SUBSCRIPTION_STATUS_CANCEL = 2;
        }

        override fun toString(): String {
            // Prints only type, ids and status; setting is left out.
            return "SubscriptionItem(serviceType=$serviceType, serviceId=$serviceId, status=$status)"
        }

    }

}
