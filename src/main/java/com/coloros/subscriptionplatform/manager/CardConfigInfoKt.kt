/*
 * Builds a new CardConfigEntity from a CardConfigInfo by copying its card fields one by one and
 * turning each null string into an empty string. The JvmName makes Java see this extension as a
 * static method of CardConfigInfoKt. Unlike CardInfoMapper.toCardModel, it sets no group fields,
 * does not set isLocalCard and reads no NetCardModel.
 */
@file:JvmName("CardConfigInfoKt")

package com.coloros.subscriptionplatform.manager

import cardconfig.CardConfigEntity
import garsatia.app.bean.CardConfigInfo

fun CardConfigInfo.toCardModel(): CardConfigEntity {
    // Inside apply, this is the new entity, so the receiver is captured first to read the source
    // fields unambiguously.
    val cardConfigInfo = this
    return CardConfigEntity().apply {
        setType(cardConfigInfo.type)

        // A null name becomes "", so the entity's string fields are never null when they come from
        // this mapping.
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
    }
}
