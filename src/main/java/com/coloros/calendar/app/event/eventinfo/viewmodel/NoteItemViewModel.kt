/*
 * Wraps one calendar note for a list row. At construction it turns the note entity into observable
 * display state: the update time, title and text layout values, and the text style. A click opens
 * the note editor through the parent view model. A long press reaches the parent only when it is a
 * RelatedNotesViewModel. observeActivityResult ties the parent's startActivityWithOptionsEvent to
 * a fragment, and startActivityFromResult launches from that fragment.
 */
package com.coloros.calendar.app.event.eventinfo.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.NotesEntity
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import command.ClickCommand
import com.coloros.calendar.mvvmbase.base.v.BaseFragment
import me.goldze.mvvmhabit.base.ItemViewModel
import calendar.sheet.model.LaunchOptions

/**
 * 便签条目ViewModel
 */
class NoteItemViewModel(
    viewModel: OBaseViewModel,
    calendarNoteEntity: CalendarNoteEntity
) : ItemViewModel<OBaseViewModel>(viewModel) {

    /**
     * These static handlers take the item as a parameter, so both the commands and any Java
     * callers reach the same logic.
     */
    companion object {
        /**
         * 便签条目点击事件
         */
        @JvmStatic
        fun onItemClicked(noteItem: NoteItemViewModel) {
            noteItem.openNoteEditor()
        }

        /**
         * 便签条目长按事件
         */
        @JvmStatic
        fun onItemLongClicked(viewModel: OBaseViewModel, noteItem: NoteItemViewModel) {
            // Other parent types ignore long presses.
            if (viewModel is RelatedNotesViewModel) {
                viewModel.onLongClick(noteItem)
            }
        }

        @JvmStatic
        fun startActivityFromResult(fragment: BaseFragment, launchOptions: LaunchOptions?) {
            // Null options, or options with a null intent, start nothing.
            launchOptions?.run {
                if (intent != null) {
                    fragment.startActivity(intent!!)
                    // When both animation ids are -1 the default transition is kept; otherwise the
                    // override is set after startActivity runs.
                    if ((enterAnimResId != -1 || exitAnimResId != -1) && fragment.activity != null) {
                        fragment.activity?.overridePendingTransition(
                            enterAnimResId,
                            exitAnimResId
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards to onItemClicked, which opens the note editor.
     */
    val clickCommand = ClickCommand<Any?> {
        onItemClicked(this)
    }

    /**
     * Passes the parent view model, so the long press only has an effect when it is a
     * RelatedNotesViewModel.
     */
    val longClickCommand = ClickCommand<Any?> {
        onItemLongClicked(viewModel, this)
    }

    val calendarNote = calendarNoteEntity
    val noteEntity = calendarNoteEntity.noteEntity
    val updateTime = MutableLiveData<String?>()
    /**
     * This is a plain field rather than LiveData, so changing it notifies no observer. It is also
     * left out of equals.
     */
    var selected: Boolean = false
    /**
     * Both layouts start at 1, and updateLayout may raise one of them to 2.
     */
    val titleLayout = MutableLiveData(1)
    val textLayout = MutableLiveData(1)
    val textAppearance = MutableLiveData(R.style.textAppearanceNotesText)

    /**
     * This block sits after the property initializers because Kotlin runs them in textual order.
     * Earlier, the LiveData fields it writes would not exist yet.
     */
    init {
        updateLayout()
        refreshUpdateTime()
    }

    /**
     * Identity depends only on the wrapped note entity. Two items for the same note are equal
     * whatever their selection state, and two items with a null entity are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is NoteItemViewModel &&
                other.noteEntity == noteEntity
    }

    override fun hashCode(): Int {
        // Matches equals: a null entity hashes to 0.
        return noteEntity?.hashCode() ?: 0
    }

    /**
     * The fragment is both the lifecycle owner for the observation and the launcher passed to
     * startActivityFromResult.
     */
    fun observeActivityResult(fragment: BaseFragment) {
        viewModel.getUE()
            .startActivityWithOptionsEvent
            .observe(fragment) { options ->
                startActivityFromResult(fragment, options)
            }
    }

    fun refreshUpdateTime() {
        // If the note or its update time is null, the posted value is null.
        updateTime.value = noteEntity?.updateTime?.let {
            CalendarUtils2.getFormattedDate(
                OPlusCalendarApplication.getApplicationInstance(),
                it
            )
        }
    }

    /**
     * Example: title "A" with empty text sets titleLayout to 2. Empty title with text "B" sets
     * textLayout to 2 and styles the text like a title. When both or neither are filled, the
     * defaults stay.
     */
    fun updateLayout() {
        val hideTitle = TextUtils.isEmpty(noteEntity?.title)
        val hideText = TextUtils.isEmpty(noteEntity?.text)
        if (!hideTitle && hideText) { // title has content
            titleLayout.value = 2
        } else if (hideTitle && !hideText) { // content has content
            textLayout.value = 2
            textAppearance.value = R.style.textAppearanceNotesTitle
        }
    }

    fun openNoteEditor() {
        // The "guid" extra carries the note's localId, which may be null.
        val intent = Intent().apply {
            action = "action.nearme.note.textnote"
            putExtra("guid", noteEntity?.localId)
        }
        // The click is reported before the launch request.
        DataReport.reportClickRelationNote()
        viewModel.startActivity(LaunchOptions(intent, 0, 0))
    }

}
