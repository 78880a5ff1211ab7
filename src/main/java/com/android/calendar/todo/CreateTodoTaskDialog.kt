/*
 * Builds a bottom sheet around one inflated layout and wires each control to a view model scoped
 * to the activity. Typing stores the content and drives the character counter and the Done button.
 * The star, colour and date controls write their values into the model. Two model flows trigger
 * redraws: the update flow refills every control, and the create flow only redraws the due-time
 * row. A due time arrives either straight from the date selector or through updateReminderInfo,
 * and both paths end in the model's updateTask.
 */
package com.android.calendar.todo

import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coloros.calendar.databinding.DialogCreateTodoTaskBinding
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.entity.TaskReminderEntity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2
import toast.ToastHelper

/**
 * The quick to-do sheet that other apps open: content, star, colour and due time of one to-do,
 * kept in the activity's [CreateTodoTaskViewModel]. A custom due time is asked of the create-task
 * callback (it opens the reminder sheet and answers through [updateReminderInfo]); Done saves the
 * to-do and closes the sheet.
 */
class CreateTodoTaskDialog(private val activity: AppCompatActivity) :
    COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog) {

    companion object {
        private const val TAG = "CreateTodoTaskDialog"
        /**
         * Save refuses content longer than this and shows a toast; exactly 300 characters passes.
         */
        private const val MAX_LENGTH = 300
        /**
         * The counter appears for the last 30 characters before the limit: 269 hides it, 275 shows
         * "275/300".
         */
        private const val COUNT_SHOWN_FROM = 270
    }

    /**
     * Scoped to the activity, so the model outlives this dialog and is shared with anything else
     * that asks the same activity for it.
     */
    private val viewModel = ViewModelProvider(activity)[CreateTodoTaskViewModel::class.java]
    private val binding = DialogCreateTodoTaskBinding.inflate(LayoutInflater.from(activity))
    private val pages = ViewSlideAnimations(
        binding.scrollColor, binding.scrollOperate, binding.scrollDate, binding.ivBack, binding.tvDone
    )
    /**
     * Null until set; askForTime then does nothing.
     */
    private var createTaskCallback: RepeatSelectionListener? = null

    init {
        setContentView(binding.root)
        binding.apply {
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Stored on every keystroke, so the model holds the text even if Done is never
                    // tapped.
                    viewModel.content = (s ?: "").toString()
                    val length = s?.length ?: 0
                    tvTextCount.setVisibleOrHidden(length >= COUNT_SHOWN_FROM)
                    tvTextCount.text = String.format("%d/%d", length, MAX_LENGTH)
                    // Enabled only when some non-blank character is typed: "   " leaves Done
                    // disabled.
                    tvDone.isEnabled = s?.trim()?.isNotEmpty() == true
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // setStarred keeps the view's selection and the model's 1/0 flag in step.
            ivStar.setOnClickListener { setStarred(!it.isSelected) }
            viewColor.setOnClickListener { pages.showColorPage() }
            ivTodoTime.setOnClickListener { pages.showDatePage() }
            ivBack.setOnClickListener {
                pages.hideColorPage()
                pages.hideDatePage()
            }
            // Stores only the colour's index, which populate turns back into a colour with
            // createByIndex.
            colorSelector.itemChangeListener = { color ->
                pages.hideColorPage()
                viewModel.color = color.index
                viewColor.setTodoColor(color)
            }
            // Today or tomorrow sets an all-day due date with the default all-day reminders; the
            // custom row asks for a time through the callback.
            dateSelector.itemClickListener = { timeInMillis ->
                pages.hideDatePage()
                if (timeInMillis == null) {
                    // A null time means the custom row was picked.
                    askForTime()
                } else {
                    // No display text is passed; the reminders are the model's all-day ones,
                    // matching the all-day flag.
                    updateReminderInfo(timeInMillis, true, null, viewModel.getReminders(true), viewModel.forceReminder)
                }
            }
            selectTimeLayout.setOnClickListener { askForTime() }
            selectTimeLayout.setOnClearClick {
                // showDueTime then redraws from whatever dtStartCalendar holds after clearing.
                viewModel.clear()
                showDueTime()
            }
            tvDone.setOnClickListener { save() }
        }
        // Both collections are tied to the activity's lifecycle, not the dialog's, so they keep
        // running after the dialog is dismissed until the activity is destroyed.
        viewModel.updateFinishChannel.onEach { populate() }.launchIn(activity.lifecycleScope)
        viewModel.createFinishChannel.onEach { showDueTime() }.launchIn(activity.lifecycleScope)
    }

    fun setCreateTaskCallback(callback: RepeatSelectionListener?) {
        createTaskCallback = callback
    }

    /** The due time, repeat rule and reminders picked in the reminder sheet. */
    fun updateReminderInfo(
        reminderStartTime: Long?,
        isFullDay: Boolean,
        displayDate: String?,
        selectedUnits: List<TaskReminderEntity>?,
        saveRepeatField: Boolean,
    ) {
        // Passes the current content, star and colour with the new time, so the typed text
        // survives the update; notifyChange is false.
        viewModel.updateTask(
            viewModel.taskId, reminderStartTime, isFullDay, displayDate, selectedUnits, saveRepeatField,
            viewModel.content, viewModel.star, viewModel.color, notifyChange = false
        )
    }

    /** This sheet reads no dates out of the typed text, so a picked time always stands. */
    fun disableNlp() {
        Logger2.debug(TAG, "disableNlp")
    }

    private fun askForTime() {
        val isAllDay = viewModel.allDay
        // The start is null when no due time is set yet; the reminders match the current all-day
        // mode.
        createTaskCallback?.onTodoTimeClick(
            viewModel.dtStartCalendar?.timeInMillis,
            isAllDay,
            viewModel.getRepeatData().getRuleStr(context),
            viewModel.getRemindersFor(isAllDay),
            viewModel.forceReminder
        )
    }

    private fun save() {
        // Null content counts as length 0.
        if ((viewModel.content?.length ?: 0) > MAX_LENGTH) {
            ToastHelper.show(R.string.the_input_limit_has_been_exceeded)
            return
        }
        viewModel.saveTask()
        dismiss()
    }

    private fun setStarred(starred: Boolean) {
        binding.ivStar.isSelected = starred
        // The model keeps the star as an int: 1 for starred, 0 otherwise.
        viewModel.star = if (starred) 1 else 0
    }

    private fun populate() {
        val color = TodoColor.createByIndex(viewModel.color)
        binding.viewColor.setTodoColor(color)
        binding.colorSelector.selectColor(color)
        binding.etContent.setText(viewModel.content)
        // Puts the caret after the refilled text.
        binding.etContent.setSelection(binding.etContent.length())
        setStarred(viewModel.star == 1)
        showDueTime()
    }

    private fun showDueTime() {
        val calendar = viewModel.dtStartCalendar
        binding.selectTimeLayout.setVisibleOrHidden(calendar != null)
        if (calendar == null) {
            binding.ivTodoTime.setVisible()
            return
        }
        binding.ivTodoTime.setGone()
        // An all-day task shows only its date; otherwise the time is added. Passing the same start
        // and end formats a single moment.
        val flags = DateUtils.FORMAT_SHOW_DATE or if (viewModel.allDay) 0 else DateUtils.FORMAT_SHOW_TIME
        binding.selectTimeLayout.setTimeText(
            DateUtils.formatDateRange(context, calendar.timeInMillis, calendar.timeInMillis, flags)
        )
        val rule = viewModel.getRepeatData().getRuleStr(context)
        // The repeat marker shows only when the rule string is non-empty.
        binding.selectTimeLayout.setRepeat(!rule.isNullOrEmpty())
        binding.selectTimeLayout.setTimeDescText(viewModel.getRepeatData().getRepeatTaskHint(context))
    }
}
