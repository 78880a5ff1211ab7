/*
 * Shows the given service cards in the recommend banner, or removes the banner card from the month
 * view model when no cards remain.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel

fun refreshRecommendBanner(
    resultShowCardList: MutableList<MonthInternetServiceItemViewModel>,
    fragment: MonthFragment,
    itemBannerViewModel: MonthRecommendInternetServiceItemViewModel
) {
    // With an empty list, remove the banner and return without touching the adapter.
    if (resultShowCardList.isEmpty()) {
        val monthViewModel = fragment.viewModel as MonthFragmentViewModel
        monthViewModel.removeBannerRecommendCard()
        return
    }
    itemBannerViewModel.itemsLiveData.value = resultShowCardList
    val contentBinding = fragment.contentBinding
    // Redraws the whole list, and is skipped when the binding, the list or the adapter is null.
    contentBinding?.recyclerView?.adapter?.notifyDataSetChanged()
}
