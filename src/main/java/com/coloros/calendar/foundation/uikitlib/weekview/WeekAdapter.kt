/*
 * Feeds a RecyclerView of week pages from a mutable WeekItem list. Each row is a WeekView set up
 * with the shared delegate and moved to its item's weekTime on bind. Every change to the list is
 * paired with the matching range notification.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class WeekAdapter(
    private val mData: MutableList<WeekItem>,
    private val mDelegate: WeekViewDelegate,
) : RecyclerView.Adapter<WeekViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val weekView = WeekView(parent.context)
        weekView.setup(mDelegate)
        return WeekViewHolder(weekView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: WeekViewHolder, position: Int) {
        val weekTime = mData[position].weekTime
        // Registered before updateWeek, so the event layout is refreshed on the next layout pass,
        // after the new week has been applied.
        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(
            WeekViewLayoutListener(
                holder
            )
        )
        (holder.itemView as WeekView).updateWeek(weekTime)
    }

    fun prependItems(list: List<WeekItem>) {
        mData.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
    }

    fun appendItems(list: List<WeekItem>) {
        val start = mData.size
        mData.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun replaceItems(list: List<WeekItem>) {
        val oldSize = mData.size
        mData.clear()
        mData.addAll(list)
        // Example: 5 old rows and 7 new rebind rows 0 to 4 and insert 2 at position 5; 7 old and 5
        // new rebind rows 0 to 4 and remove 2 from position 5.
        notifyItemRangeChanged(0, minOf(oldSize, list.size))
        if (list.size > oldSize) {
            notifyItemRangeInserted(oldSize, list.size - oldSize)
        } else if (list.size < oldSize) {
            notifyItemRangeRemoved(list.size, oldSize - list.size)
        }
    }

    fun refreshItems() {
        val size = mData.size
        if (size > 0) {
            notifyItemRangeChanged(0, size)
        }
    }

    fun getItems(): List<WeekItem> {
        // Returns the same list the adapter reads from, so it reflects later prepends, appends and
        // replacements.
        return mData
    }

    // Refreshes the event layout once after the first layout pass, then unregisters itself
    private class WeekViewLayoutListener(private val holder: WeekViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            (holder.itemView as WeekView).refreshEventLayout()
                holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
