/*
 * Decides how month list items compare during diffing: display name sets identity, item type sets
 * content equality, and no change payload is built.
 */
package com.android.calendar.ui.schedulecard.month

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import ui.binding.DiffCallback

class MonthItemDiffCallback : DiffCallback<BaseItemViewModel<*>>() {
    override fun isSameItem(
        oldItem: BaseItemViewModel<*>,
        newItem: BaseItemViewModel<*>
    ): Boolean {
        return oldItem?.getDisplayName() == newItem?.getDisplayName()
    }

    override fun isSameContent(
        oldItem: BaseItemViewModel<*>,
        newItem: BaseItemViewModel<*>
    ): Boolean {
        // Same-identity items of equal type count as unchanged, whatever else differs.
        return oldItem?.getItemType() == newItem?.getItemType()
    }

    override fun buildChangePayload(
        oldItem: BaseItemViewModel<*>,
        newItem: BaseItemViewModel<*>
    ): Any? {
        return null
    }
}
