package com.android.calendar.ui.main.calendar.month.viewmodel

import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.ItemViewModel

abstract class BaseItemViewModel<VM: BaseViewModel<*>>(viewMode: VM) : ItemViewModel<VM>(viewMode) {

    val viewModel: VM = viewMode

    /**
     * Tips cards use their item type as the tips type (86 to 99).
     */
    val tipsType: Any?
        get() = getItemType()

    @Override
    override fun getDisplayName(): String {
        // Simple class name followed by the item id, for example "MonthTimeItemViewModel" plus its
        // id.
        return this.javaClass.simpleName + getItemType()
    }

    /**
     * Card lifecycle, passed on by MonthFragment to the cards in the list; only cards react.
     */
    open fun onCardCreate() {}
    open fun onCardShow() {}
    open fun onCardHide() {}
    open fun onCardSubscribe() {}
    open fun onCardUnsubscribe() {}
    open fun onCardDestroy() {}
}
