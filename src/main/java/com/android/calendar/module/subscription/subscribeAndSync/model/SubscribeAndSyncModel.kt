/*
 * Holds the intermediate row model for the subscribe-and-sync list and builds it from two server
 * item kinds. createFromSubscription copies a subscription child item. createFromSubCard copies a
 * sub-card item, joins it with a locally cached CardConfigEntity keyed by the numeric card code,
 * and builds a NetCardModel from both. isSubCard() depends on that join: createFromSubscription
 * never sets cardConfigEntity, and createFromSubCard sets it only when the cache lookup succeeds.
 * All fields are public and mutable, so callers may fill or change them after creation.
 */
package com.android.calendar.module.subscription.subscribeAndSync.model

import android.graphics.drawable.Drawable
import com.coloros.subscriptionplatform.view.NetCardModel
import com.garberex.appcompat.preference.COUISwitchPreference
import java.util.HashMap
import cardconfig.CardConfigEntity

/** 同步与推送的中间态抽象
 * @param id 订阅id
 * @param title 显示标题
 * @param subTitle 显示描述
 * @param icon 订阅封面图url
 * @param type 数据类型 0:分类标题 1:卡片内容 3:：系统常量类型和事件提醒类型
 * @param order 订阅卡片下标
 * @param isSubscribed 是否已经订阅
 * @param isMine 是否是用户自己的订阅卡片
 * */
open class SubscribeAndSyncModel {
    var id: String? = null
    var title:String? = null // 显示标题
    var subTitle:String? = null // 显示描述
    var icon:String? = null // 订阅封面图url
    /**
     * 0:分类标题
     * 3：系统常量类型和事件提醒类型（联系人日期、随手记待办）
     * 1:卡片内容
     * */
    var type: Int = TYPE_CATEGORY_CONTENT
    /**
     * 订阅内容type
     * 请看[com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse.SubscriptionChildItem.serviceType]
     * */
    var serviceType: Int? = -1
    /**
     * 订阅服务id
     * [com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse.SubscriptionChildItem.serviceId]
     * [com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse.SubCardItem.cardCode]
     * */
    var serviceId: String? = null
    var order: Int = 0 // 订阅卡片下标
    var isSubscribed: Boolean = false // 是否已经订阅
    /**
     * Holds a reference to a preference switch; neither factory sets it, so it stays null until a
     * caller assigns it.
     */
    var switchButton: COUISwitchPreference? = null
    var isMine: Boolean = false // 是否是用户自己的订阅卡片
    /**
     * Set only by createFromSubCard; a non-null value is what makes isSubCard() return true.
     */
    var cardConfigEntity: CardConfigEntity? = null
    var detailDesc: String? = null
    var previewImage: String? = null
    var backgroundImage: String? = null
    /**
     * Built only by createFromSubCard; createFromSubscription leaves it null.
     */
    var netCardModel: NetCardModel? = null

    /** 判断是否属于订阅卡片
     * @return true: 订阅卡片 false: 非订阅卡片
     * */
    fun isSubCard(): Boolean = cardConfigEntity != null
    var holidayIcon: Drawable? = null

    /**
     * TYPE_CONTENT_SUBSCRIPTION evaluates to 1 and TYPE_SYNC_REMINDER_ITEM to 5, so all six
     * constants (0, 1, 5, 999, 3, 4) are distinct.
     */
    companion object {
        const val TYPE_CATEGORY_CONTENT = 0
        const val TYPE_CONTENT_SUBSCRIPTION = TYPE_CATEGORY_CONTENT + 1
        const val TYPE_SYNC_REMINDER_ITEM = TYPE_CATEGORY_CONTENT + 5
        const val TYPE_HEADER = 999
        const val TYPE_CATEGORY_EVENTS = 3
        const val TYPE_CATEGORY_RECOMMEND = 4

        // 以下两个方法的中间态转换
        /** 通过订阅列表[com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse.SubscriptionChildItem]
        * 转化为中间态
        * @param item 待转化的同步日历数据
        * */
        fun createFromSubscription(item: com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse.SubscriptionChildItem): SubscribeAndSyncModel{
            val subscriptionsBean = SubscribeAndSyncModel()
            subscriptionsBean.title = item.serviceName
            subscriptionsBean.subTitle = item.serviceDesc
            subscriptionsBean.icon = item.serviceImage
            // Service types 1 and 2 both map to TYPE_CONTENT_SUBSCRIPTION; any other value,
            // including null, keeps the default TYPE_CATEGORY_CONTENT (0).
            if(item.serviceType == 1){
                subscriptionsBean.type = SubscribeAndSyncModel.TYPE_CONTENT_SUBSCRIPTION
            }else if(item.serviceType  == 2){
                subscriptionsBean.type = SubscribeAndSyncModel.TYPE_CONTENT_SUBSCRIPTION
            }
            subscriptionsBean.serviceType = item.serviceType
            subscriptionsBean.serviceId = item.serviceId
            // A missing sort number orders as 0.
            subscriptionsBean.order = item.sortNum ?: 0
            subscriptionsBean.isSubscribed = item.isSubscribed
            subscriptionsBean.id = item.id
            return subscriptionsBean
        }

        /** 通过订阅卡片列表[com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse.SubCardItem]转化为中间态
         * @param item 待转化的同步日历数据
         * @param cacheLocalSubCards 转化后的卡片相关信息
         * */
        fun createFromSubCard(
            item: com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse.SubCardItem,
            cacheLocalSubCards: HashMap<Int, CardConfigEntity>
        ): SubscribeAndSyncModel {
            val subCardBean = SubscribeAndSyncModel()
            // Cached configs are keyed by the card code as an Int, and a null code looks up -1. A
            // miss leaves cardConfigEntity null, so the model is not a sub card and is treated as
            // unsubscribed.
            val cardConfigEntity = cacheLocalSubCards[item.cardCode?.toInt() ?:-1]
            // Every sub card gets the fixed id "0", so the card code in serviceId is what tells
            // sub cards apart.
            subCardBean.id = "0"
            subCardBean.title = item.name
            subCardBean.subTitle = item.desc
            subCardBean.icon = item.icon
            subCardBean.type = SubscribeAndSyncModel.TYPE_CONTENT_SUBSCRIPTION
            subCardBean.serviceId = item.cardCode
            subCardBean.order = item.sortNum ?: 0
            // Subscription state comes from the local cache, not from the server item.
            subCardBean.isSubscribed = cardConfigEntity?.isSubscribed ?: false
            subCardBean.cardConfigEntity = cardConfigEntity
            subCardBean.detailDesc = item.detailDesc
            subCardBean.previewImage = item.previewImage
            subCardBean.backgroundImage = item.backgroundImage

            var netCardModel = NetCardModel()
            netCardModel.cardCode = item.cardCode
            netCardModel.cardIcon = item.icon ?: ""
            // Missing sort numbers become -1 here, whereas order above falls back to 0. When no
            // cached config exists, the group fields fall back to -1, an empty string and false.
            netCardModel.cardSortNum = item.sortNum ?: -1
            netCardModel.groupSortNum = cardConfigEntity?.groupSortNum ?: -1
            netCardModel.groupCategoryCode = cardConfigEntity?.groupCategoryCode ?: ""
            netCardModel.isRecommendCard = cardConfigEntity?.isRecommendCard ?: false
            netCardModel.detailDesc = item.detailDesc
            netCardModel.previewImage = item.previewImage
            netCardModel.backgroundImage = item.backgroundImage
            subCardBean.netCardModel = netCardModel

            return subCardBean
        }
    }
}
