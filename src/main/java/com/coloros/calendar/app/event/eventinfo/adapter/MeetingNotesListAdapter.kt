/*
 * Backs a RecyclerView of note rows, with a multi-select mode for related-note rows. Selection
 * lives in a map keyed by note id, and the holders bound to related-note rows are kept in a list
 * so that mode changes can reach their checkboxes directly. Rows bound later read their checkbox
 * state from the map in bindCheckBox. Clicks go through handleItemClick, which toggles selection
 * in select mode and opens the note editor otherwise; every selection change is reported to the
 * SelectionListener. Meeting-note rows instead get their bottom padding adjusted so that only the
 * last row carries the extra tail padding.
 */
package com.coloros.calendar.app.event.eventinfo.adapter

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel
import com.coloros.calendar.databinding.ItemMeetingNotesBinding
import com.coloros.calendar.databinding.ItemRelatedMeetingNotesBinding
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.calendar.R

import ui.binding.DiffBindingAdapter

class MeetingNotesListAdapter : DiffBindingAdapter<NoteItemViewModel>() {

    /**
     * Selection callback interface
     */
    interface SelectionListener {
        fun onSelectionChanged()
    }

    enum class MenuMode {
        ENTER,
        LEAVE,
        SELECT_ALL,
        DE_SELECT_AL
    }

    init {
        setDiffCallback(NoteDiffCallback())
    }

    private var listener: SelectionListener? = null
    private var inSelectionMode = false
    /**
     * Filled on every bind of a related-note row and pruned of holders without a position, so a
     * holder rebound while still attached can appear more than once; applying a mode to it twice
     * has the same effect as once.
     */
    private val boundHolders = mutableListOf<BindingViewHolder>()
    /**
     * Keyed by note id, so toggling a note whose id is already present removes it.
     */
    private val selectedNotes = mutableMapOf<Long, CalendarNoteEntity>()

    fun setSelectionListener(listener: SelectionListener) {
        this.listener = listener
    }

    /**
     * Order matters: the flag is cleared first, clearSelection then empties the map, notifies the
     * listener and sets every tracked checkbox to 0, and finally LEAVE hides the checkboxes.
     */
    fun leaveSelectionMode() {
        inSelectionMode = false
        clearSelection()
        switchMenuMode(LEAVE)
    }

    fun enterSelectionMode() {
        // Guards re-entry so a second call does not wipe a selection made in the current session.
        if (inSelectionMode) return
        inSelectionMode = true
        selectedNotes.clear()
        switchMenuMode(ENTER)
    }

    fun exitSelectionMode() {
        this.leaveSelectionMode()
    }

    /**
     * Switch menu mode
     */
    fun switchMenuMode(menuMode: Int) {
        // Only the Int ENTER (1) maps to MenuMode.ENTER; LEAVE and any other value map to
        // MenuMode.LEAVE.
        applyMenuMode(if (menuMode == ENTER) MenuMode.ENTER else MenuMode.LEAVE)
    }

    /**
     * Apply menu mode
     */
    fun applyMenuMode(menuMode: MenuMode) {
        // Each tracked holder was added by bindCheckBox after an is-check, so the cast holds; rows
        // bound later take their state from bindCheckBox instead.
        for (i in boundHolders.indices) {
            val binding =
                boundHolders[i].binding as ItemRelatedMeetingNotesBinding
            when (menuMode) {
                MenuMode.ENTER -> {
                    binding.viewModel?.selected = true
                    binding.checkbox.visibility = View.VISIBLE
                    // The rebind this triggers runs bindCheckBox, which shows the checkbox because
                    // enterSelectionMode sets the flag before switching the mode.
                    notifyDataSetChanged()
                }

                MenuMode.LEAVE -> {
                    binding.viewModel?.selected = false
                    binding.checkbox.visibility = View.GONE
                    binding.checkbox.state = 0
                }

                MenuMode.SELECT_ALL -> binding.checkbox.state = 2

                MenuMode.DE_SELECT_AL -> binding.checkbox.state = 0
            }
        }
    }

    /**
     * Set checkbox state
     */
    fun setCheckState(checkBox: COUICheckBox, noteId: Long) {
        // 2: checked, 0: unchecked
        checkBox.state =
            if (this.isSelected(noteId)) 2 else 0
    }

    /**
     * Bind checkbox
     */
    fun bindCheckBox(viewHolder: BindingViewHolder, noteId: Long) {
        // Visibility follows the mode flag and the check state follows the selection map, so a
        // recycled holder shows its new note's state.
        boundHolders.add(viewHolder)
        val binding =
            viewHolder.binding as ItemRelatedMeetingNotesBinding
        binding.checkbox.visibility =
            if (inSelectionMode) View.VISIBLE else View.GONE
        setCheckState(binding.checkbox, noteId)
    }

    /**
     * Remove unbound ViewHolders
     */
    fun removeUnboundHolders() {
        // A holder whose bindingAdapterPosition is negative is no longer bound to a row, and
        // dropping it keeps mode changes off detached views.
        val iterator = boundHolders.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().bindingAdapterPosition < 0) {
                iterator.remove()
            }
        }
    }

    /**
     * Check if item is selected
     */
    fun isSelected(noteId: Long): Boolean {
        return selectedNotes.containsKey(noteId)
    }

    /**
     * Toggle selection state
     */
    fun toggleSelection(note: CalendarNoteEntity) {
        if (selectedNotes.containsKey(note.id)) {
            selectedNotes.remove(note.id)
        } else {
            selectedNotes[note.id] = note
        }
    }

    /**
     * Select all
     */
    fun selectAll() {
        // Replaces the selection with every note currently in the list; the listener fires before
        // the tracked checkboxes are set to checked.
        selectedNotes.clear()
        selectedNotes.putAll(getAllNotes())
        notifySelectionChanged()
        applyMenuMode(MenuMode.SELECT_ALL)
    }

    /**
     * Clear selection
     */
    fun clearSelection() {
        selectedNotes.clear()
        notifySelectionChanged()
        applyMenuMode(MenuMode.DE_SELECT_AL)
    }

    /**
     * Notify selection changed
     */
    fun notifySelectionChanged() {
        listener?.onSelectionChanged()
    }

    /**
     * Get selected notes map
     */
    fun getSelectedNotes(): Map<Long, CalendarNoteEntity> {
        // Returns the adapter's own map rather than a copy, so callers see later changes, and the
        // key set from getSelectedIds is live as well.
        return selectedNotes
    }

    /**
     * Get selected ID set
     */
    fun getSelectedIds(): Set<Long> {
        return selectedNotes.keys
    }

    /**
     * Get all notes
     */
    fun getAllNotes(): Map<Long, CalendarNoteEntity> {
        val allNotes = mutableMapOf<Long, CalendarNoteEntity>()
        // Rows whose view model or note is null are skipped, and when two rows share an id the
        // later one wins.
        mItems.forEach { item ->
            item?.calendarNote?.let { note ->
                allNotes[note.id] = note
            }
        }
        return allNotes
    }

    /**
     * Get selected notes list
     */
    fun getSelectedList(): ArrayList<CalendarNoteEntity> {
        // Unlike the maps above, this is a new list that later selection changes do not affect.
        return ArrayList(selectedNotes.values)
    }

    /**
     * Update selection state
     */
    fun updateSelection(note: CalendarNoteEntity) {
        // Rebinds every row, whereas handleItemClick updates only the clicked checkbox.
        toggleSelection(note)
        notifyDataSetChanged()
        notifySelectionChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only related-note rows take part in selection; the non-null assertions require those
        // rows to carry a note.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        if (binding is ItemRelatedMeetingNotesBinding) {
            removeUnboundHolders()
            val item = mItems[position]
            bindCheckBox(
                holder as BindingViewHolder,
                item!!.calendarNote!!.id
            )
        }
    }

    override fun bindVariables(
        binding: ViewDataBinding,
        layoutId: Int,
        variableId: Int,
        position: Int,
        item: NoteItemViewModel?
    ) {
        super.bindVariables(binding, layoutId, variableId, position, item)
        if (binding is ItemRelatedMeetingNotesBinding) {
            binding.root.setOnClickListener { v ->
                handleItemClick(this, item, binding, v)
            }
        } else if (binding is ItemMeetingNotesBinding) {
            // For a single row or the last row, the tail padding is added only while the bottom
            // padding still equals the small value; other rows revert only while it equals the
            // sum. With a small value of 8px and a tail of 16px, a last row goes from 8 to 24, and
            // the same view recycled into a middle row goes back to 8, so rebinding never adds the
            // padding twice.
            if (itemCount == 1 || position == itemCount - 1) {
                val rootView = binding.rootView
                if (rootView != null) {
                    val conflictBottomPadding = rootView.context.resources.getDimensionPixelOffset(R.dimen.coui_list_card_head_or_tail_padding)
                    if (rootView.paddingBottom == rootView.context.resources.getDimensionPixelOffset(R.dimen.coui_btn_drawable_radius_small)) {
                        rootView.setPadding(
                            rootView.paddingStart,
                            rootView.paddingTop,
                            rootView.paddingEnd,
                            rootView.paddingBottom + conflictBottomPadding,
                        )
                    }
                }
            } else {
                val rootView = binding.rootView
                if (rootView != null) {
                    val smallPadding = rootView.context.resources.getDimensionPixelOffset(R.dimen.coui_btn_drawable_radius_small)
                    val conflictBottomPadding = rootView.context.resources.getDimensionPixelOffset(R.dimen.coui_list_card_head_or_tail_padding)
                    if (rootView.paddingBottom == smallPadding + conflictBottomPadding) {
                        rootView.setPadding(
                            rootView.paddingStart,
                            rootView.paddingTop,
                            rootView.paddingEnd,
                            smallPadding,
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Int codes accepted by switchMenuMode, separate from the MenuMode enum.
         */
        private const val ENTER = 1
        private const val LEAVE = 2

        /**
         * Handle item click event
         */
        @JvmStatic
        fun handleItemClick(
            adapter: MeetingNotesListAdapter,
            item: NoteItemViewModel?,
            binding: ViewDataBinding,
            view: View
        ) {
            // In select mode a row with a null note is ignored; outside it the click opens the
            // note editor through the row's view model.
            if (adapter.inSelectionMode) {
                val note = item?.calendarNote
                if (note != null) {
                    adapter.toggleSelection(note)
                    adapter.setCheckState(
                        (binding as ItemRelatedMeetingNotesBinding).checkbox,
                        note.id
                    )
                    adapter.notifySelectionChanged()
                }
            } else {
                (binding as ItemRelatedMeetingNotesBinding).viewModel?.openNoteEditor()
            }
        }
    }
}
