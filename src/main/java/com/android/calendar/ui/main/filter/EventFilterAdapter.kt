package com.android.calendar.ui.main.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.bean.CalendarCell
import com.coloros.calendar.databinding.ItemEventFilterBinding

/**
 * The calendars of one group in the filter, each with a check box for its visibility.
 */
class EventFilterAdapter(context: Context) : RecyclerView.Adapter<EventFilterAdapter.CellViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val cells: MutableList<CalendarCell> = ArrayList()
    private var groupPosition = 0

    /**
     * Told the cell, the position of its group and the new state after the user checks a box.
     */
    var itemCheckListener: ((CalendarCell?, Int, Boolean) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<CalendarCell>, groupPosition: Int) {
        this.groupPosition = groupPosition
        cells.clear()
        cells.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder =
        CellViewHolder(ItemEventFilterBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = cells.size

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        val cell = cells[position]
        holder.binding.tvName.text = cell.calendar.calendarDisplayName
        // The listener is detached while the stored state is shown, so binding reports nothing.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.isChecked = cell.visible
        holder.binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            cell.visible = isChecked
            itemCheckListener?.invoke(cell, groupPosition, isChecked)
        }
        holder.binding.root.setOnClickListener { holder.binding.checkBox.toggle() }
        holder.binding.lineDivider.visibility = if (position == cells.size - 1) View.GONE else View.VISIBLE
    }

    class CellViewHolder(val binding: ItemEventFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
