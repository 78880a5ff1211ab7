/*
 * Generic item view model base that keeps a subscription model next to its owning view model. The
 * model stays reassignable through its var property.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.ItemViewModel

open class SubscribeItem<VM : BaseViewModel<*>, Model : SubscribeAndSyncModel>(
    viewModel: VM,
    model: Model
) :
    ItemViewModel<VM>(viewModel) {
    var model: Model

    init {
        this.model = model
    }
}
