/*
 * Binds month schedule rows through the diff adapter and styles every item of type 123 as part of
 * one card group. Each bind gathers all type-123 items from mItems, locates the bound item within
 * them, gets its group position from COUICardListHelper, then uses that position to toggle the
 * row's divider and set its card background.
 */
package com.android.calendar.ui.schedulecard.month

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.calendar.R
import ui.binding.DiffBindingAdapter

class MonthScheduleAdapter : DiffBindingAdapter<BaseItemViewModel<*>>() {
    init {
        setDiffCallback(MonthItemDiffCallback())
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // Items of type 123 are grouped into one card list
        val allSchedules: ArrayList<BaseItemViewModel<*>> = arrayListOf()
        // The group is rebuilt on every bind, scanning the whole list each time.
        for (model: BaseItemViewModel<*> in mItems) {
            if (model.getItemType() == 123) {
                allSchedules.add(model)
            }
        }
        //设置卡片背景
        if (mItems[position].getItemType() == 123) {
            // indexOf returns the first equal item, so duplicates share one position.
            val positionInGroup = COUICardListHelper.getPositionInGroup(
                allSchedules.size, allSchedules.indexOf(
                    mItems[position]
                )
            )
            //隐藏分割线
            viewHolder.itemView.findViewById<View>(R.id.item_line_view)?.apply {
                if (positionInGroup == 3 || positionInGroup == 4) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }

            COUICardListHelper.setItemCardBackground(
                viewHolder.itemView, positionInGroup
            )
        }
    }
}
