/*
 * Builds a new NetCardModel from a recommend-card response item, copying each field one to one and
 * filling defaults for nullable values.
 */
package calendar.card.model

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse
import com.coloros.subscriptionplatform.view.NetCardModel

/**
 * 将[RecommendCardResponse.RecommendCardItem] 转换为NetCardModel
 *
 */
internal fun RecommendCardResponse.RecommendCardItem.toNetCardModel(): NetCardModel {
    val item = this@toNetCardModel
    return NetCardModel().apply {
        cardCode = item.cardCode
        cardIcon = item.icon ?: ""
        // A missing icon becomes an empty string and a missing sort number becomes -1.
        // isRecommendCard is always false.
        cardSortNum = item.sortNum ?: -1
        isRecommendCard = false
        detailDesc = item.cardDetailDesc
        previewImage = item.cardPreviewImage
        backgroundImage = item.bottomImage
        tracksInfo = item.trackInfo
        subShowTime = item.subShowTime
        recShowTime = item.recShowTime
    }
}
