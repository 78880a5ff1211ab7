/*
 * Wraps a subscription model as a list item for SubscribeViewModel, setting the item type from the
 * model's type and filling titleLive once at construction. Type 4 shows the app's recommend
 * string, and any other type shows the model's own title.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.calendar.R

class SubscribeCardItem(
    viewModel: SubscribeViewModel,
    model: SubscribeAndSyncModel
) : SubscribeItem<SubscribeViewModel, SubscribeAndSyncModel>(viewModel, model) {
    val titleLive: MutableLiveData<String?> = MutableLiveData("")

    init {
        multiItemType(model.type)
        if (model.type == 4) {
            titleLive.value =
                OPlusCalendarApplication.getApplication().getString(R.string.recommend)
        } else {
            titleLive.value = model.title
        }
    }
}
