/*
 * Provides the sidebar's expandable calendar filter list, with groups of calendars whose
 * visibility can be switched. updateGroups replaces the data and redraws the list. Binding a child
 * tags its row view with positions and the CalendarCell. childClickListener reads that tag to flip
 * the cell's visible flag and checkbox in place.
 */
package com.android.calendar.ui.main.calendar.sidebar

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.bean.CalendarCell
import com.android.calendar.ui.bean.CalendarGroup
import com.coloros.calendar.databinding.GroupItemEventFilterLayoutBinding
import com.coloros.calendar.databinding.ItemEventFilterLayoutBinding
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.expandable.COUIExpandableRecyclerView
import com.oplus.calendar.R

// Expandable list of calendar groups whose calendars can be toggled visible.
class CalendarFilterAdapter(val context: Context) : COUIExpandableRecyclerView.Adapter() {

    companion object {
        @SuppressLint("UseSparseArrays")
        val groupExpandedStates = SparseArray<Boolean>()
    }

    /**
     * Owned by the adapter: updateGroups copies the caller's items in, so later changes to the
     * caller's list are not shown until the next update.
     */
    val groups: MutableList<CalendarGroup> = ArrayList()

    private val layoutInflaterLazy = lazy { LayoutInflater.from(context) }
    val layoutInflater: LayoutInflater by layoutInflaterLazy

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups[groupPosition].list[childPosition]
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].list.size
    }

    /**
     * Returns the group's child list, not the CalendarGroup itself.
     */
    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition].list
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    fun updateGroups(addressList: MutableList<CalendarGroup>) {
        groups.clear()
        groups.addAll(addressList)
        // Replacing the whole list calls for a full refresh, since item-level changes are not
        // tracked.
        notifyDataSetChanged()
    }

    override fun onBindChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        holder: RecyclerView.ViewHolder?
    ) {
        val cell = groups[groupPosition].list[childPosition]
        val childHolder = (holder as? CalendarFilterViewHolder)
        // The tags are set only for CalendarFilterViewHolder rows; childClickListener relies on
        // tag_entity and ignores views without it.
        childHolder?.binding?.root?.let {
            it.setTag(R.id.tag_position, childPosition)
            it.setTag(R.id.tag_entity, cell)
            it.setTag(R.id.tag_parent_position, groupPosition)
        }
        childHolder?.bind(cell)
    }

    override fun onBindGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        holder: RecyclerView.ViewHolder?
    ) {
        // Recorded before the bounds check, so a position beyond the current groups is still
        // stored.
        groupExpandedStates.put(groupPosition, isExpanded)
        if (groups.size > groupPosition) {
            val item = groups[groupPosition]
            val groupHolder = (holder as? CalendarGroupViewHolder)
            groupHolder?.bind(item, isExpanded)
        }
    }

    val childClickListener = View.OnClickListener { view ->
        val cell = view.getTag(R.id.tag_entity) as? CalendarCell
        if (cell != null) {
            // Changes the shared CalendarCell directly and redraws only this row's checkbox, so
            // any code reading the groups sees the new visibility without a notify call.
            cell.visible = !cell.visible

            val checkBox = view.findViewById<COUICheckBox>(R.id.check_box)
            checkBox.setState(if (cell.visible) 2 else 0)
        }
    }

    override fun onCreateChildView(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemEventFilterLayoutBinding.inflate(layoutInflater, group, false)
        return CalendarFilterViewHolder(binding)
    }

    override fun onCreateGroupView(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupItemEventFilterLayoutBinding.inflate(layoutInflater, group, false)
        return CalendarGroupViewHolder(binding)
    }
}
