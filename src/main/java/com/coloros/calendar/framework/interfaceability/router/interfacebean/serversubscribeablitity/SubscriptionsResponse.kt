/*
 * Response bean for a category list in which each SubscriptionItem holds child services. Each
 * child decides whether it is subscribable by passing its serviceType to
 * SubscribeDetailResponse.isSubscribe.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

import androidx.annotation.Keep

class SubscriptionsResponse :  BaseResponse<List<SubscriptionsResponse.SubscriptionItem>?>() {
    companion object {
        const val KEY_CONSTELL = "constell"
    }

    /**
     * 父目录项
     */
    @Keep
    class SubscriptionItem {

        var categoryName: String? =null//分类名称
        var categoryCode: String? =null//分类编码
        //显示和排序
        var sortNum: Int? =null
        /**
         * Child services in this category; each child carries its own sortNum.
         */
        var subProductList: List<SubscriptionChildItem>? = null
    }
    /**
     * 子目录项
     */
    @Keep
    class SubscriptionChildItem {
        var serviceId:String?=null
        var serviceName:String?=null//服务功能名称
        var serviceVersion:Int?=null//功能版本号
        var serviceType: Int? =null//服务类型
        var serviceDesc:String?=null//功能描述
        var serviceImage:String?=null//图片路径
        var sortNum: Int? =null//显示和排序
        var defaultSetting:Map<String,Any>?=null//扩展字段
        var id:String?= null
        //是否已经订阅
        var isSubscribed: Boolean =false

        /**
         * A null serviceType gives false, type 2 gives true and type 4 gives false. The result
         * comes from the type alone and does not read isSubscribed.
         */
        fun isSubscribe():Boolean{
            return serviceType?.let { SubscribeDetailResponse.isSubscribe(it) }?:false
        }
    }


}
