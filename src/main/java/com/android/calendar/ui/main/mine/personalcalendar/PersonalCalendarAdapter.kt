/*
 * Shows a list of calendars as grouped cards in a RecyclerView and reports taps on them. setItems
 * replaces the list and triggers a full rebind. getItemViewType maps each CalendarInfo.index to a
 * view type, and onCreateViewHolder inflates a calendar row for types 1 and 2 and a divider row
 * for anything else. onBindViewHolder fills the row and picks its card background, divider and
 * bottom margin. The group sizes behind that card layout live in the companion object, so every
 * adapter instance shares them and they must be set before rows bind. Taps pass through
 * dispatchItemClick to the onItemClick lambda with the row's CalendarEntity.
 */
package com.android.calendar.ui.main.mine.personalcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.CalendarInfo
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.widget.CircleView
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.calendar.R
import log.Logger2

class PersonalCalendarAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last view type returned by getItemViewType, kept between calls. An item whose index is
     * neither 1 nor 2 gets the type of the item queried before it, or 0 if nothing has been set
     * yet.
     */
    private var viewType = 0

    private var items: MutableList<CalendarInfo> = ArrayList()

    /**
     * Receives the tapped row's CalendarEntity; while it is null, taps do nothing.
     */
    var onItemClick: ((entity: CalendarEntity) -> Unit)? = null

    companion object {
        // 默认分组数量
        private var groupSizeDefault = 0

        // viewType 为 2 时的分组数量
        private var groupSizeAlt = 0

        /**
         * These setters write static fields, so a new value applies to rows bound afterwards in
         * every adapter. Rows already bound keep their old background until they are rebound.
         */
        fun setGroupSizeDefault(groupSize: Int) {
            groupSizeDefault = groupSize
        }

        fun setGroupSizeAlt(size: Int) {
            groupSizeAlt = size
        }
    }

    /**
     * The adapter position doubles as the id, so an id follows the position rather than the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        when (item.index) {
            1 -> {
                viewType = 1
            }
            2 -> {
                viewType = 2
            }
        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val calendar = item.entity
        // The cast assumes this holder was created for view type 1 or 2.
        holder as CalendarViewHolder
        val visible = calendar.visible
        Logger2.info(
            "PersonalCalendarAdapter",
            "displayName :${calendar.calendarDisplayName}visible:$visible"
        )
        holder.nameView.text = calendar.calendarDisplayName
        holder.colorView.setColor(calendar.calendarColor.toInt())
        // Uses this holder's own view type.
        when (holder.itemViewType) {
            2 -> {
                // item.color is used as the 1-based position of the row inside its group, so color
                // - 1 is passed as the zero-based index together with groupSizeAlt.
                COUICardListHelper.setItemCardBackground(
                    holder.itemView,
                    COUICardListHelper.getPositionInGroup(
                        groupSizeAlt,
                        item.color - 1
                    )
                )
                // Every row except the last of a group shows the divider and sits flush against
                // the next card. For example, with groupSizeAlt 3, colors 1 and 2 show the divider
                // with bottom margin 0, while color 3 hides it and gets the dp_16 margin. A group
                // size of 1 or less always takes the else branch.
                if (groupSizeAlt > 1 && item.color < groupSizeAlt) {
                    holder.dividerView.visibility = View.VISIBLE
                    val layoutParams =
                        holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = 0
                } else {
                    holder.dividerView.visibility = View.GONE
                    val layoutParams =
                        holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    // Without a context, the bottom margin falls back to 0.
                    layoutParams.bottomMargin =
                        context?.resources?.getDimension(R.dimen.dp_16)?.toInt() ?: 0
                }
            }
            else -> {
                // Same rules as the type 2 branch, but sized by groupSizeDefault, for every holder
                // type other than 2.
                COUICardListHelper.setItemCardBackground(
                    holder.itemView,
                    COUICardListHelper.getPositionInGroup(
                        groupSizeDefault,
                        item.color - 1
                    )
                )
                if (groupSizeDefault > 1 && item.color < groupSizeDefault) {
                    holder.dividerView.visibility = View.VISIBLE
                    val layoutParams =
                        holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = 0
                } else {
                    holder.dividerView.visibility = View.GONE
                    val layoutParams =
                        holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin =
                        context?.resources?.getDimension(R.dimen.dp_16)?.toInt() ?: 0
                }
            }
        }

        // The listener is set again on every bind, so a recycled holder reports the item that is
        // bound to it now.
        holder.calendarLayout.setOnClickListener {
            dispatchItemClick(this, item, it)
        }
    }

    private fun dispatchItemClick(
        adapter: PersonalCalendarAdapter,
        calendar: CalendarInfo,
        view: View
    ) {
        val entity: CalendarEntity = calendar.entity
        adapter.onItemClick?.invoke(entity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        return when (viewType) {
            1, 2 -> {
                val calendarView: View = inflater.inflate(R.layout.item_personal_calendar, parent, false)
                CalendarViewHolder(calendarView)
            }
            else -> {
                val dividerView: View = inflater.inflate(R.layout.item_calendar_left_drawer_divider, parent, false)
                DividerViewHolder(dividerView)
            }
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems runs again. notifyDataSetChanged then rebinds every row.
     */
    fun setItems(list: List<CalendarInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val calendarLayout: LinearLayout = itemView.findViewById(R.id.ll_calendar)
        val calendarNameLayout: RelativeLayout = itemView.findViewById(R.id.ll_calendarName)
        val nameView: TextView = itemView.findViewById(R.id.tv_calendar)
        val dividerView: View = itemView.findViewById(R.id.line_divider)
        val colorView: CircleView = itemView.findViewById(R.id.cv_color)
    }

    inner class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
