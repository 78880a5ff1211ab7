/*
 * Helpers that a date-event creation fragment calls to connect its view model to the screen: an
 * observer for forced reminders, a collector that opens a date picker for clicked time fields,
 * lunar and countdown updates after a pick, and a builder that turns the edited event into a card
 * model. A click ID from the view model goes through initTimeChecked to the picker. The picker's
 * result then passes through applyStartTimeChange, updateLunarState and updateCountdownState
 * before the title text is rewritten. The object holds one picker reference shared by every
 * caller, and it is cleared when the collecting scope completes.
 */
package com.android.calendar.event

import androidx.lifecycle.lifecycleScope
import com.android.calendar.customviews.EventDatePickerDialog
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.databinding.DialogCreateEventBinding
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.oplus.calendar.R
import app.eventcard.model.CovertDataModel
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * [CreateDateEventFragment] 的 helper 集合。
 */
@Suppress("TooManyFunctions")
internal object CreateDateFragmentHelper {

    /**
     * Handles a picked date. The picker's boolean is passed on as the lunar flag, so the lunar
     * switch happens before the view model receives the new start time. If NLP is open, its result
     * is marked invalid and its span is removed before the start time changes.
     */
    private fun applyStartTimeChange(
        context: CreateDateEventFragment,
        viewModel: CreateEventViewModel,
        picked: Calendar,
        abort: Boolean,
        type: Int,
    ) {
        updateLunarState(context, viewModel, abort)
        if (context.isNlpOpen()) {
            viewModel.setNlpValid(false)
            context.removeSlpSpan()
        }
        viewModel.onStartTimeChange(picked)
    }

    // region ── observers & click helpers ─────────────────────────────────────

    /**
     * 更新强制开启提醒状态
     */
    fun observeForceReminderDisable(
        context: CreateDateEventFragment,
        viewModel: CreateEventViewModel,
        binding: DialogCreateEventBinding
    ) {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Only
        // a true value acts; a false value leaves the current reminder state as it is.
        viewModel.mUpdateForceReminderDisable.observe(context.viewLifecycleOwner) { disable ->
            if (disable) {
                context.updateForceReminderDisabled()
            }
        }
    }

    /**
     * Clicks are collected in the view lifecycle scope, so collection stops with the view. That
     * completion also dismisses any picker opened here.
     */
    fun initTimeChecked(context: CreateDateEventFragment, viewModel: CreateEventViewModel, binding: DialogCreateEventBinding) {
        var dialog: BottomDialogFactory? = null
        // With no context, no clicks are collected.
        context.viewLifecycleOwner.lifecycleScope.let { scope ->
            context.context?.let { ctx ->
                viewModel.mCheckTextClickID.onEach { id ->
                    val type = when (id) {
                        // Maps the clicked view to a picker type: start time is 1, end date is 2,
                        // end time is 3, and any other ID is 0.
                        R.id.tv_start_time -> 1
                        R.id.tv_end_date -> 2
                        R.id.tv_end_time -> 3
                        else -> 0
                    }
                    // The picker is created lazily and kept in the object-level field, so later
                    // clicks reuse it until collection completes.
                    if (datePicker == null) {
                        datePicker = EventDatePickerDialog()
                    }
                    binding.etEventTitle.clearFocus()
                    // This local handle lets the completion handler dismiss the shown picker even
                    // though the shared field is cleared there.
                    dialog = datePicker
                    datePicker?.show(ctx, type, viewModel.mEditEventModel) { picked, abort ->
                        applyStartTimeChange(context, viewModel, picked, abort, id)
                        // Runs after the lunar and start time updates, so the countdown toggle
                        // reflects the newly picked instant.
                        updateCountdownState(picked, viewModel)
                        if (!viewModel.mEventTitle.value.isNullOrEmpty()) {
                            val isCountDown = isCountdownSelected(viewModel)
                            // Picks the label by selected tab index: 1 gives the life-year label,
                            // 2 the anniversary label and 3 the days-from-now text. Any other
                            // index gives an empty string, which leaves a trailing " · ".
                            val dateString = when (viewModel.mCurrentSelectedIndex) {
                                1 -> EventDateHelper.formatLifeYearLabelFromNow(ctx, picked.timeInMillis, isCountDown, abort)
                                2 -> EventDateHelper.formatAnniversaryLabel(ctx, picked.timeInMillis, isCountDown, abort)
                                3 -> EventDateHelper.formatDaysFromNow(ctx, picked.timeInMillis)
                                else -> ""
                            }
                            // The title is rebuilt from mEventTitle rather than from the field
                            // text. For example, title "Trip" with index 3 becomes "Trip · "
                            // followed by the days label.
                            binding.etEventTitle.setText("${viewModel.mEventTitle.value} · $dateString")
                        }
                    }
                }.launchIn(scope).invokeOnCompletion {
                    // 收集结束时关闭已弹出的日期选择框
                    dialog?.dialog?.dismiss()
                    // Clearing the shared field makes the next collector create a fresh picker
                    // instead of reusing the dismissed one.
                    datePicker = null
                }
            }
        }
    }

    /**
     * Builds the card model for the current tab: 1 is a birthday, 2 an anniversary, 3 a countdown,
     * and other indexes give null. isCountDown compares the displayed count type with the
     * localized countdown string, so it follows the current locale's text.
     */
    fun buildEventArgs(viewModel: CreateEventViewModel): CovertDataModel? {
        val isCountDown =
            viewModel.currentCountDownType.value == CustomBaseApplication.getApplication()
                .getString(R.string.countdown)
        return when (viewModel.mCurrentSelectedIndex) {
            // isBirthdayCalendar is true only when the calendar account name equals this exact
            // literal.
            1 -> CovertDataModel.Factory.createBirthday(
                viewModel.mEditEventModel.id,
                viewModel.mEditEventModel.title,
                dtStart = viewModel.mEditEventModel.dtstart.toLong(),
                isLunar = viewModel.mEditEventModel.isLunar,
                isLocal = viewModel.isLocal(),
                isContacts = isCountDown,
                isBirthdayCalendar = viewModel.mEditEventModel.calendar.accountName == "birthday@localhost"
            )

            2 -> CovertDataModel.Factory.createAnniversary(
                viewModel.mEditEventModel.id,
                viewModel.mEditEventModel.title,
                dtStart = viewModel.mEditEventModel.dtstart.toLong(),
                isLunar = viewModel.mEditEventModel.isLunar,
                isLocal = viewModel.isLocal(),
                isContacts = isCountDown,
                isBirthdayCalendar = viewModel.mEditEventModel.calendar.accountName == "birthday@localhost"
            )

            // The countdown model gets no contacts or birthday-calendar flags.
            3 -> CovertDataModel.Factory.createCountdown(
                viewModel.mEditEventModel.id,
                viewModel.mEditEventModel.title,
                dtStart = viewModel.mEditEventModel.dtstart.toLong(),
                isLunar = viewModel.mEditEventModel.isLunar,
                isLocal = viewModel.isLocal()
            )

            else -> null
        }
    }

    /**
     * 设置倒计时状态
     */
    private fun updateCountdownState(date: Calendar, viewModel: CreateEventViewModel) {
        // A date strictly in the future forces the count type to countdown and locks the toggle;
        // for example, a pick one hour ahead disables it. A pick at or before now re-enables the
        // toggle without changing the chosen type.
        if (date.timeInMillis > System.currentTimeMillis()) {
            viewModel.currentCountDownType.value =
                OPlusCalendarApplication.getApplicationInstance().getString(R.string.countdown)
            viewModel.isCountDownEnabled().value = false
        } else {
            viewModel.isCountDownEnabled().value = true
        }
    }

    // endregion

    // region ── lunar / countdown ─────────────────────────────────────────────

    private fun isCountdownSelected(viewModel: CreateEventViewModel): Boolean {
        // Uses plain string equality against the localized resource, the same check buildEventArgs
        // makes.
        return viewModel.currentCountDownType.value == CustomBaseApplication.getApplication()
            .getString(R.string.countdown)
    }

    /**
     * 仅在农历状态变化时才执行切换逻辑
     */
    fun updateLunarState(context: CreateDateEventFragment, viewModel: CreateEventViewModel, isLunar: Boolean) {
        // An unchanged flag returns early, so the repeat data and edit type are untouched when the
        // picker reports the same lunar state.
        if (viewModel.mEditEventModel.isLunar == isLunar) return
        // When switching to lunar, repeat types 6 and 4 are replaced with a fresh RepeatData. The
        // hint and rrule are then regenerated from it, so the displayed text and the model agree.
        if (isLunar && (viewModel.mRepeatData.choseRepeatType == 6 || viewModel.mRepeatData.choseRepeatType == 4)
        ) {
            viewModel.mRepeatData = RepeatData()
            viewModel.mRepeatString.value = viewModel.mRepeatData.getRepeatHint(context.context)
            viewModel.mEditEventModel.rrule = viewModel.mRepeatData.getRuleStr(context.context)
        }
        viewModel.mEditEventModel.setIsLunar(isLunar)
        var editType = viewModel.mEditEventModel.hasExtendedProperties
        if (isLunar) {
            // Only GENERAL or an unset 0 becomes LUNAR_GENERAL; other edit types are kept as they
            // are.
            if (editType == EventEntity.EditType.GENERAL.value ||
                editType == 0
            ) {
                editType = EventEntity.EditType.LUNAR_GENERAL.value
                viewModel.mEditEventModel.hasExtendedProperties = editType
            }
        } else {
            // Turning lunar off only reverts LUNAR_GENERAL to GENERAL.
            if (editType == EventEntity.EditType.LUNAR_GENERAL.value) {
                editType = EventEntity.EditType.GENERAL.value
                viewModel.mEditEventModel.hasExtendedProperties = editType
            }
        }
        // Runs after any reset, so a freshly created RepeatData also gets the lunar flag before
        // the fragment redraws its time info.
        viewModel.mRepeatData.setIsLunar(isLunar)
        context.updateTimeInfo()
    }

    // endregion

    private var datePicker: EventDatePickerDialog? = null

}
