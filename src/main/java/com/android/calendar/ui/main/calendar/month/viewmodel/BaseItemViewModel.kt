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
        return this.javaClass.simpleName + getItemId()
    }
}
