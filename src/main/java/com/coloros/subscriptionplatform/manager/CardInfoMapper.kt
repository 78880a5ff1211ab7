/*
 * Converts card data from the Garsatia SDK into local models. toCardCategory turns a numeric code
 * into a CardCategory. toCardModel builds a CardConfigEntity in three steps: it copies the
 * CardConfigInfo, including its group fields; it marks the entity as local; it adds display and
 * sort fields from a NetCardModel. Both functions are JvmStatic, so Java calls them on
 * CardInfoMapper directly with no INSTANCE.
 */
package com.coloros.subscriptionplatform.manager

import com.coloros.subscriptionplatform.view.NetCardModel
import cardconfig.CardConfigEntity
import garsatia.app.bean.CardCategory
import garsatia.app.bean.CardConfigInfo

/**
 * 负责 Garsatia 卡片数据与本地业务模型之间的转换。
 */
object CardInfoMapper {

    /**
     * Only 1 and 2 have their own categories; any other code, such as 0, 3 or -1, falls to
     * SEEDLING and is never rejected.
     */
    @JvmStatic
    fun toCardCategory(categoryCode: Int): CardCategory {
        return when (categoryCode) {
            1 -> CardCategory.INSTANT
            2 -> CardCategory.APP
            else -> CardCategory.SEEDLING
        }
    }

    /**
     * Copies the same fields as the CardConfigInfo.toCardModel extension plus groupId, groupTitle
     * and groupIcon, so a change to the shared fields must be made in both places.
     */
    @JvmStatic
    fun toCardModel(cardConfigInfo: CardConfigInfo, netCardModel: NetCardModel): CardConfigEntity {
        return CardConfigEntity().apply {
            groupId = cardConfigInfo.groupId

            groupTitle = cardConfigInfo.groupTitle ?: ""

            groupIcon = cardConfigInfo.groupIcon ?: ""

            setType(cardConfigInfo.type)

            name = cardConfigInfo.name ?: ""

            desc = cardConfigInfo.desc ?: ""

            preview = cardConfigInfo.preview ?: ""

            size = cardConfigInfo.size

            setOrderInGroup(cardConfigInfo.orderInGroup)

            packageName = cardConfigInfo.packageName ?: ""

            setActivityName(cardConfigInfo.componentName ?: "")

            setCategory(cardConfigInfo.category)

            setResizable(cardConfigInfo.resizable)

            minWidth = cardConfigInfo.minWidth

            minHeight = cardConfigInfo.minHeight

            setLoadingIcon(cardConfigInfo.loadingIcon ?: "")

            setLoadingBgIcon(cardConfigInfo.loadingBgIcon ?: "")

            setDefaultSubscribed(cardConfigInfo.defaultSubscribed)

            serviceId = cardConfigInfo.serviceId ?: ""
            setInstantCardUrl(cardConfigInfo.instantCardUrl ?: "")

            skeletonPicPath = cardConfigInfo.skeletonPicPath ?: ""

            loadFailPicPath = cardConfigInfo.loadFailPicPath ?: ""

            loadFailDp = cardConfigInfo.loadFailDp ?: ""

            // Every entity built by this function is flagged local, whatever the input.
            isLocalCard= true

            // From here on, values come from netCardModel, not from cardConfigInfo. Only
            // previewImage and backgroundImage get a "" fallback for null.
            setCardIcon(netCardModel.cardIcon)

            setCardSortNum(netCardModel.cardSortNum)

            setGroupSortNum(netCardModel.groupSortNum)

            setGroupCategoryCode(netCardModel.groupCategoryCode)

            setDetailDesc(netCardModel.detailDesc)

            setPreviewImage(netCardModel.previewImage ?: "")

            setBackgroundImage(netCardModel.backgroundImage ?: "")
        }
    }
}
