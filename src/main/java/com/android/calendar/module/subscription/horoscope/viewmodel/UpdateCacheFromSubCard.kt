/*
 * Applies the server's configuration for the view model's current card to the screen state and to
 * the local card cache. It walks the groups in order and takes the first card whose cardCode
 * matches viewModel.cardModel. It copies that card's description and background onto the detail
 * model in detailsLD, and pushes its preview image to previewImage. It also writes all three
 * fields into dbEntity through dao. If the response, its data or its groups are null, it returns
 * without changing anything.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.text.TextUtils
import cardconfig.CardConfigDao
import cardconfig.CardConfigEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeDetailResponse

/** 将 subCard 接口结果写入缓存并更新 LiveData。 */
internal fun updateCacheFromSubCard(
    subCardResult: SubCardResponse?,
    viewModel: SubscriptionDetailViewModel,
    dbEntity: CardConfigEntity?,
    dao: CardConfigDao,
) {
    val subCard = (subCardResult?.data as SubCardResponse.SubCard?) ?: return
    val groups = subCard.groups ?: return
    for (group in groups) {
        val cards = group.cards ?: continue
        if (cards.isEmpty()) {
            continue
        }
        // TextUtils.equals treats two nulls as equal, so a null card code matches server cards
        // that have no cardCode.
        val filter = cards.filter { TextUtils.equals(viewModel.cardModel?.cardCode, it.cardCode) }
        if (filter.isNotEmpty()) {
            val serverCardConfig = filter[0]
            val detailModel = viewModel.detailsLD.value as SubscribeDetailResponse.SubscribeDetailModel?
            detailModel?.let {
                // A null or empty server description falls back to the name held in detailsNameLD.
                it.detailDesc = if (((serverCardConfig.detailDesc?.length ?: 0)) > 0) {
                    serverCardConfig.detailDesc
                } else {
                    viewModel.detailsNameLD.value as String?
                }
                it.backgroundImage = serverCardConfig.backgroundImage
            }
            // The preview image is updated even when detailsLD holds no model.
            viewModel.previewImage.value = serverCardConfig.previewImage
            dbEntity?.let {
                // The cache stores the raw server description, not the name fallback shown on
                // screen.
                it.setDetailDesc(serverCardConfig.detailDesc)
                it.setPreviewImage(serverCardConfig.previewImage)
                it.setBackgroundImage(serverCardConfig.backgroundImage)
                dao.update(it)
            }
            // Stops at the first matching group, so later groups cannot overwrite the applied
            // values.
            break
        }
    }
}
