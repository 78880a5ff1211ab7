/*
 * Coordinates opening the to-do task screens and a single reminder bottom sheet for a host
 * activity, and relays the sheet's choices. The activity is held weakly, so each entry point does
 * nothing once it is gone. init registers the controller as the activity's lifecycle observer.
 * Sheets are looked up by one fixed tag and reused when present; each lookup rebinds this
 * controller as the sheet's listener and caches the sheet in bottomSheet. The entry points set
 * enableReminder, which is read when the time sheet next opens.
 */
package com.android.calendar.todo

import com.android.calendar.todo.ResourceUtils.toArrayList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.oplus.todotaskability.entity.TaskReminderEntity
import java.lang.ref.WeakReference
import log.Logger2

class TodoTasksController(activity: FragmentActivity) : RepeatSelectionListener, DefaultLifecycleObserver {

    companion object {
        private const val TAG = "TodoTasksController"
    }

    private val activityRef = WeakReference(activity)
    // 保存BottomSheet的引用
    private var bottomSheet: TodoReminderBottomSheetDialogFragment? = null
    // 提醒页面使否使能
    private var enableReminder = true

    init {
        activityRef.get()?.lifecycle?.addObserver(this)
    }

    /**
     * A fragment already registered under the tag is returned with its existing arguments. The
     * parameters here only take effect when a new instance is created.
     */
    private fun getOrCreateReminderFragment(startTime: Long? = null, endTime: Long? = null,
                                            allDay: Int? = null, rule: String? = null,
                                            forceReminder: Int? = null,
                                            reminders: ArrayList<TaskReminderEntity>? = null,
                                            dynamicTime: Boolean = false,
                                            fromListPage: Boolean = true): TodoReminderBottomSheetDialogFragment {
        val activity = activityRef.get()
        val fragment = (activity?.supportFragmentManager?.findFragmentByTag(
            "TodoReminderBottomSheetDialogFragment") as? TodoReminderBottomSheetDialogFragment)
                ?: TodoReminderBottomSheetDialogFragment.newInstance(
                    startTime, endTime, allDay,
                    rule, forceReminder,
                    reminders, dynamicTime, fromListPage
                )
        fragment.setRepeatSelectionListener(this)
        bottomSheet = fragment
        return fragment
    }

    fun openCreateTask() {
        // Decides what onTodoTimeClick passes as fromListPage: true after openCreateTask, false
        // after openEditTask or a save.
        enableReminder = true
        activityRef.get()?.let {
            CreateTodoTaskActivity.start(it)
        }
    }

    fun openEditTask(taskId: Long, startTime: Long?) {
        enableReminder = false
        activityRef.get()?.let {
            CreateTodoTaskActivity.start(it, taskId, startTime)
        }
    }

    override fun onTodoTimeClick(dtStart: Long?, isAllDay: Boolean, rrule: String?,
                                 reminderEvents: List<TaskReminderEntity>?,
                                 isForceReminder: Boolean) {
        Logger2.debug(TAG, "onTodoTimeClick: ")
        val activity = activityRef.get()
        // dtStart is passed as the sheet's endTime and startTime is left null. Booleans become 1
        // or 0, so isAllDay true gives allDay 1.
        activity?.supportFragmentManager?.let { fragmentManager ->
            val fragment = getOrCreateReminderFragment(
                startTime = null,
                endTime = dtStart,
                allDay = if (isAllDay) 1 else 0,
                rule = rrule,
                forceReminder = if (isForceReminder) 1 else 0,
                reminders = reminderEvents?.toArrayList(),
                dynamicTime = false,
                fromListPage = enableReminder)
            fragment.show(fragmentManager, "TodoReminderBottomSheetDialogFragment")
        }
    }

    override fun onSaveReminderTimeClick(dtStart: Long?, isAllDay: Boolean, rrule: String?,
                                         reminderEvents: List<TaskReminderEntity>?,
                                         isForceReminder: Boolean) {
        enableReminder = false

        Logger2.debug(TAG, "onSaveReminderTimeClick")
        // Posts on the "save_reminder_time" bus channel. The task ids come from the cached sheet
        // and are null if no sheet has been obtained.
        LiveDataBus.get().with("save_reminder_time")?.postValue(
            SaveReminderTimeData(dtStart, isAllDay, rrule, reminderEvents,
                isForceReminder, bottomSheet?.getTaskIds()))
    }

    fun showReminderForTasks(taskIds: ArrayList<Long>) {
        activityRef.get()?.let { activity ->
            activity.supportFragmentManager.let { fragmentManager ->
                getOrCreateReminderFragment().let { fragment ->
                    fragment.show(fragmentManager, "TodoReminderBottomSheetDialogFragment")
                    // Ids are set right after show is requested. A sheet created by this path gets
                    // all-null time arguments and fromListPage true.
                    fragment.setTaskIds(taskIds)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger2.debug(TAG, "onCreate")
        // After the activity is recreated, the fragment manager can already hold the sheet.
        // Rebinding the listener here connects that sheet to this new controller.
        bottomSheet = (activityRef.get()?.supportFragmentManager?.findFragmentByTag(
            "TodoReminderBottomSheetDialogFragment") as? TodoReminderBottomSheetDialogFragment)?.apply {
            setRepeatSelectionListener(this@TodoTasksController)
        }
    }
}
