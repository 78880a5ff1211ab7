/*
 * Tells a RecyclerView list diff which suggestion rows are the same item, whether their shown
 * content changed, and whether only the selection flag changed, so a row can get a partial update
 * instead of a full rebind.
 */
package com.coloros.calendar.app.event.suggest

import androidx.recyclerview.widget.DiffUtil
import calendar.suggest.item.SuggestEventItem

class SuggestDiffCallback: DiffUtil.ItemCallback<SuggestEventItem>() {

    /**
     * Identity ignores times, location and selection, so a rescheduled or reselected suggestion is
     * updated in place rather than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: SuggestEventItem, newItem: SuggestEventItem) =
        oldItem.type == newItem.type
                && oldItem.title == newItem.title
                && oldItem.event?.type == newItem.event?.type
                && oldItem.event?.title == newItem.event?.title

    /**
     * Locations are compared by their string form; when both events are null, every event check
     * compares null with null and passes.
     */
    override fun areContentsTheSame(oldItem: SuggestEventItem, newItem: SuggestEventItem) =
        oldItem.selected == newItem.selected
                && oldItem.event?.dtStart == newItem.event?.dtStart
                && oldItem.event?.dtEnd == newItem.event?.dtEnd
                && oldItem.event?.sourceTime == newItem.event?.sourceTime
                && oldItem.event?.allDay == newItem.event?.allDay
                && oldItem.event?.locationEntity?.toString() == newItem.event?.locationEntity?.toString()

    /**
     * Returns Unit as a marker only when selection flipped and all other compared fields stayed
     * equal; null tells the adapter to rebind the whole row.
     */
    override fun getChangePayload(oldItem: SuggestEventItem, newItem: SuggestEventItem): Any? {
        if (oldItem.selected != newItem.selected
                && oldItem.event?.dtStart == newItem.event?.dtStart
                && oldItem.event?.dtEnd == newItem.event?.dtEnd
                && oldItem.event?.sourceTime == newItem.event?.sourceTime
                && oldItem.event?.allDay == newItem.event?.allDay
                && oldItem.event?.locationEntity?.toString() == newItem.event?.locationEntity?.toString()) {
            return Unit
        }
        return null
    }
}
