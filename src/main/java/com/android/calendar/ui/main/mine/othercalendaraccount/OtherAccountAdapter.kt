/*
 * Binds rows of the other-account list, giving each a card background by its place among the
 * account rows (itemType 2), coloring its dot from the row's calendar, and showing a divider under
 * every account row but the last. setItems keeps the latest list in items2, which both position
 * lookups filter. Until setItems has run, the group position falls back to 0 and dividers are left
 * untouched. The diff callback matches any old row with any new row and compares contents with
 * equals, with no change payload.
 */
package com.android.calendar.ui.main.mine.othercalendaraccount

import android.view.View
import androidx.databinding.ViewDataBinding
import com.coloros.calendar.widget.CircleView
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.calendar.R
import me.goldze.mvvmhabit.base.ItemViewModel
import ui.binding.DiffBindingAdapter
import ui.binding.DiffCallback

class OtherAccountAdapter : DiffBindingAdapter<ItemViewModel<*>>() {
    var items2: List<ItemViewModel<*>>? = null

    init {
        setDiffCallback(OtherAccountDiffCallback())
    }

    fun getItemPositionInGroup(item: ItemViewModel<*>?): Int {
        if (items2 != null) {
            // Only account rows count, so title and header rows do not shift positions: with rows
            // [title, A, B, C], B is index 1 of 3.
            val accountList = items2!!.filter { it is OtherCalendarAccountViewModel && it.itemType == 2 }
            return COUICardListHelper.getPositionInGroup(accountList.size, accountList.indexOf(item))
        }
        return 0
    }

    override fun bindVariables(binding: ViewDataBinding, bindingVariable: Int, layoutRes: Int, position: Int, item: ItemViewModel<*>?) {
        COUICardListHelper.setItemCardBackground(binding.root, getItemPositionInGroup(item))
        if (item is OtherCalendarAccountViewModel && item.calendar.value != null) {
            val calendarEntity = item.calendar.value!!
            binding.root.findViewById<CircleView>(R.id.cv_color)?.setColor(calendarEntity.calendarColor)
            val lineDivider = binding.root.findViewById<View>(R.id.line_divider)
            if (lineDivider != null) {
                updateDividerVisibility(item, lineDivider)
            }
        }
        // The card background, dot color and divider are set up first, and the base binding of
        // variables runs after them.
        super.bindVariables(binding, bindingVariable, layoutRes, position, item)
    }

    fun updateDividerVisibility(item: ItemViewModel<*>?, view: View) {
        if (items2 == null) return
        val accountList = items2!!.filter { it is OtherCalendarAccountViewModel && it.itemType == 2 }
        if (accountList.size > 1) {
            // With 3 accounts, indexes 0 and 1 show the divider and index 2 hides it; one account
            // alone never shows one.
            if (accountList.indexOf(item) < accountList.size - 1) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } else {
            view.visibility = View.GONE
        }

    }

    override fun setItems(items: List<ItemViewModel<*>>) {
        super.setItems(items)
        // Keeps the list the base adapter now holds, so position and divider lookups see the same
        // rows.
        if(items2 != items) {
            items2 = items
        }
    }

    private class OtherAccountDiffCallback: DiffCallback<ItemViewModel<*>>() {
        /**
         * Every pair counts as the same item, so whether a row is redrawn rests only on
         * isSameContent.
         */
        override fun isSameItem(oldItem: ItemViewModel<*>, newItem: ItemViewModel<*>): Boolean {
            return true
        }

        override fun isSameContent(oldItem: ItemViewModel<*>, newItem: ItemViewModel<*>): Boolean {
            return oldItem == newItem
        }

        override fun buildChangePayload(oldItem: ItemViewModel<*>, newItem: ItemViewModel<*>): Any? {
            return null
        }
    }
}
