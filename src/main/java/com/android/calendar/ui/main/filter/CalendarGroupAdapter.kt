/*
 * Shows calendar groups as rows, each with a title, a show-all/hide-all label and a nested list of
 * calendar cells drawn by an EventFilterAdapter; all nested lists share one view pool. The adapter
 * keeps one list of selected cells, with one entry per calendar and profile flag, and publishes it
 * through selectedCellsLiveData after every cell toggle or group toggle. updateGroups must supply
 * data before rows bind. refreshAllSelectText only works once the adapter is attached, because it
 * needs the host RecyclerView to find an on-screen holder.
 */
package com.android.calendar.ui.main.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.bean.CalendarCell
import com.android.calendar.ui.bean.CalendarGroup
import com.coloros.calendar.databinding.ItemEventFilterGroupBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.AccessibilityHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class CalendarGroupAdapter(private val context: Context) :
    RecyclerView.Adapter<CalendarGroupAdapter.GroupViewHolder>() {

    private val inflater by lazy {
        LayoutInflater.from(context)
    }
    val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }
    /**
     * One listener is shared by every row's label, so it reads the row position and group from the
     * view tags set in onBindViewHolder and returns silently if either tag is missing.
     */
    private val allSelectClickListener = View.OnClickListener { v ->
        val position = v.getTag(R.id.tag_position) as? Int ?: return@OnClickListener
        val group = v.getTag(R.id.tag_entity) as? CalendarGroup ?: return@OnClickListener
        val isAllSelect = group.isAllSelect
        // A group that is currently all selected is being hidden, so it reports "0"; otherwise it
        // reports "1".
        if (isAllSelect) {
            DataReport.reportEventGroupDetail("0")
        } else {
            DataReport.reportEventGroupDetail("1")
        }
        // Every cell gets the opposite of the old state, so one tap makes the whole group agree;
        // each cell also replaces its earlier entry in the selected list.
        group.list.forEach { cell ->
            cell.visible = !isAllSelect
            updateSelectedCells(cell)
        }
        // The LiveData receives the adapter's own mutable list directly, so observers see later
        // changes to it.
        selectedCellsLiveData.value = selectedCells
        // Rebinding the row redraws the label from group.isAllSelect and passes the updated cells
        // to the nested adapter.
        notifyItemChanged(position)
    }

    private var recyclerView: RecyclerView? = null
    private val calendarGroups: MutableList<CalendarGroup> = ArrayList()
    val selectedCellsLiveData: MutableLiveData<List<CalendarCell>> =
        MutableLiveData()
    private val selectedCells: MutableList<CalendarCell> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun updateGroups(calendarGroupList: List<CalendarGroup>) {
        calendarGroups.clear()
        calendarGroups.addAll(calendarGroupList)
        notifyDataSetChanged()
    }

    /**
     * Updates only the label of a holder that is currently laid out; off-screen rows pick up the
     * new text when they are next bound.
     */
    fun refreshAllSelectText(position: Int) {
        recyclerView ?: return
        val group = calendarGroups[position]
        val holder = recyclerView?.findViewHolderForLayoutPosition(position)
        if (holder is GroupViewHolder) {
            holder.binding.tvAllSelect.setText(if (group.isAllSelect) R.string.all_hide else R.string.all_show)
            // The accessibility text is captured when this is called, so it must be set again
            // whenever the label changes.
            setAllSelectAccessibilityText(
                holder.binding.tvAllSelect,
                holder.binding.tvAllSelect.text
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding: ItemEventFilterGroupBinding =
            ItemEventFilterGroupBinding.inflate(inflater, parent, false)
        return GroupViewHolder(binding).apply {
            // With no item animator, nested cells change in place when their state toggles.
            binding.rvCalendar.itemAnimator = null
            // A shared pool lets cell views from one group's list be reused by any other group's
            // list.
            binding.rvCalendar.setRecycledViewPool(recycledViewPool)
            binding.rvCalendar.adapter = EventFilterAdapter(
                binding.rvCalendar.context
            ).apply {
                // When a single cell is checked, the label is refreshed for the position the
                // nested adapter passes back, and the cell replaces its old selected entry before
                // the list is republished; a null calendar only refreshes the label.
                itemCheckListener = { calendar, position, isChecked ->
                    refreshAllSelectText(position)
                    calendar?.run {
                        updateSelectedCells(calendar)
                        selectedCellsLiveData.value = selectedCells
                    }
                }
            }
            binding.tvAllSelect.setOnClickListener(allSelectClickListener)
        }
    }

    override fun getItemCount(): Int {
        return calendarGroups.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = calendarGroups[position]
        // Tags let the shared click listener find this row's position and group.
        holder.binding.tvAllSelect.setTag(R.id.tag_position, position)
        holder.binding.tvAllSelect.setTag(R.id.tag_entity, group)
        holder.binding.tvAllSelect.visibility = if (group.showAllSelect) View.VISIBLE else View.GONE
        holder.binding.tvAllSelect.setText(if (group.isAllSelect) R.string.all_hide else R.string.all_show)
        setAllSelectAccessibilityText(holder.binding.tvAllSelect, holder.binding.tvAllSelect.text)
        holder.binding.tvCalendarTitle.text = group.title
        (holder.binding.rvCalendar.adapter as? EventFilterAdapter)?.run {
            updateData(group.list, position)
        }
        (holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (position > 0) {
                topMargin = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_4)
            } else {
                topMargin = holder.initialTopMargin
            }
        }
    }

    class GroupViewHolder(val binding: ItemEventFilterGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once at construction, before any bind changes it, so the inflated margin can be
         * restored later; it is 0 if the root has no margin params.
         */
        val initialTopMargin: Int =
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    }

    /**
     * Removes any entry with the same calendar and profile flag, then appends the new cell. For
     * example, a personal and a work cell for one calendar are kept as two entries, but toggling
     * the personal one twice leaves a single personal entry holding the latest state.
     */
    fun updateSelectedCells(cell: CalendarCell) {
        // The matches are copied out first, so the list is not changed while it is being scanned.
        val filter = selectedCells.filter {
            cell.calendar == it.calendar && cell.calendar.isPersonalProfileData == it.calendar.isPersonalProfileData
        }
        filter.forEach { selectedCells.remove(it) }
        selectedCells.add(cell)
    }

    fun setAllSelectAccessibilityText(
        view: View,
        text: CharSequence
    ) {
        // Reports the label to accessibility services as a button, with the given text as its
        // description.
        AccessibilityHelper.setAccessibilityDelegate(view) { info: AccessibilityNodeInfoCompat ->
            info.setClassName(Button::class.java.name)
            info.setContentDescription(text)
        }
    }

    /**
     * Returns true only if no cell in any group is visible, which includes having no groups or
     * only empty groups.
     */
    fun isAllInvisible(): Boolean {
        calendarGroups.forEach { group ->
            group.list.forEach { cell ->
                if (cell.visible) {
                    return false
                }
            }
        }
        return true
    }
}
