/*
 * Shows one to-do task's details and lets the user mark it done, set reminders and repeat, force a
 * reminder, edit it or delete it. On create, an access check may send the launch intent on to the
 * home screen and stop. Otherwise the view model loads the task from the intent, and click
 * handlers and observers are bound. Edits in the view model come back through LiveData and flows
 * that recolor views and close or leave the screen. Edit and delete appear in the toolbar or a
 * bottom navigation bar, depending on the window mode, and results from edit and repeat screens
 * reload the task.
 */
package com.android.calendar.event

import android.Manifest
import android.app.ComponentCaller
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.android.calendar.AllInOneActivity
import com.android.calendar.module.dayeventlist.DayEventsListActivity
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel
import com.coloros.calendar.databinding.ActivityTodoDetailBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.foundation.utillib.extension.updateNavigationBarColor
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.RtlHelper
import com.coloros.calendar.utils.startFlexibleActivityForResult
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.TaskReminderSelectListener
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.dao.TaskProvider
import com.oplus.todotaskability.entity.TaskReminderEntity
import kotlinx.coroutines.launch
import log.Logger2
import app.system.PermissionUtils

/**
 * Also acts as the reminder picker's listener, so the dialog opened from the reminder row reports
 * its choice to onItemSelected.
 */
class TodoInfoActivity : OBaseActivity<ActivityTodoDetailBinding, TodoInfoViewModel>(),
    TaskReminderSelectListener {

    companion object {
    }

    /**
     * Read before the access check so that goHome can forward the caller's package even when the
     * activity closes during onCreate.
     */
    private var callPackage: String? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_todo_detail
    }

    override fun setActionBar() {
        mActionBar.setDisplayHomeAsUpEnabled(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Uses the non-short-circuit and, so both checks always run; true only when the configuration
     * suits a flexible window and the caller is not DayEventsListActivity.
     */
    fun isFlexibleWindowMode(): Boolean {
        return FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration) and isZoomWindowRootActivity()
    }

    private fun checkAccessAllowed(): Boolean {
        if (CommonUtils.isNeedToShowStatement() || !PermissionUtils.hasReadCalendarPermission()) {
            // The base onCreate must still run before finishing, because Android rejects an
            // activity whose onCreate returns without calling super; null is passed since no state
            // is restored on this path.
            super.onCreate(null)
            goHome()
            finish()
            return false
        }
        return true
    }

    /**
     * callingActivity is null when the activity was not started for a result, so that case also
     * returns true; only a start for result from DayEventsListActivity gives false.
     */
    fun isZoomWindowRootActivity(): Boolean {
        val callingActivity = callingActivity

        val zoomWindowRootActivity = DayEventsListActivity::class.java.name
        return callingActivity?.className != zoomWindowRootActivity
    }

    /**
     * Returns false whenever the caller is not DayEventsListActivity, null caller included, and
     * defers to the base class only for that caller.
     */
    override fun customFinish(): Boolean {
        if (isZoomWindowRootActivity()) {
            return false
        }
        return super.customFinish()
    }

    /**
     * Order matters: the package is captured first, access is checked before the base onCreate,
     * and initData runs before listeners and observers read view model state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        callPackage = callingPackage
        if (!checkAccessAllowed()) {
            return
        }
        super.onCreate(savedInstanceState)
        viewModel.initData(intent)
        bindListeners()

        mActionBar.setTitle(R.string.calendar_to_do_detail)
        RtlHelper.getInstance().setArrowImage(binding.ivArrowRepeat)
        RtlHelper.getInstance().setArrowImage(binding.ivArrowReminder)
        initObservables()
        applyWindowColor()
    }

    private fun goHome() {
        // Both the original data URI and the whole launch intent travel with the redirect, so the
        // home activity can reopen the same task afterwards.
        val intent = Intent(this, AllInOneActivity::class.java).apply {
            action = "com.ralrazo.action.TASK_VIEW"
            data = getIntent().data
            putExtra("VIEW_TASK_DATA", getIntent())
            putExtra("KEY_CALL_PACKAGE", callPackage)
        }
        startActivity(intent)
    }

    private fun setRoundedBackground(view: View, color: Int) {
        // A new drawable is built on each call, so color changes never share state between the two
        // rounded views.
        val drawable = GradientDrawable().apply {
            setColor(color)
            cornerRadius = DeviceHelper.dp2px(this@TodoInfoActivity, 12f)
        }
        view.background = drawable
    }

    private fun applyWindowColor() {
        updateNavigationBarColor(
            resources.getColor(R.color.label_calendar_bg),
            true,
            binding.rootLayout,
        )
    }

    private fun bindListeners() {
        // reminder item container 点击事件
        binding.reminderItemsContainer.setOnClickDelay {
            // Only an explicit false blocks the click; a null value lets the dialog open. When the
            // platform says a rationale is due, the system request is launched, otherwise an
            // in-app dialog is shown instead.
            if (viewModel?.hasNotificationsPermission?.value == false) {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                ) {
                    permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    CommonDialogView.showTodoNotificationPermissionDialog(this@TodoInfoActivity)
                }
                return@setOnClickDelay
            }
            // The all-day flag picks both the int passed here and which list getReminderList
            // returns, so the dialog edits the list that matches the task type.
            val allDayInt = if (viewModel?.allDayFlow?.value == true) 1 else 0
            Logger2.h("TodoInfoActivity", "allDayInt: $allDayInt")
            CommonDialogView.createTodoReminderDialog(
                this@TodoInfoActivity,
                5,
                allDayInt,
                getReminderList(),
                this@TodoInfoActivity,
            )
        }

        binding.forceReminderSwitch.setOnClickDelay {
            if (viewModel?.hasNotificationsPermission?.value == false) {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                ) {
                    permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    CommonDialogView.showTodoNotificationPermissionDialog(this@TodoInfoActivity)
                }
                return@setOnClickDelay
            }
            // Same permission gate as the reminder row; only after it passes is the switch state
            // copied into forceReminder and the task update requested.
            viewModel.forceReminder.value = isSwitchChecked()
            viewModel.updateTaskTodoInfo()
        }

        // 核选框点击事件
        binding.todoCheckBoxFf.setOnClickDelay {
            //反转上一次的值
            viewModel.finishTask(2, !binding.todoCheckBoxList.isChecked)
        }

        // Mirrors onOptionsItemSelected for flexible window mode, where updatesSpace shows this
        // bar instead of the toolbar menu; it always returns true, so every item counts as
        // handled.
        binding.navigationTool.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.info_action_edit -> {
                    Logger2.h(
                        "TodoInfoActivity",
                        "setViewClick, start_edit TASK_ID  " + viewModel.taskData?.id,
                    )
                    val intent = Intent(this@TodoInfoActivity, CreateEventOrTaskActivity::class.java)
                    // A missing task falls back to id 0, which still builds an intent and URI;
                    // dtstart is added only for a real begin time, since -1 marks none.
                    val taskId = viewModel.taskData?.id ?: 0L
                    val beginTime = viewModel.beginTime
                    if (beginTime != null && beginTime != -1L) {
                        intent.putExtra("dtstart", beginTime)
                    }
                    intent.putExtra("task_id", taskId)
                    val uri = ContentUris.withAppendedId(
                        TaskProvider.TasksContract.getTasksUri(),
                        taskId,
                    )
                    intent.setData(uri)
                    // Request code 102 is what onActivityResult matches to reload the task after a
                    // successful edit.
                    startFlexibleActivityForResult(
                        this,
                        intent,
                        102,
                        true,
                    )
                    this@TodoInfoActivity.overridePendingTransition(
                        R.anim.activity_push_up_enter,
                        R.anim.activity_stay,
                    )
                    DataReport.reportEditTask("11", "0")
                }

                R.id.info_action_delete -> {
                    showDeleteDialog()
                }

                else -> {}
            }
            return@setOnNavigationItemSelectedListener true
        }

        // repeat layout 点击事件
        binding.layoutRepeat.setOnClickDelay {
            viewModel.startRepeatTypeSelectionActivity()
        }
    }

    private fun initObservables() {
        viewModel.colorForView.observe(this) {
            // The non-null assertion throws if the view model ever posts null to either color
            // LiveData.
            setRoundedBackground(binding.rightView, ResourcesUtils.getColor(it!!))
        }
        viewModel.colorForBackground.observe(this) {
            setRoundedBackground(binding.taskRound, ResourcesUtils.getColor(it!!))
        }
        // Setting the two color LiveData values here retriggers the observers above. A finished
        // task gets fixed finish colors; otherwise both colors come from the task's color index,
        // for example the same index gives the line color and the matching background color.
        viewModel.finishTask.observe(this) {
            binding.todoCheckBoxList.isChecked = it
            // 根据任务结束改变view的颜色
            if (it) {
                viewModel.colorForView.setValue(R.color.task_finish_line_bg)
                viewModel.colorForBackground.setValue(R.color.task_finish_bg)
            } else {
                viewModel.colorForView.setValue(TodoColor.createByIndex(viewModel.taskData?.color).color)
                viewModel.colorForBackground.setValue(TodoColor.createByIndex(viewModel.taskData?.color).bgColor)
            }
        }
        // Closing waits for the view model to report the delete, so a dialog tap alone never ends
        // the screen.
        viewModel.deleteTask.observe(this) {
            if (it == true) {
                finish()
            }
        }
        // Collects for the lifetime of lifecycleScope, so a true value at any point opens the home
        // activity and closes this one.
        lifecycleScope.launch {
            viewModel.goHome.collect {
                if (it) {
                    val intent = Intent(this@TodoInfoActivity, AllInOneActivity::class.java)
                    startActivity(intent)
                    this@TodoInfoActivity.finish()
                }
            }
        }
    }

    /**
     * Callers change the returned list in place, so the choice between all-day and general
     * reminders follows allDayFlow at the moment of the call.
     */
    fun getReminderList(): MutableList<TaskReminderEntity> {
        return if (viewModel?.allDayFlow?.value == true) {
            viewModel.allDayReminders
        } else {
            viewModel.generalReminders
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, caller: ComponentCaller) {
        super.onActivityResult(requestCode, resultCode, data, caller)
        // Code 4 is treated as the repeat-selection result and is applied only when data came
        // back; any other code but 102 is ignored.
        if (requestCode != 4) {
            if (requestCode == 102 && resultCode == RESULT_OK) {
                val intent = Intent()
                // With no result data, beginTime becomes null; with data but no extra, it becomes
                // -1, which the edit handlers treat as no begin time.
                viewModel.beginTime = data?.let { IntentExtras.getLongSafely(it, "task_begin_time", -1L) }
                intent.putExtra("task_id_for_info", viewModel.taskId)
                intent.putExtra("task_begin_time", viewModel.beginTime)
                // A fresh intent holding only the task id and begin time is fed back through
                // initData, reloading the task as if the screen had just been opened.
                viewModel.initData(intent)
            }
        } else if (data != null) {
            viewModel.upDataRepeat(data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In flexible window mode the same menu goes into the bottom navigation bar through
        // updatesSpace, so it is not inflated here.
        if (!isFlexibleWindowMode()) {
            // 加载菜单
            menuInflater.inflate(getMenuResId(), menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.info_action_edit -> {
                Logger2.h(
                    "TodoInfoActivity",
                    "setViewClick, start_edit TASK_ID  " + viewModel.taskData?.id,
                )
                val intent = Intent(this@TodoInfoActivity, CreateEventOrTaskActivity::class.java)
                val taskId = viewModel.taskData?.id ?: 0L
                val beginTime = viewModel.beginTime
                if (beginTime != null && beginTime != -1L) {
                    intent.putExtra("dtstart", beginTime)
                }
                intent.putExtra("task_id", taskId)
                val uri = ContentUris.withAppendedId(
                    TaskProvider.TasksContract.getTasksUri(),
                    taskId,
                )
                intent.setData(uri)
                startFlexibleActivityForResult(
                    this,
                    intent,
                    102,
                    true,
                )
                this@TodoInfoActivity.overridePendingTransition(
                    R.anim.activity_push_up_enter,
                    R.anim.activity_stay,
                )
                DataReport.reportEditTask("11", "0")
                return true
            }

            R.id.info_action_delete -> {
                showDeleteDialog()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun getMenuResId(): Int {
        return R.menu.todo_info_title
    }

    override fun updatesSpace() {
        super.updatesSpace()
        if (isFlexibleWindowMode()) {
            binding.toolbar.setGone()
            binding.navigationTool.setVisibility(View.VISIBLE)
            // Both branches clear the menu before inflating, so repeated layout updates never
            // stack duplicate items.
            binding.navigationTool.menu.clear()
            binding.navigationTool.inflateMenu(getMenuResId())
        } else {
            binding.navigationTool.setVisibility(View.GONE)
            binding.toolbar.menu.clear()
            menuInflater.inflate(getMenuResId(), binding.toolbar.getMenu())
            binding.toolbar.setVisible()
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * needs; the grant result is not read here, and onResume reads the permission again instead.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            permissions?.let {
                if (it.isEmpty()) {
                    return@registerForActivityResult
                }
            }
        }

    override fun onResume() {
        super.onResume()
        viewModel?.apply {
            // Refreshes the permission value each time the screen returns, so the reminder and
            // force-reminder handlers see a grant made in settings.
            hasNotificationsPermission?.tryEmit(PermissionUtils.hasNotificationPermission())
        }
    }

    fun showDeleteDialog() {
        val deleteEventTitle = resources.getString(R.string.delete_this_todos)

        val deleteEventMessage: String = resources.getString(R.string.delete_todo_forever_title)
        val builder = COUIAlertDialogBuilder(
            this,
            R.style.COUIAlertDialog_Bottom,
        )
        // The delete action sits on the neutral button; deleteTask(0) leads to finish only through
        // the deleteTask observer.
        builder.setNeutralButton(
            ResourcesUtils.getString(R.string.delete),
        ) { di: DialogInterface?, which: Int ->
            viewModel.deleteTask(0)
        }
        builder.setTitle(deleteEventTitle)
        builder.setMessage(deleteEventMessage)
        // Not cancelable, so only Delete or Cancel can close the dialog.
        builder.setCancelable(false)
        builder.setNegativeButton(android.R.string.cancel) { dialog: DialogInterface?, which: Int ->
            Logger2.h(
                "TodoFragment",
                "cancel delete",
            )
        }
        builder.show()
    }

    override fun onItemSelected(selected: List<TaskReminderEntity>) {
        //初始化及上次提醒，这三行代码不可删除
        val list: List<TaskReminderEntity> = selected ?: ArrayList<TaskReminderEntity>()
        val reminderList = getReminderList()
        // The list is replaced in place rather than reassigned, and the update is requested only
        // after it holds the new selection; the label is read last.
        reminderList.clear()
        reminderList.addAll(list)

        viewModel.updateTaskTodoInfo()
        //初始化结束
        binding?.reminderContent?.text =
            viewModel.getReminderValueLabelAndSaveReminderEntry()
    }
}
