/*
 * Replaces the view model's banner recommendation list with the cards from a server response.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse

fun RecommendSubscribeModel.applyRecommendCards(result: RecommendCardResponse?): Boolean? {
    viewModel.bannerRecommendRequested = true
    viewModel.bannerRecommendDataList.clear()
    // A null response, data or card list yields null and leaves the list empty.
    return result?.data?.recCards
        ?.let { viewModel.bannerRecommendDataList.addAll(it) }
}
