package com.android.calendar.ui.main.calendar.overview

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.MonthEventsListAdapter
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTaskItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTodoItemViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.DialogOverallEventListBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.startFlexibleActivity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.calendar.util.CalendarTime2

/**
 * Every argument is optional and is read only in onCreate when savedInstanceState is null, so a
 * recreated instance never depends on them.
 */
class OverAllEventListDialog(
    data: List<EventInfo>? = null,
    dataToDo: List<TaskInstanceEntity>? = null,
    dataNoteToDo: List<TodoEntity>? = null,
    curStartTime: Long? = null,
    firstList: List<BaseItemViewModel<*>>? = null,
    needQueryReminder: Boolean = true
) : AppCompatDialogFragment() {

    private val eventList: List<EventInfo>? = data
    private val todoList: List<TaskInstanceEntity>? = dataToDo
    private val noteTodoList: List<TodoEntity>? = dataNoteToDo
    private val startTime: Long? = curStartTime
    private val itemList: List<BaseItemViewModel<*>>? = firstList
    private val needQueryReminder: Boolean = needQueryReminder
    /**
     * Set by onCancel and before each dismissal triggered by navigation; onDismiss reads it to
     * decide whether to notify the bus.
     */
    private var dismissedByTouch = false
    /**
     * Kept so onStart can call updateViewAfterShown on the same builder that created the dialog.
     */
    private var alertDialogBuilder: COUIAlertDialogBuilder? = null
    private var binding: DialogOverallEventListBinding? = null
    /**
     * Scoped to the activity, so list state survives recreation of this fragment; requireActivity
     * and factory!! throw if the fragment is unattached or the factory is null.
     */
    private val viewModel by lazy {
        val factory = ViewModelFactory.getInstance(OPlusCalendarApplication.getApplicationInstance())
        ViewModelProvider(
            requireActivity(), factory!!
        )[OverAllEventListViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start, so the view model is seeded here; otherwise it
        // already holds data and is only asked to rebuild.
        if (savedInstanceState == null) {
            context?.let {
                // The view model's time is startTime, or the current time when startTime is null,
                // in the calendar's configured time zone; this step is skipped when there is no
                // context.
                viewModel.mTime = CalendarTime2(CalendarSettings.getTimeZone(it, null)).also { time ->
                    time.set(
                        startTime ?: System.currentTimeMillis()
                    )
                }
            }
            viewModel.initData(
                eventList,
                todoList,
                noteTodoList,
                startTime,
                itemList,
                needQueryReminder
            )
        } else {
            viewModel.configChangeInitData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Cancel covers back press and outside touch, unlike a plain dismiss() call.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissedByTouch = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger2.info(
            TAG,
            "onDismiss isDismissedByOutsideTouch = $dismissedByTouch"
        )
        // A dismissal that neither cancel nor a navigation click flagged posts nothing.
        if (dismissedByTouch) {
            LiveDataBus.get().with("dismiss_by_touch")?.postValue("dismiss")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.info(TAG, "onConfigurationChanged")
    }

    /**
     * Falls back to the default empty dialog when there is no context or the builder returns null,
     * so the list view is then not shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cxt = context
        return if (cxt != null) {
            //inflate layout
            binding = DialogOverallEventListBinding.inflate(layoutInflater)
            // Runs before the builder takes binding.root, so the adapter and observers exist
            // before the dialog is created.
            setupViews()
            val builder = COUIAlertDialogBuilder(cxt, R.style.COUIAlertDialog_BottomAssignment)
            builder.setRegisterConfigurationChangeCallBack(false)
            builder.setView(binding?.root)
            alertDialogBuilder = builder
            builder.create() ?: super.onCreateDialog(savedInstanceState)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, after the dialog window exists.
        alertDialogBuilder?.updateViewAfterShown()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // The custom content frame gets the schedule background colour; a missing window
                // or frame is silently skipped.
                val view = window.findViewById<FrameLayout>(R.id.custom)
                view?.setBackgroundColor(
                    ResourcesUtils.getColor(
                        R.color.schedule_color_background
                    )
                )
            }
        }
    }

    /**
     * 设置绑定值，及绑定adapter
     */
    private fun setupViews() {
        // Items from itemList are set directly so the list has content before observableList first
        // emits.
        val adapter = MonthEventsListAdapter()
        adapter.setItemViewSelector(viewModel.itemBinding)
        if (!itemList.isNullOrEmpty()) {
            adapter.setItems(itemList)
        }
        val itemViewModel = viewModel
        binding?.viewModel = itemViewModel
        // The fragment itself is the lifecycle owner, since the view is inflated in onCreateDialog
        // rather than onCreateView.
        binding?.lifecycleOwner = this
        binding?.adapter = adapter

        binding?.list?.run {
            // With no item animator, notifyItemChanged redraws a row in place without a change
            // animation.
            itemAnimator = null
            this.adapter = adapter
        }
        initObserver()
    }

    /**
     * 初始化观察者
     */
    private fun initObserver() {
        // Every emission replaces all adapter items and makes the title visible.
        viewModel.observableList.observe(this) {
            updateList(it)
        }
        viewModel.mEventClick.observe(this) { event ->
            event?.let {
                activity?.let { activity ->
                    OverviewEventNavigator.openEventDetail(activity, it)
                }
                // Cleared so LiveData does not redeliver the same click to a later observer and
                // reopen the detail.
                viewModel.mEventClick.value = null
                dismissedByTouch = true
                this@OverAllEventListDialog.dismiss()
            }
        }

        viewModel.mToDoEditClick.observe(this) { bean ->
            bean?.let { task ->
                task.taskId?.toLong()?.let {
                    openTodoInfo(task)
                    viewModel.mToDoEditClick.value = null
                    dismissedByTouch = true
                    this@OverAllEventListDialog.dismiss()
                }
            }
        }

        viewModel.mToDoItemStateClick.observe(this) { bean ->
            bean?.let { task ->
                val currentTime = System.currentTimeMillis()
                // A task counts as finished when finishTime is neither null nor 0. Finished
                // becomes 0L (reopened); unfinished gets currentTime, e.g. null finishTime becomes
                // the click time.
                val isFinished =
                    task.taskTodoEntity?.finishTime != null && task.taskTodoEntity?.finishTime != 0L
                lifecycleScope.launch(Dispatchers.IO) {
                    TasksDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).apply {
                        val taskResult =
                            finishTask(task.taskId!!, if (isFinished) 0L else currentTime, task.begin, task.begin)
                        withContext(Dispatchers.Main) {
                            // The in-memory entity is changed only when the write returns a
                            // non-empty result, so the row mirrors what was stored.
                            if (!taskResult.isNullOrEmpty()) {
                                if (isFinished) {
                                    task.taskTodoEntity?.finishTime = null
                                } else {
                                    task.taskTodoEntity?.finishTime = currentTime
                                }
                                // Rebinds the view model of the last clicked task with a copy of
                                // the updated task, then refreshes its row by finding it in the
                                // list by equality.
                                viewModel.mToDoItemClick?.bindTask(task.copyTaskInstance())
                                val index =
                                    viewModel.observableList.list.indexOfFirst { it is MonthTaskItemViewModel && it == viewModel.mToDoItemClick }
                                binding?.adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
                // Cleared at once, before the coroutine finishes; the coroutine keeps its own
                // reference to task.
                viewModel.mToDoItemStateClick.value = null
            }
        }

        viewModel.ue.startActivityWithOptionsEvent.observe(this) { e ->
            if (e?.intent != null) {
                val intent = e.intent
                // -1 marks an unset animation. The transition is only
                // overridden when either one is set.
                if (e.enterAnimResId != -1 || e.exitAnimResId != -1) activity?.overridePendingTransition(
                    e.enterAnimResId,
                    e.exitAnimResId
                )
                // Starting, clearing and dismissing all happen only when a context is available.
                context?.let { ctx ->
                    intent?.let {
                        ctx.startFlexibleActivity(
                            ctx,
                            it,
                            e.floatWindow,
                            e.descendantFloatWindow,
                            1,
                            e.forceFloatWindow
                        )
                    }
                    viewModel.ue.startActivityWithOptionsEvent.value = null
                    dismissedByTouch = true
                    this@OverAllEventListDialog.dismiss()
                }
            }
        }

        LiveDataBus.get().with("BusKeyChangeTodo", Boolean::class.java)?.observe(this) { isChecked ->
            if (isChecked) {
                viewModel.mNoteToDoItemCheckClick?.currentTodo?.let {
                    viewModel.mNoteToDoItemCheckClick?.bindTodo(it)
                }
                var index: Int
                viewModel.observableList.list.let { dataList ->
                    index =
                        dataList.indexOfFirst { it is MonthTodoItemViewModel && it == viewModel.mNoteToDoItemCheckClick }
                }
                binding?.adapter?.notifyItemChanged(index)
            }

        }
    }

    /**
     * postValue lets this be called from any thread; the title visibility updates on the main
     * thread afterwards.
     */
    private fun updateList(list: List<BaseItemViewModel<*>?>) {
        binding?.adapter?.setItems(list)
        viewModel.titleVisibility.postValue(View.VISIBLE)
    }

    private fun openTodoInfo(task: TaskInstanceEntity) {
        context?.apply {
            DataReport.reportEnterTaskDetail("1")
            startFlexibleActivity(
                this,
                Intent(this, TodoInfoActivity::class.java).apply {
                    putExtra(
                        "task_id_for_info",
                        task.taskId
                    )
                    putExtra("task_begin_time", task.begin)
                },
                openInFullScreen = true
            )
        }
    }

    companion object {
        private const val TAG = "OverAllEventListDialog"
    }

}
