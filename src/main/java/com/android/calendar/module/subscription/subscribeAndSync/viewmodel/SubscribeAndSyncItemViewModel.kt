/*
 * Wraps a subscribe-and-sync model as a list item of multi-item type 5, copying its title,
 * subtitle, switch preference and order into LiveData for the bound view. The values are read from
 * the model only once, at construction, so later changes to the model do not reach the view unless
 * the LiveData is set again.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData

import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.garberex.appcompat.preference.COUISwitchPreference

import me.goldze.mvvmhabit.base.BaseViewModel

class SubscribeAndSyncItemViewModel(viewModel: BaseViewModel<*>, model: SubscribeAndSyncModel) : SubscribeItem<BaseViewModel<*>, SubscribeAndSyncModel>(viewModel, model){
    companion object {

    }

    val titleLive: MutableLiveData<String> = MutableLiveData("")
    val subTitleLive: MutableLiveData<String> = MutableLiveData("")
    val switchLive: MutableLiveData<COUISwitchPreference> = MutableLiveData()
    val iconLive: MutableLiveData<Drawable> = MutableLiveData()
    val orderLive: MutableLiveData<Int> = MutableLiveData()

    init {
        multiItemType(5)
        titleLive.value = model.title
        subTitleLive.value = model.subTitle
        switchLive.value = model.switchButton
        orderLive.value = model.order
    }
}
