/*
 * Binds a calendar group header in the sidebar filter list.
 */
package com.android.calendar.ui.main.calendar.sidebar

import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.bean.CalendarGroup
import com.coloros.calendar.databinding.GroupItemEventFilterLayoutBinding

class CalendarGroupViewHolder(val binding: GroupItemEventFilterLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(group: CalendarGroup, expand: Boolean) {
        // Shows the group title and its expanded/collapsed indicator
        binding.tvGroupName.text = group.title
        binding.expandListItemIndicator.setExpanded(expand)
    }
}
