/*
 * Builds a bottom sheet fragment whose arguments seed the view model once, then reacts to the view
 * model's flows. A loaded task opens the repeat list, and a time change returns to the first page.
 * The save flow opens the custom repeat rule screen, a repeat change reports and closes, and a
 * date change only closes. The custom rule screen's result is parsed back into the model's repeat
 * data. Task ids are carried across recreation through the saved state.
 */
package com.android.calendar.todo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleActivity
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.oplus.todotaskability.entity.TaskReminderEntity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2

/**
 * The sheet where a to-do's due time, repeat rule, reminders and forced reminder are picked. Its
 * pages (the time page, then the repeat list) share [TaskReminderTimeViewModel]; saving tells the
 * listeners and closes the sheet, cancelling just closes it.
 */
class TodoReminderBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "TodoReminderBottomSheetDialogFragment"
        private const val KEY_TIME = "key_time"
        private const val KEY_ALL_DAY = "key_all_day"
        private const val KEY_RULE = "key_rule"
        private const val KEY_FORCE_REMINDER = "key_force_reminder"
        private const val KEY_REMINDERS = "key_reminders"
        /**
         * Used only in the saved state, never in the arguments.
         */
        private const val KEY_TASK_IDS = "key_task_ids"

        /**
         * [startTime], [dynamicTime] and [fromListPage] are taken for the callers' sake; the sheet
         * opens on [endTime], the to-do's due time (null: the next half hour).
         */
        @JvmStatic
        fun newInstance(
            startTime: Long?,
            endTime: Long?,
            allDay: Int?,
            rule: String?,
            forceReminder: Int?,
            reminders: ArrayList<TaskReminderEntity>?,
            dynamicTime: Boolean,
            fromListPage: Boolean,
        ): TodoReminderBottomSheetDialogFragment {
            return TodoReminderBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // Nullable values are left out rather than stored, so onCreate's containsKey
                    // checks turn them back into null instead of 0.
                    endTime?.let { putLong(KEY_TIME, it) }
                    allDay?.let { putInt(KEY_ALL_DAY, it) }
                    putString(KEY_RULE, rule)
                    forceReminder?.let { putInt(KEY_FORCE_REMINDER, it) }
                    putParcelableArrayList(KEY_REMINDERS, reminders)
                }
            }
        }
    }

    /**
     * Both listeners receive the same values on save, this one first.
     */
    private var repeatSelectionListener: RepeatSelectionListener? = null
    private var onSaveReminderListener: OnReminderSaveListener? = null
    /**
     * Comes only from setTaskIds or a restored state, never from the arguments.
     */
    private var taskIds: ArrayList<Long>? = null

    /**
     * Scoped to this fragment, so it survives recreation while the arguments are parsed only once.
     */
    private val viewModel: TaskReminderTimeViewModel by lazy {
        ViewModelProvider(this)[TaskReminderTimeViewModel::class.java]
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * the result API requires.
     */
    private val customRepeatLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data?.extras?.let { BundleCompat.getParcelable(it, "re_data", RepeatData::class.java) }
            // A cancelled screen, or a missing "re_data" extra, leaves the repeat data unchanged.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                // Re-parses the rule string instead of keeping the returned object.
                viewModel.repeatData.analyzing(data.getRuleStr(requireContext()))
                // Signals the all-day flow and the parsed flow so their collectors see the new
                // rule.
                viewModel.allDayChangedFlow.tryEmit(Unit)
                viewModel.emitParsedSignal()
            }
        }

    fun setRepeatSelectionListener(listener: RepeatSelectionListener?) {
        repeatSelectionListener = listener
    }

    /**
     * Another name for setRepeatSelectionListener.
     */
    fun setReminderListener(listener: RepeatSelectionListener?) = setRepeatSelectionListener(listener)

    fun setOnSaveReminderListener(listener: OnReminderSaveListener?) {
        onSaveReminderListener = listener
    }

    fun getTaskIds(): ArrayList<Long>? = taskIds

    fun setTaskIds(ids: ArrayList<Long>?) {
        taskIds = ids
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored ids take priority; without them, ids set before creation are kept.
        taskIds = savedInstanceState?.getSerializable(KEY_TASK_IDS) as? ArrayList<Long> ?: taskIds
        // The view model outlives recreation, so the arguments are read only the first time.
        if (savedInstanceState == null) {
            // Missing arguments act as an empty bundle, so every value reaches the model as null.
            val args = arguments ?: Bundle()
            viewModel.parseTodoTask(
                taskId = -1L,
                dtStart = if (args.containsKey(KEY_TIME)) args.getLong(KEY_TIME) else null,
                allDay = if (args.containsKey(KEY_ALL_DAY)) args.getInt(KEY_ALL_DAY) else null,
                rrule = args.getString(KEY_RULE),
                reminders = BundleCompat.getParcelableArrayList(args, KEY_REMINDERS, TaskReminderEntity::class.java),
                forceReminder = if (args.containsKey(KEY_FORCE_REMINDER)) args.getInt(KEY_FORCE_REMINDER) else null,
            )
        }
        // After recreation the existing time page is reused instead of adding a second one.
        setMainPanelFragment(
            childFragmentManager.fragments.firstOrNull { it is TodoReminderTimeFragment }
                ?: TodoReminderTimeFragment()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in the fragment's lifecycle scope, so each flow runs until the fragment itself
        // is destroyed.
        viewModel.taskLoadedFlow.onEach {
            replacePanelFragment(RepeatTypeSelectionFragment())
        }.launchIn(lifecycleScope)
        viewModel.timeChangedFlow.onEach {
            backToFirstPanel()
            // Returns to the first page before signalling, so the signal reaches that page.
            viewModel.emitParsedSignal()
        }.launchIn(lifecycleScope)
        viewModel.saveFlow.onEach {
            val intent = Intent(requireContext(), CustomRepeatRuleActivity::class.java)
            // Uses the same "re_data" key that the result callback reads back.
            intent.putExtra("re_data", viewModel.repeatData)
            customRepeatLauncher.launch(intent)
        }.launchIn(lifecycleScope)
        viewModel.repeatChangedFlow.onEach { save() }.launchIn(lifecycleScope)
        viewModel.dateChangedFlow.onEach { dismiss() }.launchIn(lifecycleScope)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when there are no ids, and onCreate then keeps the current ids.
        taskIds?.let { outState.putSerializable(KEY_TASK_IDS, it) }
    }

    private fun save() {
        // The values are read at save time, so they reflect every change made in the sheet so far.
        val isAllDay = viewModel.allDayFlow.value
        val time = CalendarTimeUtils.getStartOfDayMillis(isAllDay, viewModel.calendar)
        val rule = viewModel.repeatData.getRuleStr(requireContext())
        // toList hands the listeners a separate list, not the model's own.
        val reminders = viewModel.getReminderList(isAllDay).toList()
        val forceReminder = viewModel.forceReminderFlow.value
        Logger2.info(TAG, "save, time: $time, allDay: $isAllDay, rule: $rule, reminders: ${reminders.size}")
        repeatSelectionListener?.onSaveReminderTimeClick(time, isAllDay, rule, reminders, forceReminder)
        onSaveReminderListener?.onSaveReminderTimeClick(time, isAllDay, rule, reminders, forceReminder)
        // Closes only after both listeners have been told.
        dismiss()
    }
}
