/*
 * Hosts the to-do creation dialog in an activity that lives only as long as that dialog, because
 * dismissing the dialog finishes the activity. onCreate may first send the user to the main
 * calendar screen instead. Otherwise it connects the dialog and any restored reminder bottom sheet
 * to this activity as their listener. parseIntent2 then turns the launching intent's action, URI
 * and extras into a task id, begin time and title for the view model, and shows the dialog. The
 * reminder sheet opened from onTodoTimeClick reports back through onSaveReminderTimeClick, which
 * copies the chosen reminder into the dialog while it is showing.
 */
package com.android.calendar.todo

import com.android.calendar.todo.ResourceUtils.toArrayList
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.oplus.todotaskability.entity.TaskReminderEntity
import app.system.PermissionUtils
import log.Logger2

class CreateTodoTaskActivity : AppCompatActivity(), RepeatSelectionListener {

    companion object {
        @JvmStatic
        fun start(context: Context, taskId: Long? = null, beginTime: Long? = null) {
            // Only non-null arguments become extras, so parseIntent2's hasExtra checks read a
            // missing value as null. No action is set, so the id is read in the fallback branch;
            // for example start(ctx, 7) opens task 7 as an existing task.
            val resultIntent = Intent(context, CreateTodoTaskActivity::class.java)
            taskId?.let { resultIntent.putExtra("task_id", it) }
            beginTime?.let { resultIntent.putExtra("begin_time", it) }
            context.startActivity(resultIntent)
        }
    }

    private val viewModel: CreateTodoTaskViewModel by lazy {
        ViewModelProvider(this)[CreateTodoTaskViewModel::class.java]
    }

    private val createDialog: CreateTodoTaskDialog by lazy {
        CreateTodoTaskDialog(this)
    }

    /**
     * Kept so that a sheet recreated by the fragment manager after rotation reports its results to
     * this activity instance again.
     */
    private var reminderFragment: TodoReminderBottomSheetDialogFragment? = null
    /**
     * Passed to the reminder sheet as isHideRemindEnd; it becomes false once an id is found in the
     * intent or a reminder has been saved.
     */
    private var isNewTask: Boolean = true
    /**
     * Holds the original bundle even when the permission check below hands null to super; when it
     * is non-null, parseIntent2 skips reading the intent and only shows the dialog again.
     */
    private var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // On redirect, checkRedirect has already called super.onCreate and finish, so returning
        // here still meets the platform's requirement that super.onCreate runs.
        val shouldContinue = checkRedirect()
        if (!shouldContinue) {
            return
        }

        // Without calendar permission the restored state is dropped, so no fragments are recreated
        // from it.
        val targetState = if (PermissionUtils.hasCalendarPermission()) {
            savedInstanceState
        } else {
            null
        }
        super.onCreate(targetState)

        savedState = savedInstanceState
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        reminderFragment =
            supportFragmentManager.findFragmentByTag("TodoReminderBottomSheetDialogFragment") as? TodoReminderBottomSheetDialogFragment
        reminderFragment?.setReminderListener(this)

        createDialog.setCreateTaskCallback(this)
        // Closing the dialog by any path ends the activity, so no empty screen is left behind.
        createDialog.setOnDismissListener { finish() }

        parseIntent2()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come first, because parseIntent2 reads the activity's current intent.
        setIntent(intent)
        parseIntent2()
    }

    override fun onTodoTimeClick(
        reminderTime: Long?,
        isFullDay: Boolean,
        timeZoneId: String?,
        selectedUnits: List<TaskReminderEntity>?,
        saveRepeatField: Boolean,
    ) {
        Logger2.log("CreateTodoTaskActivity", "onTodoTimeClick")
        // The sheet is reused if one already exists under the tag, in which case these arguments
        // are not applied.
        showReminderFragment(
            type = null,
            reminderTime = reminderTime,
            isFullDay = if (isFullDay) 1 else 0,
            timeZoneId = timeZoneId,
            saveRepeatField = if (saveRepeatField) 1 else 0,
            selectedUnits = selectedUnits?.toArrayList(),
            isEndTimeReminder = false,
            isHideRemindEnd = isNewTask,
        )
            .show(supportFragmentManager, "TodoReminderBottomSheetDialogFragment")
    }

    override fun onSaveReminderTimeClick(
        reminderTime: Long?,
        isFullDay: Boolean,
        timeZoneId: String?,
        selectedUnits: List<TaskReminderEntity>?,
        saveRepeatField: Boolean,
    ) {
        // After a reminder has been saved, any sheet opened later shows the remind-end option.
        isNewTask = false
        Logger2.log("CreateTodoTaskActivity", "onSaveReminderTimeClick")

        // If the dialog is not showing, the chosen values are dropped.
        createDialog
            .takeIf { it.isShowing }
            ?.apply {
                updateReminderInfo(
                    reminderStartTime = reminderTime,
                    isFullDay = isFullDay,
                    displayDate = timeZoneId,
                    selectedUnits = selectedUnits,
                    saveRepeatField = saveRepeatField,
                )
                disableNlp()
            }
    }

    private fun checkRedirect(): Boolean {
        if (CommonUtils.isNeedToShowStatement()) {
            // super.onCreate has to be called before leaving even on this path, and a null bundle
            // is passed so nothing is restored.
            super.onCreate(null)
            goHome()
            finish()
            return false
        }
        return true
    }

    private fun goHome() {
        Logger2.log("CreateTodoTaskActivity", "goHome")
        val intent = Intent(this, AllInOneActivity::class.java)
        // NEW_TASK lets the main screen start in its own task, since this activity finishes right
        // away.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun parseIntent2() {
        val savedStateWrapper = savedState
        // Only a fresh launch or a new intent, where savedState is null, reads the intent; a
        // recreated instance keeps the view model's data.
        if (savedStateWrapper == null) {
            isNewTask = true
            val intent: Intent? = intent
            val taskId: Long?
            val beginTime: Long?
            val title: String?
            if (intent != null) {
                taskId = when (intent.action) {
                    "com.coloros.calendar.TASK_DIALOG_EDIT" -> {
                        val uri = intent.data
                        if (uri != null) {
                            // An id is taken from the URI only when its authority matches; any
                            // other URI leaves the task treated as new.
                            var editTaskId: Long? = if (uri.authority == "com.oplus.task") {
                                isNewTask = false
                                ContentUris.parseId(uri)
                            } else {
                                null
                            }
                            // 显式传入的 task_id 优先于 uri 中的 id
                            if (intent.hasExtra("task_id")) {
                                isNewTask = false
                                // For example, a URI ending in /5 with task_id 9 edits task 9; -1
                                // results only if the extra exists but is not a long.
                                editTaskId = intent.getLongExtra("task_id", -1)
                            }
                            editTaskId
                        } else {
                            null
                        }
                    }

                    "com.coloros.calendar.TASK_DIALOG_INSERT" -> {
                        // The insert action never yields an id; it only stores the two
                        // recommendation ids on the view model for the new task.
                        viewModel.recomId =
                            IntentExtras.getStringExtra(getIntent(), "recom_id")
                        viewModel.originRecomId =
                            IntentExtras.getStringExtra(getIntent(), "origin_recom_id")
                        Logger2.log("CreateTodoTaskActivity", "parseIntent() suggestTaskRecomId=${viewModel.recomId}, ${viewModel.originRecomId}")
                        null
                    }

                    else -> if (intent.hasExtra("task_id")) {
                        isNewTask = false
                        intent.getLongExtra("task_id", -1)
                    } else {
                        null
                    }
                }

                // -1 results only if the extra exists but is not a long.
                beginTime = if (intent.hasExtra("begin_time")) {
                    intent.getLongExtra("begin_time", -1)
                } else {
                    null
                }
                title = IntentExtras.getStringExtra(intent, "content")
            } else {
                taskId = null
                beginTime = null
                title = null
            }
            // A null taskId here means a new task, which may still carry a begin time and a title
            // from the content extra.
            viewModel.parseTodoTaskId(taskId, beginTime, title)
        }

        showCreateTaskDialog()
    }

    fun showCreateTaskDialog() {
        Logger2.logMessage("showCreateTaskDialog isShowing: ${createDialog.isShowing}")
        // The check keeps a repeated parse from onNewIntent from calling show on a dialog that is
        // already up.
        if (!createDialog.isShowing) {
            createDialog.show()
        }
    }

    fun showReminderFragment(
        type: Long?,
        reminderTime: Long?,
        isFullDay: Int?,
        timeZoneId: String?,
        saveRepeatField: Int?,
        selectedUnits: ArrayList<TaskReminderEntity>?,
        isEndTimeReminder: Boolean,
        isHideRemindEnd: Boolean,
    ): TodoReminderBottomSheetDialogFragment {
        // The tag lookup returns the sheet already attached, so only one exists at a time; callers
        // must show it under the same tag for the lookup to find it later.
        val dialog = (supportFragmentManager.findFragmentByTag("TodoReminderBottomSheetDialogFragment")
            as? TodoReminderBottomSheetDialogFragment)
            ?: TodoReminderBottomSheetDialogFragment.newInstance(
                type,
                reminderTime,
                isFullDay,
                timeZoneId,
                saveRepeatField,
                selectedUnits,
                isEndTimeReminder,
                isHideRemindEnd,
            )
        // The listener is set again on a reused instance because it is not restored with the
        // fragment.
        dialog.setReminderListener(this)
        reminderFragment = dialog
        return dialog
    }
}
