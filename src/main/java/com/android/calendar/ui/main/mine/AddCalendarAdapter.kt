/*
 * Shows the add-calendar entries as card rows bound through data binding, and reports the tapped
 * entry's calendarType to the PositionCallback. Each bind sets the row's card background, divider
 * and click handler from its position, so the whole list must be redrawn when its size changes,
 * which updateItems does by refilling the list and calling notifyDataSetChanged.
 */
package com.android.calendar.ui.main.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.coloros.calendar.databinding.AddCalendarRecycleviewItemBinding
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.calendar.R
import log.Logger2

class AddCalendarAdapter(val items: MutableList<AddCalendarItemViewModel>,
                         private val onAddCalendarItemClick: PositionCallback)
    : RecyclerView.Adapter<AddCalendarAdapter.AddCalendarViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AddCalendarViewHolder, position: Int) {
        // The card shape comes from the row's place among itemCount rows, so first, middle and
        // last rows get different backgrounds.
        COUICardListHelper.setItemCardBackground(holder.itemView,
            COUICardListHelper.getPositionInGroup(itemCount, position))
        holder.itemView.setOnClickListener { view ->
            onAddCalendarItemClick.onPositionSelected(items[position].calendarType)
        }
        holder.bind(items[position])
        holder.run {
            // The holder is marked not recyclable, so its view is not handed to another position.
            setIsRecyclable(false)
            updateDivider(items.size, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddCalendarViewHolder {
        return AddCalendarViewHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.add_calendar_recycleview_item,
            parent,
            false) as AddCalendarRecycleviewItemBinding)
    }

    fun updateItems(newItems: List<AddCalendarItemViewModel>) {
        Logger2.info(TAG, "updateItems: old: ${items.size} new: ${newItems.size}")
        // items is the same list object passed to the constructor, so clearing and refilling it
        // changes the caller's list as well.
        items.clear()
        items.addAll(newItems)
        this.notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "AddCalendarRecycleViewAdapter"
    }

    class AddCalendarViewHolder(private val binding: AddCalendarRecycleviewItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: AddCalendarItemViewModel) {
            binding.viewModel = viewModel
        }

        fun updateDivider(size: Int, position: Int) {
            // Every row but the last shows its divider; with size 3, positions 0 and 1 show it and
            // position 2 hides it.
            if (position < size - 1) {
                binding.lineDivider.visibility = View.VISIBLE
            } else {
                binding.lineDivider.visibility = View.GONE
            }
        }
    }

}
