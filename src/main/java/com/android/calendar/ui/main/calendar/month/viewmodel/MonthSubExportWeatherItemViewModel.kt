package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubExportWeatherResponse

/**
 * Subscribed export weather card: holds the fetched weather of the selected day for binding.
 */
class MonthSubExportWeatherItemViewModel(
    viewModel: MonthFragmentViewModel,
    model: SubExportWeatherResponse.ContentModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    val contentLiveData = MutableLiveData(model)

    init {
        // view type of the subscribed export weather card: among the subscribed cards (303 on), under the
        // Subscribe subtitle (300) that its loader adds with it
        itemType = 301
    }

    fun getContentModel(): SubExportWeatherResponse.ContentModel? = contentLiveData.value

    override fun getDisplayName(): String {
        return super.getDisplayName() + contentLiveData.value
    }
}
