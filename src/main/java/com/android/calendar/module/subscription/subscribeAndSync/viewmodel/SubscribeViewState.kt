/*
 * Item view model with no owning view model that holds an optional switch state and click command,
 * both null until assigned.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import androidx.lifecycle.MutableLiveData
import command.ClickCommand
import me.goldze.mvvmhabit.base.ItemViewModel

class SubscribeViewState protected constructor() : ItemViewModel<SubscribeViewModel?>(null) {
    var switchLive: MutableLiveData<Boolean>? = null

    var clickCommand: ClickCommand<*>? = null

}
